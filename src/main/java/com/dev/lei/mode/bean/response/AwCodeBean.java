package com.dev.lei.mode.bean.response;

/**
 * One entry of api/JinwoKey/AwBack (ApiClient.getAwWrongCodes). No caller reads a field yet.
 */
public class AwCodeBean {
}
