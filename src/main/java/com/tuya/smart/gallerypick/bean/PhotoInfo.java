package com.tuya.smart.gallerypick.bean;

/** A picture of the gallery: its original's address (http(s) link or local file path). */
public class PhotoInfo {

    private String originalUrl;

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }
}
