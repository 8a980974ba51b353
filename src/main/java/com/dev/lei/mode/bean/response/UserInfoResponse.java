package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.UserInfoBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of UserInfoBean and adds no fields.
 */
public class UserInfoResponse extends BaseResponse<List<UserInfoBean>> {
}
