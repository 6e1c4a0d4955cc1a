/*
 * Base RecyclerView adapter that inflates rows through data binding and binds each item to one
 * binding variable. getItemView stores the row's ViewDataBinding in the view's tag, and
 * CommonDataBindingHolder reads it back. convert sets the variable, flushes pending bindings, and
 * then calls the onBind and onBindItem hooks that subclasses override. Every instance registers
 * itself with MarketEventManager in either constructor.
 */
package com.obleto.found.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obleto.found.R;
import com.obleto.prirarix.base.presenter.CompositeSubscription;
import com.obleto.prirarix.personalized.adapter.FooterHeaderQuickAdapter;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：使用databinding 封装的adapter
 */
public class DataBindingAdapter<T> extends FooterHeaderQuickAdapter<T, DataBindingAdapter.CommonDataBindingHolder> implements IMarketEventListener<MarketEventBo> {
    /**
     * Generated binding id that receives the item in each row's binding.
     */
    public int bindingVariableId;
    public CompositeSubscription subscriptions;

    public DataBindingAdapter(@LayoutRes int layoutResId, int bindingVariableId) {
        super(layoutResId, new ArrayList<T>());
        this.bindingVariableId = bindingVariableId;
        // onMarketEvent is an empty hook here, so subclasses decide what a market event does.
        MarketEventManager.getInstance().addListener(this);
    }

    public DataBindingAdapter(@LayoutRes int layoutResId, int bindingVariableId, List<T> data) {
        super(layoutResId, data);
        this.bindingVariableId = bindingVariableId;
        MarketEventManager.getInstance().addListener(this);
    }

    /**
     * 供同包类访问受保护的getRecyclerView()
     */
    public static RecyclerView recyclerViewForSmoothScroll(DataBindingAdapter adapter) {
        return adapter.getRecyclerView();
    }

    public static RecyclerView recyclerViewForScroll(DataBindingAdapter adapter) {
        return adapter.getRecyclerView();
    }

    @Override
    public void onMarketEvent(MarketEventBo event) {

    }

    /**
     * Does nothing while subscriptions is null.
     */
    public void disposeSubscriptions() {
        if (subscriptions != null) {
            subscriptions.dispose();
        }
    }

    @Override
    public View getItemView(@LayoutRes int layoutResId, ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        // A layout without a data-binding root inflates to null and falls back to plain inflation.
        // Such rows get no tag, so getBinding returns null for them.
        if (binding == null) {
            return super.getItemView(layoutResId, parent);
        }
        View view = binding.getRoot();
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
        return view;

    }

    @Override
    public void convert(CommonDataBindingHolder helper, T item) {
        try {
            ViewDataBinding binding = helper.getBinding();
            binding.setVariable(bindingVariableId, item);
            // Runs the binding now so the views hold the new item before the hooks run.
            binding.executePendingBindings();
            // The hook receives the data index, which is the adapter position minus the header
            // rows.
            onBind(binding, item, helper.getAdapterPosition() - getHeaderLayoutCount());
            onBindItem(helper, item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBind(ViewDataBinding binding, T item, int position) {

    }

    public void onBindItem(CommonDataBindingHolder helper, T item) {

    }


    public static class CommonDataBindingHolder extends BaseViewHolder {

        public CommonDataBindingHolder(View view) {
            super(view);
        }

        public ViewDataBinding getBinding() {
            return (ViewDataBinding) itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
        }
    }

}
