/*
 * Holds three display strings, top, text_center and text_bottom, with plain accessors. Each stays
 * null until set, and nothing here checks or formats them.
 */
package com.lorrivia.app.avlightnovel.model;

public class GiveSomethingModel {
    String top;
    String text_center;
    String text_bottom;

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getText_center() {
        return text_center;
    }

    public void setText_center(String text_center) {
        this.text_center = text_center;
    }

    public String getText_bottom() {
        return text_bottom;
    }

    public void setText_bottom(String text_bottom) {
        this.text_bottom = text_bottom;
    }
}
