package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.CarImgBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of CarImgBean and adds no fields.
 */
public class CarModeImgResponse extends BaseResponse<List<CarImgBean>> {
}
