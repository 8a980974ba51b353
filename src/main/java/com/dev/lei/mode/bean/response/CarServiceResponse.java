package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.OrderStringBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of OrderStringBean and adds no fields.
 */
public class CarServiceResponse extends BaseResponse<List<OrderStringBean>> {
}
