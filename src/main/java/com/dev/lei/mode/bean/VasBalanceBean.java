package com.dev.lei.mode.bean;

import java.util.List;

/**
 * Value-added service balances of one car.
 */
public class VasBalanceBean {
    private List<BalanceBean> balances;

    public List<BalanceBean> getBalances() {
        return balances;
    }
}
