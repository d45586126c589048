/*
 * Plain holder for one sleep record: start, end and fall-asleep timestamps, minute durations, a
 * score and two double arrays. Values are only stored and returned; nothing here derives one from
 * another or checks that the durations add up to bedTime. The two arrays are public and returned
 * by reference, so callers can change them without a setter.
 */
package com.qi.sheng.sdk.api.data;

public class SleepData {

    private long startTime = 0; //开始时间
    private long endTime=0;//结束时间
    private int bedTime=0;//卧床时长单位分钟
    private int sleepTime=0;//睡眠时长(分钟)但实际睡着的时间(分钟)
    /**
     * Has no initializer, so like the other fields without one it starts at 0 until it is set.
     */
    private long startSleepTime;//开始入睡时间
    private int sleepScore;//睡眠评分
    private int deepTime;//深睡时长
    private int lightTime;//浅睡时长
    private int awakeTime;//清醒时长
    private int latencyTime;//入睡时长
    /**
     * These public fields default to null and can be assigned directly, bypassing setCurves and
     * setSleepReport.
     */
    public double[] curves;
    public double[] sleepReport;

    public int getAwakeTime() {
        return awakeTime;
    }

    public int getBedTime() {
        return bedTime;
    }

    /**
     * Returns the stored array itself, so writing into it changes this object's data.
     */
    public double[] getCurves() {
        return curves;
    }

    public int getDeepTime() {
        return deepTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getLatencyTime() {
        return latencyTime;
    }

    public int getLightTime() {
        return lightTime;
    }

    public double[] getSleepReport() {
        return sleepReport;
    }

    public int getSleepScore() {
        return sleepScore;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public long getStartSleepTime() {
        return startSleepTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setAwakeTime(int awakeTime) {
        this.awakeTime = awakeTime;
    }

    public void setBedTime(int bedTime) {
        this.bedTime = bedTime;
    }

    /**
     * Keeps the caller's array, not a copy.
     */
    public void setCurves(double[] curves) {
        this.curves = curves;
    }

    public void setDeepTime(int deepTime) {
        this.deepTime = deepTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLatencyTime(int latencyTime) {
        this.latencyTime = latencyTime;
    }

    public void setLightTime(int lightTime) {
        this.lightTime = lightTime;
    }

    public void setSleepReport(double[] sleepReport) {
        this.sleepReport = sleepReport;
    }

    public void setSleepScore(int sleepScore) {
        this.sleepScore = sleepScore;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public void setStartSleepTime(long startSleepTime) {
        this.startSleepTime = startSleepTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Concatenating curves prints the array's default type-and-hash text, not its elements, and
     * sleepReport is left out of the output.
     */
    @Override
    public String toString() {
        return "SleepData{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", bedTime=" + bedTime +
                ", sleepTime=" + sleepTime +
                ", startSleepTime=" + startSleepTime +
                ", sleepScore=" + sleepScore +
                ", deepTime=" + deepTime +
                ", lightTime=" + lightTime +
                ", awakeTime=" + awakeTime +
                ", latencyTime=" + latencyTime +
                ", curves=" + curves +
                '}';
    }
}
