package com.lorrivia.app.avlightnovel.constant;

/**
 * The download directory ends with a slash so file names can be appended directly.
 */
public class Constant {
    //安装包下载目录
    public static final String PATH_DOWNLOADAPKCACHE_CACHE = "/sdcard/allangnovel/download_apk/";
}
