package com.lorrivia.app.avlightnovel.utils;

import java.io.File;

public class FileSizeUtil {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;

    /** 文件或文件夹的大小，单位由 sizeType 决定 */
    public static double getFileOrFilesSize(String path, int sizeType) {
        double size = length(new File(path));
        // Divides by 1024 once per step above bytes: SIZETYPE_MB turns 3,145,728 into 3.0. A
        // sizeType of 1 or less returns bytes.
        for (int i = SIZETYPE_B; i < sizeType; i++) {
            size /= 1024;
        }
        return size;
    }

    private static long length(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable directory, which then counts as 0. A missing
        // path has length 0.
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            size += length(children[i]);
        }
        return size;
    }
}
