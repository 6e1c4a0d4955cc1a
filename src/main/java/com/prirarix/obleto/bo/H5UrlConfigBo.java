/*
 * Holds a response whose data carries a list of H5 path entries, each a plain key string paired
 * with a value string; no lookup by key is done here.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * des:h5Path配置的key
 */
public class H5UrlConfigBo extends BaseYJBo {
    public H5UrlPathBoList data;


    public static class H5UrlPathBoList{
        public List<H5UrlPathBo> h5UrlPathVoList;
    }

    public static class H5UrlPathBo {
        public String h5UrlKey;
        public String h5UrlValue;

    }
}
