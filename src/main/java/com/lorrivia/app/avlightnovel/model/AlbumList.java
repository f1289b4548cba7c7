/*
 * Carries one album's details, such as name, author, counts and the latest chapter, as a flat
 * bean. Every field is a String, counts and ids included, so callers parse numbers themselves and
 * an unset value stays null. Fields are package-private, so code in the same package can bypass
 * the accessors and read or write them directly. The class holds no logic beyond storing and
 * returning what it is given.
 */
package com.lorrivia.app.avlightnovel.model;

public class AlbumList {

    String id;//专辑id
    String album_name;//专辑名称
    String author;//作者名称
    String img;//专辑图片
    String album_info;//专辑简介
    String cate_id;//专辑分类id
    String words_num;//专辑字数
    String quality_id;//专辑品质id
    String fans_rec;//专辑推荐数
    String fans_yp;//专辑一票数
    String fans_ds;//专辑打赏数
    /**
     * Kept as text and never interpreted here; whatever value the caller stores is returned
     * unchanged.
     */
    String collection_status;//是否收藏
    String cate_name;//用户分类名称
    String quality_name;//专辑品质名称
    /**
     * Stored separately from new_chapter, so the id and the chapter text can be set independently
     * and nothing keeps them consistent.
     */
    String new_chapter_id;

    /**
     * state_id and state_name are stored independently, like the other id and name pairs, so
     * setting one does not update the other.
     */
    String state_id;
    String state_name;

    /**
     * A count held as text; it is not derived from new_chapter or any other field.
     */
    String chapter_num;
    String new_chapter;

    public String getNew_chapter_id() {
        return new_chapter_id;
    }

    public void setNew_chapter_id(String new_chapter_id) {
        this.new_chapter_id = new_chapter_id;
    }

    public String getAvg_grade() {
        return avg_grade;
    }

    public void setAvg_grade(String avg_grade) {
        this.avg_grade = avg_grade;
    }

    /**
     * Declared after its accessors, which is legal because field order does not matter to methods.
     */
    String avg_grade;
    String son_cate_name;

    public String getSon_cate_name() {
        return son_cate_name;
    }

    public void setSon_cate_name(String son_cate_name) {
        this.son_cate_name = son_cate_name;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getGrade_num() {
        return grade_num;
    }

    public void setGrade_num(String grade_num) {
        this.grade_num = grade_num;
    }

    /**
     * Both counts are plain text and are not computed from any list held here.
     */
    String comment_num;
    String grade_num;

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getCollection_status() {
        return collection_status;
    }

    public void setCollection_status(String collection_status) {
        this.collection_status = collection_status;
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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAlbum_info() {
        return album_info;
    }

    public void setAlbum_info(String album_info) {
        this.album_info = album_info;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getWords_num() {
        return words_num;
    }

    public void setWords_num(String words_num) {
        this.words_num = words_num;
    }

    public String getQuality_id() {
        return quality_id;
    }

    public void setQuality_id(String quality_id) {
        this.quality_id = quality_id;
    }

    public String getFans_rec() {
        return fans_rec;
    }

    public void setFans_rec(String fans_rec) {
        this.fans_rec = fans_rec;
    }

    public String getFans_yp() {
        return fans_yp;
    }

    public void setFans_yp(String fans_yp) {
        this.fans_yp = fans_yp;
    }

    public String getFans_ds() {
        return fans_ds;
    }

    public void setFans_ds(String fans_ds) {
        this.fans_ds = fans_ds;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getQuality_name() {
        return quality_name;
    }

    public void setQuality_name(String quality_name) {
        this.quality_name = quality_name;
    }


    public String getNew_chapter() {
        return new_chapter;
    }

    public void setNew_chapter(String new_chapter) {
        this.new_chapter = new_chapter;
    }

    public String getChapter_num() {
        return chapter_num;
    }

    public void setChapter_num(String chapter_num) {
        this.chapter_num = chapter_num;
    }
}
