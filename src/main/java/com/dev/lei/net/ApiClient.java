/*
 * Turns app requests about cars, accounts, devices, shops and messages into calls on the Retrofit
 * interface CarApi, all through one lazily created ApiClient. Each request method packs its
 * arguments into a JSON body (from a String map, an Object map or a bean) or passes them straight
 * to a CarApi method. It then hands the resulting Call, a ResultCallback and a showLoading flag to
 * enqueueRequest. enqueueRequest either reports a connectivity or enqueue error to the callback at
 * once, or enqueues the call wrapped in ResponseCallback, so results arrive only through callbacks
 * and no request method returns data. The shared state is the OkHttpClient and CarApi service
 * built by initRetrofit; the constructor builds them, so both exist before any request method can
 * run.
 */
package com.dev.lei.net;

import android.content.Context;
import android.os.Build;

import androidx.annotation.IntRange;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.R;
import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.NullDataResponse;
import com.dev.lei.mode.bean.AccountType;
import com.dev.lei.mode.bean.ActivityItemBean;
import com.dev.lei.mode.bean.AdvertBean;
import com.dev.lei.mode.bean.AirCarMode;
import com.dev.lei.mode.bean.AirSetBean;
import com.dev.lei.mode.bean.AlarmListBean;
import com.dev.lei.mode.bean.ApnMode;
import com.dev.lei.mode.bean.ApplyCashVO;
import com.dev.lei.mode.bean.AuthorizeBean;
import com.dev.lei.mode.bean.AvatarBean;
import com.dev.lei.mode.bean.AwTypeBean;
import com.dev.lei.mode.bean.BrandModel;
import com.dev.lei.mode.bean.CaptchaBean;
import com.dev.lei.mode.bean.CarDayStatistics;
import com.dev.lei.mode.bean.CarDetailsBean;
import com.dev.lei.mode.bean.CarIconBean;
import com.dev.lei.mode.bean.CarImgBean;
import com.dev.lei.mode.bean.CarInfoBean;
import com.dev.lei.mode.bean.CarInfoBean2;
import com.dev.lei.mode.bean.CarModel;
import com.dev.lei.mode.bean.CarNowInfoBean;
import com.dev.lei.mode.bean.CarSetBean;
import com.dev.lei.mode.bean.CarSetInfo;
import com.dev.lei.mode.bean.ClockItem;
import com.dev.lei.mode.bean.ClockVo;
import com.dev.lei.mode.bean.ControlBoxInfo;
import com.dev.lei.mode.bean.ControlBoxVersion;
import com.dev.lei.mode.bean.ControlVO;
import com.dev.lei.mode.bean.DipSwitchBean;
import com.dev.lei.mode.bean.DriveRecordBean;
import com.dev.lei.mode.bean.GetCashItem;
import com.dev.lei.mode.bean.GuideImageBean;
import com.dev.lei.mode.bean.HelpBean;
import com.dev.lei.mode.bean.HelpPhoneBean;
import com.dev.lei.mode.bean.IllegalInfoBean;
import com.dev.lei.mode.bean.ImageBean;
import com.dev.lei.mode.bean.InviteItemBean;
import com.dev.lei.mode.bean.InviteStateBean;
import com.dev.lei.mode.bean.LocatorBindBean;
import com.dev.lei.mode.bean.LockState;
import com.dev.lei.mode.bean.LogBean;
import com.dev.lei.mode.bean.LoginBean;
import com.dev.lei.mode.bean.LoginDevice;
import com.dev.lei.mode.bean.MileageModel;
import com.dev.lei.mode.bean.MsgFragmentBean;
import com.dev.lei.mode.bean.NoticeType;
import com.dev.lei.mode.bean.OrderResultBean;
import com.dev.lei.mode.bean.OrderStringBean;
import com.dev.lei.mode.bean.PayItemBean;
import com.dev.lei.mode.bean.PostBeanForFeedBack;
import com.dev.lei.mode.bean.PostBeanForRegisiter;
import com.dev.lei.mode.bean.PostBeanForSendMessage;
import com.dev.lei.mode.bean.RailBean;
import com.dev.lei.mode.bean.ShareAddBean;
import com.dev.lei.mode.bean.ShareInfoBean;
import com.dev.lei.mode.bean.ShopDetailsBean;
import com.dev.lei.mode.bean.ShopGroupBean;
import com.dev.lei.mode.bean.ShopListBean;
import com.dev.lei.mode.bean.ShopUrlBean;
import com.dev.lei.mode.bean.SkeyApnBean;
import com.dev.lei.mode.bean.SkeyBean;
import com.dev.lei.mode.bean.StartTimeBean;
import com.dev.lei.mode.bean.SysNoticeBean;
import com.dev.lei.mode.bean.TotalIcomeBean;
import com.dev.lei.mode.bean.ToyotaKeyBean;
import com.dev.lei.mode.bean.TrackListBean;
import com.dev.lei.mode.bean.UpgradeVersion;
import com.dev.lei.mode.bean.UserInfoBean;
import com.dev.lei.mode.bean.VasBalanceBean;
import com.dev.lei.mode.bean.VasRenewPackage;
import com.dev.lei.mode.bean.VersionBean;
import com.dev.lei.mode.bean.WXCodeBean;
import com.dev.lei.mode.bean.ZJBean;
import com.dev.lei.mode.bean.ZJCarModel;
import com.dev.lei.mode.bean.ZJInfoBean;
import com.dev.lei.mode.bean.ZZMessageRuleBean;
import com.dev.lei.mode.bean.ZZOrderBean;
import com.dev.lei.mode.bean.response.ActivityListResponse;
import com.dev.lei.mode.bean.response.AddCarResponse;
import com.dev.lei.mode.bean.response.AdvertListResponse;
import com.dev.lei.mode.bean.response.AirCarModeResponse;
import com.dev.lei.mode.bean.response.AirSetResponse;
import com.dev.lei.mode.bean.response.AlarmListResponse;
import com.dev.lei.mode.bean.response.AlarmPushSwitchResponse;
import com.dev.lei.mode.bean.response.ApnResponse;
import com.dev.lei.mode.bean.response.AwCodeBean;
import com.dev.lei.mode.bean.response.AwCodeResponse;
import com.dev.lei.mode.bean.response.AwTypeResponse;
import com.dev.lei.mode.bean.response.BrandResponse;
import com.dev.lei.mode.bean.response.CarAuthorListResponse;
import com.dev.lei.mode.bean.response.CarCallListResponse;
import com.dev.lei.mode.bean.response.CarClockListResponse;
import com.dev.lei.mode.bean.response.CarDetailResponse;
import com.dev.lei.mode.bean.response.CarIconResponse;
import com.dev.lei.mode.bean.response.CarInfo2Response;
import com.dev.lei.mode.bean.response.CarListResponse;
import com.dev.lei.mode.bean.response.CarModeImgResponse;
import com.dev.lei.mode.bean.response.CarModelsResponse;
import com.dev.lei.mode.bean.response.CarPayMentResponse;
import com.dev.lei.mode.bean.response.CarServiceResponse;
import com.dev.lei.mode.bean.response.CarSetResponse;
import com.dev.lei.mode.bean.response.CarStartTimeResponse;
import com.dev.lei.mode.bean.response.CarStatisticsResponse;
import com.dev.lei.mode.bean.response.CarStatusResponse;
import com.dev.lei.mode.bean.response.CarTravelListResponse;
import com.dev.lei.mode.bean.response.ControlBoxDipResponse;
import com.dev.lei.mode.bean.response.ControlBoxInfoResponse;
import com.dev.lei.mode.bean.response.ControlBoxVersionResponse;
import com.dev.lei.mode.bean.response.GetCasnResponse;
import com.dev.lei.mode.bean.response.GuideImgRespoonse;
import com.dev.lei.mode.bean.response.HelpResponse;
import com.dev.lei.mode.bean.response.HostZJResponse;
import com.dev.lei.mode.bean.response.InitResponse;
import com.dev.lei.mode.bean.response.InviteListResponse;
import com.dev.lei.mode.bean.response.InviteStateResponse;
import com.dev.lei.mode.bean.response.LbsBean;
import com.dev.lei.mode.bean.response.LbsResponse;
import com.dev.lei.mode.bean.response.LocatorBindResponse;
import com.dev.lei.mode.bean.response.LockStateResponse;
import com.dev.lei.mode.bean.response.LogResponse;
import com.dev.lei.mode.bean.response.LoginDeviceResponse;
import com.dev.lei.mode.bean.response.LoginResponse;
import com.dev.lei.mode.bean.response.MapKeyBean;
import com.dev.lei.mode.bean.response.MapKeyResponse;
import com.dev.lei.mode.bean.response.MessageGroupBean;
import com.dev.lei.mode.bean.response.MessageGroupResponse;
import com.dev.lei.mode.bean.response.MessageListBean;
import com.dev.lei.mode.bean.response.MessageListResponse;
import com.dev.lei.mode.bean.response.MileageResponse;
import com.dev.lei.mode.bean.response.OrderResultResponse;
import com.dev.lei.mode.bean.response.ParseAddressResponse;
import com.dev.lei.mode.bean.response.ParseBean;
import com.dev.lei.mode.bean.response.PeccancyResponse;
import com.dev.lei.mode.bean.response.RecommendListResponse;
import com.dev.lei.mode.bean.response.SendAuthCodeResponse;
import com.dev.lei.mode.bean.response.ServiceListResponse;
import com.dev.lei.mode.bean.response.ShareAddResponse;
import com.dev.lei.mode.bean.response.ShareInfoResponse;
import com.dev.lei.mode.bean.response.ShopDetailResponse;
import com.dev.lei.mode.bean.response.ShopGroupListResponse;
import com.dev.lei.mode.bean.response.ShopListResponse;
import com.dev.lei.mode.bean.response.ShopUrlResponse;
import com.dev.lei.mode.bean.response.SkeyListResponse;
import com.dev.lei.mode.bean.response.SysNoticeResponse;
import com.dev.lei.mode.bean.response.TotalIncomeResponse;
import com.dev.lei.mode.bean.response.ToyotaKeyResponse;
import com.dev.lei.mode.bean.response.TraceInfoResponse;
import com.dev.lei.mode.bean.response.TrackListResponse;
import com.dev.lei.mode.bean.response.TraveResponse;
import com.dev.lei.mode.bean.response.UpgradeResponse;
import com.dev.lei.mode.bean.response.UploadAvatarResponse;
import com.dev.lei.mode.bean.response.UploadImageResponse;
import com.dev.lei.mode.bean.response.UserInfoResponse;
import com.dev.lei.mode.bean.response.VasBalanceResponse;
import com.dev.lei.mode.bean.response.VasRenewPackageResponse;
import com.dev.lei.mode.bean.response.VersionResponse;
import com.dev.lei.mode.bean.response.WXCodeResponse;
import com.dev.lei.mode.bean.response.ZJCarModelResponse;
import com.dev.lei.mode.bean.response.ZJInfoResponse;
import com.dev.lei.mode.bean.response.ZZMessageRuleResponse;
import com.dev.lei.mode.bean.response.ZZOrderListResponse;
import com.dev.lei.net.interceptor.logging.LogInterceptor;
import com.dev.lei.utils.SessionManager;
import com.dev.lei.utils.DeviceUuidFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * Created by the first getInstance call and then reused for the life of the process; nothing
     * in this class clears or replaces it.
     */
    private static ApiClient instance;
    /**
     * Client built by initRetrofit with the auth and log interceptors and the configured timeouts;
     * getHttpClient hands out whichever client the last initRetrofit run built.
     */
    private OkHttpClient httpClient;
    /**
     * Retrofit-generated implementation of CarApi that every request method calls. It is bound to
     * the base URL AppConfig returned when initRetrofit last ran, so a later base URL change has
     * no effect until initRetrofit runs again.
     */
    private CarApi apiService;

    /**
     * Private, so instances come only from getInstance. initRetrofit runs here so that apiService
     * is non-null before any request method can be reached through the singleton.
     */
    private ApiClient() {
        initRetrofit();
    }

    private void onNoNetwork() {
    }

    /**
     * Synchronized, so two threads calling for the first time at once cannot each build a separate
     * client and Retrofit service; every later call returns the same object, still taking the
     * class lock each time.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Builds one multipart part per file, every part named "file" and labeled image/png whatever
     * the file really holds; the part's filename is File.getName(), e.g. /sdcard/pics/car.jpg →
     * "car.jpg". Several files therefore share one part name. uploadImages and uploadAvatar both
     * build their bodies here.
     */
    public static MultipartBody buildImageParts(List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();

        for (File f : files) {
            // OkHttp reads the file's bytes when the request body is written to the connection,
            // not at this point, so each file must still exist and be readable until the upload
            // actually runs.
            RequestBody rb =
                    RequestBody.create(MediaType.parse("image/png"), f);
            builder.addFormDataPart("file", f.getName(), rb);
        }
        // FORM makes the body multipart/form-data; without this line OkHttp's builder would
        // default to multipart/mixed.
        builder.setType(MultipartBody.FORM);
        // An empty list adds no parts, and OkHttp's build() throws IllegalStateException for a
        // body with no parts. That happens inside uploadImages or uploadAvatar before
        // enqueueRequest's try block, so the exception reaches their caller instead of the
        // callback.
        return builder.build();
    }

    /**
     * Only toJsonBody uses this; it builds a fresh default Gson on each call.
     */
    private String toJson(Object o) {
        return new Gson().toJson(o);
    }

    /**
     * Single path by which every request is started. T is the type the callback receives and must
     * equal the data type of the response class M, e.g. CarListResponse pairs with
     * ResultCallback<List<CarInfoBean>> in getCarList, so a mismatched pairing fails to compile.
     * showLoading is not read here; it is only passed on to ResponseCallback.
     */
    private <T, M extends BaseResponse<T>> void enqueueRequest(
            Call<M> call,
            ResultCallback<T> callback,
            boolean showLoading
    ) {
        try {
            // When this check fails the request ends synchronously on the caller's thread:
            // onNoNetwork runs, the callback gets ERROR_NO_NETWORK with the localized
            // base_hint_net_error text, and the Call is never enqueued.
            if (!NetworkUtils.isConnected()) {
                onNoNetwork();
                callback.onError(ErrorCodes.ERROR_NO_NETWORK, Utils.getApp().getString(R.string.base_hint_net_error),
                        new Exception("network error"));
                return;
            }
            // Retrofit Calls are single-use, and every caller passes a newly created one, so this
            // enqueue is its only execution. From here on, success, server errors and transport
            // failures all reach the caller through ResponseCallback.
            call.enqueue(new ResponseCallback<>(callback, showLoading));
        } catch (Exception e) {
            callback.onError(ErrorCodes.ERROR_NETWORK, e.getMessage(), e);
            e.printStackTrace();
        }
    }

    /**
     * Sends a JSON object, not form encoding, e.g.
     * {"carId":"12","value":"1"}. Gson leaves out map entries whose value is null, so put("carId",
     * null) drops the key entirely. A value built with + "" arrives as the string "null" instead.
     * A null map yields an empty body with no content type.
     */
    private RequestBody toStringMapBody(Map<String, String> params) {
        if (null == params) return RequestBody.create(null, "");
        return RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
    }

    /**
     * Serializes with a plain Gson, not the date-formatted one from initRetrofit. Date fields in
     * request beans therefore use Gson's default format, not "yyyy-MM-dd HH:mm:ss". Null bean
     * fields are left out of the JSON.
     */
    private RequestBody toJsonBody(Object params) {
        if (null == params) return RequestBody.create((MediaType) null, "");
        return RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                toJson(params));
    }

    /**
     * Same JSON object as toStringMapBody, but values keep their Java types. An Integer becomes a
     * number (2, not "2"), a Boolean becomes true/false, and arrays become JSON arrays, e.g.
     * int[]{1,3} → [1,3].
     */
    private RequestBody toMapBody(Map<String, Object> params) {
        if (null == params) return RequestBody.create((MediaType) null, "");
        return RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));
    }

    /**
     * OkHttp runs application interceptors in the order they are added, so LogInterceptor receives
     * the request as AuthInterceptor passes it on and sees the response before AuthInterceptor
     * does. Read, connect and write timeouts all use AppConfig.TIMEOUT_SECONDS; each bounds one
     * phase of a call, not the whole call.
     */
    private OkHttpClient.Builder createClientBuilder() {
        return new OkHttpClient.Builder()
                .addInterceptor(new AuthInterceptor())
                .addInterceptor(new LogInterceptor())
                .readTimeout(AppConfig.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectTimeout(AppConfig.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(AppConfig.TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * NullDataResponse is paired with ResultCallback<Object>, so its data type must be Object.
     * Every command-style method below that returns no list follows this pairing, with both area
     * fields sent as text in one JSON body.
     */
    public void changeArea(String areaId, String areaName, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("areaId", areaId + "");
        params.put("areaName", areaName + "");
        Call<NullDataResponse> call = this.apiService.changeArea(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * All four arguments go straight to getGpsTravelList with no request body. sign stays an int,
     * unlike the text values the map-based methods send.
     */
    public void getRecords(String carId, String beginTime, String endTime, int sign, ResultCallback<List<DriveRecordBean>> callback) {
        Call<TraveResponse> call = this.apiService.getGpsTravelList(
                carId,
                beginTime,
                endTime,
                sign
        );
        enqueueRequest(call, callback, true);
    }

    /**
     * Only carId and the two time strings reach getTravelStatistics, and they are forwarded as
     * given; no date format is checked here.
     */
    public void getCarDayStatistics(String carId, String beginTime, String endTime, ResultCallback<List<CarDayStatistics>> callback) {
        ControlVO controlVO = new ControlVO();
        controlVO.setCarId(carId);
        Call<CarStatisticsResponse> call = this.apiService.getTravelStatistics(
                carId,
                beginTime,
                endTime
        );
        enqueueRequest(call, callback, true);
    }

    /**
     * true sends "1" and false sends "0". setRightAutoDoorInverted and setOilCircuit use the
     * opposite mapping, so copying one of them into another must keep its own direction.
     */
    public void setPhoneControl(String carId, boolean status, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("value", status ? "1" : "0");
        Call<NullDataResponse> call = this.apiService.setPhoneControl(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Sends path as the new avatar value under the key "avatar"; this method uploads no file
     * itself.
     */
    public void updateAvatar(String path, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("avatar", path);
        Call<NullDataResponse> call = this.apiService.changeAvatar(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * carId is the only argument to getFenceList; the callback receives the fences as RailBean
     * items.
     */
    public void getRailList(String carId, ResultCallback<List<RailBean>> callback) {
        Call<TraceInfoResponse> call = this.apiService.getFenceList(carId);
        enqueueRequest(call, callback, true);
    }

    /*
     * 获取最新系统消息
     */
    public void getSysNotices(ResultCallback<List<SysNoticeBean>> callback) {
        // Runs with showLoading false, like the other background reads such as getCarImages and
        // getCarList.
        Call<SysNoticeResponse> call = this.apiService.getSysNotice();
        enqueueRequest(call, callback, false);
    }

    /**
     * Same endpoint as setRightAutoDoorInverted, but here true sends "1" and false sends "0".
     */
    public void setRightAutoDoor(String carId, boolean b, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("value", b ? "1" : "0");
        Call<NullDataResponse> call = this.apiService.setRightAutoDoor(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * birthday is forwarded as typed; no date format is enforced before it is sent.
     */
    public void updateBirthday(String birthday, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("birthday", birthday + "");
        Call<NullDataResponse> call = this.apiService.changeBirthday(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * carId goes to getAppCarIcons as a direct argument.
     */
    public void getCarIcons(String carId, ResultCallback<List<CarIconBean>> callback) {
        Call<CarIconResponse> call = this.apiService.getAppCarIcons(carId);
        enqueueRequest(call, callback, true);
    }

    /**
     * carId goes to getTodayMileage; no date is passed.
     */
    public void getMileageList(String carId, ResultCallback<List<MileageModel>> callback) {
        Call<MileageResponse> call = this.apiService.getTodayMileage(carId);
        enqueueRequest(call, callback, true);
    }

    /**
     * The whole SkeyApnBean becomes the JSON body through toJsonBody, so its field names are the
     * JSON keys and its null fields are absent from the body.
     */
    public void setSkeyApn(SkeyApnBean mode, ResultCallback<Object> callback) {
        Call<NullDataResponse> call = this.apiService.setSkeyApn(toJsonBody(mode));
        enqueueRequest(call, callback, true);
    }

    /**
     * The int is turned into text under the key "gender", e.g. 1 → "1"; no range is checked here.
     */
    public void updateGender(int i, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("gender", i + "");
        Call<NullDataResponse> call = this.apiService.changeGender(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Takes no car id and runs with showLoading false.
     */
    public void getCarImages(ResultCallback<List<CarImgBean>> callback) {
        Call<CarModeImgResponse> call = this.apiService.getCarImages();
        enqueueRequest(call, callback, false);
    }

    /**
     * carId goes to getTotalIncome as a direct argument.
     */
    public void getTotalIncome(String carId, ResultCallback<List<TotalIcomeBean>> callback) {
        Call<TotalIncomeResponse> call = this.apiService.getTotalIncome(carId);
        enqueueRequest(call, callback, true);
    }

    /**
     * The int type is sent under the key "id", not "type", e.g. 3 → "id":"3", next to the carId
     * and skeyId strings.
     */
    public void setSkeyLogo(String carId, String skeyId, int type, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("skeyId", skeyId);
        params.put("id", type + "");
        Call<NullDataResponse> call = this.apiService.setSkeyLogo(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Body shape: mobile and captcha as given, smsId read from SessionManager at call time, and
     * password only when StringUtils.isEmpty reports it neither null nor "". A password of " "
     * counts as present and is sent.
     */
    public void changeMobile(String captcha, String mobile, String password, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("captcha", captcha);
        params.put("smsId", SessionManager.getInstance().getLastSmsId());
        if (!StringUtils.isEmpty(password)) {
            params.put("password", password);
        }
        Call<NullDataResponse> call = this.apiService.changeMobile(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Reads the car list with showLoading false.
     */
    public void getCarList(ResultCallback<List<CarInfoBean>> callback) {
        Call<CarListResponse> call = this.apiService.getCarList();
        enqueueRequest(call, callback, false);
    }

    /**
     * carId goes to getToyotaKeyInfo as a direct argument.
     */
    public void getToyotaKeyList(String carId, ResultCallback<List<ToyotaKeyBean>> callback) {
        Call<ToyotaKeyResponse> call = this.apiService.getToyotaKeyInfo(carId);
        enqueueRequest(call, callback, true);
    }

    /**
     * Only carId and value reach startDuration; value is sent exactly as given.
     */
    public void setStartDuration(String carId, String value, boolean notUse, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("value", value);
        Call<NullDataResponse> call = this.apiService.startDuration(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * The JSON key is the lower-case "nickname", whatever the parameter is called.
     */
    public void updateNickname(String nickName, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("nickname", nickName);
        Call<NullDataResponse> call = this.apiService.changeNickname(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Takes no arguments; the latest grouped operate log comes back as MessageListBean items.
     */
    public void getMessageList(ResultCallback<List<MessageListBean>> callback) {
        Call<MessageListResponse> call = this.apiService.getLatestOperateLogGroupList();
        enqueueRequest(call, callback, true);
    }

    /**
     * Start and end times go straight to getGpsTrackList. getLocatorHistory takes the same three
     * arguments for getHistoryDataList instead.
     */
    public void getTrackList(String carId, String startTime, String endTime, ResultCallback<List<TrackListBean>> callback) {
        Call<TrackListResponse> call = this.apiService.getGpsTrackList(carId, startTime, endTime);
        enqueueRequest(call, callback, true);
    }

    /**
     * The int is sent as text under "value", e.g. 8 → "8"; the parameter's name does not change
     * the key.
     */
    public void setTimeZone(String carId, int volume, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("value", volume + "");
        Call<NullDataResponse> call = this.apiService.setTimeZone(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Sends only the new password; no captcha or smsId travel with it, unlike resetAccountPassword
     * and resetPassword.
     */
    public void changePassword(String code, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("password", code);
        Call<NullDataResponse> call = this.apiService.changePassword(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * brandId goes to getControlBoxCarModels. getZjModels, getEvadeVersions and getAirCars also
     * take a brandId, but for other listings.
     */
    public void getCarModels(String brandId, ResultCallback<List<CarModel>> callback) {
        Call<CarModelsResponse> call = this.apiService.getControlBoxCarModels(brandId);
        enqueueRequest(call, callback, true);
    }

    /**
     * Asks getTravelList for one date. getRecords asks getGpsTravelList for a time range instead.
     */
    public void getCarDriveRecords(String carId, String date, ResultCallback<List<DriveRecordBean>> callback) {
        ControlVO controlVO = new ControlVO();
        controlVO.setCarId(carId);
        Call<CarTravelListResponse> call = this.apiService.getTravelList(carId, date);
        enqueueRequest(call, callback, true);
    }

    /**
     * The CarSetBean is serialized whole. In this group (setUnlockVoice, setWashMode,
     * setLockVoice, setMuteMode and the other lamp setters) the callback comes first in the
     * parameter list, unlike most methods here.
     */
    public void setUnlockFlashLamp(ResultCallback<Object> callback, CarSetBean vo) {
        Call<NullDataResponse> call = this.apiService.setUnlockFlashLamp(toJsonBody(vo));
        enqueueRequest(call, callback, true);
    }

    /**
     * Differs from resetPassword: the password is added only when non-empty, and no email key is
     * ever sent. Both reach the same resetPassword endpoint.
     */
    public void resetAccountPassword(String captcha, String mobile, String password, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("captcha", captcha);
        params.put("smsId", SessionManager.getInstance().getLastSmsId());
        if (!StringUtils.isEmpty(password)) {
            params.put("password", password);
        }
        Call<NullDataResponse> call = this.apiService.resetPassword(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Paged by pageIndex inside a JSON body. getUserOperateLogs passes its page as a direct
     * argument to a different endpoint.
     */
    public void getCarLogs(String carId, String pageIndex, ResultCallback<List<LogBean>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("pageIndex", pageIndex);
        Call<LogResponse> call = this.apiService.getCarOperateLogList(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Uses the app id configured in AppConfig and a fixed second argument of 1, with showLoading
     * false.
     */
    public void getUpgradeVersions(ResultCallback<List<UpgradeVersion>> callback) {
        Call<UpgradeResponse> call = this.apiService.getUpgradeVersion(
                AppConfig.getAppId(),
                1
        );
        enqueueRequest(call, callback, false);
    }

    /**
     * Same bean-to-JSON shape as setUnlockFlashLamp, sent to setUnlockVoice.
     */
    public void setUnlockVoice(ResultCallback<Object> callback, CarSetBean vo) {
        Call<NullDataResponse> call = this.apiService.setUnlockVoice(toJsonBody(vo));
        enqueueRequest(call, callback, true);
    }

    /**
     * Same fixed second argument of 1 as getUpgradeVersions, but the caller chooses the app id and
     * showLoading is always true.
     */
    public void getUpgradeVersionByAppId(String appId, boolean silent, ResultCallback<List<UpgradeVersion>> callback) {
        Call<UpgradeResponse> call = this.apiService.getUpgradeVersion(
                appId,
                1
        );
        enqueueRequest(call, callback, true);
    }

    /**
     * carId goes to getIgnitionValueList; the results are StartTimeBean items.
     */
    public void getStartTimes(String carId, ResultCallback<List<StartTimeBean>> callback) {
        Call<CarStartTimeResponse> call = this.apiService.getIgnitionValueList(carId);
        enqueueRequest(call, callback, true);
    }

    /**
     * Takes no arguments, yet the callback receives a list of UserInfoBean, as the response type
     * defines.
     */
    public void getUserInfo(ResultCallback<List<UserInfoBean>> callback) {
        Call<UserInfoResponse> call = this.apiService.getUserInfo();
        enqueueRequest(call, callback, true);
    }

    public void setWashMode(ResultCallback<Object> callback, CarSetBean vo) {
        Call<NullDataResponse> call = this.apiService.setWashMode(toJsonBody(vo));
        enqueueRequest(call, callback, true);
    }

    /**
     * The body holds carId only.
     */
    public void clearAlarm(String carId, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        Call<NullDataResponse> call = this.apiService.clearAlarm(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Reads getGpsDataById, while getCarRealtime reads getGpsData; both responses parse as
     * CarStatusResponse and both run with showLoading true.
     */
    public void iot_carNow(String carId, boolean silent, ResultCallback<List<CarNowInfoBean>> callback) {
        Call<CarStatusResponse> call = this.apiService.getGpsDataById(carId);
        enqueueRequest(call, callback, true);
    }

    /**
     * Runs with showLoading false.
     */
    public void getVasBalance(String carId, ResultCallback<List<VasBalanceBean>> callback) {
        Call<VasBalanceResponse> call = this.apiService.getVasBalanceInfo(carId);
        enqueueRequest(call, callback, false);
    }

    /**
     * status is a string and is sent as-is, unlike the boolean switches that map to "1" or "0".
     */
    public void setVibrationSensitivity(String carId, String status, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("value", status);
        Call<NullDataResponse> call = this.apiService.setVibrationSensitivity(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Keyed by doorId rather than carId.
     */
    public void clearLockMessage(String doorId, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("doorId", doorId);
        Call<NullDataResponse> call = this.apiService.clearLockMessage(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * The version name is the only argument to getCashExtractList.
     */
    public void getMoneyList(String versionName, ResultCallback<List<GetCashItem>> callback) {
        Call<GetCasnResponse> call = this.apiService.getCashExtractList(versionName);
        enqueueRequest(call, callback, true);
    }

    /**
     * carId and serviceType are passed through unchanged; getZzOrders lists orders for the same
     * pair.
     */
    public void getVasRenewPackages(String carId, String serviceType, ResultCallback<List<VasRenewPackage>> callback) {
        Call<VasRenewPackageResponse> call = this.apiService.getRenewalPackages(carId, serviceType);
        enqueueRequest(call, callback, true);
    }

    /**
     * startCar, stopCar, lockCar, unlockCar, controlCar, honkHorn and the window commands share
     * this shape: a JSON body holding carId alone.
     */
    public void startCar(String carId, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        Call<NullDataResponse> call = this.apiService.startCar(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Sends a ControlVO bean with carId set, through toJsonBody rather than a map, so the bean's
     * field names decide the JSON keys.
     */
    public void wlkLock(String carId, ResultCallback<Object> callback) {
        ControlVO controlVO = new ControlVO();
        controlVO.setCarId(carId);
        Call<NullDataResponse> call = this.apiService.wlkLock(toJsonBody(controlVO));
        enqueueRequest(call, callback, true);
    }

    /**
     * Returns the client from the last initRetrofit run. If initRetrofit runs again, references
     * taken earlier keep pointing at the old client.
     */
    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * brandId goes to getEvadeCarModels.
     */
    public void getZjModels(String brandId, ResultCallback<List<ZJCarModel>> callback) {
        Call<ZJCarModelResponse> call = this.apiService.getEvadeCarModels(brandId);
        enqueueRequest(call, callback, true);
    }

    /**
     * Same carId-only body as startCar, sent to stopCar.
     */
    public void stopCar(String carId, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        Call<NullDataResponse> call = this.apiService.stopCar(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Same ControlVO body as wlkLock, sent to wlkUnLock.
     */
    public void wlkUnlock(String carId, ResultCallback<Object> callback) {
        ControlVO controlVO = new ControlVO();
        controlVO.setCarId(carId);
        Call<NullDataResponse> call = this.apiService.wlkUnLock(toJsonBody(controlVO));
        enqueueRequest(call, callback, true);
    }

    /**
     * getClockList receives carId directly as an argument.
     */
    public void getTimerList(String carId, ResultCallback<List<ClockItem>> callback) {
        ControlVO controlVO = new ControlVO();
        controlVO.setCarId(carId);
        Call<CarClockListResponse> call = this.apiService.getClockList(carId);
        enqueueRequest(call, callback, true);
    }

    /**
     * Uses the same ZJCarModelResponse type as getZjModels, but calls getEvadeVersions.
     */
    public void getEvadeVersions(String brandId, ResultCallback<List<ZJCarModel>> callback) {
        Call<ZJCarModelResponse> call = this.apiService.getEvadeVersions(brandId);
        enqueueRequest(call, callback, true);
    }

    /**
     * carId travels under "deviceId" and payType under "paymentId". The path is read from
     * ApiUrlHolder on each call, so a path change there applies to the next order without
     * rebuilding Retrofit.
     */
    public void createPaymentOrder(String carId, String packageId, String payType, ResultCallback<List<OrderStringBean>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", carId);
        params.put("packageId", packageId);
        params.put("paymentId", payType);
        Call<CarServiceResponse> call = this.apiService.sendCarServiceRequest(ApiUrlHolder.getApiUrls().getServiceOrderAddPath(), toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Same endpoint and key as setRightAutoDoor.
     */
    public void setRightAutoDoorInverted(String carId, boolean status, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        // Inverted compared with setPhoneControl: true is sent as "0" and false as "1".
        params.put("value", status ? "0" : "1");
        Call<NullDataResponse> call = this.apiService.setRightAutoDoor(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * carId goes to getControlBoxDipSwitches; changeDip sends a new setting.
     */
    public void getDipSwitches(String carId, ResultCallback<List<DipSwitchBean>> callback) {
        Call<ControlBoxDipResponse> call = this.apiService.getControlBoxDipSwitches(carId);
        enqueueRequest(call, callback, true);
    }

    /**
     * The last two arguments are fixed at "1" and "100" on every call; only carId and serviceType
     * vary.
     */
    public void getZzOrders(String carId, String serviceType, ResultCallback<List<ZZOrderBean>> callback) {
        Call<ZZOrderListResponse> call = this.apiService.getRenewalOrders(carId, serviceType, "1", "100");
        enqueueRequest(call, callback, true);
    }

    /**
     * property is sent under "alarmId" and isOpen as the text "true" or "false".
     */
    public void setReceiveMessage(int alarmType, String carId, String property, boolean isOpen, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("alarmId", property + "");
        params.put("isOpen", isOpen + "");
        Call<NullDataResponse> call = this.apiService.ChangeAlarmPushSwitch(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Same 1/0 mapping as setPhoneControl, but keyed by locatorId instead of carId. setOilCircuit
     * maps the other way.
     */
    public void setLocatorOilCircuit(String locatorId, boolean status, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("locatorId", locatorId);
        params.put("value", status ? "1" : "0");
        Call<NullDataResponse> call = this.apiService.setLocatorOilCircuit(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * carId goes to getControlBoxVersions; setControlBoxVersion sends the choice back.
     */
    public void getControlBoxVersions(String carId, ResultCallback<List<ControlBoxVersion>> callback) {
        Call<ControlBoxVersionResponse> call = this.apiService.getControlBoxVersions(carId);
        enqueueRequest(call, callback, true);
    }

    /**
     * token is sent unchanged under "value".
     */
    public void gpsSwitch(String carId, String token, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("value", token);
        Call<NullDataResponse> call = this.apiService.gpsSwitch(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Runs with showLoading false; operateType is sent as text, e.g. 2 → "2".
     */
    public void setOperateType(String id, int operateType, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("operateType", operateType + "");
        Call<NullDataResponse> call = this.apiService.operateMessage(toStringMapBody(params));
        enqueueRequest(call, callback, false);
    }

    public void deleteAlarm(String id, String carId, String rcvTime, String objectId, ResultCallback<Object> callback) {
        // All four fields are sent as strings, as the alarm record holds them; a null one is
        // omitted.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("carId", carId);
        params.put("rcvTime", rcvTime);
        params.put("objectId", objectId);
        Call<NullDataResponse> call = this.apiService.deleteAlarm(toMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * versionId goes straight to getControlBoxInfo.
     */
    public void getControlBoxInfo(String versionId, ResultCallback<List<ControlBoxInfo>> callback) {
        Call<ControlBoxInfoResponse> call = this.apiService.getControlBoxInfo(versionId);
        enqueueRequest(call, callback, true);
    }

    /**
     * Same carId-only body as startCar, sent to setTailbox.
     */
    public void setTailbox(String carId, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        Call<NullDataResponse> call = this.apiService.setTailbox(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * id goes straight to deleteAuthorize without a request body.
     */
    public void deleteAuthorize(String id, ResultCallback<Object> callback) {
        Call<NullDataResponse> call = this.apiService.deleteAuthorize(id);
        enqueueRequest(call, callback, true);
    }

    // 获取设备版本列表
    public void getVersionList(String carId, String token, ResultCallback<List<VersionBean>> callback) {
        // Runs with showLoading false; both strings are direct arguments.
        Call<VersionResponse> call = this.apiService.getDeviceVersions(carId, token);
        enqueueRequest(call, callback, false);
    }

    /**
     * init takes the configured app id; the callback receives a plain list of Integers.
     */
    public void getInitList(ResultCallback<List<Integer>> callback) {
        Call<InitResponse> call = this.apiService.init(AppConfig.getAppId());
        enqueueRequest(call, callback, true);
    }

    /**
     * The command string is passed as "value" to setTransparent with showLoading false.
     */
    public void sendHostCommand(String carId, String token, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("value", token);
        Call<NullDataResponse> call = this.apiService.setTransparent(toStringMapBody(params));
        enqueueRequest(call, callback, false);
    }

    /**
     * id goes straight to requestById without a request body.
     */
    public void requestById(String id, ResultCallback<Object> callback) {
        Call<NullDataResponse> call = this.apiService.requestById(id);
        enqueueRequest(call, callback, true);
    }

    public void getGatelockAuthorizes(String doorId, @IntRange(from = 0L, to = 1L) int displayAdmin, ResultCallback<List<AuthorizeBean>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("doorId", doorId);
        params.put("displayAdmin", displayAdmin);
        Call<CarAuthorListResponse> call = this.apiService.getGatelockAuthorizeList(toMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Same carId-only body as startCar; lockCarSilently sends the same request with showLoading
     * false.
     */
    public void lockCar(String carId, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        Call<NullDataResponse> call = this.apiService.lockCar(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * carId plus the id of the unit to remove. unbindBtNfc, unbindGps, unbindSkey and
     * unbindLocator follow this shape, each with its own key.
     */
    public void unbindBluetooth(String carId, String bluetoothId, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("bluetoothId", bluetoothId);
        Call<NullDataResponse> call = this.apiService.unbindBluetooth(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * The body holds clockId alone; setClockEnabled sends the same key to other endpoints.
     */
    public void deleteClock(String clockId, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("clockId", clockId);
        Call<NullDataResponse> call = this.apiService.deleteClock(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Takes no arguments; getMessageGroupList calls a different endpoint but yields the same
     * MessageGroupBean type.
     */
    public void getMessageGroups(ResultCallback<List<MessageGroupBean>> callback) {
        Call<MessageGroupResponse> call = this.apiService.getGroupList();
        enqueueRequest(call, callback, true);
    }

    /**
     * Same endpoint and body as lockCar; only showLoading differs, false here.
     */
    public void lockCarSilently(String carId, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        Call<NullDataResponse> call = this.apiService.lockCar(toStringMapBody(params));
        enqueueRequest(call, callback, false);
    }

    public void unbindBtNfc(String carId, String btNfcId, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("btNfcId", btNfcId);
        Call<NullDataResponse> call = this.apiService.unbindBtNfc(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    public void deleteMsg(String doorId, String id, ResultCallback<Object> callback) {
        // Map<String, Object> only to use toMapBody. Both values are strings, so the JSON matches
        // what toStringMapBody would produce.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("doorId", doorId);
        Call<NullDataResponse> call = this.apiService.deleteLockMessage(toMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Reads getGpsData, while iot_carNow reads getGpsDataById; both run with showLoading true.
     */
    public void getCarRealtime(String carId, boolean silent, ResultCallback<List<CarNowInfoBean>> callback) {
        Call<CarStatusResponse> call = this.apiService.getGpsData(carId);
        enqueueRequest(call, callback, true);
    }

    /**
     * Login body: osType is always "1", osVersion is the SDK level as text (API 33 → "33"), and
     * modelNo is Build.MODEL. serialNo comes from a DeviceUuidFactory built with the given context
     * on each call.
     */
    public void loginByPassword(String mobile, String password, Context context, ResultCallback<List<LoginBean>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("appId", AppConfig.getAppId());
        params.put("version", AppUtils.getAppVersionName());
        params.put("osType", "1");
        params.put("osVersion", Build.VERSION.SDK_INT + "");
        params.put("modelNo", Build.MODEL);
        // The "" + prefix turns a null UUID into the text "null" instead of dropping the key.
        params.put("serialNo", "" + new DeviceUuidFactory(context).getDeviceUuid());
        Call<LoginResponse> call = this.apiService.login(toStringMapBody(params));
        // Runs with showLoading false.
        enqueueRequest(call, callback, false);
    }

    public void unbindGps(String carId, String gpsId, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("gpsId", gpsId);
        Call<NullDataResponse> call = this.apiService.unbindGps(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    public void deleteLoginDevice(String accId, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", accId);
        Call<NullDataResponse> call = this.apiService.deleteLoginDevice(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    public void getImageList(String carId, ResultCallback<List<GuideImageBean>> callback) {
        Call<GuideImgRespoonse> call = this.apiService.getLaunchImageList(carId);
        enqueueRequest(call, callback, true);
    }

    /**
     * accessToken is passed to logout as a direct argument, not in a JSON body.
     */
    public void logout(String accessToken, boolean voice, ResultCallback<Object> callback) {
        Call<NullDataResponse> call = this.apiService.logout(accessToken);
        enqueueRequest(call, callback, true);
    }

    public void unbindSkey(String carId, String skeyId, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("skeyId", skeyId);
        Call<NullDataResponse> call = this.apiService.unbindSkey(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Only fenceId reaches deleteFence, as a direct argument.
     */
    public void deleteFence(String fenceId, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("fenceId", fenceId);
        Call<NullDataResponse> call = this.apiService.deleteFence(fenceId);
        enqueueRequest(call, callback, true);
    }

    /**
     * Same arguments as getTrackList, but sent to getHistoryDataList; both return TrackListBean
     * items.
     */
    public void getLocatorHistory(String carId, String startTime, String endTime, ResultCallback<List<TrackListBean>> callback) {
        Call<TrackListResponse> call =
                this.apiService.getHistoryDataList(carId, startTime, endTime);
        enqueueRequest(call, callback, true);
    }

    /**
     * value is sent only when non-empty, so a null or "" value leaves carId as the only key.
     */
    public void matchToyotaKey(String carId, String value, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        if (!StringUtils.isEmpty(value)) {
            params.put("value", value);
        }
        params.put("carId", carId);
        Call<NullDataResponse> call = this.apiService.controlBoxMatching(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Same carId-only body as startCar, sent to unlockCar.
     */
    public void unlockCar(String carId, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        Call<NullDataResponse> call = this.apiService.unlockCar(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Single-key form. The overload further down also sends carId and the time range to the same
     * deleteTravel endpoint.
     */
    public void deleteTravel(String id, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        Call<NullDataResponse> call = this.apiService.deleteTravel(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * modelNo goes to getControlBoxCategories; getZjCarModelList then takes a category id for the
     * versions of one category.
     */
    public void getZjCarModels(String modelNo, ResultCallback<List<ZJCarModel>> callback) {
        Call<ZJCarModelResponse> call =
                this.apiService.getControlBoxCategories(modelNo);
        enqueueRequest(call, callback, true);
    }

    /**
     * Inverted relative to setLocatorOilCircuit: true sends "0" and false sends "1".
     */
    public void setOilCircuit(String carId, boolean status, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("value", status ? "0" : "1");
        Call<NullDataResponse> call = this.apiService.setOilCircuit(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    public void unbindLocator(String carId, String locatorId, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("locatorId", locatorId);
        Call<NullDataResponse> call = this.apiService.unbindLocator(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * The body holds id alone.
     */
    public void deleteMessage(String id, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        Call<NullDataResponse> call = this.apiService.deleteMessage(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    public void getZjCarModelList(String caterogyId, ResultCallback<List<ZJCarModel>> callback) {
        Call<ZJCarModelResponse> call =
                this.apiService.getControlBoxCategoryVersions(caterogyId);
        enqueueRequest(call, callback, true);
    }

    /**
     * Runs with showLoading false; all four strings go to parseTravelAddress in one body.
     */
    public void parseTravelAddress(String carId, String id, String beginTime, String endTime, ResultCallback<List<ParseBean>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("id", id);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        Call<ParseAddressResponse> call =
                this.apiService.parseTravelAddress(toStringMapBody(params));
        enqueueRequest(call, callback, false);
    }

    public void controlCar(String carId, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        Call<NullDataResponse> call = this.apiService.controlCar(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Runs with showLoading false; the body holds shareId alone.
     */
    public void cancelShare(String shareId, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("shareId", shareId);
        Call<NullDataResponse> call =
                this.apiService.deleteCarShare(toStringMapBody(params));
        enqueueRequest(call, callback, false);
    }

    /**
     * id goes straight to getControlBoxOption.
     */
    public void getControlBoxOptions(String id, ResultCallback<List<ZJBean>> callback) {
        Call<HostZJResponse> call = this.apiService.getControlBoxOption(id);
        enqueueRequest(call, callback, true);
    }

    /**
     * pushState is "1" for true and "0" for false; no other key is sent.
     */
    public void changePushState(boolean state, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pushState", state ? "1" : "0");
        Call<NullDataResponse> call = this.apiService.changePushState(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Sends id and carId with the grant window and the grantMobile and grantName keys. functionId
     * is built from the two permission flags as in authorize.
     */
    public void updateAuthorize(String id, String carId, String beginTime, String endTime, String mobile, String password, boolean canOpenDoor, boolean canOpenTrunk, ResultCallback<Object> callback) {
        HashMap<String, String> p = new HashMap<>();
        p.put("id", id);
        p.put("carId", carId);
        p.put("beginTime", beginTime);
        p.put("endTime", endTime);
        p.put("grantMobile", mobile);
        p.put("grantName", password);

        // Builds a comma list of permission codes: door only → "1", trunk only → "2", both → "1,"
        // + "2," = "1,2,", trimmed to "1,2". With neither flag set functionId stays "" and is
        // still sent, because only null values are dropped.
        String functionId = "";
        if (canOpenDoor) functionId += "1,";
        if (canOpenTrunk) functionId += "2,";
        if (functionId.endsWith(",")) functionId = functionId.substring(0, functionId.length() - 1);

        p.put("functionId", functionId);
        Call<NullDataResponse> call = this.apiService.updateAuthorize(toStringMapBody(p));
        enqueueRequest(call, callback, true);
    }

    /**
     * Same endpoint as the one-key deleteTravel, with carId and the time range added to the body.
     */
    public void deleteTravel(String id, String carId, String beginTime, String endTime, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("carId", carId);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        Call<NullDataResponse> call = this.apiService.deleteTravel(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * carId goes to getPeccancyList; the results are IllegalInfoBean items.
     */
    public void getIllegalList(String carId, ResultCallback<List<IllegalInfoBean>> callback) {
        Call<PeccancyResponse> call = this.apiService.getPeccancyList(carId);
        enqueueRequest(call, callback, true);
    }

    /**
     * mobile is the only argument to getBrandModelList.
     */
    public void getCarBrands(String mobile, ResultCallback<List<BrandModel>> callback) {
        Call<BrandResponse> call = this.apiService.getBrandModelList(mobile);
        enqueueRequest(call, callback, true);
    }

    /**
     * isAutoDoor goes as the text "true" or "false", not a JSON boolean, because the map only
     * holds strings.
     */
    public void updateCar(String carId, String plateNo, String brandModelId, String vinNo, String engineNo, boolean isAutoDoor, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("plateNo", plateNo);
        params.put("brandModelId", brandModelId);
        params.put("vinNo", vinNo);
        params.put("engineNo", engineNo);
        params.put("isAutoDoor", isAutoDoor + "");
        Call<NullDataResponse> call = this.apiService.updateCar(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Same functionId rule as updateAuthorize, but no id is sent and showLoading is false.
     */
    public void authorize(String carId, String beginTime, String endTime, String grantMobile, String grantName, boolean canOpenDoor, boolean canOpenTrunk, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        params.put("grantMobile", grantMobile);
        params.put("grantName", grantName);

        String functionId = "";
        if (canOpenDoor) functionId += "1,";
        if (canOpenTrunk) functionId += "2,";
        if (functionId.endsWith(",")) functionId = functionId.substring(0, functionId.length() - 1);

        params.put("functionId", functionId);
        Call<NullDataResponse> call = this.apiService.addAuthorize(toStringMapBody(params));
        enqueueRequest(call, callback, false);
    }

    /**
     * The body holds carId alone.
     */
    public void addPackageOrder(String carId, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        Call<NullDataResponse> call = this.apiService.submitPackageOrder(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * carId goes to checkRenewalOrderResult; getOrderList reads the same response type through a
     * configurable path.
     */
    public void getOrderResult(String carId, ResultCallback<List<OrderResultBean>> callback) {
        Call<OrderResultResponse> call =
                this.apiService.checkRenewalOrderResult(carId);
        enqueueRequest(call, callback, true);
    }

    /**
     * A ClockItem is sent to updateClock, while saveClockVo sends a ClockVo to addClock.
     */
    public void saveClockItem(ClockItem vo, ResultCallback<Object> callback) {
        Call<NullDataResponse> call = this.apiService.updateClock(toJsonBody(vo));
        enqueueRequest(call, callback, true);
    }

    /**
     * All four purchase fields are sent as given; a null one is omitted from the JSON.
     */
    public void buyDevice(String name, String mobile, String address, String carModel, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("address", address);
        params.put("carModel", carModel);
        Call<NullDataResponse> call = this.apiService.addPurchaseInfo(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * The body is the same in both cases; only the endpoint changes: true → enableClock, false →
     * disableClock.
     */
    public void setClockEnabled(String clockId, boolean status, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("clockId", clockId);
        Call<NullDataResponse> call = status ? this.apiService.enableClock(toStringMapBody(params)) : this.apiService.disableClock(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * For this to compile against the callback, ListDataResponse<ShopListBean> must have
     * List<ShopListBean> as its data type.
     */
    public void getInviteStates(String versionId, ResultCallback<List<ShopListBean>> callback) {
        Call<ListDataResponse<ShopListBean>> call = this.apiService.getInviteStates(versionId);
        enqueueRequest(call, callback, true);
    }

    /**
     * The path comes from ApiUrlHolder at call time; runs with showLoading false.
     */
    public void getOrderList(String carId, ResultCallback<List<OrderResultBean>> callback) {
        Call<OrderResultResponse> call =
                this.apiService.getOrderResultByUrl(ApiUrlHolder.getApiUrls().getCarServiceQueryPath(), carId);
        enqueueRequest(call, callback, false);
    }

    /**
     * pushType is sent as text, e.g. 2 → "2".
     */
    public void setPushType(String pushId, int pushType, boolean b, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pushId", pushId);
        params.put("pushType", pushType + "");
        Call<NullDataResponse> call = this.apiService.initPush(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Unlike updateCar no carId is sent; the callback receives the added car as a
     * List<CarInfoBean> from AddCarResponse.
     */
    public void addCar(String plateNo, String brandModelId, String vinNo, String engineNo,
                           boolean isAutoDoor,
                           ResultCallback<List<CarInfoBean>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("plateNo", plateNo);
        params.put("brandModelId", brandModelId);
        params.put("vinNo", vinNo);
        params.put("engineNo", engineNo);
        params.put("isAutoDoor", isAutoDoor + "");
        Call<AddCarResponse> call = this.apiService.addCar(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * mode goes to getInviteList as an int argument.
     */
    public void getInviteItems(String carId, String str, int mode, ResultCallback<List<InviteItemBean>> callback) {
        Call<InviteListResponse> call = this.apiService.getInviteList(carId, str, mode);
        enqueueRequest(call, callback, true);
    }

    /**
     * Sent to fastAddCar with plateNo, terminalNo and brandModelId as given.
     */
    public void addTerminal(String plateNo, String terminalNo, String brandModelId, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("plateNo", plateNo);
        params.put("terminalNo", terminalNo);
        params.put("brandModelId", brandModelId);
        Call<NullDataResponse> call = this.apiService.fastAddCar(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Runs with showLoading false; the body holds bluetoothId alone.
     */
    public void evadeChangeAccum(String bluetoothId, ResultCallback<Object> callback) {
        HashMap<String, String> p = new HashMap<>();
        p.put("bluetoothId", bluetoothId);
        Call<NullDataResponse> call = this.apiService.evadeChangeAccum(toStringMapBody(p));
        enqueueRequest(call, callback, false);
    }

    /**
     * A ClockVo is sent to addClock; saveClockItem sends a ClockItem to updateClock instead.
     */
    public void saveClockVo(ClockVo vo, ResultCallback<Object> callback) {
        Call<NullDataResponse> call = this.apiService.addClock(toJsonBody(vo));
        enqueueRequest(call, callback, true);
    }

    /**
     * Same carId-only body as startCar, sent to honkHorn.
     */
    public void honkHorn(String carId, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        Call<NullDataResponse> call = this.apiService.honkHorn(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * carId goes to getInviteStateGroupList as a direct argument.
     */
    public void getInviteStateGroupList(String carId, ResultCallback<List<InviteStateBean>> callback) {
        Call<InviteStateResponse> call =
                this.apiService.getInviteStateGroupList(carId);
        enqueueRequest(call, callback, true);
    }

    /**
     * token travels under "terminalNo"; runs with showLoading false.
     */
    public void fastBindCar(String carId, String token, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("terminalNo", token);
        Call<NullDataResponse> call = this.apiService.fastBindCar(toStringMapBody(params));
        enqueueRequest(call, callback, false);
    }

    /**
     * token travels under "reason", in a body sent to uploadGpsAbnormal.
     */
    public void reportCarReason(String carId, String token, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("reason", token);
        Call<NullDataResponse> call = this.apiService.uploadGpsAbnormal(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * The content is wrapped in a PostBeanForFeedBack and serialized through toJsonBody.
     */
    public void submitFeedback(String content, ResultCallback<Object> callback) {
        PostBeanForFeedBack vo = new PostBeanForFeedBack();
        vo.setContent(content);
        Call<NullDataResponse> call = this.apiService.addFeedback(toJsonBody(vo));
        enqueueRequest(call, callback, true);
    }

    /**
     * Both strings go to getActivityList as direct arguments.
     */
    public void getActivityList(String carId, String token, ResultCallback<List<ActivityItemBean>> callback) {
        Call<ActivityListResponse> call =
                this.apiService.getActivityList(carId, token);
        enqueueRequest(call, callback, true);
    }

    /**
     * Each call replaces httpClient and apiService with new ones built from the base URL AppConfig
     * returns at that moment. Calls created earlier keep using the previous client.
     */
    public void initRetrofit() {
        // This Gson only parses responses. Request bodies are written by the separate Gson
        // instances in toJsonBody, toStringMapBody and toMapBody, so this date format never applies to
        // outgoing data.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        // 构建OkHttpClient
        httpClient = createClientBuilder().build();
        // 构建Retrofit实例
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build();
        // Every request method uses this service until initRetrofit runs again.
        apiService = retrofit.create(CarApi.class);
    }

    // 上传图片
    public void uploadImages(List<File> listFiles, ResultCallback<List<ImageBean>> callback) {
        // The multipart body comes from buildImageParts, so an empty list throws before
        // enqueueRequest runs.
        Call<UploadImageResponse> call =
                apiService.uploadImage(buildImageParts(listFiles));
        enqueueRequest(call, callback, true);
    }

    // 添加围栏
    public void editFenceMobile(String carId, String locatorId, double lat, double lng, String radius, ResultCallback<Object> callback) {
        // Fences go either to a locator or to a car, never both: a non-empty locatorId puts
        // locatorId in the body and selects locatorAddFence, otherwise carId goes in and addFence
        // is used.
        HashMap<String, String> params = new HashMap<>();
        if (!StringUtils.isEmpty(locatorId)) {
            params.put("locatorId", locatorId);
        } else {
            params.put("carId", carId);
        }
        // Doubles are written with Double.toString, e.g. 22.5 → "22.5", and very small values use
        // exponent form, e.g. 0.0001 → "1.0E-4".
        params.put("lat", lat + "");
        params.put("lng", lng + "");
        params.put("radius", radius);
        Call<NullDataResponse> call = this.apiService.addFence(toStringMapBody(params));
        // Creating a Retrofit Call sends nothing, so the addFence Call built above is simply
        // replaced and only this one is enqueued.
        if (!StringUtils.isEmpty(locatorId)) {
            call = this.apiService.locatorAddFence(toStringMapBody(params));
        }
        enqueueRequest(call, callback, true);
    }

    /**
     * Takes no arguments.
     */
    public void getAdvertList(ResultCallback<List<AdvertBean>> callback) {
        Call<AdvertListResponse> call = this.apiService.getAdvertList();
        enqueueRequest(call, callback, true);
    }

    /**
     * versionId goes to getLbsData.
     */
    public void getLbsList(String versionId, ResultCallback<List<LbsBean>> callback) {
        Call<LbsResponse> call =
                this.apiService.getLbsData(versionId);
        enqueueRequest(call, callback, true);
    }

    /**
     * Runs with showLoading false; the body holds carId alone.
     */
    public void rollCall(String carId, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        Call<NullDataResponse> call = this.apiService.rollCall(toStringMapBody(params));
        enqueueRequest(call, callback, false);
    }

    /**
     * Same multipart body as uploadImages, sent to uploadAvatar; the callback receives AvatarBean
     * items.
     */
    public void uploadAvatar(List<File> listFiles, ResultCallback<List<AvatarBean>> callback) {
        Call<UploadAvatarResponse> call =
                apiService.uploadAvatar(buildImageParts(listFiles));
        enqueueRequest(call, callback, true);
    }

    /**
     * terminalNo and content are sent as given.
     */
    public void addKeyMatchStep(String terminalNo, String content, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("terminalNo", terminalNo);
        params.put("content", content);
        Call<NullDataResponse> call = this.apiService.addKeyMatchStep(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    public void getAirCars(String brandId, ResultCallback<List<AirCarMode>> callback) {
        Call<AirCarModeResponse> call =
                this.apiService.getAirCarModels(brandId);
        enqueueRequest(call, callback, true);
    }

    /**
     * versionId goes to getLocatorList.
     */
    public void getLocatorBinds(String versionId, ResultCallback<List<LocatorBindBean>> callback) {
        Call<LocatorBindResponse> call =
                this.apiService.getLocatorList(versionId);
        enqueueRequest(call, callback, true);
    }

    /**
     * The account is always sent as mobile; for AccountType.EMAIL it is sent as email too. The
     * path comes from ApiUrlHolder and smsId from SessionManager, both read at call time.
     */
    public void register(String account, String password, String captcha, AccountType loginWay, ResultCallback<Object> callback) {
        PostBeanForRegisiter vo = new PostBeanForRegisiter();
        vo.setMobile(account);
        vo.setPassword(password);
        vo.setCaptcha(captcha);
        if (loginWay == AccountType.EMAIL) {
            vo.setEmail(account);
        }
        vo.setSmsId(SessionManager.getInstance().getLastSmsId());
        Call<NullDataResponse> call =
                this.apiService.submitByUrl(ApiUrlHolder.getApiUrls().register(), toJsonBody(vo));
        enqueueRequest(call, callback, true);
    }

    /**
     * Unlike verifyMobile and changeMobile, the smsId is the caller's argument, not the one
     * SessionManager last recorded.
     */
    public void quitUser(String phone, String captcha, String smsId, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("captcha", captcha);
        params.put("smsId", smsId);
        Call<NullDataResponse> call =
                this.apiService.quitUser(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * saveFence uses -1 as the "new fence" marker: id -1 adds a fence with addFence; any other id,
     * e.g. 5, adds "fenceId":"5" and calls updateFence.
     */
    public void saveFence(int id, String carId, String name, Double lat, Double lng, int radius, ResultCallback<Object> callback) {
        boolean isEdit = id != -1;
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("name", name);
        // lat and lng are boxed Doubles, so a null one becomes the text "null" here instead of
        // being dropped.
        params.put("lat", lat + "");
        params.put("lng", lng + "");
        params.put("radius", radius + "");
        Call<NullDataResponse> call;
        if (isEdit) {
            params.put("fenceId", id + "");
            call = this.apiService.updateFence(toStringMapBody(params));
        } else {
            call = this.apiService.addFence(toStringMapBody(params));
        }
        enqueueRequest(call, callback, true);
    }

    public void getAirSets(String carId, ResultCallback<List<AirSetBean>> callback) {
        Call<AirSetResponse> call =
                this.apiService.getAirOptionInfo(carId);
        enqueueRequest(call, callback, true);
    }

    /**
     * The body holds lockId alone.
     */
    public void getLockList(String lockId, ResultCallback<List<LockState>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("lockId", lockId);
        Call<LockStateResponse> call =
                this.apiService.getLockStateData(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * The key id carries the key's id, next to the new nickname.
     */
    public void updateKeyNickname(String keyId, String nickname, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", keyId);
        params.put("nickname", nickname);
        Call<NullDataResponse> call = this.apiService.updateKeyNickname(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Sends the caller's map exactly as given; the overload below builds carId and a 1/0 value
     * instead. A null map gives an empty body.
     */
    public void setLeftAutoDoor(HashMap<String, String> p, ResultCallback<Object> callback) {
        Call<NullDataResponse> call = this.apiService.setLeftAutoDoor(toStringMapBody(p));
        enqueueRequest(call, callback, true);
    }

    /**
     * Uses toMapBody so the two arrays become JSON arrays, e.g. serviceItemIds {1,3} → [1,3] and
     * imageIds {"a"} → ["a"]; a null array drops its key.
     */
    public void applyShop(String name, String mobile, String telephone, String beginTime, String endTime,
                          String address, String lng, String lat, int[] serviceItemIds, String[] imageIds,
                          ResultCallback<Object> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("telephone", telephone);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        params.put("address", address);
        params.put("lng", lng);
        params.put("lat", lat);
        // The key is spelled "ServiceItemIds" with a capital S, unlike every other key in this
        // body.
        params.put("ServiceItemIds", serviceItemIds);
        params.put("imageIds", imageIds);

        Call<NullDataResponse> call = this.apiService.createShop(toMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Arguments are reordered for getAlarmList: type comes before beginTime and endTime.
     */
    public void getAlarmList(String carId, String beginTime, String endTime, int type, ResultCallback<List<AlarmListBean>> callback) {
        Call<AlarmListResponse> call =
                this.apiService.getAlarmList(carId, type, beginTime, endTime);
        enqueueRequest(call, callback, true);
    }

    /**
     * Takes no arguments; deleteLoginDevice removes an entry by id.
     */
    public void getLoginDevices(ResultCallback<List<LoginDevice>> callback) {
        Call<LoginDeviceResponse> call =
                this.apiService.getLoginDeviceList();
        enqueueRequest(call, callback, true);
    }

    /**
     * Always sends password, even null or "", unlike resetAccountPassword. For AccountType.EMAIL
     * the account is also sent as email.
     */
    public void resetPassword(String account, String captcha, String password, AccountType loginWay, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", account);
        params.put("captcha", captcha);
        params.put("smsId", SessionManager.getInstance().getLastSmsId());
        params.put("password", password);
        if (loginWay == AccountType.EMAIL) {
            params.put("email", account);
        }
        Call<NullDataResponse> call =
                this.apiService.resetPassword(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    public void verifyMobile(String account, String captcha, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", account);
        params.put("captcha", captcha);
        // smsId is the one last recorded by SessionManager, not the smsId parameter that
        // quitUser accepts.
        params.put("smsId", SessionManager.getInstance().getLastSmsId());
        Call<NullDataResponse> call =
                this.apiService.verifyMobile(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * gpsId, packageId and paymentId are sent as given to addRenewalOrder; createPaymentOrder uses
     * a configurable path and deviceId instead.
     */
    public void createGpsOrder(String gpsId, String packageId, String paymentId, ResultCallback<List<OrderStringBean>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("gpsId", gpsId);
        params.put("packageId", packageId);
        params.put("paymentId", paymentId);
        Call<CarServiceResponse> call =
                this.apiService.addRenewalOrder(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * carId goes to getMessageRuleList.
     */
    public void getZzMessageRules(String carId, ResultCallback<List<ZZMessageRuleBean>> callback) {
        Call<ZZMessageRuleResponse> call =
                this.apiService.getMessageRuleList(carId);
        enqueueRequest(call, callback, true);
    }

    /**
     * carId goes to getAlarmPushSwitchList; the results are MsgFragmentBean items.
     */
    public void getMsgFragments(String carId, ResultCallback<List<MsgFragmentBean>> callback) {
        Call<AlarmPushSwitchResponse> call =
                this.apiService.getAlarmPushSwitchList(carId);
        enqueueRequest(call, callback, true);
    }

    /**
     * bluetoothId and macAddress are sent as given; no format check is made on the address.
     */
    public void changeMac(String bluetoothId, String macAddress, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bluetoothId", bluetoothId);
        params.put("macAddress", macAddress);
        Call<NullDataResponse> call =
                this.apiService.setBtMacAddress(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * The body holds password alone and goes to verifyPassword.
     */
    public void confirmPassword(String password, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("password", password);
        Call<NullDataResponse> call = this.apiService.verifyPassword(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * The body is the same for both outcomes; flag only picks the endpoint: true →
     * BatchEnableAlarmPushSwitch, false → BatchDisableAlarmPushSwitch.
     */
    public void setReceiveMessage2(String carId, String cateId, boolean flag, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("cateId", cateId);
        Call<NullDataResponse> call = flag ?
                this.apiService.BatchEnableAlarmPushSwitch(toStringMapBody(params))
                : this.apiService.BatchDisableAlarmPushSwitch(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Calls getCategories, while getApnModes calls getCategoryItems with the same versionId; both
     * parse as ApnResponse.
     */
    public void getApnList(String versionId, ResultCallback<List<ApnMode>> callback) {
        Call<ApnResponse> call = this.apiService.getCategories(versionId);
        enqueueRequest(call, callback, true);
    }

    /**
     * Besides the app id, osType and mapType are fixed at "1" on every call.
     */
    public void getMapKey(ResultCallback<List<MapKeyBean>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", AppConfig.getAppId());
        params.put("osType", "1");
        params.put("mapType", 1 + "");
        Call<MapKeyResponse> call = this.apiService.getMapParams(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Same PostBeanForSendMessage body as sendCaptcha, but through sendAuthCodeByUrl and the
     * getUserSendCaptchaPath path.
     */
    public void requestCaptcha(String mobile, String areaCode, String sendMode, ResultCallback<List<CaptchaBean>> callback) {
        PostBeanForSendMessage vo = new PostBeanForSendMessage();
        vo.setMobile(mobile);
        vo.setAreaCode(areaCode);
        vo.setSendMode(sendMode);
        Call<SendAuthCodeResponse> call =
                this.apiService.sendAuthCodeByUrl(ApiUrlHolder.getApiUrls().getUserSendCaptchaPath(), toJsonBody(vo));
        enqueueRequest(call, callback, true);
    }

    /**
     * value is sent as given under "value".
     */
    public void setVibrateType(String carId, String value, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("value", value);
        Call<NullDataResponse> call = this.apiService.setVibrateType(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * The ApplyCashVO is serialized whole through toJsonBody.
     */
    public void applyCashExtract(ApplyCashVO vo, ResultCallback<Object> callback) {
        Call<NullDataResponse> call = this.apiService.applyCashExtract(toJsonBody(vo));
        enqueueRequest(call, callback, true);
    }

    public void getApnModes(String versionId, ResultCallback<List<ApnMode>> callback) {
        Call<ApnResponse> call = this.apiService.getCategoryItems(versionId);
        enqueueRequest(call, callback, true);
    }

    public void getMessageGroupList(ResultCallback<List<MessageGroupBean>> callback) {
        Call<MessageGroupResponse> call =
                this.apiService.getMessageGroupList();
        enqueueRequest(call, callback, true);
    }

    /**
     * Same body as requestCaptcha, sent through sendSmsAuthCodeByUrl with the getSendCaptchaPath
     * path.
     */
    public void sendCaptcha(String mobile, String areaCode, String sendMode, ResultCallback<List<CaptchaBean>> callback) {
        PostBeanForSendMessage vo = new PostBeanForSendMessage();
        vo.setMobile(mobile);
        vo.setAreaCode(areaCode);
        vo.setSendMode(sendMode);
        Call<SendAuthCodeResponse> call =
                this.apiService.sendSmsAuthCodeByUrl(ApiUrlHolder.getApiUrls().getSendCaptchaPath(), toJsonBody(vo));
        enqueueRequest(call, callback, true);
    }

    /**
     * Runs with showLoading false; the body holds carId alone.
     */
    public void wakeupCar(String carId, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        Call<NullDataResponse> call = this.apiService.wakeupCar(toStringMapBody(params));
        enqueueRequest(call, callback, false);
    }

    public void authorizeBackend(String carId, boolean status, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        // Sent as "1"/"0". setCarSwitch and setMaintainMode send "true"/"false" for the same key
        // name instead.
        params.put("switch", status ? "1" : "0");
        Call<NullDataResponse> call = this.apiService.authorizeBackend(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Logs the app id and the configured WeChat id before sending; the body itself holds only
     * appId and wxCode.
     */
    public void getWeixinAuthCode(String code, ResultCallback<List<WXCodeBean>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", AppConfig.getAppId());
        params.put("wxCode", code);

        LogUtils.d("api/Weixin/AuthCode appId=" + AppConfig.getAppId() + ", wxAppId=" + AppConfig.getWxId());

        Call<WXCodeResponse> call =
                this.apiService.getWeixinAuthCode(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    public void getNoticeList(int operateType, ResultCallback<List<MessageListBean>> callback) {
        // 100 selects the grouped alarm list
        Call<MessageListResponse> call = operateType == 100 ?
                this.apiService.getGroupAlarmList()
                : this.apiService.getMessageList(NoticeType.getApiType(operateType));
        enqueueRequest(call, callback, true);
    }

    /**
     * token is sent as "value" to setAirCondition.
     */
    public void setAirCondition(String carId, String token, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("value", token);
        Call<NullDataResponse> call = this.apiService.setAirCondition(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Sends the caller's map as given; a null map gives an empty body.
     */
    public void bindWeixin(HashMap<String, String> p, ResultCallback<List<LoginBean>> callback) {
        Call<LoginResponse> call = this.apiService.bindWeixin(toStringMapBody(p));
        enqueueRequest(call, callback, true);
    }

    /**
     * token is sent as "value" to setAutoLock.
     */
    public void setAutoLock(String carId, String token, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("value", token);
        Call<NullDataResponse> call = this.apiService.setAutoLock(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * pageIdx and operateType are direct arguments, not a JSON body.
     */
    public void getUserOperateLogs(String carId, String pageIdx, int operateType, ResultCallback<List<LogBean>> callback) {
        Call<LogResponse> call = this.apiService.getOperateLogList(carId, pageIdx, operateType);
        enqueueRequest(call, callback, true);
    }

    /**
     * internelNo is sent as "value" to setAirConditionCarModel.
     */
    public void setAirConditionCarModel(String carId, String internelNo, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("value", internelNo);
        Call<NullDataResponse> call = this.apiService.setAirConditionCarModel(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Sends the caller's map as given, with showLoading false.
     */
    public void weixinLogin(HashMap<String, String> p, ResultCallback<List<LoginBean>> callback) {
        Call<LoginResponse> call = this.apiService.weixinLogin(toStringMapBody(p));
        enqueueRequest(call, callback, false);
    }

    /**
     * Verifies a new login device (api/User/VerifyLoginDevice). The map is serialized now.
     */
    public void verifyLoginDevice(HashMap<String, String> p, ResultCallback<Object> callback) {
        Call<NullDataResponse> call = this.apiService.verifyLoginDevice(toStringMapBody(p));
        enqueueRequest(call, callback, true);
    }

    /**
     * carId and terminalNo are sent as given; bindBtNfc, bindGps, bindLocator and bindSkey share
     * this shape.
     */
    public void bindBluetooth(String carId, String terminalNo, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("terminalNo", terminalNo);
        Call<NullDataResponse> call = this.apiService.bindBluetooth(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Both strings go to getAwWrongCode as direct arguments.
     */
    public void getAwWrongCodes(String carId, String str, ResultCallback<List<AwCodeBean>> callback) {
        Call<AwCodeResponse> call =
                this.apiService.getAwWrongCode(carId, str);
        enqueueRequest(call, callback, true);
    }

    /**
     * carId goes to getCarOptionInfo; the results are CarSetInfo items.
     */
    public void getCarSetInfos(String carId, ResultCallback<List<CarSetInfo>> callback) {
        Call<CarSetResponse> call = this.apiService.getCarOptionInfo(carId);
        enqueueRequest(call, callback, true);
    }

    /**
     * Both text and value are sent, next to carId.
     */
    public void setIgnitionValue(String carId, String text, String value, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("value", value);
        params.put("text", text);
        Call<NullDataResponse> call = this.apiService.setIgnitionValue(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Runs with showLoading false; the callback receives ShareAddBean items.
     */
    public void addCarShare(String carId, String beginTime, String endTime, ResultCallback<List<ShareAddBean>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        Call<ShareAddResponse> call =
                this.apiService.addCarShare(toStringMapBody(params));
        enqueueRequest(call, callback, false);
    }

    public void bindBtNfc(String carId, String terminalNo, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("terminalNo", terminalNo);
        Call<NullDataResponse> call = this.apiService.bindBtNfc(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * The three strings go to getAwTypeRate in the order given.
     */
    public void getAwTypeRates(String carId, String str, String str2, ResultCallback<List<AwTypeBean>> callback) {
        Call<AwTypeResponse> call =
                this.apiService.getAwTypeRate(carId, str, str2);
        enqueueRequest(call, callback, true);
    }

    /**
     * The second argument, named lng, is the only coordinate passed; no latitude is sent.
     */
    public void getRecommendList(String carId, String lng, ResultCallback<List<ShopListBean>> callback) {
        Call<RecommendListResponse> call =
                this.apiService.getRecommendList(carId, lng);
        enqueueRequest(call, callback, true);
    }

    /**
     * The CarSetBean is serialized whole through toJsonBody.
     */
    public void learnRemoteCode(ResultCallback<Object> callback, CarSetBean vo) {
        Call<NullDataResponse> call = this.apiService.learnRemoteCode(toJsonBody(vo));
        enqueueRequest(call, callback, true);
    }

    /**
     * Takes no arguments and sends no body.
     */
    public void unbindWeixin(ResultCallback<Object> callback) {
        Call<NullDataResponse> call = this.apiService.unbindWeixin();
        enqueueRequest(call, callback, true);
    }

    public void bindGps(String carId, String terminalNo, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("terminalNo", terminalNo);
        Call<NullDataResponse> call = this.apiService.bindGps(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Runs with showLoading false; the body holds terminalNo alone.
     */
    public void fetchZjInfo(String terminalNo, ResultCallback<List<ZJInfoBean>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("terminalNo", terminalNo);
        Call<ZJInfoResponse> call =
                this.apiService.getEvadeInfo(toStringMapBody(params));
        enqueueRequest(call, callback, false);
    }

    /**
     * The path comes from ApiUrlHolder at call time; the results are PayItemBean items.
     */
    public void getPayItems(String carId, ResultCallback<List<PayItemBean>> callback) {
        Call<CarPayMentResponse> call =
                this.apiService.getPaymentByUrl(ApiUrlHolder.getApiUrls().getServicePackageListPath(), carId);
        enqueueRequest(call, callback, true);
    }

    /**
     * token is sent as "value" to setControlBoxCarModel.
     */
    public void setControlBoxCarModel(String carId, String token, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("value", token);
        Call<NullDataResponse> call = this.apiService.setControlBoxCarModel(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    public void bindLocator(String carId, String terminalNo, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("terminalNo", terminalNo);
        Call<NullDataResponse> call = this.apiService.bindLocator(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * carId goes to getAppShareInfo.
     */
    public void getShareInfoSKEY(String carId, ResultCallback<List<ShareInfoBean>> callback) {
        Call<ShareInfoResponse> call =
                this.apiService.getAppShareInfo(carId);
        enqueueRequest(call, callback, true);
    }

    /**
     * functionId and dipSwitch are sent as given next to carId.
     */
    public void changeDip(String carId, String functionId, String dipSwitch, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("functionId", functionId);
        params.put("dipSwitch", dipSwitch);
        Call<NullDataResponse> call = this.apiService.setControlBoxDipSwitch(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    public void bindSkey(String carId, String terminalNo, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("terminalNo", terminalNo);
        Call<NullDataResponse> call = this.apiService.bindSkey(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Runs with showLoading false; addCarShare creates a share and yields the same ShareAddBean
     * type.
     */
    public void getShareAddListSimple(String carId, ResultCallback<List<ShareAddBean>> callback) {
        Call<ShareAddResponse> call =
                this.apiService.getCarShare(carId);
        enqueueRequest(call, callback, false);
    }

    /**
     * versionId is sent as given next to carId.
     */
    public void setControlBoxVersion(String carId, String versionId, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("versionId", versionId);
        Call<NullDataResponse> call = this.apiService.setControlBoxVersion(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * The switches string is sent as-is to changeAlarmSwitch.
     */
    public void setGpsSwitches(String gpsId, String switches, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("gpsId", gpsId);
        params.put("switches", switches);
        Call<NullDataResponse> call = this.apiService.changeAlarmSwitch(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Takes no arguments.
     */
    public void getShopGroups(ResultCallback<List<ShopGroupBean>> callback) {
        Call<ShopGroupListResponse> call = this.apiService.getServiceItemGroupList();
        enqueueRequest(call, callback, true);
    }

    /**
     * carId, skeyId and plateNo are sent as given.
     */
    public void setSkeyCarPlate(String carId, String skeyId, String plateNo, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("skeyId", skeyId);
        params.put("plateNo", plateNo);
        Call<NullDataResponse> call = this.apiService.setSkeyPlateNo(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Takes no arguments.
     */
    public void requestShopUrl(ResultCallback<List<ShopUrlBean>> callback) {
        Call<ShopUrlResponse> call =
                this.apiService.getGatelockShopInfo();
        enqueueRequest(call, callback, true);
    }

    /**
     * true sends "1" and false sends "0", built here instead of taken from a caller's map as in
     * the other overload.
     */
    public void setLeftAutoDoor(String carId, boolean status, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("value", status ? "1" : "0");
        Call<NullDataResponse> call = this.apiService.setLeftAutoDoor(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    // 关闭车窗 (UpWindow)
    public void upWindow(String carId, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        Call<NullDataResponse> call = this.apiService.upWindow(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    // 打开车窗 (DownWindow)
    public void downWindow(String carId, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        Call<NullDataResponse> call = this.apiService.downWindow(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Runs with showLoading false; the language code is sent as given.
     */
    public void setLanguage(String lan, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("language", lan);
        Call<NullDataResponse> call = this.apiService.changeLanguage(toStringMapBody(params));
        enqueueRequest(call, callback, false);
    }

    /**
     * Takes no arguments; the results are HelpPhoneBean items.
     */
    public void getHelpPhones(ResultCallback<List<HelpPhoneBean>> callback) {
        Call<CarCallListResponse> call =
                this.apiService.getServiceCalls();
        enqueueRequest(call, callback, true);
    }

    /**
     * carId goes to getShopInfo.
     */
    public void getShopDetails(String carId, ResultCallback<List<ShopDetailsBean>> callback) {
        Call<ShopDetailResponse> call =
                this.apiService.getShopInfo(carId);
        enqueueRequest(call, callback, true);
    }

    public void setLockFlashLamp(ResultCallback<Object> callback, CarSetBean vo) {
        Call<NullDataResponse> call = this.apiService.setLockFlashLamp(toJsonBody(vo));
        enqueueRequest(call, callback, true);
    }

    /**
     * The switch value is Boolean.toString text, sent to changeGpsSwitch.
     */
    public void setCarSwitch(String carId, boolean isOpen, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("switch", isOpen + "");
        Call<NullDataResponse> call = this.apiService.changeGpsSwitch(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * Same "switch" text encoding as setCarSwitch, sent to changeMaintainMode.
     */
    public void setMaintainMode(String carId, boolean isChooseMaintenance, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("switch", isChooseMaintenance + "");
        Call<NullDataResponse> call = this.apiService.changeMaintainMode(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    public void getHelp(ResultCallback<List<HelpBean>> callback) {
        Call<HelpResponse> call =
                this.apiService.getCarCallHelp();
        enqueueRequest(call, callback, true);
    }

    /**
     * Arguments are reordered for getShopList: pageIdx is passed before groupId, the reverse of
     * this method's parameter order.
     */
    public void getServiceShops(int groupId, int pageIdx, String longitude, String latitude, ResultCallback<List<ShopListBean>> callback) {
        Call<ShopListResponse> call =
                this.apiService.getShopList(pageIdx, groupId, longitude, latitude);
        enqueueRequest(call, callback, true);
    }

    public void setLockVoice(ResultCallback<Object> callback, CarSetBean vo) {
        Call<NullDataResponse> call = this.apiService.setLockVoice(toJsonBody(vo));
        enqueueRequest(call, callback, true);
    }

    /**
     * The int is sent as text under "rudderType".
     */
    public void setRudderType(String carId, int type, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("rudderType", type + "");
        Call<NullDataResponse> call = this.apiService.changeRudderType(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * An empty or null carId selects getCarAuthorizeList; any other value selects
     * getAuthorizeList(carId). Both Calls are created but only the chosen one is enqueued.
     */
    public void getAuthorizeListByCar(String carId, ResultCallback<List<AuthorizeBean>> callback) {
        Call<CarAuthorListResponse> listCall =
                this.apiService.getCarAuthorizeList();
        // call is a raw Call, so the compiler does not check either response type against
        // ResultCallback<List<AuthorizeBean>>.
        Call call = !StringUtils.isEmpty(carId) ? this.apiService.getAuthorizeList(carId) : listCall;
        enqueueRequest(call, callback, false);
    }

    public void getServiceItemList(ResultCallback<List<ShopListBean>> callback) {
        Call<ServiceListResponse> call =
                this.apiService.getServiceItemList();
        enqueueRequest(call, callback, true);
    }

    public void setMuteMode(ResultCallback<Object> callback, CarSetBean vo) {
        Call<NullDataResponse> call = this.apiService.setMuteMode(toJsonBody(vo));
        enqueueRequest(call, callback, true);
    }

    /**
     * carId and mobile are sent to changeUser.
     */
    public void bindCarMobile(String carId, String mobile, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("mobile", mobile);
        Call<NullDataResponse> call = this.apiService.changeUser(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * carId goes straight to deleteCar without a body.
     */
    public void deleteCar(String carId, ResultCallback<Object> callback) {
        Call<NullDataResponse> call = this.apiService.deleteCar(carId);
        enqueueRequest(call, callback, true);
    }

    /**
     * Runs with showLoading false.
     */
    public void getCarDetails(String carId, ResultCallback<List<CarDetailsBean>> callback) {
        Call<CarDetailResponse> call =
                this.apiService.getCarDetail(carId);
        enqueueRequest(call, callback, false);
    }

    /**
     * carId goes to getSkeyList; the results are SkeyBean items.
     */
    public void getSkeyList(String carId, ResultCallback<List<SkeyBean>> callback) {
        Call<SkeyListResponse> call =
                this.apiService.getSkeyList(carId);
        enqueueRequest(call, callback, true);
    }

    public void setOpenDoorFlashLamp(ResultCallback<Object> callback, CarSetBean vo) {
        Call<NullDataResponse> call = this.apiService.setOpenDoorFlashLamp(toJsonBody(vo));
        enqueueRequest(call, callback, true);
    }

    /**
     * The body holds address alone.
     */
    public void changeAddress(String address, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("address", address);
        Call<NullDataResponse> call = this.apiService.changeAddress(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }

    /**
     * carId goes to getCarInfo; the callback receives CarInfoBean2 items, not the CarInfoBean of
     * getCarList.
     */
    public void getCarInfoList2(String carId, ResultCallback<List<CarInfoBean2>> callback) {
        Call<CarInfo2Response> call =
                this.apiService.getCarInfo(carId);
        enqueueRequest(call, callback, true);
    }

    /**
     * Takes no arguments and shares BrandResponse with getCarBrands.
     */
    public void getSkeyLogoBrands(ResultCallback<List<BrandModel>> callback) {
        Call<BrandResponse> call =
                this.apiService.getSkeyLogoList();
        enqueueRequest(call, callback, true);
    }

    /**
     * token is sent as "value" to setCollisionSensitivity.
     */
    public void setCollisionSensitivity(String carId, String token, ResultCallback<Object> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("value", token);
        Call<NullDataResponse> call = this.apiService.setCollisionSensitivity(toStringMapBody(params));
        enqueueRequest(call, callback, true);
    }
}
