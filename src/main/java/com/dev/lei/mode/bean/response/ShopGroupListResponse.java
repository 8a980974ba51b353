package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.ShopGroupBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of ShopGroupBean and adds no fields.
 */
public class ShopGroupListResponse extends BaseResponse<List<ShopGroupBean>> {
}
