package host;

/**
 * Implemented by a page container whose swipe gesture competes with a map inside it (e.g. the
 * home ViewPager). lock() stops the container from taking touch input, unlock() gives it back.
 */
public interface InputLock {
    void lock();

    void unlock();
}
