/*
 * Shows a store's item list in one of four layouts inside a vlayout DelegateAdapter. listType sets
 * both the grid's span count and the view type. The view type picks the row layout in
 * onCreateViewHolder and the binder in onBindViewHolder: CommonGuideItemView for single and
 * double, ThreeItemView for three columns, and BigPictureItemView otherwise. The flags marsStore,
 * compactMode and hideActions change what each binder shows and how a card click is routed. The
 * single, double and picture binders send report events on clicks.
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
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.db.ShopRemindDAO;
import com.obleto.prirarix.item.view.selfstore.contract.ListType;
import com.obleto.prirarix.item.widget.itemview.BigPictureItemView;
import com.obleto.prirarix.item.widget.itemview.OnItemViewClickList;
import com.obleto.prirarix.item.widget.itemview.shop.ThreeItemView;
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

public class SelfShopTabDataAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    public List<ItemBo> items;
    public GridLayoutHelper gridLayoutHelper;
    public Typeface typeface;
    public ListType listType;
    public Context context;
    public ShopRemindDAO remindDao;
    /**
     * Passed to each binder, and it also picks which rule sets commission visibility in
     * bindItemCard.
     */
    public boolean compactMode;
    public boolean marsStore;
    /**
     * Read once from isSeller in the constructor. getItemViewType and the compact-mode commission
     * rule do not see a later change in seller status on this adapter.
     */
    public boolean loggedIn;
    /**
     * Sent as the tab name in the picture-layout click reports.
     */
    public String reportSource;
    public boolean hideActions;
    /**
     * Passed as the AB test id of the enter-item event.
     */
    public String reportModule;
    public String storeId;

    public SelfShopTabDataAdapter(@NonNull Context context, List<ItemBo> items) {
        this.context = context;
        listType = ListType.PICTURE;
        // Starts as a one-column grid for the default picture layout; setListType later changes
        // only the span count.
        gridLayoutHelper = new GridLayoutHelper(1);
        gridLayoutHelper.setAutoExpand(false);
        this.items = items;
        remindDao = ShopRemindDAO.getInstance();
        loggedIn = Authentication.getInstance().isSeller();
        typeface = TypefaceUtils.getDinSemiBoldTypeface();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; onBindViewHolder itself reads items without a null check.
        return null != items ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type. Each list type has a seller code and a non-seller
        // code, and both codes of a pair get the same layout and binder. For example, DOUBLE with
        // loggedIn false gives 10, which is bound like 9.
        if (listType == ListType.SINGLE) {
            return loggedIn ? 7 : 8;
        } else if (listType == ListType.DOUBLE) {
            return loggedIn ? 9 : 10;
        } else if (listType == ListType.THREE) {
            return loggedIn ? 11 : 12;
        } else {
            return 6;
        }
    }

    /**
     * 设置列表类型
     * @param type 列表类型
     */
    public void setListType(ListType type) {
        // Null is ignored and keeps the current type. Span is 2 for DOUBLE, 3 for THREE and 1
        // otherwise. The method only updates fields; nothing here asks the list to rebind.
        if(type == null)return;
        listType = type;
        switch (type) {
            case DOUBLE:
                gridLayoutHelper.setSpanCount(2);
                break;
            case THREE:
                gridLayoutHelper.setSpanCount(3);
                break;
            case SINGLE:
            case PICTURE:
            default:
                gridLayoutHelper.setSpanCount(1);
                break;
        }
    }

    /**
     * 设置是否为火星店
     * @param marsStore
     */
    public void setMarsStore2(boolean marsStore) {
        // Read at bind time, so it affects rows bound after the call. It routes card clicks in
        // bindItemCard and is passed to the three-column and picture views.
        this.marsStore = marsStore;
    }

    public final void bindItemCard(ViewHolder holder, final ItemBo itemBo, boolean isDouble, final int position) {
        new CommonGuideItemView(holder, true) {
            @Override
            public void onBindComplete() {
                // In compact mode, commission shows only if the seller status captured at
                // construction holds and itemBo.hasMinCommission() is true. Otherwise hideActions
                // hides both commission and cart; without hideActions, commission follows the
                // current seller status.
                if (compactMode) {
                    ViewModifyUtils.setVisibility(getHolderWrapper().getCommissionView(), !loggedIn || !itemBo.hasMinCommission() ? View.GONE : View.VISIBLE);
                } else {
                    if (hideActions) {
                        ViewModifyUtils.setVisibility(getHolderWrapper().getCommissionView(), View.GONE);
                        ViewModifyUtils.setVisibility(getHolderWrapper().getCartView(), View.GONE);
                    } else {
                        ViewModifyUtils.setVisibility(getHolderWrapper().getCommissionView(), !Authentication.getInstance().isSeller() ? View.GONE : View.VISIBLE);
                    }
                }
            }
        }.setSeller(loggedIn)
                .setUseRule(compactMode)
                .setFromType(5)
                .setDouble(isDouble)
                .setTypeface(typeface)
                .setMarkAdapter(isDouble)
                .setAdapterScreen(true)
                .setCallback(new SimpleCallback() {
                    @Override
                    public boolean onItemClick(@NotNull View view, @NotNull ItemBo item) {
                        // The entrance index is 1-based, so position 0 is reported as 1. The store
                        // id carries the store prefix key, unlike the picture-layout reports
                        // below.
                        YjReportEvent.enterItem()
                                .withPageId("80238")
                                .withEnteranceIndex(position + 1)
                                .withItemId("ITM_" + item.getItemId())
                                .withStoreId(YJPID.PREFIX_STORE.getKey() + storeId)
                                .withAbTestIdNotEmpty(reportModule)
                                .withPointId("1403")
                                .withPointName("APP店铺首页商品卡片进入商详")
                                .send();

                        // For this kind of store, routing goes to MarsShopItemRouteUtils with a
                        // Runnable that opens the regular item detail. Returning true marks the
                        // click as handled.
                        if (marsStore) {
                            MarsShopItemRouteUtils.routeToMarsShopItem(item.getItemId(), new Runnable() {
                                @Override
                                public void run() {
                                    ACTLaunch.getInstance().openItemDetailBo(item);
                                }
                            });
                            return true;
                        }
                        // Other stores fall back to SimpleCallback's own handling.
                        return super.onItemClick(view, item);
                    }
                })
                .setPageId("80238")
                .setPosition(position)
                .bindItem(itemBo);

        // Double-column margins: positions 0 and 1 form the first row with a top margin of 4, and
        // later rows use 7. Even positions are the left column (12 left, 4 right) and odd
        // positions the right (4 left, 12 right). For example, position 5 gets 4, 7, 12, 0.
        if (isDouble && null != holder.itemView) {
            // Padding is cleared first so that spacing comes only from the margins.
            UIUtils.setPaddingScaled(holder.itemView, 0F, 0F, 0F, 0F);

            if (position == 0) {
                UIUtils.setMargins2(holder.itemView, 12F, 4F, 4F, 0F);
            } else if (position == 1) {
                UIUtils.setMargins2(holder.itemView, 4F, 4F, 12F, 0F);
            } else {
                if (position % 2 == 0) {
                    UIUtils.setMargins2(holder.itemView, 12F, 7F, 4F, 0F);
                } else {
                    UIUtils.setMargins2(holder.itemView, 4F, 7F, 12F, 0F);
                }
            }
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return gridLayoutHelper;
    }

    /**
     * 设置是否隐藏购物车和分享按钮
     * @param hideActions
     */
    public void setHideActions(boolean hideActions) {
        this.hideActions = hideActions;
    }

    /**
     * 设置是否使用简洁模式
     * @param compactMode
     */
    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Relies on getItemCount having reported a non-null list that covers this position.
        final ItemBo itemBo = items.get(position);
        switch (viewType) {
            case 9:
            case 10:
                bindItemCard(holder, itemBo, true, position);
                break;
            case 7:
            case 8:
                bindItemCard(holder, itemBo, false, position);
                break;
            case 11:
            case 12:
                // The total count is passed along with the position. In non-compact mode,
                // hideActions only hides the cart icon here.
                ThreeItemView.newInstance(holder, itemBo, position, getItemCount(), compactMode).setMarsStore(marsStore);
                if(hideActions && !compactMode){
                    ViewModifyUtils.setVisibility(holder.getView(R.id.iv_shopping_cart), View.GONE);
                }
                break;
            default:
                // Reached by type 6, the picture layout.
                final BigPictureItemView bigPictureItemView = new BigPictureItemView(holder, itemBo, position, remindDao, 1, typeface, compactMode);
                bigPictureItemView.setMarsStore(marsStore);

                if (hideActions && !compactMode) {
                    ViewModifyUtils.setVisibility(holder.getView(R.id.item_share_iv), View.GONE);
                    ViewModifyUtils.setVisibility(holder.getView(R.id.tv_buy_now), View.GONE);
                }
                if (holder.getView(R.id.root_view) != null) {
                    // Resource id 0 removes the root view's background; the null check skips
                    // layouts without root_view.
                    holder.getView(R.id.root_view).setBackgroundResource(0);
                }

                bigPictureItemView.setOnItemViewClickList(new OnItemViewClickList() {
                    @Override
                    public void onItemViewClick(int Type, ItemBo itemBo, int position) {
                        // Click codes 0, 1 and 2 each send a different point id with the
                        // unprefixed storeId and reportSource; any other code sends nothing.
                        switch (Type) {
                            case 2:
                                YjReportEvent.others()
                                        .withPageId("80238")
                                        .withPointId("22350")
                                        .withStoreId(storeId)
                                        .withItemId(itemBo.getItemId())
                                        .withTabName(reportSource)
                                        .send();
                                break;
                            case 0:
                                YjReportEvent.others()
                                        .withPageId("80238")
                                        .withPointId("22340")
                                        .withStoreId(storeId)
                                        .withItemId(itemBo.getItemId())
                                        .withTabName(reportSource)
                                        .send();
                                break;
                            case 1:
                                YjReportEvent.others()
                                        .withPageId("80238")
                                        .withPointId("22333")
                                        .withStoreId(storeId)
                                        .withItemId(itemBo.getItemId())
                                        .withTabName(reportSource)
                                        .send();
                                break;
                        }
                    }
                });
                break;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This mapping mirrors onBindViewHolder: each pair of codes shares one layout, and 6 falls
        // through to the picture layout. Changing one switch without the other would pair a binder
        // with views it does not expect.
        int resLayout;
        switch (viewType) {
            case 9:
            case 10:
                resLayout = CommonGuideItemView.getGuideDoubleLayout();
                break;
            case 7:
            case 8:
                resLayout = CommonGuideItemView.getGuideSingleLayout();
                break;
            case 11:
            case 12:
                resLayout = R.layout.yj_item_shop_three_item_view;
                break;
            default:
                resLayout = R.layout.yj_item_item_big_picture_view;
                break;
        }
        return ViewHolder.createViewHolder(context, parent, resLayout);
    }
}
