/*
 * Adapts a Retrofit callback to ResultCallback. Transport failures become ERROR_TIMEOUT or
 * ERROR_NETWORK. An HTTP success with a body calls onSuccess when errcode is SUCCESS, and calls
 * onError with the server's errcode otherwise. An HTTP failure or empty body becomes
 * ERROR_UNKNOWN.
 */
package com.dev.lei.net;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.dev.lei.R;
import com.dev.lei.mode.BaseResponse;
import com.dev.lei.view.widget.ToastHelper;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResponseCallback<T extends BaseResponse>implements Callback<T> {
        private ResultCallback callback;
        private boolean showErrorToast;
        public ResponseCallback(ResultCallback callback,boolean showErrorToast){
            this.callback=callback;
            this.showErrorToast=showErrorToast;
        }
        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // Only SocketTimeoutException gets the localized timeout text; other failures pass the
            // throwable's message, which may be null.
            if(t instanceof SocketTimeoutException){
                callback.onError(ErrorCodes.ERROR_TIMEOUT, Utils.getApp().getString(R.string.base_hint_timeout),t);
            }else {
                callback.onError(ErrorCodes.ERROR_NETWORK, t.getMessage(),t);
            }
            LogUtils.e("net onFailure:"+t.toString());
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            try {
                if(response.isSuccessful()&&response.body()!=null){
                    BaseResponse baseResponse=response.body();
                    if(baseResponse.getErrcode()== ErrorCodes.SUCCESS){
                        callback.onSuccess(response.body().getResult(),response.body().getMessage());
                    }else{
                        String msg=baseResponse.getMessage();
                        callback.onError(baseResponse.getErrcode(),msg,new Exception(baseResponse.getMessage()));
                        // The toast appears only for server errcode errors, not for transport or
                        // HTTP failures.
                        if(showErrorToast){
                            ToastHelper.showToast(msg);
                        }
                    }
                }else{
                    String msg=response.message();
                    if(StringUtils.isEmpty(msg)){
                        // E.g. a 404 with an empty reason phrase reports "404".
                        msg=response.code()+"";
                    }
                    callback.onError(ErrorCodes.ERROR_UNKNOWN,msg,new Exception(msg));
                }
            }catch (Exception e){
                // Exceptions thrown by the callback's own onSuccess or onError land here too.
                callback.onError(ErrorCodes.ERROR_UNKNOWN,e.getMessage(),e);
                e.printStackTrace();
            }
        }
    }
