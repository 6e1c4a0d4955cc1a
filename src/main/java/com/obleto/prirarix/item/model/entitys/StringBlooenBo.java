/*
 * Pairs a name with a selected state, in a Serializable object that can be passed around as a
 * whole.
 */
package com.obleto.prirarix.item.model.entitys;

import java.io.Serializable;

public class StringBlooenBo implements Serializable {

    /**
     *名称name
     */
    private String name;
    /**
     * 是否选中态
     */
    private Boolean istrue;

    public Boolean getIstrue() {
        return istrue;
    }

    public String getName() {
        return name;
    }

    public void setIstrue(Boolean istrue) {
        this.istrue = istrue;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Prints null fields as text, for example name='null', istrue=null.
        return "StringBlooenBo{" +
                "name='" + name + '\'' +
                ", istrue=" + istrue +
                '}';
    }
}
