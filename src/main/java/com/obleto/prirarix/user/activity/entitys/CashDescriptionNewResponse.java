/*
 * Holds a list of CashQA entries and hands it out through a getter that never returns null.
 */
package com.obleto.prirarix.user.activity.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

public class CashDescriptionNewResponse extends BaseYJBo {

    private List<CashQA> problems;

    public List<CashQA> getProblems() {
        // Creates an empty list on the first read and keeps it, so callers can add to the returned
        // list.
        if (this.problems == null) {
            this.problems = new ArrayList<>();
        }
        return this.problems;
    }
}
