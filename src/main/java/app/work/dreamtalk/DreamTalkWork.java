/*
 * Dream-talk detector built on EventWork: a sample window counts as talk when at least two of its
 * three flags are true, and finishWork writes the kept segments as WAV files and returns their
 * paths before starting a fresh state.
 */
package app.work.dreamtalk;

import common.AppContext;
import app.work.WorkState;
import app.work.event.EventState;
import app.work.event.EventWork;
import audiocapture.WavUtils;
import com.qi.sheng.sdk.Constant;
import com.qi.sheng.sdk.api.data.DreamTalkData;
import java.util.LinkedList;
import sleepmonitor.SdkConfig;

/* 梦话计算 */
public class DreamTalkWork extends EventWork {


    public DreamTalkState state = new DreamTalkState();

    public static DreamTalkWork getInstance() {
        return DreamTalkWork.DreamTalkHolder.get();
    }

    public static class DreamTalkHolder {
        public static DreamTalkWork INSTANCE = new DreamTalkWork();

        public static DreamTalkWork get() {
            return INSTANCE;
        }
    }


    @Override
    public boolean judge(LinkedList<Boolean> flags) {
        //3个里面要>=2个,为true
        int count=0;
        // With flags {true, false, true} the count is 2, so the window is accepted.
        for(int i=0;i<flags.size();i++){
            if(flags.get(i)){
                count++;
            }
        }
        return count>=2;
    }

    //重置计算状态，如果true要保存，结果需要写文件
    public DreamTalkData finishWork( boolean save) {
        // This dispatches to EventWork.reset, which writes the files when save is true, so
        // getPaths below already holds them.
        super.reset(save);
        DreamTalkData data = null;
        if(save){
            data = new DreamTalkData();
            data.setPaths(state.getPaths());
        }
        state = new DreamTalkState();
        return data;
    }

    @Override
    public EventState getEventState() {
        return state;
    }

    @Override
    public String buildPath(long time) {
        // The level part of the name is always "_0"; time 125000 yields "_125_0.wav".
        return WavUtils.getOutputFile(AppContext.getInstance().getContext(), SdkConfig.getUserId() + "_" + Constant.AUDIO_FILE_TYPE_DREAMTALK + "_" + time / 1000 + "_0.wav");
    }

    @Override
    public String getTag() {
        return "DreamTalkWork";
    }

    @Override
    public WorkState getState() {
        return state;
    }

}
