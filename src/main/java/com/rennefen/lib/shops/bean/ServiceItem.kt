/*
 * Selectable service entry; checked starts false and can be changed.
 */
package com.rennefen.lib.shops.bean

class ServiceItem {
    var serviceItemId = ""
    var name = ""
    var checked = false
}
