package com.obleto.prirarix.item.bo;

/**
 * Times of one countdown, in milliseconds, and the colour of its digit boxes.
 */
public class CountDownBo {

    private long startTime;
    private long endTime;
    private long currentTime;
    private String color;

    public CountDownBo(long startTime, long endTime, long currentTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.currentTime = currentTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
