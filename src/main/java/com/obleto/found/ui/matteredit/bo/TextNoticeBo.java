package com.obleto.found.ui.matteredit.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * The notice shown while editing a material, with the topic it links to.
 */
public class TextNoticeBo extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String textNotice;
        private int subId;

        public String getTextNotice() {
            return textNotice;
        }

        public int getSubId() {
            return subId;
        }
    }
}
