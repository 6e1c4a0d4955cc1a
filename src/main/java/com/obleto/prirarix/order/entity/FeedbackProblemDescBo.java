/*
 * Holds a list of field descriptions, each giving an int fieldCode, a fieldName text and two int
 * settings, options and wordType. The class stores these as given and does not map the ints to any
 * meaning.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class FeedbackProblemDescBo extends BaseYJBo {

    private List<FeedbackProblemDescData> data;

    public List<FeedbackProblemDescData> getData() {
        return data;
    }

    public void setData(List<FeedbackProblemDescData> data) {
        this.data = data;
    }

    public static class FeedbackProblemDescData {

        private int fieldCode;
        private String fieldName;
        /**
         * An int, not a list. When unset it reads as 0, like fieldCode and wordType.
         */
        private int options;
        private int wordType;

        public int getFieldCode() {
            return fieldCode;
        }

        public String getFieldName() {
            return fieldName;
        }

        public int getOptions() {
            return options;
        }

        public int getWordType() {
            return wordType;
        }

        public void setFieldCode(int fieldCode) {
            this.fieldCode = fieldCode;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public void setOptions(int options) {
            this.options = options;
        }

        public void setWordType(int wordType) {
            this.wordType = wordType;
        }

    }
}
