/*
 * Quick-adapter base whose convert wraps the subclass's binding in a try/catch. An exception
 * thrown while binding one row is printed, and that row is left partly bound instead of crashing
 * the list.
 */
package com.obleto.prirarix.personalized.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 处理异常
 *
 */
public abstract class CommonBaseQuickAdapter<T,V extends BaseViewHolder> extends FooterHeaderQuickAdapter<T,V> {

    public CommonBaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public CommonBaseQuickAdapter(@Nullable List<T> data) {
        super(data);
        // With the data-only constructor the row layout comes from getLayoutId, which returns 0
        // unless overridden.
        mLayoutResId = getLayoutId() ;
    }

    @Override
    public void convert(V helper, T item) {
        try {
            convertItem(helper,item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public  int getLayoutId(){return 0;}
    public abstract void convertItem(V helper, T item);
}
