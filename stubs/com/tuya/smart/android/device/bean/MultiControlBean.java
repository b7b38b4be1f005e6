/* Stand-in for the smart-home SDK's MultiControlBean (not served by Maven): the answer to a saved link group, which
   the app does not read. */
package com.tuya.smart.android.device.bean;

public class MultiControlBean {
}
