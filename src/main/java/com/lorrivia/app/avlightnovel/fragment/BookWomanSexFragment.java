package com.lorrivia.app.avlightnovel.fragment;

/**
 * 女生频道
 */
public class BookWomanSexFragment extends BookSexFragment {

    @Override
    protected String type() {
        // Only the request type and the title differ from the men's channel.
        return "2";
    }

    @Override
    protected String title() {
        return "女生频道";
    }
}
