package com.lorrivia.app.avlightnovel.model;

import java.util.ArrayList;

/**
 * 上下滚动模式的一章，及其各页
 */
public class ReadBookUpAndDownModels extends BookReadMoreSettingModel {
    /**
     * Pages of this chapter; null until setList is called, not an empty list.
     */
    ArrayList<ReadBookUpAndDownPageModel> list;

    public ArrayList<ReadBookUpAndDownPageModel> getList() {
        return list;
    }

    public void setList(ArrayList<ReadBookUpAndDownPageModel> list) {
        this.list = list;
    }
}
