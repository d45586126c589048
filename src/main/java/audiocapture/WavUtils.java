package audiocapture;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import common.Log2;

/**
 * 音频文件: the recording format and the WAV files the works save their clips in.
 */
public class WavUtils {

    // 录音格式: 16 kHz, mono, 16-bit PCM
    public static final int SAMPLE_RATE = 16000;
    public static final int CHANNELS = 1;
    public static final int BITS_PER_SAMPLE = 16;

    /**
     * Returns the path of fileName inside the "qisheng" folder of the app's internal files dir,
     * and creates that folder first if it is absent.
     */
    public static String getOutputFile(Context context, String fileName) {
        File dir = new File(context.getFilesDir(), "qisheng");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    /**
     * Writes the frames one after another as the PCM data of a WAV file; an empty slot (null) is
     * skipped.
     */
    public static void writeWav(String path, byte[][] frames) {
        // The header comes before the samples but holds their total size, so the non-null frames
        // are summed first.
        int dataLength = 0;
        for (byte[] frame : frames) {
            if (frame != null) {
                dataLength += frame.length;
            }
        }
        // Bytes per sample frame: 1 channel * 16 bits / 8 = 2, so the byte rate is 16000 * 2 =
        // 32000 a second.
        int blockAlign = CHANNELS * BITS_PER_SAMPLE / 8;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes: 4 ("WAVE") + 24 (fmt chunk) + 8
        // (data header) + data. One second of data, 32000 bytes, gives 32036.
        header.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVE".getBytes());
        header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) CHANNELS)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * blockAlign).putShort((short) blockAlign)
                .putShort((short) BITS_PER_SAMPLE);
        header.put("data".getBytes()).putInt(dataLength);
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(header.array());
            for (byte[] frame : frames) {
                if (frame != null) {
                    out.write(frame);
                }
            }
        } catch (IOException e) {
            // A failure is only logged, and the caller is not told; a partly written file may be
            // left behind.
            Log2.error("WavUtils", "writeWav " + path + " failed: " + e);
        }
    }
}
