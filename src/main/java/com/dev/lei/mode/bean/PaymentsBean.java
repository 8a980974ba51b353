package com.dev.lei.mode.bean;

/**
 * One payment method. paymentId: 1 Alipay, 2 WeChat, 3 PayPal, 4 Fiuu.
 * _selected is list state kept on the client.
 */
public class PaymentsBean {
    private int paymentId;
    private String name;
    private boolean _selected;

    public int getPaymentId() {
        return paymentId;
    }

    public String getName() {
        return name;
    }

    public boolean is_selected() {
        return _selected;
    }

    public void set_selected(boolean _selected) {
        this._selected = _selected;
    }
}
