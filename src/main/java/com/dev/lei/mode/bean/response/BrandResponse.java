package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.BrandModel;

import java.util.List;

/**
 * Binds BaseResponse to a list of BrandModel and adds no fields.
 */
public class BrandResponse extends BaseResponse<List<BrandModel>> {
}
