/*
 * Response carrying an optional warning text inside data.
 */
package com.obleto.prirarix.user.activity.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 类描述：Shop接口返回实体
 *
 */
public class ShopUpdateBo extends BaseYJBo {
    public Data data;

    /**
     * Returns warnText when data is present and an empty string otherwise; warnText itself may
     * still be null.
     */
    public String getError(){
        if (data != null){
            return data.warnText;
        }else {
            return "";
        }
    }

    public static class Data{
        String warnText;
    }
}
