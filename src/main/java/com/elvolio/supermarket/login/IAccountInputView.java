/*
 * Contract for a login view: supplies mode and account, receives country info.
 */
package com.elvolio.supermarket.login;

public interface IAccountInputView {

    int getMode();

    String getAccount();

    void setCountryInfo(String code, String region);
}
