package com.mingle.twine.models;

/** The signed-in user, as the app's API server sends and takes it in JSON. */
public class User {
    /**
     * Gson fills these by field name; id stays 0 when the JSON has none.
     */
    private int id;
    private String deviceId;
    private String language;
    private ChannelSettings channelSettings;

    public int getId() {
        return id;
    }

    public ChannelSettings getChannelSettings() {
        return channelSettings;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
