/*
 * A response holding one public data object whose type, amount and unlockText fields are read and
 * written directly, with no accessors or checks.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class IndexPageInfoForAppBo extends BaseYJBo{

    public IndexPageInfoForAppData data;

    public static class IndexPageInfoForAppData {
        /**
         * 类型
         */
        public int type;

        /**
         * 预计佣金
         */
        public double amount;

        /**
         * 解锁文案
         */
        public String unlockText;
    }
}
