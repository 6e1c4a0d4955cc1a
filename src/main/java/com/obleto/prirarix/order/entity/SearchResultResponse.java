/*
 * Deserialized page of help-center search hits: data holds this page's questions, and total is the
 * count across all pages.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 帮助中心的问题搜索结果: one page of questions and how many there are in all.
 */
public class SearchResultResponse extends BaseYJBo {
    private List<SearchResultBean> data;
    private int total;

    public List<SearchResultBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public static class SearchResultBean {
        private String title;
        /**
         * Key of the question's knowledge entry, as opposed to the title shown for it.
         */
        private int knowledgeMasterId;

        public String getTitle() {
            return title;
        }

        public int getKnowledgeMasterId() {
            return knowledgeMasterId;
        }
    }
}
