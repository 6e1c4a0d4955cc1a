/*
 * Shows one block of text inflated from yj_item_selelction_common_item: a title, one
 * SelectionSimpleItemView line per list string, an optional description, and an end text with a
 * divider that showEnd reveals.
 */
package com.obleto.prirarix.item.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.OfficerIdentityBo;

import java.util.List;

/**
 * 常规文案展示
 */

public class SelectionCommonItemView extends LinearLayout {

    private TextView mTextView;

    private LinearLayout mContent;

    private TextView mTvDesc;

    private View line;

    private TextView mTvEnd;

    public SelectionCommonItemView(Context context) {
        this(context, null);
    }

    public SelectionCommonItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectionCommonItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this view itself, so the ids looked up in initView are found as its
        // descendants.
        LayoutInflater.from(context).inflate(R.layout.yj_item_selelction_common_item,this);
        initView(context);
    }

    private void initView(Context context){
        mTextView = (TextView) findViewById(R.id.tv_name);
        mContent = (LinearLayout) findViewById(R.id.ll_content);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        line = findViewById(R.id.line);
        mTvEnd = (TextView) findViewById(R.id.tv_end);
    }


    private void setDesc(String desc){
        // Empty or null text hides the description with GONE, so it takes no space.
        if(!TextUtils.isEmpty(desc)){
            mTvDesc.setVisibility(VISIBLE);
            mTvDesc.setText(desc);
        }else{
            mTvDesc.setVisibility(GONE);
        }
    }



    /**
     * 功能介绍：填充数据
     */
    public void fillData(OfficerIdentityBo.ApplySucItem applySucItem) {
        // A null item leaves every view as it was.
        if(applySucItem != null){
            setTitleText(applySucItem.title);
            setContent(applySucItem.list);
            setDesc(applySucItem.dutyText);
        }
    }


    /**
     * Appends one line per string without clearing earlier ones, so calling this twice shows both
     * lists; null or empty lists add nothing.
     */
    public void setContent(List<String> strings){
        if(!CollectionUtils.isEmpty(strings)){
            for (String str:strings) {
                SelectionSimpleItemView textView = new SelectionSimpleItemView(getContext());
                textView.setText(str);
                mContent.addView(textView);
            }
        }
    }



    public void setTitleText(String titleStr){
        // Empty or null titles leave the current title text in place.
        if(!TextUtils.isEmpty(titleStr)){
            if(mTextView != null) {
                mTextView.setText(titleStr);
            }
        }
    }


    /**
     * 功能介绍：显示底部的结束
     */
    public void showEnd(){
        // Nothing in this class hides the end text and divider again once they are shown.
        if(mTvEnd != null) {
            mTvEnd.setVisibility(VISIBLE);
        }

        if(line != null){
            line.setVisibility(VISIBLE);
        }
    }

}
