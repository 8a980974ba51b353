package com.rennefen.zllib.pay.api;

/**
 * 各支付通道参数的标记接口。
 */
public interface PayParams {
}
