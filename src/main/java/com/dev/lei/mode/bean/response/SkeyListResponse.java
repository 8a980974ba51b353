package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.SkeyBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of SkeyBean and adds no fields.
 */
public class SkeyListResponse extends BaseResponse<List<SkeyBean>> {
}
