/*
 * Builds one white oval dot for each item of the adapter that the ViewPager2 holds when
 * setViewPager2 is called. It sets the dots' alpha on each page selection. Dots are rebuilt
 * whenever that adapter reports a change, an insert or a removal. The observer is attached only to
 * the adapter present at that call, so the pager's adapter must be set first; with none, no dots
 * are built. The row is hidden unless there are at least two pages.
 */
package com.prirarix.yunjicore.view.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.prirarix.utils.DpUtil;

/**
 * A row of dots, one a page of a ViewPager2; the current page's dot is opaque and the others faded.
 */
public class FadeDotsIndicator extends LinearLayout {
    private static final float FADED_ALPHA = 0.3f;
    private ViewPager2 viewPager2;

    public FadeDotsIndicator(Context context) {
        this(context, null);
    }

    public FadeDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager2(ViewPager2 pager) {
        viewPager2 = pager;
        // This callback changes only alphas; the number of dots comes from buildDots.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    buildDots();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    buildDots();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    buildDots();
                }
            });
        }
        buildDots();
    }

    private void buildDots() {
        removeAllViews();
        RecyclerView.Adapter<?> adapter = viewPager2 == null ? null : viewPager2.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        // For example, 6 dp is the dot's width and height, and half of it on each side puts 6 dp
        // between neighbouring dots.
        int size = DpUtil.dp2px(6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.WHITE);
            dot.setBackground(shape);
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            addView(dot, lp);
        }
        // For example, a single page gives one dot, and the row goes GONE.
        setVisibility(count > 1 ? VISIBLE : GONE);
        // Rebuilt dots start unselected, so the pager's current item is applied again here.
        select(viewPager2 == null ? 0 : viewPager2.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A position with no dot leaves every dot faded.
            getChildAt(i).setAlpha(i == position ? 1f : FADED_ALPHA);
        }
    }
}
