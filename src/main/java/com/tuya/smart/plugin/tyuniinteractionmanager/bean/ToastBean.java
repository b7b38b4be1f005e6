package com.tuya.smart.plugin.tyuniinteractionmanager.bean;

/** A toast request: its text, duration in ms, and either a picture or an icon name (success, fail, loading). */
public class ToastBean {
    public String title;
    public int duration = 1500;
    public String image;
    public String icon;
}
