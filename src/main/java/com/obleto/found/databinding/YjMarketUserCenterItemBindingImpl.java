/*
 * Binds a user-center list item layout to its views. The static table maps 26 view ids to slots in
 * a 27-entry bindings array, and the constructor casts each slot to its widget type and hands it
 * to the superclass. The dirty-flag methods only track whether a binding pass is pending.
 * setVariable stores nothing and onFieldChange has no cases, so executeBindings only clears the
 * flags and writes nothing to the views.
 */
package com.obleto.found.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obleto.found.R;
import com.obleto.found.view.UserTextRelateNewItemView;
import com.obleto.found.vipmarker.found.view.UserTextBottomView;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.personalized.view.YJMatterPictureView;
import com.obleto.prirarix.personalized.view.YJMatterRichView;
import com.obleto.prirarix.personalized.view.YJReprintedCommentView;

public class YjMarketUserCenterItemBindingImpl extends YjMarketUserCenterItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // Each value is the slot in the bindings array that mapBindings fills with the view
        // carrying that id. Slot 0 is not listed; it holds the root layout, as the cast of
        // bindings[0] to LinearLayout shows.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.community_tips, 1);
        sViewsWithIds.put(R.id.tv_community_name, 2);
        sViewsWithIds.put(R.id.rl_head_container, 3);
        sViewsWithIds.put(R.id.iv_user_icon, 4);
        sViewsWithIds.put(R.id.iv_v_icon, 5);
        sViewsWithIds.put(R.id.tv_user_name, 6);
        sViewsWithIds.put(R.id.rl_manager, 7);
        sViewsWithIds.put(R.id.line, 8);
        sViewsWithIds.put(R.id.tv_manager, 9);
        sViewsWithIds.put(R.id.tv_time, 10);
        sViewsWithIds.put(R.id.tv_only_myself_can_see, 11);
        sViewsWithIds.put(R.id.tv_upload_stus, 12);
        sViewsWithIds.put(R.id.yj_attention_view, 13);
        sViewsWithIds.put(R.id.tv_synch_heart, 14);
        sViewsWithIds.put(R.id.tv_synch_heart1, 15);
        sViewsWithIds.put(R.id.tv_upload_cancel, 16);
        sViewsWithIds.put(R.id.tv_refresh_upload, 17);
        sViewsWithIds.put(R.id.tv_delete_upload, 18);
        sViewsWithIds.put(R.id.rcv, 19);
        sViewsWithIds.put(R.id.mrv, 20);
        sViewsWithIds.put(R.id.tv_desc, 21);
        sViewsWithIds.put(R.id.mpv, 22);
        sViewsWithIds.put(R.id.utriv, 23);
        sViewsWithIds.put(R.id.tv_reprinted_from, 24);
        sViewsWithIds.put(R.id.utbv, 25);
        sViewsWithIds.put(R.id.iv_bubble, 26);
    }

    public YjMarketUserCenterItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the bindings array size, covering slots 0 through 26, which matches the largest
        // index in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    public YjMarketUserCenterItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments reach the superclass by position, so each index must agree with both the table
        // above and the parameter order. For example, R.id.community_tips was put at 1, and
        // bindings[1] is cast to RelativeLayout first. A mismatch fails with ClassCastException at
        // inflation. The 0 is the number of observed local fields.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , (ImageView) bindings[26]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (View) bindings[8]
            , (LinearLayout) bindings[0]
            , (YJMatterPictureView) bindings[22]
            , (YJMatterRichView) bindings[20]
            , (YJReprintedCommentView) bindings[19]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[18]
            , (TextView) bindings[21]
            , (TextView) bindings[9]
            , (TextView) bindings[11]
            , (TextView) bindings[17]
            , (TextView) bindings[24]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[10]
            , (TextView) bindings[16]
            , (TextView) bindings[12]
            , (TextView) bindings[6]
            , (UserTextBottomView) bindings[25]
            , (UserTextRelateNewItemView) bindings[23]
            , (YJAttentionView) bindings[13]
            );
        // Clears the root's tag once it has been located, then attaches this binding to the root
        // view so it can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-bits-set starting value. A single bit
                // is enough to make hasPendingBindings report true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This returns true from construction or invalidateAll until executeBindings resets
            // the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flags, which ends the pending state without touching any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
