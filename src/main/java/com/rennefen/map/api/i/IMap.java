/*
 * Describes a map view that takes forwarded Android lifecycle calls, attaches to and detaches from
 * a container view, accepts touch, long-click and move listeners, and moves its camera by center,
 * zoom level or a set of points. Listener setters are annotated nullable, so null may be passed.
 */
package com.rennefen.map.api.i;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.rennefen.map.api.bean.LatLon;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 地图显示控制
 */
public interface IMap {
    /**
     * Android 生命周期
     */
    void onCreate(@Nullable Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onStart();

    void onStop();

    void release();

    /**
     * 附加到视图
     */
    void attach(@NotNull ViewGroup container, @NotNull Context context, @NotNull Function0<Unit> callBack);

    /**
     * 分离
     */
    void detach();

    /**
     * 地图是否已就绪
     */
    boolean isReady();

    void setOnMapTouchListener(@Nullable View.OnTouchListener touchListener);

    void setOnLongClickListener(@Nullable OnMapLongClickListener listener);

    void setMapMoveListener(@Nullable IMapMoveListener listener);

    void moveCamera(@NotNull LatLon center);

    /**
     * Also sets the zoom level in the same move.
     */
    void moveCamera(@NotNull LatLon center, float zoomLevel);

    void zoom(boolean isZoomIn);

    void setZoom(float zoom);

    /**
     * Fits level and center to a list of points.
     */
    void setLevelAndCenter(@NotNull List<LatLon> latLons);

    boolean isOutOfMap(@NotNull LatLon point);

}
