package com.lorrivia.app.avlightnovel.music;

public class Song {
    /**
     * Package-private, so classes in this package read it without a getter.
     */
    String path;

    public void setPath(String path) {
        this.path = path;
    }
}
