package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;

import java.util.List;

/**
 * Binds BaseResponse to a list of AwCodeBean and adds no fields.
 */
public class AwCodeResponse extends BaseResponse<List<AwCodeBean>> {
}
