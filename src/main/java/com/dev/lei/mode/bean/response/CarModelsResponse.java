package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.CarModel;

import java.util.List;

/**
 * Binds BaseResponse to a list of CarModel and adds no fields.
 */
public class CarModelsResponse extends BaseResponse<List<CarModel>> {
}
