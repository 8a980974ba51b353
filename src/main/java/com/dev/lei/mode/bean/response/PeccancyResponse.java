package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.IllegalInfoBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of IllegalInfoBean and adds no fields.
 */
public class PeccancyResponse extends BaseResponse<List<IllegalInfoBean>> {
}
