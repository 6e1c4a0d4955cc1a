/*
 * Serializable text-sticker style that holds head and content text, a head background type and
 * font size types for the head and the content. The constants are plain int codes, colours 0 to 4
 * and sizes 0 to 2. Fields hold bare ints, and nothing here checks that a stored value is one of
 * these codes.
 */
package com.obleto.prirarix.personalized.bo.live;

import java.io.Serializable;

public class PasterTextTypeBo implements Serializable {
    /**
     * The codes are not in listing order: red is 0, yellow 1, blue 2, green 3 and black 4.
     */
    public static final int COLOR_TYPE_BLUE   = 2;// 蓝色
    public static final int COLOR_TYPE_YELLOW = 1;//黄色
    public static final int COLOR_TYPE_GREEN  = 3; // 绿色
    public static final int COLOR_TYPE_BLACK  = 4;// 黑色
    public static final int COLOR_TYPE_RED    = 0;//红色


    /**
     * Small is 0, the same value an unset int field holds.
     */
    public static final int SIZE_TYPE_SMALL  = 0; //小
    public static final int SIZE_TYPE_MIDDLE = 1; //中
    public static final int SIZE_TYPE_BIG    = 2; //大

    private String contentText;
    private String headText;

    /**
     * Defaults to 0, the same value as COLOR_TYPE_RED.
     */
    private int headBgType;             //头部背景样式
    private int headFontSizeType;       //头部字体大小
    private int contentFontSizeType;    //内容字体大小

    public String getContentText() {
        return contentText;
    }

    public int getContentFontSizeType() {
        return contentFontSizeType;
    }

    public int getHeadBgType() {
        return headBgType;
    }

    public int getHeadFontSizeType() {
        return headFontSizeType;
    }

    public String getHeadText() {
        return headText;
    }

    public void setContentFontSizeType(int contentFontSizeType) {
        this.contentFontSizeType = contentFontSizeType;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setHeadBgType(int headBgType) {
        this.headBgType = headBgType;
    }

    public void setHeadFontSizeType(int headFontSizeType) {
        this.headFontSizeType = headFontSizeType;
    }

    public void setHeadText(String headText) {
        this.headText = headText;
    }
}
