/*
 * Hosts the apply-for-after-sale list screen. initView sets up the title and a search box, stores
 * a submitting flag and each search term in an activity-scoped AfterSaleViewModel, and places
 * ApplyAfterSaleListFragment in the container. Activity results are passed on to that fragment by
 * hand.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.aftersale.model.AfterSaleViewModel;
import com.obleto.prirarix.order.activity.analysis.AfterSaleAnalysis;
import com.obleto.prirarix.order.views.SearchView;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Map;

/**
 * 功能说明：售后列表
 */
@Route(path = "/order/applyaftersalelist")
public class ApplyAfterSaleListActivity extends YJSwipeBackActivity {

    /**
     * Kept so that onActivityResult can forward results to this fragment.
     */
    public Fragment listFragment;

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_apply_aftersale_list;
    }

    /**
     * isSubmitting is stored under the "fromSearch" key that initView reads. When the screen opens
     * without that extra, for example through the route, the flag defaults to false.
     */
    public static void launch(Activity activity, boolean isSubmitting){
        Intent intent=new Intent(activity, ApplyAfterSaleListActivity.class);
        intent.putExtra("fromSearch",isSubmitting);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        NewTitleView titleView= new NewTitleView(this, "申请售后", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                AfterSaleAnalysis.trackEvent("20478");
                finish();
            }
        });

        // The ViewModel is scoped to this activity. Any caller that asks for it with this activity
        // as owner gets the same instance, and it survives configuration changes.
        final AfterSaleViewModel viewModel = ViewModelProviders.of(this).get(AfterSaleViewModel.class);
        viewModel.setSubmitting(getIntent().getBooleanExtra("fromSearch",false));

        // Each submitted search records an event, stores the text, and also posts the same string
        // through getToastMessage.
        SearchView searchView=new SearchView(this, false, new Consumer<String>() {
            @Override
            public void accept(String search){
                AfterSaleAnalysis.trackEvent("20479");
                viewModel.setText(search);
                viewModel.getToastMessage().setValue(search);
            }
        });
        searchView.setHint(getString(R.string.yj_order_apply_after_sales_search_hint));
        searchView.setInputBackground(R.color.color_f0f0f0);

        listFragment = new ApplyAfterSaleListFragment();
        // commitAllowingStateLoss lets the replacement go through even after state has been saved,
        // at the cost of the transaction possibly not being restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, listFragment).commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is skipped while no fragment has been created yet.
        if(listFragment != null){
            listFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void pageLoad(String fromPageId, String pageId, Map<String, Object> params) {
        if(shouldReportPage()){
            AfterSaleAnalysis.trackPageLoad("page-80006",params);
        }
    }
}
