package com.elvolio.supermarket.view;

/** What PersonalCenterFragmentPresenter asks of the personal centre. */
public interface IPersonalCenterView {

    void setUserName(String name);

    void setNickName(String nickName);
}
