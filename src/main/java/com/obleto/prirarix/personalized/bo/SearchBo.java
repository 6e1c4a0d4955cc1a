/*
 * data is a list of DataBean entries, and each entry holds one search word in content. The list
 * and each entry's word can both be replaced through setters.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;
import java.util.List;

/**
 * The search history: the words searched before, newest first.
 */
public class SearchBo extends BaseYJBo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String content;

        public DataBean() {
        }

        /**
         * Builds an entry straight from a word, so a new search can be added to the list without a
         * separate setContent call.
         */
        public DataBean(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
