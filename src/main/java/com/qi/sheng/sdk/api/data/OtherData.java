/*
 * Holds the saved audio file paths for the "other" audio category.
 */
package com.qi.sheng.sdk.api.data;

import java.util.ArrayList;
import java.util.List;

public class OtherData {

    private List paths = new ArrayList(); //保存的路径

    public List<String> getPaths() {
        return paths;
    }

    public void setPaths(List paths) {
        // Null becomes a fresh empty list, so getPaths never returns null.
        if(paths == null) {
            this.paths = new ArrayList<>();
            return;
        }
        this.paths = paths;
    }

    @Override
    public String toString() {
        return "OtherWorkData{" +
                "paths=" + paths +
                '}';
    }
}
