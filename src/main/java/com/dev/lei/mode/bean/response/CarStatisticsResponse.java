package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.CarDayStatistics;

import java.util.List;

/**
 * Binds BaseResponse to a list of CarDayStatistics and adds no fields.
 */
public class CarStatisticsResponse extends BaseResponse<List<CarDayStatistics>> {
}
