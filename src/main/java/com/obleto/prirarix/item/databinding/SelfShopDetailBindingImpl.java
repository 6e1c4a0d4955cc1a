/*
 * Binds a SelfShopViewModel onto a store header: logo, name, description, fans count, an
 * opening-date row, a sort tag and two favorite-status tags that forward clicks to the view model.
 * The view model itself is not observed. Instead, each pass registers its store-detail LiveData as
 * local field 0 and the PopStoreDetailBo it holds as field 1, so a new value or a change to that
 * object reaches onFieldChange. The dirty bits are 0x1 for the LiveData, 0x2 for the detail
 * object, 0x4 for the view model, 0x8 for favoriteStoreStatus only, and 0x10 for full
 * invalidation. executeBindings uses masks 0x14, 0x17 and 0x1f to pick which views to recompute.
 */
package com.obleto.prirarix.item.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obleto.prirarix.item.BR;
import com.obleto.prirarix.item.R;

/**
 * Implements the click listener interface so both tag views can call back into
 * _internalCallbackOnClick with their own source id.
 */
public class SelfShopDetailBindingImpl extends SelfShopDetailBinding implements com.obleto.prirarix.item.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Five static views are found by id into slots 10 to 14: two labels, a barrier and two
        // dividers. None of them receive bound values.
        sViewsWithIds.put(R.id.store_description_label_tv, 10);
        sViewsWithIds.put(R.id.store_shop_time_label_tv, 11);
        sViewsWithIds.put(R.id.barrier1, 12);
        sViewsWithIds.put(R.id.divider1, 13);
        sViewsWithIds.put(R.id.divider2, 14);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The create-time row follows this Group's visibility, since a ConstraintLayout Group applies
     * its visibility to the views it references.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group mboundView9;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback8;
    @Nullable
    public final android.view.View.OnClickListener mCallback7;

    public SelfShopDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: the root at 0, the tagged views at 1 to 9, and the id-mapped views at 10
        // to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public SelfShopDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the LiveData and 1 for the detail object it currently holds.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Barrier) bindings[12]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView9 = (androidx.constraintlayout.widget.Group) bindings[9];
        this.mboundView9.setTag(null);
        this.storeSort.setTag(null);
        this.storeTagIcon.setTag(null);
        this.storeTagZy.setTag(null);
        this.storeDescriptionTv.setTag(null);
        this.storeFavoriteTv.setTag(null);
        this.storeLogoIv.setTag(null);
        this.storeNameTv.setTag(null);
        this.storeTimeTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.obleto.prirarix.item.generated.callback.OnClickListener(this, 2);
        // Source ids 1 and 2 tell the shared callback which view was clicked. Both listeners are
        // built before invalidateAll, so the first pass can attach them.
        mCallback7 = new com.obleto.prirarix.item.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-invalidation bit and every mask below contains it, so it
                // recomputes all views. It is the only bit that attaches the listeners and the
                // stroke.
                mDirtyFlags = 0x10L;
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
        if (BR.viewModel == variableId) {
            setViewModel((com.obleto.prirarix.item.view.selfstore.model.SelfShopViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.obleto.prirarix.item.view.selfstore.model.SelfShopViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLiveDataChange((androidx.lifecycle.MutableLiveData<com.obleto.prirarix.item.bo.selfshop.PopStoreDetailBo>) object, fieldId);
            case 1 :
                return onStoreDetailChange((com.obleto.prirarix.item.bo.selfshop.PopStoreDetailBo) object, fieldId);
        }
        return false;
    }
    /**
     * A LiveData slot reports its emissions with BR._all, which marks 0x1 and recomputes
     * everything under masks 0x17 and 0x1f.
     */
    public final boolean onLiveDataChange(androidx.lifecycle.MutableLiveData<com.obleto.prirarix.item.bo.selfshop.PopStoreDetailBo> LiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.favoriteStoreStatus) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * notifyChange on the detail object marks 0x2 and refreshes everything. notifyPropertyChanged
     * with BR.favoriteStoreStatus marks only 0x8, which lies outside mask 0x17, so only the
     * favorite tags update and name, logo and dates are left as they are. Any other field id is
     * ignored.
     */
    public final boolean onStoreDetailChange(com.obleto.prirarix.item.bo.selfshop.PopStoreDetailBo StoreDetail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.favoriteStoreStatus) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            // Taking and clearing the flags under the lock means a change made during this pass is
            // kept for the next one.
            mDirtyFlags = 0;
        }
        com.obleto.prirarix.item.view.selfstore.model.SelfShopViewModel viewModel = mViewModel;
        java.lang.String storeDetailStoreName = null;
        com.obleto.prirarix.item.bo.selfshop.PopStoreDetailBo liveDataValue = null;
        int storeDetailFansNum = 0;
        boolean storeDetailStoreSort0 = false;
        int storeFavoriteTvFansVisibility = 0;
        int storeTimeVisibility = 0;
        int storeDetailFavoriteStoreStatus = 0;
        boolean storeDetailFavoriteStoreStatus1 = false;
        int storeTagZyVisibility = 0;
        java.lang.String storeDetailStoreLogo = null;
        java.lang.String storeDetailStoreBrief = null;
        java.lang.String storeDetailCreateTimeText = null;
        android.graphics.drawable.Drawable storeTagIconDrawable = null;
        java.lang.String viewModelFansText = null;

        if ((dirtyFlags & 0x1fL) != 0) {
                // The fans text comes from the view model and is read only for 0x4 or 0x10. A
                // LiveData or detail change on its own leaves that text as it was.
                if ((dirtyFlags & 0x14L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getFansText()
                            viewModelFansText = viewModel.getFansText();
                        }
                }
                // The LiveData is fetched again on every pass, so a view model that returns a
                // different LiveData gets the new one registered.
                androidx.lifecycle.LiveData liveData = null;
                if (viewModel != null) {
                    // read viewModel.getStoreDetailLiveData()
                    liveData = viewModel.getStoreDetailLiveData();
                }
            // Moves the observer to this LiveData and drops the previous one. LiveData is observed
            // only while a LifecycleOwner is set on the binding.
            updateLiveDataRegistration(0, liveData);


                if (liveData != null) {
                    // read viewModel.getStoreDetailLiveData().getValue()
                    liveDataValue = (com.obleto.prirarix.item.bo.selfshop.PopStoreDetailBo) liveData.getValue();
                }
            // Registers the value actually being displayed, so notifications from the object it
            // replaced stop arriving.
            updateRegistration(1, liveDataValue);

            // Store fields are recomputed for any trigger except a favoriteStoreStatus-only change
            // (bit 0x8).
            if ((dirtyFlags & 0x17L) != 0) {
                    long storeDetailCreateTime = 0;
                    int storeDetailStoreSort = 0;
                    boolean viewModelIsPositiveStoreDetailCreateTime = false;

                    // With no value yet, every field keeps its zero or null default: create time
                    // 0, fans 0 and store sort 0.
                    if (liveDataValue != null) {
                        // read viewModel.getStoreDetailLiveData().getValue().getCreateTime()
                        storeDetailCreateTime = liveDataValue.getCreateTime();
                        // read viewModel.getStoreDetailLiveData().getValue().getFansNum()
                        storeDetailFansNum = liveDataValue.getFansNum();
                        // read viewModel.getStoreDetailLiveData().getValue().getStoreName()
                        storeDetailStoreName = liveDataValue.getStoreName();
                        // read viewModel.getStoreDetailLiveData().getValue().getStoreLogo()
                        storeDetailStoreLogo = liveDataValue.getStoreLogo();
                        // read viewModel.getStoreDetailLiveData().getValue().getStoreSort()
                        storeDetailStoreSort = liveDataValue.getStoreSort();
                        // read viewModel.getStoreDetailLiveData().getValue().getStoreBrief()
                        storeDetailStoreBrief = liveDataValue.getStoreBrief();
                    }

                    // The date string is built even for create time 0. Whether it is seen depends
                    // on isPositive below.
                    storeDetailCreateTimeText = com.prirarix.yunjicore.utils.DateUtils.formatDateHyphen(storeDetailCreateTime);
                    // read viewModel.getStoreDetailLiveData().getValue().getFansNum() < 100
                    boolean storeDetailFansNum100 = (storeDetailFansNum) < (100);
                    // read viewModel.getStoreDetailLiveData().getValue().getStoreSort() == 0
                    storeDetailStoreSort0 = (storeDetailStoreSort) == (0);
                // Fans threshold: 99 fans gives View.INVISIBLE and 100 gives View.VISIBLE.
                // INVISIBLE keeps the text's layout space.
                if((dirtyFlags & 0x17L) != 0) {
                    if(storeDetailFansNum100) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // The storeSort == 0 result is kept for the sort tag check below, and its branch
                // bit 0x100 gates the zyStoreType read.
                if((dirtyFlags & 0x17L) != 0) {
                    if(storeDetailStoreSort0) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                    // A null view model leaves the result false, which hides the create-time group
                    // with View.GONE.
                    if (viewModel != null) {
                        // read viewModel.isPositive(viewModel.getStoreDetailLiveData().getValue().getCreateTime())
                        viewModelIsPositiveStoreDetailCreateTime = viewModel.isPositive(storeDetailCreateTime);
                    }
                if((dirtyFlags & 0x17L) != 0) {
                    if(viewModelIsPositiveStoreDetailCreateTime) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                    // read viewModel.getStoreDetailLiveData().getValue().getFansNum() < 100 ? View.INVISIBLE : View.VISIBLE
                    storeFavoriteTvFansVisibility = ((storeDetailFansNum100) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                    // read viewModel.isPositive(viewModel.getStoreDetailLiveData().getValue().getCreateTime()) ? View.VISIBLE : View.GONE
                    storeTimeVisibility = ((viewModelIsPositiveStoreDetailCreateTime) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
                // Favorite status is read for every trigger, including the 0x8-only case, and a
                // missing value counts as 0.
                if (liveDataValue != null) {
                    // read viewModel.getStoreDetailLiveData().getValue().getFavoriteStoreStatus()
                    storeDetailFavoriteStoreStatus = liveDataValue.getFavoriteStoreStatus();
                }
                // read viewModel.getStoreDetailLiveData().getValue().getFavoriteStoreStatus() == 3
                boolean storeDetailFavoriteStoreStatus3 = (storeDetailFavoriteStoreStatus) == (3);
                // read viewModel.getStoreDetailLiveData().getValue().getFavoriteStoreStatus() == 1
                storeDetailFavoriteStoreStatus1 = (storeDetailFavoriteStoreStatus) == (1);
            // Status 3 shows storeTagZy, and any other status makes it INVISIBLE.
            if((dirtyFlags & 0x1fL) != 0) {
                if(storeDetailFavoriteStoreStatus3) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // Status 1 picks the ic_attention_award drawable and every other status picks
            // ic_attention_one. The 0x8000 bit set for the non-1 case gates the status 2 check
            // below.
            if((dirtyFlags & 0x1fL) != 0) {
                if(storeDetailFavoriteStoreStatus1) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                }
            }
                // read viewModel.getStoreDetailLiveData().getValue().getFavoriteStoreStatus() == 3 ? View.VISIBLE : View.INVISIBLE
                storeTagZyVisibility = ((storeDetailFavoriteStoreStatus3) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read viewModel.getStoreDetailLiveData().getValue().getFavoriteStoreStatus() == 1 ? @drawable/ic_attention_award : @drawable/ic_attention_one
                storeTagIconDrawable = ((storeDetailFavoriteStoreStatus1) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(storeTagIcon.getContext(), com.obleto.prirarix.item.R.drawable.ic_attention_award)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(storeTagIcon.getContext(), com.obleto.prirarix.item.R.drawable.ic_attention_one)));
        }
        int storeTagZyStrokeColor = 0;
        if ((dirtyFlags & 0x10L) != 0) {
                // The stroke color is needed only when the stroke is applied, which happens on
                // full invalidation.
                storeTagZyStrokeColor = com.obleto.prirarix.item.R.color.bg_AAAAAA;
        }
        // read viewModel.getStoreDetailLiveData().getValue().getZyStoreType() == 0
        boolean storeDetailZyStoreType0 = (dirtyFlags & 0x100L) != 0 && (liveDataValue != null ? liveDataValue.getZyStoreType() : 0) == 0;
        // read viewModel.getStoreDetailLiveData().getValue().getFavoriteStoreStatus() == 2
        boolean storeDetailFavoriteStoreStatus2 = (dirtyFlags & 0x8000L) != 0 && storeDetailFavoriteStoreStatus == 2;
        int storeSortVisibility = 0;
        // Example: sort 0 with zyStoreType 0 gives View.VISIBLE, while sort 0 with type 1, or any
        // non-zero sort, gives View.GONE. With no value both fields count as 0, so the tag shows.
        if ((dirtyFlags & 0x17L) != 0) {
                // the sort tag needs both a zero store sort and a zero store type
                if (!storeDetailStoreSort0) {
                    storeDetailZyStoreType0 = false;
                }
            if((dirtyFlags & 0x17L) != 0) {
                if(storeDetailZyStoreType0) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                storeSortVisibility = ((storeDetailZyStoreType0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        int storeTagIconVisibility = 0;
        // Status 1 or 2 makes storeTagIcon VISIBLE, and anything else makes it INVISIBLE. Combined
        // with the tag above: status 1 shows the icon with the award drawable, status 2 shows the
        // icon with the other drawable, status 3 shows only storeTagZy, and status 0 shows
        // neither.
        if ((dirtyFlags & 0x1fL) != 0) {
                // the icon shows for favorite status 1 or 2
                if (storeDetailFavoriteStoreStatus1) {
                    storeDetailFavoriteStoreStatus2 = true;
                }
            if((dirtyFlags & 0x1fL) != 0) {
                if(storeDetailFavoriteStoreStatus2) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
                storeTagIconVisibility = ((storeDetailFavoriteStoreStatus2) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Store info views are written for every trigger except 0x8, matching the mask used when
        // their values were read.
        if ((dirtyFlags & 0x17L) != 0) {
            this.mboundView9.setVisibility(storeTimeVisibility);
            this.storeSort.setVisibility(storeSortVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.storeDescriptionTv, storeDetailStoreBrief);
            this.storeFavoriteTv.setVisibility(storeFavoriteTvFansVisibility);
            com.obleto.prirarix.item.utils.DataBindingUtil.loadRoundImage(this.storeLogoIv, storeDetailStoreLogo, 4);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.storeNameTv, storeDetailStoreName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.storeTimeTv, storeDetailCreateTimeText);
        }
        // The listeners and the stroke are attached only on full invalidation, and the stroke
        // color is resolved above for the same bit.
        if ((dirtyFlags & 0x10L) != 0) {
            this.storeTagIcon.setOnClickListener(mCallback7);
            this.storeTagZy.setOnClickListener(mCallback8);
            com.obleto.prirarix.item.utils.DataBindingUtil.setStrokeCorner(this.storeTagZy, 1.0F, storeTagZyStrokeColor, 12);
        }
        // The favorite-tag drawable and both visibilities follow every trigger, including a
        // favoriteStoreStatus-only change.
        if ((dirtyFlags & 0x1fL) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.storeTagIcon, storeTagIconDrawable);
            this.storeTagIcon.setVisibility(storeTagIconVisibility);
            this.storeTagZy.setVisibility(storeTagZyVisibility);
        }
        // Written under the same 0x14 mask it was read with, since outside that mask the variable
        // would still be null.
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.storeFavoriteTv, viewModelFansText);
        }
    }
    // callback impls
    @Override
    public final void  _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 is storeTagIcon and 2 is storeTagZy, and both forward the clicked view to
        // the view model. A click made while no view model is set is ignored.
        if (sourceId == 1) {
            com.obleto.prirarix.item.view.selfstore.model.SelfShopViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onClick(callbackArg_0);
            }
        }
        else if (sourceId == 2) {
            com.obleto.prirarix.item.view.selfstore.model.SelfShopViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onClick(callbackArg_0);
            }
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
