/*
 * Carries a BaseYJBo response whose data holds a visitor-count string, a list of item image
 * strings and an int recommendation count.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class ShopRecommendInfoBo extends BaseYJBo {

    public DataBean data;

    public static class DataBean {
        public String visitorCountStr;
        public List<String> itemImgs;
        public int recommendCount;
    }
}
