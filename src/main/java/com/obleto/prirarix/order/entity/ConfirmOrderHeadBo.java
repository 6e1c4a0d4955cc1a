/*
 * Exposes read-only head data for order confirmation: an int headFlag and a list of HeadData
 * entries, each with an image URL, a nickname and a rolling-info text. The fields are private with
 * getters only, so getData and getHeadInfo return null until the fields are populated.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class ConfirmOrderHeadBo extends BaseYJBo {


    private OrderHeadInfo data;

    public OrderHeadInfo getData() {
        return data;
    }

    public static class OrderHeadInfo {

        private int headFlag;
        private List<HeadData> headInfo;

        public int getHeadFlag() {
            return headFlag;
        }

        public List<HeadData> getHeadInfo() {
            return headInfo;
        }
    }


    public static class HeadData{
        private String imgUrl;
        private String nickName;
        private String rollInfo;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getRollInfo() {
            return rollInfo;
        }
    }


}
