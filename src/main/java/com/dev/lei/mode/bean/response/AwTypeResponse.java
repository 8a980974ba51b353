package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.AwTypeBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of AwTypeBean and adds no fields.
 */
public class AwTypeResponse extends BaseResponse<List<AwTypeBean>> {
}
