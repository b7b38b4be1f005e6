/* Stand-in for the mini-app runtime's window environment: the page window's width in pixels (0 when unknown). */
package com.tuya.android.universal.base;

public class TYUniWindowEnv {

    private final int windowWidth;

    public TYUniWindowEnv(int windowWidth) {
        this.windowWidth = windowWidth;
    }

    public int getWindowWidth() {
        return windowWidth;
    }
}
