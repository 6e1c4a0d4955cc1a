package com.obleto.prirarix.order.entity;

/**
 * A comment label and the score the buyer gave it.
 */
public class CommentSelectLabelBo {
    private String labelName;
    private int score;

    public CommentSelectLabelBo(String labelName, int score) {
        this.labelName = labelName;
        this.score = score;
    }

    public String getLabelName() {
        return labelName;
    }

    public int getScore() {
        return score;
    }
}
