/*
 * Fixes BaseResponse's type argument to a list of ZZOrderBean, adding no members.
 */
package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.ZZOrderBean;

import java.util.List;

public class ZZOrderListResponse extends BaseResponse<List<ZZOrderBean>> {

}
