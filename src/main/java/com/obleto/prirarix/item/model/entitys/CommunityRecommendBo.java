/*
 * Response of recommended items: data wraps a list of entries, each pairing an item id with an
 * integer recommendation status. getData can return null when the response has no data.
 * getRecommendBOList returns a new empty list when its list is missing, so only the outer step
 * needs a null check.
 */
package com.obleto.prirarix.item.model.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods the community recommends, each with its recommendation state.
 */
public class CommunityRecommendBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<RecommendBOListBean> recommendBOList;

        public List<RecommendBOListBean> getRecommendBOList() {
            return recommendBOList == null ? new ArrayList<RecommendBOListBean>() : recommendBOList;
        }

        public static class RecommendBOListBean {

            private int itemId;
            private int recommendStatus;

            public int getItemId() {
                return itemId;
            }

            public int getRecommendStatus() {
                return recommendStatus;
            }
        }
    }
}
