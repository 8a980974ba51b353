package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.LogBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of LogBean and adds no fields.
 */
public class LogResponse extends BaseResponse<List<LogBean>> {
}
