package com.lorrivia.app.avlightnovel.constant;

public class ConstantShareUrl {

    /** 专辑的分享页 */
    public static String shareAlbumListenUrl(String type, String albumId, String chapterId) {
        // A null chapterId omits chapter_id. Values are appended without encoding.
        return "http://www.novelapp.example/home/index/album/?type=" + type + "&album_id=" + albumId
                + (chapterId == null ? "" : "&chapter_id=" + chapterId);
    }
}
