/*
 * Renders one header cell holding a nested RecyclerView grid of sale tabs, four per row. Each bind
 * picks the tab source by tabType: -200 selects the category list, and any other value selects the
 * time-tab list. It then sets the grid to 84 or 43 dp from the tab count and builds a fresh
 * VirtualLayoutManager, DelegateAdapter and inner tab adapter. The inner adapter styles each tab
 * by its id and selected flag and forwards taps to OnItemClickListener. getTabs rebuilds the same
 * list from the first data element, and rootView and tabHeight are captured during binding for
 * outside callers.
 */
package com.obleto.prirarix.item.view.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.main.ActivityTimesListRespose;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;
import com.obleto.prirarix.personalized.bo.ActivityTimesInfo;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.prirarix.personalized.view.ButtonBgUi;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

public class SpecialSaleTabAdapter extends BaseLinearAdapter<ActivityTimesListRespose> {

    /**
     * Read when a tab is tapped, so it can be set after binding.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Captured on every bind; null until the first bind.
     */
    private View rootView;

    private RecyclerView recyclerView;

    /**
     * The default -1 selects the time-tab list; only -200 switches to categories. Set it before
     * binding and before getTabs so both use the same source.
     */
    private int tabType = -1;
    /**
     * Pixel height of the grid, rewritten on every bind with data. It starts at 43 dp.
     */
    private int tabHeight = DpUtil.dp2px(43);

    @Override
    public void convert(ViewHolder holder, ActivityTimesListRespose data, int position) {
        bindView(holder,data,position);
    }

    public SpecialSaleTabAdapter(@NonNull Context context, @NonNull LayoutHelper layoutHelper, ActivityTimesListRespose data) {
        super(context, layoutHelper, data, R.layout.yj_item_special_sale_tab_item);
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    protected void bindView(ViewHolder holder, ActivityTimesListRespose respose, int position) {
        rootView = holder.getView(R.id.root_view);
        recyclerView = holder.getView(R.id.rv);
        // With null data nothing is rebuilt, and the nested list keeps whatever adapter it had.
        if (respose.getData() != null){
            // Tabs are gathered into a new list, so adding to it leaves the source lists
            // unchanged.
            List<ActivityTimesInfo.Tab> tabs = new ArrayList<>();
            // tabType 为 -200 时展示分类列表
            if (tabType != -200){
                tabs.addAll(respose.getData().getActivityTimesTabList());
            }else {
                tabs.addAll(respose.getData().getCategoryBo());
            }
            // Four columns fit four tabs in one row, and five or more need two rows. For example,
            // 5 tabs give 84 dp and 4 tabs give 43 dp. Any count above 8 still gets 84.
            if (tabs.size()  > 4){
                tabHeight = DpUtil.dp2px(84);
                ViewModifyUtils.setHeightWithFlags(recyclerView, 84);
            }else {
                tabHeight = DpUtil.dp2px(43);
                ViewModifyUtils.setHeightWithFlags(recyclerView, 43);
            }
            recyclerView.setBackgroundColor(Cxt.getColor(R.color.bg_f5f5f5));
            // Four columns with 8 dp gaps between columns and 10 dp between rows, padded 12 dp at
            // the sides and 5 dp at the top.
            GridLayoutHelper tabLayoutHelper = new GridLayoutHelper(4);
            tabLayoutHelper.setHGap(DpUtil.dp2px(8f));
            tabLayoutHelper.setVGap(DpUtil.dp2px(10f));
            tabLayoutHelper.setPadding(DpUtil.dp2px(12f),DpUtil.dp2px(5f),DpUtil.dp2px(12f),DpUtil.dp2px(0f));
            tabLayoutHelper.setAutoExpand(false);
            // Recreated on every bind. It captures this bind's tabs list and uses the outer
            // itemClickListener.
            BaseLinearAdapter<ActivityTimesInfo.Tab> tabAdapter = new BaseLinearAdapter<ActivityTimesInfo.Tab>(recyclerView.getContext(), tabLayoutHelper,
                    tabs, R.layout.yj_item_good_sale_tab) {
                @Override
                public void convert(ViewHolder holder, ActivityTimesInfo.Tab data, int position) {
                    bindTab(holder,data,position);
                }

                protected void bindTab(ViewHolder holder, ActivityTimesInfo.Tab tab, int position) {
                    ButtonBgUi tvTab = holder.getView(R.id.tvTab);
                    // Every tab button gets a fixed height of 28.
                    applyButtonStyle(tvTab);
                    tvTab.setText(tab.getTabName());
                    // A tab with id -2 is left-aligned with a 7-unit start padding and a 13 dp
                    // icon that switches between its selected and normal drawables. All other tabs
                    // are centered with no icon.
                    if (tab.getTabId() == -2) {
                        tvTab.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                        UIUtils.setPaddingScaled(tvTab, 7f, 0f, 0f, 0f);
                        if (tab.isSelected()) {
                            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.iv_sold_out_soon_selected);
                            // setCompoundDrawables uses the drawable's own bounds, so the bounds
                            // are set first. The check skips this when the drawable did not load.
                            if (drawable != null) {
                                drawable.setBounds(0, 0,
                                        DpUtil.dp2px(13),
                                        DpUtil.dp2px(13));
                            }
                            tvTab.setCompoundDrawables(drawable, null, null, null);
                            tvTab.setTextColor(Cxt.getColor(R.color.text_EE2532));
                            tvTab.setBgColors(Cxt.getColor(R.color.text_EE2532_12),
                                    Cxt.getColor(R.color.text_FF878E), Color.WHITE);
                        } else {
                            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.iv_sold_out_soon_normal);
                            if (drawable != null) {
                                drawable.setBounds(0, 0,
                                        DpUtil.dp2px(13),
                                        DpUtil.dp2px(13));
                            }
                            tvTab.setCompoundDrawables(drawable, null, null, null);
                            tvTab.setTextColor(Cxt.getColor(R.color.text_808080));
                            tvTab.setBgColors(Cxt.getColor(R.color.bg_ffffff),
                                    Cxt.getColor(R.color.color_E0E0E0), Color.WHITE);
                        }

                    } else {
                        // Gravity, padding and drawables are reset explicitly because a recycled
                        // view may still carry the -2 style.
                        tvTab.setGravity(Gravity.CENTER);
                        UIUtils.setPaddingScaled(tvTab, 0f, 0f, 0f, 0f);
                        tvTab.setCompoundDrawables(null, null, null, null);
                        if (tab.isSelected()) {
                            tvTab.setTextColor(Cxt.getColor(R.color.text_EE2532));
                            tvTab.setBgColors(Cxt.getColor(R.color.text_EE2532_12),
                                    Cxt.getColor(R.color.text_FF878E), Color.WHITE);
                        } else {
                            tvTab.setTextColor(Cxt.getColor(R.color.text_808080));
                            tvTab.setBgColors(Cxt.getColor(R.color.bg_ffffff),
                                    Cxt.getColor(R.color.color_E0E0E0),
                                    Color.WHITE);
                        }
                    }
                    // The position captured at bind and the tab are passed to the listener, which
                    // is looked up when the tap happens.
                    CommonTools.setClickListener(tvTab, new Consumer<View>() {
                        @Override
                        public void accept(View o) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(position, tab);
                            }
                        }
                    });
                }
            };
            // A new layout manager and DelegateAdapter are attached on every bind and replace the
            // previous ones.
            VirtualLayoutManager layoutManager1 = new VirtualLayoutManager(recyclerView.getContext());
            recyclerView.setLayoutManager(layoutManager1);
            DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager1, false);
            delegateAdapter.addAdapter(tabAdapter);
            recyclerView.setAdapter(delegateAdapter);
        }
    }

    private void applyButtonStyle(ButtonBgUi tvTab) {
        ViewModifyUtils.setHeightWithFlags((View) tvTab, 28);
    }

    /**
     * Applies the same tabType rule as bindView to the first data element and returns a new list
     * on each call. If tabType changed after binding, the result can differ from what is on
     * screen. Missing data or no tabs give an empty list.
     */
    public List<ActivityTimesInfo.Tab> getTabs(){
        if (CollectionUtils.isNotEmpty(datas)){
            ActivityTimesListRespose data = datas.get(0);
            if (data.getData() != null){
                List<ActivityTimesInfo.Tab> tabs = new ArrayList<>();
                if (tabType != -200){
                    tabs.addAll(data.getData().getActivityTimesTabList());
                }else {
                    tabs.addAll(data.getData().getCategoryBo());
                }
                if (CollectionUtils.isNotEmpty(tabs)){
                    return tabs;
                }
            }
        }
        return new ArrayList<>();
    }

    public View getRootView(){
        return rootView;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Value set by the most recent bind with data, or 43 dp before any such bind.
     */
    public int getTabHeight(){
        return tabHeight;
    }

    public interface OnItemClickListener {
        /**
         * @param position 选中的item位置
         * @param tab      选中的item
         */
        void onItemClick( int position, ActivityTimesInfo.Tab tab);
    }


    @Override
    public int getItemViewType(int position) {
        // Every instance reports the same SPECIAL_SALE view type.
        return ItemViewType.SPECIAL_SALE.getValue();
    }

    @Override
    public int getRankPosition() {
        // Fixed value, shared with hashCode below.
        return 1000;
    }

    @Override
    public int hashCode() {
        // All instances hash to 1000, matching getRankPosition.
        return 1000;
    }
}
