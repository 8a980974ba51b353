package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;

import java.util.List;

/**
 * Binds BaseResponse to a list of MessageGroupBean and adds no fields.
 */
public class MessageGroupResponse extends BaseResponse<List<MessageGroupBean>> {
}
