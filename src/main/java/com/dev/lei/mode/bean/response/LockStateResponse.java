package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.LockState;

import java.util.List;

/**
 * Binds BaseResponse to a list of LockState and adds no fields.
 */
public class LockStateResponse extends BaseResponse<List<LockState>> {
}
