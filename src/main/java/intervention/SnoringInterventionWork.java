/*
 * Detects sustained snoring, starts an intervention and judges whether it worked. onFrame feeds
 * processFrame until a comparison is done. At 39 buffered levels the snore count either slides the
 * window or starts an intervention; at 79 levels checkSimilarity scores the window natively. A
 * nonzero score may record a success and a ranked clip, and fires the InterventionGate. While an
 * intervention is active, the gate counts snore flags on its own and ends the intervention when
 * snoring drops or the maximum time passes. Once the gate has fired and the comparison is done,
 * both reset for the next round.
 */
package intervention;

import com.qi.sheng.sdk.Constant;
import com.qi.sheng.sdk.api.QiShengListener;
import com.qi.sheng.sdk.api.data.SnoringInterventionData;
import com.qi.sheng.sdk.jni.JNIHelper;

import audiocapture.WavUtils;

import core.AppContext;
import app.work.BaseWork;
import app.work.WorkState;
import sleep.SleepSensorHelper;
import sleepmonitor.SdkConfig;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * 打鼾干预
 */

public class SnoringInterventionWork extends BaseWork {
    public InterventionState state = new InterventionState();

    public synchronized void onFrame(long time, byte[] framePre, byte[] frameCurr, double db, boolean snore) {
        if (!isStarted())
            return;
        // Counts every frame received while started, including frames skipped after a comparison;
        // recordIntervention compares this total with the configured minimum.
        getState().setCount(getState().getCount() + 1);
        if (state.isInterventionActive())
            InterventionGate.getInstance().recordSample(snore);
        // Once checkSimilarity sets interventionDone, frames stop being buffered until the gate
        // fires and the reset below clears the flag.
        if (!state.isInterventionDone())
            processFrame(time, framePre, frameCurr, db, snore);
        boolean gateTriggered = InterventionGate.getInstance().isTriggered();
        boolean interventionDone = state.isInterventionDone();
        // Both conditions are needed: a fired gate alone leaves a pending comparison running, and
        // a finished comparison alone waits for the gate.
        if (gateTriggered && interventionDone) {
            InterventionGate.getInstance().reset();
            state.setInterventionActive(false);
            state.setInterventionDone(false);
        }
    }

    public String makeWavPath(long time) {
        String filename = SdkConfig.getUserId()
                + "_" + Constant.AUDIO_FILE_TYPE_SNORINGINTERVENTION
                + "_" + time / 1000
                + "_0.wav";
        return WavUtils.getOutputFile(AppContext.getInstance().getContext(), filename);
    }

    /**
     * Writes the kept clips only on stop. Either way it clears the shared gate and replaces state,
     * so a non-stop call drops the slots and counts.
     */
    public SnoringInterventionData buildData(boolean stop) {
        super.reset(stop);
        SnoringInterventionData ret = null;
        if (stop) {
            saveClips();
            ret = new SnoringInterventionData();
            ret.setPaths(state.getPaths());
            ret.setIsInterventionCount(state.getInterventionCount());
            ret.setSuccessfulInterventionCount(state.getSuccessfulCount());
        }
        InterventionGate.getInstance().clear();
        state = new InterventionState();
        return ret;
    }

    /**
     * 保存最佳的音频片段到文件，超时的片段跳过
     */
    public final void saveClips() {
        // The first pass zeroes each time that SleepSensorHelper reports as timed out, so the
        // second pass writes only slots whose time is still nonzero.
        long[] slotTimes = state.getSlotTimes();
        for (int i = 0 ; i < slotTimes.length ; i++) {
            if (SleepSensorHelper.getInstance().isTimeout(slotTimes[i])) {
                slotTimes[i] = 0;
            }
        }
        for (int i = 0 ; i < slotTimes.length ; i++) {
            long time = slotTimes[i];
            if (0 != time) {
                byte[][] slot = state.getSlotClips()[i];
                saveWav(makeWavPath(time), slot);
            }
        }
    }

    /**
     * 逐帧记录分贝与打鼾标记，满39帧判断是否干预，满79帧进行相似度对比
     */
    public final void processFrame(long time, byte[] framePre, byte[] frameCurr, double db, boolean snore) {
        addFrame(time, framePre, frameCurr);
        state.addLevel(db);
        state.addFlag(snore);

        // 满39帧时，打鼾数小于灵敏度则移除最早一帧，否则开始干预
        if(state.getLevels().size() == 39) {
            if (state.countSnores() < SdkConfig.getSnoringInterventionSensitivity()) {
                state.removeOldest();
            } else {
                state.setInterventionActive(true);
                state.setInterventionCount(state.getInterventionCount() + 1);
                AppContext.getInstance().postEvent(QiShengListener.CODE_SNORING_INTERVENTION_START, null);
            }
        }

        // The intervention started at 39 levels, so the 79th level comes 40 frames later: the
        // comparison sees the 39 frames before the start and the 40 after it.
        if(state.getLevels().size() == 79){
            checkSimilarity(time, state.getLevelArray(), state.getFlagArray());
        }
    }

    public final void checkSimilarity(long time, double[] levelArray, double[] flagArray){
        // A score of 0 means no match. Any other score goes to recordIntervention and fires the
        // gate, and both branches clear the window for the next round.
        int cosScore = JNIHelper.cose(levelArray, flagArray);
        state.setInterventionDone(true);
        if(0 == cosScore)
            state.clearSamples();
        else{
            recordIntervention(time, cosScore);
            state.clearSamples();

            InterventionGate.getInstance().trigger();
        }
    }

    @Override
    public String getTag() {
        return "SnoringInterventionWork";
    }

    @Override
    public WorkState getState() {
        return state;
    }

    /**
     * 监测帧数超过设定时长后，才记录成功干预并保存音频
     */
    public final void recordIntervention(long time, int score) {
        // Treats 60 / 3 = 20 frames as one minute: a setting of 10 gives 200 frames, and an
        // intervention counts only once more than 200 frames have been seen.
        int minFrames = SdkConfig.getNotSaveAudioSessions() * 60 / 3;
        if (getState().getCount() <= minFrames) {
            return;
        }

        state.setSuccessfulCount(state.getSuccessfulCount() + 1);
        storeClip(time, score);
    }

    /**
     * 最佳音频片段，按分数从高到低排列
     * 如果距上次保存的时间间隔小于五分钟，则不保存
     */
    public void storeClip(long time, int score) {
        // Builds the clip from the current window, which is still full because checkSimilarity
        // calls clearSamples only after this returns.
        byte[][] clip = state.getFrameWindow();
        int[] slotScores = state.getSlotScores();
        byte[][][] slotClips = state.getSlotClips();
        long[] slotTimes = state.getSlotTimes();
        if (null == slotTimes)
            return;
        // Sorts a copy so the latest saved time comes last. Empty slots hold 0, so before anything
        // is saved any positive time passes the gap check.
        long[] sorted = slotTimes.clone();
        Arrays.sort(sorted);
        long deltaTime = time - sorted[sorted.length-1];
        // Skips a clip that lies less than 300000 ms, five minutes, after the most recently saved
        // one.
        if (deltaTime < 300000L)
            return;
        // Inserts into a list sorted by score, highest first. With scores 90, 70 and an empty
        // slot, a new 80 stays past 90 and takes slot 1. The displaced 70 carries on into the
        // empty slot 2, and the loop breaks. When every slot is full, the lowest carried clip
        // falls off the end.
        for (int i = 0; i < slotScores.length; i++) {
            byte[][] slot = slotClips[i];
            if (null == slot) {
                slotScores[i] = score;
                slotClips[i] = clip;
                slotTimes[i] = time;
                break;
            } else {
                // 较大得score 放前
                int scoreSaved = slotScores[i];
                if (score > scoreSaved) {
                    long timeSaved = slotTimes[i];

                    slotScores[i] = score;
                    slotClips[i] = clip;
                    slotTimes[i] = time;

                    // 交换 进行后续操作
                    score = scoreSaved;
                    clip = slot;
                    time = timeSaved;
                }
            }
        }
    }

    @SuppressWarnings("all")
    public static class InstanceHolder {
        public static SnoringInterventionWork instance = new SnoringInterventionWork();

        public static SnoringInterventionWork getInstance() {
            return instance;
        }
    }

    public static SnoringInterventionWork getInstance() {
        return SnoringInterventionWork.InstanceHolder.getInstance();
    }

    /**
     * 干预控制
     */
    public static class InterventionGate {
        /**
         * 是否已触发干预结束
         */
        public boolean triggered = false;

        /**
         * 已记录的帧数，用于和最大干预时间对比
         */
        public int sampleTotal = 0;
        /**
         * 最近40帧的打鼾标记
         */
        public LinkedList<Boolean> sampleFlags = new LinkedList<>();

        public void reset() {
            triggered = false;
            sampleTotal = 0;
            sampleFlags.clear();
        }

        public void clear() {
            reset();
        }

        public synchronized void recordSample(boolean flag) {
            addSample(flag);
        }

        public boolean isTriggered() {
            return triggered;
        }

        /**
         * Posts the end event only on the first call, so the window check and the time limit
         * together produce a single event.
         */
        public void trigger() {
            if (!triggered) {
                triggered = true;
                AppContext.getInstance().postEvent(QiShengListener.CODE_SNORING_INTERVENTION_END, null);
            }
        }

        /**
         * Ignores samples once triggered. Keeps a 40-flag window: at 40 flags, fewer snores than
         * the success sensitivity ends the intervention; otherwise the oldest flag drops and the
         * window slides. sampleTotal keeps counting, so the time limit fires at minutes * 20
         * samples, for example 600 samples for a setting of 30.
         */
        public final void addSample(boolean flag) {
            if (!triggered) {
                sampleTotal ++;
                sampleFlags.add(flag);
                if (40 == sampleFlags.size()) {
                    int snores = 0;
                    for (int i = 0; i < sampleFlags.size(); i++) {
                        Boolean b = sampleFlags.get(i);
                        if (b)
                            snores++;
                    }
                    if (snores < SdkConfig.getSuccessfulInterventionSensitivity())
                        trigger();
                    else
                        sampleFlags.pop();
                }
                if (SdkConfig.getMaximumInterventionTime() * 60 / 3 == sampleTotal) {
                    // 达到规定的最大时间，即触发体位提醒
                    if(!triggered)
                        trigger();
                }
            }
        }

        @SuppressWarnings("all")
        public static class InstanceHolder {
            public static InterventionGate instance = new InterventionGate();

            public static InterventionGate getInstance() {
                return instance;
            }
        }

        public static InterventionGate getInstance() {
            return InterventionGate.InstanceHolder.getInstance();
        }
    }
}
