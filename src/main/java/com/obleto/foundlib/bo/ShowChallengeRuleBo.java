/*
 * Holds a show challenge's rule text, which callers reach on the parsed response as
 * getData().getRule().
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * The rule text of a show challenge.
 */
public class ShowChallengeRuleBo extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String rule;

        public String getRule() {
            return rule;
        }
    }
}
