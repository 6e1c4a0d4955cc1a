package com.obleto.prirarix.personalized.bo.shop;

/**
 * One sales tag shown on an item card: an optional icon, the tag text, an optional suffix,
 * and the colours they are drawn in.
 */
public class SgsSpecialTag {
    private String icon;
    private String text;
    private String suffixText;
    private String textColor;
    private String backgroundColor;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSuffixText() {
        return suffixText;
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
