/*
 * Wraps another RecyclerView adapter as one titled card in a vlayout page. The single outer row
 * holds a title and an inner RecyclerView, which gets the wrapped adapter on every bind. The card
 * background comes from the layout helper's bind listener, and an optional Divider separates the
 * inner rows. The setters only store values, so they take effect at the next layout bind or row
 * bind.
 */
package com.obleto.prirarix.order.activity.service.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.obleto.prirarix.order.R;

/**
 * 服务单列表
 */
public class ServiceListAdapter<T extends RecyclerView.Adapter<BaseViewHolder>> extends DelegateAdapter.Adapter<BaseViewHolder> {

    public final Context context;
    /**
     * Corner radius for the card background; it is read inside the layout bind listener, not when
     * the helper is created.
     */
    public int radius;
    public final String title;
    public T adapter;
    /**
     * Divider height in pixels and its color, stored by setDividerStyle and used on the next row
     * bind.
     */
    public int dividerHeight;
    public int dividerColor;

    /**
     * Given to the inner RecyclerView on each bind, so inner rows can come from a pool shared with
     * other lists.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;

    public ServiceListAdapter(Context context, String title, T adapter) {

        this.context = context;
        this.title = title;
        this.adapter = adapter;
    }

    public void setRecycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
        this.recycledViewPool = recycledViewPool;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return ItemType.TYPE_SERVICE_LIST.value();
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        layoutHelper.setItemCount(1);
        layoutHelper.setLayoutViewBindListener(new BaseLayoutHelper.LayoutViewBindListener() {
            @Override
            public void onBind(View view, BaseLayoutHelper layoutHelper) {
                ShapeBuilder builder = new ShapeBuilder();
                builder.shape(0)
                        .corners(radius, radius, 0, 0)
                        .solidRes(R.color.color_f8f8f8);

                ViewCompat.setBackground(view, builder.build());
            }
        });
        return layoutHelper;
    }

    public void setDividerStyle(int dividerHeight, int dividerColor) {
        this.dividerHeight = dividerHeight;
        this.dividerColor = dividerColor;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int i) {
        baseViewHolder.setText(R.id.tv_title, title);
        RecyclerView recyclerView = baseViewHolder.getView(R.id.service_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Walking backwards keeps the indices valid while removing. Dropping old Divider instances
        // first stops each rebind from stacking another divider, and other decorations are left in
        // place.
        for (int d = recyclerView.getItemDecorationCount() - 1; d >= 0; d--) {
            if (recyclerView.getItemDecorationAt(d) instanceof ServiceListAdapter.Divider) {
                recyclerView.removeItemDecorationAt(d);
            }
        }
        // Both values must be non-zero, so an unset style or a color value of 0 adds no divider.
        if (dividerHeight != 0 && dividerColor != 0) {
            recyclerView.addItemDecoration(new ServiceListAdapter.Divider(dividerHeight, dividerColor));
        }
        recyclerView.setRecycledViewPool(recycledViewPool);
        // With nested scrolling off, the inner list moves with the outer page instead of scrolling
        // on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.yj_order_item_service_list, parent, false);
        return new BaseViewHolder(view);
    }


    /**
     * Reserves spacing above every inner row except the first and fills that gap with the divider
     * color.
     */
    public static class Divider extends RecyclerView.ItemDecoration {

        public final int spacing;
        public final Paint paint;

        public Divider(int dividerHeight, int dividerColor) {
            this.spacing = dividerHeight;
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(dividerColor);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Example: three rows with spacing 2 get 2 pixels above row 1 and 2 above row 2, 4
            // pixels in all.
            if (parent.getChildAdapterPosition(view) != 0) {
                outRect.top = spacing;
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // 实现分割线
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = parent.getChildAt(i);
                // The rectangle runs across from the parent's left padding to its width minus the
                // right padding, and down from spacing above the row's top to that top, matching
                // the gap set in getItemOffsets.
                if (parent.getChildAdapterPosition(view) != 0) {
                    float left = view.getTop() - spacing;
                    float top = parent.getPaddingLeft();
                    float right = view.getTop();
                    float bottom = parent.getWidth() - parent.getPaddingRight();
                    c.drawRect(top, left, bottom, right, paint);
                }
            }
        }
    }
}
