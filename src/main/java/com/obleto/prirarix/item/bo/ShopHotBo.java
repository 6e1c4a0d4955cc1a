/*
 * Response listing images that carry hotspot areas. Each DataBean gives an image URL, its width
 * and height, and a list of rectangles defined by x, y, width and height. Each rectangle has a
 * category name, a coupon code, and a jump type and value. Nothing is null-guarded.
 */
package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class ShopHotBo extends BaseYJBo {

    public List<DataBean> data;

    public static class DataBean {

        public String imgUrl;

        public int imgWidth;

        public int imgHeight;

        public List<HotAreaInfoBean> hotAreaDetailBos;

        public static class HotAreaInfoBean {

            public String categoryName;

            public String fullcouponCode;

            public int areaXaxis;

            public int areaYaxis;

            public int areaWidth;

            public int areaHeight;

            public String jumpValue;

            public int jumpType;
        }
    }
}
