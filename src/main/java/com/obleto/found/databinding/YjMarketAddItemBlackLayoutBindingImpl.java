/*
 * Switches a screen between a LinearLayout panel and a refreshable list, and feeds the list its
 * adapter and layout manager. The visibility value arrives under the showList variable id, and the
 * adapter and layout manager under their own ids. Each setter sets one dirty bit and requests a
 * rebind. executeBindings then applies only what changed and finally runs the pending bindings of
 * the stub's layout once it has been inflated.
 */
package com.obleto.found.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.found.adapter.DataBindingAdapter;

public class YjMarketAddItemBlackLayoutBindingImpl extends YjMarketAddItemBlackLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The stub and the hot-label list are looked up by id; slots 0 to 3 are tagged views whose
        // tags the constructor clears.
        sViewsWithIds.put(R.id.not_relate_layout, 4);
        sViewsWithIds.put(R.id.rv_hot_label, 5);
    }
    @NonNull
    public final FrameLayout mboundView0;
    @NonNull
    public final LinearLayout mboundView1;

    public YjMarketAddItemBlackLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public YjMarketAddItemBlackLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , new ViewStubProxy((ViewStub) bindings[4])
            , (RecyclerView) bindings[5]
            , (RecyclerView) bindings[3]
            , (SmartRefreshLayout) bindings[2]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registering this binding as the stub's container lets the layout the stub inflates get a
        // binding tied to this one.
        this.notRelateStub.setContainingBinding(this);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full refresh and satisfies every mask below: 0xa for visibility,
                // 0x9 for the adapter and 0xc for the layout manager.
                mDirtyFlags = 0x8L;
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
        if (BR.adapter == variableId) {
            setAdapter((DataBindingAdapter) variable);
        }
        else if (BR.showList == variableId) {
            // The Boolean given for showList is stored as mVisible; null is kept and later read as
            // false.
            setVisible((Boolean) variable);
        }
        else if (BR.layoutManager == variableId) {
            setLayoutManager((LinearLayoutManager) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setAdapter(@Nullable DataBindingAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    @Override
    public void setVisible(@Nullable Boolean Visible) {
        this.mVisible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // The change is announced under showList, the same id that setVariable accepts.
        notifyPropertyChanged(BR.showList);
        super.requestRebind();
    }
    @Override
    public void setLayoutManager(@Nullable LinearLayoutManager LayoutManager) {
        this.mLayoutManager = LayoutManager;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.layoutManager);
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
        DataBindingAdapter adapter = mAdapter;
        int androidxDatabindingViewDataBindingSafeUnboxVisibleViewGONEViewVISIBLE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxVisible = false;
        int androidxDatabindingViewDataBindingSafeUnboxVisibleViewVISIBLEViewGONE = 0;
        Boolean visible = mVisible;
        LinearLayoutManager layoutManager = mLayoutManager;

        // Bits 0x2 or 0x8 mean the visibility pair must be recomputed.
        if ((dirtyFlags & 0xaL) != 0) {



                // read ViewDataBinding.safeUnbox(visible)
                androidxDatabindingViewDataBindingSafeUnboxVisible = ViewDataBinding.safeUnbox(visible);
            if ((dirtyFlags & 0xaL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxVisible) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }


                // read ViewDataBinding.safeUnbox(visible) ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxVisibleViewGONEViewVISIBLE = (androidxDatabindingViewDataBindingSafeUnboxVisible) ? (View.GONE) : (View.VISIBLE);
                // read ViewDataBinding.safeUnbox(visible) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxVisibleViewVISIBLEViewGONE = (androidxDatabindingViewDataBindingSafeUnboxVisible) ? (View.VISIBLE) : (View.GONE);
            }
            }
            if ((dirtyFlags & 0xaL) != 0) {

                // The two views always get opposite visibility: true hides the LinearLayout and
                // shows the refresh container, while false or null shows the LinearLayout and
                // hides the refresh container.
                this.mboundView1.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVisibleViewGONEViewVISIBLE);
                this.refreshLayout.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVisibleViewVISIBLEViewGONE);
            }
            if ((dirtyFlags & 0x9L) != 0) {

                // When the adapter and the layout manager change in the same pass, the adapter is
                // set first.
                this.recyclerView.setAdapter(adapter);
            }
            if ((dirtyFlags & 0xcL) != 0) {

                this.recyclerView.setLayoutManager(layoutManager);
            }
        // getBinding stays null until the stub inflates, so before then there is nothing to run;
        // afterwards the inner layout is rebound in the same pass as this one.
        if (this.notRelateStub.getBinding() != null) {
            executeBindingsOn(this.notRelateStub.getBinding());
        }
    }
    /**
     * All bits are set at creation; the constructor's invalidateAll replaces them with 0x8.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
