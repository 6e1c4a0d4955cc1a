package com.obleto.prirarix.personalized.bo.im;

/**
 * 一条IM消息拆出的文本内容和自定义内容（IMUtils.wrapMessage 生成）
 */
public class WrapTIMElem {
    /**
     * Each string stays null until its setter runs. Unlike its neighbours, this class is not
     * Serializable.
     */
    private String text;
    private String custom;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }
}
