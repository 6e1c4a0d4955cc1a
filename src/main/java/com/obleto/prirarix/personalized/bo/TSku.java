/*
 * Pairs a name with a list of strings; getPList returns the stored list itself, so edits made
 * through it change this object.
 */
package com.obleto.prirarix.personalized.bo;

import java.util.List;

public class TSku {
    private String pName;
    private List<String> pList;

    public List<String> getPList() {
        return pList;
    }

    public String getPName() {
        return pName;
    }

    public void setPList(List<String> pList) {
        this.pList = pList;
    }

    public void setPName(String pName) {
        this.pName = pName;
    }
}
