/*
 * Gives the EventWork base its acceptance rule, file naming and state for "other" audio events. A
 * run of flags is accepted only when every flag in it is true. buildData returns the collected
 * audio paths on stop and starts a fresh OtherState on every call.
 */
package other;

import com.qi.sheng.sdk.Constant;
import com.qi.sheng.sdk.api.data.OtherData;

import audiocapture.WavUtils;

import app.work.event.EventWork;
import app.work.event.EventState;
import app.work.WorkState;
import sleepmonitor.SdkConfig;
import core.AppContext;

import java.util.LinkedList;

/**
 * 其他事件
 */

public class OtherWork extends EventWork {
    public OtherState state = new OtherState();

    @Override
    public boolean judge(LinkedList<Boolean> flags) {
        // Any false flag rejects the run; an empty list passes and returns true.
        for (int i = 0 ; i < flags.size() ; i++)
            if (!flags.get(i))
                return false;
        return true;
    }

    /**
     * A non-stop call also discards the collected paths, because state is replaced either way.
     */
    public OtherData buildData(boolean stop) {
        super.reset(stop);
        OtherData ret = null;
        if (stop) {
            ret = new OtherData();
            ret.setPaths(state.getPaths());
        }
        state = new OtherState();
        return ret;
    }

    @Override
    public String getTag() {
        return "OtherWork";
    }

    @Override
    public WorkState getState() {
        return state;
    }

    @Override
    public String buildPath(long time) {
        // Builds names of the form userId_type_seconds_0.wav. Milliseconds are cut to whole
        // seconds, so 1700000000123 becomes 1700000000.
        String filename = SdkConfig.getUserId()
                + "_" + Constant.AUDIO_FILE_TYPE_OTHER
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
        public static OtherWork instance = new OtherWork();

        public static OtherWork getInstance() {
            return instance;
        }
    }

    public static OtherWork getInstance() {
        return InstanceHolder.getInstance();
    }
}
