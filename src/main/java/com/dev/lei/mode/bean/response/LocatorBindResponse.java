package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.LocatorBindBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of LocatorBindBean and adds no fields.
 */
public class LocatorBindResponse extends BaseResponse<List<LocatorBindBean>> {
}
