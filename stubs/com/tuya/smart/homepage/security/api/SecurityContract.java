/* Stand-in for the smart-home home-page framework's security entrance contract (not served by Maven). */
package com.tuya.smart.homepage.security.api;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

public interface SecurityContract {

    interface Presenter {
    }

    interface View<P extends Presenter> {
        boolean doesHomeTabSelected();

        Activity activity();

        Fragment fragment();

        Context context();

        void showSecurityEntrance();

        void hideSecurityEntrance();

        void setPresenter(P presenter);
    }
}
