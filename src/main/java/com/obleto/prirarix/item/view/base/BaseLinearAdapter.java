/*
 * Base vlayout DelegateAdapter module that inflates one layout resource for every row and hands
 * each item to the subclass's convert. One constructor keeps the caller's list; the other wraps a
 * single item in a new list. replaceData likewise resets the list to a single row. Exposure and
 * rank hooks default to no exposure work, visible-only exposure and rank 0.
 */
package com.obleto.prirarix.item.view.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.view.main.common.adapter.IRankAdapter;
import com.obleto.prirarix.item.view.main.tabadapter.IExposureAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 基础LinearLayout 适配器类
 */
public abstract class BaseLinearAdapter<T> extends DelegateAdapter.Adapter<ViewHolder> implements HomeModuleType, IExposureAdapter, IRankAdapter {
    public Context context;
    public LayoutInflater inflater;
    public int layoutId;
    public LayoutHelper layoutHelper;
    /**
     * Held by reference from the list constructor; replaceData clears this same list, so the
     * caller's list changes too.
     */
    public List<T> datas;
    /**
     * Never assigned here, so getModuleViewType returns 0 unless a subclass sets it.
     */
    public int viewType;

    public BaseLinearAdapter(@NonNull Context context, @NonNull LayoutHelper layoutHelper, @NonNull List<T> datas,
                             @LayoutRes int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.layoutHelper = layoutHelper;
        this.datas = datas;
    }

    public LayoutHelper getLayoutHelper() {
        return layoutHelper;
    }

    public List<T> getDatas() {
        return datas;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a crash.
        return datas != null ? datas.size() : 0;
    }

    /**
     * Leaves exactly one row. A null list is created, a filled list is cleared, and then data is
     * added even when it is null. For example, three rows become one, followed by a full refresh.
     */
    public void replaceData(T data) {
        boolean many = false;
        if (datas == null) {
            datas = new ArrayList<>();
        } else {
            many = true;
        }
        if (many) {
            if (datas.size() > 0) {
                datas.clear();
            }
        }
        datas.add(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The adapter position is used directly as the index into datas.
        convert(holder, datas.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType gets the same layoutId; the type only reaches onViewHolderCreated.
        ViewHolder mViewHolder = ViewHolder.createViewHolder(context,parent, layoutId);
        onViewHolderCreated(parent,mViewHolder,viewType);
        return mViewHolder;
    }

    public void onViewHolderCreated(ViewGroup viewHolder,ViewHolder mViewHolder,int viewType)
    {

    }

    public abstract void convert(final ViewHolder holder, T data, final int position);

    /**
     * 如果两个模块不需要建块，直接使用默认实现即可
     *
     * @return viewType
     */
    public int getModuleViewType() {
        return this.viewType;
    }

    /**
     * Modules built on this adapter carry no rank of their own, so each reports 0.
     */
    @Override
    public int getRankPosition() {
        return 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    public void startExposure() {
    }

    /**
     * 曝光是否只有view visible 才滚动曝光 默认是
     */
    public boolean isExposeOnlyVisible() {
        return true;
    }

    /**
     * 清除曝光数据，页面滚动停止
     */
    public void clearExposure() {

    }

    public int getScreenWidth(){
        // Screen width for the adapter's context, for subclasses that size rows from it.
        return PhoneUtils.getScreenWidth(context);
    }

    public BaseLinearAdapter(@NonNull Context context, @NonNull LayoutHelper layoutHelper, T data,
                             @LayoutRes int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.layoutHelper = layoutHelper;
        boolean many = false;
        // The field is still unset while this constructor runs, so a fresh list is created here.
        if (datas == null) {
            datas = new ArrayList<>();
        } else {
            many = true;
        }
        if (many) {
            if (datas.size() > 0) {
                datas.clear();
            }
        }
        // A null item leaves the list empty, so getItemCount is 0; replaceData(null) would instead
        // add a null row.
        if (data != null) {
            datas.add(data);
        }
    }

    /** The module's place in the home module list (ModuleAdapterManager sets it). */
    public int sortType;

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}
