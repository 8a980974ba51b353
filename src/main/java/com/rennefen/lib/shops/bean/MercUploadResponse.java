/*
 * Response envelope carrying the item list returned by the image upload endpoint.
 */
package com.rennefen.lib.shops.bean;

import com.dev.lei.mode.BaseResponse;

import java.util.List;

public class MercUploadResponse extends BaseResponse<List<MercUploadItem>> {
}
