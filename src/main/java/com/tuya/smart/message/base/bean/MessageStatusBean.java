package com.tuya.smart.message.base.bean;

/**
 * A date header of the message list: day "1".."31" and month "01".."12".
 */
public class MessageStatusBean {

    private final String day;
    private final String month;

    public MessageStatusBean(String day, String month) {
        this.day = day;
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }
}
