package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * The page an H5 scheme link leads to.
 */
public class ObletoH5SkipUrl extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String skipUlr;

        public String getSkipUlr() {
            return skipUlr;
        }
    }
}
