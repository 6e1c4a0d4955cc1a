/*
 * Response holding three separately typed search-page sections (hot keys, popular entries and
 * topics). Each section is set on its own and returned exactly as stored.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class SearchHomeResponse extends BaseYJBo {

    private HotKeyForSearchResponse hotKeyList;//热门关键字列表
    private PopularListForSearchResponse popularList;//热门列表
    private HotTopicListForSearchResponse topicList;//热门话题关键字

    /**
     * Each getter returns the stored reference, so a section that was never set reads as null, and
     * callers must check it before use.
     */
    public HotKeyForSearchResponse getHotKeyList() {
        return hotKeyList;
    }

    public PopularListForSearchResponse getPopularList() {
        return popularList;
    }

    public HotTopicListForSearchResponse getTopicList() {
        return topicList;
    }

    public void setHotKeyList(HotKeyForSearchResponse hotKeyList) {
        this.hotKeyList = hotKeyList;
    }

    public void setPopularList(PopularListForSearchResponse popularList) {
        this.popularList = popularList;
    }

    public void setTopicList(HotTopicListForSearchResponse topicList) {
        this.topicList = topicList;
    }
}
