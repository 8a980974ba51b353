package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.CarDetailsBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of CarDetailsBean and adds no fields.
 */
public class CarDetailResponse extends BaseResponse<List<CarDetailsBean>> {
}
