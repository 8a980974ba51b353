package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.ClockItem;

import java.util.List;

/**
 * Binds BaseResponse to a list of ClockItem and adds no fields.
 */
public class CarClockListResponse extends BaseResponse<List<ClockItem>> {
}
