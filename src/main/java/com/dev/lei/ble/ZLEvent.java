package com.dev.lei.ble;

import androidx.lifecycle.MutableLiveData;

import com.dev.lei.utils.CarBleState;

/**
 * App-wide holder of the latest car state decoded from BLE frames. Shaped like a Kotlin
 * companion object, so callers write ZLEvent.Companion.get().
 */
public class ZLEvent {

    public static final Companion Companion = new Companion();

    private static final MutableLiveData<CarBleState> carBleState = new MutableLiveData<>();

    public static final class Companion {

        private Companion() {
        }

        /**
         * setValue must run on the main thread; CarBleManager already does.
         */
        public MutableLiveData<CarBleState> get() {
            return carBleState;
        }
    }
}
