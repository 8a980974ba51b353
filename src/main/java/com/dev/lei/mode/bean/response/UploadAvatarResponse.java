package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;
import com.dev.lei.mode.bean.AvatarBean;

import java.util.List;

/**
 * Binds BaseResponse to a list of AvatarBean and adds no fields.
 */
public class UploadAvatarResponse extends BaseResponse<List<AvatarBean>> {
}
