/*
 * Bundles a video search result and a user list into one object, each set separately. Unlike its
 * sibling classes it has no data field, and either part may be null if it was never set.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class SyntheticalListResponse extends BaseYJBo {

    private SearchGoodsVideoResponse searchVideoResponse;
    private FoundUserListBo userListBo;


    public SearchGoodsVideoResponse getSearchVideoResponse() {
        return searchVideoResponse;
    }

    public FoundUserListBo getUserListBo() {
        return userListBo;
    }

    public void setSearchVideoResponse(SearchGoodsVideoResponse searchVideoResponse) {
        this.searchVideoResponse = searchVideoResponse;
    }

    public void setUserListBo(FoundUserListBo userListBo) {
        this.userListBo = userListBo;
    }
}
