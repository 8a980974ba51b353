package com.dev.lei.services;

import com.dev.lei.app.AppLifecycleCallbacks;

/**
 * 手势锁计时：记录登录、离开和最后一次验证的时间，判断回到前台时是否要显示手势解锁页。
 * The times live in memory only, so a new process starts unlocked.
 */
public final class AppLockMonitor {

    /** 在后台停留超过该时长后回到前台需要手势解锁 */
    private static final long LOCK_TIMEOUT_MS = 60 * 1000L;

    /** 最近一次进入后台的时间，0 表示没有 */
    private static long leaveTime = 0L;

    /** 最近一次登录或手势验证通过的时间 */
    private static long lastActiveTime = 0L;

    private AppLockMonitor() {
    }

    /**
     * A fresh login counts as a verification, so no lock right after it.
     */
    public static synchronized void recordLoginTime(long time) {
        lastActiveTime = time;
        leaveTime = 0L;
    }

    /**
     * BaseActivity calls this with the current time from onStop and with 0 from onDestroy.
     */
    public static synchronized void setLeaveTime(long time) {
        leaveTime = time;
    }

    /**
     * Called when the gesture was verified or the gesture screen closes.
     */
    public static synchronized void updateLastActiveTime(long time) {
        lastActiveTime = time;
    }

    /**
     * True when the screen being started brings the app back from the background (no other
     * activity is started) after more than LOCK_TIMEOUT_MS away and since the last verification.
     */
    public static synchronized boolean needsUnlock() {
        if (leaveTime <= 0L || AppLifecycleCallbacks.getStartedCount() > 1) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - leaveTime >= LOCK_TIMEOUT_MS && now - lastActiveTime >= LOCK_TIMEOUT_MS;
    }
}
