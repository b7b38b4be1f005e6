/* Stand-in for the SmartLink Wi-Fi pairing SDK's MulticastSmartLinker (not served by Maven): it sends nothing, so start() reports at once that no device linked. */
package com.hiflying.smartlink.v7;

import android.content.Context;

import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;

public class MulticastSmartLinker implements ISmartLinker {

    private static final MulticastSmartLinker INSTANCE = new MulticastSmartLinker();
    private OnSmartLinkListener listener;

    public static MulticastSmartLinker getInstance() {
        return INSTANCE;
    }

    public void setMixType(int mixType) {
    }

    @Override
    public void setOnSmartLinkListener(OnSmartLinkListener listener) {
        this.listener = listener;
    }

    @Override
    public void setTimeoutPeriod(int timeoutPeriod) {
    }

    @Override
    public void start(Context context, String password, String ssid) {
        if (listener != null) {
            listener.onTimeOut();
        }
    }

    @Override
    public void stop() {
    }
}
