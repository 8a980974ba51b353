package tracker;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;

/**
 * Records named user events; there is no analytics service behind it, so events are logged.
 */
public class EventTracker {
    private static EventTracker instance;

    private EventTracker() {
    }

    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void track(Context context, String event) {
        LogUtils.d("track event: " + event);
    }
}
