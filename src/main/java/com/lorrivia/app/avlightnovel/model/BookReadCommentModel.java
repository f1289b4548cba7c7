/*
 * Holds one comment on an album: its author, text, like count and like status, reply target and
 * reply count, plus display state. It implements Serializable, so every field, including the
 * maxlines and isup display flags, is kept when an instance is serialized. Counts and times are
 * stored as text, exactly as set.
 */
package com.lorrivia.app.avlightnovel.model;

import java.io.Serializable;

public class BookReadCommentModel implements Serializable {
    String id;//评论id
    String uid;//用户id
    String content;//评论内容
    String likes_num;//点赞数
    String likes_status;//点赞状态
    String createtime;//创建时间
    String grade;//评分等级
    String nickname;//用户昵称
    String to_uid;//回复用户id
    String to_nickname;//回复用户昵称
    String reply_num;//回复数量
    /**
     * The only field with a starting value: each new comment begins at 3 until setMaxlines changes
     * it for that instance.
     */
    int maxlines=3;
    String album_name;

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    /**
     * Declared between accessors, like img and isup below.
     */
    String album_id;

    public String getLikes_status() {
        return likes_status;
    }

    public void setLikes_status(String likes_status) {
        this.likes_status = likes_status;
    }

    public int getMaxlines() {
        return maxlines;
    }

    public void setMaxlines(int maxlines) {
        this.maxlines = maxlines;
    }

    /**
     * The accessor is named isup(), so frameworks that look for isIsup or getIsup will not find
     * it.
     */
    public boolean isup() {
        return isup;
    }

    public void setIsup(boolean isup) {
        this.isup = isup;
    }

    /**
     * Defaults to false.
     */
    boolean isup;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLikes_num() {
        return likes_num;
    }

    public void setLikes_num(String likes_num) {
        this.likes_num = likes_num;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    String img;

    public String getTo_nickname() {
        return to_nickname;
    }

    public void setTo_nickname(String to_nickname) {
        this.to_nickname = to_nickname;
    }

    public String getReply_num() {
        return reply_num;
    }

    public void setReply_num(String reply_num) {
        this.reply_num = reply_num;
    }


    public String getAlbum_name() {
        return album_name;
    }

    public void setAlbum_name(String album_name) {
        this.album_name = album_name;
    }
}
