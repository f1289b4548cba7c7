package com.lorrivia.app.avlightnovel.model;

import java.util.ArrayList;

/**
 * 上下滚动模式的一章，及其各页
 */
public class ReadBookUpAndDownModels extends BookReadMoreSettingModel {
    ArrayList<ReadBookUpAndDownModelssss> list;

    public ArrayList<ReadBookUpAndDownModelssss> getList() {
        return list;
    }

    public void setList(ArrayList<ReadBookUpAndDownModelssss> list) {
        this.list = list;
    }
}
