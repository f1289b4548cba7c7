package com.lorrivia.app.avlightnovel.constant;

import com.lorrivia.app.avlightnovel.model.BookReadMoreSettingModel;

import java.util.ArrayList;

/**
 * 传给下载服务的章节列表
 */
public class ConstantIntentSend {
    /**
     * Process-wide holder. Each set replaces the previous list, which stays referenced until the
     * next set.
     */
    private static final ConstantIntentSend constant = new ConstantIntentSend();
    private ArrayList<BookReadMoreSettingModel> bookReadMoreSettingModel;

    public static ConstantIntentSend getConstant() {
        return constant;
    }

    public ArrayList<BookReadMoreSettingModel> getBookReadMoreSettingModel() {
        return bookReadMoreSettingModel;
    }

    public void setBookReadMoreSettingModel(ArrayList<BookReadMoreSettingModel> bookReadMoreSettingModel) {
        this.bookReadMoreSettingModel = bookReadMoreSettingModel;
    }
}
