/*
 * Abstract binding base for another variant of the goods item layout, with no variables and no
 * binding logic. It keeps the same views as the A variant plus a ConstraintLayout Barrier,
 * nineteen fields in all, each set once by the constructor. A Barrier places other views from the
 * edges of the views it references and draws nothing itself, so its field serves only for layout
 * changes made in code. A concrete subclass must pass the views in parameter order.
 */
package com.obleto.prirarix.item.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of its layout: the views it binds, in the order its Impl hands them over.
 */
public abstract class YjItemGood99MallEarnestPresellItemBBinding extends ViewDataBinding {
    @NonNull
    public final com.obleto.prirarix.item.widget.view.ProgressBarView barProgress;
    /**
     * This field appears only in this variant. Code shared with the A variant's binding cannot
     * rely on it.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Barrier barrier;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout cslItem;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivGoodBuy;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivGoodPic;
    @NonNull
    public final android.widget.ImageView ivImgMask;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivMark;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivNewProduct;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivShare;
    @NonNull
    public final android.widget.LinearLayout llImgMask;
    @NonNull
    public final android.widget.LinearLayout llStarWrapper;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView markIv;
    @NonNull
    public final android.widget.TextView preSellTv;
    @NonNull
    public final android.view.View rootViewTopLine;
    @NonNull
    public final com.obleto.prirarix.item.widget.MallStarScoreView ssvScore;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvDesc;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvGoodTitle;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvOnlookerNum;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvPrice;

    /**
     * The parameters are in alphabetical order, which puts barrier second, after barProgress.
     * Same-typed neighbours such as ivGoodBuy and ivGoodPic still compile if swapped, but would
     * then bind the wrong views.
     */
    protected YjItemGood99MallEarnestPresellItemBBinding(Object bindingComponent, View root, int localFieldCount
            , com.obleto.prirarix.item.widget.view.ProgressBarView barProgress
            , androidx.constraintlayout.widget.Barrier barrier
            , androidx.constraintlayout.widget.ConstraintLayout cslItem
            , androidx.appcompat.widget.AppCompatImageView ivGoodBuy
            , androidx.appcompat.widget.AppCompatImageView ivGoodPic
            , android.widget.ImageView ivImgMask
            , androidx.appcompat.widget.AppCompatImageView ivMark
            , androidx.appcompat.widget.AppCompatImageView ivNewProduct
            , androidx.appcompat.widget.AppCompatImageView ivShare
            , android.widget.LinearLayout llImgMask
            , android.widget.LinearLayout llStarWrapper
            , androidx.appcompat.widget.AppCompatImageView markIv
            , android.widget.TextView preSellTv
            , android.view.View rootViewTopLine
            , com.obleto.prirarix.item.widget.MallStarScoreView ssvScore
            , androidx.appcompat.widget.AppCompatTextView tvDesc
            , androidx.appcompat.widget.AppCompatTextView tvGoodTitle
            , androidx.appcompat.widget.AppCompatTextView tvOnlookerNum
            , androidx.appcompat.widget.AppCompatTextView tvPrice
    ) {
        // localFieldCount goes unchanged to ViewDataBinding; the subclass decides its value.
        super(bindingComponent, root, localFieldCount);
        this.barProgress = barProgress;
        this.barrier = barrier;
        this.cslItem = cslItem;
        this.ivGoodBuy = ivGoodBuy;
        this.ivGoodPic = ivGoodPic;
        this.ivImgMask = ivImgMask;
        this.ivMark = ivMark;
        this.ivNewProduct = ivNewProduct;
        this.ivShare = ivShare;
        this.llImgMask = llImgMask;
        this.llStarWrapper = llStarWrapper;
        this.markIv = markIv;
        this.preSellTv = preSellTv;
        this.rootViewTopLine = rootViewTopLine;
        this.ssvScore = ssvScore;
        this.tvDesc = tvDesc;
        this.tvGoodTitle = tvGoodTitle;
        this.tvOnlookerNum = tvOnlookerNum;
        this.tvPrice = tvPrice;
    }
}
