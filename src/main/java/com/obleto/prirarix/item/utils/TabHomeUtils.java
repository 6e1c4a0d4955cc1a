/*
 * Helpers for home tabs: getTabPage fetches a page config by position and shortens its tab text,
 * and getTabWidth maps a title's length to a width value.
 */
package com.obleto.prirarix.item.utils;

import android.text.TextUtils;

import com.obleto.prirarix.personalized.bo.PageConfigBo;

import java.util.List;

public class TabHomeUtils {

    public static PageConfigBo.PageBo getTabPage(List<PageConfigBo.PageBo> list, int index) {
        // Returns null for a null list or for an index at or past the end. Longer tab text is cut
        // to its first 4 characters on the stored object itself, so later reads see the shortened
        // text.
        if (list != null && list.size() > index) {
            PageConfigBo.PageBo pageBo = list.get(index);
            if (!TextUtils.isEmpty(pageBo.getTabText())) {
                if (pageBo.getTabText().length() > 4) {
                    pageBo.setTabText(pageBo.getTabText().substring(0, 4));
                }
            }
            return pageBo;
        }
        return null;
    }

    public static int getTabWidth(String title) {
        // Up to 2 characters gives 56, then 24 + 16 per character, so 3 gives 72 and 4 gives 88;
        // anything longer stays at 88.
        if (title.length() <= 2) {
            return 56;
        } else if (title.length() <= 4) {
            return 24 + 16 * title.length();
        } else {
            return 88;
        }
    }
}
