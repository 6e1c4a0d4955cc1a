/*
 * Declares the similar-goods row's seven views as final fields and one bindable SimilarRecommendBo
 * held in moneyInvalid. setRecommendBo is left to a subclass; getRecommendBo returns moneyInvalid
 * as it stands, null until a subclass assigns it.
 */
package com.obleto.prirarix.item.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obleto.prirarix.personalized.bo.SimilarRecommendBo;

/**
 * Views of the similar-goods row (yj_item_similar_goods_adapter_layout): three item pictures,
 * the recommendation name and its label.
 */
public abstract class SimilarGoodsBinding extends ViewDataBinding {

    @NonNull
    public final ImageView similarArrow;
    @NonNull
    public final ConstraintLayout clearRecommend;
    @NonNull
    public final TextView recommendNameView;
    @NonNull
    public final ImageView firstPicView;
    @NonNull
    public final ImageView secondPicView;
    @NonNull
    public final ImageView thirdPicView;
    @NonNull
    public final TextView similarLabelTv;

    /** The bound recommendation, set through setRecommendBo. */
    @Bindable
    protected SimilarRecommendBo moneyInvalid;

    /**
     * Forwards the first three arguments to ViewDataBinding and assigns the views in argument
     * order; firstPicView, secondPicView and thirdPicView share the ImageView type with
     * similarArrow, so swapping them in a call compiles but puts pictures in the wrong slots.
     */
    protected SimilarGoodsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView similarArrow, ConstraintLayout clearRecommend, TextView recommendNameView,
            ImageView firstPicView, ImageView secondPicView, ImageView thirdPicView, TextView similarLabelTv) {
        super(bindingComponent, root, localFieldCount);
        this.similarArrow = similarArrow;
        this.clearRecommend = clearRecommend;
        this.recommendNameView = recommendNameView;
        this.firstPicView = firstPicView;
        this.secondPicView = secondPicView;
        this.thirdPicView = thirdPicView;
        this.similarLabelTv = similarLabelTv;
    }

    public abstract void setRecommendBo(@Nullable SimilarRecommendBo recommendBo);

    /**
     * Callers see the getter's name, not the field's; the field is reached only through this
     * getter or from a subclass.
     */
    @Nullable
    public SimilarRecommendBo getRecommendBo() {
        return moneyInvalid;
    }
}
