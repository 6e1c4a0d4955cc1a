/*
 * Holds the parameter state of one search. It keeps a request map sent with queries and a display
 * map for showing choices. It also keeps per-key value lists for multi-select filters, the flat
 * filter list with its panel grouping, and the selected filters. Most setters write the request
 * and display maps together, while setRequestParam and putRequestParam touch only the request map.
 * A multi-select change updates multiParams first, then writes the comma-joined string to both
 * maps, or removes the key once nothing is left. buildFilterPanelOrders groups flat filters into
 * panels, and buildFilterItems flattens panels back into filterItems.
 */
package com.obleto.prirarix.item.view.search.param;

import android.text.TextUtils;

import com.prirarix.utils.EmptyUtils;
import com.obleto.prirarix.item.view.search.bo.FilterBo;
import com.obleto.prirarix.item.view.search.bo.SearchItemBo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParamsManager implements IParamsManager {

    public final Map<String, String> requestParams = new HashMap<>();
    public final Map<String, String> displayParams = new HashMap<>();
    public final Map<String, List<String>> multiParams = new HashMap<>();
    public final List<FilterBo> filterItems = new ArrayList<>();
    public final List<SearchItemBo.FilterPanelOrder> filterPanelOrders = new ArrayList<>();
    /**
     * Stays null until addSelectedFilter creates it, and clearSelected sets it back to null, so
     * getSelectedFilters can return null.
     */
    public List<FilterBo> selectedFilters = null;

    /**
     * 加入或移除参数
     */
    public void putOrRemove(Map<String, String> map, boolean isAdd, String key, String value) {
        // Adding replaces any earlier value for the key; removing drops the key whatever its
        // current value.
        if (isAdd) {
            map.put(key, value);
        } else {
            map.remove(key);
        }
    }

    /**
     * Keeps the request and display maps in step for the same key.
     */
    public void setParam(boolean isAdd, String key, String value) {
        putOrRemove(requestParams, isAdd, key, value);
        putOrRemove(displayParams, isAdd, key, value);
    }

    /**
     * 加入参数，或只在值相同时移除参数
     */
    public void putOrRemoveExact(Map<String, String> map, boolean isAdd, String key, String value) {
        // Unlike putOrRemove, removal happens only when the stored value equals the given one.
        // With size=M stored, a removal for size=L leaves the entry alone.
        if (isAdd) {
            map.put(key, value);
        } else if (TextUtils.equals(map.get(key), value)) {
            map.remove(key);
        }
    }

    public void setExactParam(boolean isAdd, String key, String value) {
        putOrRemoveExact(requestParams, isAdd, key, value);
        putOrRemoveExact(displayParams, isAdd, key, value);
    }

    public void setRequestParam(boolean isAdd, String key, String value) {
        putOrRemove(requestParams, isAdd, key, value);
    }

    /**
     * 对一个filter多选的情况的处理
     *
     * @param isAdd 加入参数还是排除参数
     * @param key   参数的key
     * @param value 单个value的值
     */
    public void setMultiValueParam(boolean isAdd, String key, String value) {
        // Example: adding a, then b, under brand gives [a, b] and writes "a,b". Removing a leaves
        // "b". Removing b leaves an empty list, so the key is dropped from both maps. Adding a
        // value that is already in the list changes nothing.
        List<String> list = multiParams.get(key);
        if (isAdd) {
            if (list != null) {
                if (!list.contains(value)) {
                    list.add(value);
                }
            } else {
                List<String> newList = new ArrayList<>();
                newList.add(value);
                multiParams.put(key, newList);
            }
        } else if (list != null && list.contains(value)) {
            int position = list.indexOf(value);
            if (position >= 0 && position < list.size()) {
                list.remove(position);
            }
        }
        // joinMultiValues gives "" for an emptied list and null for an unknown key; both make
        // isAdd false, so the key is removed rather than stored empty.
        String joinedValue = joinMultiValues(key);
        setParam(!TextUtils.isEmpty(joinedValue), key, joinedValue);
    }

    /**
     * 清除所有参数
     */
    public void clearAll() {
        // Keeps filterItems and filterPanelOrders. selectedFilters is emptied but stays non-null,
        // unlike clearSelected, which nulls it.
        clearMulti();
        requestParams.clear();
        displayParams.clear();
        if (selectedFilters != null) {
            selectedFilters.clear();
        }
    }

    /**
     * 清除所有多选参数
     */
    public void clearMulti() {
        // Only the value lists go; their joined strings stay in the request and display maps until
        // overwritten.
        multiParams.clear();
    }

    /**
     * 清除所有已选的筛选项
     */
    public void clearSelected() {
        if (selectedFilters != null) {
            selectedFilters.clear();
        }
        selectedFilters = null;
    }

    public Map<String, String> getDisplayParams() {
        return displayParams;
    }

    public List<FilterBo> getFilterItems() {
        return filterItems;
    }

    public Map<String, String> getRequestParams() {
        // Reading the request map writes lookStock=2 into it when the key is absent, so this
        // getter changes state, and a cleared map gets the entry back on the next read.
        if (!requestParams.containsKey("lookStock")) {
            requestParams.put("lookStock", "2");
        }
        return requestParams;
    }

    /**
     * 把多选的值用逗号拼接
     */
    public String joinMultiValues(String key) {
        // Values are joined in insertion order with no escaping: [x, y, z] becomes "x,y,z".
        if (multiParams.containsKey(key)) {
            List<String> list = multiParams.get(key);
            if (list != null) {
                StringBuilder builder = new StringBuilder();
                boolean isFirst = true;
                for (String value : list) {
                    if (!isFirst) {
                        builder.append(",");
                    }
                    builder.append(value);
                    isFirst = false;
                }
                return builder.toString();
            }
        }
        return null;
    }

    public List<SearchItemBo.FilterPanelOrder> getFilterPanelOrders() {
        return filterPanelOrders;
    }

    public String getDisplayValueOrDash(String key) {
        String value = displayParams.get(key);
        // A missing, null or empty value is shown as "-".
        return EmptyUtils.isEmpty(value) ? "-" : value;
    }

    public List<FilterBo> getSelectedFilters() {
        return selectedFilters;
    }

    public boolean isDisplayParamsEmpty() {
        return displayParams.isEmpty();
    }

    public void putRequestParam(String key, String value) {
        setRequestParam(true, key, value);
    }

    public void buildFilterItems(List<SearchItemBo.FilterPanelOrder> orders) {
        // Rebuilds from scratch: null or empty orders leave the list empty, and panels whose item
        // lists are null or empty add nothing.
        if (!filterItems.isEmpty()) {
            filterItems.clear();
        }
        if (EmptyUtils.isNotEmpty(orders)) {
            for (SearchItemBo.FilterPanelOrder order : orders) {
                if (EmptyUtils.isNotEmpty(order.getFilterPanelMenuHoleVos())) {
                    filterItems.addAll(order.getFilterPanelMenuHoleVos());
                }
            }
        }
    }

    public void setRequestParams(Map<String, String> map) {
        // A null or empty map is ignored and keeps the current params; otherwise the whole request
        // map is replaced, which drops a lookStock default that was added earlier.
        if (map != null && !map.isEmpty()) {
            if (!requestParams.isEmpty()) {
                requestParams.clear();
            }
            requestParams.putAll(map);
        }
    }

    /**
     * section 为 1 的筛选项合并到同一个分组，其余每项单独一组
     */
    public void buildFilterPanelOrders(List<FilterBo> filterBos) {
        // Example: filters with sections [1, 2, 1, 3] named A, B, C, D give panels [A, C], [B],
        // [D]. The shared section-1 panel sits where its first item appeared and takes that item's
        // menu name.
        if (!filterPanelOrders.isEmpty()) {
            filterPanelOrders.clear();
        }
        if (EmptyUtils.isNotEmpty(filterBos)) {
            ArrayList<FilterBo> multiVoBos = null;
            for (FilterBo vo : filterBos) {
                if (vo.getSection() == 1) {
                    if (multiVoBos == null) {
                        SearchItemBo.FilterPanelOrder order = new SearchItemBo.FilterPanelOrder();
                        order.setSectionNum(vo.getSection());
                        order.setSectionName(vo.getMenuName());
                        multiVoBos = new ArrayList<>();
                        order.setFilterPanelMenuHoleVos(multiVoBos);
                        filterPanelOrders.add(order);
                    }
                    multiVoBos.add(vo);
                    continue;
                }
                SearchItemBo.FilterPanelOrder order = new SearchItemBo.FilterPanelOrder();
                order.setSectionNum(vo.getSection());
                order.setSectionName(vo.getMenuName());
                ArrayList<FilterBo> voBos = new ArrayList<>();
                voBos.add(vo);
                order.setFilterPanelMenuHoleVos(voBos);
                filterPanelOrders.add(order);
            }
        }
    }

    public void addSelectedFilter(FilterBo filterBo) {
        if (selectedFilters == null) {
            // Starts with room for one item; duplicates are not filtered out.
            selectedFilters = new ArrayList<>(1);
        }
        selectedFilters.add(filterBo);
    }
}
