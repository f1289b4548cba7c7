/*
 * Describes one album as a Serializable bean with public fields, bean accessors and a hand-built
 * JSON form. tojson writes every field in a fixed key order, so its output can be stored or sent
 * as text. Because the fields are public, callers can set them directly and skip the setters.
 */
package com.lorrivia.app.avlightnovel.model;

import org.json.JSONObject;

import java.io.Serializable;

public class BookModel implements Serializable {
    /**
     * Defaults to false; besides the accessors, it is written into tojson output and into the
     * serialized form.
     */
    public boolean isslected;

    public boolean isslected() {
        return isslected;
    }

    public void setIsslected(boolean isslected) {
        this.isslected = isslected;
    }

    public String author;//作者
    public String id;//专辑id
    public String album_name;//专辑名称
    public String img;//专辑图片
    public String fans_rec;//专辑推荐数
    public String fans_ds;//专辑打赏数
    public String cate_id;//专辑分类id
    public String state_id;//专辑完结状态
    public String quality_id;//专辑品质
    public String album_info;//专辑简介
    public String cate_name;//专辑分类名称
    public String state_name;//专辑完结状态名称
    public String quality_name;//专辑品质名称

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getFans_rec() {
        return fans_rec;
    }

    public void setFans_rec(String fans_rec) {
        this.fans_rec = fans_rec;
    }

    public String getFans_ds() {
        return fans_ds;
    }

    public void setFans_ds(String fans_ds) {
        this.fans_ds = fans_ds;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getQuality_id() {
        return quality_id;
    }

    public void setQuality_id(String quality_id) {
        this.quality_id = quality_id;
    }

    public String getAlbum_info() {
        return album_info;
    }

    public void setAlbum_info(String album_info) {
        this.album_info = album_info;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getQuality_name() {
        return quality_name;
    }

    public void setQuality_name(String quality_name) {
        this.quality_name = quality_name;
    }

    /**
     * Each string goes through JSONObject.quote, which wraps it in quotes and escapes characters
     * such as quotes and backslashes, so the output stays valid JSON. isslected is written as the
     * text "true" or "false", not as a JSON boolean, so a reader must convert it. For example, id
     * 7 and album_name a"b produce {"id":"7","album_name":"a\"b",...,"isslected":"false"}.
     */
    public String tojson() {
        return "{\"id\":" + JSONObject.quote(id) + ",\"album_name\":" + JSONObject.quote(album_name) + ",\"img\":" + JSONObject.quote(img) + ",\"fans_rec\":" + JSONObject.quote(fans_rec) + ",\"fans_ds\":" + JSONObject.quote(fans_ds) + ",\"author\":" + JSONObject.quote(author) + ",\"cate_id\":" + JSONObject.quote(cate_id) + ",\"state_id\":" + JSONObject.quote(state_id) + ",\"quality_id\":" + JSONObject.quote(quality_id) + ",\"album_info\":" + JSONObject.quote(album_info) + ",\"cate_name\":" + JSONObject.quote(cate_name) + ",\"state_name\":" + JSONObject.quote(state_name) + ",\"quality_name\":" + JSONObject.quote(quality_name) + ",\"isslected\":\"" + isslected + "\"}";
    }
}
