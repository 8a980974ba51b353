package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;

import java.util.List;

/**
 * Binds BaseResponse to a list of Integer and adds no fields.
 */
public class InitResponse extends BaseResponse<List<Integer>> {
}
