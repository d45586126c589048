package com.daltania.sleeproom.utils.commonutils

import java.io.File
import java.io.IOException

/**
 * Copies src to dst, replacing dst, and with isMove deletes src afterwards. Returns whether it
 * succeeded; a failure is printed, not thrown.
 */
fun copyOrMoveFile(src: File, dst: File, isMove: Boolean): Boolean {
    return try {
        src.copyTo(dst, true)
        // With isMove the result reports whether src was deleted; dst stays copied even when the
        // delete fails.
        if (isMove) src.delete() else true
    } catch (e: IOException) {
        e.printStackTrace()
        false
    }
}
