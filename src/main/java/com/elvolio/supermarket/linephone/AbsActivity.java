/*
 * Gives the call screens a fixed start-up order: getLayoutResource's layout is set before
 * initViewData runs, so views can be found inside it, and the saved state is passed through. The
 * fragment helpers open a fresh transaction on each call.
 */
package com.elvolio.supermarket.linephone;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/** Base of the call screens: shows getLayoutResource(), then lets the screen set up its views. */
public abstract class AbsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        initViewData(savedInstanceState);
    }

    protected abstract int getLayoutResource();

    protected abstract void initViewData(Bundle savedInstanceState);

    protected FragmentTransaction getNewFragmentTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    protected void removeFragment(Fragment fragment) {
        // commitAllowingStateLoss allows the removal after the activity's state has been saved,
        // where commit would throw; the removal can then be lost if the activity is later
        // restored.
        getNewFragmentTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
