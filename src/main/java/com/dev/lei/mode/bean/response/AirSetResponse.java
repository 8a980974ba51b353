package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.AirSetBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of AirSetBean and adds no fields.
 */
public class AirSetResponse extends BaseResponse<List<AirSetBean>> {
}
