package com.rennefen.zllib.pay.api

/**
 * 支付系统异常
 */
class PayException(message: String) : RuntimeException(message)
