package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.InviteItemBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of InviteItemBean and adds no fields.
 */
public class InviteListResponse extends BaseResponse<List<InviteItemBean>> {
}
