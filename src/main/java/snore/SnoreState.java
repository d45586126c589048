/*
 * Extends the event state with a session-wide count of flag runs that SnoreWork accepted as
 * snoring.
 */
package snore;

import app.work.event.EventState;

/**
 * 打鼾状态
 * 添加 从开始到结束，总打鼾次数
 */

public class SnoreState extends EventState {
    public int snoreCount = 0;

    public void setSnoreCount(int snoreCount) {
        this.snoreCount = snoreCount;
    }

    public int getSnoreCount(){
        return snoreCount;
    }
}
