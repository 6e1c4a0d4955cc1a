package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

/**
 * Width and height of one picture of a material, in pixels.
 */
public class ImgDimensionBo implements Serializable {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
