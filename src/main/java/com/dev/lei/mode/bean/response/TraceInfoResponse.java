/*
 * Fixes BaseResponse's type argument to a list of RailBean, adding no members.
 */
package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.RailBean;

import java.util.List;

public class TraceInfoResponse extends BaseResponse<List<RailBean>> {


}
