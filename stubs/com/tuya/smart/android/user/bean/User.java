/* Stand-in for the smart-home SDK's User bean (not served by Maven): the signed-in account of the SDK stand-in. */
package com.tuya.smart.android.user.bean;

public class User {

    private final String uid;
    private final String phoneCode;
    private String nickName = "";
    private String headPic = "";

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

    /** The account name: the uid it signed up with. */
    public String getUsername() {
        return uid;
    }

    public String getMobile() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }
}
