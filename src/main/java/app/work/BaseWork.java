/*
 * Base for the sound-event modules: start() sets the running flag that subclasses check before
 * accepting samples, reset() clears it and the frame buffer, and saveWav() records each written
 * file path in the shared state. Subclasses supply the state object and the log tag.
 */
package app.work;

import common.Log2;
import audiocapture.WavUtils;
import java.util.Arrays;

/**
 * 不同计算模块的抽象父类（事件强度、暂停设置）
 *
 */

public abstract class BaseWork {

    //结束
    public void reset(boolean needFlush) {
        // needFlush is not read here; EventWork's override writes its saved events when it is
        // true.
        getState().setRunning(false);
        getState().clearFrames();
    }

    //是否开始
    public boolean isStarted() {
        return getState().isRunning();
    }

    //计算开始
    public void start() {
        getState().setRunning(true);
    }

    //保存wav,记录path
    public void saveWav(String path, byte[][] data) {
        getState().addPath(path);
        Log2.log(getTag(), "saveFileWav path:" + path);
        Log2.log(getTag(), "saveFileWav data length:" + data.length);
        Log2.log(getTag(), "saveFileWav data:" + Arrays.toString(data));
        WavUtils.writeWav(path, data);

    }

    public void addFrame(long timestamp, byte[] framePre, byte[] frameCurr) {
        getState().addFrames(timestamp, framePre, frameCurr);
    }

    public abstract String getTag();

    public abstract WorkState getState();
}
