/*
 * Store information response: creation time as a long, logo, name, company, licence image URLs,
 * the registered address split into province, city, area and street, fan count and grade. Nothing
 * is null-guarded. fansNum is an int here but a long in ShopsBo.
 */
package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class StoreInfoBo extends BaseYJBo {

    public DataBean data;


    public static class DataBean {

        public long createTime;

        public String storeLogo;

        public String storeName;

        public String companyName;

        public String businessLicenceImage;//营业执照url

        public String foodBusinessLicenseUrl;//食品经营许可证

        public String registerProvince;

        public String registerCity;

        public String registerArea;

        public String registerStreet;

        public int fansNum;

        public String skipContent;//归属官方

        public PopGradeRespBo gradeResp;
    }
}
