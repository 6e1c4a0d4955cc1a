/*
 * A data-binding fragment that shows a store's details. It takes store_code from its arguments,
 * and in lazyLoad it creates a fragment-scoped SelfShopViewModel, gives it a context provider,
 * observes its store-detail LiveData and starts the load. Each emission rebinds the view model
 * into the layout, and onDestroy removes the observer.
 */
package com.obleto.prirarix.item.view.selfstore.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.selfshop.PopStoreDetailBo;
import com.obleto.prirarix.item.databinding.SelfShopDetailBinding;
import com.obleto.prirarix.item.view.selfstore.model.IGetContext;
import com.obleto.prirarix.item.view.selfstore.model.SelfShopViewModel;

import org.jetbrains.annotations.NotNull;

public class SelfShopDetailFragment extends BaseYJFragment implements Observer<PopStoreDetailBo> {
    public String store_code;
    public SelfShopViewModel viewModel;

    /**
     * Set in onDataBound by casting the base class binding; it is null until then.
     */
    public SelfShopDetailBinding binding14;

    public static SelfShopDetailFragment newInstance(String storeCode) {
        SelfShopDetailFragment fragment = new SelfShopDetailFragment();
        Bundle bundle = new Bundle();
        // The key is "store_code", not the "storeCode" key used by SelfShopClassifyFragment, and
        // handleArguments reads this same key.
        bundle.putString("store_code", storeCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        if (arguments != null) {
            store_code = arguments.getString("store_code");
        }
    }

    @Override
    public void initView2() {

    }

    @Override
    public void onDataBound() {
        binding14 = (SelfShopDetailBinding)binding;
    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_item_self_shop_detail_layout;
    }

    /**
     * The emitted value is ignored, and the whole view model is rebound instead.
     * executePendingBindings applies the change right away rather than on the next frame.
     */
    @Override
    public void onChanged(@Nullable PopStoreDetailBo popStoreDetailBo) {
        binding14.setViewModel(viewModel);
        binding14.executePendingBindings();
    }

    @Override
    public void lazyLoad() {
        // Scoped to this fragment, not the activity, so this view model is not shared with the
        // classify fragment's activity-scoped one.
        viewModel = ViewModelProviders.of(this).get(SelfShopViewModel.class);
        viewModel.setContextProvider(new IGetContext() {
            @NotNull
            @Override
            public Context getContext() {
                return SelfShopDetailFragment.this.context;
            }
        });

        // Only the observe call is guarded by the null check; loadStoreDetail runs either way.
        if (null != viewModel.getStoreDetailLiveData())
        viewModel.getStoreDetailLiveData().observe(this, this);

        viewModel.loadStoreDetail(store_code);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // viewModel is set only once lazyLoad has run.
        if (null != viewModel && null != viewModel.getStoreDetailLiveData())
        viewModel.getStoreDetailLiveData().removeObserver(this);
    }
}
