package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.PayItemBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of PayItemBean and adds no fields.
 */
public class CarPayMentResponse extends BaseResponse<List<PayItemBean>> {
}
