package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.StartTimeBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of StartTimeBean and adds no fields.
 */
public class CarStartTimeResponse extends BaseResponse<List<StartTimeBean>> {
}
