package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class ShareBoxBo implements Serializable {
    private int id;
    private int imgResId;
    private String name;

    public ShareBoxBo() {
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
