/*
 * Parses "yyyy-MM-dd HH:mm:ss" text in the default time zone to epoch milliseconds, returning 0
 * when parse yields null and throwing ParseException for text that does not match.
 */
package com.rennefen.map.api.core

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object TimeUtil {

    private val sdf = SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss",
        Locale.getDefault()
    )

    @Throws(ParseException::class)
    fun parse(time: String): Long {
        return sdf.parse(time)?.time ?: 0L
    }
}
