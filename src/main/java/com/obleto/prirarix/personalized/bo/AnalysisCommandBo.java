/*
 * Response whose public data field holds a link, a help status code and two tip texts.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class AnalysisCommandBo extends BaseYJBo {
    public DataBean data;

    public static class DataBean {
        public String link;
        public int helpStatus;
        public String firstTip;
        public String secondTip;

    }
}
