/*
 * Holds the feedback options for an after-sale review: a data block with two lists of id and title
 * options, one negative and one positive. Both lists use the NegativeOption type, so each positive
 * choice is also a NegativeOption instance.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class AfterSalesCommentBo extends BaseYJBo{

    private AfterCommentData data;

    public AfterCommentData getData() {
        return data;
    }

    public void setData(AfterCommentData data) {
        this.data = data;
    }

    public static class AfterCommentData{
        private List<NegativeOption>  negativeOption;
        private List<NegativeOption>  positiveOption;

        public List<NegativeOption> getNegativeOption() {
            return negativeOption;
        }

        public List<NegativeOption> getPositiveOption() {
            return positiveOption;
        }

        public void setNegativeOption(
                List<NegativeOption> negativeOption) {
            this.negativeOption = negativeOption;
        }

        public void setPositiveOption(
                List<NegativeOption> positiveOption) {
            this.positiveOption = positiveOption;
        }

        /**
         * An option with an int id and a title, each with a getter and a setter; ids are not
         * checked for uniqueness within a list or across the two.
         */
        public static class NegativeOption{
            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
