/*
 * Account kinds for registration; RegisterAC submits PHONE.
 */
package com.dev.lei.mode.bean;

/**
 * 账号类型：手机账号、邮箱账号
 */
public enum AccountType {

    PHONE,
    EMAIL,

}
