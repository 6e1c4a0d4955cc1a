/*
 * Holds the unfinished transactions that block cancellation; data is typed as Object, so readers
 * must inspect or cast it themselves.
 */
package com.obleto.prirarix.user.activity.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 类描述：注销账号未完成交易
 */
public class LogoutUserDetailsBo extends BaseYJBo {

    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
