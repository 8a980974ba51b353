package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.AuthorizeBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of AuthorizeBean and adds no fields.
 */
public class CarAuthorListResponse extends BaseResponse<List<AuthorizeBean>> {
}
