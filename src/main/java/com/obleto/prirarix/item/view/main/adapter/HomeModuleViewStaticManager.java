/*
 * Holds a fragment, the list of section adapters and the DelegateAdapter that shows them, so
 * callers can look up a bound section by its class or rebuild the whole list. The fragment is used
 * only to reach its module manager during refresh.
 */
package com.obleto.prirarix.item.view.main.adapter;

import androidx.fragment.app.Fragment;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.obleto.prirarix.item.comm.KotlinExtendsKt;
import com.obleto.prirarix.item.view.main.common.ModuleManagerKt;

import java.util.List;

public class HomeModuleViewStaticManager {

    public Fragment fragment;
    public List<DelegateAdapter.Adapter<?>> adapters;
    public DelegateAdapter delegateAdapter;


    public HomeModuleViewStaticManager(Fragment fragment, List<DelegateAdapter.Adapter<?>> adapters, DelegateAdapter delegateAdapter) {
        this.fragment = fragment;
        this.adapters = adapters;
        this.delegateAdapter = delegateAdapter;
    }

    /**
     * Scans the bound adapters from the last index down to 0, so when two sections share a class
     * the later one is returned. Returns null when none matches, and the unchecked cast follows
     * the isInstance test.
     */
    public <T> T findAdapter(Class<T> clazz) {
        for (int i = delegateAdapter.getAdaptersCount() - 1; i >= 0; i--) {
            DelegateAdapter.Adapter<?> adapter = delegateAdapter.findAdapterByIndex(i);
            if (clazz.isInstance(adapter)) {
                return (T) adapter;
            }
        }
        return null;
    }


    /**
     * Order matters here: the delegate is emptied and the module manager's cache cleared before
     * the stored adapters are bound again, and only then is the whole list redrawn.
     */
    public void refresh() {
        delegateAdapter.clear();
        ModuleManagerKt.getModuleManager(fragment).clearCacheModule(null);
        KotlinExtendsKt.bindAdapters(delegateAdapter, adapters);
        delegateAdapter.notifyDataSetChanged();
    }


}
