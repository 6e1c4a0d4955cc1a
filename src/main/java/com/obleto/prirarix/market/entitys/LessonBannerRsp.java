/*
 * Holds the list of class banners from a response, with plain accessors to read and replace it.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class LessonBannerRsp extends BaseYJBo {

    private List<ClassBannerBO> classBannerList;

    public List<ClassBannerBO> getClassBannerList() {
        return classBannerList;
    }

    /**
     * Replaces the list reference as given, and null is kept.
     */
    public void setClassBannerList(List<ClassBannerBO> classBannerList) {
        this.classBannerList = classBannerList;
    }
}
