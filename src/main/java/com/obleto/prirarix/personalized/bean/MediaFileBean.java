/*
 * Plain holder pairing an integer media type with a path string; both fields are public and also
 * readable through getters.
 */
package com.obleto.prirarix.personalized.bean;

public class MediaFileBean {
    public int mediaType;
    public String path;

    public MediaFileBean() { }

    public int getMediaType() {
        return mediaType;
    }

    public String getPath() {
        return path;
    }

    public MediaFileBean(int mediaType, String path) {
        this.mediaType = mediaType;
        this.path = path;
    }
}
