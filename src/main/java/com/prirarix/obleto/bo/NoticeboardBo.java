/*
 * Serializable holder for a sliding notice: an image URL, an integer open value and a destination
 * URL, with plain accessors.
 */
package com.prirarix.obleto.bo;

import java.io.Serializable;

/**
 * 滑动公告实体类
 */

public class NoticeboardBo implements Serializable {

    private String imageUrl;
    /**
     * Kept as an int rather than a boolean; this class gives no meaning to its values.
     */
    private int isOpen;
    private String destinationUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public String getDestinationUrl() {
        return destinationUrl;
    }

    public void setDestinationUrl(String destinationUrl) {
        this.destinationUrl = destinationUrl;
    }

}
