/*
 * Singleton that detects apnea from a sliding window of per-sample amplitudes and snore flags.
 * While started, each sample is buffered; once 39 amplitudes are held the native detector runs,
 * and a zero result slides the window while a non-zero one counts an event, ranks it into the
 * fixed strongest-event slots and empties the buffers. finishWork stops the module, writes the
 * kept slots as WAV files when asked, packages count, paths and levels, and replaces the state.
 */
package app.work.apnea;

import common.AppContext;
import common.Log2;
import app.work.BaseWork;
import app.work.WorkState;
import audiocapture.WavUtils;
import com.qi.sheng.sdk.Constant;
import com.qi.sheng.sdk.api.data.ApneaData;
import com.qi.sheng.sdk.jni.JNIHelper;
import java.util.Arrays;
import sleep.SleepSensorHelper;
import sleepmonitor.SdkConfig;

public class ApneaWork extends BaseWork {

    //呼吸暂停
    public ApneaState state = new ApneaState();

    public static ApneaWork getInstance() {
        return ApneaWork.ApneaHolder.get();
    }

    public synchronized void addSample(long timestamp, byte[] preBuf, byte[] buf, double amplitude, boolean snore) {
        //没有设置开始，无法计算
        if (!isStarted()) {
            Log2.log("ApneaWork", "isSart false");
            return;
        }

        // The counter grows for every accepted sample, including those before the start-up skip,
        // and addEvent compares it against the skip limit.
        getState().setCount(getState().getCount() + 1);

        addFrame(timestamp, preBuf, buf);

        //累加振幅
        state.addAmplitude(amplitude);
        if (snore) {
            state.addSnoreFlag(1.0);
        } else {
            state.addSnoreFlag(0.0);
        }
        //数据够一个窗口后计算
        if (state.getAmplitudeList().size() >= 39) {
            detect(timestamp, state.getAmplitudes(), state.getSnoreFlags());
        }
    }

    //算法计算呼吸暂停
    public final void detect(long timestamp, double[] amplitudes, double[] snoreFlags) {
        //计算呼吸暂停值，为0则抛弃，不为0则记录事件
        int ret = JNIHelper.cosd(amplitudes, snoreFlags);
        Log2.log("ApneaWork", "detect_apnea:" + ret);
        if (ret == 0) {
            state.popSample();
            return;
        }
        addEvent(timestamp, ret);
        state.clearSamples();
    }

    //重置计算状态，如果true要保存，结果需要写文件
    public ApneaData finishWork(boolean save) {
        //重置
        super.reset(save);
        ApneaData data = null;
        if (save) {//需要保存
            // Flushing comes first because saveWav appends each written path, and those paths are
            // then copied into the result.
            flushEvents();
            //构建ApneaData
            data = new ApneaData();
            data.setApneaCount(state.getEventCount());
            data.setPaths(state.getPaths());
            data.setTimeLengthList(state.getTimeLengths());
        }
        //重置数据
        state = new ApneaState();
        return data;
    }

    //添加呼吸暂停事件，参数呼吸暂停时间和级别，忽略频繁的呼吸暂停
    public final void addEvent(long timestamp, int level) {
        //过滤忽略频繁的呼吸暂停
        //判断是否已经超过不保存的时间
        if (getState().getCount() <= SdkConfig.getNotSaveAudioSessions() * 60 / 3) {
            return;
        }
        state.setEventCount(state.getEventCount() + 1);
        state.addTimeLength(level);
        keepStrongestEvent(timestamp, level);
    }

    //写文件
    public final void flushEvents() {
        long[] times = state.getTimes();
        //时间动态变长了，所以要删除
        for (int i = 0; i < times.length; i++) {
            // Slots whose time isTimeout reports are zeroed so the write loop below skips them.
            if (SleepSensorHelper.getInstance().isTimeout(times[i])) {
                times[i] = 0;
            }
        }
        //事件对应的呼吸暂停级别
        int[] levels = state.getLevels();
        //事件对应的音频数据
        byte[][][] segments = state.getSegments();

        for (int i = 0; i < times.length; i++) {
            if (0 == times[i]) {
                continue;
            }
            int level = levels[i];
            byte[][] segment = segments[i];
            saveWav(buildPath(times[i], level), segment);
        }
    }

    public final String buildPath(long time, int level) {
        // The name joins userId, the apnea type, the time divided by 1000 and the level, so time
        // 125000 with level 2 ends in "_125_2.wav".
        return WavUtils.getOutputFile(AppContext.getInstance().getContext(), SdkConfig.getUserId() + "_" + Constant.AUDIO_FILE_TYPE_APNEA + "_" + time / 1000 + "_" + level + ".wav");
    }


    @Override
    public WorkState getState() {
        return state;
    }

    @Override
    public String getTag() {
        return "ApneaWork";
    }

    public void keepStrongestEvent(long timestamp, int level) {
        Log2.log(getTag(), "max3:" + timestamp + ",snore:" + level);

        byte[][] segmentNew = state.getLatterHalfFrames();

        int[] levels = state.getLevels(); // 呼吸暂停最大的级别
        byte[][][] segments = state.getSegments(); // 对应的保存音频数据
        long[] times = state.getTimes();    // 保存的时间戳

        if (times == null) {
            return;
        }

        long[] timesClone = times.clone();
        //默认小到大
        Arrays.sort(timesClone);
        //最大时间
        long timeMax = timesClone[timesClone.length - 1];
        // 距上次保存的事件不足300秒则忽略
        if ((timestamp - timeMax < 300000L)) {
            return;
        }

        // Slots stay ordered by level, highest first: a stronger event takes a slot and the
        // displaced one is carried to later slots. With levels {5, 3} and a new level 4, slot 1
        // becomes 4 and the carried 3 is dropped because no slot is left.
        for (int i = 0; i < levels.length; i++) {
            //每个时间对应的byte 音频数据
            byte[][] segment = segments[i];
            if (segment == null) { // 空闲的先保存
                levels[i] = level;
                segments[i] = segmentNew;
                times[i] = timestamp;
                break;
            } else { //已有的比较，把大的放前面--保存前面的
                int levelCurr = levels[i];
                if (level > levelCurr) {
                    long timeSaved = times[i];
                    levels[i] = level;
                    segments[i] = segmentNew;
                    times[i] = timestamp;
                    //把数据小的，放到后面
                    level = levelCurr;
                    timestamp = timeSaved;
                    segmentNew = segment; //替换前面保存的数据，放到后面开始对比
                }
            }
        }
    }

    public static class ApneaHolder {
        /**
         * Created when the holder class loads; getInstance returns whatever this field holds.
         */
        public static ApneaWork INSTANCE = new ApneaWork();

        public static ApneaWork get() {
            return INSTANCE;
        }
    }
}
