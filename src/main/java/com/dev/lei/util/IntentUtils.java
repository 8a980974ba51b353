package com.dev.lei.util;

import android.content.Intent;
import android.net.Uri;

import java.io.Serializable;

/**
 * Intent helpers: typed Serializable extras and the browser intent.
 */
public class IntentUtils {

    private IntentUtils() {
    }

    /**
     * Returns the extra under key when it is an instance of clazz, otherwise null (missing
     * extra, another type, or a null intent).
     */
    public static <T> T getSerializable(Intent intent, String key, Class<T> clazz) {
        if (intent == null || key == null) {
            return null;
        }
        Serializable value = intent.getSerializableExtra(key);
        return clazz.isInstance(value) ? clazz.cast(value) : null;
    }

    /**
     * Opens url in the system browser. A url without a scheme gets "http://".
     */
    public static Intent getExplorerIntent(String url) {
        String target = url == null ? "" : url.trim();
        if (!target.isEmpty() && !target.contains("://")) {
            target = "http://" + target;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
