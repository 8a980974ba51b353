package com.dev.lei.operate;

import com.dev.lei.listener.CarStateListener;
import com.dev.lei.mode.bean.TcpCarState;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Holds the latest car state pushed over the TCP link and the pages that listen for it. The state
 * stays null until a push arrives; pages replay it themselves when they show.
 */
public class CarStateManager {
    private static CarStateManager instance;

    /**
     * Weak, so a page that never unregisters (fragments add themselves in initData) is not kept alive.
     */
    private final Set<CarStateListener> listeners = Collections.newSetFromMap(new WeakHashMap<>());
    private TcpCarState carState;

    private CarStateManager() {
    }

    public static CarStateManager getInstance() {
        if (instance == null)
            instance = new CarStateManager();
        return instance;
    }

    public TcpCarState getCarState() {
        return carState;
    }

    public void addListener(CarStateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }
}
