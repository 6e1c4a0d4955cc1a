/*
 * Lays out a store's ItemBo list in a vlayout grid as one or two columns, chosen by displayStatus.
 * getItemViewType combines that status with the seller flag captured at construction into types 26
 * to 29. onCreateViewHolder picks the double guide layout for the odd ones, and onBindViewHolder
 * hands each item to bindGuideItem. bindGuideItem configures a CommonGuideItemView, sets
 * commission visibility once binding completes, reports and routes item clicks, and pads cells by
 * column in double mode. The setters change flags that are read at bind time, so they take effect
 * on the next bind.
 */
package com.obleto.prirarix.item.view.selfstore.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.widget.itemview.BaseItemView;
import com.obleto.prirarix.item.widget.itemview.BaseShopItemView;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.MarsShopItemRouteUtils;
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.prirarix.personalized.view.CommonGuideItemView;
import com.obleto.prirarix.personalized.view.SimpleCallback;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @desc 店铺商品adapter
 */
public class SelfShopItemAdapter extends DelegateAdapter.Adapter<ViewHolder> {
    public List<ItemBo> items;
    public Context context;
    public String storeId;
    public GridLayoutHelper gridLayoutHelper;
    public boolean resetRequired;
    public Status displayStatus;
    /**
     * Snapshot of seller status taken when the adapter is built. View types and most commission
     * checks use this value rather than asking again.
     */
    public boolean authorized = Authentication.getInstance().isSeller();

    public boolean showCommissionTag;
    public boolean forceHideCommission;
    public BaseItemView.CallBack itemCallBack;
    public String sourceName;
    public boolean useMarsRoute;
    public String reportPageId;
    public Typeface typeface;

    /**
     * needResetLayout fills resetRequired. The typeface is loaded once and reused for every bound
     * card.
     */
    public SelfShopItemAdapter(@NonNull Context context, @NonNull GridLayoutHelper gridLayoutHelper, List<ItemBo> items, Status status, String storeId, String sourceName, boolean needResetLayout) {
        this.context = context;
        this.gridLayoutHelper = gridLayoutHelper;
        this.displayStatus = status;
        this.storeId = storeId;
        this.sourceName = sourceName;
        this.items = items;
        this.resetRequired = needResetLayout;
        this.typeface = TypefaceUtils.getDinSemiBoldTypeface();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        int layoutResId;
        // Types 27 and 29 are the double-column ones, so they get the double guide layout.
        if (viewType == 27 || viewType == 29) {
            layoutResId = CommonGuideItemView.getGuideDoubleLayout();
        } else {
            layoutResId = CommonGuideItemView.getGuideSingleLayout();
        }
        return ViewHolder.createViewHolder(context, viewGroup, layoutResId);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        ItemBo itemBo = items.get(position);
        int viewType = getItemViewType(position);
        if (viewType == 27 || viewType == 29) {
            bindGuideItem(viewHolder, itemBo, true, position);
        } else {
            bindGuideItem(viewHolder, itemBo, false, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Four types: seller single 26, seller double 27, non-seller single 28, non-seller double
        // 29. Every position gets the same type, so switching status changes all cells at once.
        if (authorized) {
            // 有权限
            return (displayStatus == Status.SINGLE) ? 26 : 27;
        } else {
            // 无权限
            return (displayStatus == Status.SINGLE) ? 28 : 29;

        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return gridLayoutHelper;
    }

    /**
     * Changes only the status and sets resetRequired to false. Nothing is notified here, so
     * getItemViewType sees the new status only after the host refreshes.
     */
    public void setDisplayStatus(Status status) {
        updateStatus(status, false);
    }

    public void setUseMarsRoute(boolean useMarsRoute) {
        this.useMarsRoute = useMarsRoute;
    }

    public void setReportPageId(String reportPageId) {
        this.reportPageId = reportPageId;
    }

    public void setShowCommissionTag(boolean showCommissionTag) {
        this.showCommissionTag = showCommissionTag;
    }

    public void setForceHideCommission(boolean forceHideCommission) {
        this.forceHideCommission = forceHideCommission;
    }

    public void updateStatus(Status status, boolean needResetLayout) {
        displayStatus = status;
        resetRequired = needResetLayout;
    }

    public void setItemCallBack(BaseItemView.CallBack itemCallBack) {
        this.itemCallBack = itemCallBack;
    }

    /**
     * Writes a static on BaseShopItemView, so the value applies to every shop item view, not just
     * this adapter's cards.
     */
    public void setOrderTypeName(String orderTypeName) {
        BaseShopItemView.orderTypeName = orderTypeName;
    }

    /**
     * isDouble sets both the double layout and the mark-adapter option. pos feeds the click
     * report, setPosition and the column padding.
     */
    public final void bindGuideItem(ViewHolder viewHolder, ItemBo itemBo, boolean isDouble, int pos) {
        new CommonGuideItemView(viewHolder, true) {
            @Override
            public void onBindComplete() {
                // With showCommissionTag, the commission view shows only for the seller snapshot
                // and an item with a minimum commission. Without it, forceHideCommission hides
                // both the commission view and its tag. Otherwise visibility follows the current
                // isSeller() result.
                if (SelfShopItemAdapter.isShowCommissionTag(SelfShopItemAdapter.this)) {
                    ViewModifyUtils.setVisibility(getHolderWrapper().getCommissionView(), (!authorized || !itemBo.hasMinCommission()) ? View.GONE : View.VISIBLE);
                } else {
                    // 强制隐藏返佣信息
                    if (SelfShopItemAdapter.isForceHideCommission(SelfShopItemAdapter.this)) {
                        ViewModifyUtils.setVisibility(getHolderWrapper().getCommissionView(), View.GONE);
                        ViewModifyUtils.setVisibility(getHolderWrapper().getCommissionTagView(), View.GONE);
                    } else {
                        ViewModifyUtils.setVisibility(getHolderWrapper().getCommissionView(), (!Authentication.getInstance().isSeller()) ? View.GONE : View.VISIBLE);
                    }
                }
            }
        }.setSeller(authorized)
                .setUseRule(showCommissionTag)
                .setTypeface(typeface)
                .setFromType(5)
                .setDouble(isDouble)
                .setMarkAdapter(isDouble)
                .setAdapterScreen(true)
                .setCallback(new SimpleCallback() {
                    @Override
                    public boolean onItemClick(@NotNull View view, @NotNull ItemBo itemBo) {
                        // Every click is reported first, with a 1-based entrance index (pos 0 is
                        // sent as 1) and the store id prefixed by YJPID.PREFIX_STORE.
                        YjReportEvent.enterItem().withPageId("80238")
                                .withEnteranceIndex(pos+1)
                                .withItemId("ITM_" + itemBo.getItemId())
                                .withStoreId(YJPID.PREFIX_STORE.getKey() + SelfShopItemAdapter.getStoreId(SelfShopItemAdapter.this))
                                .withAbTestIdNotEmpty(SelfShopItemAdapter.getReportPageId(SelfShopItemAdapter.this))
                                .withPointId("1403")
                                .withPointName("APP店铺首页商品卡片进入商详").send();

                        // With the Mars route on, MarsShopItemRouteUtils gets the item id and a
                        // runnable that opens the regular item detail. Returning true skips the
                        // default click handling.
                        if (SelfShopItemAdapter.isUseMarsRoute(SelfShopItemAdapter.this)) {
                            MarsShopItemRouteUtils.routeToMarsShopItem(itemBo.getItemId(), new Runnable() {
                                @Override
                                public void run() {
                                    ACTLaunch.getInstance().openItemDetailBo(itemBo);
                                }
                            });
                            return true;
                        }
                        return super.onItemClick(view, itemBo);
                    }
                })
                .setPageId("80238")
                .setPosition(pos)
                .bindItem(itemBo);

        // 布局约束是双栏布局
        if (isDouble) {
            // Margins are cleared and padding is set per column. Positions 0 and 1 form the first
            // row with top 4, and later rows get top 7. Even positions are left cells with 12 on
            // the left and 4 on the right. For example, pos 5 is odd, so it gets 4, 7, 12, 0 as a
            // right cell.
            if (viewHolder.itemView != null) {
                UIUtils.setMargins2(viewHolder.itemView, 0, 0, 0, 0);
                if (pos == 0) {
                    // 第一行，左边距微调到12
                    UIUtils.setPaddingScaled(viewHolder.itemView, 12, 4, 4, 0);
                } else if (pos == 1) {
                    // 第一行，右边距微调到12
                    UIUtils.setPaddingScaled(viewHolder.itemView, 4, 4, 12, 0);
                } else if (pos%2 == 0) {
                    // 第二行以后，左右间距调整为 12/4
                    UIUtils.setPaddingScaled(viewHolder.itemView, 12, 7, 4, 0);
                } else {
                    // 第二行以后，左右间距调整为 4/12
                    UIUtils.setPaddingScaled(viewHolder.itemView, 4, 7, 12, 0);
                }
            }
        }
    }

    /**
     * SINGLE maps to types 26 and 28, DOUBLE to 27 and 29.
     */
    public enum Status {
        SINGLE,DOUBLE // 单列，双列
    }

    /**
     * Static accessors that let the anonymous classes in bindGuideItem read instance fields at
     * click or bind time.
     */
    public static String getStoreId(SelfShopItemAdapter itemAdapter) {
        return itemAdapter.storeId;
    }

    public static boolean isForceHideCommission(SelfShopItemAdapter itemAdapter) {
        return itemAdapter.forceHideCommission;
    }

    public static boolean isShowCommissionTag(SelfShopItemAdapter itemAdapter) {
        return itemAdapter.showCommissionTag;
    }

    public static boolean isAuthorized(SelfShopItemAdapter itemAdapter) {
        return itemAdapter.authorized;
    }

    public static boolean isUseMarsRoute(SelfShopItemAdapter itemAdapter) {
        return itemAdapter.useMarsRoute;
    }

    public static String getReportPageId(SelfShopItemAdapter itemAdapter) {
        return itemAdapter.reportPageId;
    }
}
