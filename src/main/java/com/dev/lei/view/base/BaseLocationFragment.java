/*
 * Base fragment that hosts a map and shows the current car as an animated marker, plus the user's
 * own location when asked. Live car data arrives through onCarInfoChanged, which reverse-geocodes
 * the point and calls refreshCarMarker. showCarMarker wraps each point in a RenderTarget and
 * chooses to ignore it, snap to it or queue it. animateStep, run on the main-looper handler about
 * every 16 ms, moves the marker toward each queued target, then briefly extrapolates at the last
 * velocity. Nothing is drawn until attachMap's engine reports ready, and lifecycle hooks stop
 * frames and the 20 s camera tick.
 */
package com.dev.lei.view.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.R;
import com.dev.lei.app.LiveDataStore;
import com.dev.lei.app.AppStorage;
import com.dev.lei.app.MapBootstrap;
import com.dev.lei.app.LocationManager2;
import com.dev.lei.app.MapManager;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarNowInfoBean;
import com.dev.lei.mode.bean.MapBean;
import com.dev.lei.mode.bean.response.LbsBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.operate.CarNetDataOperate;
import com.dev.lei.operate.DialogManager;
import com.dev.lei.util.MapUtil;
import com.dev.lei.util.ZLPermission;
import com.dev.lei.utils.AppUtil;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.utils.ValueFormatter;
import com.dev.lei.view.adapter.CommonViewHolder;
import com.dev.lei.view.adapter.BaseListAdapter;
import com.dev.lei.view.fragment.BaseFragment;
import com.dev.lei.view.widget.BottomListDialog;
import com.rennefen.map.api.ZLMap;
import com.rennefen.map.api.bean.GeoAddress;
import com.rennefen.map.api.bean.LatLon;
import com.rennefen.map.api.bean.LocationData;
import com.rennefen.map.api.bean.MapType;
import com.rennefen.map.api.i.ILocationProvider;
import com.rennefen.map.api.i.IMapEngine;

import host.MapBinder;
import host.InputLock;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseLocationFragment extends BaseFragment {

    private static final String TAG = "BaseLocationMove";
    /**
     * Message id for the periodic camera re-centre; the handler re-arms it each time it fires.
     */
    private static final int MSG_TICK = 2;

    /**
     * Normal segment durations from computeDuration and distanceDuration are clamped into
     * 800–25000 ms.
     */
    private static final long MIN_DURATION_MS = 800;
    // 超过该时长始终按该时长执行，不会继续拉长。
    private static final long MAX_DURATION_MS = 25_000;
    /**
     * Bounds for fastDuration, used when a new segment starts after dead reckoning has begun.
     */
    private static final long FAST_MIN_MS = 300;
    private static final long FAST_MAX_MS = 900;

    /**
     * Points under half a metre from the last target are ignored or count as duplicates; jumps
     * over 3 km snap instead of animating.
     */
    private static final double NEAR_METERS = 0.5;
    private static final double FAR_METERS = 3000.0;
    /**
     * After the queue empties, the marker keeps moving at its last velocity for at most 600 ms;
     * frames are posted every 16 ms.
     */
    private static final long DEAD_RECKON_MS = 600;
    private static final long FRAME_MS = 16;

    /**
     * followMode picks whether new positions move the camera to the user (updateUserMarker) or to
     * the car (moveCameraIfFollowing).
     */
    private static final int FOLLOW_USER = 0;
    private static final int FOLLOW_CAR = 1;

    /**
     * Return codes of classifyDistance, read by showCarMarker.
     */
    private static final int RESULT_IGNORE = 0;
    private static final int RESULT_ANIMATE = 1;
    private static final int RESULT_SNAP = 2;

    /**
     * Called from onAddressResolved with the reverse-geocoded address of the latest car point.
     */
    protected abstract void showAddress(String address);

    /**
     * Called after each live update that carries a non-empty latitude, once the marker has been
     * refreshed.
     */
    protected abstract void onCarNowInfoUpdated(CarNowInfoBean info);

    /**
     * Called with the session's current car on initEvent, onResume and each EventBus car change.
     */
    protected abstract void updateCarInfo(CarInfoBean info);

    public int titleRes = R.string.base_title_wz;
    protected BottomListDialog dialog;

    /**
     * Latest live info, stored before any guard in onCarInfoChanged, so camera moves and the map
     * chooser see it even when nothing was drawn.
     */
    protected CarNowInfoBean carInfo;
    /**
     * Created in findViews on the main looper; it stays null until then, which is why every use
     * checks it.
     */
    protected Handler handler;
    protected LocationData locationData;

    /**
     * Forwarded by applyLocateState to the polling foreground flag; when true it also lets
     * onCarInfoChanged proceed with no session car.
     */
    protected boolean locationEnabled = false;
    /**
     * Taken from the host activity, or else the parent fragment, in onAttach; bound to the map in
     * onMapReady and unlocked in onDestroyView.
     */
    protected InputLock lockCallback;

    private IMapEngine mapEngine;
    private ILocationProvider locationProvider;

    /**
     * False from attachMap until the engine's ready callback; marker and camera methods return
     * early while it is false.
     */
    private boolean mapReady;
    private int followMode = FOLLOW_CAR;

    /**
     * Marker state as currently drawn. A null displayedPoint means no car marker yet, so the next
     * point snaps; the two time fields belong to the last reached target and feed computeDuration.
     */
    private LatLon displayedPoint;
    private float displayedHeading;
    private long displayedTimeMs;
    private long lastGpsTimeMs;
    private long lastTickMs;

    /**
     * Targets waiting to be animated, oldest first; while a segment runs its target is the head,
     * removed only when the segment finishes.
     */
    private final Deque<RenderTarget> renderQueue = new ArrayDeque<>();
    /**
     * State of the running segment: target, start point, start heading, start time and duration.
     */
    private RenderTarget animTarget;
    private LatLon animFrom;
    private float animHeading;
    private long animStartMs;
    private long animDurationMs;

    /**
     * Degrees per millisecond of the last finished segment, used by advanceDeadReckoning.
     */
    private double velocityLat;
    private double velocityLng;
    /**
     * Set only by advanceDeadReckoning once extrapolation has begun; computeDuration reads it to
     * choose the fast duration.
     */
    private boolean animating;
    private long deadReckonStartMs;

    /**
     * When true, the next refreshCarMarker also re-centres the camera once; clearState sets it
     * again.
     */
    private boolean needsInitialCamera = true;
    private String addressText = "";

    private String userMarkerId = "user_marker";
    private String carMarkerId = "car_marker";

    /**
     * Last target that got past the duplicate check, set before classification, so even ignored
     * points become the reference for isDuplicateTarget.
     */
    private RenderTarget pendingTarget;
    /**
     * One shared instance so removeCallbacks can cancel any pending frame.
     */
    private final Runnable renderRunnable = this::animateStep;

    private double lastDistance = 0.0;

    @Override
    public int getTitle() {
        return titleRes;
    }

    @Override
    protected void init() {
        // No-op until findViews has created the handler.
        scheduleTick();

        applyLocateState();
    }

    @Override
    protected void initEvent() {
        updateCarInfo(getCarInfo());
    }

    @Override
    protected void createObserver() {
        super.createObserver();
        LiveDataStore liveDataStore = LiveDataStore.INSTANCE;
        // Removing earlier observers first keeps repeated createObserver calls from delivering
        // each update twice.
        liveDataStore.getCarNowInfo().removeObservers(this);
        liveDataStore.getCarNowInfo().observe(this, this::onCarInfoChanged);
    }

    protected void enableLocation() {
        setLocationEnabled(true);
    }

    protected void disableLocation() {
        setLocationEnabled(false);
    }

    protected void setLocationEnabled(boolean enabled) {
        locationEnabled = enabled;
        applyLocateState();
    }

    protected void attachMap(ViewGroup container) {
        Context ctx = getContext();
        if (ctx == null) return;

        // The SDK is initialised for the current map type before the engine is created; attach
        // completes asynchronously through onMapReady.
        MapBootstrap.INSTANCE.initMap(Utils.getApp(), MapManager.INSTANCE.getCurrentMapType());

        mapEngine = MapManager.INSTANCE.createMapEngine(ctx);
        // Cleared so nothing is drawn on the new engine until its ready callback runs.
        mapReady = false;
        mapEngine.attach(container, ctx, this::onMapReady);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof InputLock) {
            lockCallback = (InputLock) context;
        }
        // The parent fragment is consulted only when the context itself does not provide the lock.
        if (lockCallback == null) {
            Fragment parent = getParentFragment();
            if (parent instanceof InputLock) {
                lockCallback = (InputLock) parent;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The provider is looked up by the current map type, which switchMap changes.
        ILocationProvider lp = ZLMap.INSTANCE.locationProvider(MapManager.INSTANCE.getCurrentMapType());
        if (lp != null) {
            lp.setListener(null);
            lp.stop();
        }

        if (mapEngine != null) {
            mapEngine.detach();
            mapEngine.release();
            mapEngine = null;
        }
        mapReady = false;
    }

    @Override
    public void onDestroyView() {
        // Undoes what onResume and findViews set up: lock, polling foreground flag, render frames,
        // tick, keep-screen-on and the EventBus registration.
        if (lockCallback != null) {
            lockCallback.unlock();
        }
        CarNetDataOperate.getInstance().setForeground(false);
        resetAnimation();
        if (handler != null) {
            handler.removeMessages(MSG_TICK);
        }
        setKeepScreenOn(false);
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventCarChange(CarInfoBean info) {
        // The old car's info, user location and marker state are dropped, so the new car's first
        // point snaps. moveCameraToCar returns early here because carInfo was just cleared; the
        // camera moves once fresh info arrives.
        if (!isAdded()) return;
        resetCarState();
        updateCarInfo(info);
        moveCameraToCar();
    }

    @Override
    public void onPause() {
        super.onPause();
        setKeepScreenOn(false);
        CarNetDataOperate.getInstance().setForeground(false);
        // resetAnimation cancels pending render frames; together with the tick removal nothing
        // runs on the handler while paused.
        resetAnimation();
        if (handler != null) {
            handler.removeMessages(MSG_TICK);
        }
        if (mapEngine != null) {
            mapEngine.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setKeepScreenOn(true);
        if (mapEngine != null) {
            mapEngine.onResume();
        }

        // Refreshes the subclass with the session car, then restarts the tick and re-applies the
        // location state, which clears marker state when location is on.
        updateCarInfo(getCarInfo());

        scheduleTick();

        applyLocateState();
    }

    @Override
    @SuppressLint("HandlerLeak")
    protected void findViews(View view) {
        // On MSG_TICK the camera re-centres on the car and the tick re-arms itself, so this
        // repeats every 20 s until removed.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_TICK:
                        moveCameraToCar();
                        scheduleTick();
                        break;
                }
            }
        };
        EventBus.getDefault().register(this);
    }

    protected void switchMap(ViewGroup container, MapType type) {
        // The old provider is stopped before the type changes, because the lookup uses the current
        // type.
        ILocationProvider lp = ZLMap.INSTANCE.locationProvider(MapManager.INSTANCE.getCurrentMapType());
        if (lp != null) {
            lp.setListener(null);
            lp.stop();
        }

        if (mapEngine != null) {
            mapEngine.release();
            mapEngine = null;
        }

        // Clearing marker state makes the first point drawn on the new engine snap instead of
        // animating from a stale position.
        clearState();
        MapManager.INSTANCE.setMapType(type);
        LocationManager2.INSTANCE.switchLocation(Utils.getApp(), type);
        attachMap(container);
    }

    @Override
    public void onStart() {
        super.onStart();
        CarInfoBean car = getCarInfo();
        Activity activity = getActivity();
        // Permission is requested only when the session car has GPS data and the first-permission
        // flag is false; posting to the decor view defers it until after the current frame.
        if (car != null && car.getGps() != null && activity != null) {
            if (!AppStorage.INSTANCE.isFirstPermission()) {
                activity.getWindow().getDecorView().post(() -> requestLocationPermission());
            }
        }
    }

    private void startLocating(boolean hasPermission) {
        // Starts a single fix only when permission was granted and onMapReady has already fetched
        // a provider.
        if (hasPermission && locationProvider != null) {
            locationProvider.startOnce();
        }
    }

    private void onLocationUpdate(boolean success, LocationData data) {
        // Failed fixes are dropped; a success is published to LiveData and then drawn.
        if (success) {
            LiveDataStore.INSTANCE.getLocation().setValue(data);
            locationData = data;
            updateUserMarker();
        }
    }

    /**
     * Engine ready callback: zoom is set to 17, the provider listener and lock binding are
     * attached, and markers for data that arrived earlier are drawn.
     */
    private Unit onMapReady() {
        mapReady = true;
        mapEngine.setZoom(17f);
        locationProvider = LocationManager2.INSTANCE.getLocationProvider();
        locationProvider.setListener(this::onLocationUpdate);
        if (lockCallback != null) {
            MapBinder.bind(mapEngine, lockCallback);
        }

        refreshCarMarker();
        updateUserMarker();
        return null;
    }

    private Unit onAddressResolved(GeoAddress address) {
        // Results arriving after detach are discarded; the saved text is reused by showMapChooser
        // as the navigation label.
        if (address != null && !isDetached()) {
            addressText = address.getAddress();
            Log.d("onCarNetData", "1:" + addressText);
            showAddress(address.getAddress());
        }
        return null;
    }

    private long parseGpsTime(String gpsTime) {
        // Parses the "yyyy-MM-dd HH:mm:ss" pattern in the default zone; empty or unparsable text
        // gives 0, which computeDuration treats as no GPS time because it needs a positive
        // difference.
        if (StringUtils.isEmpty(gpsTime)) return 0;

        try {
            Date date = timeFormat.parse(gpsTime);
            return date == null ? 0 : date.getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private String formatPoint(LatLon point) {
        return point == null ? "null" : point.getLat() + "," + point.getLng();
    }

    private void scheduleTick() {
        if (handler == null) return;
        // Removing first keeps at most one tick pending.
        handler.removeMessages(MSG_TICK);
        handler.sendEmptyMessageDelayed(MSG_TICK, 20_000);
    }

    public void onCarInfoChanged(CarNowInfoBean info) {
        carInfo = info;
        CarInfoBean car = getCarInfo();
        // carInfo is already saved above, so these early returns only skip drawing, not storing.
        if (!isAdded() || info == null
                || mapEngine == null
                || (car == null && !locationEnabled))
            return;

        Log.d("onCarNetData", "0");
        // Points without a latitude are neither geocoded nor drawn.
        if (!StringUtils.isEmpty(info.getLat())) {
            double carLat = AppUtil.toDouble(info.getLat());
            double carLng = AppUtil.toDouble(info.getLng());
            Log.d(TAG,
                    "net point lat=" + carLat
                            + " lng=" + carLng
                            + " direct=" + info.getDirect()
                            + " online=" + info.isIsOnline()
                            + " lbs=" + info.getIsLbsLocate()
                            + " gpsTime=" + info.getGpsTime());

            LatLon point = new LatLon(carLat, carLng);
            mapEngine.getGeoCoder().reverseGeo(point, this::onAddressResolved);
            refreshCarMarker();
            onCarNowInfoUpdated(info);
        }
    }

    protected void enableCarFollow() {
        // Returns the camera to the car, undoing startLocationFlow's user-follow mode.
        followMode = FOLLOW_CAR;
        moveCameraToCar();
    }

    private void refreshCarMarker() {
        if (mapEngine == null || !mapReady || !isAdded()) return;

        if (carInfo != null) {
            // Online and offline cars get different icons.
            int carMarker = carInfo.isIsOnline() ? R.drawable.car_locate_true : R.drawable.car_locate_false;
            // Heading is mirrored, e.g. direct 90 gives 270; 360 from direct 0 becomes 0 in
            // normalizeAngle.
            float angle = 360 - ValueFormatter.toFloat(carInfo.getDirect());
            showCarMarker(new LatLon(AppUtil.toDouble(carInfo.getLat()), AppUtil.toDouble(carInfo.getLng())),
                    carMarker, angle, carInfo.getGpsTime());
        }
        // Only the first refresh after clearState moves the camera; later updates rely on the tick
        // and explicit calls.
        if (needsInitialCamera) {
            needsInitialCamera = false;
            refreshCamera();
        }
    }

    /**
     * Re-centres right after the current layout pass, using the view, the handler or a direct
     * call, in that order of preference.
     */
    private void refreshCamera() {
        View root = getView();
        if (root != null) {
            root.post(this::moveCameraIfFollowing);
        } else if (handler != null) {
            handler.post(this::moveCameraIfFollowing);
        } else {
            moveCameraIfFollowing();
        }
        if (handler != null) {
            // A second attempt 300 ms later.
            handler.postDelayed(this::moveCameraIfFollowing, 300);
        }
    }

    protected void showMapChooser() {
        if (!isAdded()) return;
        // Falls back to a fixed label when no address has been resolved yet.
        if (StringUtils.isEmpty(addressText)) {
            addressText = getString(R.string.base_loc_car_address);
        }

        if (carInfo == null || StringUtils.isEmpty(carInfo.getLat())) return;
        List<MapBean> map = MapUtil.getMap();
        // Each row shows one navigation map; tapping it closes the dialog and opens that map with
        // the car coordinates and the address label.
        BaseListAdapter<MapBean> adapter = new BaseListAdapter<MapBean>(getContext(), map, R.layout.item_goto_map) {
            @Override
            public void convert(CommonViewHolder holder, MapBean item, int position) {
                TextView tvMap = (TextView) holder.findView(R.id.tv_map);
                tvMap.setText(item.getName());
                tvMap.setOnClickListener(v -> {
                    dialog.dismiss();
                    MapUtil.invokingMap(Utils.getApp().getPackageName(), addressText, carInfo.getLat(), carInfo.getLng(), MapType.Companion.fromCode(item.getType()));
                });
            }
        };
        dialog = new BottomListDialog(getContext(), adapter);
        dialog.show();
    }

    protected void queryLbs() {
        CarInfoBean car = getCarInfo();
        if (car != null) {
            loadLbs(car.getCarId());
        }
    }

    private void loadLbs(String carId) {
        // Only the first returned LBS entry is drawn; errors show a hint dialog.
        ApiClient.getInstance().getLbsList(carId, new ResultCallback<List<LbsBean>>() {
            @Override
            public void onSuccess(List<LbsBean> data, String successMessage) {
                if (!data.isEmpty()) {
                    drawLbsArea(data.get(0));
                }
            }

            @Override
            public void onError(int code, String message, Throwable throwable) {
                DialogManager.getInstance().showHint(message);
            }
        });
    }

    private void drawLbsArea(LbsBean lbsBean) {
        // An entry with empty latitude shows a toast and draws nothing.
        if (lbsBean.lat.isEmpty()) {
            ToastUtils.showShort(R.string.base_loc_empty_lbs);
            return;
        }
        if (carInfo != null && mapEngine != null) {
            LatLon carPoint = new LatLon(AppUtil.toDouble(carInfo.getLat()), AppUtil.toDouble(carInfo.getLng()));
            LatLon lbsPoint = new LatLon(AppUtil.toDouble(lbsBean.lat), AppUtil.toDouble(lbsBean.lng));
            // Radius is passed through as the server value converted to int.
            int radius = AppUtil.toInt(lbsBean.radius);
            mapEngine.drawLbsView(lbsPoint, carPoint, radius, R.drawable.icon_lbs_car);
        }
    }

    protected void startLocationFlow() {
        // Switching to user-follow first shows any cached fix, then the permission result triggers
        // startLocating.
        followMode = FOLLOW_USER;
        if (locationProvider != null && locationProvider.lastLocation() != null) {
            updateUserMarker();
        }
        requestLocationPermission();
    }

    private void requestLocationPermission() {
        ZLPermission.requestPermissionLocation(R.string.base_hint_permission_location, this::startLocating);
    }

    private void updateUserMarker() {
        // Requires a fix, an engine and onMapReady; the user marker is centred on the point with
        // no rotation.
        if (locationData == null || mapEngine == null || !mapReady) return;

        LatLon point = locationData.getPoint();
        print("onReceiveLocation -lat:-" + point.getLat() + "-lng:-" + point.getLng());
        mapEngine.addOrUpdateMarker(userMarkerId, point, R.drawable.icon_user_location, 0, 0.5f, 0.5f);
        if (followMode == FOLLOW_USER) {
            mapEngine.moveCamera(point);
        }
    }

    protected void locateCar() {
        CarInfoBean car = getCarInfo();
        // Roll-call is sent only for an online car; the loading dialog is hidden on both success
        // and error.
        if (car != null && carInfo != null && carInfo.isIsOnline()) {
            showLoadingDialog(true);
            ApiClient.getInstance().rollCall(car.getCarId(), new ResultCallback<Object>() {
                @Override
                public void onError(int code, String message, Throwable throwable) {
                    showLoadingDialog(false);
                    ToastUtils.showShort(message);
                }

                @Override
                public void onSuccess(Object data, String successMessage) {
                    showLoadingDialog(false);
                    ToastUtils.showShort(successMessage);
                }
            });
        } else {
            ToastUtils.showShort(R.string.base_hint_offline_desc);
        }
    }

    protected void zoom(boolean in) {
        // Requires attachMap to have created the engine.
        mapEngine.zoom(in);
    }

    private void showCarMarker(LatLon target, int iconRes, float heading, String gpsTime) {
        if (mapEngine == null) return;
        // Local receipt time comes from elapsedRealtime; the GPS text is kept raw for the
        // duplicate check.
        RenderTarget renderTarget = new RenderTarget(
                target,
                iconRes,
                normalizeAngle(heading),
                SystemClock.elapsedRealtime(),
                parseGpsTime(gpsTime),
                gpsTime
        );

        // Same GPS text and under 0.5 m from the previous accepted target means the same report
        // delivered again.
        if (isDuplicateTarget(renderTarget)) {
            Log.d(TAG, "showCarMarker duplicate raw point ignored target="
                    + formatPoint(target)
                    + " gpsTime=" + gpsTime);
            return;
        }
        pendingTarget = renderTarget;
        // 首次调用直接定位到当前点
        if (displayedPoint == null) {
            Log.d(TAG, "showCarMarker first point -> snap target=" + formatPoint(target));
            snapTo(renderTarget);
            return;
        }

        // Distance is measured from the last queued target, or the displayed point when the queue
        // is empty; e.g. 0.3 m is ignored, 5 km snaps and clears the queue, 40 m is queued.
        int result = classifyDistance(renderTarget);
        if (result == RESULT_IGNORE) {
            Log.d(TAG, "showCarMarker ignore target=" + formatPoint(target)
                    + " displayed=" + formatPoint(displayedPoint)
                    + " distance=" + distanceText(displayedPoint, target));
            return;
        }
        if (result == RESULT_SNAP) {
            Log.d(TAG, "showCarMarker snap target=" + formatPoint(target)
                    + " displayed=" + formatPoint(displayedPoint)
                    + " distance=" + distanceText(displayedPoint, target));
            snapTo(renderTarget);
            return;
        }
        Log.d(TAG, "showCarMarker animate target=" + formatPoint(target)
                + " displayed=" + formatPoint(displayedPoint)
                + " distance=" + distanceText(displayedPoint, target));
        enqueueTarget(renderTarget);
    }

    private void enqueueTarget(RenderTarget target) {
        // 避免重复点占用动画队列导致起终点都接近。
        RenderTarget last = renderQueue.peekLast();
        // With an empty queue the target is compared with the displayed marker; otherwise a
        // near-identical last entry is replaced, so the queue ends with the newest report.
        if (last == null) {
            if (isNearDisplayed(displayedPoint, displayedHeading, target)) {
                Log.d(TAG, "enqueue skipped same as displayed target="
                        + formatPoint(target.point));
                return;
            }
        } else if (isNearDisplayed(last.point, last.heading, target)) {
            Log.d(TAG, "enqueue replace last queued target="
                    + formatPoint(target.point));
            renderQueue.pollLast();
        }
        renderQueue.addLast(target);
        Log.d(TAG, "enqueue size=" + renderQueue.size()
                + " target=" + formatPoint(target.point));
        // Restarts the frame loop, which may have stopped after dead reckoning ended.
        scheduleRender();
    }

    private boolean isDuplicateTarget(RenderTarget target) {
        if (pendingTarget == null) return false;
        // 优先比较 gpsTime，再比坐标，避免重复刷入队列
        if (!StringUtils.equals(pendingTarget.gpsTimeText, target.gpsTimeText)) {
            return false;
        }
        double distance = haversineDistance(pendingTarget.point, target.point);
        return distance < NEAR_METERS;
    }

    private boolean isNearDisplayed(LatLon point, float heading, RenderTarget target) {
        if (point == null) return false;
        double dist = haversineDistance(point, target.point);
        // Shortest angular difference, e.g. headings 359 and 1: (1-359+540)%360-180 = 2.
        float delta = Math.abs((target.heading - heading + 540f) % 360f - 180f);
        // Within 1 m and under 1 degree counts as the same pose.
        return dist < 1.0 && delta < 1f;
    }

    private void scheduleRender() {
        // Rendering needs a drawn marker; the first point always snaps, so a drawn marker exists
        // whenever targets are queued.
        if (mapEngine == null || displayedPoint == null) return;
        if (handler != null) {
            handler.removeCallbacks(renderRunnable);
            handler.post(renderRunnable);
        }
    }

    /**
     * The loop lets a finished segment start the next queued one in the same frame; each
     * unfinished pass posts one frame and returns.
     */
    private void animateStep() {
        if (mapEngine == null || displayedPoint == null) return;

        while (true) {
            if (animTarget == null) {
                animTarget = renderQueue.peekFirst();
                // 队列空了就用惯性逻辑维持位置，保证车连续走，长时间没有新点则不再移动
                if (animTarget == null) {
                    if (advanceDeadReckoning() && handler != null) {
                        handler.postDelayed(renderRunnable, FRAME_MS);
                    }
                    return;
                }
                // Each segment starts from wherever the marker is now, including any extrapolated
                // position.
                animFrom = displayedPoint;
                animHeading = displayedHeading;
                animStartMs = SystemClock.elapsedRealtime();
                lastTickMs = animStartMs;
                // Duration is computed before animating is cleared, so a target that arrives after
                // dead reckoning began gets the 300–900 ms catch-up duration.
                animDurationMs = computeDuration(animTarget);
                animating = false;
                Log.d(TAG, "render start from=" + formatPoint(animFrom)
                        + " to=" + formatPoint(animTarget.point)
                        + " durationMs=" + animDurationMs
                        + " queueSize=" + renderQueue.size());
                // Re-adding applies the target's icon, since updateMarker only moves and rotates.
                mapEngine.addOrUpdateMarker(carMarkerId, displayedPoint, animTarget.icon, displayedHeading, 0.5f, 0.5f);
            }

            long now = SystemClock.elapsedRealtime();
            lastTickMs = now;

            // 根据耗时算出当前已移动到哪个点
            float fraction = animDurationMs <= 0 ? 1f : Math.min(1f, (now - animStartMs) / (float) animDurationMs);
            LatLon point = interpolatePoint(animFrom, animTarget.point, fraction);
            float heading = interpolateAngle(animHeading, animTarget.heading, fraction);

            displayedPoint = point;
            displayedHeading = heading;
            mapEngine.updateMarker(carMarkerId, point, heading);

            if (fraction < 1f) {
                if (handler != null) {
                    handler.postDelayed(renderRunnable, FRAME_MS);
                }
                return;
            }
            // 动画结束后把目标点设为真实点
            displayedPoint = animTarget.point;
            displayedHeading = animTarget.heading;
            displayedTimeMs = animTarget.timeMs;
            lastGpsTimeMs = animTarget.gpsTimeMs;
            // Velocity from this segment, e.g. 0.0001 degrees of latitude over 2000 ms is 5e-8
            // degrees per ms.
            computeVelocity(animFrom, displayedPoint, animDurationMs);
            // The head is removed only now, so classifyDistance still measures from it while it is
            // running.
            renderQueue.pollFirst();
            Log.d(TAG, "render end point=" + formatPoint(displayedPoint)
                    + " remainQueue=" + renderQueue.size());
            animTarget = null;
        }
    }

    private boolean advanceDeadReckoning() {
        // No marker or zero velocity, e.g. after a snap-only history, stops the loop at once.
        if (displayedPoint == null) return false;
        if (velocityLat == 0 && velocityLng == 0) return false;
        long now = SystemClock.elapsedRealtime();
        // The first call only records the start and asks for another frame without moving.
        if (!animating) {
            animating = true;
            deadReckonStartMs = now;
            lastTickMs = now;
            return true;
        }
        if (now - deadReckonStartMs >= DEAD_RECKON_MS) {
            return false;
        }
        // Extrapolates by elapsed time, e.g. 5e-8 degrees/ms over a 16 ms frame adds 8e-7 degrees;
        // at least 1 ms is used.
        long dt = Math.max(1, now - lastTickMs);
        lastTickMs = now;
        double lat = displayedPoint.getLat() + velocityLat * dt;
        double lng = displayedPoint.getLng() + velocityLng * dt;
        displayedPoint = new LatLon(lat, lng);
        mapEngine.updateMarker(carMarkerId, displayedPoint, displayedHeading);
        return true;
    }

    private void snapTo(RenderTarget target) {
        // Clears everything pending so a snap never competes with queued segments.
        clearQueue();
        resetAnimation();
        displayedPoint = target.point;
        displayedHeading = target.heading;
        displayedTimeMs = target.timeMs;
        lastGpsTimeMs = target.gpsTimeMs;
        Log.d(TAG, "snapTo point=" + formatPoint(target.point));
        // addOrUpdateMarker is used so the first point creates the marker and a new icon is
        // applied.
        mapEngine.addOrUpdateMarker(carMarkerId, target.point, target.icon, target.heading, 0.5f, 0.5f);
    }

    private void moveCameraIfFollowing() {
        if (followMode == FOLLOW_CAR) {
            moveCameraToCar();
        }
    }

    private void moveCameraToCar() {
        // Uses the raw reported coordinates, not the animated position, so the camera goes to the
        // latest report.
        if (carInfo == null || mapEngine == null || !mapReady) return;
        LatLon point = new LatLon(AppUtil.toDouble(carInfo.getLat()), AppUtil.toDouble(carInfo.getLng()));
        mapEngine.moveCamera(point);
    }

    private void clearQueue() {
        renderQueue.clear();
    }

    private void resetAnimation() {
        animTarget = null;
        animFrom = null;
        animHeading = 0f;
        animStartMs = 0L;
        animDurationMs = 0L;
        lastTickMs = 0L;
        deadReckonStartMs = 0L;
        animating = false;
        if (handler != null) {
            handler.removeCallbacks(renderRunnable);
        }
    }

    private void resetCarState() {
        // Also drops the user location, so updateUserMarker draws nothing until the next fix.
        carInfo = null;
        locationData = null;
        clearState();
    }

    private void clearState() {
        clearQueue();
        resetAnimation();
        displayedPoint = null;
        displayedHeading = 0f;
        displayedTimeMs = 0L;
        lastGpsTimeMs = 0L;
        pendingTarget = null;
        // Lets the next marker refresh re-centre the camera once.
        needsInitialCamera = true;
    }

    private void applyLocateState() {
        CarNetDataOperate.getInstance().setForeground(locationEnabled);
        if (locationEnabled) {
            // Enabling clears marker state, so the next point snaps, and asks for fresh data at
            // once; disabling only turns the foreground flag off.
            clearState();
            CarNetDataOperate.getInstance().poll();
        }
    }

    private long computeDuration(RenderTarget target) {
        if (animating) {
            return fastDuration(displayedPoint, target.point);
        }
        // e.g. GPS times 10 s apart give 10000 ms, 30 s gives 25000, 0.5 s gives 800.
        long gpsDt = target.gpsTimeMs - lastGpsTimeMs;
        if (gpsDt > 0) {
            // GPS 时间有效，按 GPS 的时间差来决定动画时长，尽量贴合真实运动。
            return Math.max(MIN_DURATION_MS, Math.min(MAX_DURATION_MS, gpsDt));
        }
        // GPS 时间不可用时退回本地时间差。
        long dt = target.timeMs - displayedTimeMs;
        // Local difference is the time since the last reached target was received; a non-positive
        // value falls back to the distance estimate.
        return dt <= 0 ? distanceDuration(displayedPoint, target.point) : Math.max(MIN_DURATION_MS, Math.min(MAX_DURATION_MS, dt));
    }

    private void computeVelocity(LatLon from, LatLon to, long durationMs) {
        // Missing points or zero duration leave zero velocity, which disables dead reckoning.
        if (from == null || to == null || durationMs <= 0) {
            velocityLat = 0;
            velocityLng = 0;
            return;
        }
        velocityLat = (to.getLat() - from.getLat()) / durationMs;
        velocityLng = (to.getLng() - from.getLng()) / durationMs;
    }

    private long distanceDuration(LatLon from, LatLon to) {
        // 按每米 12ms 估算动画时长
        double meters = haversineDistance(from, to);
        long ms = (long) (meters * 12.0);
        return Math.max(MIN_DURATION_MS, Math.min(MAX_DURATION_MS, ms));
    }

    private long fastDuration(LatLon from, LatLon to) {
        // 8 ms per metre, e.g. 50 m gives 400 ms, 200 m gives 1600, capped at 900.
        double meters = haversineDistance(from, to);
        long ms = (long) (meters * 8.0);
        return Math.max(FAST_MIN_MS, Math.min(FAST_MAX_MS, ms));
    }

    private double haversineDistance(LatLon a, LatLon b) {
        // Haversine great-circle distance in metres on a sphere of mean Earth radius.
        double r = 6371000.0;
        double lat1 = Math.toRadians(a.getLat());
        double lat2 = Math.toRadians(b.getLat());
        double dLat = Math.toRadians(b.getLat() - a.getLat());
        double dLng = Math.toRadians(b.getLng() - a.getLng());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2)
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double c = 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
        return r * c;
    }

    private int classifyDistance(RenderTarget target) {
        LatLon from = getLastTarget();
        // Unreachable from showCarMarker, which snaps first when nothing is displayed, but still
        // defaults to a snap.
        if (from == null) return RESULT_SNAP;
        double dist = haversineDistance(from, target.point);
        if (dist < NEAR_METERS) return RESULT_IGNORE;
        if (dist > FAR_METERS) return RESULT_SNAP;
        return RESULT_ANIMATE;
    }

    private String distanceText(LatLon from, LatLon to) {
        return String.valueOf(haversineDistance(from, to));
    }


    private CarInfoBean getCarInfo() {
        return SessionManager.getInstance().getCurrentCar();
    }

    private LatLon getLastTarget() {
        // The newest queued target is the point the marker will end at, so new points are judged
        // against it.
        RenderTarget last = renderQueue.peekLast();
        return last != null ? last.point : displayedPoint;
    }

    private float normalizeAngle(float angle) {
        // Java's % keeps the sign, e.g. -90 stays -90 and is shifted to 270; 360 becomes 0.
        float result = angle % 360f;
        return result < 0 ? result + 360f : result;
    }

    private float interpolateAngle(float from, float to, float fraction) {
        // Turns the short way, e.g. 350 to 10 gives delta 20; halfway is 360, normalised to 0.
        float delta = (to - from + 540f) % 360f - 180f;
        return normalizeAngle(from + delta * fraction);
    }

    private LatLon interpolatePoint(LatLon from, LatLon to, float fraction) {
        // Linear in degrees, not along a great circle.
        return new LatLon(
                from.getLat() + (to.getLat() - from.getLat()) * fraction,
                from.getLng() + (to.getLng() - from.getLng()) * fraction
        );
    }

    private void setKeepScreenOn(boolean keep) {
        Activity activity = getActivity();
        if (activity == null) return;
        Window window = activity.getWindow();
        if (window == null) return;
        if (keep) {
            // Keeps the screen on while the fragment is resumed; onPause and onDestroyView clear
            // it.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Immutable snapshot of one reported car position with its receipt time, parsed GPS time (0
     * when missing) and raw GPS text.
     */
    private static final class RenderTarget {
        final LatLon point;
        final int icon;
        final float heading;
        final long timeMs;
        final long gpsTimeMs;
        final String gpsTimeText;

        RenderTarget(LatLon point, int icon, float heading, long timeMs, long gpsTimeMs, String gpsTimeText) {
            this.point = point;
            this.icon = icon;
            this.heading = heading;
            this.timeMs = timeMs;
            this.gpsTimeMs = gpsTimeMs;
            this.gpsTimeText = gpsTimeText;
        }
    }

    /**
     * Used only by parseGpsTime; default locale and default time zone.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
}
