/*
 * Inflates the items_buy layout with a buy button and a sell button and binds throttled click
 * listeners to each. setSellverStyle shows both buttons, styles the sell one with a white label on
 * a red rounded background, and relabels the buy button with the send_material string.
 */
package com.obleto.prirarix.item.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.obleto.prirarix.item.R;

public class ItemViewBuy extends FrameLayout {
    private TextView tv_buy;

    private TextView tv_sell;
    public ItemViewBuy(@NonNull Context context) {
        this(context,null);
    }

    public ItemViewBuy(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ItemViewBuy(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // Attaching to this frame makes the inflated views children of it, which lets findViewById
        // locate the two buttons.
        LayoutInflater.from(context).inflate(R.layout.items_buy, this, true);
        tv_buy =  findViewById(R.id.tv_buy);
        tv_sell =  findViewById(R.id.tv_sell);
    }

    /**
     * 给购买按钮设置点击事件
     */
    public void setBuyOnclick(View.OnClickListener listener) {
        if (null != tv_buy) {
            // Clicks go through bindThrottledClick, so rapid repeated taps are throttled rather
            // than delivered one by one.
            ViewModifyUtils.bindThrottledClick(tv_buy, listener);
        }
    }

    public void setSellOnclick(View.OnClickListener listener) {
        if (null != tv_sell) {
            ViewModifyUtils.bindThrottledClick(tv_sell, listener);
        }
    }

    /**
     * 显示两个按钮并设置卖出按钮样式
     */
    public void setSellverStyle() {
        if (null != tv_buy && null != tv_sell) {
            UIUtil.setViewVisibility(tv_buy, UIUtil.ViewState.VISIBLE);
            UIUtil.setViewVisibility(tv_sell, UIUtil.ViewState.VISIBLE);
            // The style is applied before the explicit white color, because setTextAppearance can
            // replace the text color and the later call overrides it.
            tv_sell.setTextAppearance(getContext(), R.style.tv_buy2);
            tv_sell.setTextColor(Cxt.getColor(R.color.white));
            tv_sell.setText(R.string.sell);
            tv_sell.setBackgroundResource(R.drawable.bg_d02c52_180);
            tv_buy.setText(R.string.send_material);
        }
    }
}
