package com.lorrivia.app.avlightnovel.model;

/**
 * 听书专辑或评论
 */
public class NewComerListenModel {
    /**
     * Album and comment fields share one class; fields absent from the source data stay null.
     * Getters only, so filling happens within the package or by reflection.
     */
    String id;//专辑id
    String album_name;//专辑名称
    String album_info;//专辑简介
    String browse;//播放次数
    String chapter_num;//集数
    String img;//专辑图片
    String username;//评论用户
    String addtime;//评论时间
    String click;//点赞数
    String content;//评论内容
    String headimg;//用户头像

    public String getId() {
        return id;
    }

    public String getAlbum_name() {
        return album_name;
    }

    public String getAlbum_info() {
        return album_info;
    }

    public String getBrowse() {
        return browse;
    }

    public String getChapter_num() {
        return chapter_num;
    }

    public String getImg() {
        return img;
    }

    public String getUsername() {
        return username;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getClick() {
        return click;
    }

    public String getContent() {
        return content;
    }

    public String getHeadimg() {
        return headimg;
    }
}
