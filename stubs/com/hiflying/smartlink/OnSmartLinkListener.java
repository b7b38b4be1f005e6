/* Stand-in for the SmartLink Wi-Fi pairing SDK's OnSmartLinkListener (not served by Maven): the members this app implements. */
package com.hiflying.smartlink;

public interface OnSmartLinkListener {

    void onLinked(SmartLinkedModule module);

    void onCompleted();

    void onTimeOut();
}
