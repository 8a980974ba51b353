package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.ShopDetailsBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of ShopDetailsBean and adds no fields.
 */
public class ShopDetailResponse extends BaseResponse<List<ShopDetailsBean>> {
}
