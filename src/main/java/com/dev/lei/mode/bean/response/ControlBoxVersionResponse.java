package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.ControlBoxVersion;

import java.util.List;

/**
 * Binds BaseResponse to a list of ControlBoxVersion and adds no fields.
 */
public class ControlBoxVersionResponse extends BaseResponse<List<ControlBoxVersion>> {
}
