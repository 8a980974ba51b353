package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.CarInfoBean2;

import java.util.List;

/**
 * Binds BaseResponse to a list of CarInfoBean2 and adds no fields.
 */
public class CarInfo2Response extends BaseResponse<List<CarInfoBean2>> {
}
