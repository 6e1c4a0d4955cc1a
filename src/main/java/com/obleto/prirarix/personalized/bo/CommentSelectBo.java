/*
 * Records one selected media item for a comment: its path, a status string, an image size and a
 * video status.
 */
package com.obleto.prirarix.personalized.bo;

public class CommentSelectBo  {
   private String path;
   private String status;

    public int getImgSize() {
        return imgSize;
    }

    public void setImgSize(int imgSize) {
        this.imgSize = imgSize;
    }

    private int imgSize;
    private int videoStatus;

    /**
     * This constructor leaves videoStatus at 0, so an item built with it cannot be told apart from
     * one given a video status of 0 through the four-argument constructor.
     */
    public CommentSelectBo(String path, String status,int imgSize) {
        this.path = path;
        this.status = status;
        this.imgSize = imgSize;
    }
    public CommentSelectBo(String path, String status,int imgSize,int videoStatus) {
        this.path = path;
        this.status = status;
        this.imgSize = imgSize;
        this.videoStatus = videoStatus;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }
}
