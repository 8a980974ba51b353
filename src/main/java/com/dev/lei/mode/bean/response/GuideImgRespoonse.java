package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.GuideImageBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of GuideImageBean and adds no fields.
 */
public class GuideImgRespoonse extends BaseResponse<List<GuideImageBean>> {
}
