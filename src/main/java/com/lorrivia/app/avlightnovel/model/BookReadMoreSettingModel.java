package com.lorrivia.app.avlightnovel.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 章节
 */
public class BookReadMoreSettingModel implements Serializable {
    String id;//章节id
    String path;//章节文件地址
    String title;//章节名称
    String album_name;//专辑名称
    String yuebi;//章节价格
    String content_num;//章节字数
    String content;
    String album_id;//专辑id
    String price;//需支付

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public String getYuebi() {
        return yuebi;
    }

    public void setYuebi(String yuebi) {
        this.yuebi = yuebi;
    }

    public String getContent_num() {
        return content_num;
    }

    public void setContent_num(String content_num) {
        this.content_num = content_num;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Keys match the field names exactly, so renaming a field means changing its key here too.
     * JSONObject.quote escapes each value and writes a null field as "". Every value, numeric ones
     * such as yuebi and price included, is written as a JSON string.
     */
    public String tojson() {
        return "{\"id\":" + JSONObject.quote(id) + ",\"path\":" + JSONObject.quote(path) + ",\"title\":" + JSONObject.quote(title) + ",\"album_name\":" + JSONObject.quote(album_name) + ",\"yuebi\":" + JSONObject.quote(yuebi) + ",\"content_num\":" + JSONObject.quote(content_num) + ",\"content\":" + JSONObject.quote(content) + ",\"album_id\":" + JSONObject.quote(album_id) + ",\"price\":" + JSONObject.quote(price) + "}";
    }
}
