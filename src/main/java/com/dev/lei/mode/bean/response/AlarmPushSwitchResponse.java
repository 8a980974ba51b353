package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.MsgFragmentBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of MsgFragmentBean and adds no fields.
 */
public class AlarmPushSwitchResponse extends BaseResponse<List<MsgFragmentBean>> {
}
