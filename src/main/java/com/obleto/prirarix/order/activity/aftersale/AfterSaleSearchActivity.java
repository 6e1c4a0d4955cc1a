/*
 * Search screen that hosts one list fragment with status 0, so no page loads until a keyword
 * arrives. Each keyword from the search box is passed to the fragment's search method.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.views.SearchView;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

public class AfterSaleSearchActivity extends YJSwipeBackActivity {

    public SearchView searchView;
    public AfterSaleListFragment listFragment;

    public static AfterSaleListFragment getListFragment(AfterSaleSearchActivity activity) {
        return activity.listFragment;
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AfterSaleSearchActivity.class));
    }

    @Override
    public void initView() {
        // The lambda reads listFragment only when a keyword is submitted, so the fragment created
        // below is in place by then.
        searchView = new SearchView(this, false, keyword -> getListFragment(this).search(keyword));
        searchView.setHint(getString(R.string.yj_order_new_after_sales_search_hint));

        listFragment = AfterSaleListFragment.newInstance(0);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.container, listFragment);
        // Commits even if the activity's state was already saved; the added fragment may then be
        // lost when that state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (searchView != null) {
            searchView.showInputIfFocused();
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_aftersale_search;
    }
}
