package com.tuya.smart.plugin.tyuniinteractionmanager.bean;

/** A modal dialog request: title, content, and the confirm and (optional) cancel buttons with their colours. */
public class ModalBean {
    public String title;
    public String content;
    public String confirmText;
    public String confirmColor;
    public String cancelText;
    public String cancelColor;
    public boolean showCancel;
}
