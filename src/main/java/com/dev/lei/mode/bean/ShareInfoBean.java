package com.dev.lei.mode.bean;

/**
 * Share info of a car. No member is read yet.
 */
public class ShareInfoBean {
}
