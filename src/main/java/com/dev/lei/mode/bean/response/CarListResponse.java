package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.CarInfoBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of CarInfoBean and adds no fields.
 */
public class CarListResponse extends BaseResponse<List<CarInfoBean>> {
}
