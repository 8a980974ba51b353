/*
 * Fixes BaseResponse's type argument to a list of the imported key bean, adding no members.
 */
package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.ToyotaKeyBean;

import java.util.List;

public class ToyotaKeyResponse extends BaseResponse<List<ToyotaKeyBean>> {

}
