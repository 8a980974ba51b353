package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.AirCarMode;

import java.util.List;

/**
 * Binds BaseResponse to a list of AirCarMode and adds no fields.
 */
public class AirCarModeResponse extends BaseResponse<List<AirCarMode>> {
}
