package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.ApnMode;

import java.util.List;

/**
 * Binds BaseResponse to a list of ApnMode and adds no fields.
 */
public class ApnResponse extends BaseResponse<List<ApnMode>> {
}
