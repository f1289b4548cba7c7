package com.lorrivia.app.avlightnovel.model;

/**
 * 电台
 */
public class ListenRadioModel {
    /**
     * Every field stays a String as received; browse must be parsed before numeric use, and an
     * absent field stays null.
     */
    String id;
    String title;
    String subtitle;
    String groups;
    String live;
    String image;
    String about;
    String digest;
    String browse;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * groups, about and digest have setters only; the package-private fields are reachable only
     * within this package.
     */
    public void setGroups(String groups) {
        this.groups = groups;
    }

    public String getLive() {
        return live;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getBrowse() {
        return browse;
    }

    public void setBrowse(String browse) {
        this.browse = browse;
    }
}
