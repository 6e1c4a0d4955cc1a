/*
 * Groups a home header (title, content, image and URL) with a total count and a list of BrandInfo
 * entries. The list getter never returns null.
 */
package com.prirarix.obleto.bo;

import java.util.ArrayList;
import java.util.List;

public class BrandListResponse extends BaseObject {

    /**
     * Java serialization uses this number whenever the type is serialized, so changing it stops
     * instances written with the old value from being read back.
     */
    private static final long serialVersionUID = -4717689807597771324L;

    private String title;
    private String homeContent;
    private String homeImg;
    /**
     * Held as a nullable Integer, so unboxing it into an int while it is null throws a
     * NullPointerException.
     */
    private Integer totalCount;
    private String homeUrl;
    private List<BrandInfo> subList;

    public void setTitle(String value) {
        this.title = value;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTotalCount(Integer value) {
        this.totalCount = value;
    }

    public Integer getTotalCount() {
        return this.totalCount;
    }

    public void setHomeImg(String value) {
        this.homeImg = value;
    }

    public String getHomeImg() {
        return this.homeImg;
    }

    public void setHomeContent(String value) {
        this.homeContent = value;
    }

    public String getHomeContent() {
        return this.homeContent;
    }

    public void setHomeUrl(String value) {
        this.homeUrl = value;
    }

    public String getHomeUrl() {
        return this.homeUrl;
    }

    public void setSubList(List<BrandInfo> value) {
        this.subList = value;
    }

    /**
     * Creates an empty ArrayList on the first read after null, including after setSubList(null).
     */
    public List<BrandInfo> getSubList() {
        if (subList == null) {
            subList = new ArrayList<>();
        }
        return this.subList;
    }
}
