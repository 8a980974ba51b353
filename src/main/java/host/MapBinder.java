package host;

import android.view.MotionEvent;

import com.rennefen.map.api.i.IMapEngine;

/**
 * Ties a map's touches to an InputLock: while a finger is on the map the container is locked, so
 * dragging the map does not swipe the page; lifting or cancelling the touch unlocks it again.
 */
public class MapBinder {

    private MapBinder() {
    }

    /**
     * Call once the map is ready (the engine ignores listeners before that). A null engine or lock
     * does nothing.
     */
    public static void bind(IMapEngine engine, InputLock lock) {
        if (engine == null || lock == null) return;
        engine.setOnMapTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    lock.lock();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    lock.unlock();
                    break;
                default:
                    break;
            }
            // Never consumes the event, so the map still pans and zooms.
            return false;
        });
    }
}
