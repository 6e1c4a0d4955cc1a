package com.obleto.prirarix.personalized.view.photoshow;

/**
 * Size of an image as the image server's "imageInfo" answer gives it (parsed by ImageUtils.getImageInfo).
 */
public class ImageSizeBo {
    private int width;
    private int height;

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
