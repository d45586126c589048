/*
 * Records gyroscope readings for a session and turns them into a SleepData report. start registers
 * the listener, marks the start time and starts a 200 ms timer. The listener only stores the
 * newest event, and each tick copies that event into the shared SleepDataHelper. stop cancels the
 * timer, unregisters the listener and marks the end. It then builds a report when enough samples
 * exist and swaps in a fresh helper for the next session.
 */
package sleep;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.qi.sheng.sdk.api.data.SleepData;
import com.qi.sheng.sdk.jni.JNIHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import common.AppContext;
import common.Log2;
import sleepmonitor.SdkConfig;

public class SleepSensorHelper {
    /**
     * Holds the single shared instance, created when this holder class is first loaded.
     */
    public static class InstanceHolder {
        public static SleepSensorHelper getInstance() {
            return instance;
        }

        public static SleepSensorHelper instance = new SleepSensorHelper();
    }


    public SleepDataHelper dataHelper = new SleepDataHelper();
    /**
     * Written by the sensor callback and read by the timer on the main thread; volatile so each
     * tick sees the newest event.
     */
    public volatile SensorEvent latestEvent;
    public Disposable timerDisposable;

    public SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            Log2.debug("SensorHelper", "onAccuracyChanged sensor:"+ sensor);
            Log2.debug("SensorHelper", "onAccuracyChanged accuracy:"+ accuracy);
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            latestEvent = event;
        }
    };

    public static SleepSensorHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    public void addSample(double x, double y, double z) {
        {
            Log2.debug("SensorHelper", String.format("add x:%f,y:%f,z:%f",x,y,z));
            dataHelper.addPoint(x, y, z);
            Log2.debug("SensorHelper", "add size:"+ dataHelper.getXValues().size());
            // The limit is configured in hours and converted to milliseconds; 8 hours gives
            // 8*60*60*1000 = 28,800,000 ms after the start mark.
            if (System.currentTimeMillis() - dataHelper.getStartTime() > SdkConfig.getMaximumSleepDuration() * 60 * 60 * 1000) {
                Log2.error("SensorHelper", "超时自动结束");
                AppContext.getInstance().stop();
            }
        }
    }

    public final void feedLatestSample() {
        // Null until the first sensor event arrives, so ticks before then add nothing; the same
        // event is added again on later ticks if the sensor has not reported since.
        if (latestEvent != null) {
            getInstance().addSample(latestEvent.values[0], latestEvent.values[1], latestEvent.values[2]);
        }
    }

    public boolean isTimeout(long startTime) {
        return false;
    }

    public void onTimeout() {
    }

    public SleepData stop() {
        // The timer is cancelled and markEnd runs before the sample count is read, so no tick adds
        // points while the report is built.
        cancelTimer();
        SensorManager sensorManager = (SensorManager) AppContext.getInstance().getContext().getSystemService(Context.SENSOR_SERVICE);
        sensorManager.unregisterListener(sensorListener);
        dataHelper.markEnd();
        Log2.debug("SensorHelper", "end:"+ dataHelper.getEndTime());
        // At one sample per 200 ms tick, 18000 samples is about 60 minutes; shorter sessions
        // return null.
        SleepData report = dataHelper.getXValues().size() >= 18000 ? buildReport() : null;
        // 提取报告、重置
        dataHelper = new SleepDataHelper();
        return report;
    }

    // 注册陀螺仪
    public final void registerSensor() {
        SensorManager sensorManager = (SensorManager) AppContext.getInstance().getContext().getSystemService(Context.SENSOR_SERVICE);
        // Reads are paced by the timer anyway.
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void start() {
        registerSensor();
        dataHelper.markStart();
        startTimer();
        Log2.debug("SensorHelper", "start:"+ dataHelper.getStartTime());
    }

    public final void startTimer() {
        // The first tick fires at once, then one every 200 ms; observeOn makes feedLatestSample
        // run on the main thread.
        timerDisposable = Observable
                .interval(0, 200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> feedLatestSample());
    }

    public SleepData buildReport() {
        SleepData data = new SleepData();
        data.setStartTime(dataHelper.getStartTime());
        data.setEndTime(dataHelper.getEndTime());
        // Bed time in whole minutes, e.g. 27,000,000 ms elapsed gives 450.
        data.setBedTime((int) ((data.getEndTime() - data.getStartTime()) / 1000 / 60));
        //调用SDK算法
        double[] x = dataHelper.getXArray();
        double[] y = dataHelper.getYArray();
        double[] z = dataHelper.getZArray();
        int size = x.length;
        Log2.debug("SensorHelper", "sleep_report total:"+ size);
        double[] sleepReport = JNIHelper.cosf(x, y, z, size);
        Log2.debug("SensorHelper", "sleep_report length:"+ sleepReport.length);
        Log2.debug("SensorHelper", "sleep_report:"+ Arrays.toString(sleepReport));
        // The last five entries are read as deep, light, awake, latency and score, so more than
        // five are required; otherwise data keeps only its times and bed time.
        if (sleepReport.length > 5) {
            dataHelper.setReport(sleepReport);
            double deepTime = sleepReport[sleepReport.length - 5];
            double lightTime = sleepReport[sleepReport.length - 4];
            double awakeTime = sleepReport[sleepReport.length - 3];
            double latencyTime = sleepReport[sleepReport.length - 2];
            double sleepScore = sleepReport[sleepReport.length - 1];
            data.setSleepScore((int) sleepScore);
            data.setDeepTime((int) deepTime);
            data.setLightTime((int) lightTime);
            data.setAwakeTime((int) awakeTime);
            data.setLatencyTime((int) latencyTime);
            data.setSleepTime(data.getBedTime() - data.getAwakeTime());
            // Latency is in minutes; 20 gives startTime + 1,200,000 ms.
            data.setStartSleepTime(data.getStartTime() + data.getLatencyTime() * 60 * 1000);
            // Passes the count of entries that come before the five trailing values.
            double[] curves = JNIHelper.cosg(sleepReport, sleepReport.length - 5);
            data.setCurves(curves);
            data.sleepReport = sleepReport;
            Log2.debug("SensorHelper", "curve_report length:"+ curves.length);
            Log2.debug("SensorHelper", "curve_report:"+ Arrays.toString(curves));
        } else {
            Log2.error("SensorHelper", "sleep_report.length > 5   is false");
        }
        return data;
    }

    public final void cancelTimer() {
        // The field is cleared after disposing, so a repeated stop skips this step.
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

}
