package com.tuya.smart.plugin.tyunirecordingmanager.utils;

/**
 * A recorder that can be started again after a pause, and released once done.
 */
public interface ITYRecorder {

    void resume();

    void pause();

    void release();
}
