/*
 * Keeps the current car's real-time data fresh by polling every five seconds on the main thread
 * and publishing each reading to LiveData, the session, EventBus and the home-screen widget. start
 * creates the main-looper handler and schedules the first tick one second out. Each tick fetches
 * when canFetchData allows and otherwise retries in five seconds, and each finished request
 * schedules the next tick. While the foreground flag is set, readings come from MockCarMoveSource
 * rather than ApiClient. fetchOnce fetches without touching the schedule.
 */
package com.dev.lei.operate;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.app.LiveDataStore;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarNowInfoBean;
import com.dev.lei.net.ApiClient;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.utils.SessionManager;
import com.rennefen.zl.widget.AppWidgetUtil;
import com.rennefen.zl.widget.model.CarWidgetState;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.constants.AppConstants;

public class CarNetDataOperate {

    private final int refreshWhat = 1001;
    /**
     * When true, fetches use MockCarMoveSource instead of the network, and canFetchData only needs
     * a current car.
     */
    private boolean foreground;
    private Handler handler;
    /**
     * Reset whenever setForeground changes the flag.
     */
    private final MockCarMoveSource dataCache = new MockCarMoveSource();
    private CarNowInfoBean nowInfo;

    private static class SingletonHolder {
        private static final CarNetDataOperate INSTANCE = new CarNetDataOperate();
        static CarNetDataOperate getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static CarNetDataOperate getInstance() {
        return SingletonHolder.getInstance();
    }

    private CarNetDataOperate() {
    }

    /**
     * The handler exists only after start; until then the handler-null checks mean finished
     * fetches schedule no further tick.
     */
    private void ensureHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == refreshWhat) {
                        // Clearing pending ticks first collapses duplicates, such as one from
                        // poll's fetch and one from the loop, so only one chain continues.
                        removeMessages(refreshWhat);
                        if (canFetchData()) {
                            fetchNowInfo();
                        } else {
                            // When fetching is not allowed, the loop keeps checking every five
                            // seconds rather than stopping.
                            sendEmptyMessageDelayed(refreshWhat, 5000);
                        }

                    }
                }
            };
        }
    }

    private void log(String str) {
        Log.d("CarNetDataOperate", str);
    }

    /**
     * Requires login and AppConstants.appInForeground. With the foreground flag set, only a
     * current car is needed. Otherwise the car must have GPS data and an active service.
     * show=false means isOutOfService never opens a dialog, so a null context is acceptable.
     */
    private boolean canFetchData() {
        boolean isLogin = SessionManager.getInstance().isLogin();
        boolean isForeground = AppConstants.appInForeground;
        boolean canFetch = false;
        if (isLogin && isForeground) {
            CarInfoBean car = SessionManager.getInstance().getCurrentCar();
            if (foreground) {
                canFetch = car != null;
            } else if (car == null || car.getGps() == null) {
                log("car is null or gps is null");
            } else {
                canFetch = !CarOperateUtil.isOutOfService(false, car, null, "canGetData");
                log("outOfService " + !canFetch);
            }
        } else {
            log("login:" + isLogin + " foreground:" + isForeground);
        }
        return canFetch;
    }

    /**
     * Returns false with no side effects unless foreground is set. Otherwise it publishes the next
     * mock reading, reschedules the tick in five seconds when loop is true, and posts the elapsed
     * milliseconds, and the true result makes callers skip the network request.
     */
    private boolean useSimulatedData(CarInfoBean car, boolean loop, long start) {
        if (!foreground)
            return false;
        nowInfo = dataCache.nextMockInfo(car);
        publishNowInfo(car.getPlateNo());
        if (loop && handler != null) {
            handler.removeMessages(refreshWhat);
            handler.sendEmptyMessageDelayed(refreshWhat, 5000);
        }
        long end = System.currentTimeMillis();
        long took = end - start;
        LiveDataStore.INSTANCE.getTextData().setValue("模拟成功:" + TimeUtils.getNowString() + " " + took);
        log("获取模拟数据 成功 " + nowInfo.getGpsTime() + " " + nowInfo.getSpeed());
        return true;
    }

    private void fetchNowInfo() {
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        if (car != null) {
            log("获取数据 开始" + car.getPlateNo());
            LiveDataStore.INSTANCE.getTextData().setValue("开始:" + TimeUtils.getNowString());
            long start = System.currentTimeMillis();
            if (useSimulatedData(car, true, start))
                return;
            ApiClient.getInstance().getCarRealtime(car.getCarId(), false, new ResultCallback<List<CarNowInfoBean>>() {
                @Override
                public void onSuccess(List<CarNowInfoBean> data, String rawJson) {
                    // An empty list keeps the previous nowInfo and publishes nothing, but the next
                    // tick is still scheduled.
                    if (!data.isEmpty()) {
                        nowInfo = data.get(0);
                        // Tags the reading with the plate of the car the request was sent for,
                        // captured before the call.
                        nowInfo.set_plateNo(car.getPlateNo());
                        publishNowInfo(car.getPlateNo());
                    }
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(refreshWhat, 5000);
                    }


                    log("获取数据 成功");
                    long end = System.currentTimeMillis();
                    long took = end - start;
                    LiveDataStore.INSTANCE.getTextData().setValue("成功:" + TimeUtils.getNowString() + " " + took);
                }

                @Override
                public void onError(int code, String message, Throwable throwable) {
                    // Errors keep the loop alive at the same five-second interval.
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(refreshWhat, 5000);
                    }
                    log("获取数据 失败:" + message + code);
                    LiveDataStore.INSTANCE.getTextData().setValue("失败:" + TimeUtils.getNowString());
                }
            });
        } else {
            log("无车辆");
        }
    }

    /**
     * Does nothing while nowInfo is null. Otherwise it pushes nowInfo to LiveData, the session and
     * EventBus, then builds the widget state from the given plate, the reading's voltage and lock
     * flag, the current time as MM/dd HH:mm:ss, the Bluetooth connection state and the session
     * mode for the current car id.
     */
    private void publishNowInfo(String plateNo) {
        if (nowInfo != null) {
            CarInfoBean car = SessionManager.getInstance().getCurrentCar();
            LiveDataStore.INSTANCE.getCarNowInfo().setValue(nowInfo);
            SessionManager.getInstance().setCarNowInfo(nowInfo);
            EventBus.getDefault().post(nowInfo);
            String time = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("MM/dd HH:mm:ss"));
            String mode = SessionManager.getInstance().getMode(SessionManager.getCurrentCarId());
            CarWidgetState state = new CarWidgetState(plateNo, nowInfo.getVoltage(), -1, nowInfo.isIsLock(), time,
                    CarBleManager.getInstance().isConnected(), mode);
            AppWidgetUtil.INSTANCE.updateState(Utils.getApp(), state);
        }
    }

    public CarNowInfoBean getNowInfo() {
        return nowInfo;
    }

    /**
     * One-shot refresh: it never schedules a tick, and errors are ignored.
     */
    public void fetchOnce() {
        CarInfoBean car = SessionManager.getInstance().getCurrentCar();
        if (car != null) {
            if (useSimulatedData(car, false, System.currentTimeMillis()))
                return;
            ApiClient.getInstance().getCarRealtime(car.getCarId(), false, new ResultCallback<List<CarNowInfoBean>>() {
                @Override
                public void onSuccess(List<CarNowInfoBean> data, String rawJson) {
                    if (!data.isEmpty()) {
                        nowInfo = data.get(0);
                        nowInfo.set_plateNo(car.getPlateNo());
                        publishNowInfo(car.getPlateNo());
                    }
                }

                @Override
                public void onError(int code, String message, Throwable throwable) {
                }
            });
        } else {
            log("无车辆");
        }
    }

    public void setForeground(boolean foreground) {
        // Resetting only on an actual change keeps the simulated sequence continuous when the same
        // value is set again.
        if (this.foreground != foreground) {
            this.dataCache.reset();
        }
        this.foreground = foreground;
    }

    /**
     * A repeated call adds another tick one second out; whichever tick fires first removes the
     * others.
     */
    public void start() {
        ensureHandler();
        handler.sendEmptyMessageDelayed(refreshWhat, 1000);
        log("start");
    }

    public void poll() {
        // Fetches immediately if allowed; once start has run, the fetch's completion still
        // schedules a tick.
        if (canFetchData()) {
            fetchNowInfo();
        }
    }

    public void fetchCarList(ResultCallback<List<CarInfoBean>> callback) {
        // When the user is not logged in, the callback is never invoked.
        if (SessionManager.getInstance().isLogin()) {
            SessionManager.getInstance().fetchCarList(false, callback);
        }
    }
}
