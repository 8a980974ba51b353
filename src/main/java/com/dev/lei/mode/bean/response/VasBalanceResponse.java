/*
 * Fixes BaseResponse's type argument to a list of VasBalanceBean, adding no members.
 */
package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.VasBalanceBean;

import java.util.List;

public class VasBalanceResponse extends BaseResponse<List<VasBalanceBean>> {


}
