/*
 * Response envelope carrying merchant items for both merchant list endpoints.
 */
package com.rennefen.lib.shops.bean;

import com.dev.lei.mode.BaseResponse;

import java.util.List;

public class MerchantListResponse extends BaseResponse<List<MerchantItem>> {
}
