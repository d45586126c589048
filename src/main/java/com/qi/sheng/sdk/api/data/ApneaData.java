/*
 * Result holder for the brief-stop category: a list of durations, the saved audio file paths and a
 * count, each set separately and read back through getters.
 */
package com.qi.sheng.sdk.api.data;

import java.util.ArrayList;
import java.util.List;

public class ApneaData {

    private List<Integer> timeLengthList = new ArrayList<>();//时长列表
    private List paths = new ArrayList(); //保存的音频文件路径
    /**
     * Set independently of the two lists, so nothing here keeps it equal to either list's size.
     */
    private int apneaCount=0;//检测到停止次数

    public int getApneaCount() {
        return apneaCount;
    }

    public List<String> getPaths() {
        return paths;
    }

    public List<Integer> getTimeLengthList() {
        return timeLengthList;
    }

    public void setApneaCount(int apneaCount) {
        this.apneaCount = apneaCount;
    }

    public void setPaths(List paths) {
        // A null argument is replaced with a new empty list, so getPaths never returns null;
        // setTimeLengthList has no such guard.
        if(paths == null) {
            this.paths = new ArrayList<>();
            return;
        }
        this.paths = paths;
    }

    public void setTimeLengthList(List<Integer> timeLengthList) {
        this.timeLengthList = timeLengthList;
    }

    @Override
    public String toString() {
        return "ApneaData{" +
                "timeLengthList=" + timeLengthList +
                ", paths=" + paths +
                ", apneaCount=" + apneaCount +
                '}';
    }
}
