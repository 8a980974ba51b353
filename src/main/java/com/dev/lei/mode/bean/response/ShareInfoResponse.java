package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.ShareInfoBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of ShareInfoBean and adds no fields.
 */
public class ShareInfoResponse extends BaseResponse<List<ShareInfoBean>> {
}
