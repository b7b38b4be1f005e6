/* Stand-in for the smart-home SDK's User bean (not served by Maven): the signed-in account of the SDK stand-in. */
package com.tuya.smart.android.user.bean;

public class User {

    private final String uid;
    private final String phoneCode;

    public User(String uid, String phoneCode) {
        this.uid = uid;
        this.phoneCode = phoneCode;
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneCode() {
        return phoneCode;
    }
}
