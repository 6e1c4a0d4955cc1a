/*
 * Reads a cached page of TableTimeInfo entries, stored as JSON in HomeItemListDAO, and per-page
 * total counts held in memory. Both use the key format tabId_subTabId_pageNo.
 */
package com.obleto.prirarix.item.view.main.utils;

import androidx.collection.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.item.db.HomeItemListDAO;
import com.obleto.prirarix.personalized.bo.TableTimeInfo;
import com.obleto.xaop.annotation.CatchException;

import java.lang.reflect.Type;
import java.util.List;

/**
 * ItemBo的拉取，总条数和分页缓存工具
 */
public class ItemBoCacheUtil {

    /**
     * Keys use the same tabId_subTabId_pageNo format as the DAO cache.
     */
    public ArrayMap<String, Integer> totalCounts = new ArrayMap<>();
    public ArrayMap<String, Integer> pageCounts  = new ArrayMap<>();


    @CatchException
    public static List<TableTimeInfo> getItemBos(int tabId, int subTabId, int pageNo) {

        // Example: tab 1, sub tab 0, page 2 gives key "1_0_2".
        final String key = tabId + "_" + subTabId + "_" + pageNo;
        String jsonValue = HomeItemListDAO.getInstance().getValueByKey(key);
        // No cached value returns null rather than an empty list, so callers must check for null.
        if (StringUtils.isNullOrEmpty(jsonValue)) {
            return null;
        }

        //解析
        Type type = new TypeToken<List<TableTimeInfo>>() {}.getType();
        List<TableTimeInfo> result = GsonUtils.getGson().fromJson(jsonValue, type);
        return result;
    }

    @CatchException
    public int getTotalCount(int tabId, int subTabId, int pageNo) {

        if (totalCounts != null) {
            final String key = tabId + "_" + subTabId + "_" + pageNo;
            final Integer value = totalCounts.get(key);
            // A key with no stored count falls through to 0.
            if (value != null) {
                return value;
            }
        }
        return 0;
    }

}
