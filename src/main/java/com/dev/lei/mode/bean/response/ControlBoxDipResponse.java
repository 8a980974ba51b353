package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.DipSwitchBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of DipSwitchBean and adds no fields.
 */
public class ControlBoxDipResponse extends BaseResponse<List<DipSwitchBean>> {
}
