/*
 * Holds the dbAverageList float list, which is replaced as a whole through its setter.
 */
package com.qi.sheng.sdk.api.data;

import java.util.ArrayList;
import java.util.List;

public class DbData {

    private static final String TAG ="DbWorkData";
    private List<Float> dbAverageList = new ArrayList<>();

    /**
     * Returns the fixed TAG constant; the method name is spelled geTAG.
     */
    public String geTAG(){
        return TAG;
    }

    public List<Float> getDbAverageList() {
        return dbAverageList;
    }

    public void setDbAverageList(List<Float> dbAverageList) {
        // Stores the argument as given, so unlike the paths setters of the other holders, passing
        // null here makes getDbAverageList return null.
        this.dbAverageList = dbAverageList;
    }

    @Override
    public String toString() {
        return "DbData{" +
                "dbAverageList=" + dbAverageList +
                '}';
    }
}
