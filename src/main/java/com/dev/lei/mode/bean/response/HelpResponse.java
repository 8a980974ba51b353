/*
 * Fixes BaseResponse's type argument to a list of HelpBean, adding no members.
 */
package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.HelpBean;

import java.util.List;

public class HelpResponse extends BaseResponse<List<HelpBean>> {

}
