/*
 * Every getter forwards to the parameter held at call time, so a new ConfigParameter takes effect
 * at once for all readers rather than being copied into fields.
 */
package sleepmonitor;

import com.qi.sheng.sdk.api.ConfigParameter;

/**
 * SDK配置
 * Holds the ConfigParameter given through QiShengInterface.setConfigParameter; until one is given,
 * a fresh ConfigParameter supplies its defaults.
 */
public class SdkConfig {

    /**
     * Volatile, so a parameter set on one thread is seen by the SDK's worker and licence threads.
     */
    private static volatile ConfigParameter parameter = new ConfigParameter();

    /**
     * Replaces the whole object; passing null makes every getter throw.
     */
    public static void setConfigParameter(ConfigParameter configParameter) {
        parameter = configParameter;
    }

    public static int getAudioNumber() {
        return parameter.getAudioNumber();
    }

    public static int getNotSaveAudioSessions() {
        return parameter.getNotSaveAudioSessions();
    }

    public static String getUserId() {
        return parameter.getUserId();
    }

    public static int getSnoringInterventionSensitivity() {
        return parameter.getSnoringInterventionSensitivity();
    }

    public static int getSuccessfulInterventionSensitivity() {
        return parameter.getSuccessfulInterventionSensitivity();
    }

    public static int getMaximumInterventionTime() {
        return parameter.getMaximumInterventionTime();
    }

    public static int getMaximumSleepDuration() {
        return parameter.getMaximumSleepDuration();
    }

    /**
     * Log2 checks this on every call.
     */
    public static boolean isLogEnable() {
        return parameter.isLogEnable();
    }
}
