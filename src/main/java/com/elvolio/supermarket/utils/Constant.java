package com.elvolio.supermarket.utils;

import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.ArrayList;
import java.util.List;

/** The smart-home screens' shared state: the current home's id, its rooms and the user's avatar address. */
public class Constant {

    public static long HOME_ID = 0;

    public static List<RoomBean> rooms = new ArrayList<>();

    public static String headPic = "";

    /** Closes the app's open screens, as leaving the smart home's account does. */
    public static void finishActivity() {
        ActivityCollectorUtil.finishAllActivity();
    }
}
