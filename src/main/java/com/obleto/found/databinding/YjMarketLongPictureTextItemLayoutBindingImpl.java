/*
 * Wraps an inflated list-item layout so its views can be reached as typed fields, with no data
 * expressions behind them. The static table lists which view ids to collect, and the constructor
 * casts each collected view into the base class. invalidateAll, hasPendingBindings and
 * executeBindings only set and clear the shared mDirtyFlags. No binding pass writes to any view,
 * so callers fill the views themselves.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obleto.found.R;

public class YjMarketLongPictureTextItemLayoutBindingImpl extends YjMarketLongPictureTextItemLayoutBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slots run from 1 to
        // 26 and slot 0 is the root, which is why the array size below is 27. A new id needs a new
        // slot, a larger size and a matching cast in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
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
        sViewsWithIds.put(R.id.tv_upload_cancel, 14);
        sViewsWithIds.put(R.id.tv_refresh_upload, 15);
        sViewsWithIds.put(R.id.tv_delete_upload, 16);
        sViewsWithIds.put(R.id.rcv, 17);
        sViewsWithIds.put(R.id.tv_desc, 18);
        sViewsWithIds.put(R.id.mrv, 19);
        sViewsWithIds.put(R.id.mpv, 20);
        sViewsWithIds.put(R.id.long_pics, 21);
        sViewsWithIds.put(R.id.iv_edit_suggest, 22);
        sViewsWithIds.put(R.id.tv_reprinted_from, 23);
        sViewsWithIds.put(R.id.rv_item_list, 24);
        sViewsWithIds.put(R.id.utbv, 25);
        sViewsWithIds.put(R.id.iv_bubble, 26);
    }

    public YjMarketLongPictureTextItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the view tree once and fills a 27-slot array from the id table, which the next
        // constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    public YjMarketLongPictureTextItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the count of observed fields, so nothing here is watched. The arguments
        // follow the base constructor's parameter order, not slot order, which is why slot 1 comes
        // first and slot 26 second. Swapping two of them gives a ClassCastException or the wrong
        // view in a field.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (com.obleto.found.view.LongPictureView) bindings[21]
            , (com.obleto.prirarix.personalized.view.YJMatterPictureView) bindings[20]
            , (com.obleto.prirarix.personalized.view.YJMatterRichView) bindings[19]
            , (com.obleto.prirarix.personalized.view.YJReprintedCommentView) bindings[17]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[24]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (com.obleto.found.vipmarker.found.view.UserTextBottomView) bindings[25]
            , (com.obleto.foundlib.widget.YJAttentionView) bindings[13]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Field initializers have already set mDirtyFlags to all ones before this body runs; this
        // call narrows it to 0x1 and queues one pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any earlier bits are dropped.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored and the result is true for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing under the lock makes hasPendingBindings report false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
