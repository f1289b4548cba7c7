/*
 * Holds a group's locked and selected flags, a dijizhang string and a list of
 * BookReadMoreSettingModel items. Both flags start false.
 */
package com.lorrivia.app.avlightnovel.model;

import java.util.ArrayList;

public class BaseExpandleModel {
    boolean islocked;
    boolean isslected;

    public boolean islocked() {
        return islocked;
    }

    public void setIslocked(boolean islocked) {
        this.islocked = islocked;
    }

    public boolean isslected() {
        return isslected;
    }

    public void setIsslected(boolean isslected) {
        this.isslected = isslected;
    }

    public String getDijizhang() {
        return dijizhang;
    }

    public void setDijizhang(String dijizhang) {
        this.dijizhang = dijizhang;
    }

    public ArrayList<BookReadMoreSettingModel> getList() {
        return list;
    }

    public void setList(ArrayList<BookReadMoreSettingModel> list) {
        this.list = list;
    }

    String dijizhang;
    /**
     * Null until setList is called; getList returns this same list object.
     */
    ArrayList<BookReadMoreSettingModel> list;
}
