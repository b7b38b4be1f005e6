/* Stand-in for the smart-home SDK's cloud answer (not served by Maven): success flag, error code and message. */
package com.tuya.smart.android.network.http;

public class BusinessResponse {

    public boolean success;
    public String errorCode;
    public String errorMsg;

    /** The server's time of the answer (ms). */
    public long t;
}
