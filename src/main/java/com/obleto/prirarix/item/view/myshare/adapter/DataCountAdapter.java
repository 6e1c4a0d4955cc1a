/*
 * Renders one card with two tabs (today and near 30 days) and three title/number pairs (share,
 * visitor, clinch), all from a single DataCount object. convert stores the data, looks up the
 * views, applies sizes, margins and backgrounds, attaches the tab listeners, and then fills the
 * numbers for whichever tab is flagged. The todaySelected and monthSelected flags are fields, so
 * they outlive a single bind: layoutViews styles the tabs from them and convert passes
 * todaySelected to showCounts, which keeps the last chosen tab after a rebind. A tab click
 * restyles both tabs, swaps the numbers and sends one click report, but only when that tab was not
 * already selected.
 */
package com.obleto.prirarix.item.view.myshare.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.myshare.DataCountBo;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.report.behavior.news.YjReportEvent;

/**
 * description：数据统计
 */
public class DataCountAdapter extends BaseLinearAdapter<DataCountBo.DataCount>
{
    /**
     * Last bound data, set by convert and read by showCounts; while it is null, showCounts does
     * nothing.
     */
    public DataCountBo.DataCount dataCount;
    public ConstraintLayout itemLayout;
    public TextView tabLeft, tabRight;
    public View spacingOne, spacingTwo;
    public TextView shareTitle, shareNumber;
    public TextView visitorTitle, visitorNumber;
    public TextView clinchTitle, clinchNumber;
    /**
     * Start on the today tab; the flags are only changed by the tab click handlers, never by
     * convert.
     */
    public boolean todaySelected = true, monthSelected = false;

    public DataCountAdapter(@NonNull Context context, @NonNull DataCountBo.DataCount dataCount)
    {
        super(context, new SingleLayoutHelper(), dataCount, R.layout.yj_item_my_share_data_count_item);
    }

    @Override
    public int getItemViewType(int position)
    {
        // Constant view type, since the card always uses the single item layout.
        return 1;
    }


    @Override
    public void convert(ViewHolder holder, DataCountBo.DataCount data, int position)
    {
        // Order matters: the data is stored before showCounts reads it, and bindViews fills the
        // view fields that layoutViews, bindTabListeners and showCounts all use.
        this.dataCount = data;
        bindViews(holder);
        layoutViews();
        bindTabListeners();
        showCounts(todaySelected);
    }

    /**
     * 加载View
     *
     * @param holder
     */
    public final void bindViews(ViewHolder holder)
    {
        itemLayout = holder.getView(R.id.cl_item_layout);
        tabLeft = holder.getView(R.id.tv_tab_left);
        tabRight = holder.getView(R.id.tv_tab_right);
        spacingOne = holder.getView(R.id.v_spacing_one);
        spacingTwo = holder.getView(R.id.v_spacing_two);
        shareTitle = holder.getView(R.id.tv_share_title);
        shareNumber = holder.getView(R.id.tv_share_number);
        visitorTitle = holder.getView(R.id.tv_visitor_title);
        visitorNumber = holder.getView(R.id.tv_visitor_number);
        clinchTitle = holder.getView(R.id.tv_clinch_title);
        clinchNumber = holder.getView(R.id.tv_clinch_number);
    }

    public final void bindTabListeners()
    {
        tabLeft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The guard stops a repeated tap on the active tab from restyling the tabs again
                // and from sending a duplicate report; the flags below are still reassigned on
                // every tap.
                if (!todaySelected)
                {
                    // The left tab is passed isLeft true and selected, the right tab isLeft false
                    // and deselected; the right handler mirrors this.
                    styleTab(tabLeft, true, true);
                    styleTab(tabRight, false, false);
                    showCounts(true);

                    // The report carries the trimmed visible tab text as the tab name.
                    YjReportEvent.clickList().withPageId("80279").withPointId("22623")
                            .withTabName(tabLeft.getText().toString().trim()).send();
                }
                todaySelected = true;//每次点击都赋值true
                monthSelected = false;//每次点击左面都赋值false
            }
        });

        tabRight.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!monthSelected)
                {
                    // Same call shape as the left handler, with only the selected argument
                    // swapped.
                    styleTab(tabLeft, true, false);
                    styleTab(tabRight, false, true);
                    showCounts(false);

                    YjReportEvent.clickList().withPageId("80279").withPointId("22623")
                            .withTabName(tabRight.getText().toString().trim()).send();
                }
                todaySelected = false;
                monthSelected = true;
            }
        });
    }

    /**
     * 设置各View的尺寸、边距和背景
     */
    public final void layoutViews()
    {
        //根Item
        UIUtils.setSize(itemLayout, 0, 146);
        UIUtils.setMargins2(itemLayout,  12, 12, 12, 13);
        // White card background with radius 4.
        Drawable bg = new ShapeBuilder().setCornerRadius(4).setSolidColor(R.color.white).build();
        itemLayout.setBackground(bg);

        UIUtils.setSize(tabLeft, 98, 28);
        UIUtils.setMargins2(tabLeft, 0, 16, 0, 0);
        // Tab styles come from the current flags, so a rebind keeps the chosen tab's highlight.
        styleTab(tabLeft, true, todaySelected);
        UIUtils.setSize(tabRight, 98, 28);
        UIUtils.setMargins2(tabRight, 0, 16, 0, 0);
        styleTab(tabRight, false, monthSelected);

        // Width 0.5 with height 50 gives two thin vertical dividers between the three count
        // columns.
        UIUtils.setSize(spacingOne, 0.5f, 50);
        UIUtils.setMargins2(spacingOne, 113, 28, 0, 24);
        UIUtils.setSize(spacingTwo, 0.5f, 50);
        UIUtils.setMargins2(spacingTwo, 116, 28, 0, 24);

        UIUtils.setMargins2(shareTitle, 0, 75, 0, 0);
        UIUtils.setMargins2(shareNumber, 0, 4, 0, 0);
        UIUtils.setMargins2(visitorTitle, 0, 75, 0, 0);
        UIUtils.setMargins2(visitorNumber, 0, 4, 0, 0);
        UIUtils.setMargins2(clinchTitle, 0, 75, 0, 0);
        UIUtils.setMargins2(clinchNumber, 0, 4, 0, 0);
    }

    /**
     * 样式
     *
     * @param tab   要设置样式的tab
     * @param isLeft 是否是在左边的tab【影响圆角】
     * @param isSelected 是否选中【影响背景、边框、文字颜色和粗细】
     */
    public final void styleTab(TextView tab, boolean isLeft, boolean isSelected)
    {
        // A missing tab view is skipped rather than styled.
        if (tab == null)
        {
            return;
        }
        float density = UIUtils.getScale(tab.getContext());
        // Only one side gets the 12 radius scaled by density: rl for the left tab, rr for the
        // right, and the other stays 0. For example, a density of 2.0 gives the left tab rl = 24
        // and rr = 0.
        float rl = 0, rr = 0;
        if (isLeft)
        {
            rl = density * 12;
        }
        else
        {
            rr = density * 12;
        }

        // When selected, the fill and the border use the same color; when not, a light fill with a
        // grey border.
        int bgRes = isSelected ? R.color.bg_F10D3B : R.color.bg_FDFDFD;
        int borderRes = isSelected ? R.color.bg_F10D3B : R.color.c_afafaf;
        Drawable bg = new ShapeBuilder().setCornerRadii(rl, rr, rl, rr)
                .setSolidColor(bgRes)
                .setStroke(borderRes, 0.5f).build();
        tab.setBackground(bg);
        tab.setTextColor(Cxt.getColor(isSelected ? R.color.white : R.color.text_999999));
        tab.setTypeface(Typeface.defaultFromStyle(isSelected ? Typeface.BOLD : Typeface.NORMAL));
        // postInvalidate asks for a redraw, which may run on the next frame.
        tab.postInvalidate();
    }

    /**
     * 展示分享量等
     * @param today 是否展示今日数据
     */
    public final void showCounts(boolean today)
    {
        // Before the first convert there is no data, so the titles and numbers keep their layout
        // defaults.
        if (dataCount == null)
        {
            return;
        }
        shareTitle.setText(Cxt.getStr(today ? R.string.yj_item_my_share_share_today : R.string.yj_item_my_share_share_nearly_30_days));
        // Each count is turned into text by concatenating it with an empty string; titles and
        // numbers switch together on the same today flag.
        shareNumber.setText(today ? dataCount.getTodayShareCount() + "" : dataCount.getMonthShareCount() + "");
        visitorTitle.setText(Cxt.getStr(today ? R.string.yj_item_my_share_visitor_today : R.string.yj_item_my_share_visitor_nearly_30_days));
        visitorNumber.setText(today ? dataCount.getTodayVisitor() + "" : dataCount.getMonthVisitor() + "");
        clinchTitle.setText(Cxt.getStr(today ? R.string.yj_item_my_share_clinch_today : R.string.yj_item_my_share_clinch_nearly_30_days));
        clinchNumber.setText(today ? dataCount.getTodayOrder() + "" : dataCount.getMonthOrder() + "");
    }
}
