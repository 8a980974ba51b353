// Stand-in for the Baidu map SDK (not served): the map controller; keeps its overlays and map status in memory.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private static final float MIN_ZOOM = 4f;
    private static final float MAX_ZOOM = 21f;

    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    // A new map shows Beijing at zoom 12.
    private LatLng target = new LatLng(39.914935, 116.403119);
    private float zoom = 12f;

    private OnMapStatusChangeListener statusChangeListener;
    private OnMapLongClickListener longClickListener;
    private OnMapTouchListener touchListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        if (update.bounds != null && update.bounds.northeast != null) {
            fitBounds(update.bounds, update.width, update.height);
        }
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        zoom = clampZoom(zoom + update.zoomBy);
    }

    // Nothing is animated: the status changes at once.
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        Point targetScreen = new Point(view.getWidth() / 2, view.getHeight() / 2);
        return new MapStatus(0f, target, zoom, targetScreen);
    }

    public Projection getProjection() {
        return new Projection(getMapStatus());
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    /** For the runs: what the map shows, oldest first. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        this.touchListener = listener;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    void dispatchLongClick(Point screen) {
        if (longClickListener != null) {
            longClickListener.onMapLongClick(getProjection().fromScreenLocation(screen));
        }
    }

    void dispatchTouch(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    void destroy() {
        clear();
        statusChangeListener = null;
        longClickListener = null;
        touchListener = null;
    }

    // Centres the box and takes the largest zoom at which it fits in width x height pixels.
    private void fitBounds(LatLngBounds bounds, int width, int height) {
        LatLng ne = bounds.northeast;
        LatLng sw = bounds.southwest;
        target = new LatLng((ne.latitude + sw.latitude) / 2, (ne.longitude + sw.longitude) / 2);
        double lngSpan = ne.longitude - sw.longitude;
        double latSpan = (ne.latitude - sw.latitude) / Math.cos(Math.toRadians(target.latitude));
        double pixelsPerDegree = Double.MAX_VALUE;
        if (lngSpan > 0 && width > 0) {
            pixelsPerDegree = width / lngSpan;
        }
        if (latSpan > 0 && height > 0) {
            pixelsPerDegree = Math.min(pixelsPerDegree, height / latSpan);
        }
        if (pixelsPerDegree != Double.MAX_VALUE) {
            zoom = clampZoom((float) Projection.zoomFor(pixelsPerDegree));
        }
    }

    private static float clampZoom(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }
}
