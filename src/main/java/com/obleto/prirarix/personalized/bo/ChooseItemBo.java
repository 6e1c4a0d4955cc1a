package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class ChooseItemBo implements Serializable {
    private String name;
    private int id;

    public ChooseItemBo() {
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
