/*
 * Picture entry whose fixed itemType lets a multi-type list adapter pick its view.
 */
package com.rennefen.lib.shops.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class MercPicItem(override val itemType: Int) : MultiItemEntity {
    var path = ""
    var netPath = ""
    var netId = ""
}
