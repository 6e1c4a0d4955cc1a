/*
 * Plain data holder with no behavior: it extends BaseYJBo and carries its payload in data, a
 * nested bean of public string fields and one int size.
 */
package com.obleto.prirarix.personalized.view.update;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class IncrementBo extends BaseYJBo {

    public DataBean data;

    public static class DataBean {
        public String appCode;
        public String channel;
        public String createTime;
        public String diffPatch;
        public String env;
        public String lastEdit;
        public String majorMD5;
        public String majorVersion;
        public String minorVersion;
        public String name;
        public String remark;
        public int size;
        public String updateTime;
    }
}
