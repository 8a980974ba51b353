package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.MileageModel;

import java.util.List;

/**
 * Binds BaseResponse to a list of MileageModel and adds no fields.
 */
public class MileageResponse extends BaseResponse<List<MileageModel>> {
}
