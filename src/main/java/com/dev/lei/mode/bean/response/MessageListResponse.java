package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;

import java.util.List;

/**
 * Binds BaseResponse to a list of MessageListBean and adds no fields.
 */
public class MessageListResponse extends BaseResponse<List<MessageListBean>> {
}
