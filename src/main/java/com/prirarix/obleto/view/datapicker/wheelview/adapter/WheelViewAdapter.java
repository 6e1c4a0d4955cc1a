package com.prirarix.obleto.view.datapicker.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 */
public interface WheelViewAdapter {

	/**
	 * 获取在给定索引个项目视图
	 */
    View getItem(int index, View convertView, ViewGroup parent);
    
    /**
     * 获取项目的数量
     */
    int getItemsCount();
    
    /**
     *获取特殊的“空”项目视图或null
     */
    View getEmptyItem(View convertView, ViewGroup parent);
    
    /**
     * 注册数据集观察者
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消注册数据集观察者
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
