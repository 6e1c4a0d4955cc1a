/*
 * Renders one TwoBricks2InfoRes record as a single vlayout block with a left and a right panel.
 * Each panel shows a background image, a selling-point headline and up to two product cards.
 * onBindDataForViews fills the views only on the first bind, calling bindLeft then bindRight, and
 * then sets the root padding. Panel and card clicks open a destination and report through
 * TwoBricks2Trace2025. The attached flag is set when the view attaches, and reportExposure (called
 * from onStop) reads it to send at most one page event per attach.
 */
package com.obleto.prirarix.item.view.main.twobricks2;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoader;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.main.MainItemJump;
import com.obleto.prirarix.item.view.main.SaleHomeFragment;
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter;
import com.obleto.prirarix.personalized.bo.TwoBricks2Info;
import com.obleto.prirarix.personalized.bo.TwoBricks2InfoRes;
import com.obleto.prirarix.personalized.bo.TwoBricks2ItemInfo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils;
import com.obleto.xaop.annotation.CatchException;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TwoBricks2Adapter2025 extends AbstractViewAdapter<TwoBricks2InfoRes> {
    /**
     * Set only when the host fragment is a SaleHomeFragment; for any other fragment it stays null.
     */
    public SaleHomeFragment saleFragment;
    public LinearLayout rootLayout;
    /**
     * Works with rootLayout to skip rebinding: once both are set, later onBindDataForViews calls
     * leave the views as they are.
     */
    public boolean firstBind = true;
    /**
     * Design values scaled once in the constructor through ViewModifyUtils.scaleValueWithDesign.
     * horizontalPadding and bottomPadding feed the root padding in onBindDataForViews.
     */
    public final int bottomPadding, gapSmall, gapTiny;
    public final int horizontalPadding;
    public final int gapMedium;
    /**
     * Set true on attach and cleared by reportExposure, so a page event is sent only if the view
     * attached since the last report.
     */
    public boolean attached = false;

    public TwoBricks2Adapter2025(Fragment fragment, TwoBricks2InfoRes data) {
        // The base adapter starts with an empty list, and the single record is then added by
        // addData below, so the adapter holds exactly one item.
        super(fragment.getContext(), new ArrayList<>(), new SingleLayoutHelper());
        horizontalPadding = ViewModifyUtils.scaleValueWithDesign(12);
        bottomPadding = ViewModifyUtils.scaleValueWithDesign(10);
        gapSmall = ViewModifyUtils.scaleValueWithDesign(8);
        gapTiny = ViewModifyUtils.scaleValueWithDesign(6);
        gapMedium = ViewModifyUtils.scaleValueWithDesign(7);
        addData(data);
        if (fragment instanceof SaleHomeFragment) {
            saleFragment = (SaleHomeFragment) fragment;
        }
    }

    /**
     * Builds the trace content as "type:value". For example, jump type 3 with value "abc" gives
     * "3:abc". It reports before jumping, with index turned into a string. The callers in this
     * class pass the panel's content id as index.
     */
    public final void handleItemJump(int index, TwoBricks2ItemInfo bean) {
        String content = bean.getJumpType() + ":" + bean.getJumpValue();
        TwoBricks2Trace2025.reportContentView(index + "", content);
        MainItemJump.jump(bean.getJumpType(), bean.getJumpValue());
    }

    public int counter = 0;

    /**
     * Returns early when there is no left panel, which leaves every left-side view exactly as it
     * was before.
     */
    public void bindLeft(@NotNull ViewHolder helper, TwoBricks2InfoRes data, int position) {
        if (data.getLeft() == null) return;
        TwoBricks2Info recItem = data.getLeft();

        RelativeLayout leftLayout = helper.getView(R.id.left_layout);
        ImageView mLayoutBg1 = helper.getView(R.id.layout_left_bg_img);
        TextView mTheme1 = helper.getView(R.id.left_item_theme);
        LinearLayout mItemLayout1 = helper.getView(R.id.left_item_layout);
        ConstraintLayout mItem01Layout = helper.getView(R.id.left_item_01_layout);
        ConstraintLayout mItem02Layout = helper.getView(R.id.left_item_02_layout);
        ImageView mItemImg01 = helper.getView(R.id.left_item_01_img);
        ImageView mTagImg01 = helper.getView(R.id.left_item_01_flag);
        TextView mItemDiscount01 = helper.getView(R.id.left_item_01_lable);
        TextView mItemText01 = helper.getView(R.id.left_item_01_txt);
        ImageView mItemImg02 = helper.getView(R.id.left_item_02_img);
        ImageView mTagImg02 = helper.getView(R.id.left_item_02_flag);
        TextView mItemDiscount02 = helper.getView(R.id.left_item_02_lable);
        TextView mItemText02 = helper.getView(R.id.left_item_02_txt);
        // Only the left panel gets a right margin of 7, which keeps the gap between the two
        // panels. The sizes and margins below are applied again on every call.
        ViewModifyUtils.setMarginsWithFlags(leftLayout, 0, 0, 7, 0);
        ViewModifyUtils.setPaddingWithAdapter(mItemLayout1, 6, 0, 6, 0);
        ViewModifyUtils.setMarginsWithFlags(mItem01Layout, 0, 0, 4, 0);
        ViewModifyUtils.setLayoutSize(mLayoutBg1, 172, 160);
        ViewModifyUtils.setLayoutSize(mItemImg01, 78, 78);
        ViewModifyUtils.setLayoutSize(mItemImg02, 78, 78);
        ViewModifyUtils.setTopMarginWithFlags(mTheme1, 30);
        ViewModifyUtils.setTopMarginWithFlags(mItemLayout1, 53);
        // Rounds the background at 8 and falls back to the default mall picture placeholder.
        ImageLoaderUtils.setImageRound(8.0F, recItem.getBgImg(), mLayoutBg1, R.drawable.iv_mall_pic_default);
        mTheme1.setText(recItem.getSellPoints());
        // A click anywhere on the panel opens its link and reports it with reportContentView. The
        // right panel uses reportContentAction for the same kind of click.
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ACTLaunch.getInstance().openWebUrl(recItem.getLink());
                TwoBricks2Trace2025.reportContentView("查看更多",recItem.getLink());
            }
        });
        // size() is called on this list directly, so getList() must return a non-null list here.
        List<TwoBricks2ItemInfo> list = recItem.getList();
        TypefaceUtils.getDinSemiBoldTypeface();
        // An empty list makes the first card INVISIBLE, so its space is kept. A one-item list
        // shows the first card and hides the second with GONE.
        if (list.size() > 0) {
            mItem01Layout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(list.get(0).getTagImg(), 0, mTagImg01, 0, 15, null);
            ImageLoaderUtils.setImageRound(8.0F, list.get(0).getImg(), mItemImg01);
            // When the title is empty, the label's background and text are not touched, so any
            // value set earlier on this view stays.
            if (StringUtils.isNotEmptyObject(list.get(0).getTitle())) {
                mItemDiscount01.setBackground(new ShapeBuilder().solidColor("#FFF0DC").cornerRadius(8.0F).build());
                mItemDiscount01.setText(list.get(0).getTitle());
            }
            // The benefit value goes through CommonTools.trimTrailingZeros before it is shown at
            // size 10.
            String benefit = CommonTools.trimTrailingZeros(list.get(0).getBenefit());
            mItemText01.setText(new SpanUtils()
                    .append(benefit)
                    .setFontSize(10, true)
                    .create()
            );

            // The listener captures list and recItem, so the click uses the data from this bind
            // even if the model changes later.
            mItem01Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleItemJump(recItem.getContentId(), list.get(0));
                }
            });

        } else {
            mItem01Layout.setVisibility(View.INVISIBLE);
        }
        // The second card appears only when the list has two or more entries. Entries beyond the
        // second are never shown.
        if (list.size() > 1) {
            mItem02Layout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(list.get(1).getTagImg(), 0, mTagImg02, 0, 15, null);
            ImageLoaderUtils.setImageRound(8.0F, list.get(1).getImg(), mItemImg02);
            if (StringUtils.isNotEmptyObject(list.get(1).getTitle())) {
                mItemDiscount02.setBackground(new ShapeBuilder().solidColor("#FFF0DC").cornerRadius(8.0F).build());
                mItemDiscount02.setText(list.get(1).getTitle());
            }
            String benefit = CommonTools.trimTrailingZeros(list.get(1).getBenefit());
            mItemText02.setText(new SpanUtils()
                    .append(benefit)
                    .setFontSize(10, true)
                    .create()
            );
            mItem02Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleItemJump(recItem.getContentId(), list.get(1));
                }
            });
        } else {
            mItem02Layout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        attached = true;
    }

    /**
     * The attached flag is not cleared on detach, so a panel that was attached and then detached
     * is still reported on the next reportExposure.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

    }


    /**
     * Mirrors bindLeft but reads different fields: getItemImg, getReducePriceText and getPrice. It
     * loads no tag image, and its cards open a web link directly instead of going through
     * handleItemJump.
     */
    public void bindRight(@NotNull ViewHolder helper, TwoBricks2InfoRes data, int position) {
        if (data.getRight() == null) return;
        TwoBricks2Info recItem = data.getRight();
        RelativeLayout rightLayout = helper.getView(R.id.right_layout);
        ImageView mLayoutBg2 = helper.getView(R.id.layout_right_bg_img);
        TextView mTheme2 = helper.getView(R.id.right_item_theme);
        LinearLayout mItemLayout2 = helper.getView(R.id.right_item_layout);
        ConstraintLayout mItem01Layout = helper.getView(R.id.right_item_01_layout);
        ConstraintLayout mItem02Layout = helper.getView(R.id.right_item_02_layout);
        ImageView mItemImg01 = helper.getView(R.id.right_item_01_img);
        ImageView mTagImg01 = helper.getView(R.id.right_item_01_flag);
        TextView mItemDiscount01 = helper.getView(R.id.right_item_01_lable);
        TextView mItemText01 = helper.getView(R.id.right_item_01_txt);
        ImageView mItemImg02 = helper.getView(R.id.right_item_02_img);
        ImageView mTagImg02 = helper.getView(R.id.right_item_02_flag);
        TextView mItemDiscount02 = helper.getView(R.id.right_item_02_lable);
        TextView mItemText02 = helper.getView(R.id.right_item_02_txt);
        ViewModifyUtils.setPaddingWithAdapter(mItemLayout2, 6, 0, 6, 0);
        ViewModifyUtils.setMarginsWithFlags(mItem01Layout, 0, 0, 4, 0);
        ViewModifyUtils.setLayoutSize(mLayoutBg2, 172, 160);
        ViewModifyUtils.setLayoutSize(mItemImg01, 78, 78);
        ViewModifyUtils.setLayoutSize(mItemImg02, 78, 78);
        ViewModifyUtils.setTopMarginWithFlags(mTheme2, 30);
        ViewModifyUtils.setTopMarginWithFlags(mItemLayout2, 53);
        // data.getRight() is the same object as recItem, already checked for null above.
        ImageLoaderUtils.setImageRound(8.0F, data.getRight().getBgImg(), mLayoutBg2, R.drawable.iv_mall_pic_default);
        mTheme2.setText(recItem.getSellPoints());
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ACTLaunch.getInstance().openWebUrl(recItem.getLink());
                TwoBricks2Trace2025.reportContentAction("查看更多",recItem.getLink());
            }
        });
        // Like the left side, this needs a non-null list, because size() is called on it without a
        // check.
        List<TwoBricks2ItemInfo> list = data.getRight().getList();
        TypefaceUtils.getDinSemiBoldTypeface();
        // The visibility rules match the left panel: an empty list leaves an INVISIBLE first card
        // that keeps its space, and the second card is GONE unless there are at least two entries.
        if (list.size() > 0) {
            mItem01Layout.setVisibility(View.VISIBLE);

            ImageLoaderUtils.setImageRound(8.0F, list.get(0).getItemImg(), mItemImg01);
            // The pink label is set only when reduce-price text exists; otherwise the label keeps
            // its earlier state.
            if (StringUtils.isNotEmptyObject(list.get(0).getReducePriceText())) {
                mItemDiscount01.setBackground(new ShapeBuilder().solidColor("#FEE7EC").cornerRadius(8.0F).build());
                mItemDiscount01.setText(list.get(0).getReducePriceText());
            }
            mItemText01.setText(new SpanUtils()
                    .append(list.get(0).getPrice())
                    .setFontSize(10, true)
                    .create()
            );
            // Opens the card's own link and reports the panel content id as the label, followed by
            // that link.
            mItem01Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ACTLaunch.getInstance().openWebUrl(list.get(0).getLink());
                    TwoBricks2Trace2025.reportContentAction(recItem.getContentId() + "", list.get(0).getLink());
                }
            });

        } else {
            mItem01Layout.setVisibility(View.INVISIBLE);
        }
        if (list.size() > 1) {
            mItem02Layout.setVisibility(View.VISIBLE);

            ImageLoaderUtils.setImageRound(8.0F, list.get(1).getItemImg(), mItemImg02);
            if (StringUtils.isNotEmptyObject(list.get(1).getReducePriceText())) {
                mItemDiscount02.setBackground(new ShapeBuilder().solidColor("#FEE7EC").cornerRadius(8.0F).build());
                mItemDiscount02.setText(list.get(1).getReducePriceText());
            }
            mItemText02.setText(new SpanUtils()
                    .append(list.get(1).getPrice())
                    .setFontSize(10, true)
                    .create()
            );
            // Same as the first card, but for the list's second entry.
            mItem02Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ACTLaunch.getInstance().openWebUrl(list.get(1).getLink());
                    TwoBricks2Trace2025.reportContentAction(recItem.getContentId() + "", list.get(1).getLink());
                }
            });

        } else {
            mItem02Layout.setVisibility(View.GONE);
        }
    }

    /**
     * Every view type uses the same layout, which holds both panels.
     */
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.yj_home_item_towbricks2_2025;
    }

    public void onRelease() {

    }

    /**
     * Example: attach sets attached to true, and onStop then reports once and clears it. A second
     * onStop with no attach in between sends nothing.
     */
    public void reportExposure() {
        if (attached) {
            TwoBricks2Trace2025.reportPageEvent();
        }
        attached = false;
    }

    /**
     * Sends the exposure event, if any, when the host stops.
     */
    public void onStop() {
        reportExposure();
    }

    /**
     * Fills the views only when rootLayout is unknown or no bind has happened yet.
     */
    @Override
    @CatchException
    @SuppressLint({"ClickableViewAccessibility", "NotifyDataSetChanged", "SetTextI18n"})
    public void onBindDataForViews(@NotNull ViewHolder helper, TwoBricks2InfoRes data, int position) {
        // Views are filled only on the first bind (or before the root layout is known)
        if (rootLayout == null || firstBind) {
            // firstBind is cleared before binding, so if bindLeft or bindRight fails partway, the
            // next bind still skips the block.
            firstBind = false;
            rootLayout = helper.getView(R.id.root_layout);
            bindLeft(helper, data, position);
            bindRight(helper, data, position);
            // Bottom line type 1 adds bottomPadding below the row; any other value gives a bottom
            // padding of 0. Both cases use horizontalPadding on the left and right.
            if (data.getBottomLineType() == 1) {
                rootLayout.setPadding(horizontalPadding, 0, horizontalPadding, bottomPadding);
            } else {
                rootLayout.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            }
        }
    }
}
