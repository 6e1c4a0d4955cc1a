/*
 * A label being edited: text and labelId can be changed through setters, while rule has only a
 * getter, so no edit made through this class changes it.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class EditLabelBo implements Serializable {
    private String text;
    private int labelId;
    private String rule;

    public EditLabelBo() {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public String getRule() {
        return rule;
    }
}
