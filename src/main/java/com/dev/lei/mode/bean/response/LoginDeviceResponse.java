package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.LoginDevice;

import java.util.List;

/**
 * Binds BaseResponse to a list of LoginDevice and adds no fields.
 */
public class LoginDeviceResponse extends BaseResponse<List<LoginDevice>> {
}
