package com.tuya.smart.plugin.tyuniinteractionmanager.bean;

import java.util.List;

/** An action sheet request: the items, their text colour and the text above them. */
public class ActionSheet {
    public String itemColor;
    public String alertText;
    public List<String> itemList;
}
