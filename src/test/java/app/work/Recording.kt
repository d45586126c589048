package app.work

import java.io.File
import org.junit.Assert.assertEquals

// A test recording for the SDK's works: sample i is frame i, 3 s long, at 3*i seconds, with frame
// i-1 before it. A frame holds only its number, so a saved clip tells which frames it kept.

fun frame(i: Int) = byteArrayOf(i.toByte(), (i shr 8).toByte())

/**
 * Frame i starts at 3000 ms times i, matching the SDK's 3-second frames.
 */
fun time(i: Int) = 3000L * i

fun name(path: Any?) = File(path as String).name

/** The frame numbers in a WAV clip written from these frames. */
fun framesIn(path: Any?): List<Int> {
    val bytes = File(path as String).readBytes()
    assertEquals("RIFF", String(bytes, 0, 4))
    // Skips the 44-byte header and reads 16-bit little-endian values, the byte order frame()
    // writes.
    return (44 until bytes.size step 2).map { (bytes[it].toInt() and 0xff) or ((bytes[it + 1].toInt() and 0xff) shl 8) }
}
