package com.obleto.foundlib.bo;

/**
 * Posted when a video is deleted from a detail list: the list position to take it out of.
 */
public class VideoDeleteBo {
    private final int position;

    public VideoDeleteBo(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
