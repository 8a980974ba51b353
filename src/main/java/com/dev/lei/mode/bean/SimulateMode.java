package com.dev.lei.mode.bean;

/**
 * EventBus event posted to enter the simulate (demo) mode.
 */
public class SimulateMode {
}
