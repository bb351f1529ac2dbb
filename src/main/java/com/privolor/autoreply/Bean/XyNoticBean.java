/*
 * Gson fills both fields by name; an absent adType stays 0 and an absent uploadVersion stays null.
 */
package com.privolor.autoreply.Bean;

/**
 * The downloaded notice file, read with Gson.
 */
public class XyNoticBean {
    private int adType;
    private String uploadVersion;

    public int getAdType() {
        return adType;
    }

    public String getUploadVersion() {
        return uploadVersion;
    }
}
