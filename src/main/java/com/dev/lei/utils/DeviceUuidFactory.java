package com.dev.lei.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random UUID made on first use and kept in SharedPreferences, so it stays the same until the
 * app is reinstalled or its data is cleared. The server knows the phone by it.
 */
public class DeviceUuidFactory {
    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    private static volatile UUID uuid;

    public DeviceUuidFactory(Context context) {
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getApplicationContext()
                            .getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    String id = prefs.getString(PREFS_DEVICE_ID, null);
                    UUID stored = null;
                    if (id != null) {
                        try {
                            stored = UUID.fromString(id);
                        } catch (IllegalArgumentException ignored) {
                            // a damaged value is replaced below
                        }
                    }
                    if (stored == null) {
                        stored = UUID.randomUUID();
                        prefs.edit().putString(PREFS_DEVICE_ID, stored.toString()).apply();
                    }
                    uuid = stored;
                }
            }
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
