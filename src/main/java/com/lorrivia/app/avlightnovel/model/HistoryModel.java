/*
 * Joins one history entry's ids, review count and time_schedule text with a NewComerListenModel
 * and an AudioInfo, plus a selection flag. The object references are stored as given, so changes
 * made through them show up here.
 */
package com.lorrivia.app.avlightnovel.model;

import com.lorrivia.app.avlightnovel.music.AudioInfo;

public class HistoryModel {
    public Boolean getSelect() {
        return isSelect;
    }


    String time_schedule;

    String lis_id;

    public String getLis_id() {
        return lis_id;
    }

    public void setLis_id(String lis_id) {
        this.lis_id = lis_id;
    }

    public String getReview_num() {
        return review_num;
    }

    public void setReview_num(String review_num) {
        this.review_num = review_num;
    }

    String review_num;
    NewComerListenModel listen_list;
    AudioInfo listen_files;

    public void setSelect(Boolean select) {
        isSelect = select;
    }

    /**
     * A boxed Boolean that starts null, so unboxing getSelect() to boolean before setSelect is
     * called throws a NullPointerException.
     */
    public Boolean isSelect;

    String id;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getTime_schedule() {
        return time_schedule;
    }

    public void setTime_schedule(String time_schedule) {
        this.time_schedule = time_schedule;
    }

    public NewComerListenModel getListen_list() {
        return listen_list;
    }

    public void setListen_list(NewComerListenModel listen_list) {
        this.listen_list = listen_list;
    }

    public AudioInfo getListen_files() {
        return listen_files;
    }

    public void setListen_files(AudioInfo listen_files) {
        this.listen_files = listen_files;
    }
}
