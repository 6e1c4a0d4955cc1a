/*
 * Binds one HomeLiveBo.SecondaryScenes to a row: the title text and the LiveStatusView status.
 * setSecondary and invalidateAll set dirty bits and request a rebind. executeBindings then takes
 * the bits and pushes the scene's main title and live status onto the views. The breathing image
 * is only located by id and has no binding.
 */
package com.obleto.prirarix.item.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obleto.prirarix.item.BR;
import com.obleto.prirarix.item.R;

public class HomeLiveItemBindingImpl extends HomeLiveItemBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // breathIv has no bound expression, so it sits at slot 3, after root (0), status (1) and
        // title (2).
        sViewsWithIds.put(R.id.breathIv, 3);
    }
    // views
        @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public HomeLiveItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public HomeLiveItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.obleto.prirarix.personalized.view.live.ItemBreathImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.obleto.prirarix.item.widget.view.LiveStatusView) bindings[1]
            );
        // Clears the tags mapBindings used on the bound views; breathIv at slot 3 keeps its own.
        this.titleView.setTag(null);
        this.statusView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2. The 0x3 mask in executeBindings treats this
                // the same as a new Secondary.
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
        if (BR.secondary == variableId) {
            setSecondary((com.obleto.prirarix.item.bo.HomeLiveBo.SecondaryScenes) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSecondary(@Nullable com.obleto.prirarix.item.bo.HomeLiveBo.SecondaryScenes SecondaryScenes) {
        this.Secondary = SecondaryScenes;
        synchronized(this) {
            // Bit 0x1 marks Secondary as changed. The field is stored first, so the rebind reads
            // the new value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.secondary);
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
            mDirtyFlags = 0;
        }
        java.lang.String liveContent = null;
        // These defaults apply when Secondary is null: status 0 and a null title, which clear the
        // text and pass 0 to LiveStatusView.
        int liveGetLiveStatus = 0;
        com.obleto.prirarix.item.bo.HomeLiveBo.SecondaryScenes secondary = this.Secondary;

        if ((dirtyFlags & 0x3L) != 0) {



                if (secondary != null) {
                    // read Secondary.liveStatus
                    liveGetLiveStatus = secondary.getLiveStatus();
                    // read Secondary.mainTitle
                    liveContent = secondary.getMainTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Both views are set whenever either bit is pending, even if neither value changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, liveContent);
            com.obleto.prirarix.item.widget.view.LiveStatusView.setStatus(this.statusView, liveGetLiveStatus);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Secondary
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
