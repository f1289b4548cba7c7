package com.lorrivia.app.avlightnovel.model;

/**
 * 频道分类
 */
public class PictureCateModel {
    /**
     * No getter; cate_name can only be set from outside the package.
     */
    String cate_name;

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }
}
