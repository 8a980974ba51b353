/*
 * Fixes BaseResponse's type argument to a list of VasRenewPackage, adding no members.
 */
package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.VasRenewPackage;

import java.util.List;

public class VasRenewPackageResponse extends BaseResponse<List<VasRenewPackage>> {


}
