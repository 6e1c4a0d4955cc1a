/*
 * Reads the activity configuration held in data and answers questions about it: whether it is on,
 * the coming-soon text, the word list and the word maps. Each method checks data for null first.
 * Most return null in that case, but getRpAllWords returns an empty map.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 引流活动配置bo
 */
public class SearchRPConfig extends BaseYJBo {

    public ConfigBo data;

    //是否在活动中
    public boolean on() {
        // Counts as on only when data exists and activityRet is exactly 1; any other value,
        // including the default 0, counts as off.
        return data != null && data.activityRet == 1;
    }

    //即将开始字样
    public String getForeshow() {
        return data != null ? data.notBeginning : null;
    }

    //引流词的在活动中和未开始有序有映射集合
    public LinkedHashMap<String, String> getRpAllWords() {
        // Builds a new map on each call, putting conductMap entries in first and notBeginningMap
        // entries second. A key found in both maps keeps the later value but stays in its first
        // position; for example, {a=1} and then {a=2, b=3} gives {a=2, b=3}.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (data == null) {
            return map;
        }
        if (data.conductMap != null) {
            map.putAll(data.conductMap);
        }
        if (data.notBeginningMap != null) {
            map.putAll(data.notBeginningMap);
        }

        return map;
    }

    //话术语层投放词(未开始)
    public LinkedHashMap<String, String> getRpBeginWords() {
        // Returns the stored map itself, not a copy, so changes made to it alter data.
        return data != null ? data.notBeginningMap : null;
    }

    //话术语层投放词(活动中)
    public LinkedHashMap<String, String> getRpInWords() {
        return data != null ? data.conductMap : null;
    }

    //引流词集合
    public ArrayList<String> getRpWords() {
        return data != null ? data.activityNames : null;
    }

    public static class ConfigBo implements Serializable {
        public int activityRet;
        public LinkedHashMap<String, String> conductMap; //活动中话术层投放词
        public LinkedHashMap<String, String> notBeginningMap; //未开始话术层投放词
        public ArrayList<String> activityNames; //投放搜索词

        public String notBeginning; // 即将开始字样
    }
}
