/*
 * Supplies a tab strip with one view per PageBo. A type-1 tab with empty text becomes a fixed-size
 * image tab, and every other tab becomes a single-line text tab sized by TabHomeUtils.getTabWidth.
 * Each tab may also get a small bubble image, whose left margin comes from adding up the widths of
 * the tabs before it. On selection, the container's children are matched to tabs by index, and
 * each one has its image source or text style swapped.
 */
package com.obleto.prirarix.item.view.main.tabadapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ExtensionsKt;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.utils.TabHomeUtils;
import com.obleto.prirarix.item.widget.ClassifyTabView;
import com.obleto.prirarix.personalized.bo.PageConfigBo.PageBo;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * tab栏适配器
 */
public class TabViewAdapter implements ClassifyTabView.TabsAdapter {

    /**
     * Must list the tabs in the same order as the strip's child views, since selected looks each
     * one up by child index.
     */
    public List<PageBo> tabs;
    public Context context;
    /**
     * When true, GIF bubble URLs are used as given instead of getting a timestamp query parameter.
     */
    public boolean skipTimestamp;
    /**
     * When true, selected and unselected text tabs are both painted white, so only the bold weight
     * marks the selection.
     */
    public boolean useWhiteText;
    public int selectedIndex;

    /**
     * Initial color of new text tabs; styleTabText replaces it on the first selection pass.
     */
    public int textColor;


    /**
     * Adds the widths of the tabs before position to an offset: 47 (37 + 10) for empty text or 32
     * (22 + 10) otherwise. A 4-character text adds 32 more and a 3-character text 16 more, and the
     * sum is then scaled. Example: earlier tabs of 60 and 80 and a 4-character tab give 140 + 64 =
     * 204 before scaling.
     */
    public final int measureBubbleMargin(PageBo item, int position) {
        int leftMargin = 10;
        int baseWidth = sumTabWidths(tabs, position);
        float offset = ((TextUtils.isEmpty(item.getTabText())) ? 37 : 22) + leftMargin;
        if (item.getTabText() != null && item.getTabText().length() == 4) offset = offset + 16 * 2;
        else if (item.getTabText() != null && item.getTabText().length() == 3) offset = offset + 8 * 2;
        return (int) UIUtils.scaleDp(context, baseWidth + offset);
    }

    /**
     * Sums unscaled widths of the first count tabs. A type-1 tab with no text counts 80, matching
     * createImageTab; every other tab counts getTabWidth of its text. count must not exceed
     * t.size().
     */
    public final int sumTabWidths(List<PageBo> t, int count) {
        int w = 0;
        for (int i = 0; i < count; i++) {
            PageBo item1 = t.get(i);
            if(item1.getTabType() == 1){
                if(TextUtils.isEmpty(item1.getTabText())){
                    w = w + 80;
                }else{
                    w = w + TabHomeUtils.getTabWidth(t.get(i).getTabText());
                }
            }else {
                w = w + TabHomeUtils.getTabWidth(t.get(i).getTabText());
            }
        }
        return w;
    }

    public final @NotNull ImageView createImageTab() {
        ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        img.setLayoutParams(new LinearLayout.LayoutParams(
                DpUtil.dp2px(80), DpUtil.dp2px(36)));
        return img;
    }

    public final @NotNull TextView createTextTab(PageBo item) {
        TextView label = new TextView(context);
        label.setText(item.getTabText());
        label.setTextSize(18);
        label.setTextColor(textColor);
        label.setMaxLines(1);
        label.setGravity(Gravity.CENTER);
        // Uses the same getTabWidth as sumTabWidths, which keeps bubble margins in step with label
        // widths.
        label.setLayoutParams(new LinearLayout.LayoutParams(
                (int) UIUtils.scaleDp(context, TabHomeUtils.getTabWidth(item.getTabText())),
                ViewGroup.LayoutParams.MATCH_PARENT));
        return label;
    }

    public final void loadTabImage(ImageView img, boolean selected, PageBo item) {
        if (img == null) return;
        ImageLoaderUtils.loadImage(img, selected ? item.getSelectTabImg() : item.getTabImg(), -1);
    }

    @Override
    public int getCount() {
        if (tabs == null) return 0;
        return this.tabs.size();
    }

    @Override
    public PageBo getItem(int position) {
        // Returns null instead of throwing when position is out of range.
        return ExtensionsKt.getListItemOrDefault(tabs, position, null);
    }


    @Override
    public View getView(int position) {
        PageBo items = TabHomeUtils.getTabPage(tabs, position);
        View view;
        // Only a type-1 tab with empty text becomes an image tab, first showing its unselected
        // image.
        if(items.getTabType() == 1){
            if(TextUtils.isEmpty(items.getTabText())){
                view = createImageTab();
                loadTabImage((ImageView) view, false, items);
            }else{

                view = createTextTab(items);
            }
        }else {
            view =  createTextTab(items);
        }
        return view;
    }

    @Override
    public View getBubbleView(int position) {
        PageBo tab = TabHomeUtils.getTabPage(tabs, position);
        String url = tab.getTabImg();
        // A GIF URL gets the current time in milliseconds as a timestamp parameter, unless
        // skipTimestamp is set or the URL already has one. For example, a.gif gets ?timestamp=
        // appended and a.gif?x=1 gets &timestamp= appended.
        if (!skipTimestamp && url != null && !url.contains("timestamp") && url.toLowerCase().contains(".gif")) {
            url += (url.contains("?") ? "&" : "?") + "timestamp=" + System.currentTimeMillis();
        }
        if (!TextUtils.isEmpty(url)) {
            ImageView bubble = new ImageView(context);
            bubble.setScaleType(ImageView.ScaleType.FIT_XY);
            // Pinned to the parent's top-left corner, so the left margin alone sets the bubble's
            // horizontal place.
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams((int) UIUtils.scaleDp(context, 30), (int) UIUtils.scaleDp(context, 14));
            lp.leftToLeft = ConstraintSet.PARENT_ID;
            lp.topToTop = ConstraintSet.PARENT_ID;
            lp.leftMargin = measureBubbleMargin(tab, position);
            lp.topMargin = DpUtil.dp2px(7);
            bubble.setLayoutParams(lp);
            ImageLoaderUtils.setImage(url, bubble);
            return bubble;
        }
        return null;
    }

    public final void updateImageTab(ImageView img, boolean selected, PageBo item) {
        loadTabImage(img, selected, item);
    }

    /**
     * Selected text is bold in c_ee2523 and unselected text is normal in c_262626; both colors
     * become bg_FFFFFF when useWhiteText is set.
     */
    public final void styleTabText(TextView text, boolean selected) {
        if (selected) {
            text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            text.setTextColor(Cxt.getColor(
                    useWhiteText ? R.color.bg_FFFFFF : R.color.c_ee2523));
        } else {
            text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            text.setTextColor(Cxt.getColor(
                    useWhiteText ? R.color.bg_FFFFFF : R.color.c_262626));
        }
    }

    @Override
    public void selected(View child, int position) {
        selectedIndex = position;
        if (!(child instanceof LinearLayout)) return;
        LinearLayout layout = (LinearLayout) child;
        for (int i = 0; i < layout.getChildCount(); ++i) {
            View view = layout.getChildAt(i);
            if(view instanceof ImageView){
                updateImageTab((ImageView) view, i == position, tabs.get(i));
            }else{
                if (!(view instanceof TextView)) continue;
                styleTabText((TextView) view, i == position);
            }

        }
    }
}
