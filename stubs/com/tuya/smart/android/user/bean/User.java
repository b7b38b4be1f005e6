/* Stand-in for the smart-home SDK's User bean (not served by Maven): the app only receives it. */
package com.tuya.smart.android.user.bean;

public class User {
}
