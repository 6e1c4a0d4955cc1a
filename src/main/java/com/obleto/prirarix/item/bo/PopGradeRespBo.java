/*
 * Read-only store grade. It holds the level, score, promotion time, an icon, an A/B scheme and
 * test id, and a list of per-module scores. There are no setters, so instances keep the values
 * they were built with. ModuleScoreVo is also Serializable, so the module list can travel with the
 * grade under Java serialization whenever the list itself is serializable. Only the scheme getter
 * guards against null.
 */
package com.obleto.prirarix.item.bo;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class PopGradeRespBo implements Serializable {

    private int duringProTime;
    private String newShopIcon;
    private String storeLevel;
    private double storeScore;
    private String aBScheme;
    private List<ModuleScoreVo> moduleScoreVos;
    private String aBtestId;

    /**
     * Returns the same field as getaBtestId, and may return null.
     */
    public String getABtestId() {
        return aBtestId;
    }

    public int getDuringProTime() {
        return duringProTime;
    }

    public List<ModuleScoreVo> getModuleScoreVos() {
        // May return null, unlike getaBScheme.
        return moduleScoreVos;
    }

    public String getNewShopIcon() {
        return newShopIcon;
    }

    public String getStoreLevel() {
        return storeLevel;
    }

    public double getStoreScore() {
        return storeScore;
    }

    public String getaBScheme() {
        // TextUtils.isEmpty is true for null or a zero-length string, so callers always receive a
        // non-null scheme, with "" meaning unset.
        if (TextUtils.isEmpty(aBScheme)) {
            return "";
        }
        return aBScheme;
    }

    public String getaBtestId() {
        return aBtestId;
    }

    public static class ModuleScoreVo implements Serializable {

        private int moduleId;
        private String moduleName;
        private double moduleScore;
        private String scoreRating;
        private String storeCode;

        public int getModuleId() {
            return moduleId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public double getModuleScore() {
            return moduleScore;
        }

        public String getScoreRating() {
            return scoreRating;
        }

        public String getStoreCode() {
            return storeCode;
        }
    }

}
