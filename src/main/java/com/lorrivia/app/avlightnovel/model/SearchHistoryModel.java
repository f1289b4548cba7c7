package com.lorrivia.app.avlightnovel.model;

import java.io.Serializable;

/**
 * A Serializable holder for one search string, which stays null until set.
 */
public class SearchHistoryModel implements Serializable {
    String searchText;

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
