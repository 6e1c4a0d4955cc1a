/*
 * Mutable data for one paster: a local and a remote image string, a float width and height, int x
 * and y, an int type, a string id and an optional text-type object. Every field has a getter and
 * setter, and none of them checks its input.
 */
package com.obleto.prirarix.personalized.bo.live;

import java.io.Serializable;

public class PasterBaseBo implements Serializable {
    private String localImgUrl;
    private String url;
    /**
     * Width and height are floats while x and y are ints, so sizes can be fractional but positions
     * are whole numbers.
     */
    private float width;
    private float height;
    /**
     * An int that reads 0 until set; this class defines no values for it.
     */
    private int type;
    private int y;
    private int x;
    private String id;
    /**
     * This is null unless setTextTypeBo runs, so readers must handle its absence.
     */
    private PasterTextTypeBo textTypeBo;

    public PasterBaseBo() {
    }

    public String getLocalImgUrl() {
        return localImgUrl;
    }

    public void setLocalImgUrl(String localImgUrl) {
        this.localImgUrl = localImgUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public PasterTextTypeBo getTextTypeBo() {
        return textTypeBo;
    }

    public void setTextTypeBo(PasterTextTypeBo textTypeBo) {
        this.textTypeBo = textTypeBo;
    }
}
