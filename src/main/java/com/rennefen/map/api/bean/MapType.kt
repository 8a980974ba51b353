/*
 * Lists map providers with stable integer codes; fromCode turns an unknown code, e.g. 9, into
 * BAIDU.
 */
package com.rennefen.map.api.bean

enum class MapType(val code: Int) {
    BAIDU(1),           // 百度地图
    GOOGLE(2),          // Google Map
    YANDEX(3),          // Yandex Map
    GAODE(4);           // 高德地图

    companion object {
        fun fromCode(code: Int): MapType {
            return values().find { it.code == code } ?: BAIDU
        }
    }
}
