/*
 * Response envelope carrying the regions found under one parent.
 */
package com.rennefen.lib.shops.bean;

import com.dev.lei.mode.BaseResponse;

import java.util.List;

public class RegionsResponse extends BaseResponse<List<RegionItem>> {
}
