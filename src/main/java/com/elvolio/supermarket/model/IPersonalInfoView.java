/*
 * View contract told about logout, a nickname change and an item list refresh.
 */
package com.elvolio.supermarket.model;

import com.tuya.smart.android.mvp.view.IView;

public interface IPersonalInfoView extends IView {

    void onLogout();

    void reNickName(String nickname);

    void updateItemList();
}
