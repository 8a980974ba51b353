package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.TotalIcomeBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of TotalIcomeBean and adds no fields.
 */
public class TotalIncomeResponse extends BaseResponse<List<TotalIcomeBean>> {
}
