/*
 * Base activity that reports a page view through ReportNewUtils each time the screen resumes,
 * unless a subclass turns reporting off by overriding shouldReportPage.
 */
package com.obleto.prirarix.personalized.base;

import android.text.TextUtils;

import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.report.behavior.tools.ReportNewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity的基类
 */
public abstract class BaseBizActivity extends BaseYJActivity {

    public Map<String, Object> pageParams = new HashMap<>();

    public boolean shouldReportPage() {
        return true;
    }

    public final void reportDefaultPage() {
        String pageName = getPageName();
        // An empty page name falls back to the default id, so this method always sends a report.
        ReportNewUtils.trackLegacy(TextUtils.isEmpty(pageName) ? "page-10000" : pageName);
    }

    @Deprecated
    public String getPageName() {
        return "page-10000";
    }

    /** The screen's report page id; screens that set none keep their page name. */
    protected String getPageId() {
        return getPageName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing empty ids sends every resume down the default page-name report in pageLoad.
        pageLoad("", "", pageParams);
    }

    public void pageLoad(String pageId, String areaId, Map<String, Object> params) {
        if (shouldReportPage()) {
            // The event with parameters is sent only when both ids are non-empty, and otherwise
            // the default page report is used.
            if (!TextUtils.isEmpty(pageId) && !TextUtils.isEmpty(areaId)) {
                ReportNewUtils.trackWithParams(pageId, areaId, params);
            } else {
                reportDefaultPage();
            }
        }
    }
}
