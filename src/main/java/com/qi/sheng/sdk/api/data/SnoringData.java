/*
 * Holds the saved audio paths and a snoreTime value for the snoring category.
 */
package com.qi.sheng.sdk.api.data;

import java.util.ArrayList;
import java.util.List;

public class SnoringData {

    private List paths = new ArrayList(); //保存的路径
    /**
     * The unit is not fixed here; the value defaults to 0 and is stored without a range check.
     */
    private int snoreTime;

    public List<String> getPaths() {
        return paths;
    }

    public int getSnoreTime() {
        return snoreTime;
    }

    public void setPaths(List paths) {
        // Null becomes a fresh empty list, so getPaths never returns null.
        if(paths == null) {
            this.paths = new ArrayList<>();
            return;
        }
        this.paths = paths;
    }

    public void setSnoreTime(int snoreTime) {
        this.snoreTime = snoreTime;
    }

    @Override
    public String toString() {
        return "SnoringData{" +
                "snoreTime=" + snoreTime +
                ", paths=" + paths +
                '}';
    }
}
