package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class BankMathBo implements Serializable {
    private String title;
    private String img;

    public BankMathBo() {
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
