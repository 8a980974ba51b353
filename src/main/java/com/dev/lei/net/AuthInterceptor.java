/*
 * OkHttp interceptor that rebuilds each request with only an Accept-Language header and, when a
 * user is logged in, an Authorization header. It then reads the response body into a string and
 * returns a copy carrying that string. A 401 also posts an HttpEvent on EventBus and sends a local
 * broadcast with action "ACTION_API_401", so listeners of either channel learn of it.
 */
package com.dev.lei.net;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.Utils;
import com.dev.lei.mode.bean.User;
import com.dev.lei.mode.event.HttpEvent;
import com.dev.lei.util.LocaleHelper;
import com.dev.lei.utils.SessionManager;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class AuthInterceptor implements Interceptor {

    private void addHeaders(Headers.Builder builder){
        User user= SessionManager.getInstance().getUser();
        String lan = LocaleHelper.getSavedLanguage(Utils.getApp());
        System.out.println("language:"+lan);
        builder.add("Accept-Language", lan);
        if (user!=null){
            // The value is the token type, a space, then the access token, e.g. "Bearer abc123".
            builder.add("Authorization",user.getToken_type() +" "+user.getAccess_token());
        }
    }

    /**
     * A response body can be read only once, so the text already read is wrapped in a new body
     * with the original content type.
     */
    private Response rebuildResponse(Response response,String responseDataJson){
        MediaType mediaType=response.body().contentType();
        return  response.newBuilder().body(ResponseBody.create(mediaType,responseDataJson)).build();
    }

    // 处理 401 未授权的函数
    private void handleUnauthorized() {
        EventBus.getDefault().post(new HttpEvent(401, "登录失效"));

        // 创建 Intent 对象，用于发送广播
        Intent intent = new Intent();
        // 设置 Intent 的 action，这里设置为 ACTION_API_401
        intent.setAction("ACTION_API_401");
        // 使用 LocalBroadcastManager 发送广播，传递 intent
        LocalBroadcastManager.getInstance(Utils.getApp()).sendBroadcast(intent);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //获取request
        Request request=chain.request();

        //获取request的创建者builder
        Request.Builder builder=request.newBuilder();

        //设置请求方法和请求体
        builder.method(request.method(),request.body());

        //创建一个headers.Builder
        Headers.Builder headersBuilder=new Headers.Builder();
        //解决自定义请求头的添加

        addHeaders(headersBuilder);


        //设置到builder中
        builder.headers(headersBuilder.build());
        //request 根据builder构建
        request=builder.build();


        // The request now carries only the headers from addHeaders, because builder.headers
        // replaced any the caller had set.
        Response response=chain.proceed(request);
        // 获取 HTTP 返回码
        int code=response.code();

        // Stays empty for a 200 with no body and for non-200 replies to bodiless requests, so
        // those responses come back with an empty body.
        String err = "";
        // 返回码为 200，表示请求成功
        if(code==200){
            // 获取响应体
            ResponseBody responseBody=response.body();
            if(responseBody!=null){
                // 读取响应体内容
                err=responseBody.string();
            }
        }else{
            if(request.body()!=null){
                err=response.body().string();
            }
            if(code==401){
                handleUnauthorized();
                // 401 returns the original response unless its body was already read above.
                return request.body()!=null ? rebuildResponse(response,err) : response;
            }
            // For requests without a body the error body is closed unread, e.g. a GET answered
            // with 500 returns with an empty body.
            if(request.body()==null){
                response.body().close();
            }
        }

        // 重新构建响应对象，并返回
        return rebuildResponse(response,err);

    }
}
