package com.obleto.prirarix.item.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obleto.prirarix.item.bo.TodayHotStyleItemBo;

/**
 * Base binding of yj_item_today_hot_style_item_layout, one goods cell of the today-hot-style
 * block: the goods image and its frame, the new-item mark, subtitle and seller texts and the
 * rolling-text flipper. A subclass binds mItemBo to them in setItemBo.
 */
public abstract class HotStyleItemBinding extends ViewDataBinding {
    @NonNull
    public final ViewFlipper rollTxtFlipper;
    @NonNull
    public final ImageView itemImgIv;
    @NonNull
    public final FrameLayout imgIvFl;
    @NonNull
    public final TextView sellerTxtTv;
    @NonNull
    public final TextView subtitleTv;
    @NonNull
    public final TextView newItemMarkTv;
    @Bindable
    protected TodayHotStyleItemBo mItemBo;

    protected HotStyleItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewFlipper rollTxtFlipper
        , ImageView itemImgIv
        , FrameLayout imgIvFl
        , TextView sellerTxtTv
        , TextView subtitleTv
        , TextView newItemMarkTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rollTxtFlipper = rollTxtFlipper;
        this.itemImgIv = itemImgIv;
        this.imgIvFl = imgIvFl;
        this.sellerTxtTv = sellerTxtTv;
        this.subtitleTv = subtitleTv;
        this.newItemMarkTv = newItemMarkTv;
    }

    public abstract void setItemBo(@Nullable TodayHotStyleItemBo itemBo);

    @Nullable
    public TodayHotStyleItemBo getItemBo() {
        return mItemBo;
    }
}
