package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.AlarmListBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of AlarmListBean and adds no fields.
 */
public class AlarmListResponse extends BaseResponse<List<AlarmListBean>> {
}
