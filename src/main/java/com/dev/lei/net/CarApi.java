/*
 * Declares the app's server endpoints as a Retrofit service interface. Each method maps one HTTP
 * call, made of its relative path plus query, path-segment and body parameters, to a typed
 * response class. A Retrofit instance generates the implementation at runtime, and that instance
 * supplies the base URL and the converter. Every method returns an unstarted Call, so nothing
 * reaches the network until execute or enqueue is called, and each Call runs only once unless
 * cloned. Most write methods take a prebuilt RequestBody, so callers, not this interface, decide
 * the fields those requests carry.
 */
package com.dev.lei.net;

import com.dev.lei.mode.NullDataResponse;
import com.dev.lei.mode.bean.response.ActivityListResponse;
import com.dev.lei.mode.bean.response.AddCarResponse;
import com.dev.lei.mode.bean.response.AdvertListResponse;
import com.dev.lei.mode.bean.response.AirCarModeResponse;
import com.dev.lei.mode.bean.response.AirSetResponse;
import com.dev.lei.mode.bean.response.AlarmListResponse;
import com.dev.lei.mode.bean.response.AlarmPushSwitchResponse;
import com.dev.lei.mode.bean.response.ApnResponse;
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
import com.dev.lei.mode.bean.response.IntroduceResponse;
import com.dev.lei.mode.bean.response.InviteListResponse;
import com.dev.lei.mode.bean.response.InviteStateResponse;
import com.dev.lei.mode.bean.response.LbsResponse;
import com.dev.lei.mode.bean.response.LocatorBindResponse;
import com.dev.lei.mode.bean.response.LockStateResponse;
import com.dev.lei.mode.bean.response.LogResponse;
import com.dev.lei.mode.bean.response.LoginDeviceResponse;
import com.dev.lei.mode.bean.response.LoginResponse;
import com.dev.lei.mode.bean.response.MapKeyResponse;
import com.dev.lei.mode.bean.response.MessageGroupResponse;
import com.dev.lei.mode.bean.response.MessageListResponse;
import com.dev.lei.mode.bean.response.MileageResponse;
import com.dev.lei.mode.bean.response.OrderResultResponse;
import com.dev.lei.mode.bean.response.ParseAddressResponse;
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

import com.dev.lei.mode.bean.ShopListBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CarApi {
    /**
     * The credentials arrive already serialized as a RequestBody. LoginResponse is also the reply
     * type of weixinLogin and bindWeixin, so any of the three can feed the same login-result
     * handling.
     */
    @POST("api/User/login")
    Call<LoginResponse> login(@Body RequestBody loginRequest);

    @POST("api/Weixin/Login")
    Call<LoginResponse> weixinLogin(@Body RequestBody request);

    @POST("api/Weixin/Bind")
    Call<LoginResponse> bindWeixin(@Body RequestBody request);

    @POST("api/Weixin/AuthCode")
    Call<WXCodeResponse> getWeixinAuthCode(@Body RequestBody request);

    /**
     * This method declares no parameter, so the POST goes out with an empty body and no query.
     * Nothing in this request names the account being unbound.
     */
    @POST("api/Weixin/Unbind")
    Call<NullDataResponse> unbindWeixin();

    /**
     * The appId value becomes a query parameter. For example, init("x") requests
     * api/App/Init?appId=x, and a null appId is dropped from the URL by Retrofit.
     */
    @GET("api/App/Init")
    Call<InitResponse> init(@Query("appId") String appId);

    @GET("api/App/GetIntroduceInfo")
    Call<IntroduceResponse> getIntroduceInfo(@Query("appId") String appId);

    /**
     * The request takes no arguments, so the server alone decides whose cars are listed.
     */
    @GET("api/User/getCarList")
    Call<CarListResponse> getCarList();

    /**
     * The date travels as a plain string, so its format is entirely up to the caller. Nothing here
     * checks or converts it.
     */
    @GET("api/Car/GetTravelList")
    Call<CarTravelListResponse> getTravelList(@Query("carId") String carId, @Query("date") String date);

    /**
     * pageIndex is a primitive int, so it is always sent. A null String parameter is left out of
     * the query. For example, getAlarmList("7", 1, null, null) becomes
     * api/Car/GetAlarmList?carId=7&pageIndex=1.
     */
    @GET("api/Car/GetAlarmList")
    Call<AlarmListResponse> getAlarmList(@Query("carId") String carId, @Query("pageIndex") int pageIndex, @Query("beginTime") String beginTime, @Query("endTime") String endTime);

    @GET("api/Car/GetPeccancyList")
    Call<PeccancyResponse> getPeccancyList(@Query("carId") String carId);

    @GET("api/Car/GetOptionInfo")
    Call<CarSetResponse> getCarOptionInfo(@Query("carId") String carId);

    /**
     * The carId fills the {carId} path segment and is URL-encoded. For example, "42" gives
     * api/Car/GetGpsData/42. getGpsData reaches the same resource with carId as a query parameter
     * instead, and both parse a CarStatusResponse.
     */
    @GET("api/Car/GetGpsData/{carId}")
    Call<CarStatusResponse> getGpsDataById(@Path("carId") String carId);

    /**
     * Both time bounds are free-form strings sent as query values. Any parameter passed as null is
     * omitted rather than sent empty.
     */
    @GET("api/Car/GetGpsTrackList")
    Call<TrackListResponse> getGpsTrackList(@Query("carId") String carId, @Query("beginTime") String beginTime, @Query("endTime") String endTime);

    /**
     * Unlike getGpsTrackList, this call pages its results. The int pageIndex is appended after the
     * time range on every request.
     */
    @GET("api/Car/GetGpsTravelList")
    Call<TraveResponse> getGpsTravelList(@Query("carId") String carId, @Query("beginTime") String beginTime, @Query("endTime") String endTime, @Query("pageIndex") int pageIndex);

    /**
     * getCarDetail requests the same api/Car/GetInfo path with the same carId query but parses the
     * reply as CarDetailResponse. The two methods differ only in which response class the
     * converter fills.
     */
    @GET("api/Car/GetInfo")
    Call<CarInfo2Response> getCarInfo(@Query("carId") String carId);

    @GET("api/Car/GetIgnitionValueList2")
    Call<CarStartTimeResponse> getIgnitionValueList(@Query("carId") String carId);

    @GET("api/Car/GetAlarmPushSwitchList")
    Call<AlarmPushSwitchResponse> getAlarmPushSwitchList(@Query("carId") String carId);

    @GET("api/Car/getSkeyList")
    Call<SkeyListResponse> getSkeyList(@Query("carId") String carId);

    @GET("api/Car/GetGpsData")
    Call<CarStatusResponse> getGpsData(@Query("carId") String carId);

    /**
     * changePassword and verifyPassword both return NullDataResponse, so their outcome is only the
     * shared status fields. No payload comes back.
     */
    @POST("api/User/ChangePassword")
    Call<NullDataResponse> changePassword(@Body RequestBody request);

    @POST("api/User/VerifyPassword")
    Call<NullDataResponse> verifyPassword(@Body RequestBody request);

    /**
     * The user-level log is a GET with the time range and page in the query. The car-level variant
     * just below is a POST whose filters travel in the body.
     */
    @GET("api/User/GetOperateLogList")
    Call<LogResponse> getOperateLogList(@Query("beginTime") String beginTime, @Query("endTime") String endTime, @Query("pageIndex") int pageIndex);

    @POST("api/Car/GetOperateLogList")
    Call<LogResponse> getCarOperateLogList(@Body RequestBody request);

    /**
     * Here begins a run of remote-control commands. Each one posts a caller-built body to an
     * api/Car/Control/... path and gets back a NullDataResponse, so success can only be read from
     * status fields.
     */
    @POST("api/Car/Control/Lock")
    Call<NullDataResponse> lockCar(@Body RequestBody request);

    @POST("api/Car/Control/Unlock")
    Call<NullDataResponse> unlockCar(@Body RequestBody request);

    @POST("api/Car/Control/autoLock")
    Call<NullDataResponse> setAutoLock(@Body RequestBody request);

    @POST("api/Car/Control/Tailbox")
    Call<NullDataResponse> setTailbox(@Body RequestBody request);

    @POST("api/Car/Control/Horn")
    Call<NullDataResponse> honkHorn(@Body RequestBody request);

    @POST("api/Car/Control/Wakeup")
    Call<NullDataResponse> wakeupCar(@Body RequestBody request);

    @POST("api/Car/Control/Start")
    Call<NullDataResponse> startCar(@Body RequestBody request);

    /**
     * This call shares the Control group with startCar and stopCar but uses its own path. Any run
     * length it carries must be inside the caller-supplied body.
     */
    @POST("api/Car/Control/StartDuration")
    Call<NullDataResponse> startDuration(@Body RequestBody request);

    @POST("api/Car/Control/Stop")
    Call<NullDataResponse> stopCar(@Body RequestBody request);

    @POST("api/Car/Control/Transparent")
    Call<NullDataResponse> setTransparent(@Body RequestBody request);

    @POST("api/Car/Control/RightAutoDoor")
    Call<NullDataResponse> setRightAutoDoor(@Body RequestBody request);

    @POST("api/Car/Control/LeftAutoDoor")
    Call<NullDataResponse> setLeftAutoDoor(@Body RequestBody request);

    /**
     * Device settings such as time zone, flash lamps, voices and modes reuse the same pattern. A
     * POST with a body returns no data, so the UI has to re-read state after a change.
     */
    @POST("api/Car/Control/SetTimeZone")
    Call<NullDataResponse> setTimeZone(@Body RequestBody request);

    @POST("api/Car/Control/SetLockFlashLamp")
    Call<NullDataResponse> setLockFlashLamp(@Body RequestBody request);

    @POST("api/Car/Control/SetOpenDoorFlashLamp")
    Call<NullDataResponse> setOpenDoorFlashLamp(@Body RequestBody request);

    @POST("api/Car/Control/SetLockVoice")
    Call<NullDataResponse> setLockVoice(@Body RequestBody request);

    @POST("api/Car/Control/SetUnlockVoice")
    Call<NullDataResponse> setUnlockVoice(@Body RequestBody request);

    @POST("api/Car/Control/SetMuteMode")
    Call<NullDataResponse> setMuteMode(@Body RequestBody request);

    @POST("api/Car/Control/SetWashMode")
    Call<NullDataResponse> setWashMode(@Body RequestBody request);

    /**
     * The window up and down commands are separate endpoints rather than one endpoint with a
     * direction flag.
     */
    @POST("api/Car/Control/DownWindow")
    Call<NullDataResponse> downWindow(@Body RequestBody request);

    @POST("api/Car/Control/UpWindow")
    Call<NullDataResponse> upWindow(@Body RequestBody request);

    @POST("api/Car/Control/SetAirCondition")
    Call<NullDataResponse> setAirCondition(@Body RequestBody request);

    @POST("api/Car/Control/SetControlBoxCarModel")
    Call<NullDataResponse> setControlBoxCarModel(@Body RequestBody request);

    @POST("api/Car/Control/SetAirConditionCarModel")
    Call<NullDataResponse> setAirConditionCarModel(@Body RequestBody request);

    @POST("api/User/ResetPassword")
    Call<NullDataResponse> resetPassword(@Body RequestBody request);

    @POST("api/Car/Control/SetControlBoxDipSwitch")
    Call<NullDataResponse> setControlBoxDipSwitch(@Body RequestBody request);

    @POST("api/Car/Control/SetControlBoxVersion")
    Call<NullDataResponse> setControlBoxVersion(@Body RequestBody request);

    @POST("api/Car/Control/SetCollisionSensitivity")
    Call<NullDataResponse> setCollisionSensitivity(@Body RequestBody request);

    @POST("api/Car/Control/vibrateType")
    Call<NullDataResponse> setVibrateType(@Body RequestBody request);

    /**
     * The update and add methods below take the whole car description in the body. Only addCar
     * returns a typed result, AddCarResponse, while fastAddCar returns status alone.
     */
    @POST("api/Car/update")
    Call<NullDataResponse> updateCar(@Body RequestBody request);

    /**
     * This is a POST that carries carId in the query string with no body. For example,
     * deleteCar("7") posts to api/Car/Delete?carId=7 with an empty request body.
     */
    @POST("api/Car/Delete")
    Call<NullDataResponse> deleteCar(@Query("carId") String carId);

    @POST("api/Car/FastAdd")
    Call<NullDataResponse> fastAddCar(@Body RequestBody request);

    @POST("api/Car/AuthorizeBackend")
    Call<NullDataResponse> authorizeBackend(@Body RequestBody request);

    /**
     * Bluetooth, Bluetooth-NFC, GPS, skey and locator bindings come in bind/unbind pairs. All of
     * them post a body and return NullDataResponse.
     */
    @POST("api/Car/UnbindBluetooth")
    Call<NullDataResponse> unbindBluetooth(@Body RequestBody request);

    @POST("api/Car/BindBluetooth")
    Call<NullDataResponse> bindBluetooth(@Body RequestBody request);

    @POST("api/Car/BindBtNfc")
    Call<NullDataResponse> bindBtNfc(@Body RequestBody request);

    @POST("api/Car/UnbindBtNfc")
    Call<NullDataResponse> unbindBtNfc(@Body RequestBody request);

    @POST("api/User/VerifyMobile")
    Call<NullDataResponse> verifyMobile(@Body RequestBody request);

    @POST("api/User/ChangeMobile")
    Call<NullDataResponse> changeMobile(@Body RequestBody request);

    @POST
    Call<SendAuthCodeResponse> sendAuthCodeByUrl(@Url String url, @Body RequestBody body);

    /**
     * This method works the same way as sendAuthCodeByUrl, taking a caller-chosen URL and
     * returning a SendAuthCodeResponse. Only the method name tells the two apart.
     */
    @POST
    Call<SendAuthCodeResponse> sendSmsAuthCodeByUrl(@Url String url, @Body RequestBody body);

    /**
     * The profile-change endpoints each post one body and return NullDataResponse. The fields they
     * carry are decided by callers.
     */
    @POST("api/User/ChangeNickname")
    Call<NullDataResponse> changeNickname(@Body RequestBody body);

    @POST("api/User/ChangeAvatar")
    Call<NullDataResponse> changeAvatar(@Body RequestBody body);

    @POST("api/User/ChangeArea")
    Call<NullDataResponse> changeArea(@Body RequestBody body);

    @POST("api/User/ChangeGender")
    Call<NullDataResponse> changeGender(@Body RequestBody body);

    @POST("api/User/ChangeAddress")
    Call<NullDataResponse> changeAddress(@Body RequestBody body);

    @POST("api/User/ChangeTransfer")
    Call<NullDataResponse> changeTransfer(@Body RequestBody body);

    @POST("api/User/ChangeBirthday")
    Call<NullDataResponse> changeBirthday(@Body RequestBody body);

    @POST("api/User/AddPurchaseInfo")
    Call<NullDataResponse> addPurchaseInfo(@Body RequestBody body);

    @POST("api/User/ChangeLanguage")
    Call<NullDataResponse> changeLanguage(@Body RequestBody body);

    @POST("api/User/AddFeedback")
    Call<NullDataResponse> addFeedback(@Body RequestBody body);

    @GET("api/User/GetInfo")
    Call<UserInfoResponse> getUserInfo();

    /**
     * The orderNo is appended as a query to whatever URL the caller passes. If that url already
     * contains a query string, Retrofit adds orderNo alongside it.
     */
    @GET
    Call<OrderResultResponse> getOrderResultByUrl(@Url String url, @Query("orderNo") String orderNo);

    /**
     * The MultipartBody is posted as-is. The caller builds the parts, including each part's name,
     * filename and media type, before this call.
     */
    @POST("api/User/UploadAvatar")
    Call<UploadAvatarResponse> uploadAvatar(@Body MultipartBody multipartBody);

    /**
     * The same CarAuthorListResponse type is returned by getCarAuthorizeList,
     * getGatelockAuthorizeList and getAuthorizeList. One list handler can therefore serve user,
     * gate-lock and per-car authorizations.
     */
    @GET("api/User/GetCarAuthorizeList")
    Call<CarAuthorListResponse> getCarAuthorizeList();

    @POST("api/Gatelock/Door/GetAuthorizeList")
    Call<CarAuthorListResponse> getGatelockAuthorizeList(@Body RequestBody body);

    /**
     * The Authorization header is passed explicitly on this call. Retrofit leaves the header out
     * when the argument is null, so the logout then goes without this header.
     */
    @POST("api/User/Logout")
    Call<NullDataResponse> logout(@Header("Authorization") String authorization);

    @POST("api/Car/AddAuthorize")
    Call<NullDataResponse> addAuthorize(@Body RequestBody body);

    @POST("api/Car/UpdateAuthorize")
    Call<NullDataResponse> updateAuthorize(@Body RequestBody body);

    /**
     * The authorization id goes in the query string, and the body stays empty. This matches how
     * deleteCar passes its key.
     */
    @POST("api/Car/DeleteAuthorize")
    Call<NullDataResponse> deleteAuthorize(@Query("id") String id);

    @GET(" api/Car/GetAuthorizeList")
    Call<CarAuthorListResponse> getAuthorizeList(@Query("carId") String carId);

    @POST("api/Car/bindGps")
    Call<NullDataResponse> bindGps(@Body RequestBody body);

    @POST("api/Car/UnbindGps")
    Call<NullDataResponse> unbindGps(@Body RequestBody body);

    @POST("api/Car/UploadGpsAbnormal")
    Call<NullDataResponse> uploadGpsAbnormal(@Body RequestBody body);

    /**
     * setOilCircuitSwitch and setOilCircuit below post to the identical path with the same types.
     * Calling either produces the same request.
     */
    @POST("api/Car/Control/SetOilCircuit")
    Call<NullDataResponse> setOilCircuitSwitch(@Body RequestBody body);

    @POST("api/Car/Control/SetOilCircuit")
    Call<NullDataResponse> setOilCircuit(@Body RequestBody body);

    @POST("api/Car/ChangeBtMacAddress")
    Call<NullDataResponse> setBtMacAddress(@Body RequestBody body);

    /**
     * This method requests api/User/GetCarCallList but parses a HelpResponse. getServiceCalls is
     * the method that returns a CarCallListResponse, from a different path.
     */
    @GET("api/User/GetCarCallList")
    Call<HelpResponse> getCarCallHelp();

    @GET("api/App/ServiceCalls")
    Call<CarCallListResponse> getServiceCalls();

    /**
     * Path casing is sent exactly as written. Here the prefix is api/car/share, while
     * deleteCarShare and getCarShare use api/Car/share.
     */
    @POST("api/car/share/Add")
    Call<ShareAddResponse> addCarShare(@Body RequestBody body);

    @POST("api/Car/share/Delete")
    Call<NullDataResponse> deleteCarShare(@Body RequestBody body);

    /**
     * Reading a share returns the same ShareAddResponse type that addCarShare produces, so both
     * calls can fill the same share view.
     */
    @GET("api/Car/share")
    Call<ShareAddResponse> getCarShare(@Query("carId") String carId);

    @POST("api/Car/BindSkey")
    Call<NullDataResponse> bindSkey(@Body RequestBody body);

    @POST("api/Car/UnbindSkey")
    Call<NullDataResponse> unbindSkey(@Body RequestBody body);

    @POST("api/Car/ChangeGpsSwitch")
    Call<NullDataResponse> changeGpsSwitch(@Body RequestBody body);

    @POST("api/Car/Control/RollCall")
    Call<NullDataResponse> rollCall(@Body RequestBody body);

    /**
     * pageIndex and serviceItemId are ints, so they are always sent. lng and lat are strings, so
     * passing null drops them from the query.
     */
    @GET("api/Shop/GetList")
    Call<ShopListResponse> getShopList(@Query("pageIndex") int pageIndex, @Query("serviceItemId") int serviceItemId, @Query("lng") String lng, @Query("lat") String lat);

    /**
     * This call shares its path and query with getCarInfo. The returned class, CarDetailResponse,
     * is the only difference.
     */
    @GET("api/Car/GetInfo")
    Call<CarDetailResponse> getCarDetail(@Query("carId") String carId);

    @GET("api/Shop/GetInfo")
    Call<ShopDetailResponse> getShopInfo(@Query("shopId") String shopId);

    /**
     * url picks the endpoint, and the reply is always parsed as CarServiceResponse. addRenewalOrder
     * uses the same response class for a fixed path.
     */
    @POST
    Call<CarServiceResponse> sendCarServiceRequest(@Url String url, @Body RequestBody body);

    /**
     * The ignition value is written through this Control endpoint and listed through
     * getIgnitionValueList, which reads GetIgnitionValueList2.
     */
    @POST("api/Car/Control/IgnitionValue")
    Call<NullDataResponse> setIgnitionValue(@Body RequestBody body);

    @POST("api/Car/Control/gpsSwitch")
    Call<NullDataResponse> gpsSwitch(@Body RequestBody body);

    @GET("api/App/GetUpgradeVersion")
    Call<UpgradeResponse> getUpgradeVersion(@Query("appId") String appId, @Query("clientType") int clickType);

    @GET("api/Shop/GetServiceItemList")
    Call<ServiceListResponse> getServiceItemList();

    /**
     * The upload mirrors uploadAvatar, with caller-built multipart parts. It goes to a Shop path
     * and parses an UploadImageResponse instead.
     */
    @POST("api/Shop/UploadImage")
    Call<UploadImageResponse> uploadImage(@Body MultipartBody multipartBody);

    @POST("api/Shop/Apply")
    Call<NullDataResponse> createShop(@Body RequestBody body);

    /**
     * Unlike fastAddCar, this add returns a typed AddCarResponse, so the caller can read data from
     * the server's reply.
     */
    @POST("api/Car/Add")
    Call<AddCarResponse> addCar(@Body RequestBody body);

    @GET("api/App/GetShareInfo")
    Call<ShareInfoResponse> getAppShareInfo(@Query("appId") String appId);

    @POST("api/Car/Control/RemoteControlLearnCode")
    Call<NullDataResponse> learnRemoteCode(@Body RequestBody body);

    /**
     * The skey settings for APN, logo and plate number each post a body. getSkeyLogoList reuses
     * BrandResponse for the logo choices.
     */
    @POST("api/Skey/SetApn")
    Call<NullDataResponse> setSkeyApn(@Body RequestBody body);

    @POST("api/Skey/SetLogo")
    Call<NullDataResponse> setSkeyLogo(@Body RequestBody body);

    @POST("api/Skey/SetPlateNo")
    Call<NullDataResponse> setSkeyPlateNo(@Body RequestBody body);

    @GET("api/Skey/GetLogoList")
    Call<BrandResponse> getSkeyLogoList();

    /**
     * Map parameters are fetched with a POST and a body, not a GET. The reply is parsed as
     * MapKeyResponse.
     */
    @POST("api/App/MapParams")
    Call<MapKeyResponse> getMapParams(@Body RequestBody body);

    @GET("api/App/GetActivityList")
    Call<ActivityListResponse> getActivityList(@Query("appId") String appId, @Query("area") String area);

    @GET("api/App/GetAdvertList")
    Call<AdvertListResponse> getAdvertList();

    /**
     * The deleteTravel, deleteAlarm and clearAlarm calls below all send their selection in the
     * body and return only status.
     */
    @POST("api/Car/DeleteTravel")
    Call<NullDataResponse> deleteTravel(@Body RequestBody body);

    @POST("api/Car/DeleteAlarm")
    Call<NullDataResponse> deleteAlarm(@Body RequestBody body);

    @POST("api/Car/ClearAlarm")
    Call<NullDataResponse> clearAlarm(@Body RequestBody body);

    @GET("api/App/GetLaunchImageList")
    Call<GuideImgRespoonse> getLaunchImageList(@Query("appId") String appId);

    @GET("api/App/GetRecommendProductList")
    Call<ShopGroupListResponse> getRecommendProductList();

    @POST("api/Car/BindLocator")
    Call<NullDataResponse> bindLocator(@Body RequestBody body);

    @POST("api/Car/Control/SetUnlockFlashLamp")
    Call<NullDataResponse> setUnlockFlashLamp(@Body RequestBody body);

    /**
     * The deviceId is added as a query to the caller's url, following the same pattern as
     * getOrderResultByUrl.
     */
    @GET
    Call<CarPayMentResponse> getPaymentByUrl(@Url String url, @Query("deviceId") String deviceId);

    /**
     * The car fence id travels in the query of a POST. Locator fences are deleted through
     * deleteLocatorFence with a body on a different path.
     */
    @POST("api/Car/DeleteFence")
    Call<NullDataResponse> deleteFence(@Query("fenceId") String fenceId);

    @POST("api/Car/UnbindLocator")
    Call<NullDataResponse> unbindLocator(@Body RequestBody body);

    @POST("api/Locator/DeleteFence")
    Call<NullDataResponse> deleteLocatorFence(@Body RequestBody body);

    @POST("api/Car/ChangeUser")
    Call<NullDataResponse> changeUser(@Body RequestBody body);

    @POST("api/Car/ChangeMaintainMode")
    Call<NullDataResponse> changeMaintainMode(@Body RequestBody body);

    @POST("api/Car/changeRudderType")
    Call<NullDataResponse> changeRudderType(@Body RequestBody body);

    /**
     * Today's mileage and the travel statistics below are both keyed by carId. Only the statistics
     * call also takes a beginTime and endTime range.
     */
    @GET("api/Car/GetTodayMileage")
    Call<MileageResponse> getTodayMileage(@Query("carId") String carId);

    @GET("api/Car/GetTravelStatistics")
    Call<CarStatisticsResponse> getTravelStatistics(@Query("carId") String carId, @Query("beginTime") String beginTime, @Query("endTime") String endTime);

    /**
     * This call hits the same api/App/GetUpgradeVersion path as getUpgradeVersion. Here clientType
     * is a String, so null omits it, and the reply parses as ToyotaKeyResponse.
     */
    @GET ("api/App/GetUpgradeVersion")
    Call<ToyotaKeyResponse> getToyotaKeyUpgradeVersion(@Query("appId") String appId, @Query("clientType") String clientType);

    /**
     * The POST declares no body parameter, so it is sent with an empty body. The reply type,
     * MessageListResponse, is shared with getGroupAlarmList.
     */
    @POST("api/Car/GetLatestOperateLogGroupList")
    Call<MessageListResponse> getLatestOperateLogGroupList();

    @GET("api/Car/GetGroupAlarmList")
    Call<MessageListResponse> getGroupAlarmList();

    /**
     * These method names start with an uppercase letter, unlike the rest of the interface. The
     * single switch change and the batch enable and disable calls all carry their targets in the
     * body.
     */
    @POST("api/Car/ChangeAlarmPushSwitch")
    Call<NullDataResponse> ChangeAlarmPushSwitch(@Body RequestBody body);

    @POST("api/Car/BatchDisableAlarmPushSwitch")
    Call<NullDataResponse> BatchDisableAlarmPushSwitch(@Body RequestBody body);

    @POST("api/Car/BatchEnableAlarmPushSwitch")
    Call<NullDataResponse> BatchEnableAlarmPushSwitch(@Body RequestBody body);

    /**
     * Push setup and push state changes each post a body. Whatever push token they carry is built
     * by the caller.
     */
    @POST("api/User/InitPush")
    Call<NullDataResponse> initPush(@Body RequestBody body);

    @POST("api/User/ChangePushState")
    Call<NullDataResponse> changePushState(@Body RequestBody body);

    @GET("api/App/CarImages")
    Call<CarModeImgResponse> getCarImages();

    /**
     * A null brandModelId leaves the query off, so the request becomes plain
     * api/Car/GetBrandModelList.
     */
    @GET("api/Car/GetBrandModelList")
    Call<BrandResponse> getBrandModelList(@Query("brandModelId") String brandModelId);

    @POST("api/Car/FastBind")
    Call<NullDataResponse> fastBindCar(@Body RequestBody body);

    /**
     * Login-device verification, listing and deletion are separate calls. The device to verify or
     * delete is named in each caller's body.
     */
    @POST("api/User/VerifyLoginDevice")
    Call<NullDataResponse> verifyLoginDevice(@Body RequestBody body);

    @GET("api/User/GetLoginDeviceList")
    Call<LoginDeviceResponse> getLoginDeviceList();

    @POST("api/User/DeleteLoginDevice")
    Call<NullDataResponse> deleteLoginDevice(@Body RequestBody body);

    @GET("api/Car/GetLocatorList")
    Call<LocatorBindResponse> getLocatorList(@Query("carId") String carId);

    /**
     * The car fence list parses as TraceInfoResponse. getLocatorTravelList uses the same type for
     * a locator's fences.
     */
    @GET("api/Car/GetFenceList")
    Call<TraceInfoResponse> getFenceList(@Query("carId") String carId);

    @POST("api/Car/ParseTravelAddress")
    Call<ParseAddressResponse> parseTravelAddress(@Body RequestBody body);

    @POST("api/Car/AddFence")
    Call<NullDataResponse> addFence(@Body RequestBody body);

    @POST("api/Car/UpdateFence")
    Call<NullDataResponse> updateFence(@Body RequestBody body);

    /**
     * The int dataType is always sent, so the caller must pick a value for every request.
     */
    @GET("api/Message/GetList")
    Call<MessageListResponse> getMessageList(@Query("dataType") int dataType);

    @GET("api/Message/GetGroupList")
    Call<MessageGroupResponse> getMessageGroupList();

    @POST("api/Message/Delete")
    Call<NullDataResponse> deleteMessage(@Body RequestBody request);

    @POST("api/Message/Operate")
    Call<NullDataResponse> operateMessage(@Body RequestBody request);

    @GET("api/Message/SystemNotify/Latest")
    Call<SysNoticeResponse> getSysNotice();

    /**
     * The clock calls cover list, add, delete, disable, enable and update. All the writes post a
     * body and return only status, so the list has to be fetched again to see the result.
     */
    @GET("api/Car/GetClockList")
    Call<CarClockListResponse> getClockList(@Query("carId") String carId);

    @POST("api/Car/AddClock")
    Call<NullDataResponse> addClock(@Body RequestBody request);

    @POST("api/Car/DeleteClock")
    Call<NullDataResponse> deleteClock(@Body RequestBody request);

    @POST("api/Car/DisableClock")
    Call<NullDataResponse> disableClock(@Body RequestBody request);

    @POST("api/Car/EnableClock")
    Call<NullDataResponse> enableClock(@Body RequestBody request);

    @POST("api/Car/UpdateClock")
    Call<NullDataResponse> updateClock(@Body RequestBody request);

    @GET("api/Shop/GetServiceItemGroupList")
    Call<ShopGroupListResponse> getServiceItemGroupList();

    /**
     * The id becomes the query parameter named id. Passing null requests api/App/CarIcons with no
     * query.
     */
    @GET("api/App/CarIcons")
    Call<CarIconResponse> getAppCarIcons(@Query("id") String id);

    @POST
    Call<NullDataResponse> submitByUrl(@Url String url, @Body RequestBody body);

    @GET("api/Shop/GetRecommendList")
    Call<RecommendListResponse> getRecommendList(@Query("lng") String lng, @Query("lat") String lat);

    @POST("api/Car/Control/SetPhoneControl")
    Call<NullDataResponse> setPhoneControl(@Body RequestBody request);

    /**
     * The gate-lock state is read with a POST and a body. The reply parses as LockStateResponse.
     */
    @POST("api/Gatelock/Lock/GetData")
    Call<LockStateResponse> getLockStateData(@Body RequestBody request);

    @POST("api/User/Quit")
    Call<NullDataResponse> quitUser(@Body RequestBody request);

    /**
     * The carId is substituted into the path and percent-encoded. A value such as "a/b" becomes
     * a%2Fb, so it stays a single segment.
     */
    @GET("api/ToyotaKey/Info/{carId}")
    Call<ToyotaKeyResponse> getToyotaKeyInfo(@Path("carId") String carId);

    /**
     * The control-box reads below all take carId as a path segment. They differ only in path and
     * response class.
     */
    @GET("api/Car/GetControlBoxOption/{carId}")
    Call<HostZJResponse>  getControlBoxOption(@Path("carId") String carId);

    @GET("api/Car/GetControlBoxVersions/{carId}")
    Call<ControlBoxVersionResponse> getControlBoxVersions(@Path("carId") String carId);

    @GET("api/Car/GetControlBoxDipSwitches/{carId}")
    Call<ControlBoxDipResponse> getControlBoxDipSwitches(@Path("carId") String carId);

    @GET("api/Car/GetControlBoxInfo/{carId}")
    Call<ControlBoxInfoResponse> getControlBoxInfo(@Path("carId") String carId);

    @GET("api/AirCondition/OptionInfo/{carId}")
    Call<AirSetResponse> getAirOptionInfo(@Path("carId") String carId);

    /**
     * The pId fills the path, unlike getControlBoxCategories, which sends its pId as a query.
     */
    @GET("api/AirCondition/CarModel/{pId}")
    Call<AirCarModeResponse> getAirCarModels(@Path("pId") String pId);

    @GET("api/Activity/GetTotalIncome")
    Call<TotalIncomeResponse> getTotalIncome(@Query("activityId") String activityId);

    @GET("api/Activity/GetInviteStateGroupList")
    Call<InviteStateResponse> getInviteStateGroupList(@Query("activityId") String activityId);

    @GET("api/Activity/GetCashExtractList")
    Call<GetCasnResponse> getCashExtractList(@Query("activityId") String activityId);
    /**
     * state is a String, so passing null drops it and sends only activityId and the always-present
     * pageIndex.
     */
    @GET("api/Activity/GetInviteList")
    Call<InviteListResponse> getInviteList(@Query("activityId")String activityId,@Query("state")String state,@Query("pageIndex")int pageIndex);

    @POST("api/Activity/ApplyCashExtract")
    Call<NullDataResponse> applyCashExtract(@Body RequestBody body);

    @GET("api/Car/GetLbsData")
    Call<LbsResponse> getLbsData(@Query("carId") String carId);

    /**
     * Every parameter here, including pageIndex and pageSize, is a String. Any of them passed as
     * null is left out of the query entirely.
     */
    @GET("api/Vas/RenewalOrders")
    Call<ZZOrderListResponse> getRenewalOrders(@Query("gpsId") String gpsId, @Query("serviceState") String serviceState, @Query("pageIndex") String pageIndex,@Query("pageSize") String pageSize);

    /**
     * This reads the same OrderResultResponse as getOrderResultByUrl, but from a fixed path with
     * orderNo as its only query.
     */
    @GET("api/Vas/RenewalOrder/Query")
    Call<OrderResultResponse> checkRenewalOrderResult(@Query("orderNo") String orderNo);

    @POST("api/Vas/RenewalOrder/Add")
    Call<CarServiceResponse> addRenewalOrder(@Body RequestBody body);

    @GET("api/Vas/AlarmItems")
    Call<ZZMessageRuleResponse> getMessageRuleList(@Query("gpsId") String gpsId);

    @POST("api/Vas/AlarmItem/ChangeSwitch")
    Call<NullDataResponse> changeAlarmSwitch(@Body RequestBody body);

    /**
     * The balance lookup is keyed by carId. The renewal packages call below is keyed by gpsId plus
     * vasType.
     */
    @GET("api/Vas/Balance/Info")
    Call<VasBalanceResponse> getVasBalanceInfo(@Query("carId")String carId);

    @GET("api/Vas/RenewalPackages")
    Call<VasRenewPackageResponse> getRenewalPackages(@Query("gpsId")String gpsId,@Query("vasType") String vasType);

    /**
     * Categories are listed by pId and their versions by cateId. Both parse ZJCarModelResponse, so
     * one list type serves both levels.
     */
    @GET("api/ControlBox/Categories")
    Call<ZJCarModelResponse> getControlBoxCategories(@Query("pId")String pId);

    @GET("api/ControlBox/GetCarModels/{controlBoxId}")
    Call<CarModelsResponse> getControlBoxCarModels(@Path("controlBoxId")String controlBoxId);

    @GET("api/ControlBox/Category/Versions")
    Call<ZJCarModelResponse> getControlBoxCategoryVersions(@Query("cateId")String cateId);

    /**
     * This posts to a ToyotaKey path, not a ControlBox one, and returns status only.
     */
    @POST("api/ToyotaKey/Matching")
    Call<NullDataResponse> controlBoxMatching(@Body RequestBody body);

    @POST("api/KeyMatchStep/Add")
    Call<NullDataResponse> addKeyMatchStep(@Body RequestBody body);

    @POST("api/Car/Control/SetVibrationSensitivity")
    Call<NullDataResponse> setVibrationSensitivity(@Body RequestBody body);

    /**
     * The APN categories and their items follow the same two-level pattern, pId and then cateId,
     * and both parse ApnResponse.
     */
    @GET("api/Apn/Categories")
    Call<ApnResponse> getCategories(@Query("pId")String pId);

    @GET("api/Apn/Category/Items")
    Call<ApnResponse> getCategoryItems(@Query("cateId")String cateId);

    /**
     * The POST carries no body. It reuses MessageGroupResponse from getMessageGroupList for the
     * gate-lock message groups.
     */
    @POST("api/Gatelock/Message/GetGroupList")
    Call<MessageGroupResponse> getGroupList();

    @GET("api/Gatelock/User/GetShopInfo")
    Call<ShopUrlResponse> getGatelockShopInfo();

    /**
     * Both deviceCateId and carId are query strings, and either one passed as null is omitted.
     */
    @GET("api/Device/Versions")
    Call<VersionResponse> getDeviceVersions(@Query("deviceCateId") String deviceCateId, @Query("carId") String carId);

    /**
     * The evade car models are keyed by pId in the path. Their versions are keyed by carModelId,
     * also in the path.
     */
    @GET("api/ControlEvade/CarModels/{pId}")
    Call<ZJCarModelResponse> getEvadeCarModels(@Path("pId") String pId);

    @GET("api/ControlEvade/Versions/{carModelId}")
    Call<ZJCarModelResponse> getEvadeVersions(@Path("carModelId") String carModelId);

    /**
     * Scanned QR data travels in the POST body, and the reply parses as ZJInfoResponse.
     */
    @POST("api/Bluetooth/Evade/ScanQrCode")
    Call<ZJInfoResponse> getEvadeInfo(@Body RequestBody body);

    @POST("api/Bluetooth/Evade/ChangeAccum")
    Call<NullDataResponse> evadeChangeAccum(@Body RequestBody body);


    /**
     * The gate-lock door calls for add, update, delete and the authorize variants each post a body
     * and return only status.
     */
    @POST("api/Gatelock/Door/Add")
    Call<NullDataResponse> gatelockAdd(@Body RequestBody body);

    @POST("api/Gatelock/Door/Update")
    Call<NullDataResponse> gatelockUpdate(@Body RequestBody body);

    @POST("api/Gatelock/Door/Delete")
    Call<NullDataResponse> gatelockDelete(@Body RequestBody body);

    @POST("api/Gatelock/Door/DeleteAuthorize")
    Call<NullDataResponse> gatelockDeleteAuthorize(@Body RequestBody body);

    @POST("api/Gatelock/Door/UpdateAuthorize")
    Call<NullDataResponse> gatelockUpdateAuthorize(@Body RequestBody body);

    @POST("api/Gatelock/Door/AddAuthorize")
    Call<NullDataResponse> gatelockAddAuthorize(@Body RequestBody body);


    @POST("api/Gatelock/Door/ChangePushSwitch")
    Call<NullDataResponse> changePushSwitch(@Body RequestBody body);

    @POST("api/Gatelock/Door/DeleteLockMessage")
    Call<NullDataResponse> deleteLockMessage(@Body RequestBody body);

    @POST("api/Gatelock/Door/ClearLockMessage")
    Call<NullDataResponse> clearLockMessage(@Body RequestBody body);

    @POST("api/Gatelock/Door/BindLock")
    Call<NullDataResponse> bindLock(@Body RequestBody body);

    @POST("api/Gatelock/Key/UpdateNickname")
    Call<NullDataResponse> updateKeyNickname(@Body RequestBody body);

    /**
     * All three values are sent as query parameters and URL-encoded by Retrofit. A null argument
     * is dropped from the query.
     */
    @GET("api/JinwoKey/TypeRate")
    Call<AwTypeResponse> getAwTypeRate(@Query("terminalNo") String terminalNo,@Query("vin") String vin,@Query("pn") String pn);

    /**
     * AwBack and AwPasscode both send a terminalNo and a data string, and both parse
     * AwCodeResponse. Only the path differs.
     */
    @GET("api/JinwoKey/AwBack")
    Call<AwCodeResponse> getAwWrongCode(@Query("terminalNo") String terminalNo,@Query("data") String data);

    @GET("api/JinwoKey/AwPasscode")
    Call<AwCodeResponse>   getAwPasscode(@Query("terminalNo") String terminalNo,@Query("data") String data);

    @POST("api/Locator/Command/OilCircuit")
    Call<NullDataResponse> setLocatorOilCircuit(@Body RequestBody body);

    @POST("api/Locator/AddFence")
    Call<NullDataResponse> locatorAddFence(@Body RequestBody body);

    @GET("api/Locator/GetFenceList")
    Call<TraceInfoResponse> getLocatorTravelList(@Query("locatorId") String locatorId);

    /**
     * The parameter named preId is sent under the query name locatorId. The reply reuses
     * TrackListResponse from getGpsTrackList.
     */
    @GET("api/Locator/GetHistoryDataList")
    Call<TrackListResponse> getHistoryDataList(@Query("locatorId") String preId,@Query("beginTime") String beginTime,@Query("endTime") String endTime);


    /**
     * The Wlk lock and unlock calls post a body to their own Wlk paths, separate from the car
     * Control lock endpoints.
     */
    @POST("api/Wlk/Control/Lock")
    Call<NullDataResponse> wlkLock(@Body RequestBody body);

    @POST("api/Wlk/Control/Unlock")
    Call<NullDataResponse> wlkUnLock(@Body RequestBody body);

    /**
     * The id goes in the query of a POST with an empty body, the same way requestById's siblings
     * deleteCar and deleteAuthorize pass their keys.
     */
    @POST("api/Bluetooth/Evade/RequestKey")
    Call<NullDataResponse> requestById(@Query("id") String id);

    /**
     * This single endpoint takes a caller-built body for generic control commands. The action it
     * performs is decided entirely by that body.
     */
    @POST("api/Car/Control/Common")
    Call<NullDataResponse> controlCar(@Body RequestBody body);

    @POST("api/Car/PackageOrder/Add")
    Call<NullDataResponse> submitPackageOrder(@Body RequestBody body);

    /**
     * Retrofit reads the full generic return type, so the converter is asked for a
     * ListDataResponse of ShopListBean rather than a raw wrapper.
     */
    @GET("api/Activity/GetInviteStates")
    Call<ListDataResponse<ShopListBean>> getInviteStates(@Query("versionId") String versionId);
}
