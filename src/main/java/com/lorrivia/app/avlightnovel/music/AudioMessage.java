package com.lorrivia.app.avlightnovel.music;

import java.io.Serializable;

/**
 * 播放消息：当前音频与播放进度（毫秒）
 */
public class AudioMessage implements Serializable {
    public static final String KEY = "com.zlm.hp.am.key";
    AudioInfo audioInfo;
    /**
     * Milliseconds. Above 0, the player seeks here once prepared; 0 starts from the beginning.
     */
    long playProgress;

    public AudioInfo getAudioInfo() {
        return audioInfo;
    }

    public void setAudioInfo(AudioInfo audioInfo) {
        this.audioInfo = audioInfo;
    }

    public long getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(long playProgress) {
        this.playProgress = playProgress;
    }
}
