/*
 * Carries the init payload in data, which has a getter but no setter, so it is filled by writing
 * the field directly, as a reflective JSON parser does. NewBrandInit exposes its fields through
 * getters, and getPopSwitch combines isPop, popWhiteList and the current shop id into one
 * decision.
 */
package com.obleto.prirarix.personalized.bo;

import android.text.TextUtils;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.utils.GrayUtils;

import java.io.Serializable;

/**
 * 类描述：品牌app伴生app初始化信息
 */
public class NewBrandInitResponse extends BaseYJBo {

    private NewBrandInit data;

    public NewBrandInit getData() {
        return data;
    }

    public static class NewBrandInit implements Serializable {

        private String customerServiceTitle;//客服标题
        private int showCustomerService = 0; //是否显示客服按钮。0:否，1:是，默认为0

        private int appBrandBarSwitch; //APP类目产品栏0/类目，1/产品列表
        /**
         * Initial values such as this one and popLetters hold only when the object is built
         * through its constructor and the payload leaves the field out.
         */
        private int popDefaultSubjectId = 65891; //默认显示的cid专柜APP弹窗
        private String popLetters = "专柜"; //弹框标识
        private int counterIntroSubjectId; //专柜介绍cid

        private String popWhiteList;
        private boolean isPop;


        public String getCustomerServiceTitle() {
            return customerServiceTitle;
        }

        public int getShowCustomerService() {
            return showCustomerService;
        }

        public int getAppBrandBarSwitch() {
            return appBrandBarSwitch;
        }

        public int getPopDefaultSubjectId() {
            return popDefaultSubjectId;
        }

        public String getPopLetters() {
            return popLetters;
        }

        public int getCounterIntroSubjectId() {
            return counterIntroSubjectId;
        }

        /**
         * isPop is checked first, so the list is ignored when isPop is false. An empty or null
         * list turns the popup on for every shop. Otherwise the shop id is turned into a String by
         * concatenation and passed with the list to GrayUtils.isInCommaList, whose answer is
         * returned.
         */
        public boolean getPopSwitch() {
            if (!isPop) {
                return false;
            }

            if (TextUtils.isEmpty(popWhiteList) ) {
                return true;
            }

            return GrayUtils.isInCommaList(Authentication.getInstance().getShopId() + "", popWhiteList);
        }

        public String getPopWhiteList() {
            return popWhiteList;
        }
    }
}
