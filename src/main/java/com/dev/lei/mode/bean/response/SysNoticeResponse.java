/*
 * Fixes BaseResponse's type argument to a list of SysNoticeBean, adding no members.
 */
package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.SysNoticeBean;

import java.util.List;

public class SysNoticeResponse extends BaseResponse<List<SysNoticeBean>> {


}
