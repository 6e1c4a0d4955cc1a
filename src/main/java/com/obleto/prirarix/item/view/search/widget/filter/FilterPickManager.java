/*
 * Process-wide registry keyed by filter type. Each type gets its own lazily created controller and
 * ParamsManager, plus optional extra report params, a saved panel title and a saved sort value.
 * Many methods just look up the controller for a type and forward to it, and controllers call back
 * here for their ParamsManager. release drops every entry for a type, so the next access starts
 * fresh.
 */
package com.obleto.prirarix.item.view.search.widget.filter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.prirarix.utils.EmptyUtils;
import com.obleto.prirarix.item.view.search.bo.SearchItemBo;
import com.obleto.prirarix.item.view.search.param.ParamsManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterPickManager {

    /**
     * Each SparseArray starts with capacity 1 and holds one entry per filter type.
     */
    public SparseArray<FilterPickController> controllers = new SparseArray<>(1);
    public SparseArray<ParamsManager> paramsManagers     = new SparseArray<>(1);
    public SparseArray<Map<String, Object>> extraParams  = new SparseArray<>(1);
    public SparseArray<String> panelTitles               = new SparseArray<>(1);
    public SparseArray<String> sortValues                = new SparseArray<>(1);

    public static FilterPickManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void handleBack(int filterType) {
        getController(filterType).onBack();
    }

    public void restoreController(int filterType) {
        getController(filterType).restoreState(false);
    }

    public View createView(int filterType, Activity activity) {
        return getController(filterType).createView(activity);
    }

    public void detachView(int filterType) {
        getController(filterType).detachView();
    }

    public String getPanelTitle(int filterType) {
        return getController(filterType).getPanelTitle();
    }

    /**
     * Creates and stores a controller on first request, so every forwarding method works for a
     * type not seen before.
     */
    public FilterPickController getController(int filterType) {
        FilterPickController controller = controllers.get(filterType);
        if (controller == null) {
            controller = new FilterPickController();
            controllers.put(filterType, controller);
        }
        return controller;
    }

    public ParamsManager getParamsManager(int filterType) {
        ParamsManager manager = paramsManagers.get(filterType);
        if (manager == null) {
            manager = new ParamsManager();
            paramsManagers.put(filterType, manager);
        }
        return manager;
    }

    /**
     * Null until putExtraParam is called for the type, and null again after clearExtraParams.
     */
    public Map<String, Object> getExtraParams(int filterType) {
        return extraParams.get(filterType);
    }

    /**
     * Returns this so calls can be chained.
     */
    public FilterPickManager putExtraParam(int filterType, String key, Object value) {
        Map<String, Object> map = extraParams.get(filterType);
        if (map == null) {
            map = new HashMap<>();
            extraParams.put(filterType, map);
        }
        map.put(key, value);
        return this;
    }

    public void clearExtraParams(int filterType) {
        extraParams.delete(filterType);
    }

    /**
     * The filters shown for a search, joined by commas for reports; "-" when none is set.
     */
    public String getFilterCondition(int filterType) {
        Map<String, String> display = getParamsManager(filterType).getDisplayParams();
        return display.isEmpty() ? "-" : TextUtils.join(",", display.values());
    }

    /**
     * Reads titles saved by savePanelTitle, not the controller's panelTitle. An absent or empty
     * title returns the text "null".
     */
    public String getPanelTitleOrDefault(int filterType) {
        String title = panelTitles.get(filterType, "null");
        return EmptyUtils.isNotEmpty(title) ? title : "null";
    }

    /**
     * Reads values stored by saveSortValue, not the controller's sortValue set through
     * setSortValue. Returns null when nothing was saved.
     */
    public String getSortValue(int filterType) {
        return sortValues.get(filterType);
    }

    public void setPanelTitle(int filterType, String title) {
        getController(filterType).setPanelTitle(title);
    }

    public void setFilterCallback(int filterType, FilterPickController.IFilterCallback callback) {
        getController(filterType).setFilterCallback(callback);
    }

    public void openFilter(Context context, int filterType) {
        getController(filterType).startFilterDialog(context, filterType);
    }

    public void showFilter(int filterType, List<SearchItemBo.FilterPanelOrder> panels) {
        getController(filterType).showFilter(filterType, panels);
    }

    public void putParams(int filterType, Map<String, String> params) {
        getParamsManager(filterType).setRequestParams(params);
    }

    public void setSortValue(int filterType, String value) {
        getController(filterType).setSortValue(value);
    }

    public void savePanelTitle(int filterType, String title) {
        panelTitles.put(filterType, title);
    }

    /**
     * A null value is ignored, so an earlier value stays.
     */
    public void saveSortValue(int filterType, String value) {
        if (value != null) {
            sortValues.put(filterType, value);
        }
    }

    public void putParam(int filterType, String key, String value) {
        getParamsManager(filterType).putRequestParam(key, value);
    }

    /**
     * Params are cleared before the controller teardown, which clears them again. getController
     * here creates a controller if none exists, and it is deleted right after.
     */
    public void release(int filterType) {
        getParamsManager(filterType).clearAll();
        getController(filterType).resetState();
        clearExtraParams(filterType);
        controllers.delete(filterType);
        paramsManagers.delete(filterType);
        panelTitles.delete(filterType);
        sortValues.delete(filterType);
    }

    /**
     * The instance is built when the holder class is first used.
     */
    public static class InstanceHolder {
        public static final FilterPickManager instance = new FilterPickManager();

        public static FilterPickManager getInstance() {
            return instance;
        }
    }
}
