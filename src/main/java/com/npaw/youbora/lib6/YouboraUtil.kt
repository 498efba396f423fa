package com.npaw.youbora.lib6

object YouboraUtil {
    /** "1280x720" for width 1280 and height 720; null while either is 0 or less (no picture yet). */
    fun buildRenditionString(width: Int, height: Int): String? =
        if (width > 0 && height > 0) "${width}x$height" else null
}
