package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.DriveRecordBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of DriveRecordBean and adds no fields.
 */
public class TraveResponse extends BaseResponse<List<DriveRecordBean>> {
}
