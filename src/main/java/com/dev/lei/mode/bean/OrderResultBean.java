package com.dev.lei.mode.bean;

/**
 * Result of an order status query.
 */
public class OrderResultBean {
    private boolean tradeSuccess;

    public boolean isTradeSuccess() {
        return tradeSuccess;
    }
}
