package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.TrackListBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of TrackListBean and adds no fields.
 */
public class TrackListResponse extends BaseResponse<List<TrackListBean>> {
}
