package com.dev.lei.mode.bean.response;

import com.dev.lei.mode.BaseResponse;

/**
 * The app's introduction; no screen reads its result.
 */
public class IntroduceResponse extends BaseResponse<Object> {
}
