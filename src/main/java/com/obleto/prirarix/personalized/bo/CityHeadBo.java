/*
 * Groups a list of CityBo under one header entry for a pinyin-indexed list; it returns a null
 * target and answers false to isNeedToPinyin.
 */
package com.obleto.prirarix.personalized.bo;

import com.prirarix.yunjicore.widget.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public class CityHeadBo extends BaseIndexPinyinBean {
    private List<CityBo> cityList;
    private String suspensionTag;


    public List<CityBo> getCityList() {
        return cityList;
    }

    public CityHeadBo setCityList(List<CityBo> cityList) {
        this.cityList = cityList;
        return this;
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTag;
    }

    public CityHeadBo setSuspensionTag(String suspensionTag) {
        this.suspensionTag = suspensionTag;
        return this;
    }

    /**
     * Keeps suspensionTag in its own field, which the overriding getSuspensionTag reads, but
     * passes baseIndexTag to the inherited setBaseIndexTag; the no-arg constructor leaves all
     * three unset.
     */
    public CityHeadBo(List<CityBo> cityList, String suspensionTag, String baseIndexTag) {
        this.cityList = cityList;
        this.suspensionTag = suspensionTag;
        setBaseIndexTag(baseIndexTag);
    }

    public CityHeadBo() {
    }

    @Override
    public String getTarget() {
        return null;
    }

    @Override
    public boolean isNeedToPinyin() {
        return false;
    }


}
