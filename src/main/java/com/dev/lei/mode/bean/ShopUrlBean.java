package com.dev.lei.mode.bean;

/**
 * Address of the shop web page.
 */
public class ShopUrlBean {
    private String shopUrl;

    public String getShopUrl() {
        return shopUrl;
    }
}
