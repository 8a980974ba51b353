package com.dev.lei.net;

import com.dev.lei.mode.BaseResponse;

import java.util.List;

/**
 * A reply whose result is a list of T, for endpoints that have no response class of their own.
 */
public class ListDataResponse<T> extends BaseResponse<List<T>> {
}
