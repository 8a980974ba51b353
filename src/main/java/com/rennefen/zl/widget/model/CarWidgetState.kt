package com.rennefen.zl.widget.model

/**
 * What the widget shows. electricity is -1 when unknown; time is already formatted
 * (MM/dd HH:mm:ss); mode is the car-model image chosen for the car (URL or local file path).
 */
data class CarWidgetState(
    val plateNo: String?,
    val voltage: String?,
    val electricity: Int,
    val isLock: Boolean,
    val time: String?,
    val bleConn: Boolean,
    val mode: String?
)
