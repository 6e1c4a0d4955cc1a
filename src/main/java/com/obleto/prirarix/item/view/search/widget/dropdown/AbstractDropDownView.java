/*
 * Builds a generic drop-down panel: it inflates a shared layout with a content container and two
 * mask views, then fills the container with either a subclass layout or a plain RecyclerView. It
 * wires a GridLayoutManager and a CommonAdapter whose rows are bound by the subclass. When
 * isItemTagEnabled returns true, each bound row carries an ItemData tag, and row clicks and user
 * checked changes read that tag and forward the item to the registered callbacks, while clicks on
 * either mask dismiss. show and showAtAnchor place the panel through the top mask height or the
 * view's top margin and slide the content in. dismiss slides it out, and onHidden then resets
 * state, hides the view and notifies the dismiss listener.
 */
package com.obleto.prirarix.item.view.search.widget.dropdown;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.utils.kotlin.AdapterUtils;
import com.obleto.prirarix.item.utils.kotlin.AnimatorUtils;
import com.obleto.prirarix.item.view.search.widget.filter.AbstractAnimatorListener;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 抽象下拉框
 */
public abstract class AbstractDropDownView<T> extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Created in initViews only when getChildLayoutId is not positive; otherwise the subclass must
     * assign it in initChildViews, because initViews calls setLayoutManager on it immediately
     * afterwards.
     */
    public RecyclerView recyclerView;
    public CommonAdapter<T> adapter;
    public GridLayoutManager layoutManager;
    public ViewGroup contentContainer;
    public View topMaskView;
    public View bottomMaskView;
    public OnItemClickCallback<T> itemClickCallback;
    public OnItemCheckedChangeCallback<T> itemCheckedChangeCallback;
    public OnDismissListener dismissListener;
    /**
     * Y of the last ACTION_DOWN that landed outside the panel; shouldInterceptTouch compares later
     * move events against it.
     */
    public float touchStartY;
    /**
     * Seeded from getTopMask during construction; show uses it to choose between sizing the top
     * mask and setting this view's top margin.
     */
    public boolean topMask;
    public boolean shown = false;
    /**
     * Set when a dismiss animation starts and cleared in onHidden, so only one slide-out runs at a
     * time.
     */
    private boolean dismissing = false;
    /**
     * Filled with the anchor's screen position in showAtAnchor and read by getContentBottom, so
     * getContentBottom depends on that call having run first.
     */
    public final int[] location = new int[2];

    public AbstractDropDownView(Context context) {
        this(context, null);
    }

    public AbstractDropDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The base constructor runs initViews and initAdapter, which call overridable methods before
     * any subclass constructor body runs, so subclass fields are still at their defaults inside
     * those overrides. Any exception during setup is printed and swallowed, which can leave views
     * or the adapter null.
     */
    public AbstractDropDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            inflate(context, R.layout.yj_item_view_drop_down, this);
            initViews(context);
            initAdapter(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row layout inflated by the adapter for every item.
     */
    public abstract @LayoutRes int getItemLayoutId();
    /**
     * A positive value replaces the default RecyclerView with this layout, and initChildViews is
     * then responsible for finding recyclerView inside it.
     */
    public abstract @LayoutRes int getChildLayoutId();
    public abstract void initChildViews();
    public abstract void bindItem(ViewHolder viewHolder, T data, int position);

    public boolean isItemTagEnabled() {
        return true;
    }

    public int getItemSpanSize(int position) {
        return 1;
    }

    /**
     * Called from onCreateViewHolder, so listeners are attached once per holder rather than on
     * every bind; the position argument actually receives the view type there.
     */
    public void bindItemListeners(ViewHolder holder, int position) {
        if (holder != null) {
            holder.itemView.setOnClickListener(this);
            if (holder.itemView instanceof CompoundButton) {
                ((CompoundButton)holder.itemView).setOnCheckedChangeListener(this);
            }
        }
    }

    /**
     * 滑动拦截的判定
     */
    public boolean shouldInterceptTouch(MotionEvent ev) {
        // A hidden panel never intercepts.
        if (getVisibility() != View.VISIBLE) {
            return false;
        }
        // Touches inside the panel are left to its children.
        if (isTouchInside(ev)) {
            return false;
        } else {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                touchStartY = ev.getY();
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                // Any vertical movement counts, e.g. down at y=500 followed by a move at y=500.5
                // gives 0.5 > 0, so the move is intercepted.
                return Math.abs(touchStartY - ev.getY()) > 0.f;
            }
        }
        return false;
    }

    /**
     * Edges are inclusive and the bounds come from the on-screen top-left corner plus the measured
     * size, e.g. top 300 with height 600 treats y from 300 to 900 as inside.
     */
    public final boolean isTouchInside(MotionEvent ev) {
        int[] leftTop = new int[2];
        getLocationOnScreen(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int right = left + getMeasuredWidth();
        int bottom = top + getMeasuredHeight();
        return ev.getY() >= top
                && ev.getY() <= bottom
                && ev.getX() >= left
                && ev.getX() <= right;
    }

    /**
     * Read once in initViews when the grid is built, so an override cannot depend on subclass
     * fields that are still unset.
     */
    public int getSpanCount() {
        return 1;
    }

    /**
     * Tag stored on each row view; position is the adapter position at the most recent bind.
     */
    public static class ItemData<T>{
        public T data;
        public int position;

        public ItemData(T data, int position) {
            this.data = data;
            this.position = position;
        }
    }

    public void notifyItemClick(View view, T item, int position){
        if ( itemClickCallback != null ) {
            itemClickCallback.onItemClick(item, position);
        }
    }

    public void notifyItemChecked(T item, int position, boolean isChecked){
        if ( itemCheckedChangeCallback != null ) {
            itemCheckedChangeCallback.onItemCheckedChanged(item, position, isChecked);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed filters out setChecked calls made while binding, when the button is not being
        // touched, so only user taps reach notifyItemChecked.
        if(buttonView == null || !buttonView.isPressed()){
            return;
        }
        try {
            // instanceof also rejects a null tag; the cast of data to T is unchecked.
            if ( buttonView.getTag() instanceof ItemData ){
                ItemData itemData = (ItemData)buttonView.getTag();
                if ( itemData != null ){
                    notifyItemChecked((T) itemData.data, itemData.position, isChecked);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if ( view == null ) {
            return;
        }

        // Taps on either mask close the panel, and every other clicked view is treated as a row.
        if ( view == bottomMaskView || view == topMaskView ) {
            dismiss();
        } else {
            dispatchItemClick(view);
        }
    }

    public void dispatchItemClick(View view) {
        try {
            if ( view.getTag() instanceof ItemData ){
                ItemData itemData = (ItemData)view.getTag();
                if ( itemData != null ){
                    notifyItemClick(view, (T)itemData.data, itemData.position);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Order matters: the masks must be found before they get click bindings, and recyclerView must
     * exist before setLayoutManager.
     */
    public final void initViews(Context context) {
        topMask = getTopMask();
        contentContainer = findViewById(R.id.content_container);
        topMaskView = findViewById(R.id.top_mask_view);
        bottomMaskView = findViewById(R.id.bottom_mask_view);
        if ( getChildLayoutId() > 0 ){
            View.inflate(context, getChildLayoutId(), contentContainer);
            initChildViews();
        } else {
            // The default path empties the container, then adds a RecyclerView with a divider at
            // full width and wrap height, pinned to the parent top.
            contentContainer.removeAllViews();
            recyclerView = new RecyclerView(context);
            addDivider(R.color.bg_eeeeee);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            contentContainer.addView(recyclerView, layoutParams);
        }

        layoutManager = new GridLayoutManager(getContext(), getSpanCount());
        // Span sizes are delegated per position to getItemSpanSize, so a subclass can make some
        // rows span several columns.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getItemSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        ViewModifyUtils.bindThrottledClick(bottomMaskView, this);
        ViewModifyUtils.bindThrottledClick(topMaskView, this);
    }

    /**
     * Requires recyclerView to be set; adds a vertical divider drawn in the given color resource.
     */
    public void addDivider(@ColorRes int colorRes) {
        DividerItemDecoration decoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(new ColorDrawable(ContextCompat.getColor(recyclerView.getContext(), colorRes)));
        recyclerView.addItemDecoration(decoration);
    }

    public void initAdapter(Context context) {
        // Starts with an empty list; items arrive later through setData.
        adapter = new CommonAdapter<T>(context, getItemLayoutId(), new java.util.ArrayList<T>()) {
            @Override
            public void convert(ViewHolder holder, T data, int position) {
                // The tag is replaced on every bind, so ItemData.position follows the holder's
                // current position.
                if ( isItemTagEnabled() )
                    holder.itemView.setTag(new ItemData(data, position));
                bindItem(holder, data, position);
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
                ViewHolder viewHolder = super.onCreateViewHolder(recyclerView, viewType);
                bindItemListeners(viewHolder, viewType);
                return viewHolder;
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * The value is passed through ViewModifyUtils.scaleValueWithDesign before becoming the
     * container's maximum constrained height; the call does nothing when the container or its
     * params are null.
     */
    public void setContentMaxHeight(int maxHeightDp) {
        if ( contentContainer == null ){
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)contentContainer.getLayoutParams();
        if ( layoutParams != null ){
            layoutParams.matchConstraintMaxHeight = ViewModifyUtils.scaleValueWithDesign(maxHeightDp);
            contentContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * 是否遮挡顶部
     */
    public boolean getTopMask() {
        return false;
    }

    public void setTopMask(boolean topMask) {
        this.topMask = topMask;
    }

    public void setData(List<T> list) {
        AdapterUtils.replaceItems(adapter, list);
    }

    public void clearData() {
        AdapterUtils.clearAndNotify(adapter);
    }

    public void notifyDataChanged() {
        AdapterUtils.notifyDataChanged(adapter);
    }

    public List<T> getListData() {
        return adapter.getDatas();
    }

    public void setItemCheckedChangeCallback(OnItemCheckedChangeCallback<T> itemCheckedChangeCallback) {
        this.itemCheckedChangeCallback = itemCheckedChangeCallback;
    }

    public void setItemClickCallback(OnItemClickCallback<T> itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void showBelow(final View anchor){
        showAtAnchor(true, anchor);
    }

    /**
     * top is the offset applied to the mask or margin. The shown guard makes repeated calls no-ops
     * until onHidden runs.
     */
    public void show(int top) {
        if ( shown ) {
            return;
        }
        shown = true;
        if ( topMask ) {
            ViewModifyUtils.setHeightWithFlags(topMaskView, top, false);
        } else {
            ViewModifyUtils.setTopMarginWithFlags(this, top, false);
        }
        setVisibility(View.VISIBLE);
        // A zero height means the container has not been measured yet, for example on the first
        // show after being GONE, so the slide-in waits until measurement gives it a real height.
        if ( contentContainer.getMeasuredHeight() == 0 ) {
            ViewModifyUtils.afterMeasured(contentContainer, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    animateShow(contentContainer, bottomMaskView);
                    return null;
                }
            });
        } else {
            animateShow(contentContainer, bottomMaskView);
        }
    }

    public void dismiss() {
        // shown stays true until the dismiss animation ends, and onHidden clears it. Calling
        // dismiss again during the animation does nothing.
        if ( shown && !dismissing ) {
            dismissing = true;
            animateDismiss(contentContainer, bottomMaskView);
        }
    }

    /**
     * With no anchor the panel shows at offset 0. Otherwise it waits until the anchor is measured,
     * and the callback may run later, which is why show checks shown again.
     */
    public void showAtAnchor(final boolean below, final View anchor) {
        if ( shown ) {
            return;
        }
        if ( anchor == null ) {
            show(0);
            return;
        }
        ViewModifyUtils.afterMeasured(anchor, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                anchor.getLocationOnScreen(location);
                show(getContentBottom(below,anchor));
                return null;
            }
        });
    }

    /**
     * The result is the anchor's bottom edge in screen coordinates, minus the status bar height
     * when not showing below; e.g. anchor top 400 and height 120 give 520, or 460 with a 60 px
     * status bar.
     */
    public int getContentBottom(boolean below, View anchor) {
        int bottom = location[1] + anchor.getMeasuredHeight();
        if ( below ) {
            return bottom;
        } else {
            return bottom - PhoneUtils.getStatusBarHeight(getContext());
        }
    }

    public void animateShow(View view, View neighborView) {
        // No listener is passed because nothing needs to happen after the slide-in.
        AnimatorUtils.slideInFromTop(view, neighborView, null);
    }

    /**
     * The null check looks at contentContainer rather than the view argument; without it the panel
     * finishes hiding at once, otherwise onHidden runs when the slide-out ends.
     */
    public void animateDismiss(View view, View neighborView) {
        if ( contentContainer == null ){
            onHidden();
            return;
        }
        AnimatorUtils.slideOutToTop(view, neighborView, new AbstractAnimatorListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                onHidden();
            }
        });
    }

    public void onHidden(){
        // Both flags are cleared here, so a later show or dismiss is accepted again.
        shown = false;
        dismissing = false;
        setVisibility(View.GONE);
        if ( dismissListener != null) {
            dismissListener.onDismiss(AbstractDropDownView.this);
        }
    }

    /**
     * Remains true during the dismiss animation, until onHidden runs.
     */
    public boolean isShowing() {
        return shown;
    }

    public View getContentContainer() {
        return contentContainer;
    }

    public interface OnItemClickCallback<T> {
        void onItemClick(T data, int position);
    }

    public interface OnItemCheckedChangeCallback<T> {
        void onItemCheckedChanged(T data, int position, boolean isChecked);
    }

    public interface OnDismissListener{
        void onDismiss(AbstractDropDownView dropDown);
    }
}
