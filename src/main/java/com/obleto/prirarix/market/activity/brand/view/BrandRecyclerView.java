/*
 * Both sizes are computed once in the constructor from the screen width, and nothing here updates
 * them later. Callers read them through the two getters, and call refreshView after new data to go
 * back to the start.
 */
package com.obleto.prirarix.market.activity.brand.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.utils.PhoneUtils;

/**
 * 品牌柜台头部的横向商品列表：每一页是一个商品格子，宽度按屏幕宽度排下三个半格子，
 * 高度为格子宽度加上下方 88dp 的文字区。
 */
public class BrandRecyclerView extends RecyclerView {

    private final int pageWidth;
    private final int pageHeight;

    public BrandRecyclerView(Context context) {
        this(context, null);
    }

    public BrandRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The cast truncates toward zero, so a 1080px wide screen gives 1080 / 3.5 = 308.57, which
        // becomes 308px.
        pageWidth = (int) (PhoneUtils.getScreenWidth(context) / 3.5f);
        // The height is the square cell plus the text area below it.
        pageHeight = pageWidth + PhoneUtils.dpToPx(context, 88.0F);
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    /**
     * 数据刷新后回到第一个格子
     */
    public void refreshView() {
        // scrollToPosition jumps straight to the first item without the animation that
        // smoothScrollToPosition would run.
        scrollToPosition(0);
    }
}
