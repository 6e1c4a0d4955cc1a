/*
 * Binds a TabRecommendationBo onto a store recommendation card with a big top-rounded image, a
 * rounded logo, a name, an optional subtitle and a styled action label. Unlike the two card
 * bindings above, it observes the object. setTabRecommendation registers it as local field 0, and
 * a whole-object change reported as BR._all marks dirty bit 0x1 and triggers a rebind.
 * executeBindings reads every getter on bit 0x1 or 0x2. It applies the label shape only on bit
 * 0x2, which invalidateAll sets.
 */
package com.obleto.prirarix.item.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obleto.prirarix.item.BR;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.TabRecommendationBo;

public class RecommendationStoreItemBindingImpl extends RecommendationStoreItemBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is found by id, so every slot comes from a layout tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RecommendationStoreItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and the five bound views at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public RecommendationStoreItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the TabRecommendationBo.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.imageView.setTag(null);
        this.logoView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.view.setTag(null);
        setRootTag(root);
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
        if (BR.tabRecommendation == variableId) {
            setTabRecommendation((TabRecommendationBo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTabRecommendation(@Nullable TabRecommendationBo TabRecommendation) {
        // Moves the change listener from the previous object to this one under id 0 before the
        // field is replaced. Passing null just drops the old listener.
        updateRegistration(0, TabRecommendation);
        this.mTabRecommendation = TabRecommendation;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.tabRecommendation);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registered slot, so any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onTabBoChange((TabRecommendationBo) object, fieldId);
        }
        return false;
    }
    public final boolean onTabBoChange(TabRecommendationBo TabBo, int fieldId) {
        // Only a whole-object notification counts, so a notifyPropertyChanged for a single field
        // returns false and triggers no rebind. Returning true lets the base class request the
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tabRecommendationGetLogo = null;
        java.lang.String tabRecommendationGetSubTitle = null;
        java.lang.String tabRecommendationGetActionTitle = null;
        java.lang.String tabRecommendationGetItemImgBig = null;
        com.obleto.prirarix.item.bo.TabRecommendationBo tabRecommendation = mTabRecommendation;
        int tabRecommendationSubtitleVisibleViewGONEViewVISIBLE = 0;
        boolean tabRecommendationSubtitleVisible = false;
        java.lang.String tabRecommendationItemName = null;

        // With a null object every string stays null and isSubtitleVisible counts as false, so the
        // subtitle is hidden.
        if ((dirtyFlags & 0x3L) != 0) {
                if (tabRecommendation != null) {
                    // read tabRecommendation.isSubtitleVisible()
                    tabRecommendationSubtitleVisible = tabRecommendation.isSubtitleVisible();
                    // read tabRecommendation.getSubTitle()
                    tabRecommendationGetSubTitle = tabRecommendation.getSubTitle();
                    // read tabRecommendation.getLogo()
                    tabRecommendationGetLogo = tabRecommendation.getLogo();
                    // read tabRecommendation.getItemImgBig()
                    tabRecommendationGetItemImgBig = tabRecommendation.getItemImgBig();
                    // read tabRecommendation.getActionTitle()
                    tabRecommendationGetActionTitle = tabRecommendation.getActionTitle();
                    // read tabRecommendation.getItemName()
                    tabRecommendationItemName = tabRecommendation.getItemName();
                }
            // The 0x4 and 0x8 branch bits only touch the local copy. For example,
            // isSubtitleVisible true gives View.VISIBLE and false gives View.GONE, so a hidden
            // subtitle takes no layout space.
            if((dirtyFlags & 0x3L) != 0) {
                if(tabRecommendationSubtitleVisible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read tabRecommendation.isSubtitleVisible() ? View.VISIBLE : View.GONE
                tabRecommendationSubtitleVisibleViewGONEViewVISIBLE = ((tabRecommendationSubtitleVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The big image gets rounded top corners of 16f and the logo gets full rounding of 8,
            // both through the project's image helpers. Null urls are passed through as they are.
            com.obleto.prirarix.item.utils.DataBindingUtil.loadTopRadiusImage(this.imageView, tabRecommendationGetItemImgBig, 16f);
            com.obleto.prirarix.item.utils.DataBindingUtil.loadRoundImage(this.logoView, tabRecommendationGetLogo, 8);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, tabRecommendationItemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, tabRecommendationGetSubTitle);
            this.subtitleView.setVisibility(tabRecommendationSubtitleVisibleViewGONEViewVISIBLE);
            // The action title goes into the field named view, the TextView from slot 5.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.view, tabRecommendationGetActionTitle);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The arguments here depend only on bit 0x2, so the action label's shape and color are
            // applied once per invalidateAll rather than on each object change.
            com.obleto.prirarix.item.utils.DataBindingUtil.setShape(this.view, 18, R.color.c_F22222, false);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
