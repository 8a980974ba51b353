/*
 * Holds one merchant's detail record as mutable fields; every field has a non-null default, an
 * empty string or 0 for state.
 */
package com.rennefen.lib.shops.bean

class MercDetailItem {
    var state = 0
    var id = ""
    var name = ""
    var mobile = ""
    var telephone = ""
    var workTime = ""
    var regionId = ""
    var regionName = ""
    var address = ""
    var lng = ""
    var lat = ""
    var auditRemark = ""
    var serviceItemId = ""
    var serviceItemName = ""
    var imageId = ""
    var imageUrl = ""
}
