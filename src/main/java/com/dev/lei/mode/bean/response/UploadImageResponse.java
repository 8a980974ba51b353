package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.ImageBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of ImageBean and adds no fields.
 */
public class UploadImageResponse extends BaseResponse<List<ImageBean>> {
}
