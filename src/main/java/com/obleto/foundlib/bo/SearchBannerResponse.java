package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * The banner of the search page: its image and where a tap goes (adType 4 an outside link, 3 a
 * special topic by id).
 */
public class SearchBannerResponse extends BaseYJBo {
    private SearchBannerBo data;

    public SearchBannerBo getData() {
        return data;
    }

    public static class SearchBannerBo {
        private String adImg;
        private int adType;
        private int adTypeId;
        private String externalUrl;

        public String getAdImg() {
            return adImg;
        }

        public int getAdType() {
            return adType;
        }

        public int getAdTypeId() {
            return adTypeId;
        }

        public String getExternalUrl() {
            return externalUrl;
        }
    }
}
