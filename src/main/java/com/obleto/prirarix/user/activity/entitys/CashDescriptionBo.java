/*
 * Response holding a list of tip entries, each a pair of ask and questions strings.
 */
package com.obleto.prirarix.user.activity.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class CashDescriptionBo extends BaseYJBo {

    private List<DataBean> tips;

    public List<DataBean> getTips() {
        // Unlike the list getters in the sibling responses, this one returns null when no tips
        // were set.
        return tips;
    }

    public static class DataBean {
        private String ask;
        private String questions;

        public String getAsk() {
            return ask;
        }

        public String getQuestions() {
            return questions;
        }

    }
}
