package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.UpgradeVersion;

import java.util.List;

/**
 * Binds BaseResponse to a list of UpgradeVersion and adds no fields.
 */
public class UpgradeResponse extends BaseResponse<List<UpgradeVersion>> {
}
