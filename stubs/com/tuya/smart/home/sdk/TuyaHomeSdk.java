/* Stand-in for the smart-home SDK's entry class (not served by Maven): the members this app calls. No cloud account behind it. */
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;

public class TuyaHomeSdk {

    private static final UserInstance USER = new UserInstance();

    public static UserInstance getUserInstance() {
        return USER;
    }

    public static void onDestroy() {
    }

    public static class UserInstance {

        public void loginOrRegisterWithUid(String countryCode, String uid, String passwd, ILoginCallback callback) {
            callback.onError("NO_SDK", "smart-home SDK not available");
        }

        public void logout(ILogoutCallback callback) {
            callback.onError("NO_SDK", "smart-home SDK not available");
        }
    }
}
