/*
 * Declares the callbacks that report OkHttp traffic: the request, its body as text, and the
 * response either with media type and body text or as a head-only report. Response reports carry
 * elapsed milliseconds, a cache flag, the status code and message, a list of string segments, a
 * success string and the URL.
 */
package com.dev.lei.net.interceptor.logging;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface HttpLogger {

    public void logRequest(@NotNull Request request);

    public void logRequestBody(@NotNull Request request, @NotNull String bodyString);

    public void logResponse(long tookMs,
                            boolean cached,
                            int code,
                            @NotNull String message,
                            @Nullable MediaType responseMediaType,
                            @Nullable String bodyString,
                            @NotNull List<String> segmentList,
                            @NotNull String isSuccessful,
                            @NotNull String url);

    /**
     * Takes the same fields as logResponse, without the media type and the body.
     */
    public void logResponseHead(long tookMs,
                                boolean cached,
                                int code,
                                @NotNull String message,
                                @NotNull List<String> segmentList,
                                @NotNull String isSuccessful,
                                @NotNull String url);

}
