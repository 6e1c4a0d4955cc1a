/*
 * Holds one brand subject entry: its id, title, content, a status code, start and end timestamps,
 * two image URLs and a link URL. All members are plain accessors, with no validation or derived
 * values.
 */
package com.prirarix.obleto.bo;

public class BrandInfo {
    /**
     * startTime and endTime are independent longs, and nothing checks that the start comes before
     * the end.
     */
    private long startTime;
    private String content;
    private long endTime;
    private String title;
    /**
     * listImg and smallImg are stored as given, with no size suffix added, unlike
     * BrandBo.getThumbnail.
     */
    private String listImg;
    /**
     * A bare int whose values are not defined by any constant here.
     */
    private int status;
    private int subjectId;
    private String smallImg;
    private String url;

    public void setStartTime(long value) {
        this.startTime = value;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setContent(String value) {
        this.content = value;
    }

    public String getContent() {
        return this.content;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getTitle() {
        return this.title;
    }

    public void setListImg(String value) {
        this.listImg = value;
    }

    public String getListImg() {
        return this.listImg;
    }

    public void setStatus(int value) {
        this.status = value;
    }

    public int getStatus() {
        return this.status;
    }

    public void setSubjectId(int value) {
        this.subjectId = value;
    }

    public int getSubjectId() {
        return this.subjectId;
    }

    public void setSmallImg(String value) {
        this.smallImg = value;
    }

    public String getSmallImg() {
        return this.smallImg;
    }

    public void setEndTime(long value) {
        this.endTime = value;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public String getUrl() {
        return this.url;
    }
}
