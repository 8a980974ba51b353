package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.OrderResultBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of OrderResultBean and adds no fields.
 */
public class OrderResultResponse extends BaseResponse<List<OrderResultBean>> {
}
