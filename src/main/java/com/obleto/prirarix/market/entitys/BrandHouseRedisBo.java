/*
 * One brand record with public id, name and two image fields. SearchBo wraps a single record, and
 * ServerBo wraps a DataBean holding a total count and a list of records.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class BrandHouseRedisBo {

    public int brandId;
    public String brandName;
    public String brandLogoImg;
    public String brandAuthImg;

    public static class SearchBo extends BaseYJBo{
        public BrandHouseRedisBo data;
    }
    public static class ServerBo extends BaseYJBo{
        public DataBean data;
    }

    public static class DataBean {
        public int totalCount;
        public List<BrandHouseRedisBo> listData;
    }
}
