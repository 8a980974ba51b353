/*
 * Fixes BaseResponse's type argument to a list of ZZMessageRuleBean, adding no members.
 */
package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.ZZMessageRuleBean;

import java.util.List;

public class ZZMessageRuleResponse extends BaseResponse<List<ZZMessageRuleBean>> {

}
