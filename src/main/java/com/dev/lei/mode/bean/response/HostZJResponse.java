package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.ZJBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of ZJBean and adds no fields.
 */
public class HostZJResponse extends BaseResponse<List<ZJBean>> {
}
