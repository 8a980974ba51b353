package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.CarNowInfoBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of CarNowInfoBean and adds no fields.
 */
public class CarStatusResponse extends BaseResponse<List<CarNowInfoBean>> {
}
