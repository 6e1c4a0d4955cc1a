/*
 * Response listing shop coupons with their name, validity times, value, use threshold, status,
 * scope text, and id and code.
 */
package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

public class ShopCouponBo extends BaseYJBo{

    public List<DataBean> data;

    public List<DataBean> getData(){
        // A null list yields a new empty ArrayList that is not stored. The public field can still
        // be read directly as null.
        return null == data ? new ArrayList<>():data;
    }

    public static class DataBean{
        public String name;

        public long startTime;

        public long endTime;

        public int value;

        public int useValue;

        public int status;

        public String statusStr;

        public String useScopeContent;

        public int fullcouponId;

        public String fullcouponCode;
    }
}
