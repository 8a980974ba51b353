/*
 * An empty final class that holds no state and defines no members.
 */
package com.dev.lei.view.ui;

public final class ViewHelper {
}
