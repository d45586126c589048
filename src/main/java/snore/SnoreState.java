package snore;

import app.work.event.EventState;

/**
 * 打鼾状态
 * 添加 从开始到结束，总打鼾次数
 */

public class SnoreState extends EventState {
    /**
     * Raised once for each passing window between start and stop.
     */
    public int count2 = 0;

    public void setCount2(int count2) {
        this.count2 = count2;
    }

    public int getCount2(){
        return count2;
    }
}
