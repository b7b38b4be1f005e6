package com.tuya.smart.plugin.tyuniinteractionmanager.bean;

/** Which modal button was pressed. */
public class ModalCallback {
    public boolean confirm;
    public boolean cancel;
}
