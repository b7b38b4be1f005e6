package com.tuya.smart.plugin.tyuniinteractionmanager.bean;

/** A loading request: its text and whether the page behind is dimmed. */
public class LoadingBean {
    public String title;
    public boolean mask;
}
