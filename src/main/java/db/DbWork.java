/*
 * Turns each frame's decibel value into per-20-frame averages for the session. addSample posts the
 * raw value as an event and adds it to the shared DbState. On every 20th counted frame it appends
 * either the truncated average or 0. buildData returns the collected list on stop and swaps in a
 * fresh state on every call. Samples that arrive before the work is started are logged and
 * dropped.
 */
package db;

import com.qi.sheng.sdk.api.QiShengListener;
import com.qi.sheng.sdk.api.data.DbData;

import core.Log2;
import core.AppContext;
import app.work.BaseWork;
import app.work.WorkState;

/**
 * 记录分贝值
 * 每20帧记录一次分贝的平均值，如果打鼾帧数不超过5，则记为0
 */

public class DbWork extends BaseWork {
    public DbState state = new DbState();

    /**
     * Replaces state even when stop is false, so a non-stop call discards the averages collected
     * so far and returns null.
     */
    public DbData buildData(boolean stop) {
        super.reset(stop);
        DbData ret = null;
        if (stop) {
            ret = new DbData();
            ret.setDbAverageList(state.getDbAverages());
        }
        state = new DbState();
        return ret;
    }

    @Override
    public WorkState getState() {
        return state;
    }

    @Override
    public String getTag() {
        return "DbWork";
    }

    public synchronized void addSample(long timestamp, byte[] framePre, byte[] frameCurr, double db, boolean snore) {
        if (!isStarted()) {
            Log2.log(getTag(), "isSart false");
            return;
        }
        // 更新分贝值
        AppContext.getInstance().postEvent(QiShengListener.CODE_DB_VALUE, db);
        // 首帧额外计入一次

        if (state.isFirstFrame()) {
            state.setFirstFrame(false);
            state.addFrame();
            state.setDbSum(state.getDbSum() + db);
            if (snore) {
                state.incrementSnoreFrameCount();
            }
        }
        // 累加帧数与分贝值
        state.addFrame();
        state.setDbSum(state.getDbSum() + db);
        if (snore) {
            state.incrementSnoreFrameCount();
        }

        // 满20帧时，打鼾帧数超过5则记入平均分贝，否则记为0
        if (20 == state.getFrameCount()) {
            // A block needs at least 6 snore frames out of its 20; with 5 or fewer it records 0
            // whatever its loudness.
            if (state.getSnoreFrameCount() > 5) {
                double average = state.getDbSum() / state.getFrameCount();
                // Truncates to one decimal: an average of 63.47 becomes 634 after the int cast,
                // then 634 / 10.0f = 63.4.
                state.addDbAverage((int) (average * 10) / 10.0f);
            } else {
                state.addDbAverage((float) 0);
            }

            // Resets only the block counters; firstFrame stays false, so the double count happens once
            // per session.
            state.setFrameCount(0);
            state.setDbSum(0);
            state.setSnoreFrameCount(0);
        }
    }

    @SuppressWarnings("all")
    public static class InstanceHolder {
        public static DbWork instance = new DbWork();

        public static DbWork getInstance() {
            return instance;
        }
    }

    public static DbWork getInstance() {
        return DbWork.InstanceHolder.getInstance();
    }
}
