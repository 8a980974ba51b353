package com.dev.lei.net.interceptor.logging;

import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Logs each call through an HttpLogger: the request, its body as text, then the response with its
 * body (peeked, so the caller still reads it whole).
 */
public class LogInterceptor implements Interceptor {
    private static final long MAX_BODY = 64 * 1024;
    private final HttpLogger logger;

    public LogInterceptor() {
        this(new DefaultLogger());
    }

    public LogInterceptor(HttpLogger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logger.logRequest(request);
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            logger.logRequestBody(request, buffer.readUtf8());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        List<String> segments = request.url().encodedPathSegments();
        String url = request.url().toString();
        ResponseBody body = response.body();
        if (body == null) {
            logger.logResponseHead(tookMs, response.cacheResponse() != null, response.code(), response.message(),
                    segments, String.valueOf(response.isSuccessful()), url);
        } else {
            logger.logResponse(tookMs, response.cacheResponse() != null, response.code(), response.message(),
                    body.contentType(), response.peekBody(MAX_BODY).string(), segments,
                    String.valueOf(response.isSuccessful()), url);
        }
        return response;
    }

    /**
     * Writes the log to logcat.
     */
    static class DefaultLogger implements HttpLogger {
        @Override
        public void logRequest(@NotNull Request request) {
            LogUtils.d("--> " + request.method() + " " + request.url());
        }

        @Override
        public void logRequestBody(@NotNull Request request, @NotNull String bodyString) {
            LogUtils.d("--> body " + bodyString);
        }

        @Override
        public void logResponse(long tookMs, boolean cached, int code, @NotNull String message,
                                @Nullable MediaType responseMediaType, @Nullable String bodyString,
                                @NotNull List<String> segmentList, @NotNull String isSuccessful, @NotNull String url) {
            LogUtils.d("<-- " + code + " " + url + " (" + tookMs + "ms) " + bodyString);
        }

        @Override
        public void logResponseHead(long tookMs, boolean cached, int code, @NotNull String message,
                                    @NotNull List<String> segmentList, @NotNull String isSuccessful, @NotNull String url) {
            LogUtils.d("<-- " + code + " " + url + " (" + tookMs + "ms)");
        }
    }
}
