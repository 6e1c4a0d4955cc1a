/*
 * Wraps the data for a recommendation header: the outer class holds one DataBean, which carries a
 * sales manager nickname and avatar URL, an image URL, greeting text and bottom text. Three text
 * getters replace null or empty values, the greeting and nickname with an empty string and the
 * bottom text with a fixed fallback, while the URL getters return exactly what was stored.
 */
package com.obleto.prirarix.item.model.entitys;

import android.text.TextUtils;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class RecommendHeadBo extends BaseYJBo {
    /**
     * Null until setData is called, so getData can return null.
     */
    private RecommendHeadBo.DataBean data;

    public RecommendHeadBo.DataBean getData() {
        return this.data;
    }

    public void setData(RecommendHeadBo.DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String saleManagerNickName;
        private String saleManageHeadUrl;
        private String imageUrl;
        private String bottomText;

        public String getTopGreetingWords() {
            // TextUtils.isEmpty is true for both null and "", so this getter never returns null.
            return TextUtils.isEmpty(topGreetingWords) ? "" : topGreetingWords;
        }

        public void setTopGreetingWords(String topGreetingWords) {
            this.topGreetingWords = topGreetingWords;
        }

        private String topGreetingWords;

        public String getSaleManageHeadUrl() {
            return saleManageHeadUrl;
        }

        public String getBottomText() {
            // Unlike the other text getters, an empty value here falls back to fixed default text
            // instead of "", so storing "" still yields that default.
            return TextUtils.isEmpty(bottomText) ? "每天00:00更新爆款商品": bottomText;
        }

        public String getSaleManagerNickName() {
            return TextUtils.isEmpty(saleManagerNickName) ? "": saleManagerNickName;
        }

        public void setBottomText(String bottomText) {
            this.bottomText = bottomText;
        }

        public void setSaleManagerNickName(String saleManagerNickName) {
            this.saleManagerNickName = saleManagerNickName;
        }

        public String getImageUrl() {
            return this.imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSaleManageHeadUrl(String saleManageHeadUrl) {
            this.saleManageHeadUrl = saleManageHeadUrl;
        }
    }
}
