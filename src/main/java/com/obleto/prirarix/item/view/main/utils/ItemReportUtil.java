/*
 * Static helpers around YJPersonalizedPreference that store tab settings under a fixed prefix plus
 * a tab id. The getters build their keys from the shared currentTabId, while the savers take the
 * tab id as an argument. A read therefore only sees a write when currentTabId equals the id that
 * was saved. The class also maps tab ids "1" and "2" to fixed titles and splits lists into
 * fixed-size pieces.
 */
package com.obleto.prirarix.item.view.main.utils;

import com.obleto.prirarix.personalized.YJPersonalizedPreference;

import java.util.ArrayList;
import java.util.List;

public class ItemReportUtil {

    /**
     * While it stays empty, getters read keys made of the bare prefix, such as "tab_name_".
     */
    public static String currentTabId = "";

    public static int getHomeTabId() {
        // Uses the "HOME_tab_id_" prefix, which differs from getTabId's "tab_id_". Missing values
        // default to 0.
        return YJPersonalizedPreference.getInstance().getInt("HOME_tab_id_" + currentTabId, 0);
    }


    public static String getTabTitle(String tabId) {
        // "1" gives 精选 and "2" gives 健康. Anything else falls back to 精选. Because equals is called
        // on tabId, it must not be null.
        if (tabId.equals("1"))
            return "精选";
        else if (tabId.equals("2"))
            return "健康";

        return "精选";
    }


    public static String getTabRecommend(String tabId) {
        return YJPersonalizedPreference.getInstance().get("tab_recommend_" + tabId, "");
    }


    public static String getSubTabId() {
        return YJPersonalizedPreference.getInstance().get("sub_tab_id_" + currentTabId, "");
    }


    public static String getSubTabName() {
        return YJPersonalizedPreference.getInstance().get("sub_tab_name_" + currentTabId, "");
    }


    public static String getTabAxisTimeMark() {
        return YJPersonalizedPreference.getInstance().get("tab_axisTimeMark_" + currentTabId, "");
    }


    public static int getTabId() {
        return YJPersonalizedPreference.getInstance().getInt("tab_id_" + currentTabId, 0);
    }


    public static String getTabName() {
        return YJPersonalizedPreference.getInstance().get("tab_name_" + currentTabId, "");
    }

    public static String getTabNameById(String tabId) {
        return YJPersonalizedPreference.getInstance().get("tab_name_" + tabId, "");
    }

    public static String getCurrentTabTitle() {
        String tabTitle = "精选";
        // Same mapping as getTabTitle, applied to currentTabId. The default empty id yields 精选.
        if (currentTabId.equals("1")) {
            tabTitle = "精选";
        } else if (currentTabId.equals("2")) {
            tabTitle = "健康";
        }
        return tabTitle;
    }


    public static void saveLastSubTabId(String tabId ,String subTabId) {
        // The "last_sub_tab_id_" keys are separate from the "sub_tab_id_" keys that getSubTabId
        // reads.
        YJPersonalizedPreference.getInstance().save("last_sub_tab_id_" +  tabId, subTabId);
    }

    public static void saveLastSubTabName(String tabId, String name) {
        YJPersonalizedPreference.getInstance().save("last_sub_tab_name_" + tabId, name);
    }

    public static void saveTabRecommend(String tabId,String title) {
        YJPersonalizedPreference.getInstance().save("tab_recommend_" + tabId, title);
    }


    public static void saveSubTabId(String tabId ,String  subTabId) {
        YJPersonalizedPreference.getInstance().save("sub_tab_id_" + tabId, subTabId);
    }

    public static void saveSubTabName(String tabId, String name) {
        YJPersonalizedPreference.getInstance().save("sub_tab_name_" + tabId, name);
    }

    public static void saveTabAxisTimeMark(String tabId, String mark) {
        YJPersonalizedPreference.getInstance().save("tab_axisTimeMark_" + tabId, mark);
    }


    public static void saveTabId(String tabId,int id) {
        YJPersonalizedPreference.getInstance().saveInt("tab_id_" + tabId, id);
    }


    public static void saveTabName(String tabId,String name) {
        YJPersonalizedPreference.getInstance().save("tab_name_" + tabId, name);
    }

    /**
     * Cuts the list into consecutive pieces of at most size items, in order; the last piece holds
     * the rest.
     */
    public static <T> List<List<T>> splitList(List<T> list, int size) {
        List<List<T>> pieces = new ArrayList<>();
        // Example: 5 items with size 2 give [0,1], [2,3], [4]. Each piece is copied into its own
        // ArrayList, so it is not a view of the source list. size must be positive.
        for (int i = 0; i < list.size(); i += size) {
            pieces.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return pieces;
    }

    /** The home list is the main screen's first tab (SpecialNewFragment compares its own tab index with it). */
    public static int getHomeTabIndex() {
        return 0;
    }

    private static int activityTimesId;

    public static void setActivityTimesId(int id) {
        activityTimesId = id;
    }
}
