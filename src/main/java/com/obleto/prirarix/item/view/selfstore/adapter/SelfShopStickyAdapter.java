/*
 * Renders the store page's sticky sort bar: three sort tabs, a price tab that toggles direction,
 * and a single/double column switch. convert binds the row and caches its views in public fields,
 * which highlightSortTab and updateLayoutIcon then read, so those two must run only after a bind.
 * Taps on the tabs go through one shared listener. It updates priceAscending, sortKey and title,
 * repaints the tabs, and reports title and sortKey to sortListener with a sort type of 0. The
 * column switch flips singleColumn and reports the new value through the same listener.
 */
package com.obleto.prirarix.item.view.selfstore.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.config.ConfigUtil;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

/**
 * Description:店铺页吸顶适配器
 */
public class SelfShopStickyAdapter extends BaseLinearAdapter<String> {

    public TextView comprehensiveButton;
    public TextView profitButton;
    public TextView newButton;
    public TextView priceText;

    /**
     * true 升序，false 降序
     */
    public boolean priceAscending = true;
    /**
     * The bar starts on the comprehensive tab. An empty sortKey is how the click handler
     * recognises that tab as already selected.
     */
    public String title= "综合";
    public String sortKey = "";
    /**
     * Appended to the store prefix key in each tracking event sent by highlightSortTab.
     */
    public String storeId;

    /**
     * Read by updateLayoutIcon, flipped by the column switch and set by setSingleColumn.
     */
    public boolean singleColumn;
    public ImageView layoutToggleIcon;
    public OnClickListener sortListener;
    /**
     * Returned by onCreateLayoutHelper, so this helper decides where the bar sticks.
     */
    public StickyLayoutHelper stickyHelper;

    /**
     * Sort change listener interface
     */
    public interface OnClickListener {

        void onSingleColumnToggled(boolean isSingleColumn);

        void onSortChanged(String title,String sortField,int sortType);
    }

    public SelfShopStickyAdapter(@NonNull Context context) {
        super(context, null, "SelfShopStickyAdapter", R.layout.yj_item_item_self_shop_sticky);
        stickyHelper = new StickyLayoutHelper();
        // The default helper keeps the bar stuck 88dp (scaled by UIUtils) from the top. The other
        // constructor uses the caller's helper as is and sets no offset.
        stickyHelper.setOffset((int) UIUtils.scaleDp(context,88));
    }

    public SelfShopStickyAdapter(@NonNull Context context, StickyLayoutHelper stickyHelper) {
        super(context, null, "SelfShopStickyAdapter", R.layout.yj_item_item_self_shop_sticky);
        this.stickyHelper = stickyHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return stickyHelper;
    }

    @Override
    public int getItemViewType(int position) {
        return 4;
    }

    /**
     * Updates the layout icon based on the current column mode.
     */
    public final void updateLayoutIcon() {
        // Throws if called before convert has assigned layoutToggleIcon.
        if (singleColumn) {
            layoutToggleIcon.setImageResource(R.drawable.item_shop_single);
        } else {
            layoutToggleIcon.setImageResource(R.drawable.item_shop_double);
        }
    }

    /**
     * Sets the single column mode; the icon is refreshed on the next bind
     *
     * @param singleColumn Whether the display is single column
     */
    public void setSingleColumn(boolean singleColumn) {
        this.singleColumn = singleColumn;
    }

    /**
     * Highlights the selected sort button
     *
     * @param sortType Sort type constant (1-5)
     */
    public final void highlightSortTab(int sortType) {
        // Reset all buttons
        comprehensiveButton.setTextColor(ContextCompat.getColor(context, R.color.text_212121));
        profitButton.setTextColor(ContextCompat.getColor(context, R.color.text_212121));
        newButton.setTextColor(ContextCompat.getColor(context, R.color.text_212121));
        priceText.setTextColor(ContextCompat.getColor(context, R.color.text_212121));

        // The neutral arrow is the default, so any sort type other than 4 and 5 leaves it on the
        // price tab. A value outside 1 to 5 also leaves all four labels in the default colour and
        // sends no tracking event.
        Drawable priceDrawable = ContextCompat.getDrawable(context, R.drawable.item_filter_price_default);

        switch (sortType) {
            case 1:
                // Each case from 1 to 5 sends a tracking event, so calling this method reports an
                // event even when no tap caused it.
                YJReportTrack.trackCatalogTab("综合", YJPID.PREFIX_STORE.getKey() + storeId);
                comprehensiveButton.setTextColor(ContextCompat.getColor(context, R.color.text_F10D3B));
                break;

            case 2:
                YJReportTrack.trackCatalogTab("利润", YJPID.PREFIX_STORE.getKey() + storeId);
                profitButton.setTextColor(ContextCompat.getColor(context, R.color.text_F10D3B));
                break;

            case 3:
                YJReportTrack.trackCatalogTab("上新", YJPID.PREFIX_STORE.getKey() + storeId);
                newButton.setTextColor(ContextCompat.getColor(context, R.color.text_F10D3B));
                break;

            case 4: // Price ascending
                YJReportTrack.trackStoreOperation("btn_价格排序",YJPID.PREFIX_STORE.getKey() + storeId,"从低到高");
                priceDrawable = ContextCompat.getDrawable(context, R.drawable.item_filter_price_ascending);
                priceText.setTextColor(ContextCompat.getColor(context, R.color.text_F10D3B));
                break;

            case 5: // Price descending
                YJReportTrack.trackStoreOperation("btn_价格排序",YJPID.PREFIX_STORE.getKey() + storeId,"从高到低");
                priceDrawable = ContextCompat.getDrawable(context, R.drawable.item_filter_price_descending);
                priceText.setTextColor(ContextCompat.getColor(context, R.color.text_F10D3B));
                break;
        }

        if (priceDrawable == null) {
            return;
        }
        // setCompoundDrawables draws a drawable only within the bounds set on it, so they are set
        // here by hand. Width comes from the intrinsic width and height from the minimum height.
        priceDrawable.setBounds(0, 0, priceDrawable.getIntrinsicWidth(), priceDrawable.getMinimumHeight());
        priceText.setCompoundDrawables(null, null, priceDrawable, null);
    }

    /**
     * Button click listener that handles filter operations
     */
    public View.OnClickListener buttonClickListener;

    {
        // Built in an instance initializer, so the listener exists before either constructor body
        // runs, and convert attaches this same instance to all four tabs.
        buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_comprehensive) { // 综合

                    // An empty sortKey means comprehensive is already active, so a repeat tap
                    // returns without repainting or notifying.
                    if (TextUtils.isEmpty(sortKey)) {
                        return;
                    }

                    // Reset other states
                    priceAscending = true;
                    sortKey = "";
                    title = "综合";

                    // Update UI
                    highlightSortTab(1);

                } else if (v.getId() == R.id.btn_profit) { // 利润
                    // A repeat tap on an active tab returns early the same way, so the listener
                    // only hears real changes.
                    if ("commissdown".equals(sortKey)) {
                        return;
                    }

                    // Reset other states
                    priceAscending = true;
                    // Resetting priceAscending to true here means the next price tap starts from
                    // descending.
                    highlightSortTab(2);
                    sortKey = "commissdown";
                    title = "利润";

                } else if (v.getId() == R.id.btn_on_the_new) { // 上新

                    if ("onlinetimedown".equals(sortKey)) {
                        return;
                    }

                    // Reset other states
                    priceAscending = true;
                    highlightSortTab(3);
                    sortKey = "onlinetimedown";
                    title = "上新";

                } else if (v.getId() == R.id.btn_price) { // 价格排序

                    // Toggle states
                    priceAscending = !priceAscending;
                    // The price tab has no early return, so each tap flips the direction and
                    // notifies. From the initial true, the first tap gives false, highlight 5 and
                    // "pricedown"; the second gives true, highlight 4 and "priceup".
                    highlightSortTab(priceAscending ? 4 : 5);
                    sortKey = priceAscending ? "priceup" : "pricedown";
                    title = "价格";
                }

                // 通知排序变化
                if (sortListener != null) {
                    // The third argument is always 0 here; the direction is carried only by the
                    // sortField string.
                    sortListener.onSortChanged(title, sortKey, 0);
                }
            }
        };
    }

    /**
     * Sets the listener for sort and layout changes
     */
    public void setOnItemClickListener(OnClickListener listener) {
        this.sortListener = listener;
    }

    @Override
    public void convert(ViewHolder holder, String item, int position) {
        LinearLayout layoutFilter = holder.getView(R.id.layout_Filter);
        // These fields are reassigned on every bind, so they point at the most recently bound
        // row's views.
        comprehensiveButton = holder.getView(R.id.btn_comprehensive); // 综合
        profitButton = holder.getView(R.id.btn_profit); // 利润
        newButton = holder.getView(R.id.btn_on_the_new); // 上新
        LinearLayout lyPrice = holder.getView(R.id.btn_price);
        priceText = holder.getView(R.id.tv_price);
        LinearLayout lyLayout = holder.getView(R.id.img_double_layout);
        layoutToggleIcon = holder.getView(R.id.img_double);

        // The profit tab shows only when the user is a seller and ConfigUtil.enabled is true; if
        // either is false it is set to GONE.
        boolean hideProfit = !(Authentication.getInstance().isSeller() && ConfigUtil.enabled);
        profitButton.setVisibility(hideProfit ? View.GONE : View.VISIBLE);

        lyLayout.setVisibility(View.VISIBLE);

        // Setup button listeners
        comprehensiveButton.setOnClickListener(buttonClickListener);
        profitButton.setOnClickListener(buttonClickListener);
        newButton.setOnClickListener(buttonClickListener);
        lyPrice.setOnClickListener(buttonClickListener);

        // Syncs the icon with singleColumn, which may have been changed through setSingleColumn
        // since the last bind.
        updateLayoutIcon();

        // Layout toggle listener - update icon immediately
        lyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle the display mode
                singleColumn = !singleColumn;
                
                // Update icon immediately
                updateLayoutIcon();
                
                // Notify the listener
                if (sortListener != null) {
                    // Passes the value after the flip, so true means the list should now be single
                    // column.
                    sortListener.onSingleColumnToggled(singleColumn);
                }
            }
        });
    }
}
