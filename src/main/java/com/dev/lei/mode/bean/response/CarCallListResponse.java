package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.HelpPhoneBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of HelpPhoneBean and adds no fields.
 */
public class CarCallListResponse extends BaseResponse<List<HelpPhoneBean>> {
}
