/*
 * One region entry, whose id is sent as parentId to fetch its children; the name defaults to
 * empty.
 */
package com.rennefen.lib.shops.bean;

public class RegionItem {
    public int regionId;
    public String name = "";
}
