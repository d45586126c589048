/*
 * Aggregate of one session's results: a start and end time plus one holder for each category of
 * detected event, the decibel values and the sleep statistics. The holders are plain references
 * set through setters; nothing here creates them, so each getter returns null until its setter is
 * called, and toString then prints "null" for that part. Both times default to 0.
 */
package com.qi.sheng.sdk.api.data;

public class Data {

    /**
     * No unit or clock is fixed here; startTime and endTime are stored as given, with no check
     * that the end follows the start.
     */
    private long startTime = 0; //开始时间
    private long endTime=0;//结束时间
    private ApneaData apneaData;//短暂停止
    private DbData dbData;
    private DreamTalkData dreamTalkData;
    private OtherData otherData;
    private SleepData sleepData;
    private SnoringData snoringData;
    private SnoringInterventionData snoringInterventionData;

    public ApneaData getApneaData() {
        return apneaData;
    }

    public DbData getDbData() {
        return dbData;
    }

    public DreamTalkData getDreamTalkData() {
        return dreamTalkData;
    }

    public long getEndTime() {
        return endTime;
    }

    public OtherData getOtherData() {
        return otherData;
    }

    public SleepData getSleepData() {
        return sleepData;
    }

    public SnoringData getSnoringData() {
        return snoringData;
    }

    public SnoringInterventionData getSnoringInterventionData() {
        return snoringInterventionData;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setApneaData(ApneaData apneaData) {
        this.apneaData = apneaData;
    }

    public void setDbData(DbData dbData) {
        this.dbData = dbData;
    }

    public void setDreamTalkData(DreamTalkData dreamTalkData) {
        this.dreamTalkData = dreamTalkData;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setOtherData(OtherData otherData) {
        this.otherData = otherData;
    }

    public void setSleepData(SleepData sleepData) {
        this.sleepData = sleepData;
    }

    public void setSnoringData(SnoringData snoringData) {
        this.snoringData = snoringData;
    }

    public void setSnoringInterventionData(SnoringInterventionData snoringInterventionData) {
        this.snoringInterventionData = snoringInterventionData;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Builds its text by string concatenation, which calls each part's own toString, so the output
     * nests those formats.
     */
    @Override
    public String toString() {
        return "Data{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", apneaData=" + apneaData +
                ", dbData=" + dbData +
                ", dreamTalkData=" + dreamTalkData +
                ", otherData=" + otherData +
                ", sleepData=" + sleepData +
                ", snoringData=" + snoringData +
                ", snoringInterventionData=" + snoringInterventionData +
                '}';
    }
}
