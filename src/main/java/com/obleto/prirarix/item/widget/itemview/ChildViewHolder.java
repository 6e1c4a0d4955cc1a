/*
 * Caches the child views of one product row layout in public fields. Each view is looked up once
 * in the constructor from the wrapped ViewHolder, so binding code can use the fields directly
 * without repeated lookups. Most lookups cast to a specific widget class, so the layout must use
 * that class under each id. A view of another class under one of those ids throws
 * ClassCastException while this holder is being built.
 */
package com.obleto.prirarix.item.widget.itemview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.widget.view.ItemViewBuy;
import com.obleto.prirarix.item.widget.view.ProgressView;

public class ChildViewHolder {
    /**
     * The fields are public and non-final: binding code reads them directly, and any caller may
     * reassign them.
     */
    public  TextView mVipShareBtn;
    public  View mVSpacing;
    public  ImageView mIvItemImg;
    public  LinearLayout mLlImgMask;
    public  ImageView mIvImgMask;
    public  TextView mTvTitle;
    public  TextView mTvSubtitle;
    public  LinearLayout mLlMarkLayout;
    public  TextView mTvStockNumber;
    public  TextView mTvPrice;
    public  TextView mTvProfit;
    public  LinearLayout mLlRoutineLayout;
    public  TextView mTvEarnestMoney;
    public  TextView mTvPriceTwo;
    public  TextView mTvProfitTwo;
    public  LinearLayout mLlAdvanceSaleLayout;
    public  ItemViewBuy mLlBtnBuy;
    public  TextView mTvBuy;
    public  TextView mTvSell;
    public  LinearLayout mRootView;
    public  FrameLayout mItemCornerView;
    public  LinearLayout mLlStockAndBtn;
    public  LinearLayout mLlVipLayout;
    public  TextView mTvVipDeposit;
    public  TextView mTvVipPrice;
    public  TextView mTvBuyNow;
    public  View mVInterval;
    /**
     * Typed as RelativeLayout, matching the view found under ll_item_img_layout.
     */
    public  RelativeLayout mLlItemImgLayout;
    public  TextView mBtnMaterial;
    public  TextView mBtnSellThree;
    public  ProgressView mProgressView;

    public ChildViewHolder(ViewHolder holder) {
        // Assigned with no cast, relying on the return type of getView, unlike most of the lookups
        // below.
        mVipShareBtn = holder.getView(R.id.share_btn);
        mVSpacing = holder.getView(R.id.v_spacing);
        mIvItemImg = (ImageView) holder.getView(R.id.iv_item_img);
        mLlImgMask = (LinearLayout) holder.getView(R.id.ll_img_mask);
        mIvImgMask = (ImageView) holder.getView(R.id.iv_img_mask);
        mTvTitle = (TextView) holder.getView(R.id.tv_title);
        mTvSubtitle = (TextView) holder.getView(R.id.tv_subtitle);
        mLlMarkLayout = (LinearLayout) holder.getView(R.id.ll_mark_layout);
        mTvStockNumber = (TextView) holder.getView(R.id.tv_stock_number);
        mTvPrice = (TextView) holder.getView(R.id.tv_price);
        mTvProfit = (TextView) holder.getView(R.id.tv_profit);
        mLlRoutineLayout = (LinearLayout) holder.getView(R.id.ll_routine_layout);
        mTvEarnestMoney = (TextView) holder.getView(R.id.tv_earnest_money);
        mTvPriceTwo = (TextView) holder.getView(R.id.tv_price_two);
        mTvProfitTwo = (TextView) holder.getView(R.id.tv_profit_two);
        mLlAdvanceSaleLayout = (LinearLayout) holder.getView(R.id.ll_advance_sale_layout);
        mLlBtnBuy = (ItemViewBuy) holder.getView(R.id.ll_btn_buy);
        mTvBuy = (TextView) holder.getView(R.id.tv_buy);
        mTvSell = (TextView) holder.getView(R.id.tv_sell);
        mRootView = (LinearLayout) holder.getView(R.id.root_view);
        // Holds the FrameLayout found under the fl_content_view id.
        mItemCornerView = (FrameLayout) holder.getView(R.id.fl_content_view);
        mLlStockAndBtn = (LinearLayout) holder.getView(R.id.ll_stock_and_btn);
        mLlVipLayout = (LinearLayout) holder.getView(R.id.ll_vip_layout);
        mTvVipDeposit = (TextView) holder.getView(R.id.tv_vip_deposit);
        mTvVipPrice = (TextView) holder.getView(R.id.tv_vip_price);
        mTvBuyNow = (TextView) holder.getView(R.id.tv_buy_now);
        mVInterval = holder.getView(R.id.v_interval);
        mLlItemImgLayout = (RelativeLayout) holder.getView(R.id.ll_item_img_layout);
        mBtnMaterial = (TextView) holder.getView(R.id.btn_material);
        mBtnSellThree = (TextView) holder.getView(R.id.tv_sell_three);
        // The progress bar is the custom ProgressView widget, looked up by the mProgressView id.
        mProgressView = (ProgressView) holder.getView(R.id.mProgressView);
    }
}
