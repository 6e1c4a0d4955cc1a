/*
 * Reply whose data holds a new coin total and a jump link, both kept as strings.
 */
package com.obleto.prirarix.vipperson.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 消费者天降  提示
 */
public class Vip2ShopTipBo extends BaseYJBo {
    public DataBean data;
    public static class DataBean {
        public String newShopCoinTotal; // 新的消费币总额
        public String url; // 跳转链接
    }
}
