/*
 * Turns a bitmap, or a resource decoded into one, into JPEG bytes for share thumbnails. Quality is
 * lowered step by step until the bytes fit a size cap.
 */
package com.rennefen.zllib.wx.api

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream

object WxThumbUtil {

    private const val DEFAULT_MAX_SIZE = 32 * 1024

    @JvmStatic
    @JvmOverloads
    fun bitmapToThumbData(bitmap: Bitmap, maxSize: Int = DEFAULT_MAX_SIZE): ByteArray {
        var quality = 90
        var bytes = compress(bitmap, quality)
        // Tries qualities 90, 80 and so on down to 20, at most eight encodings; if quality 20 is
        // still over maxSize, the oversized bytes are returned anyway.
        while (bytes.size > maxSize && quality > 20) {
            quality -= 10
            bytes = compress(bitmap, quality)
        }
        return bytes
    }

    @JvmStatic
    @JvmOverloads
    fun resourceToThumbData(
        context: Context,
        resId: Int,
        maxSize: Int = DEFAULT_MAX_SIZE,
    ): ByteArray {
        // A null decode result is turned into WxException instead of being passed on.
        val bitmap = BitmapFactory.decodeResource(context.resources, resId)
            ?: throw WxException("Decode thumb resource failed.")
        return bitmapToThumbData(bitmap, maxSize)
    }

    private fun compress(bitmap: Bitmap, quality: Int): ByteArray {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
        return out.toByteArray()
    }
}
