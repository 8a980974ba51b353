/*
 * Fixes BaseResponse's type argument to a list of VersionBean, adding no members.
 */
package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.VersionBean;

import java.util.List;

public class VersionResponse extends BaseResponse<List<VersionBean>> {


}
