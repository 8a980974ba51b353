package com.dev.lei.mode.bean;

/**
 * Generic callback: an action code (e.g. 0 back, 1 confirm, or a position) and its data.
 */
public interface ZLAction<T> {
    void onAction(int action, T data);
}
