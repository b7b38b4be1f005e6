package com.tuya.smart.rnplugin.tyrctblefilepushmanager;

/**
 * Subscriber of the push progress that FilePushManager posts on the SDK event bus.
 */
public interface FilePushProgressEvent {

    void onEvent(FilePushProgressModel eventModel);
}
