/*
 * Shows the current car's position on a Baidu map, with its address, GPS time and locate type,
 * plus the phone user's own position. Car fixes arrive from two places: a realtime API poll that
 * re-posts itself every 10 seconds while the page is visible, and pushed TcpCarState updates from
 * CarStateManager. Both go through handleCarNowInfo. It converts each fix, fills in intermediate
 * points when the car jumped far, and queues them in pendingPoints. The queue is drained one point
 * every 200 ms by a Handler chain that moves the marker and then schedules the next point. The
 * Handler is created in findViews, so findViews must run before init, the click handlers, or any
 * method that posts to it.
 */
package com.dev.lei.view.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.R;
import com.dev.lei.listener.CarStateListener;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarNowInfoBean;
import com.dev.lei.mode.bean.CarPointBean;
import com.dev.lei.mode.bean.CarType;
import com.dev.lei.mode.bean.MapBean;
import com.dev.lei.mode.bean.TcpCarState;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.operate.CarStateManager;
import com.dev.lei.operate.LocationHelper;
import com.dev.lei.operate.LockOperator;
import com.dev.lei.operate.TrackPointFactory;
import com.dev.lei.util.ClickControl;
import com.dev.lei.util.MapUtil;
import com.dev.lei.util.TitleBarUtil;
import com.dev.lei.utils.PermissionsChecker;
import com.dev.lei.utils.CoordinateConverter2;
import com.dev.lei.utils.AppGlobal;
import com.dev.lei.utils.SpeedParser;
import com.dev.lei.view.adapter.MapChooserAdapter;
import com.dev.lei.viewHaodel.ViewHolder;
import com.dev.lei.view.ui.CarDriveRecordActivity;
import com.dev.lei.view.ui.MessageNewActivity;
import com.dev.lei.view.ui.RailListActivity;
import com.dev.lei.view.widget.CarNumberView;
import com.dev.lei.view.widget.LazyFragmentPagerAdapter;
import com.dev.lei.view.widget.LazyViewPager;
import com.dev.lei.view.TitleBar;
import com.dev.lei.view.widget.ZLGpsTipView;
import com.dev.lei.view.widget.MapChooserDialog;
import com.rennefen.map.api.bean.LatLon;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CarLocationFragment extends BaseFragment implements LazyFragmentPagerAdapter.LazyPage, CarStateListener {

    /**
     * Public so the pager can read it; getTitleResId returns it.
     */
    public int titleResId = R.string.title_wz;
    /**
     * Handler message carrying one queued CarPointBean to draw; see dispatchNextPoint.
     */
    private static final int MSG_CAR_POINT = 1;
    /**
     * Handler message fired after 20 s without map touches to re-center on the car; see
     * resetIdleTimer.
     */
    private static final int MSG_IDLE_MOVE_TO_CAR = 2;
    private static final int FOLLOW_MY_LOCATION = 0;
    private static final int FOLLOW_CAR = 1;

    MapView mapView;
    BaiduMap baiduMap;
    CarNumberView carNumberView;
    TextView lastLocationTimeText;
    TextView addressText;
    LinearLayout recordLayout;
    LinearLayout carRailLayout;
    LinearLayout zoomInLayout;
    LinearLayout zoomOutLayout;
    LinearLayout carLocationLayout;
    LinearLayout findCarLayout;
    LinearLayout myLocationLayout;
    LinearLayout refreshLayout;

    Marker carMarker;
    Marker userMarker;
    /**
     * FIFO of car positions waiting to be drawn. Points are appended by
     * handleCarNowInfo/addPointFromNow and taken from index 0 by dispatchNextPoint; a
     * copy-on-write list lets the poll callback and the handler touch it without explicit locking.
     */
    CopyOnWriteArrayList<CarPointBean> pendingPoints = new CopyOnWriteArrayList<>();
    LocationHelper locationHelper = new LocationHelper();
    private PermissionsChecker permissionsChecker;
    Handler handler;
    /**
     * Last point actually drawn by updateCarMarker; used to re-center, to redraw after map
     * rotation, and for the navigation hand-off.
     */
    private CarPointBean currentCarPoint;

    /**
     * Latest converted fix and the one before it; when both are set, a jump between them decides
     * whether intermediate points are generated.
     */
    LatLng currentLatLng;
    LatLng previousLatLng;
    CarPointBean previousCarPoint;
    /**
     * Map rotation in degrees, cached from map status callbacks so the car icon can be turned
     * relative to the rotated map.
     */
    private float mapRotate = 0f;
    private LazyViewPager mapPager;
    GeoCoder geoCoder;
    MapChooserDialog mapChooserDialog;
    private TitleBar titleBar;
    /**
     * Decides whether a new phone location fix recenters the map; FOLLOW_CAR leaves the map on the
     * car.
     */
    private int followMode = FOLLOW_CAR;
    /**
     * The first phone fix and the first drawn car point each recenter the map once, even in the
     * other follow mode.
     */
    private boolean firstLocate = true;
    private boolean firstCarLocate = true;
    private double latLngOffset = 0;
    private RelativeLayout locationLayout;
    private ZLGpsTipView gpsTipView;
    private TextView locatedTypeText;
    private Circle accuracyCircle;
    private String pageName = getClass().getSimpleName();

    private void checkLocationPermission(boolean showHint) {
        // Returns silently before findViews has created the checker, and when ClickControl flags a
        // repeated fast click.
        if (permissionsChecker == null || ClickControl.isFastClick()) {
            return;
        }
        //检查是否有定位权限
        if (permissionsChecker.lacksPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // With showHint false a missing permission is ignored quietly, which is how onPageShow
            // asks on start without nagging.
            if (showHint) {
                LockOperator.getInstance().showHint(R.string.hint_permission_location);
            }
        } else {
            // Location results arrive in the listener registered in init, which places the user
            // marker.
            locationHelper.startLocation();
        }
    }

    private void initMap() {
        // Touches are routed to onMapTouch so the idle timer and the surrounding pager react to
        // map gestures.
        baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        baiduMap.setOnMapTouchListener(this::onMapTouch);//监听触屏事件
        // 初始化地理解析
        geoCoder = GeoCoder.newInstance();
        // Only reverse lookups are issued by this fragment (from handleCarNowInfo), so only that
        // callback does work.
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // The callback is asynchronous and may arrive after the fragment is detached,
                // hence the isAdded guard.
                if (reverseGeoCodeResult == null || !isAdded()) return;
                ReverseGeoCodeResult.AddressComponent addressDetail = reverseGeoCodeResult.getAddressDetail();
                if (addressDetail != null) {
                    //  详细地址
                    String provinceName = addressDetail.province;
                    String cityName = addressDetail.city;
                    String countyName = addressDetail.district;
                    String roadName = addressDetail.street;
                    String streetNumber = addressDetail.streetNumber;

                    // Parts are joined with no separator; the label is only replaced when the
                    // joined text is non-empty, so a failed lookup keeps the previous address.
                    String detailAddress = provinceName + cityName + countyName + roadName + streetNumber;
                    if (!TextUtils.isEmpty(detailAddress)) {
                        if (addressText != null) {
                            addressText.setText(detailAddress);
                        }
                    }
                }
            }
        });
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                if (!isAdded()) return;
                // Rotation is tracked live during gestures so a marker update in progress uses the
                // current angle.
                mapRotate = mapStatus.rotate;
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                if (!isAdded()) return;
                mapRotate = mapStatus.rotate;
                // Redrawing the current point after a gesture re-applies the icon rotation against
                // the new map rotation. It also advances the point queue, since updateCarMarker
                // calls dispatchNextPoint.
                if (null != currentCarPoint) {
                    updateCarMarker(currentCarPoint);
                }
            }
        });
        // Start at zoom level 17 with no target; the target comes later from the first car or
        // phone fix.
        MapStatus mapStatus = new MapStatus.Builder()
                .zoom(17).build();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }

    /**
     * 放大
     */
    private void onZoomInClick(View zoomInLayout) {
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
    }

    /**
     * 缩小
     */
    private void onZoomOutClick(View zoomOutClick) {
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
    }

    /**
     * 车
     */
    private void onCarLocationClick(View carLocationClick) {
        // Switching to car mode stops phone fixes from pulling the map away; nothing happens if no
        // car point has been drawn yet.
        followMode = FOLLOW_CAR;
        moveMapToCar();
    }

    /**
     * 我
     */
    private void onMyLocationClick(View myLocationLayout) {
        // Centering happens on the next phone fix from the location listener, not here, because
        // followMode is now FOLLOW_MY_LOCATION.
        followMode = FOLLOW_MY_LOCATION;
        checkLocationPermission(true);
    }


    /**
     * 刷新
     */
    private void onRefreshClick(View refreshLayout) {
        CarInfoBean rInfo = getCurrentCar();
        // Roll-call is only sent when a car is selected and its last drawn point is online;
        // otherwise an offline hint is shown. The new position itself arrives later via poll or
        // push.
        if (rInfo != null && currentCarPoint != null && currentCarPoint.isOnline()) {
            showLoadingDialog(true);
            ApiClient.getInstance().rollCall(rInfo.getCarId(), new ResultCallback<Object>() {
                @Override
                public void onSuccess(Object o, String toastMsg) {
                    showLoadingDialog(false);
                    ToastUtils.showShort(toastMsg);
                }

                @Override
                public void onError(int code, String toastMsg, Throwable error) {
                    showLoadingDialog(false);
                    ToastUtils.showShort(toastMsg);
                }
            });
        } else {
            ToastUtils.showShort(R.string.hint_offline_desc);
        }
    }

    /**
     * 查找车
     */
    private void showMapChooser(View findCarLayout) {
        String address = addressText.getText().toString();
        // The address label must have text, which effectively means a reverse lookup has succeeded
        // at least once.
        if (!isAdded() || StringUtils.isEmpty(address)) {
            return;
        }
        // With no car point, there is nothing to navigate to, so the request falls back to a
        // location permission check.
        if (currentCarPoint == null) {
            checkLocationPermission(true);
            return;
        }
        List<MapBean> mapApps = MapUtil.getMap();
        MapChooserAdapter mapChooserAdapter = new MapChooserAdapter<MapBean>(getContext(), mapApps, R.layout.item_goto_map) {
            private void openMap(MapBean map, String address, View view) {
                mapChooserDialog.dismiss();
                // A map entry of type 1 is handed to MapUtil.invokingBD; any other type goes to
                // invokingGD. Both get the address text and the car's latitude/longitude as
                // strings.
                if (map.getType() == 1) {
                    MapUtil.invokingBD(CarLocationFragment.this.getContext().getPackageName(), address, "" + currentCarPoint.getLatLng().getLat(), "" + currentCarPoint.getLatLng().getLng());
                } else {
                    MapUtil.invokingGD(CarLocationFragment.this.getContext().getPackageName(), address, "" + currentCarPoint.getLatLng().getLat(), "" + currentCarPoint.getLatLng().getLng());
                }
            }

            @Override
            public void bindView(ViewHolder holder, final MapBean map, int position) {
                TextView mapText = (TextView) holder.getView(R.id.tv_map);
                mapText.setText(map.getName());
                mapText.setOnClickListener(v -> openMap(map, address, v));
            }
        };
        mapChooserDialog = new MapChooserDialog(getContext(), mapChooserAdapter);
        mapChooserDialog.show();
    }

    private void onMapTouch(MotionEvent event) {
        switch (event.getAction()) {
            // A finger down cancels pending idle re-centering and locks the ViewPager so map
            // panning does not swipe pages.
            case MotionEvent.ACTION_DOWN: {
                handler.removeMessages(MSG_IDLE_MOVE_TO_CAR);
                if (null != mapPager) {
                    mapPager.setCanScroll(false);
                }
            }
            break;
            case MotionEvent.ACTION_UP:
            // Lifting or cancelling the gesture restarts the 20 s idle countdown and unlocks the
            // pager.
            case MotionEvent.ACTION_CANCEL: {
                resetIdleTimer();
                if (null != mapPager) {
                    mapPager.setCanScroll(true);
                }
            }
        }
    }

    private void addCarMarker(MarkerOptions markerOption) {
        // Runs through handler.post from updateCarMarker, so carMarker stays null until the posted
        // runnable executes.
        carMarker = (Marker) baiduMap.addOverlay(markerOption);
    }


    /**
     * False for the CarType 24 and 30 variants; for them the idle auto-recentering is never
     * scheduled.
     */
    private boolean supportsRealtimeRefresh() {
        return !CarType.isCar24() && !CarType.isCar30();
    }

    private void resetIdleTimer() {
        if (supportsRealtimeRefresh()) {
            // Removing before sending keeps at most one idle message queued, so each touch
            // restarts a full 20 000 ms wait. When it fires, the handler re-centers and calls this
            // again, repeating every 20 s while the map is untouched.
            handler.removeMessages(MSG_IDLE_MOVE_TO_CAR);
            handler.sendEmptyMessageDelayed(MSG_IDLE_MOVE_TO_CAR, 20 * 1000);
        }
    }

    private void clearCarData() {
        // Dropping queued points and both previous positions means the next fix is drawn directly
        // instead of being interpolated from a stale location.
        pendingPoints.clear();
        previousCarPoint = null;
        currentLatLng = null;
        previousLatLng = null;
        // Replays the latest pushed car state, if any, so the map is repopulated right away rather
        // than waiting for the next poll.
        if (CarStateManager.getInstance().getCarState() != null) {
            onCarStateUpdate(CarStateManager.getInstance().getCarState());
        }
    }

    private void moveMapToCar() {
        if (currentCarPoint == null) {
            return;
        }
        // Builds a status with only a target, so zoom and rotation are kept as they are.
        if (!isAdded() || isDetached()) return;
        MapStatus mapStatus = new MapStatus.Builder()
                .target(toLatLng(currentCarPoint.getLatLng())).build();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }

    private static LatLng toLatLng(LatLon point) {
        return new LatLng(point.getLat(), point.getLng());
    }

    /**
     * Draws one queued point and then pulls the next one, so together with dispatchNextPoint this
     * forms a self-continuing animation loop. The loop ends when pendingPoints is empty.
     */
    private void updateCarMarker(CarPointBean point) {
        if (!isAdded()) return;
        currentCarPoint = point;
        // The icon reflects online state on every update, so a car going offline changes look on
        // its next point.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(point.isOnline() ? R.drawable.car_locate_true : R.drawable.car_locate_false);
        if (null == carMarker) {
            // Rotation is 360 minus the parsed heading plus the map rotation. For a heading of 90
            // on an unrotated map the icon turns by 270; with the map at 30 it is 300.
            MarkerOptions markerOption = new MarkerOptions().position(toLatLng(point.getLatLng()))
                    .rotate(360 - SpeedParser.parseDirection(point.getDirect()) + mapRotate)
                    .perspective(true)
                    .anchor(0.5f, 0.5f)
                    .icon(bitmapDescriptor);
            handler.post(() -> addCarMarker(markerOption));
            // The 500 m translucent red circle marks an approximate position and is shown only for
            // LBS fixes, hidden for GPS.
            CircleOptions circleOptions = new CircleOptions()
                    .center(toLatLng(point.getLatLng()))
                    .radius(500)
                    .fillColor(0x20FF0000);
            accuracyCircle = (Circle) baiduMap.addOverlay(circleOptions);
            accuracyCircle.setVisible(point.isLBS());
        } else {
            carMarker.setIcon(bitmapDescriptor);
            carMarker.setPosition(toLatLng(point.getLatLng()));
            carMarker.setRotate(360 - SpeedParser.parseDirection(point.getDirect()) + mapRotate);
            carMarker.setPerspective(true);
            if (null != accuracyCircle) {
                accuracyCircle.setCenter(toLatLng(point.getLatLng()));
                accuracyCircle.setVisible(point.isLBS());
            }
        }

        dispatchNextPoint();
        // Only the very first drawn point forces the map onto the car; later points move the
        // marker without panning.
        if (firstCarLocate) {
            firstCarLocate = false;
            moveMapToCar();
        }
    }

    private void handleCarNowInfo(List<CarNowInfoBean> carNowInfoBeans) {
        CarInfoBean rInfo = getCurrentCar();
        // Updates are ignored while the page is hidden. Returning here also skips scheduleCarPoll,
        // so the poll chain stops until onResume or onPageShow posts pollTask again.
        if (!pageVisible || rInfo == null) return;
        if (!isAdded()) {
            return;
        }
        print("showCarState: " + rInfo.getPlateNo() + "::" + pendingPoints.size());
        // Only the first element is read, so callers must pass a non-empty list; it is also stored
        // globally as the current info.
        CarNowInfoBean carNowInfoBean = carNowInfoBeans.get(0);
        AppGlobal.getInstance().setCarNowInfo(carNowInfoBean);
        // A fix counts as located if it is either GPS-located or LBS-located (flag value 1). The
        // GPS tip is shown only for an online car without any fix.
        boolean locate = carNowInfoBean.isIsLocate() || carNowInfoBean.getIsLbsLocate() == 1;
        gpsTipView.setVisibility(carNowInfoBean.isIsOnline() &&  !locate ? View.VISIBLE : View.GONE);
        gpsTipView.setVisibility(carNowInfoBean.isIsOnline() && !locate ? View.VISIBLE : View.GONE);
        locatedTypeText.setVisibility(locate ? View.VISIBLE : View.GONE);
        if (carNowInfoBean.isIsLocate()) {// 定位成功
            locatedTypeText.setText("已定位(GPS)");
        } else if (carNowInfoBean.getIsLbsLocate() == 1) {// Lbs定位成功
            locatedTypeText.setText("已定位(LBS)");
        }
        // Server coordinates are strings, parsed and run through CoordinateConverter2 before use
        // on the Baidu map.
        double[] latLng = CoordinateConverter2.convert(Double.parseDouble(carNowInfoBean.getLat()), Double.parseDouble(carNowInfoBean.getLng()));
        // The old current position becomes the previous one before the new fix overwrites it, so
        // consecutive fixes can be compared.
        if (null != currentLatLng) {
            previousLatLng = new LatLng(currentLatLng.latitude, currentLatLng.longitude);
            previousCarPoint = new CarPointBean();
            previousCarPoint.setOnline(carNowInfoBean.isIsOnline());
            previousCarPoint.setDirect(carNowInfoBean.getDirect());
            previousCarPoint.setLBS(carNowInfoBean.getIsLbsLocate() == 1);
            previousCarPoint.setLatLng(new LatLon(currentLatLng.latitude, currentLatLng.longitude));
        }
        currentLatLng = new LatLng(latLng[0] + latLngOffset, latLng[1] + latLngOffset);
        // 两点距离较大时补点，否则直接加入当前点
        if (null != previousLatLng) {
            // Squared distance in degrees, with no square root. Example: moving 0.0001 in both
            // latitude and longitude gives 1e-8 + 1e-8 = 2e-8, which is not above the threshold,
            // so the point is added directly. A move of 0.0002 in latitude alone gives 4e-8 and
            // triggers interpolation.
            double diff = (currentLatLng.latitude - previousLatLng.latitude) * (currentLatLng.latitude - previousLatLng.latitude) + (currentLatLng.longitude - previousLatLng.longitude) * (currentLatLng.longitude - previousLatLng.longitude);
            // Interpolated points are only added while fewer than 1000 are queued; past that, the
            // fix is appended as a single point instead.
            if (diff > 2e-08 && pendingPoints.size() < 1000) {
                pendingPoints.addAll(TrackPointFactory.interpolate(previousLatLng, currentLatLng, carNowInfoBean.isIsOnline(), carNowInfoBean.getDirect(), carNowInfoBean.getIsLbsLocate() == 1));
                dispatchNextPoint();
            } else {
                addPointFromNow(carNowInfoBean);
            }
        } else {
            addPointFromNow(carNowInfoBean);
        }
        // The lookup result lands asynchronously in the GeoCoder listener from initMap, which
        // fills addressText.
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption().location(currentLatLng);
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
        lastLocationTimeText.setText(getString(R.string.gps_time, carNowInfoBean.getGpsTime()));
        // Re-arms the 10 s poll after every handled fix, whether it came from a poll or from a
        // push.
        scheduleCarPoll();
    }

    private void showEmptyState() {
        if (!isAdded()) {
            return;
        }
        // Clearing the map removes all overlays, so the marker references are nulled to make the
        // next updates add fresh ones.
        baiduMap.clear();
        carMarker = null;
        accuracyCircle = null;
        userMarker = null;
        lastLocationTimeText.setText("");
        addressText.setText(R.string.hint_empty_car_location);
        gpsTipView.setVisibility(View.GONE);
        locatedTypeText.setVisibility(View.GONE);
    }

    private void updateRailButton() {
        CarInfoBean currentCar = getCurrentCar();
        if (null == carRailLayout) return;
        // The rail button is hidden for the CarType 24 and 30 variants, with no current car, for
        // an authorized car, or when the car has no GPS info.
        carRailLayout.setVisibility((CarType.isCar24() ||
                CarType.isCar30() ||
                (currentCar == null || currentCar.isAuthorizeCar() || currentCar.getGps() == null)
                ? View.INVISIBLE
                : View.VISIBLE));
    }

    protected void scheduleCarPoll() {
        // Removing first keeps only one pending poll; when hidden, the chain is simply not
        // renewed.
        handler.removeCallbacks(pollTask);
        if (pageVisible) {
            handler.postDelayed(pollTask, 10 * 1000);
        }
    }

    /**
     * Each run fetches realtime data; its success path goes through handleCarNowInfo, which
     * re-arms the poll.
     */
    Runnable pollTask = this::requestCarLocation;

    /**
     * Queues the current position as a single point using the fix's own online, heading and LBS
     * flags. The queue is then advanced, so an idle animation loop restarts.
     */
    private void addPointFromNow(CarNowInfoBean carNowInfoBean) {
        CarPointBean carPoint = new CarPointBean();
        carPoint.setOnline(carNowInfoBean.isIsOnline());
        carPoint.setDirect(carNowInfoBean.getDirect());
        carPoint.setLatLng(new LatLon(currentLatLng.latitude, currentLatLng.longitude));
        carPoint.setLBS(carNowInfoBean.getIsLbsLocate() == 1);
        pendingPoints.add(carPoint);
        dispatchNextPoint();
    }

    private void adjustBottomLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationLayout.getLayoutParams();
        // -1 is RelativeLayout's TRUE value, pinning the location panel to the bottom of its
        // parent.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.w20);
        locationLayout.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams carLocationLayoutLayoutParams = (RelativeLayout.LayoutParams) zoomOutLayout.getLayoutParams();
        // Moves the zoom-out control up by the h600 dimension to clear the bottom panel after the
        // layout change.
        carLocationLayoutLayoutParams.setMargins(0, 0, (int) getResources().getDimension(R.dimen.w30), (int) getResources().getDimension(R.dimen.h600));
        zoomOutLayout.setLayoutParams(carLocationLayoutLayoutParams);
    }

    private CarInfoBean getCurrentCar() {
        return AppGlobal.getInstance().getCurrentCar();
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void findViews(View rootView) {
        mapView = rootView.findViewById(R.id.mapView);
        titleBar = rootView.findViewById(R.id.title_bar);
        carNumberView = rootView.findViewById(R.id.car_number);
        carNumberView.hideIconForCar21();
        lastLocationTimeText = rootView.findViewById(R.id.tv_last_location_time);
        addressText = rootView.findViewById(R.id.tv_address);
        recordLayout = rootView.findViewById(R.id.ll_record);
        carRailLayout = rootView.findViewById(R.id.ll_car_rail);
        zoomInLayout = rootView.findViewById(R.id.ll_zoom_in);
        zoomOutLayout = rootView.findViewById(R.id.ll_zoom_out);
        carLocationLayout = rootView.findViewById(R.id.ll_car_location);
        findCarLayout = rootView.findViewById(R.id.ll_find_car);
        myLocationLayout = rootView.findViewById(R.id.ll_my_location);
        refreshLayout = rootView.findViewById(R.id.ll_refresh);
        locationLayout = rootView.findViewById(R.id.ll_location);
        gpsTipView = rootView.findViewById(R.id.v_gps_tip);
        locatedTypeText = rootView.findViewById(R.id.tv_located);
        // 拦截触摸事件，防止点击穿透到地图
        getView(R.id.tv_back_left).setOnTouchListener((view, event) -> true);
        getView(R.id.tv_back_right).setOnTouchListener((view, event) -> true);
        permissionsChecker = new PermissionsChecker(Utils.getApp());
        // Runs on the thread that created the fragment's views. It handles two message kinds: one
        // drawn queued point, and the idle re-center that re-arms itself.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_CAR_POINT:
                        if (msg.obj instanceof CarPointBean) {
                            CarPointBean carPoint = (CarPointBean) msg.obj;
                            updateCarMarker(carPoint);
                        }
                        break;
                    case MSG_IDLE_MOVE_TO_CAR:
                        moveMapToCar();
                        resetIdleTimer();
                        break;
                }
            }
        };
        // Title bars are chosen per CarType: type 25 gets a plain title, type 26 a title with a
        // message button. Other types hide the bar and decide whether the GPS tip view reserves
        // status bar space.
        if (CarType.isCar25()) {
            titleBar.setVisibility(View.VISIBLE);
            TitleBarUtil.setTitleBar(titleBar, "位置查询", false, null);
        } else if (CarType.isCar26()) {
            titleBar.setVisibility(View.VISIBLE);
            TitleBarUtil.setTitleBar(titleBar, "位置", false, new TitleBar.ImageAction(R.drawable.icon_msg) {
                @Override
                public void performAction(View v) {
                    MessageNewActivity.start();
                }
            });
        } else {
            titleBar.setVisibility(View.GONE);
            if (CarType.isCar4() || CarType.isCar8() || CarType.isCar19() || CarType.isCar13()) {
                gpsTipView.setStatusBarVisible(false);
            } else {
                gpsTipView.setStatusBarVisible(true);
            }
        }
        // CarType 17 hides the record and find entries and re-lays the bottom panel; types 20, 21
        // and 31 only get the re-layout.
        if (CarType.isCar17()) {
            getView(R.id.tv_record).setVisibility(View.GONE);
            getView(R.id.iv_line).setVisibility(View.GONE);
            getView(R.id.tv_find).setVisibility(View.GONE);
            adjustBottomLayout();
        }
        if (CarType.isCar20() || CarType.isCar21() || CarType.isCar31()) {
            adjustBottomLayout();
        }
    }

    @Override
    public int getTitleResId() {
        return titleResId;
    }

    /**
     * 设置所在的ViewPager，触摸地图时禁止其滑动
     */
    public void setMapPager(LazyViewPager mapPager) {
        // Held so onMapTouch can stop the pager from scrolling while the map is being dragged.
        this.mapPager = mapPager;

    }

    @Override
    protected void init() {
        // Must run after findViews: initMap needs mapView and the listeners registered here use
        // the handler.
        initMap();
        CarStateManager.getInstance().addListener(this);
        locationHelper.setLocationListener(0, new com.baidu.location.BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(com.baidu.location.BDLocation location) {
                if (!isAdded()) return;
                print("onReceiveLocation -lat:-" + location.getLatitude() + "-lng:-" + location.getLongitude());
                // The first phone fix adds the user marker through handler.post, like the car
                // marker; later fixes only move it.
                if (null == userMarker) {
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_user_location);
                    MarkerOptions markerOption = new MarkerOptions().position(new LatLng(location.getLatitude(), location.getLongitude()))
                            .perspective(true)
                            .icon(bitmapDescriptor);
                    handler.post(() -> addUserMarker(markerOption));
                } else {
                    userMarker.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
                    userMarker.setPerspective(true);
                }
                // The first phone fix always centers the map; after that, only in
                // FOLLOW_MY_LOCATION mode.
                if (firstLocate || followMode == FOLLOW_MY_LOCATION) {
                    firstLocate = false;
                    MapStatus mapStatus = new MapStatus.Builder()
                            .target(new LatLng(location.getLatitude(), location.getLongitude())).build();
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
                }
            }

            private void addUserMarker(MarkerOptions markerOption) {
                userMarker = (Marker) baiduMap.addOverlay(markerOption);
            }
        });
        // Starts the first 20 s idle countdown.
        resetIdleTimer();
    }

    protected void dispatchNextPoint() {
        // Takes the oldest point and delivers it 200 ms later. Removing an already queued
        // MSG_CAR_POINT first means a new dispatch replaces one still waiting, and that replaced
        // point is not drawn.
        if (!pendingPoints.isEmpty()) {
            CarPointBean carPoint = pendingPoints.remove(0);
            Message message = Message.obtain();
            message.what = MSG_CAR_POINT;
            message.obj = carPoint;
            handler.removeMessages(MSG_CAR_POINT);
            handler.sendMessageDelayed(message, 200);
        }
    }

    @Override
    public void onCarStateUpdate(TcpCarState carState) {
        // Pushed state is wrapped as a one-item list so it shares the poll's handling path.
        List<CarNowInfoBean> list = new ArrayList<>();
        list.add(carState.convertInfoBean());
        handleCarNowInfo(list);
    }

    @Override
    protected void initEvent() {
        recordLayout.setOnClickListener(v -> {
            // Fast repeated taps are dropped. The drive record opens only when the current car has
            // GPS info, while the rail list needs just a selected car.
            if (ClickControl.isFastClick()) return;
            CarInfoBean car = AppGlobal.getInstance().getCurrentCar();
            if (car != null && car.getGps() != null) {
                CarDriveRecordActivity.start();
            }
        });
        carRailLayout.setOnClickListener(v -> {
            if (ClickControl.isFastClick()) return;
            CarInfoBean car = AppGlobal.getInstance().getCurrentCar();
            if (car != null) {
                RailListActivity.start();
            }
        });
        zoomInLayout.setOnClickListener(this::onZoomInClick);
        zoomOutLayout.setOnClickListener(this::onZoomOutClick);
        carLocationLayout.setOnClickListener(this::onCarLocationClick);
        myLocationLayout.setOnClickListener(this::onMyLocationClick);
        refreshLayout.setOnClickListener(this::onRefreshClick);
        findCarLayout.setOnClickListener(this::showMapChooser);
    }

    @Override
    protected int setViewId() {
        return R.layout.car8_loaction_fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null clears every pending message and runnable, including the poll and idle
            // timers, so none fire after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (locationHelper != null) {
            // Stops phone location updates when the view goes away, before onDestroy tears down
            // the map.
            locationHelper.stopLocation();
        }
    }

    @Override
    public void onPageShow(boolean isStartFragment, String desc) {
        super.onPageShow(isStartFragment, desc);
        if (isAdded()) {
            // Each time the page is shown, old queue and positions are reset and the latest pushed
            // state is replayed.
            clearCarData();// 清除之前的点和数据
            if (isStartFragment) {
                checkLocationPermission(false);
                // Only the start fragment kicks off polling here; the first request goes out after
                // 500 ms.
                handler.postDelayed(pollTask, 500);
            }
            updateRailButton();
            moveMapToCar();
        }
        print("onPageShow222:" + pageVisible + " desc:" + desc);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // 页面埋点统计，结束统计
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        //页面埋点统计，开始统计
        MobclickAgent.onPageStart(pageName);
        // Restarts polling 500 ms after resume, replays the last pushed state, and shows the
        // refresh button only when the global flag allows it.
        handler.postDelayed(pollTask, 500);
        if(CarStateManager.getInstance().getCarState()!=null){
            onCarStateUpdate(CarStateManager.getInstance().getCarState());
        }
        refreshLayout.setVisibility(AppGlobal.getInstance().isRefreshEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dropping queued points on stop prevents a backlog of old movement from animating when
        // the page returns.
        clearCarData();// 清除之前的点和数据
    }

    protected void requestCarLocation() {
        CarInfoBean rInfo = getCurrentCar();
        if (rInfo != null) {
            // The plate/number view is updated even when polling is disabled.
            carNumberView.setValue(rInfo.getCarId());
        }
        // Returning here does not reschedule, so the poll chain stays stopped while the global
        // flag is set.
        if (AppGlobal.getInstance().isLocationPollDisabled()) {
            return;
        }

        if (isAdded() && pageVisible) {
            if (rInfo != null) {
                ApiClient.getInstance().getCarRealtime(rInfo.getCarId(), false, new ResultCallback<List<CarNowInfoBean>>() {
                    @Override
                    public void onSuccess(List<CarNowInfoBean> carNowInfoBeans, String toastMsg) {
                        handleCarNowInfo(carNowInfoBeans);
                    }

                    @Override
                    public void onError(int code, String toastMsg, Throwable error) {
                        // On failure the poll is re-armed first so retries continue every 10 s,
                        // then the map and labels are reset to the empty state.
                        scheduleCarPoll();
                        showEmptyState();
                    }
                });
            }
        }
    }
}
