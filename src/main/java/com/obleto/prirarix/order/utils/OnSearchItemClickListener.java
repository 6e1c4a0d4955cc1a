/*
 * Click listener that stores a position and keyword at construction and forwards both to the
 * abstract onItemSelected on click, ignoring clicks whose keyword is null or empty.
 */
package com.obleto.prirarix.order.utils;

import android.view.View;

import com.prirarix.yunjicore.utils.StringUtils;

/**
 * 功能描述:搜索项点击事件的监听
 */
public abstract class OnSearchItemClickListener implements View.OnClickListener {

    public String keyword;
    public int position;

    public OnSearchItemClickListener(int position, String keyword){
        this.position = position;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        if(StringUtils.isNullOrEmpty(keyword)){
            return;
        }
        onItemSelected(keyword, position);
    }

    public abstract void onItemSelected(String keyword, int position);
}
