package com.dev.lei.mode;

/**
 * The backend's reply: errcode 0 means success, message is shown to the user, result carries the
 * data (a list for every endpoint that returns any).
 */
public class BaseResponse<T> {
    private int errcode;
    private String message;
    private T result;

    public int getErrcode() {
        return errcode;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
