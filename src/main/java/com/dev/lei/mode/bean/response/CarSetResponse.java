package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.CarSetInfo;

import java.util.List;

/**
 * Binds BaseResponse to a list of CarSetInfo and adds no fields.
 */
public class CarSetResponse extends BaseResponse<List<CarSetInfo>> {
}
