package com.lorrivia.app.avlightnovel.music;

import java.io.Serializable;

/**
 * 音频（章节或电台）：由 listen_details 的章节填充，加上播放器用的字段
 */
public class AudioInfo implements Serializable {
    /**
     * Serializable because it travels inside AudioMessage extras, so every field must stay
     * serializable. The play queue, the cache file and the download task are keyed by hash, not by
     * this id.
     */
    int id;
    String title;
    String path;
    long duration;//秒，转换后为毫秒
    String time;
    String uptime1;
    String browse;
    /**
     * Expected byte count that seeds the download task. With 5000 here and 5000 bytes cached, no
     * request is made; with 0, any cached file matching its saved size counts as complete.
     */
    long fileSize;
    String singerName;
    String songName;
    int status;
    int type;
    /**
     * Must be non-null: the queue lookup calls equals on it, and it names the cache file and the
     * download task.
     */
    String hash;
    /**
     * Opened with java.net.URL, so it must be an absolute URL.
     */
    String downloadUrl;
    String albumId;
    String albumName;
    String recordImg;
    String review_num;
    String info_img;
    String info_author_headimg;
    String info_album_info;
    String info_author;
    String updateTime;
    boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getTime() {
        return time;
    }

    public String getUptime1() {
        return uptime1;
    }

    public String getBrowse() {
        return browse;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getRecordImg() {
        return recordImg;
    }

    public void setRecordImg(String recordImg) {
        this.recordImg = recordImg;
    }

    public String getReview_num() {
        return review_num;
    }

    public void setReview_num(String review_num) {
        this.review_num = review_num;
    }

    public String getInfo_img() {
        return info_img;
    }

    public void setInfo_img(String info_img) {
        this.info_img = info_img;
    }

    public String getInfo_author_headimg() {
        return info_author_headimg;
    }

    public void setInfo_author_headimg(String info_author_headimg) {
        this.info_author_headimg = info_author_headimg;
    }

    public String getInfo_album_info() {
        return info_album_info;
    }

    public void setInfo_album_info(String info_album_info) {
        this.info_album_info = info_album_info;
    }

    public void setInfo_author(String info_author) {
        this.info_author = info_author;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
