/*
 * Describes one category entry: a type code, a name, an image, a business id and a URL, all
 * through plain accessors.
 */
package com.prirarix.obleto.bo;

public class CategoryInfo {

    /**
     * Nothing here links the type value to whether bizId or url should be used.
     */
    private int type;
    private String name;
    private String img;
    private int bizId;
    private String url;

    public void setName(String value) {
        this.name = value;
    }

    public String getName() {
        return this.name;
    }

    public void setImg(String value) {
        this.img = value;
    }

    public String getImg() {
        return this.img;
    }

    public void setType(int value) {
        this.type = value;
    }

    public int getType() {
        return this.type;
    }

    public void setBizId(int value) {
        this.bizId = value;
    }

    public int getBizId() {
        return this.bizId;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public String getUrl() {
        return this.url;
    }
}
