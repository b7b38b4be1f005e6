package com.elvolio.supermarket.linephone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the call fragments: inflates getLayoutResource() into mRootView, which takes the touches
 * (onTouch) so they do not reach the screen below, then lets the fragment set up its views.
 */
public abstract class AbsFragment extends Fragment implements View.OnTouchListener {
    protected View mRootView;
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCrashCache(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResource(), container, false);
        mRootView.setOnTouchListener(this);
        initViewData(mRootView);
        return mRootView;
    }

    protected abstract int getLayoutResource();

    /** Restores what the fragment saved before the process was killed. */
    protected abstract void initCrashCache(Bundle savedInstanceState);

    protected abstract void initViewData(View rootView);
}
