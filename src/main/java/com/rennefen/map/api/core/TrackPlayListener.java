/*
 * Callbacks reporting track playback: start, per-point progress with index and total, pause,
 * resume, stop and completion.
 */
package com.rennefen.map.api.core;

import com.rennefen.map.api.bean.TrackPoint;

import org.jetbrains.annotations.NotNull;

/**
 * 轨迹回放进度监听
 */
public interface TrackPlayListener {
    void onStart(@NotNull TrackPoint point);

    void onProgress(int index, int total, @NotNull TrackPoint point);

    void onPause();

    void onResume();

    void onStop();

    void onComplete();
}
