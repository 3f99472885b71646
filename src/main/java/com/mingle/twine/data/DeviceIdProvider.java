/*
 * Hands out one random UUID string per install, through a single shared instance. The id is made
 * on the first request and read back from the app's preferences under device_id after that.
 */
package com.mingle.twine.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.mingle.twine.utils.AppPreferences;

import java.util.UUID;

public class DeviceIdProvider {
    private static final DeviceIdProvider INSTANCE = new DeviceIdProvider();

    public static DeviceIdProvider getInstance() {
        return INSTANCE;
    }

    /** An id made once for this install and kept in the app's preferences. */
    public synchronized String getDeviceId(Context context) {
        SharedPreferences preferences = AppPreferences.get(context);
        String deviceId = preferences.getString("device_id", null);
        // The method is synchronized on that one instance, so two first calls cannot each store a
        // different id. apply writes to disk later, but the next read already sees the value.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", deviceId).apply();
        }
        return deviceId;
    }
}
