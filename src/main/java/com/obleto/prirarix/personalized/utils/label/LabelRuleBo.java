package com.obleto.prirarix.personalized.utils.label;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One label of an item card: its kind, and either a text with its colour or an image with its
 * size; an atmosphere label also carries the corner image.
 */
public class LabelRuleBo implements Serializable {
    private int type;
    private String text;
    private String img;
    private int imgWidth;
    private int imgHigh;
    private String markingImg;
    private String textColor;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHigh() {
        return imgHigh;
    }

    public void setImgHigh(int imgHigh) {
        this.imgHigh = imgHigh;
    }

    public String getMarkingImg() {
        return markingImg;
    }

    public void setMarkingImg(String markingImg) {
        this.markingImg = markingImg;
    }

    /** The label's text colour, or defaultColor when the server sent none. */
    public String getTextColor(String defaultColor) {
        return TextUtils.isEmpty(textColor) ? defaultColor : textColor;
    }
}
