/*
 * Wraps a list of LabelBo values inside a data object. Both data and the list stay null until they
 * are filled, and neither has a setter.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;
import java.util.List;

public class RecruitInviteLabelBo extends BaseYJBo {
    private DataBean data;

    public RecruitInviteLabelBo() {
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<LabelBo> list;

        public DataBean() {
        }

        public List<LabelBo> getList() {
            return list;
        }
    }
}
