package com.tuya.smart.rnplugin.tyrctblefilepushmanager;

/**
 * How far the push of one file to one device has got, in percent.
 */
public class FilePushProgressModel {
    public int progress;
    public int fileId;
    public String fileIdentifier;
    public int fileVersion;
    public String devId;
}
