/*
 * Shows the route of one recorded drive on a Google map. initView hands the map fragment to
 * MapLoader, whose onMapReady callback stores the map and reads the current car and the
 * DriveRecordBean from the launching intent. After 500 ms it requests the track points between the
 * record's begin and end times. On success the points are converted into trackPoints and the
 * min/max fields are filled from them. The camera is then centred and zoomed to fit, and drawTrack
 * paints start and end markers plus a polyline.
 */
package com.dev.lei.view.ui;

import android.content.Intent;

import com.blankj.utilcode.util.ActivityUtils;
import com.dev.lei.R;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.DriveRecordBean;
import com.dev.lei.mode.bean.TrackListBean;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.ApiClient;
import com.dev.lei.operate.MapLoader;
import com.dev.lei.util.GeoHasher;
import com.dev.lei.utils.CoordinateConverter2;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class XingCheGuiJIActivity extends BaseActivity implements MapLoader.OnMapReadyListener {

    private GoogleMap googleMap;

    /**
     * Reused across loads: it is cleared at the start of each successful response and then read by
     * drawTrack.
     */
    private List<LatLng> trackPoints = new ArrayList<>();

    private CarInfoBean currentCar;

    private DriveRecordBean driveRecord;

    /**
     * Bounding box of the last non-empty list passed to computeBounds; read by the centre
     * calculation, computeZoomLevel and getDiagonalDistance.
     */
    private double maxLat, maxLng, minLat, minLng;

    private void loadTrack(DriveRecordBean driveRecordBean) {
        String beginTime = driveRecordBean.getBeginTime();
        String endTime = driveRecordBean.getEndTime();
        // currentCar is non-null here because onMapReady returns before scheduling this load when
        // it is null.
        ApiClient.getInstance().getTrackList(currentCar.getCarId(), beginTime, endTime, new ResultCallback<List<TrackListBean>>() {
            @Override
            public void onSuccess(List<TrackListBean> list, String message) {
                trackPoints.clear();
                for (int i = 0; i < list.size(); i++) {
                    TrackListBean gd = list.get(i);
                    // The converter returns {lat, lng}, and the map draws the converted pair
                    // rather than the raw one.
                    double[] latLng = CoordinateConverter2.convert(gd.getLat(), gd.getLng());
                    LatLng ll = new LatLng(latLng[0], latLng[1]);
                    trackPoints.add(ll);
                }
                // Nothing to draw without track points
                if (trackPoints.isEmpty()) {
                    return;
                }
                computeBounds(trackPoints);
                // Centre of the box; for example, latitudes 30.0 and 30.2 give 30.1.
                LatLng center = new LatLng((maxLat + minLat) / 2, (maxLng + minLng) / 2);
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, computeZoomLevel(trackPoints)));
                drawTrack(trackPoints);
            }

            @Override
            public void onError(int code, String message, Throwable t) {
            }
        });
    }

    // Picks a zoom level from the diagonal distance of the track bounds
    private int computeZoomLevel(List<LatLng> trackPoints) {
        // Recomputed here so the zoom never depends on a caller having filled the bounds first.
        computeBounds(trackPoints);
        double diagonal = getDiagonalDistance();
        int[] ZOOM_DIAGONAL = {10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000};
        for (int i = 0; i < ZOOM_DIAGONAL.length; i++) {
            int zoom = 24 - i;
            // Picks the first threshold above the diagonal times 1000. For example, a scaled
            // diagonal of 300 first falls under 500 at index 5, giving zoom 19, which is returned
            // as 17. The loop's zoom runs from 24 down to 7, so 2 is always subtracted and results
            // span 22 to 5.
            if (ZOOM_DIAGONAL[i] - diagonal * 1000 > 0) {
                return zoom > 2 ? zoom - 2 : zoom;
            }
        }
        // Reached only when the scaled diagonal is at least 2000000.
        return 8;
    }

    private void computeBounds(List<LatLng> points) {
        // Null or empty input leaves the previous bounds untouched.
        if (points != null && points.size() > 0) {
            // Seeding with the first point, rather than with extreme constants, keeps all four
            // values inside the data.
            LatLng point0 = points.get(0);
            double lat = point0.latitude;
            double lng = point0.longitude;
            maxLat = lat;
            minLat = lat;
            maxLng = lng;
            minLng = lng;
            for (LatLng point : points) {
                lat = point.latitude;
                lng = point.longitude;
                if (lat > maxLat) {
                    maxLat = lat;
                }
                if (lat < minLat) {
                    minLat = lat;
                }
                if (lng > maxLng) {
                    maxLng = lng;
                }
                if (lng < minLng) {
                    minLng = lng;
                }
            }
        }
    }

    private void loadTrackForRecord() {
        loadTrack(driveRecord);
    }

    private void drawTrack(List<LatLng> points) {
        // Clearing first removes the markers and line of any earlier draw, so repeated loads don't
        // stack.
        googleMap.clear();
        // Needs a non-empty list; loadTrack returns before calling this when there are no points.
        LatLng start = trackPoints.get(0);
        LatLng end = trackPoints.get(trackPoints.size() - 1);
        BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(R.mipmap.car_travel_start);
        BitmapDescriptor endIcon = BitmapDescriptorFactory.fromResource(R.mipmap.car_travel_end);
        MarkerOptions startOptions = new MarkerOptions().position(start).icon(startIcon);
        MarkerOptions endOptions = new MarkerOptions().position(end).icon(endIcon);
        googleMap.addMarker(startOptions);
        googleMap.addMarker(endOptions);

        BitmapDescriptor icon = BitmapDescriptorFactory.fromAsset("wl_allow.png");
        List<BitmapDescriptor> list = new ArrayList<>();
        list.add(icon);

        // Semi-transparent red: in this ARGB int the top byte 0xaa is the alpha.
        PolylineOptions polylineOptions_green = new PolylineOptions()
                .width(15.0f)
                .color(0xaaff0000)
                .addAll(trackPoints)
                ;

        googleMap.addPolyline(polylineOptions_green);

    }


    public static void start(DriveRecordBean driveRecord) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), XingCheGuiJIActivity.class);
        // Without a record the activity still opens, but onMapReady finds no extra and draws
        // nothing.
        if (driveRecord != null) {
            intent.putExtra("key_intent", driveRecord);
        }
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void initData() {
        setTitle(getString(R.string.driver_track));

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        new MapLoader(mapFragment, this);
    }

    @Override
    protected int setViewId() {
        return R.layout.activity_drive_line_en;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        currentCar = user.getCurrentCar();
        driveRecord = (DriveRecordBean) getIntent().getSerializableExtra("key_intent");
        // Both are needed: the car supplies the id and the record supplies the time window.
        if (driveRecord == null || currentCar == null) {
            return;
        }
        // handler comes from BaseActivity; the track request starts 500 ms after the map is ready.
        handler.postDelayed(this::loadTrackForRecord, 500);
    }

    private double getDiagonalDistance() {
        return GeoHasher.getDistance(maxLat, maxLng, minLat, minLng);
    }

}
