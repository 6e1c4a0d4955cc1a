/*
 * Binds one similar-recommendation object to a row with a name text and three bordered pictures.
 * setRecommendBo stores the object and sets bit 0x1, while invalidateAll sets bit 0x2.
 * executeBindings takes and clears the bits, applies the root and button shapes only on 0x2, and
 * sets the name and pictures when either bit is set. The object is never registered for
 * observation, so its property changes show only after another set or invalidation.
 */
package com.obleto.prirarix.item.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obleto.prirarix.item.BR;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.utils.DataBindingUtil;
import com.obleto.prirarix.personalized.bo.SimilarRecommendBo;

import java.util.List;

public class SimilarGoodsBindingImpl extends SimilarGoodsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMap =  new SparseIntArray();
    public long mDirtyFlags = -1L;

    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        viewIdMap.put(R.id.similar_label_tv, 6);
        viewIdMap.put(R.id.similar_arrow, 7);
    }

    public SimilarGoodsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 8 slots; slots 6 and 7 come from the id map, and the rest must match the
        // indexes read in the next constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }

    public SimilarGoodsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
                , (ImageView) bindings[7]
                , (ConstraintLayout) bindings[4]
                , (TextView) bindings[5]
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (TextView) bindings[6]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clearRecommend.setTag(null);
        this.recommendNameView.setTag(null);
        this.firstPicView.setTag(null);
        this.secondPicView.setTag(null);
        this.thirdPicView.setTag(null);
        //根布局
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full rebind; because the data mask 0x3 includes it, the first pass
            // also applies the recommendation.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.recommendBo == variableId) {
            setRecommendBo((SimilarRecommendBo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRecommendBo(@Nullable SimilarRecommendBo RecommendBo) {
        // The object is stored in the field that executeBindings reads, and ORing in 0x1 keeps a
        // pending full rebind intact.
        this.moneyInvalid = RecommendBo;
        synchronized (this) {
            mDirtyFlags |= 1L;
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SimilarRecommendBo RecommendBo = moneyInvalid;
        String recommendName = null;
        long recommendBoDirty = 0x3L & dirtyFlags;
        String recommendBoPicListsInt2;
        String recommendBoPicListsInt0;
        String recommendBoPicListsInt1;
        int colorBgF7f7f7;
        int colorWhite;
        if (recommendBoDirty != 0L) {
            // The border colors are resolved on every data update because every loadStrokeImage
            // call below needs them.
            colorBgF7f7f7 = R.color.bg_f7f7f7;
            colorWhite = R.color.white;
            List<String> picLists;
            if (RecommendBo != null) {
                // read recommendBo.picLists
                picLists = RecommendBo.getPicLists();
                // read recommendBo.recommendName
                recommendName = RecommendBo.getRecommendName();
            } else {
                recommendName = null;
                picLists = null;
            }

            // Indexes 0, 1 and 2 are all read whenever the list is non-null, so such a list must
            // hold at least three entries. A null list gives all three pictures a null URL.
            if (picLists != null) {
                // read recommendBo.picLists[1]
                recommendBoPicListsInt1 = picLists.get(1);
                // read recommendBo.picLists[0]
                recommendBoPicListsInt0 = picLists.get(0);
                // read recommendBo.picLists[2]
                recommendBoPicListsInt2 = picLists.get(2);
            } else {
                recommendBoPicListsInt2 = null;
                recommendBoPicListsInt0 = null;
                recommendBoPicListsInt1 = null;
            }
        } else {
            recommendBoPicListsInt1 = null;
            recommendBoPicListsInt2 = null;
            recommendBoPicListsInt0 = null;
            colorBgF7f7f7 = 0;
            colorWhite = 0;
        }
        long initialBinding = dirtyFlags & 0x2L;
        int colorTransparent;
        int colorCee2523;
        if (initialBinding != 0L) {
            colorTransparent = R.color.transparent;
            colorCee2523 = R.color.c_ee2523;
        } else {
            colorTransparent = 0;
            colorCee2523 = 0;
        }

        // The root and button shapes use only constant inputs, so they are applied only on a full
        // rebind.
        if (initialBinding != 0L) {
            DataBindingUtil.setShape(this.rootLayout, 4, colorTransparent, false);
            DataBindingUtil.setStrokeCorner(this.clearRecommend, 0.5f, colorCee2523, 11);
        }
        if (recommendBoDirty != 0L) {
            TextViewBindingAdapter.setText(this.recommendNameView, recommendName);
            // All three pictures use the same border width, colors and final argument; only the
            // URL taken from the list differs.
            DataBindingUtil.loadStrokeImage(this.firstPicView, recommendBoPicListsInt0, 0.5f, colorBgF7f7f7, colorWhite, 2);
            DataBindingUtil.loadStrokeImage(this.secondPicView, recommendBoPicListsInt1, 0.5f, colorBgF7f7f7, colorWhite, 2);
            DataBindingUtil.loadStrokeImage(this.thirdPicView, recommendBoPicListsInt2, 0.5f, colorBgF7f7f7, colorWhite, 2);
        }

    }

}
