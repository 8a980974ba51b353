package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.ControlBoxInfo;

import java.util.List;

/**
 * Binds BaseResponse to a list of ControlBoxInfo and adds no fields.
 */
public class ControlBoxInfoResponse extends BaseResponse<List<ControlBoxInfo>> {
}
