package com.dev.lei.viewHaodel;

/**
 * Reports a switch toggled in a list row: the row's position and the new value.
 */
public interface ItemSwitchListener<T> {
    void onSwitch(int position, T value);
}
