/*
 * Abstract binding base for the main goods item layout, with no variables and no binding logic. It
 * keeps twenty-three views in public final fields, each set once by the constructor. Besides the
 * views the A and B variants share with it, it adds a brand area with its logo, a subsidy text, a
 * YJProgressBar with its own progress text and a root layout. It has no ProgressBarView or
 * Barrier, so code written against the variants' barProgress does not carry over.
 */
package com.obleto.prirarix.item.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of its layout: the views it binds, in the order its Impl hands them over.
 */
public abstract class YjItemGood99MallEarnestPresellItemBinding extends ViewDataBinding {
    /**
     * This is one of three ConstraintLayout fields, together with cslItem and rootLayout. They
     * share a type, so mixing them up is not caught at compile time.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bigBrandCl;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView brandLogoIv;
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
    /**
     * The progress here is a YJProgressBar, not the ProgressBarView of the A and B variants, and
     * its label is the separate tvProgressText.
     */
    @NonNull
    public final com.obleto.prirarix.item.widget.view.YJProgressBar pvProgressView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * rootViewTopLine is typed as a plain View, so only View methods such as visibility are
     * reachable without a cast.
     */
    @NonNull
    public final android.view.View rootViewTopLine;
    @NonNull
    public final com.obleto.prirarix.item.widget.MallStarScoreView ssvScore;
    @NonNull
    public final android.widget.TextView subsidyTv;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvDesc;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvGoodTitle;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvOnlookerNum;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvPrice;
    @NonNull
    public final android.widget.TextView tvProgressText;

    /**
     * The parameters follow the fields in alphabetical order. With three ConstraintLayouts, six
     * AppCompatImageViews and four AppCompatTextViews among them, a subclass that passes
     * neighbours out of order still compiles but binds the wrong views.
     */
    protected YjItemGood99MallEarnestPresellItemBinding(Object bindingComponent, View root, int localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout bigBrandCl
            , androidx.appcompat.widget.AppCompatImageView brandLogoIv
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
            , com.obleto.prirarix.item.widget.view.YJProgressBar pvProgressView
            , androidx.constraintlayout.widget.ConstraintLayout rootLayout
            , android.view.View rootViewTopLine
            , com.obleto.prirarix.item.widget.MallStarScoreView ssvScore
            , android.widget.TextView subsidyTv
            , androidx.appcompat.widget.AppCompatTextView tvDesc
            , androidx.appcompat.widget.AppCompatTextView tvGoodTitle
            , androidx.appcompat.widget.AppCompatTextView tvOnlookerNum
            , androidx.appcompat.widget.AppCompatTextView tvPrice
            , android.widget.TextView tvProgressText
    ) {
        // localFieldCount goes unchanged to ViewDataBinding; the subclass supplies it.
        super(bindingComponent, root, localFieldCount);
        this.bigBrandCl = bigBrandCl;
        this.brandLogoIv = brandLogoIv;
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
        this.pvProgressView = pvProgressView;
        this.rootLayout = rootLayout;
        this.rootViewTopLine = rootViewTopLine;
        this.ssvScore = ssvScore;
        this.subsidyTv = subsidyTv;
        this.tvDesc = tvDesc;
        this.tvGoodTitle = tvGoodTitle;
        this.tvOnlookerNum = tvOnlookerNum;
        this.tvPrice = tvPrice;
        this.tvProgressText = tvProgressText;
    }
}
