/*
 * Holds one advertisement record as strings plus one long, exposed through plain getters and
 * setters that do no checks or conversions.
 */
package com.lorrivia.app.avlightnovel.model;

public class AdvertiseMentModel {
    String id;

    String img;

    String hrefs;
    /**
     * This is the only numeric field. Every other value, height included, is kept as text, so a
     * caller that needs a number must parse it.
     */
    long second_num;
    String location_id;
    String height;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getHrefs() {
        return hrefs;
    }

    public void setHrefs(String hrefs) {
        this.hrefs = hrefs;
    }

    public long getSecond_num() {
        return second_num;
    }

    public void setSecond_num(long second_num) {
        this.second_num = second_num;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
