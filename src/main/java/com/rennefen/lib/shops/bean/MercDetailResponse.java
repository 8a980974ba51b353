/*
 * Response envelope whose data is a list of merchant detail items.
 */
package com.rennefen.lib.shops.bean;

import com.dev.lei.mode.BaseResponse;

import java.util.List;

public class MercDetailResponse extends BaseResponse<List<MercDetailItem>> {
}
