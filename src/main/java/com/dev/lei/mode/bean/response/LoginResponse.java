package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.LoginBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of LoginBean and adds no fields.
 */
public class LoginResponse extends BaseResponse<List<LoginBean>> {
}
