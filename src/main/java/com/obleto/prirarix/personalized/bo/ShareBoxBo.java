/*
 * Holds a name, an int id and an int image resource id. All three are set once in the constructor
 * and read back through getters; there are no setters.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class ShareBoxBo implements Serializable {
    private int id;
    private int imgResId;
    private String name;

    /**
     * The arguments come name first, then id, then imgResId, so swapping the two ints still
     * compiles without error.
     */
    public ShareBoxBo(String name, int id, int imgResId) {
        this.name = name;
        this.id = id;
        this.imgResId = imgResId;
    }

    public int getId() {
        return id;
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getName() {
        return name;
    }
}
