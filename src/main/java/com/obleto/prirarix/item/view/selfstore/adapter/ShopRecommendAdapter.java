/*
 * Feeds a shop's item list into a vlayout grid, drawing each item as a picture card, a single- or
 * double-column guide card, or a three-column card. `listType` drives both the span count of the
 * one `GridLayoutHelper` and the view type; `onCreateViewHolder` and `onBindViewHolder` branch on
 * the same view-type ranges to pick a layout and a binder. Seller status is read once at
 * construction into `authenticated`, and `isRecommendMode` combines three flags to decide which
 * extra controls are hidden. Clicks are reported through `YjReportEvent` with `storeId` attached.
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

/**
 * @des 店铺主推商品adapter
 */
public class ShopRecommendAdapter extends DelegateAdapter.Adapter<ViewHolder> {


    /**
     * Sent as the tab name in the click reports of picture cards.
     */
    public String title = "主推商品";
    /**
     * Held by reference, not copied; may be null, in which case the adapter shows no rows.
     */
    public List<ItemBo> items;
    public Context context;
    public boolean marsStore;
    public ListType listType;
    public String sourcePage;
    public String storeId;
    /**
     * Single helper handed to vlayout by `onCreateLayoutHelper`; `setListType` changes its span
     * count in place rather than replacing it.
     */
    public GridLayoutHelper gridHelper;
    public boolean simpleStyle;
    /**
     * 是否是推荐商品
     */
    public boolean recommendMode;
    /**
     * 是否在筛选模式
     */
    public boolean filterActive;

    public ShopRemindDAO remindDao;
    /**
     * Snapshot of seller status taken in the constructor and used for view types and guide cards,
     * so a later change in status is not seen by those paths.
     */
    public boolean authenticated;
    /**
     * Shared by the picture cards and the guide cards.
     */
    public Typeface typeface;

    public ShopRecommendAdapter(@NonNull Context context, List<ItemBo> list) {
        this.context = context;
        listType = ListType.PICTURE;
        // Starts at one span to match the default PICTURE type.
        gridHelper = new GridLayoutHelper(1);
        gridHelper.setAutoExpand(false);
        this.items = list;
        remindDao = ShopRemindDAO.getInstance();
        authenticated = Authentication.getInstance().isSeller();
        typeface = TypefaceUtils.getDinSemiBoldTypeface();
    }

    public void setSimpleStyle(boolean simpleStyle) {
        this.simpleStyle = simpleStyle;
    }

    public void setFilterActive(boolean filterActive) {
        this.filterActive = filterActive;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on `listType` and seller status, never on position, so all rows
        // share one type; e.g. DOUBLE for a seller gives 17, for a non-seller 18, and PICTURE
        // gives 14 either way.
        int viewType;
        if (listType == ListType.SINGLE) {
            viewType = authenticated ? 15 : 16;
        } else if (listType == ListType.DOUBLE) {
            viewType = authenticated ? 17 : 18;
        } else if (listType == ListType.THREE) {
            viewType = authenticated ? 19 : 20;
        } else {
            viewType = 14;
        }
        return viewType;
    }

    public void setListType(ListType listType) {
        // A null type is ignored, keeping the previous type and span count.
        if (listType == null) {
            return;
        }
        this.listType = listType;
        // Span count must agree with the view type's card width: three spans for THREE, two for
        // DOUBLE, and one for SINGLE, PICTURE and anything else.
        switch (listType) {
            case SINGLE:
                gridHelper.setSpanCount(1);
                break;
            case DOUBLE:
                gridHelper.setSpanCount(2);
                break;
            case THREE:
                gridHelper.setSpanCount(3);
                break;
            default:
                gridHelper.setSpanCount(1);
                break;
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return gridHelper;
    }

    /**
     * 是否是主推决定的排序
     */
    public final boolean isRecommendMode() {
        // True only when recommend mode is set and neither filtering nor simple style is on; e.g.
        // recommendMode=true with filterActive=true gives false, so cart and share controls stay
        // visible.
        return recommendMode && !filterActive && !simpleStyle;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        ItemBo item = items.get(position);

        // 17/18 bind double-column guide cards and 15/16 single-column ones; the seller/non-seller
        // split only matters through `authenticated` inside `bindGuideItem`.
        if (viewType == 17 || viewType == 18) {
            bindGuideItem(holder, item, true, position);
        } else if (viewType == 15 || viewType == 16) {
            bindGuideItem(holder, item, false, position);
        } else if (viewType == 19 || viewType == 20) {
            // The cart icon is hidden after the card is built, so it overrides whatever the card
            // view set.
            ThreeItemView visitThreeItemView = ThreeItemView.newInstance(holder, item, position, getItemCount(), simpleStyle);
            visitThreeItemView.setMarsStore(marsStore);
            if (isRecommendMode()) {
                ViewModifyUtils.setVisibility(holder.getView(R.id.iv_shopping_cart), View.GONE);
            }
        } else {
            BigPictureItemView itemView =
                    new BigPictureItemView(holder, item, position, remindDao, 1, typeface, simpleStyle);
            itemView.setMarsStore(marsStore);
            if (isRecommendMode()) {
                ViewModifyUtils.setVisibility(holder.getView(R.id.item_share_iv), View.GONE);
                ViewModifyUtils.setVisibility(holder.getView(R.id.tv_buy_now), View.GONE);
            }
            // The layout may lack `root_view`; when present its background is cleared.
            if (holder.getView(R.id.root_view) != null) {
                holder.getView(R.id.root_view).setBackgroundResource(0);
            }
            // Click types 0, 1 and 2 each report a distinct point id with the same page, store,
            // item and tab name; any other click type reports nothing.
            itemView.setOnItemViewClickList((clickType, itemBo, position1) -> {
                if (clickType == 0) {
                    YjReportEvent.others().withPageId("80238")
                            .withPointId("22340").withStoreId(storeId)
                            .withItemId(itemBo.getItemId()).withTabName(title).send();
                } else if (clickType == 1) {
                    YjReportEvent.others().withPageId("80238")
                            .withPointId("22333").withStoreId(storeId)
                            .withItemId(itemBo.getItemId()).withTabName(title).send();
                } else if (clickType == 2) {
                    YjReportEvent.others().withPageId("80238")
                            .withPointId("22350").withStoreId(storeId)
                            .withItemId(itemBo.getItemId()).withTabName(title).send();
                }
            });
        }
    }

    /**
     * Builds a guide card through chained setters ending in `bindItem`. The `onBindComplete`
     * override settles commission and cart visibility: in simple style, commission shows only for
     * a seller whose item has a minimum commission; in recommend mode, both are hidden; otherwise
     * commission follows a fresh seller check.
     */
    public final void bindGuideItem(ViewHolder holder, ItemBo itemBo, boolean isDouble, int position) {
         new CommonGuideItemView(holder, true) {
            @Override
            public void onBindComplete() {
                if (simpleStyle) {
                    ViewModifyUtils.setVisibility(getHolderWrapper().getCommissionView(),
                            (!authenticated || !itemBo.hasMinCommission()) ? View.GONE : View.VISIBLE);
                } else if (isRecommendMode()) {
                    ViewModifyUtils.setVisibility(getHolderWrapper().getCommissionView(), View.GONE);
                    ViewModifyUtils.setVisibility(getHolderWrapper().getCartView(), View.GONE);
                } else {
                    ViewModifyUtils.setVisibility(getHolderWrapper().getCommissionView(),
                            (!Authentication.getInstance().isSeller()) ? View.GONE : View.VISIBLE);
                }
            }
        }.setSeller(authenticated)
                .setUseRule(simpleStyle)
                .setFromType(5)
                .setDouble(isDouble)
                .setMarkAdapter(isDouble)
                .setTypeface(typeface)
                .setAdapterScreen(true)
                .setCallback(new SimpleCallback() {
                    @Override
                    public boolean onItemClick(@NotNull View view, @NotNull ItemBo mItemBo) {
                        // Reports the item entry with a 1-based entrance index (position 0 reports
                        // 1), the item id prefixed with "ITM_", and the store id prefixed with the
                        // store key.
                        YjReportEvent.enterItem().withPageId("80238").withEnteranceIndex(position + 1)
                                .withItemId("ITM_" + mItemBo.getItemId()).withStoreId(YJPID.PREFIX_STORE.getKey() + storeId)
                                .withAbTestIdNotEmpty(sourcePage)
                                .withPointId("1403").withPointName("APP店铺首页商品卡片进入商详").send();
                        // Mars-store items are routed through `MarsShopItemRouteUtils` with a
                        // Runnable that opens item detail, and the click is reported as handled;
                        // other items use the `SimpleCallback` default.
                        if (marsStore) {
                            MarsShopItemRouteUtils.routeToMarsShopItem(
                                    mItemBo.getItemId(), new Runnable() {
                                        @Override
                                        public void run() {
                                            ACTLaunch.getInstance().openItemDetailBo(mItemBo);
                                        }
                                    });
                        } else {
                            return super.onItemClick(view, mItemBo);
                        }
                        return true;
                    }
                })
                .setPageId("80238").setPosition(position).bindItem(itemBo);
        // Margins are reapplied on every bind because holders are recycled. Positions 0 and 1 get
        // top margin 4 and later rows 7. Even positions sit in the left column (12 left, 4 right)
        // and odd positions in the right; e.g. position 5 gets 4, 7, 12, 0.
        if (isDouble) {
            if (holder.itemView != null) {
                UIUtils.setPaddingScaled(holder.itemView, 0, 0, 0, 0);
                if (position == 0) {
                    UIUtils.setMargins2(holder.itemView, 12, 4, 4, 0);
                } else if (position == 1) {
                    UIUtils.setMargins2(holder.itemView, 4, 4, 12, 0);
                } else {
                    if (position % 2 == 0) {
                        UIUtils.setMargins2(holder.itemView, 12, 7, 4, 0);
                    } else {
                        UIUtils.setMargins2(holder.itemView, 4, 7, 12, 0);
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // These view-type ranges must stay in step with `onBindViewHolder`, or a binder would look
        // for views its layout does not have.
        int resource;
        if (viewType == 17 || viewType == 18) {
            resource = CommonGuideItemView.getGuideDoubleLayout();
        } else if (viewType == 15 || viewType == 16) {
            resource = CommonGuideItemView.getClassifySingleLayout();
        } else if (viewType == 19 || viewType == 20) {
            resource = R.layout.yj_item_shop_three_item_view;
        } else {
            resource = R.layout.yj_item_item_big_picture_view;
        }
        return ViewHolder.createViewHolder(context, parent, resource);
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setRecommendMode(boolean recommendMode) {
        this.recommendMode = recommendMode;
    }

    public void setMarsStore3(boolean marsStore) {
        this.marsStore = marsStore;
    }
}
