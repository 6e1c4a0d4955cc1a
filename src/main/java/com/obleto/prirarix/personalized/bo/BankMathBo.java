package com.obleto.prirarix.personalized.bo;

import com.prirarix.yunjicore.widget.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * A bank in the cash-out bank list: its name, which the letter index sorts it by, and its logo.
 */
public class BankMathBo extends BaseIndexPinyinBean implements Serializable {
    private String title;
    private String img;

    public BankMathBo() {
    }

    public BankMathBo(String img, String title) {
        this.img = img;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    @Override
    public String getTarget() {
        return title;
    }
}
