package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.GetCashItem;

import java.util.List;

/**
 * Binds BaseResponse to a list of GetCashItem and adds no fields.
 */
public class GetCasnResponse extends BaseResponse<List<GetCashItem>> {
}
