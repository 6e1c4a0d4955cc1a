/*
 * Holds a public list of DataBean entries, each with an image, a name and a price kept as a
 * String.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class RecruitGoodsListBo extends BaseYJBo {

    public List<DataBean> data;

    public static class DataBean {

        public  String itemImg;
        public  String itemName;
        public  String itemPrice;
    }
}
