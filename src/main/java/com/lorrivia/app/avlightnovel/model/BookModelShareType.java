/*
 * Pairs a BookModel and a BookReadMoreSettingModel with an int type. Nothing here checks which
 * reference is set or ties type to either one.
 */
package com.lorrivia.app.avlightnovel.model;

public class BookModelShareType {
    public BookModel getBookModel() {
        return bookModel;
    }

    public void setBookModel(BookModel bookModel) {
        this.bookModel = bookModel;
    }

    public BookReadMoreSettingModel getBookReadMoreSettingModel() {
        return bookReadMoreSettingModel;
    }

    public void setBookReadMoreSettingModel(BookReadMoreSettingModel bookReadMoreSettingModel) {
        this.bookReadMoreSettingModel = bookReadMoreSettingModel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    BookModel bookModel;
    BookReadMoreSettingModel bookReadMoreSettingModel;
    /**
     * Defaults to 0 until setType is called.
     */
    int type;
}
