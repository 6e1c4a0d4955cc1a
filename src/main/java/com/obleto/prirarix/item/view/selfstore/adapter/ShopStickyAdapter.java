/*
 * Builds the sticky sort bar: one bar row whose tabs choose a sort order and whose icon toggles
 * between one and two columns. `convert` looks up the tab views, stores them in fields and
 * attaches listeners. `TabClickListener` updates `sortKey`, `sortLabel` and `priceAscending`,
 * recolors the tabs through `updateSortViews` and then calls `onSortSelected`. `updateSortViews`
 * uses the stored views, so it only works after a bind. Sort and column state live in fields and
 * persist across rebinds.
 */
package com.obleto.prirarix.item.view.selfstore.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

/**
 * @des 商家吸顶条
 */
public class ShopStickyAdapter extends BaseLinearAdapter<String> {

    /**
     * 综合
     */
    public TextView comprehensiveTab;
    /**
     * 利润
     */
    public TextView profitTab;
    /**
     * 上新
     */
    public TextView newTab;
    /**
     * 价格
     */
    public TextView priceTab;
    /**
     * 单列双列切换
     */
    public ImageView doubleIcon;
    /**
     * Label of the current sort, passed to `onSortSelected`.
     */
    public String sortLabel;
    /**
     * Empty or null means comprehensive; otherwise "commissdown", "onlinetimedown", "priceup" or
     * "pricedown".
     */
    public String sortKey;
    public String storeId;

    /**
     * 价格升降序
     */
    public boolean priceAscending;
    /**
     * 是否是双列
     */
    public boolean doubleColumn;
    /**
     * 筛选后的列表回调
     */
    public OnClickListener itemClickListener;

    public interface OnClickListener {
        void onSortSelected(String sortLabel, String sortKey, int priceKey);

        void onDoubleColumnToggled(boolean doubleColumn);
    }

    public void setOnItemClickListener(OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * One instance is shared by all four sort controls and dispatches on the clicked view's id.
     */
    public View.OnClickListener tabClickListener = new TabClickListener();

    protected ShopStickyAdapter() {
        super(null, null, (String) null, 0);
    }

    @Override
    public int getItemViewType(int position) {
        // A constant type, since the adapter shows only the bar row.
        return 9825;
    }

    @Override
    public void convert(ViewHolder holder, String s, int position) {
        // Views are looked up again and stored on each bind, replacing the references
        // `updateSortViews` uses.
        LinearLayout filterLayout = holder.getView(R.id.layout_Filter);
        comprehensiveTab = holder.getView(R.id.btn_comprehensive);
        profitTab = holder.getView(R.id.btn_profit);
        newTab = holder.getView(R.id.btn_on_the_new);
        LinearLayout priceLayout = holder.getView(R.id.btn_price);
        priceTab = holder.getView(R.id.tv_price);
        LinearLayout doubleLayout = holder.getView(R.id.img_double_layout);
        doubleIcon = holder.getView(R.id.img_double);

        // The profit tab is shown only to sellers.
        boolean seller = Authentication.getInstance().isSeller();
        profitTab.setVisibility(seller ? View.VISIBLE : View.GONE);
        filterLayout.setBackground(new ShapeBuilder().corners(8, 8, 0, 0).solidColor(R.color.bg_f2f2f2).build());
        doubleLayout.setVisibility(View.VISIBLE);
        comprehensiveTab.setOnClickListener(tabClickListener);
        profitTab.setOnClickListener(tabClickListener);
        newTab.setOnClickListener(tabClickListener);
        priceLayout.setOnClickListener(tabClickListener);
        // Flips the column mode; in two-column mode the icon shows the single-column image, and
        // vice versa. This path requires a listener set through `setOnItemClickListener`.
        doubleLayout.setOnClickListener(v -> {
            doubleColumn = !doubleColumn;
            if (doubleColumn) {
                doubleIcon.setImageResource(R.drawable.item_shop_single);
            } else {
                doubleIcon.setImageResource(R.drawable.item_shop_double);
            }
            itemClickListener.onDoubleColumnToggled(doubleColumn);
        });
    }

    /**
     * Codes: 1 comprehensive, 2 profit, 3 new, 4 price ascending, 5 price descending. Every tab is
     * first reset to the default color and the price arrow to its default, then one tab is
     * highlighted and a tracking event is sent. Any other code leaves everything at its default.
     */
    public final void updateSortViews(int orientation) {
        comprehensiveTab.setTextColor(ContextCompat.getColor(context, R.color.text_212121));
        profitTab.setTextColor(ContextCompat.getColor(context, R.color.text_212121));
        newTab.setTextColor(ContextCompat.getColor(context, R.color.text_212121));
        priceTab.setTextColor(ContextCompat.getColor(context, R.color.text_212121));
        Drawable priceColorDraw = ContextCompat.getDrawable(context, R.drawable.item_filter_price_default);
        switch (orientation) {
            case 1:
                YJReportTrack.trackCatalogTab("综合", YJPID.PREFIX_STORE.getKey() + storeId);
                comprehensiveTab.setTextColor(ContextCompat.getColor(context, R.color.text_F10D3B));
                break;
            case 2:
                YJReportTrack.trackCatalogTab("利润", YJPID.PREFIX_STORE.getKey() + storeId);
                profitTab.setTextColor(ContextCompat.getColor(context, R.color.text_F10D3B));
                break;
            case 3:
                YJReportTrack.trackCatalogTab("上新", YJPID.PREFIX_STORE.getKey() + storeId);
                newTab.setTextColor(ContextCompat.getColor(context, R.color.text_F10D3B));
                break;
            case 4:
                YJReportTrack.trackStoreOperation("btn_价格排序", YJPID.PREFIX_STORE.getKey() + storeId, "从低到高");
                priceTab.setTextColor(ContextCompat.getColor(context, R.color.text_F10D3B));
                priceColorDraw = ContextCompat.getDrawable(context, R.drawable.item_filter_price_ascending);
                break;
            case 5:
                YJReportTrack.trackStoreOperation("btn_价格排序", YJPID.PREFIX_STORE.getKey() + storeId, "从高到低");
                priceTab.setTextColor(ContextCompat.getColor(context, R.color.text_F10D3B));
                priceColorDraw = ContextCompat.getDrawable(context, R.drawable.item_filter_price_descending);
                break;
            default:
                break;
        }
        // If the drawable cannot be loaded, the price tab keeps its previous compound drawable.
        if (priceColorDraw == null) {
            return;
        }
        // `setCompoundDrawables` needs explicit bounds; these use the intrinsic width and the
        // minimum height.
        priceColorDraw.setBounds(0, 0, priceColorDraw.getIntrinsicWidth(), priceColorDraw.getMinimumHeight());
        priceTab.setCompoundDrawables(null, null, priceColorDraw, null);
    }

    /**
     * 排序点击监听器
     */
    private class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_comprehensive) {

                // Tapping comprehensive while it is already active does nothing: no recolor, no
                // tracking, no callback.
                if (TextUtils.isEmpty(ShopStickyAdapter.this.sortKey)) {
                    return;
                }
                // Resetting to true makes the next price tap produce descending, since the price
                // branch flips the flag first.
                priceAscending = true;
                sortKey = "";
                sortLabel = "综合";
                updateSortViews(1);
            } else if (v.getId() == R.id.btn_profit) {

                // A repeat tap on an active profit or new tab is ignored; `updateSortViews` does
                // not read `sortKey`, so calling it before the assignment is harmless.
                if ("commissdown".equals(ShopStickyAdapter.this.sortKey)) {
                    return;
                }
                priceAscending = true;
                updateSortViews(2);
                sortKey = "commissdown";
                sortLabel = "利润";
            } else if (v.getId() == R.id.btn_on_the_new) {
                if ("onlinetimedown".equals(ShopStickyAdapter.this.sortKey)) {
                    return;
                }
                priceAscending = true;
                updateSortViews(3);

                sortKey = "onlinetimedown";
                sortLabel = "上新";
            } else if (v.getId() == R.id.btn_price) {
                // Price is never short-circuited. Each tap flips direction: from the initial
                // false, the first tap gives ascending (code 4, "priceup"), and after another tab
                // reset it to true, the first tap gives descending (code 5, "pricedown").
                priceAscending = !priceAscending;
                updateSortViews(priceAscending ? 4 : 5);
                sortKey = priceAscending ? "priceup" : "pricedown";
                sortLabel = "价格";
            }
            // Without a listener the state and views still change silently; the price key argument
            // is always 0.
            if (itemClickListener != null) {
                itemClickListener.onSortSelected(sortLabel, sortKey, 0);
            }
        }
    }
}
