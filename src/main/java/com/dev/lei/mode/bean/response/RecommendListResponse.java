package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.ShopListBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of ShopListBean and adds no fields.
 */
public class RecommendListResponse extends BaseResponse<List<ShopListBean>> {
}
