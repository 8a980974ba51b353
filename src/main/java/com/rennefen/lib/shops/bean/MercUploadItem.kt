/*
 * Pairs an image id with its URL; both start as empty strings.
 */
package com.rennefen.lib.shops.bean

class MercUploadItem {
    var imageId = ""
    var imageUrl = ""
}
