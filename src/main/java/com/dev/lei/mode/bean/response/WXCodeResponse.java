/*
 * Fixes BaseResponse's type argument to a list of WXCodeBean, adding no members.
 */
package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.WXCodeBean;

import java.util.List;

public class WXCodeResponse extends BaseResponse<List<WXCodeBean>> {


}
