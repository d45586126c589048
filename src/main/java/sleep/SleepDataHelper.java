/*
 * Collects gyroscope readings as three parallel lists between a start mark and an end mark. Once
 * markEnd sets endTime, addPoint drops any further points, and the getArray methods copy each list
 * into a primitive array for processing.
 */
package sleep;

import java.util.ArrayList;
import java.util.List;

import common.Log2;

public class SleepDataHelper {
    public long startTime;
    public long endTime;

    //三轴陀螺仪数据
    public List<Double> xValues;
    public List<Double> yValues;
    public List<Double> zValues;

    public SleepDataHelper() {
        startTime = 0;
        endTime = 0;
        xValues = new ArrayList<>();
        yValues = new ArrayList<>();
        zValues = new ArrayList<>();
    }

    /**
     * Appends one reading to all three lists together, so index i in each list is the same sample;
     * it shares a lock with markEnd, so no point lands after the end is set.
     */
    public synchronized void addPoint(double x,double y,double z) {
        if (endTime > 0) { // 已经结束则不能添加数据
            return;
        }
        xValues.add(x);
        yValues.add(y);
        zValues.add(z);
        Log2.debug("SleepDataHelper", "add point:"+ x +","+ y +","+ z);
    }

    public long getEndTime() {
        return endTime;
    }

    public List<Double> getXValues() {
        return xValues;
    }

    public long getStartTime() {
        return startTime;
    }

    public double[] getXArray() {
        return toDoubleArray(xValues);
    }

    public double[] getYArray() {
        return toDoubleArray(yValues);
    }
    public double[] getZArray() {
        return toDoubleArray(zValues);
    }


    public void markStart() {
        startTime = System.currentTimeMillis();
    }

    public synchronized void markEnd() {
        endTime = System.currentTimeMillis();
    }

    /**
     * Unboxes each element into a new primitive array of the same length; an empty list gives an
     * empty array.
     */
    public final double[] toDoubleArray(List<Double> list) {
        double[] array = new double[list.size()];

        for (int i = 0;i < list.size();i ++) {
            array[i] = list.get(i);
        }
        return array;
    }


    // sleepReport
    public void setReport(double[] sleepReport) {
    }
}
