/*
 * Response listing brand-house categories, each an id with a name. getData returns a new empty
 * list when the response has no data, so a missing list shows up as zero categories rather than as
 * null.
 */
package com.obleto.prirarix.item.model.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories of the brand house, one tab each.
 */
public class BrandHouseCategoryBo extends BaseYJBo {

    private List<HouseCategoryBo> data;

    public List<HouseCategoryBo> getData() {
        return data == null ? new ArrayList<HouseCategoryBo>() : data;
    }

    public static class HouseCategoryBo {
        private int categoryLevelId;
        private String categoryLevelName;

        public int getCategoryLevelId() {
            return categoryLevelId;
        }

        public String getCategoryLevelName() {
            return categoryLevelName;
        }
    }
}
