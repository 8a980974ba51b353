/*
 * Receives a request outcome: result and server message on success, or error code, message and
 * cause.
 */
package com.dev.lei.net;

public interface ResultCallback<T> {
        void onSuccess(T data, String message);
        void onError(int errorCode, String errorMessage, Throwable t);

}
