/*
 * Brand entry with a name, a list image and an id, set at construction and changeable through
 * setters.
 */
package com.obleto.prirarix.item.bo;

/**
 * @Description: 热门品牌
 */

public class NewBrandBo {
    private String bizName;
    private String bizListImg;
    private int bizId;

    public NewBrandBo(String bizName, String bizListImg, int bizId) {
        this.bizName = bizName;
        this.bizListImg = bizListImg;
        this.bizId = bizId;
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public String getBizListImg() {
        return bizListImg;
    }

    public void setBizListImg(String bizListImg) {
        this.bizListImg = bizListImg;
    }

    @Override
    public String toString() {
        // bizId is left out, so two brands that differ only in id print the same.
        return "NewBrandBo{" +
                "bizName='" + bizName + '\'' +
                ", bizListImg='" + bizListImg + '\'' +
                '}';
    }
}
