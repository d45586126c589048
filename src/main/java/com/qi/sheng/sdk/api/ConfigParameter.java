/*
 * Holds the settings handed to QiShengInterface.setConfigParameter, each numeric one paired with
 * its own inclusive minimum, maximum and default fields. Every int setter checks its argument
 * against that pair and, when the value falls outside, stores the setting's default rather than
 * the nearest bound, so the getters only return in-range values. The user id and the log switch
 * are stored without any check.
 */
package com.qi.sheng.sdk.api;

public class ConfigParameter {
    /**
     * 限制条件
     * audioNumber 音频采集并发数量的范围是0~9
     * snoringInterventionSensitivity 打鼾灵敏度有效数值的范围是10~35
     * successfulInterventionSensitivity 有效驱鼾成功鼾声灵敏度有效数值的范围是0~15
     * maximumInterventionTime 最大干预时间有效数值的范围是15~30
     * maximumSleepDuration 最大睡眠记录时间有效数值的范围是1~23
     * notSaveAudioSessions 保留n个会话的音频文件有效数值的范围是0~30
     */
    private int AUDIONUMBER_MIN = 0;
    private int AUDIONUMBER_MAX = 9;
    private int AUDIONUMBER_DEFAULT = 3;

    /**
     * The initial value matches AUDIONUMBER_DEFAULT, so an object that is never configured already
     * holds in-range values; the same holds for the other five numeric settings.
     */
    private int audioNumber = 3;

    private int SNORINGINTERVENTIONSENSITIVITY_MIN = 10;
    private int SNORINGINTERVENTIONSENSITIVITY_MAX = 35;
    private int SNORINGINTERVENTIONSENSITIVITY_DEFAULT = 30;
    private int snoringInterventionSensitivity = 30;

    private int SUCCESSFULINTERVENTIONSENSITIVITY_MIN = 0;
    private int SUCCESSFULINTERVENTIONSENSITIVITY_MAX = 15;
    private int SUCCESSFULINTERVENTIONSENSITIVITY_DEFAULT = 10;
    private int successfulInterventionSensitivity = 10;

    private int MAXIMUMINTERVENTIONTIME_MIN = 15;
    private int MAXIMUMINTERVENTIONTIME_MAX = 30;
    private int MAXIMUMINTERVENTIONTIME_DEFAULT = 30;
    private int maximumInterventionTime = 30;
    /**
     * Stored exactly as passed to setUserId, with no range or null check; it starts as an empty
     * string.
     */
    private String userId = "";

    private int MAXIMUMSLEEPDURATION_MIN = 1;
    private int MAXIMUMSLEEPDURATION_MAX = 23;
    private int MAXIMUMSLEEPDURATION_DEFAULT = 23;
    private int maximumSleepDuration = 23;

    private int NOTSAVEAUDIOSESSIONS_MIN = 0;
    private int NOTSAVEAUDIOSESSIONS_MAX = 30;
    private int NOTSAVEAUDIOSESSIONS_DEFAULT = 10;
    private int notSaveAudioSessions = 10;

    private boolean logEnable = true; //日志输出开关  true = 输出， false = 关闭(默认输出)

    public int getAudioNumber() {
        return audioNumber;
    }

    public int getMaximumInterventionTime() {
        return maximumInterventionTime;
    }

    public int getMaximumSleepDuration() {
        return maximumSleepDuration;
    }

    public int getNotSaveAudioSessions() {
        return notSaveAudioSessions;
    }

    public int getSnoringInterventionSensitivity() {
        return snoringInterventionSensitivity;
    }

    public int getSuccessfulInterventionSensitivity() {
        return successfulInterventionSensitivity;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public void setAudioNumber(int audioNumber) {
        // Bounds are inclusive: 0 and 9 are kept, while -1 or 10 become the default 3, not 0 or 9.
        if(audioNumber < AUDIONUMBER_MIN || audioNumber> AUDIONUMBER_MAX){
            audioNumber = AUDIONUMBER_DEFAULT;
        }
        this.audioNumber = audioNumber;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public void setMaximumInterventionTime(int maximumInterventionTime) {
        // Example: 14 and 31 both become 30, because an out-of-range value takes the default,
        // which here equals the maximum.
        if(maximumInterventionTime < MAXIMUMINTERVENTIONTIME_MIN ||
                maximumInterventionTime> MAXIMUMINTERVENTIONTIME_MAX){
            maximumInterventionTime = MAXIMUMINTERVENTIONTIME_DEFAULT;
        }
        this.maximumInterventionTime = maximumInterventionTime;
    }

    public void setMaximumSleepDuration(int maximumSleepDuration) {
        // Example: 0 or 24 become 23, while 1 through 23 are stored unchanged.
        if(maximumSleepDuration < MAXIMUMSLEEPDURATION_MIN ||
                maximumSleepDuration> MAXIMUMSLEEPDURATION_MAX){
            maximumSleepDuration = MAXIMUMSLEEPDURATION_DEFAULT;
        }
        this.maximumSleepDuration = maximumSleepDuration;
    }

    public void setNotSaveAudioSessions(int notSaveAudioSessions) {
        // Example: 31 becomes 10, while 0, the lower bound itself, is kept.
        if(notSaveAudioSessions < NOTSAVEAUDIOSESSIONS_MIN ||
                notSaveAudioSessions> NOTSAVEAUDIOSESSIONS_MAX){
            notSaveAudioSessions = NOTSAVEAUDIOSESSIONS_DEFAULT;
        }
        this.notSaveAudioSessions = notSaveAudioSessions;
    }

    public void setSnoringInterventionSensitivity(int snoringInterventionSensitivity) {
        // Example: 9 or 36 become 30, while 10 and 35 are kept.
        if(snoringInterventionSensitivity < SNORINGINTERVENTIONSENSITIVITY_MIN ||
                snoringInterventionSensitivity> SNORINGINTERVENTIONSENSITIVITY_MAX){
            snoringInterventionSensitivity = SNORINGINTERVENTIONSENSITIVITY_DEFAULT;
        }
        this.snoringInterventionSensitivity = snoringInterventionSensitivity;
    }

    public void setSuccessfulInterventionSensitivity(int successfulInterventionSensitivity) {
        // Example: -1 or 16 become 10, while 0 through 15 are kept.
        if(successfulInterventionSensitivity < SUCCESSFULINTERVENTIONSENSITIVITY_MIN ||
                successfulInterventionSensitivity> SUCCESSFULINTERVENTIONSENSITIVITY_MAX){
            successfulInterventionSensitivity = SUCCESSFULINTERVENTIONSENSITIVITY_DEFAULT;
        }
        this.successfulInterventionSensitivity = successfulInterventionSensitivity;
    }

    public void setUserId(String userId) {
        // Unlike the numeric setters, this accepts any value, including null or an empty string.
        this.userId = userId;
    }
}
