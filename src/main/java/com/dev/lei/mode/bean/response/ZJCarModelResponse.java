/*
 * Fixes BaseResponse's type argument to a list of ZJCarModel, adding no members.
 */
package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.ZJCarModel;

import java.util.List;

public class ZJCarModelResponse extends BaseResponse<List<ZJCarModel>> {


}
