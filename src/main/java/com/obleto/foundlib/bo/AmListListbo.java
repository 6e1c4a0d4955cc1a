package com.obleto.foundlib.bo;

/**
 * One activity notice in the discover messages: banner image, text, date, and what a tap opens
 * (type 0 a label, 1 a special topic, 2 a web page).
 */
public class AmListListbo {
    private long createTime;
    private String img;
    private String content;
    private int type;
    private int labelType;
    private int typeId;
    private String title;
    private String url;

    public long getCreateTime() {
        return createTime;
    }

    public String getImg() {
        return img;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public int getLabelType() {
        return labelType;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
