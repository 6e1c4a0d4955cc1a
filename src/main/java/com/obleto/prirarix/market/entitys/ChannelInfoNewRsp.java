/*
 * Carries a channel page's content directly as fields, with no data wrapper. The fields are a
 * banner image, a GoodMorningBo list, a NewCourseBo list and a count, each with a getter and
 * setter.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.NewCourseBo;

import java.util.List;

public class ChannelInfoNewRsp extends BaseYJBo {

    private String morningWordsBannerImg;//专题图片
    private List<GoodMorningBo> morningWordsList; //早安金句列表数据

    private List<NewCourseBo> classManageBoList; //频道列表数据
    /**
     * Set independently of both lists, and nothing here ties it to either list's size.
     */
    private int count;
    public String getMorningWordsBannerImg() {
        return morningWordsBannerImg;
    }

    /**
     * Lists are returned exactly as stored, so they may be null. Changes made through a returned
     * list alter this object's state.
     */
    public List<GoodMorningBo> getMorningWordsList() {
        return morningWordsList;
    }

    public List<NewCourseBo> getClassManageBoList() {
        return classManageBoList;
    }
    public int getCount() {
        return count;
    }

    public void setMorningWordsBannerImg(String morningWordsBannerImg) {
        this.morningWordsBannerImg = morningWordsBannerImg;
    }

    public void setMorningWordsList(List<GoodMorningBo> morningWordsList) {
        this.morningWordsList = morningWordsList;
    }

    public void setClassManageBoList(List<NewCourseBo> classManageBoList) {
        this.classManageBoList = classManageBoList;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
