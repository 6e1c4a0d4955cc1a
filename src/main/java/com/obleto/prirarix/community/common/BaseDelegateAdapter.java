/*
 * Adapts a typed list to one vlayout DelegateAdapter section. The item count comes from the list,
 * each row is inflated from the single layout resource through ViewHolder.createViewHolder, and
 * binding is passed to the subclass's convert with the item at that position. The LayoutHelper
 * given to the constructor is what the section reports as its layout.
 */
package com.obleto.prirarix.community.common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * @Description 兼容DelegateAdapter
 */
public abstract class BaseDelegateAdapter<T> extends DelegateAdapter.Adapter<ViewHolder>{

	public Activity activity;
	public List<T> datas;
	/**
	 * Count reported while datas is null; at its default of 0 a null list makes the section empty,
	 * and onBindViewHolder then skips convert.
	 */
	public int defaultItemCount = 0;

	public int layoutId;

	public LayoutHelper layoutHelper;
	public LayoutInflater inflater;
	

	public BaseDelegateAdapter(Activity activity, LayoutHelper layoutHelper, List<T> datas,
							   @LayoutRes int layoutId) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(this.activity);
		this.layoutId = layoutId;
		this.layoutHelper = layoutHelper;
		this.datas = datas;
	}

	@Override
	public int getItemCount() {
		if (datas != null) {
			return datas.size();
		} else {
			return defaultItemCount;
		}
	}

	@Override
	public LayoutHelper onCreateLayoutHelper() {
		return layoutHelper;
	}

	public void setDatas(List<T> datas) {
		// Replaces the list that later count and bind calls read.
		this.datas = datas;
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		if(datas != null){
			convert(holder, datas.get(position), position);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return ViewHolder.createViewHolder(activity, parent, layoutId);
	}

	public abstract void convert(ViewHolder helper, T t, int posotion);

}
