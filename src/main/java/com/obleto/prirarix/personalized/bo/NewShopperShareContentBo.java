/*
 * Holds a share title and description as public fields of data, with no accessors.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 类描述：h5顾客分享内容获取接口
 */
public class NewShopperShareContentBo extends BaseYJBo {

    public DataBean data;

    public static class DataBean {

        public String title;
        public String desc;
    }
}
