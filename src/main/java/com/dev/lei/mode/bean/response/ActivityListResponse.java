package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.ActivityItemBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of ActivityItemBean and adds no fields.
 */
public class ActivityListResponse extends BaseResponse<List<ActivityItemBean>> {
}
