package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.ShopUrlBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of ShopUrlBean and adds no fields.
 */
public class ShopUrlResponse extends BaseResponse<List<ShopUrlBean>> {
}
