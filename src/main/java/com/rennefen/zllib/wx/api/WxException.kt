/*
 * Unchecked exception WxApiManager throws when setup or sending a request fails.
 */
package com.rennefen.zllib.wx.api

class WxException(message: String) : RuntimeException(message)
