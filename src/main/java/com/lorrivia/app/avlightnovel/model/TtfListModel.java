package com.lorrivia.app.avlightnovel.model;

import java.io.Serializable;

/**
 * 字体
 */
public class TtfListModel implements Serializable {
    /**
     * No setters; fields are filled within the package or by reflection.
     */
    String id;
    String name;//文件名
    String path;//下载地址

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
