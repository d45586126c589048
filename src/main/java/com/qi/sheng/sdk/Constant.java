package com.qi.sheng.sdk;

/**
 * 常量数据
 */
public interface Constant {

    /**
     * These codes label saved audio files; the values 1 to 5 are distinct and callers compare
     * against them, so renumbering breaks stored or compared types.
     */
    int AUDIO_FILE_TYPE_SNORING = 1; // 音频文件类型 打鼾
    int AUDIO_FILE_TYPE_SNORINGINTERVENTION = 2; // 音频文件类型 驱鼾
    int AUDIO_FILE_TYPE_DREAMTALK = 3; // 音频文件类型 梦话
    int AUDIO_FILE_TYPE_OTHER = 4; // 音频文件类型 其他
    int AUDIO_FILE_TYPE_APNEA = 5; //音频文件类型 短暂停止

}
