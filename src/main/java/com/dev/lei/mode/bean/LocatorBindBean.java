package com.dev.lei.mode.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * A locator bound to a car. The key list shows locators as SkeyBean, see convert().
 */
public class LocatorBindBean {
    private String locatorId;
    private String terminalNo;

    /**
     * Builds a SkeyBean whose skeyId is this locator's id, so unbinding sends the locator id.
     * SkeyBean has no setters, so it is filled through Gson.
     */
    public SkeyBean convert() {
        JsonObject json = new JsonObject();
        json.addProperty("skeyId", locatorId);
        json.addProperty("terminalNo", terminalNo);
        return new Gson().fromJson(json, SkeyBean.class);
    }
}
