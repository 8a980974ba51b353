package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.CaptchaBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of CaptchaBean and adds no fields.
 */
public class SendAuthCodeResponse extends BaseResponse<List<CaptchaBean>> {
}
