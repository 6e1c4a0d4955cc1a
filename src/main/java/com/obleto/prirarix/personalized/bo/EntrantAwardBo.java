package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * @className EntrantAwardBo
 * @Desc 红包入口配置接口返回
 */
public class EntrantAwardBo extends BaseYJBo {

    /**
     * Public field with no getter. It is null when the response has no data object.
     */
    public DataBean data;

    /**
     * awardTypeStr holds its codes "0", "1" and "2" as text, so compare them as strings.
     */
    public static class DataBean {

        /** 标题内容 */
        public String awardDesc;
        /** 描述内容 */
        public String awardTitle;
        /** 0-无红包 1-新人红包 2-h5的红包 */
        public String awardTypeStr;
        /** 红包金额(元) */
        public int awardValue;
        /** 是否展示 */
        public int display;
        /** 渠道 1.app，2.微信公众号，3.pc*/
        public String channel;
        /** 是否注册用户 */
        public boolean h5Register;

    }
}
