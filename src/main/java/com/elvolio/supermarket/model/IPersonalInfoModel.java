/*
 * Model contract for reading the mobile number and nickname, renaming the nickname, and logging
 * out.
 */
package com.elvolio.supermarket.model;

import com.tuya.smart.android.mvp.model.IModel;

public interface IPersonalInfoModel extends IModel {

    String getMobile();

    String getNickName();

    void reNickName(String nickname);

    void logout();

}
