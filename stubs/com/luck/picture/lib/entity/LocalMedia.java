// Stand-in for PictureSelector's LocalMedia, whose path accessors the code calls by obfuscated
// names (c(), y()): a picked picture's file paths.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String realPath;

    public LocalMedia(String path, String realPath) {
        this.path = path;
        this.realPath = realPath;
    }

    /** getRealPath(): the picture's file on disk, or null when it has none */
    public String c() { return realPath; }

    /** getPath(): the picture as picked (a content Uri or a path) */
    public String y() { return path; }
}
