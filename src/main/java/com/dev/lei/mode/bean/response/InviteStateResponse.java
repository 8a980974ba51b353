package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.InviteStateBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of InviteStateBean and adds no fields.
 */
public class InviteStateResponse extends BaseResponse<List<InviteStateBean>> {
}
