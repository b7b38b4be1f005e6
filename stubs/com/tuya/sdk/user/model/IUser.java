/* Stand-in for the smart-home SDK's user core: the signed-in account. */
package com.tuya.sdk.user.model;

import com.tuya.smart.android.user.bean.User;

public interface IUser {

    User getUser();
}
