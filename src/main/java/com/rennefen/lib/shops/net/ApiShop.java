/*
 * Process-wide gateway for the shop endpoints. One lazily created instance holds an OkHttp client
 * and the Retrofit service built from it, and each public method builds a call and passes it to
 * request. request checks connectivity, then enqueues the call asynchronously with a
 * ResponseCallback that hands the BaseResponse data, or an error code and message, to the caller's
 * ResultCallback. Bean and map arguments are sent as UTF-8 JSON bodies, and images as multipart
 * form data.
 */
package com.rennefen.lib.shops.net;

import android.annotation.SuppressLint;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.R;
import com.dev.lei.mode.BaseResponse;
import com.dev.lei.net.AppConfig;
import com.dev.lei.net.AuthInterceptor;
import com.dev.lei.net.ResponseCallback;
import com.dev.lei.net.ResultCallback;
import com.dev.lei.net.interceptor.logging.LogInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rennefen.lib.shops.bean.MercDetailItem;
import com.rennefen.lib.shops.bean.MercUploadItem;
import com.rennefen.lib.shops.bean.MerchantItem;
import com.rennefen.lib.shops.bean.MerchantParam;
import com.rennefen.lib.shops.bean.RegionItem;
import com.rennefen.lib.shops.bean.ServiceItem;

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
import com.dev.lei.net.ErrorCodes;

public class ApiShop {
    /**
     * Created only in getInstance, since the constructor is private.
     */
    private static ApiShop api = null;
    /**
     * Replaced together with mClient on each reSetAPI call, so every public method uses the base
     * URL read at the last reset.
     */
    private ApiServiceShop apiService;
    private OkHttpClient mClient;

    //构造方法
    private ApiShop() {
        reSetAPI();
    }

    /**
     * Synchronized so two threads calling for the first time at once cannot each build a client.
     */
    public static synchronized ApiShop getInstance() {
        if (api == null) {
            api = new ApiShop();
        }
        return api;
    }

    /**
     * Reads AppConfig.getBaseUrl() each time it runs, so calling it again after the base URL
     * changes rebuilds the client and service against the new address. Date fields in response
     * JSON are parsed with this pattern.
     */
    public void reSetAPI() {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();

        mClient = getBuilder().build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(mClient)
                .build();
        apiService = retrofit.create(ApiServiceShop.class);
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    /**
     * The auth interceptor is added before the logging one, so the logged request already carries
     * whatever it adds. All three timeouts share AppConfig.TIMEOUT_SECONDS.
     */
    private OkHttpClient.Builder getBuilder() {

        return new OkHttpClient.Builder()
                .addInterceptor(new AuthInterceptor())
                .addInterceptor(new LogInterceptor())
                .readTimeout(AppConfig.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectTimeout(AppConfig.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(AppConfig.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                ;

    }

    public void merchantServiceList(ResultCallback<List<ServiceItem>> callback) {
        request(apiService.serviceList(), callback, false);
    }

    public void getRegions(String parentId, ResultCallback<List<RegionItem>> callback) {
        request(apiService.getRegions(parentId), callback, false);
    }

    public void apply(boolean isReApply, MercDetailItem item, ResultCallback<Object> callback) {
        // Both endpoints receive the same JSON of the item; isReApply picks only the path.
        request(isReApply ? apiService.reApply(getBodyByBean(item)) : apiService.apply(getBodyByBean(item)), callback, false);
    }

    public void uploadPic(List<File> files, ResultCallback<List<MercUploadItem>> callback) {
        // The multipart body is built before request runs, so anything thrown while building it
        // reaches the caller rather than the callback.
        request(apiService.uploadPic(filesToMultipartBody(files)), callback, false);
    }

    public void getMyMercDetail(String mid, ResultCallback<List<MercDetailItem>> callback) {
        request(apiService.getMercInfo(mid), callback, false);
    }

    public void getMerchantList(MerchantParam param, ResultCallback<List<MerchantItem>> callback) {
        request(apiService.merchants(getBodyByBean(param)), callback, false);
    }

    /**
     * Always asks for the first page of 20. The values go as JSON strings, e.g.
     * {"pageIndex":"1","pageSize":"20"}, with keys in whatever order the HashMap yields.
     */
    public void getMyMercList(ResultCallback<List<MerchantItem>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("pageIndex", "1");
        map.put("pageSize", "20");

        request(apiService.getMyMerchantList(getBody(map)), callback, false);
    }

    private void handNetError() {
    }

    @SuppressLint("MissingPermission")
    private <T, M extends BaseResponse<T>> void request(Call<M> call, ResultCallback<T> callback, boolean isShowErrorMsg) {
        try {
            // Without a connection the call is never enqueued, and the caller gets
            // ERROR_NO_NETWORK with the localized hint text.
            if (!NetworkUtils.isConnected()) {
                handNetError();
                callback.onError(ErrorCodes.ERROR_NO_NETWORK, Utils.getApp().getString(R.string.base_hint_net_error),
                        new Exception("network error"));
                return;
            }
            // Asynchronous: this returns before the response arrives, and the outcome reaches the
            // caller only through the callback.
            call.enqueue(new ResponseCallback<>(callback, isShowErrorMsg));
        } catch (Exception e) {
            // Anything thrown while checking or enqueueing becomes an ERROR_NETWORK callback
            // carrying the exception's message, which may be null.
            callback.onError(ErrorCodes.ERROR_NETWORK, e.getMessage(), e);
            e.printStackTrace();
        }
    }

    private String getJsonString(Object object) {
        return new Gson().toJson(object);
    }

    private RequestBody getBody(Map<String, String> map) {
        // A null map yields an empty body with no content type instead of the JSON text null.
        if (map == null) {
            return RequestBody.create(null, "");
        }
        String data = new Gson().toJson(map);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
    }

    /**
     * Serializes any bean through Gson's default field mapping, with the same null handling as
     * getBody.
     */
    private RequestBody getBodyByBean(Object map) {
        if (map == null) {
            return RequestBody.create(null, "");
        }
        String data = getJsonString(map);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
    }

    private RequestBody getBodyObj(Map<String, Object> map) {
        if (map == null) {
            return RequestBody.create(null, "");
        }
        String data = new Gson().toJson(map);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
    }

    /**
     * Each file becomes one form part named file that carries the file's own name, so the server
     * receives repeated file fields in list order.
     */
    public static MultipartBody filesToMultipartBody(List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        for (File file : files) {
            // Every part is labelled image/png whatever the file's real format is.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            builder.addFormDataPart("file", file.getName(), requestBody);
        }
        // The FORM type makes the body multipart/form-data instead of OkHttp's default
        // multipart/mixed.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }
}
