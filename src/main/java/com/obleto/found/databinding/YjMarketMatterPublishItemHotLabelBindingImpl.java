/*
 * Fills a label row with the label's name and two counts formatted from string resources. setLabel
 * or setVariable stores the LabelBo, ORs bit 0x1 into mDirtyFlags and requests a rebind, while
 * invalidateAll writes bit 0x2. executeBindings snapshots and clears the flags under the lock, and
 * if either bit is present it reads the label and sets all three TextViews. The LabelBo is never
 * registered for changes, so its later edits appear only after another setLabel or invalidateAll.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obleto.found.BR;
import com.obleto.prirarix.personalized.bo.LabelBo;

public class YjMarketMatterPublishItemHotLabelBindingImpl extends YjMarketMatterPublishItemHotLabelBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The bound views are located by binding tags, so this table stays null.
        sViewsWithIds = null;
    }
    @NonNull
    public final android.widget.RelativeLayout rootLayout;

    public YjMarketMatterPublishItemHotLabelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root in slot 0 and the three TextViews in slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public YjMarketMatterPublishItemHotLabelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields. The arguments follow the base constructor: slot 3 goes to
        // contentCountText, slot 1 to labelNameText and slot 2 to followCountText.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Binding tags were only needed by mapBindings to find the views, so they are removed
        // here.
        this.rootLayout.setTag(null);
        this.contentCountText.setTag(null);
        this.labelNameText.setTag(null);
        this.followCountText.setTag(null);
        setRootTag(root);
        // One pass is scheduled at once, so the row is filled even if no label is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Ids other than the label return false, which tells the caller the variable is not part
        // of this layout.
        if (BR.label == variableId) {
            setLabel((LabelBo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLabel(@Nullable LabelBo Label) {
        this.mLabel = Label;
        synchronized(this) {
            // Bit 0x1 marks a new label. It is guarded by the same lock executeBindings holds
            // while it clears the flags.
            mDirtyFlags |= 0x1L;
        }
        // Property listeners on this binding hear about the change before the rebind is queued.
        notifyPropertyChanged(BR.label);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered with updateRegistration, so no field change is ever handled.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen together under the lock, so a setLabel during the pass
            // leaves its own bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidTextContentCountTextLabelUsertextCountTextLabelLabelNameTextLabelFollowCountTextItemViewGetContextGetResourcesGetStringLabelUsertextCountLabelFollowCount = null;
        java.lang.String androidTextLabelNameText = null;
        com.obleto.prirarix.personalized.bo.LabelBo label = mLabel;
        java.lang.String androidTextFollowCountTextItemViewGetContextGetResourcesGetStringLabelUsertextCountLabelFollowCount = null;
        int androidTextContentCountTextItemViewGetContextGetResourcesGetStringLabelUsertextCount = 0;
        int androidTextFollowCountTextItemViewGetContextGetResourcesGetStringLabelUsertextCount = 0;

        // Either bit passes the 0x3 mask. Example: invalidateAll leaves 0x2, and 0x2 & 0x3 is 0x2,
        // so the label is reread and both counts are reformatted.
        if ((dirtyFlags & 0x3L) != 0) {



                // If the label is null, the counts keep their default 0 and the name stays null,
                // and the counts are still formatted using 0.
                if (label != null) {
                    // read label.usertextCount
                    androidTextContentCountTextItemViewGetContextGetResourcesGetStringLabelUsertextCount = label.getUsertextCount();
                    // read label.labelName
                    androidTextLabelNameText = label.getLabelName();
                    // read label.followCount
                    androidTextFollowCountTextItemViewGetContextGetResourcesGetStringLabelUsertextCount = label.getFollowCount();
                }


                // format the content count with R.string.yj_market_hot_label_content_count
                androidTextContentCountTextLabelUsertextCountTextLabelLabelNameTextLabelFollowCountTextItemViewGetContextGetResourcesGetStringLabelUsertextCountLabelFollowCount = com.prirarix.utils.Cxt.getStr(com.obleto.found.R.string.yj_market_hot_label_content_count, androidTextContentCountTextItemViewGetContextGetResourcesGetStringLabelUsertextCount);
                // format the follow count with R.string.yj_market_hot_label_follow_count
                androidTextFollowCountTextItemViewGetContextGetResourcesGetStringLabelUsertextCountLabelFollowCount = com.prirarix.utils.Cxt.getStr(com.obleto.found.R.string.yj_market_hot_label_follow_count, androidTextFollowCountTextItemViewGetContextGetResourcesGetStringLabelUsertextCount);
        }
        // This is the same test as the computation block, so the views change only when new texts
        // were built.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentCountText, androidTextContentCountTextLabelUsertextCountTextLabelLabelNameTextLabelFollowCountTextItemViewGetContextGetResourcesGetStringLabelUsertextCountLabelFollowCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelNameText, androidTextLabelNameText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.followCountText, androidTextFollowCountTextItemViewGetContextGetResourcesGetStringLabelUsertextCountLabelFollowCount);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
