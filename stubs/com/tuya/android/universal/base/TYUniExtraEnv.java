/* Stand-in for the mini-app runtime's environment of one mini-app: its id. */
package com.tuya.android.universal.base;

public class TYUniExtraEnv {

    private final String envId;

    public TYUniExtraEnv(String envId) {
        this.envId = envId;
    }

    public String getEnvId() {
        return envId;
    }
}
