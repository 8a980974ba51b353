package com.dev.lei.mode;

/**
 * A reply whose result nobody reads; callers take it as ResultCallback<Object>.
 */
public class NullDataResponse extends BaseResponse<Object> {
}
