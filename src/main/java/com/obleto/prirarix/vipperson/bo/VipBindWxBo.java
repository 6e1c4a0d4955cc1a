/*
 * Reply to a bind request whose data carries only the merge flag.
 */
package com.obleto.prirarix.vipperson.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class VipBindWxBo extends BaseYJBo {

    public DataBean data;

    public static class DataBean{
        public boolean merge; // false未合并，只绑定了，true合并了两个账号
    }
}
