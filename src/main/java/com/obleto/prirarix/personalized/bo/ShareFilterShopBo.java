/*
 * Wraps one ShareFilterShop, a share content string and a share title string, as the data of a
 * BaseYJBo response; callers read them through getData().getShareContent() and getShareTile().
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ShareFilterShopBo extends BaseYJBo {

    private ShareFilterShop data;

    public ShareFilterShop getData() {
        return data;
    }

    public void setData(ShareFilterShop data) {
        this.data = data;
    }

    /**
     * getData returns null until setData is called.
     */
    public static class ShareFilterShop {

        private String shareContent;
        private String shareTile;

        public String getShareContent() {
            return shareContent;
        }

        public String getShareTile() {
            return shareTile;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public void setShareTile(String shareTile) {
            this.shareTile = shareTile;
        }
    }
}
