package com.tuya.smart.plugin.tyuniinteractionmanager.bean;

/** The index of the action sheet item tapped. */
public class ActionSheetCallback {
    public int tapIndex;
}
