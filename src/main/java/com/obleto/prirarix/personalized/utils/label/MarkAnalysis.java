/*
 * Response body holding a list of per-item mark records, each with an item id, an image mark and
 * that item's label rules.
 */
package com.obleto.prirarix.personalized.utils.label;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

public class MarkAnalysis extends BaseYJBo {
    public List<MarkBo> data;

    /**
     * Returns the field as is, so it may be null.
     */
    public List<MarkBo> getData() {
        return data;
    }

    public class MarkBo {

        private String imageMark;  //图片更新标示

        private int itemId; //商品id

        private List<LabelRuleBo> itemLabelMarkingResponses; //商品角标数据

        public String getImageMark() {
            return imageMark;
        }

        public int getItemId() {
            return itemId;
        }

        public List<LabelRuleBo> getItemLabelMarkingResponses() {
            // A null list yields a fresh empty one that is not stored, so callers can iterate
            // without a null check.
            return itemLabelMarkingResponses != null ? itemLabelMarkingResponses : new ArrayList<>();
        }
    }

}
