/*
 * Detects snoring events on top of EventWork, counts each accepted run in SnoreState, and names
 * its audio files with the snoring type. On stop, buildData turns the count into a snoring time
 * and returns paths only when that time is positive. Every call replaces the state.
 */
package snore;

import com.qi.sheng.sdk.Constant;
import com.qi.sheng.sdk.api.data.SnoringData;

import audiocapture.WavUtils;

import app.work.event.EventWork;
import app.work.event.EventState;
import app.work.WorkState;
import sleepmonitor.SdkConfig;
import core.AppContext;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 打鼾事件记录器
 */

public class SnoreWork extends EventWork {
    public SnoreState state = new SnoreState();

    @Override
    public boolean judge(LinkedList<Boolean> flags) {
        for (int i = 0 ; i < flags.size() ; i++)
            if (!flags.get(i))
                return false;
        state.setSnoreCount(state.getSnoreCount() + 1);
        return true;
    }

    public SnoringData buildData(boolean stop) {
        super.reset(stop);
        SnoringData ret = null;
        if (stop) {
            ret = new SnoringData();
            // Multiplies the count by 12 and divides by 60, rounding down. 14 runs give 168 / 60 =
            // 2; 4 runs give 48 / 60 = 0, and then an empty path list is returned even when paths
            // were collected.
            int snoringTime = state.getSnoreCount() * 12 / 60;
            ret.setSnoreTime(snoringTime);
            if (snoringTime > 0)
                ret.setPaths(state.getPaths());
            else
                ret.setPaths(new ArrayList<>());
        }
        state = new SnoreState();
        return ret;
    }

    @Override
    public String getTag() {
        return "SnoreWork";
    }

    @Override
    public WorkState getState() {
        return state;
    }

    @Override
    public String buildPath(long time) {
        // Uses the same userId_type_seconds_0.wav pattern as the other event works, with the
        // snoring file type.
        String filename = SdkConfig.getUserId()
                + "_" + Constant.AUDIO_FILE_TYPE_SNORING
                + "_" + time / 1000
                + "_0.wav";
        return WavUtils.getOutputFile(AppContext.getInstance().getContext(), filename);
    }

    @Override
    public EventState getEventState() {
        return state;
    }

    @SuppressWarnings("all")
    public static class InstanceHolder {
        public static SnoreWork instance = new SnoreWork();

        public static SnoreWork getInstance() {
            return instance;
        }
    }

    public static SnoreWork getInstance() {
        return SnoreWork.InstanceHolder.getInstance();
    }
}
