/*
 * Bundles two lists on top of BaseYJBo: discover entries and recommended white-list users. Each
 * getter returns the stored list itself, so a caller's edits show up in this object, and both
 * lists stay null until their setters run.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.RecWhiteListBo;

import java.util.List;

public class FoundSecTrunkBo extends BaseYJBo {
    private List<FoundBo> discoverList;
    private List<RecWhiteListBo> recWhiteList;

    public List<FoundBo> getDiscoverList() {
        return discoverList;
    }

    public List<RecWhiteListBo> getRecWhiteList() {
        return recWhiteList;
    }

    public void setDiscoverList(List<FoundBo> discoverList) {
        this.discoverList = discoverList;
    }

    public void setRecWhiteList(List<RecWhiteListBo> recWhiteList) {
        this.recWhiteList = recWhiteList;
    }
}
