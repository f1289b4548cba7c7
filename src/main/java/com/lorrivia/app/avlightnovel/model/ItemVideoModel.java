/*
 * Marks one list item as an ad or not and attaches an Android View; they default to false and
 * null.
 */
package com.lorrivia.app.avlightnovel.model;

import android.view.View;

public class ItemVideoModel {
    boolean isAd;

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    View view;
}
