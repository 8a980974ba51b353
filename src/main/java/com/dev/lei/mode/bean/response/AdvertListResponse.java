package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.AdvertBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of AdvertBean and adds no fields.
 */
public class AdvertListResponse extends BaseResponse<List<AdvertBean>> {
}
