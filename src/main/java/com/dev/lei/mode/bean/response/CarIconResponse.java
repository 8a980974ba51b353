/*
 * Fixes BaseResponse's type argument to a list of CarIconBean, adding no members.
 */
package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.CarIconBean;

import java.util.List;

    public class CarIconResponse extends BaseResponse<List<CarIconBean>>{

    }
