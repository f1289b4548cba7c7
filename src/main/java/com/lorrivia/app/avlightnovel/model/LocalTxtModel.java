package com.lorrivia.app.avlightnovel.model;

/**
 * 本地TXT
 */
public class LocalTxtModel {
    String name;
    String path;
    String size;
    boolean haveappear;//已导入
    /**
     * Selection state kept apart from haveappear; both default to false.
     */
    boolean isselected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public boolean isHaveappear() {
        return haveappear;
    }

    public void setHaveappear(boolean haveappear) {
        this.haveappear = haveappear;
    }

    /**
     * The getter keeps the field's name, isselected(), not the bean form isIsselected().
     */
    public boolean isselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }
}
