package com.lorrivia.app.avlightnovel.music;

public class MediaUtil {

    /** 毫秒转为 mm:ss */
    public static String parseTimeToString(int ms) {
        // Truncates to whole seconds: 65999 ms gives 01:05.
        int seconds = ms / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
