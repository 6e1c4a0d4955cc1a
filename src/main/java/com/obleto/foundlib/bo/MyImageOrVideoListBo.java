package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;

import java.util.List;

/**
 * A user's own (or another user's) pictures or videos, one page, with how many are selected.
 */
public class MyImageOrVideoListBo extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int selectedCount;
        private List<UserTextBo> userTextBos;

        public int getSelectedCount() {
            return selectedCount;
        }

        public List<UserTextBo> getUserTextBos() {
            return userTextBos;
        }
    }
}
