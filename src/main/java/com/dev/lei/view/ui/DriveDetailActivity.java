/*
 * Replays a recorded trip on a map. The trip is read from the intent, its track points are fetched
 * between the trip's begin and end times, and the route is drawn with start, end and car markers.
 * A TrackPlayer moves the "car" marker, while the play button and seek bar follow it through the
 * player's listener. The track request and the map attach finish independently: whichever ends
 * last triggers drawTrack, coordinated through mapReady and pendingTrack. Lifecycle calls are
 * forwarded to the map engine, playback stops in onStop, and the engine is released in onDestroy.
 */
package com.dev.lei.view.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.R;
import com.dev.lei.app.MapBootstrap;
import com.dev.lei.app.MapManager;
import com.dev.lei.mode.bean.DriveRecordBean;
import com.dev.lei.mode.bean.TrackListBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.util.IntentUtils;
import com.dev.lei.utils.CoordinateConverter2;
import com.rennefen.map.api.bean.LatLon;
import com.rennefen.map.api.bean.TrackPoint;
import com.rennefen.map.api.core.TrackPlayListener;
import com.rennefen.map.api.core.TrackPlayer;
import com.rennefen.map.api.i.IMapEngine;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * 驾驶记录播放
 * */
public class DriveDetailActivity extends BaseActivity {
    private ImageView playButton;//开始按钮
    private BubbleSeekBar progressBar;
    private TextView descTextView;
    /**
     * Set only by onMapReady, 200 ms after the map attaches. drawTrack does nothing while it is
     * false.
     */
    private boolean mapReady;
    private TrackPlayer trackPlayer;
    private DriveRecordBean driveRecord;//行程对象
    private IMapEngine mapEngine;
    /**
     * Holds a track that arrived before the map was ready. onMapReady draws it and clears it.
     */
    private List<TrackListBean> pendingTrack;

    @Override
    protected int setViewId() {
        return R.layout.activity_drive_detail;
    }

    /**
     * 数据初始化
     * */
    @Override
    protected void initData() {
        setTitle(getString(R.string.base_driver_track));
        // Uses driveRecord set in initView, so initView must have run before this.
        loadTrack(driveRecord);
    }

    private void loadTrack(DriveRecordBean driveRecord) {
        showLoadingDialog(true);
        String beginTime = driveRecord.getBeginTime();
        String endTime = driveRecord.getEndTime();
        // The record's car id and both time strings go to the request exactly as read.
        ApiClient.getInstance().getTrackList(driveRecord.get_carId(), beginTime, endTime, new ResultCallback<List<TrackListBean>>() {
            @Override
            public void onSuccess(List<TrackListBean> result, String message) {
                // If the response wins the race with the map, the points are parked in
                // pendingTrack. A null or empty result draws nothing.
                if (mapReady) {
                    drawTrack(result);
                } else {
                    pendingTrack = result;
                }
                showLoadingDialog(false);

            }

            @Override
            public void onError(int code, String message, Throwable e) {
                showLoadingDialog(false);
                // The message and code are joined with no separator, for example "timeout" and 500
                // show as "timeout500".
                ToastUtils.showLong(message + code);
            }
        });
    }

    @Override
    protected void initEvent() {
        playButton.setOnClickListener(this::onPlayClick);
        progressBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Only user drags seek the player. The setProgress calls made from onProgress
                // therefore do not feed back into seekTo.
                if (fromUser) {
                    // Converts the bar position to a fraction: progress 25 with a max of 100 seeks
                    // to 0.25.
                    float prog = (float) progress / (float) progressBar.getMax();
                    trackPlayer.seekTo(prog);
                }
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
    }


    private void onPlayClick(View view) {
        trackPlayer.onClickPlay();
    }

    private void onMapReady() {
        // The engine is null if onDestroy ran before this delayed callback. In that case the map
        // is never marked ready.
        if (mapEngine == null) {
            return;
        }
        mapReady = true;
        mapEngine.setZoom(17f);
        if (pendingTrack != null) {
            drawTrack(pendingTrack);
            // Cleared so a later call cannot draw the same track twice.
            pendingTrack = null;
        }
    }
    /**
     * 绘制行程轨迹
     */
    private void drawTrack(List<TrackListBean> result) {
        if (result == null || result.isEmpty() || mapEngine == null || !mapReady) {
            return;
        }
        List<LatLon> pointList = new ArrayList<>();
        List<TrackPoint> trackPointList = new ArrayList<>();
        // Builds two lists with matching indices: LatLon points for the polyline, camera and
        // markers, and TrackPoints for the player.
        for (int i = 0; i < result.size(); i++) {
            TrackListBean t = result.get(i);
            LatLon point = new LatLon(t.getLat(), t.getLng());
            pointList.add(point);
            trackPointList.add(result.get(i).getTrackPoint());
        }
        trackPlayer.setTrack(trackPointList);
        mapEngine.setLevelAndCenter(pointList);
        mapEngine.drawTrack(pointList, 0xAAFF0000, 15, "wl_allow.png");
        // The start and end markers use the first and last points. A one-point track puts both
        // markers on the same spot.
        mapEngine.addOrUpdateMarker("start",pointList.get(0), R.mipmap.car_travel_start,0,0.5f,0.5f);
        mapEngine.addOrUpdateMarker("end",pointList.get(pointList.size()-1), R.mipmap.car_travel_end,0,0.5f,0.5f);
        TrackPoint start = trackPointList.get(0);
        // Uses the id "car", the same id the TrackPlayer was built with. The rotation is 360 minus
        // the heading, so a heading of 90 gives 270.
        mapEngine.addOrUpdateMarker("car", start.getPoint(), R.drawable.car_locate_true,360-start.getDirect(),0.5f,0.5f);

        mapEngine.moveCamera(start.getPoint(),17);
    }

    public static void start(@NonNull DriveRecordBean driveRecordBean) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), DriveDetailActivity.class);
        intent.putExtra("key_intent", driveRecordBean);
        ActivityUtils.startActivity(intent);
    }

    @SuppressLint("HandlerLeak")
    @Override
    protected void initView() {
        // loadTrack reads this record's times and car id, so the activity must be started through
        // start() with a record.
        driveRecord = IntentUtils.getSerializable(getIntent(), "key_intent", DriveRecordBean.class);

        playButton = getView(R.id.tv_start);
        progressBar = getView(R.id.progress_bar);
        descTextView = getView(R.id.tv_desc);
        initMap((FrameLayout) getView(R.id.flMap));
    }
    protected void initMap(ViewGroup hostView) {
        // The map is initialized for the current map type before an engine is created from it.
        MapBootstrap.INSTANCE.initMap(Utils.getApp(), MapManager.INSTANCE.getCurrentMapType());
        mapEngine = MapManager.INSTANCE.createMapEngine(this);
        mapEngine.attach(hostView, this, this::onMapAttached);
        // The player drives the marker id "car", which drawTrack places at the first point.
        trackPlayer = new TrackPlayer("car", mapEngine);
        trackPlayer.setListener(new TrackPlayListener() {
            @Override
            public void onStart(@NonNull TrackPoint startPoint) {
                playButton.setImageResource(R.drawable.play_stop);
            }

            @Override
            public void onProgress(int index, int count, @NotNull TrackPoint point) {
                // Moves the camera whenever the playing point leaves the visible area.
                if(mapEngine.isOutOfMap(point.getPoint())){
                    mapEngine.moveCamera(point.getPoint());
                }
                // The last point, index count - 1, gives 100, as seekTo maps the bar back.
                float prog = (float) index * 100f / (float) Math.max(count - 1, 1);
                // For example, index 3 of 5 gives 3 * 100 / 4 = 75. With a single point the
                // divisor is kept at 1, so index 0 gives 0 rather than dividing by zero.
                Log.d("progress", prog + "");
                progressBar.setProgress(prog);
                playButton.setImageResource(R.drawable.play_stop);
                String speed = getString(R.string.base_drive_detail_speed);
                String time = getString(R.string.base_drive_detail_time);
                String direct = getString(R.string.base_drive_detail_direct);
                String desc = speed + " :" + point.getSpeed() + "km/h";
                // Shows the point's GPS time, its heading as text, and then its speed in km/h.
                descTextView.setText(time + ":" + point.getGpsTime() + "  " + direct + ":" + CoordinateConverter2.directionToText(point.getDirect()) + desc);
            }

            @Override
            public void onComplete() {
                playButton.setImageResource(R.drawable.play_start);
            }

            @Override
            public void onPause() {
                playButton.setImageResource(R.drawable.play_start);
            }

            @Override
            public void onResume() {
                playButton.setImageResource(R.drawable.play_stop);
            }

            @Override
            public void onStop() {
                playButton.setImageResource(R.drawable.play_start);
            }
        });
    }

    /**
     * 地图加载后延迟200毫秒开始画轨迹
     * */
    private Unit onMapAttached() {
        // Waits 200 ms on the main thread before onMapReady marks the map usable and draws any
        // track already waiting.
        new Handler(Looper.getMainLooper()).postDelayed(this::onMapReady, 200);
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapEngine != null) {
            // The engine is detached before release. It is then set to null so the delayed
            // onMapReady sees it gone.
            mapEngine.detach();
            mapEngine.release();
            mapEngine = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapEngine.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapEngine.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback whenever the screen is no longer visible. The listener's onStop then
        // shows the play icon again.
        trackPlayer.stop();
    }
}
