/*
 * Merchant list entry whose fields default to empty strings or zero, never null.
 */
package com.rennefen.lib.shops.bean

class MerchantItem {
    var state = 0
    var isRecommend = 0
    var id = ""
    var name = ""
    var mobile = ""
    var telephone = ""
    var workTime = ""
    var regionName = ""
    var address = ""
    var lng = ""
    var lat = ""
    var imageUrl = ""
    var serviceItemName = ""
    /**
     * Distance is a whole-number Long that defaults to 0.
     */
    var distance = 0L
}
