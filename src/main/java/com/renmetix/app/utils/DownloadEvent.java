package com.renmetix.app.utils;

/**
 * Holds one string value, fixed at construction.
 */
public class DownloadEvent {
    private String value;

    public DownloadEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
