package com.obleto.prirarix.item.view.main.utils;

import android.util.Pair;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.obleto.prirarix.item.view.main.adapter.AbstractNewPeopleAdapter;
import com.obleto.prirarix.item.view.main.adapter.ModuleAdapterManager;
import com.obleto.report.behavior.news.YjReportEvent;

/**
 * The home list's new-people area, reported as seen once each time it comes into view while the
 * list is shown; leaving the view (or the list being hidden) lets it be reported again.
 */
public class NewPeopleAreaExposureUtil {
    private final ModuleAdapterManager moduleAdapterManager;
    private final RecyclerView recyclerView;
    private final DelegateAdapter delegateAdapter;
    private boolean reported;

    public NewPeopleAreaExposureUtil(ModuleAdapterManager moduleAdapterManager, RecyclerView recyclerView, DelegateAdapter delegateAdapter) {
        this.moduleAdapterManager = moduleAdapterManager;
        this.recyclerView = recyclerView;
        this.delegateAdapter = delegateAdapter;
    }

    /**
     * first and last are the list's visible positions.
     */
    public void report(int first, int last, boolean isVisibleToUser) {
        AbstractNewPeopleAdapter adapter = moduleAdapterManager != null ? moduleAdapterManager.getNewPeopleAdapter() : null;
        boolean shown = false;
        if (isVisibleToUser && adapter != null && recyclerView != null && delegateAdapter != null && first >= 0) {
            for (int i = first; i <= last && i < delegateAdapter.getItemCount(); i++) {
                Pair pair = delegateAdapter.findAdapterByPosition(i);
                if (pair != null && pair.second == adapter) {
                    shown = true;
                    break;
                }
            }
        }
        if (shown && !reported) {
            YjReportEvent.exposure().withPageId("10001").withModuleName("新人专区").send();
        }
        reported = shown;
    }
}
