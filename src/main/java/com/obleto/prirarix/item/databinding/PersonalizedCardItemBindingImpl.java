/*
 * Binds a PersonalizedRecommendBo onto a CardView item, loading its small image and showing its
 * title. setRecommendBo stores the item, sets dirty bit 0x1 and requests a rebind, and
 * invalidateAll sets bit 0x2. executeBindings clears the bits under the lock and writes both views
 * when either bit is set. The item is not observed, so edits inside it show only after it is set
 * again.
 */
package com.obleto.prirarix.item.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obleto.prirarix.item.BR;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.bo.PersonalizedRecommendBo;

public class PersonalizedCardItemBindingImpl extends PersonalizedCardItemBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The price view is found by id and placed in slot 3, which the constructor hands to the
        // base class as priceText. The binding pass never writes to it.
        sViewsWithIds.put(R.id.tvPersonalizedPrice, 3);
    }
    // views
    @NonNull
    public final androidx.cardview.widget.CardView mboundView0;

    public PersonalizedCardItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0, the image and title from layout tags at 1 and 2, and the
        // price at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public PersonalizedCardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.itemImage.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2. The 0x3 mask below still matches 0x2, so the
                // next pass rebinds the item.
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
        // Returns false for any id except BR.recommendBo, so the caller can tell the variable is
        // not part of this layout.
        if (BR.recommendBo == variableId) {
            setRecommendBo((PersonalizedRecommendBo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRecommendBo(@Nullable PersonalizedRecommendBo RecommendBo) {
        this.mRecommendBo = RecommendBo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.recommendBo);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock means a setter racing with this pass
            // marks new work instead of losing it.
            mDirtyFlags = 0;
        }
        com.obleto.prirarix.personalized.bo.PersonalizedRecommendBo recommendBo = mRecommendBo;
        java.lang.String recommendBoItemTitle = null;
        java.lang.String recommendBoItemImgSmall = null;

        // A null item leaves both strings null, so the image loader gets a null url and the title
        // is cleared.
        if ((dirtyFlags & 0x3L) != 0) {
                if (recommendBo != null) {
                    // read recommendBo.itemImgSmall
                    recommendBoItemImgSmall = recommendBo.getItemImgSmall();
                    // read recommendBo.itemTitle
                    recommendBoItemTitle = recommendBo.getItemTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.obleto.prirarix.item.utils.DataBindingUtil.loadImage(this.itemImage, recommendBoItemImgSmall);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, recommendBoItemTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
