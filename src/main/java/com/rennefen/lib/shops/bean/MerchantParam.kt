/*
 * Merchant query filters with paging defaults: page index 1 and 100 items per page.
 */
package com.rennefen.lib.shops.bean

class MerchantParam {
    var lng = ""
    var lat = ""
    var regionId = ""
    var serviceItemId = ""
    var pageIndex = 1
    var pageSize = 100
}
