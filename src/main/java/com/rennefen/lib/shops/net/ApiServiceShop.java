/*
 * Retrofit declaration of the shop endpoints, where each method maps one relative path to a call
 * whose JSON is parsed into a list-carrying response type, or into an empty-data response for the
 * two apply endpoints. GET methods pass their argument as a query parameter, and POST methods take
 * a body already built as JSON or multipart.
 */
package com.rennefen.lib.shops.net;

import com.dev.lei.mode.NullDataResponse;
import com.rennefen.lib.shops.bean.MercDetailResponse;
import com.rennefen.lib.shops.bean.MercUploadResponse;
import com.rennefen.lib.shops.bean.MerchantListResponse;
import com.rennefen.lib.shops.bean.MerchantServicesResponse;
import com.rennefen.lib.shops.bean.RegionsResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiServiceShop {
    @GET("api/Merchant/ServiceItems")
    Call<MerchantServicesResponse> serviceList();

    @GET("api/Regions")
    Call<RegionsResponse> getRegions(@Query("parentId") String parentId);

    @POST("api/Merchant/Apply")
    Call<NullDataResponse> apply(@Body RequestBody body);

    @POST("api/Merchant/ReApply")
    Call<NullDataResponse> reApply(@Body RequestBody body);

    @POST("api/Merchant/UploadImage")
    Call<MercUploadResponse> uploadPic(@Body MultipartBody body);

    @GET("api/Merchant/Info")
    Call<MercDetailResponse> getMercInfo(@Query("id") String id);

    @POST("api/Merchants")
    Call<MerchantListResponse> merchants(@Body RequestBody body);

    @POST("api/MyMerchants")
    Call<MerchantListResponse> getMyMerchantList(@Body RequestBody body);

}
