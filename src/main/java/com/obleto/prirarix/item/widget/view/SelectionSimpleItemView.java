/*
 * Single line of text preceded by a small shape view filled with c_ffaeb2, inflated from
 * yj_item_simple_text; SelectionCommonItemView adds one of these per list entry.
 */
package com.obleto.prirarix.item.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.obleto.prirarix.item.R;

/**
 *文字集合
 */

public class SelectionSimpleItemView extends ConstraintLayout {


    private TextView mTextView;

    public SelectionSimpleItemView(Context context) {
        this(context, null);
    }

    public SelectionSimpleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectionSimpleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.yj_item_simple_text,this);
        initView(context);
    }


    private void initView(Context context){
        View oval = findViewById(R.id.v_oval);
        oval.setBackground(new ShapeBuilder().setShape(1).setSolidColorRes(R.color.c_ffaeb2).build());
        mTextView = (TextView) findViewById(R.id.tv_content);
    }

    public void setText(String str){
        // Empty or null text is ignored, so the line keeps whatever text it already had, which is
        // the layout's own text for a fresh view.
        if(!TextUtils.isEmpty(str)){
            if(mTextView != null){
                mTextView.setText(str);
            }
        }
    }

}
