package com.dev.lei.mode.bean;

/**
 * Marker for classes that map menu indexes to pages.
 */
public interface MenuIndex {
}
