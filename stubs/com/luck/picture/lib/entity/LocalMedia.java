// Stand-in for PictureSelector's LocalMedia: a picked picture's file paths.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String realPath;

    public LocalMedia(String path, String realPath) {
        this.path = path;
        this.realPath = realPath;
    }

    /** The picture's file on disk, or null when it has none. */
    public String getRealPath() { return realPath; }

    /** The picture as picked (a content Uri or a path). */
    public String getPath() { return path; }
}
