/*
 * Holds one shared, mutable int, pushType, starting at 12.
 */
package app.limits;

public class AppLimits {
    public static int pushType = 12;
}
