/*
 * Binds a layout that has no binding variables: its views are looked up once by id and passed to
 * the base binding class, and nothing is ever rebound. sViewsWithIds gives each view id a slot
 * from 1 to 18 in the array that mapBindings fills, and slot 0 holds the root ConstraintLayout.
 * The private constructor casts each slot to its view type. The dirty-flag methods keep the
 * ViewDataBinding contract, but executeBindings only clears the flags.
 */
package com.obleto.prirarix.item.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obleto.prirarix.item.R;

public class YjItemGood99MallEarnestPresellItemABindingImpl extends YjItemGood99MallEarnestPresellItemABinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers index the bindings array, so they must stay in step with the casts in the
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root_view_top_line, 1);
        sViewsWithIds.put(R.id.cslItem, 2);
        sViewsWithIds.put(R.id.llStarWrapper, 3);
        sViewsWithIds.put(R.id.ssvScore, 4);
        sViewsWithIds.put(R.id.ivGoodPic, 5);
        sViewsWithIds.put(R.id.ivNewProduct, 6);
        sViewsWithIds.put(R.id.mark_iv, 7);
        sViewsWithIds.put(R.id.ivGoodBuy, 8);
        sViewsWithIds.put(R.id.ivShare, 9);
        sViewsWithIds.put(R.id.ll_img_mask, 10);
        sViewsWithIds.put(R.id.iv_img_mask, 11);
        sViewsWithIds.put(R.id.tvGoodTitle, 12);
        sViewsWithIds.put(R.id.preSellTv, 13);
        sViewsWithIds.put(R.id.tvPrice, 14);
        sViewsWithIds.put(R.id.tvDesc, 15);
        sViewsWithIds.put(R.id.barProgress, 16);
        sViewsWithIds.put(R.id.tvOnlookerNum, 17);
        sViewsWithIds.put(R.id.ivMark, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public YjItemGood99MallEarnestPresellItemABindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: the root in slot 0 plus the 18 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private YjItemGood99MallEarnestPresellItemABindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's parameter order, not slot order; the first view, a
        // ProgressBarView, comes from slot 16, the slot mapped to R.id.barProgress.
        super(bindingComponent, root, 0
            , (com.obleto.prirarix.item.widget.view.ProgressBarView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[1]
            , (com.obleto.prirarix.item.widget.MallStarScoreView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            );
        // The root has no entry in sViewsWithIds and is read from slot 0.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this binding uses; setting it and calling requestRebind
                // schedules one executeBindings pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so any id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under one lock marks the pending pass as done; there
            // are no expressions to evaluate, so dirtyFlags goes unused after this.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
