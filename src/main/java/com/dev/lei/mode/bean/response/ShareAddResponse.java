/*
 * Fixes BaseResponse's type argument to a list of ShareAddBean, adding no members.
 */
package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.ShareAddBean;

import java.util.List;

public class ShareAddResponse extends BaseResponse<List<ShareAddBean>> {


}
