/*
 * Holds snoring intervention results: how many interventions ran, how many of them counted as
 * successful, and the saved audio paths.
 */
package com.qi.sheng.sdk.api.data;

import java.util.ArrayList;
import java.util.List;

public class SnoringInterventionData {
    /**
     * Both counts start at 0 and are set separately; nothing here keeps the successful count at or
     * below this one, or ties either count to the number of paths.
     */
    private int isInterventionCount=0;//干预次数
    private int successfulInterventionCount=0;//成功干预次数
    private List paths = new ArrayList(); //干预保存的路径

    public int getIsInterventionCount() {
        return isInterventionCount;
    }

    public List<String> getPaths() {
        return paths;
    }

    public int getSuccessfulInterventionCount() {
        return successfulInterventionCount;
    }

    public void setIsInterventionCount(int isInterventionCount) {
        this.isInterventionCount = isInterventionCount;
    }

    public void setPaths(List paths) {
        // Null is swapped for a fresh empty list, so getPaths never returns null.
        if(paths == null) {
            this.paths = new ArrayList<>();
            return;
        }
        this.paths = paths;
    }

    public void setSuccessfulInterventionCount(int successfulInterventionCount) {
        this.successfulInterventionCount = successfulInterventionCount;
    }

    @Override
    public String toString() {
        return "SnoringInterventionData{" +
                "isInterventionCount=" + isInterventionCount +
                ", successfulInterventionCount=" + successfulInterventionCount +
                ", paths=" + paths +
                '}';
    }
}
