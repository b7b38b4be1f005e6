package com.tuya.smart.plugin.tyunirecordingmanager.utils;

/**
 * Gets the PCM samples a recorder reads, one buffer at a time.
 */
public interface IRecordListener {

    void onRecording(short[] data);
}
