/*
 * Describes one city entry for a pinyin-indexed list; the name is stored in country and exposed
 * through getCity, setCity and getTarget.
 */
package com.obleto.prirarix.personalized.bo;

import com.prirarix.yunjicore.widget.IndexBar.bean.BaseIndexPinyinBean;

public class CityBo extends BaseIndexPinyinBean {
    private String country;
    private String code;
    private boolean isTop;

    /**
     * setCity and setTop return this for chaining, as in new CityBo().setCity(name).setTop(true);
     * setCode returns void and so ends a chain.
     */
    public CityBo setCity(String country) {
        this.country = country;
        return this;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isTop() {
        return isTop;
    }

    public CityBo setTop(boolean top) {
        isTop = top;
        return this;
    }

    public CityBo(String country, String code) {
        this.country = country;
        this.code = code;

    }

    public CityBo() {
    }

    public String getCity() {
        return country;
    }

    @Override
    public String getTarget() {
        return country;
    }

    /**
     * A top entry answers false here and in isShowSuspension; every other entry answers true.
     */
    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }
}
