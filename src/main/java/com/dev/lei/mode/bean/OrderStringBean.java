package com.dev.lei.mode.bean;

/**
 * A created payment order. orderString holds the Alipay order string, or the WeChat app payment
 * parameters as JSON; paymentUrl, when set, is a web payment page (WeChat H5, PayPal).
 * The public fields are the Fiuu payment data, read directly by the pay code.
 */
public class OrderStringBean {
    private String orderNo;
    private String orderId;
    private String orderString;
    private String paymentUrl;

    // Fiuu
    public String currencyCode;
    public double amount;
    public String description;
    public String xdkUsername;
    public String xdkPassword;
    public String merchantId;
    public String xdkAppname;
    public String verifyKey;

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderString() {
        return orderString;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }
}
