package core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.qi.sheng.sdk.api.ConfigParameter;
import com.qi.sheng.sdk.api.QiShengLicenseListener;
import com.qi.sheng.sdk.api.QiShengListener;
import com.qi.sheng.sdk.api.data.Data;
import com.qi.sheng.sdk.jni.JNIHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.work.apnea.ApneaWork;
import app.work.dreamtalk.DreamTalkWork;
import audiocapture.WavUtils;
import db.DbWork;
import intervention.SnoringInterventionWork;
import other.OtherWork;
import sleep.SleepSensorHelper;
import sleepmonitor.SdkConfig;
import snore.SnoreWork;

/**
 * SDK核心: holds the context and the listener, and runs a session. While started it records audio
 * in 3-second frames and gives every frame, with the one before it, its dB and its flags, to the
 * works; the gyroscope helper runs beside it. end() (or stop()) builds Data from every part and
 * posts it with CODE_END_INFO. Listener calls are made on the main thread.
 */
public class AppContext {

    private static final String TAG = "AppContext";

    public static final int FRAME_MS = 3000; // 一帧3秒
    /**
     * Samples in one frame, for example 48000 at 16000 Hz.
     */
    private static final int FRAME_SAMPLES = WavUtils.SAMPLE_RATE * FRAME_MS / 1000;
    private static final int CHUNK_SAMPLES = WavUtils.SAMPLE_RATE / 10; // 每次读取100ms

    // 声音分类(cosb): 0 安静, 1 打鼾, 2 梦话, 3 其他
    private static final int KIND_SNORE = 1;
    private static final int KIND_TALK = 2;
    private static final int KIND_OTHER = 3;

    /**
     * The licence server's address is a setting: this system property, or the local default.
     */
    public static final String LICENSE_URL_PROPERTY = "qisheng.license.url";
    /**
     * Used only while the property is unset. The property is read on each activation, so a value
     * set later applies to the next call.
     */
    public static final String LICENSE_URL_DEFAULT = "http://127.0.0.1:18090/sdk/activation";

    private static final AppContext INSTANCE = new AppContext();

    public static AppContext getInstance() {
        return INSTANCE;
    }

    private Context context;
    /**
     * volatile, because register and unregister run on the caller's thread while posted events
     * read it on the main thread.
     */
    private volatile QiShengListener listener;

    // Session start, capture and finish run in order on this one thread.
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "qisheng-sdk");
        // A daemon thread, so a running capture does not keep the JVM from exiting.
        thread.setDaemon(true);
        return thread;
    });
    // The running session's token; null when no session runs.
    private volatile Object session;
    /**
     * Written and read only on the worker thread, so it needs no volatile.
     */
    private long startTime;

    private AppContext() {
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void register(QiShengListener listener) {
        this.listener = listener;
    }

    public void unregister() {
        this.listener = null;
    }

    public void setConfigParameter(ConfigParameter parameter) {
        SdkConfig.setConfigParameter(parameter);
    }

    /**
     * Posts to the registered listener on the main thread; with no listener the event is dropped.
     */
    public void postEvent(int code, Object info) {
        // The listener is read when the post runs, not when it is made, so an unregister in
        // between drops the event.
        new Handler(Looper.getMainLooper()).post(() -> {
            QiShengListener current = listener;
            if (current != null) {
                current.on(code, info);
            }
        });
    }

    public synchronized void start() {
        // A second start while a session runs is ignored.
        if (session != null) {
            return;
        }
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // This check comes before a token is set, so a failed start leaves no session and a later
        // start can try again.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) == null) {
            Log2.error(TAG, "no gyroscope");
            postEvent(QiShengListener.CODE_ERROR, "没有支持sensor 无法初始化");
            return;
        }
        // A fresh token per session: a capture loop stops once session is no longer its own token,
        // even if a newer session has begun.
        Object token = new Object();
        session = token;
        // On the single worker this runs behind any earlier session's capture and finish, so the
        // works restart only after the last Data is built.
        worker.execute(() -> {
            startTime = System.currentTimeMillis();
            SnoreWork.getInstance().start();
            OtherWork.getInstance().start();
            DreamTalkWork.getInstance().start();
            ApneaWork.getInstance().start();
            DbWork.getInstance().start();
            SnoringInterventionWork.getInstance().start();
            SleepSensorHelper.getInstance().start();
            Log2.log(TAG, "start:" + startTime);
            capture(token);
        });
    }

    /**
     * Ends the session: capture stops, then the works are finished and Data is posted. Does
     * nothing when no session runs, so repeated calls end it once.
     */
    public synchronized void end() {
        if (session == null) {
            return;
        }
        // Clearing the token makes the capture loop return after its current chunk read. finish is
        // queued behind it, so it never runs while capture still feeds the works.
        session = null;
        worker.execute(this::finish);
    }

    /**
     * 超时自动结束: ends the session as end() does.
     */
    public void stop() {
        end();
    }

    private void finish() {
        Data data = new Data();
        data.setStartTime(startTime);
        data.setEndTime(System.currentTimeMillis());
        data.setSnoringData(SnoreWork.getInstance().buildData(true));
        data.setOtherData(OtherWork.getInstance().buildData(true));
        data.setDreamTalkData(DreamTalkWork.getInstance().finishWork(true));
        data.setApneaData(ApneaWork.getInstance().finishWork(true));
        data.setDbData(DbWork.getInstance().buildData(true));
        data.setSnoringInterventionData(SnoringInterventionWork.getInstance().buildData(true));
        data.setSleepData(SleepSensorHelper.getInstance().stop());
        Log2.log(TAG, "end:" + data);
        postEvent(QiShengListener.CODE_END_INFO, data);
    }

    /**
     * Reads 3-second frames until the session's token is dropped; a partly read frame at the end is
     * discarded. Each frame's time is the session start plus its end offset in the recording.
     */
    private void capture(Object token) {
        int minSize = AudioRecord.getMinBufferSize(WavUtils.SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, WavUtils.SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, CHUNK_SAMPLES * 2 * 4));
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            Log2.error(TAG, "AudioRecord not initialized");
            record.release();
            postEvent(QiShengListener.CODE_ERROR, "录音初始化失败");
            return;
        }
        record.startRecording();
        short[] samples = new short[FRAME_SAMPLES];
        byte[] pre = null;
        long frames = 0;
        try {
            while (session == token) {
                int filled = 0;
                while (filled < samples.length && session == token) {
                    // At most 100 ms per read, so an end() is noticed within one chunk rather than
                    // after a whole frame.
                    int read = record.read(samples, filled, Math.min(CHUNK_SAMPLES, samples.length - filled));
                    if (read < 0) {
                        Log2.error(TAG, "AudioRecord read:" + read);
                        // A negative read is an error code. The finally block still stops and
                        // releases the recorder.
                        return;
                    }
                    filled += read;
                }
                if (filled < samples.length) {
                    break;
                }
                frames++;
                // A new array for every frame, so pre keeps the previous frame's bytes while
                // samples is overwritten.
                byte[] cur = toBytes(samples);
                // The first frame only serves as the previous frame of the second.
                if (pre != null) {
                    // frames counts from 1, so the second frame gets startTime + 6000, its end
                    // offset.
                    onFrame(startTime + frames * FRAME_MS, pre, cur, samples);
                }
                pre = cur;
            }
        } finally {
            record.stop();
            record.release();
        }
    }

    private void onFrame(long timestamp, byte[] pre, byte[] cur, short[] samples) {
        // 特征: [分贝, 过零率, 能量波动]
        double[] features = JNIHelper.cosa(samples);
        int kind = JNIHelper.cosb(features);
        double db = features[0];
        boolean snore = kind == KIND_SNORE;
        SnoreWork.getInstance().addSample(timestamp, pre, cur, db, snore);
        OtherWork.getInstance().addSample(timestamp, pre, cur, db, kind == KIND_OTHER);
        DreamTalkWork.getInstance().addSample(timestamp, pre, cur, db, kind == KIND_TALK);
        ApneaWork.getInstance().addSample(timestamp, pre, cur, db, snore);
        DbWork.getInstance().addSample(timestamp, pre, cur, db, snore);
        SnoringInterventionWork.getInstance().onFrame(timestamp, pre, cur, db, snore);
    }

    /**
     * Little-endian 16-bit PCM, low byte first: 0x1234 becomes 0x34, 0x12.
     */
    private static byte[] toBytes(short[] samples) {
        byte[] bytes = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            bytes[2 * i] = (byte) samples[i];
            bytes[2 * i + 1] = (byte) (samples[i] >> 8);
        }
        return bytes;
    }

    /**
     * SDK授权: an empty activation code (customParam) or app id is refused here; otherwise the
     * licence server at the LICENSE_URL_PROPERTY address answers. The listener gets the code and
     * the server's message on the main thread.
     */
    public void activationVerification(String customParam, String appId, QiShengLicenseListener listener) {
        if (customParam == null || customParam.isEmpty()) {
            postLicense(listener, QiShengLicenseListener.ACTIVATION_IS_NULL, "激活码不能为空");
            return;
        }
        if (appId == null || appId.isEmpty()) {
            postLicense(listener, QiShengLicenseListener.APP_IS_NULL, "应用码不能为空");
            return;
        }
        // Runs on its own thread, not the worker, so activation neither waits for a session nor
        // delays one.
        new Thread(() -> {
            int code;
            Object info;
            try {
                JSONObject request = new JSONObject();
                request.put("activationCode", customParam);
                request.put("appId", appId);
                request.put("packageName", context.getPackageName());
                HttpURLConnection connection = (HttpURLConnection) new URL(
                        System.getProperty(LICENSE_URL_PROPERTY, LICENSE_URL_DEFAULT)).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // Ten seconds each to connect and to read. A timeout is an IOException and reports
                // CODE_ERROR_NET.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.toString().getBytes(StandardCharsets.UTF_8));
                }
                // A status of 400 or above reads the error stream, so the server's message still
                // reaches the listener. A null stream leaves an empty body, which fails as JSON
                // and reports CODE_ERROR_UNKNOWN.
                InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                connection.disconnect();
                JSONObject response = new JSONObject(body.toString("UTF-8"));
                // A response without code also ends as CODE_ERROR_UNKNOWN. A missing msg gives an
                // empty string.
                code = response.getInt("code");
                info = response.optString("msg");
            } catch (IOException e) {
                code = QiShengLicenseListener.CODE_ERROR_NET;
                info = e.toString();
            } catch (JSONException e) {
                code = QiShengLicenseListener.CODE_ERROR_UNKNOWN;
                info = e.toString();
            }
            Log2.log(TAG, "activation:" + code + "," + info);
            postLicense(listener, code, info);
        }, "qisheng-license").start();
    }

    private void postLicense(QiShengLicenseListener listener, int code, Object info) {
        new Handler(Looper.getMainLooper()).post(() -> listener.on(code, info));
    }
}
