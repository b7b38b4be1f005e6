/* Stand-in for the smart-home SDK's ILoginCallback (not served by Maven): the members this app implements. */
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;

public interface ILoginCallback {

    void onSuccess(User user);

    void onError(String code, String error);
}
