/*
 * Fixes BaseResponse's type argument to a list of ZJInfoBean, adding no members.
 */
package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.ZJInfoBean;

import java.util.List;

public class ZJInfoResponse extends BaseResponse<List<ZJInfoBean>> {


}
