package com.lorrivia.app.avlightnovel.model;

/**
 * 顶部分类按钮：名称与图标
 */
public class BookStoreTopSort {
    String name;
    /**
     * id holds a drawable resource id, not a server id, so it is an int.
     */
    int id;//图标资源

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
