/*
 * Supplies ClassifyTabView with one view per TabModel.TabBo: an inflated icon-and-name layout in
 * icon mode, otherwise a single TextView. Each tab's width is TabHomeUtils.getTabWidth of its
 * name, scaled to pixels. getBubbleView places a small image by summing those same widths.
 * selected restyles every child of the tab container and remembers the position, so
 * refreshSelected can reapply it after setWhiteTheme changes the theme flag.
 */
package com.obleto.prirarix.item.view.main_new.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.main_new.TabModel;
import com.obleto.prirarix.item.utils.TabHomeUtils;
import com.obleto.prirarix.item.widget.ClassifyTabView;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;

import java.util.List;

public class TabViewAdapter implements ClassifyTabView.TabsAdapter {


    private Context context;
    private List<TabModel.TabBo> tabs;
    /**
     * Fixed at construction; it decides which view type getView builds and how selected finds the
     * name and icon inside each child.
     */
    private boolean iconMode;
    /**
     * Read only when views and styles are built, so a change made through setWhiteTheme appears
     * only after the next getView, selected or refreshSelected call.
     */
    private boolean whiteTheme;

    /**
     * Text colour given to text-mode tabs when they are created, before any selection restyles
     * them.
     */
    private int normalColor;
    /**
     * Last index passed to selected; it starts at 0, so calling refreshSelected before any
     * selection styles tab 0 as selected.
     */
    private int selectedPosition;

    public TabViewAdapter(Context context, List<TabModel.TabBo> tabs, boolean iconMode, boolean whiteTheme) {
        this.context = context;
        this.tabs = tabs;
        this.iconMode = iconMode;
        this.whiteTheme = whiteTheme;

        normalColor = Cxt.getColor(R.color.c_262626);
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }


    @Override
    public View getView(int i) {
        // Icon mode first shows the unselected icon; selected swaps in the selected icon later.
        if (iconMode) {
            TabModel.TabBo tabBo = TabHomeUtils.getTab(tabs, i);
            @SuppressLint("InflateParams")
            View tabView = LayoutInflater.from(context).inflate(R.layout.yj_item_item_home_tab_view, null);
            ImageView ivIcon = tabView.findViewById(R.id.iv_tab_icon);
            TextView tvName = tabView.findViewById(R.id.tv_tab_name);

            ImageLoaderUtils.setImageDefault(tabBo.unselectedIcon(whiteTheme), ivIcon, TabHomeUtils.getDefaultIcon(tabBo, false, whiteTheme));
            tvName.setText(tabBo.getTabName());

            // The width is the name-based dp width, scaled, which matches the sum sumTabWidths
            // computes for placing bubbles.
            tabView.setLayoutParams(new LinearLayout.LayoutParams(
                    (int) UIUtils.scaleDp(context, TabHomeUtils.getTabWidth(tabBo.getTabName())), ViewGroup.LayoutParams.MATCH_PARENT));
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.scaleDp(context, 16.0F));

            UIUtils.setSize(ivIcon, 20.0F, 20.0F);
            UIUtils.setMargins2(ivIcon, 0.0F, 5.0F, 0.0F, 0.0F);
            UIUtils.setMargins2(tvName, 0.0F, 3.0F, 0.0F, 4.0F);
            return tabView;
        } else {
            TabModel.TabBo tabBo = TabHomeUtils.getTab(tabs, i);
            TextView text = new TextView(context);
            text.setText(tabBo.getTabName());
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.scaleDp(context, 16.0F));
            text.setTextColor(normalColor);
            text.setMaxLines(1);
            text.setGravity(Gravity.CENTER);

            text.setLayoutParams(new LinearLayout.LayoutParams(
                    (int) UIUtils.scaleDp(context, TabHomeUtils.getTabWidth(tabBo.getTabName())), ViewGroup.LayoutParams.MATCH_PARENT));
            return text;
        }

    }


    public void setWhiteTheme(boolean whiteTheme) {
        this.whiteTheme = whiteTheme;
    }

    /**
     * Reapplies styles for the stored position, for example after setWhiteTheme, without changing
     * which tab is selected.
     */
    public void refreshSelected(View tabView) {
        selected(tabView, selectedPosition);
    }

    @Override
    public void selected(View tabView, int i) {
        selectedPosition = i;

        if (tabView instanceof LinearLayout) {
            LinearLayout layout = (LinearLayout) tabView;
            View childView;
            for (int j = 0; j < layout.getChildCount(); j++) {
                childView = layout.getChildAt(j);

                if (iconMode) {
                    ImageView ivIcon = childView.findViewById(R.id.iv_tab_icon);
                    TextView tvName = childView.findViewById(R.id.tv_tab_name);
                    // Uses tabs.get(j) directly, so the container's children must be in the same
                    // order as the list and must not outnumber it.
                    TabModel.TabBo tabBo = tabs.get(j);

                    // Only child i gets the selected icon; an i outside the range leaves every tab
                    // unselected.
                    if (j == i) {
                        ImageLoaderUtils.setImageDefault(tabBo.selectedIcon(whiteTheme), ivIcon, TabHomeUtils.getDefaultIcon(tabBo, true, whiteTheme));
                    } else {
                        ImageLoaderUtils.setImageDefault(tabBo.unselectedIcon(whiteTheme), ivIcon, TabHomeUtils.getDefaultIcon(tabBo, false, whiteTheme));
                    }

                    applyStyle(tvName, j == i);
                } else {
                    // In text mode only TextView children are styled; any other child is skipped.
                    if (childView instanceof TextView) {
                        TextView tv = (TextView) childView;
                        applyStyle(tv, j == i);
                    }
                }
            }
        }
    }

    /**
     * Sets bold with c_ee2523 for the selected tab and normal weight with c_262626 otherwise. With
     * whiteTheme the colour is then replaced by bg_ffffff, so only the weight still marks the
     * selection.
     */
    private void applyStyle(TextView tv, boolean isSelected) {
        if (isSelected) {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv.setTextColor(Cxt.getColor(R.color.c_ee2523));
        } else {
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv.setTextColor(Cxt.getColor(R.color.c_262626));
        }
        if (whiteTheme) {
            tv.setTextColor(Cxt.getColor(R.color.bg_ffffff));
        }
    }

    /**
     * Builds a 30×14 dp image, anchors it to the parent's top-left, and shifts it right to sit
     * over tab i. Returns null when the tab has no image URL, so callers must handle the no-bubble
     * case.
     */
    @Override
    public View getBubbleView(int i) {
        TabModel.TabBo tabBo = TabHomeUtils.getTab(tabs, i);
        String imageUrl = tabBo.getTabImg();
        // Text-mode GIF URLs not already stamped get a timestamp parameter, so each call yields a
        // distinct URL. For example, "a.gif" becomes "a.gif?timestamp=…" and "a.gif?x=1" becomes
        // "a.gif?x=1&timestamp=…".
        if (!iconMode && imageUrl != null && !imageUrl.contains("timestamp") && imageUrl.toLowerCase().contains(".gif")) {
            // 加timestamp参数
            imageUrl += (imageUrl.contains("?") ? "&" : "?") + "timestamp=" + System.currentTimeMillis();
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageView bubbleView = new ImageView(context);
            bubbleView.setScaleType(ImageView.ScaleType.FIT_XY);

            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    (int) UIUtils.scaleDp(context, 30.0F),
                    (int) UIUtils.scaleDp(context, 14.0F));
            // 0 is ConstraintLayout's parent id, so the bubble is constrained to the parent's left
            // and top edges.
            params.leftToLeft = 0;
            params.topToTop = 0;
            params.leftMargin = computeLeftMargin(tabBo, i);
            bubbleView.setLayoutParams(params);

            ImageLoaderUtils.setImage(imageUrl, bubbleView);
            return bubbleView;
        }
        return null;
    }

    /**
     * Returns the bubble's pixel offset: the widths of the preceding tabs plus an offset chosen by
     * name length (64 for 4 characters, 48 for 3, otherwise 32), scaled once. For example,
     * preceding widths of 100 and a 3-character name give scaleDp(148).
     */
    private int computeLeftMargin(TabModel.TabBo tabBo, int i) {
        int left = sumTabWidths(tabs, i);

        float offsetDp = 32;
        if (tabBo.getTabName().length() == 4) {
            offsetDp = 64;
        } else if (tabBo.getTabName().length() == 3) {
            offsetDp = 48;
        }

        return (int) UIUtils.scaleDp(context, left + offsetDp);
    }

    /**
     * Sums the unscaled dp widths of the tabs before pos, so pos 0 gives 0. The tabs parameter
     * shadows the field.
     */
    private int sumTabWidths(List<TabModel.TabBo> tabs, int pos) {
        int width = 0;
        for (int i = 0; i < pos; i++) {
            width += TabHomeUtils.getTabWidth(tabs.get(i).getTabName());
        }

        return width;
    }
}
