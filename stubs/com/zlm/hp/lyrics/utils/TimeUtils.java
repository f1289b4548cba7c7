/*
 * Stand-in for the zlm lyrics library's TimeUtils, which no registry serves: milliseconds as mm:ss.
 */
package com.zlm.hp.lyrics.utils;

public class TimeUtils {

    public static String parseMMSSString(int ms) {
        int seconds = ms / 1000;
        return String.format("%02d:%02d", seconds / 60 % 60, seconds % 60);
    }
}
