package com.dev.lei.mode.bean;

/**
 * Marker for classes that deal with terminal device types.
 */
public interface DeviceType {
}
