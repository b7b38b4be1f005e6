/* Stand-in for the SmartLink Wi-Fi pairing SDK's ISmartLinker (not served by Maven): the members this app calls. */
package com.hiflying.smartlink;

import android.content.Context;

public interface ISmartLinker {

    void setOnSmartLinkListener(OnSmartLinkListener listener);

    void setTimeoutPeriod(int timeoutPeriod);

    void start(Context context, String password, String ssid);

    void stop();
}
