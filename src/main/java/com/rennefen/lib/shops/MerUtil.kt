/*
 * Formats metres as whole metres below 1000, otherwise as one-decimal kilometres, capped at
 * ">500km".
 */
package com.rennefen.lib.shops

object MerUtil {
    fun getDistanceStr(dInt: Long): String {
        if (dInt < 1000) {
            return dInt.toInt().toString() + "m"
        } else {
            // For example, 1234 becomes 1.234 and prints "1.2km"; 500001 exceeds 500 and returns
            // ">500km".
            val dis = dInt / 1000f
            if (dis > 500) {
                return ">500km"
            }
            return String.format("%.1fkm", dis)
        }
    }
}
