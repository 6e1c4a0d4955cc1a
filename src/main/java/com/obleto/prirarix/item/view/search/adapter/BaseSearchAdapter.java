/*
 * Search result adapter for ItemBo lists. getItemKind sorts each item into a kind number from its
 * flags and the column mode. getItemViewType adds getTypeOffset to that kind, and getItemLayoutId
 * subtracts the offset again to pick a layout. bindItem recomputes the kind and sends the item to
 * DataBinding or to a widget view. singleColumn and the grid span count are kept in step through
 * setSpanCount2. DataBinding is built once with the seller flag and the channel type.
 */
package com.obleto.prirarix.item.view.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.utils.kotlin.AdapterUtils;
import com.obleto.prirarix.item.view.search.bo.kotlin.CenterResBitItemBo;
import com.obleto.prirarix.item.view.search.bo.kotlin.TrySearchOrFilterBo;
import com.obleto.prirarix.item.view.search.element.ChannelType;
import com.obleto.prirarix.item.view.search.element.DataBinding;
import com.obleto.prirarix.item.view.search.widget.kt.CenterResBitView;
import com.obleto.prirarix.item.view.search.widget.kt.SearchGoodsView;
import com.obleto.prirarix.item.view.search.widget.kt.TrySearchOrFilterView;
import com.obleto.prirarix.item.view.search.widget.kt.WechatShopSearchView;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.config.ConfigUtil;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 搜索基类
 *
 */

public class BaseSearchAdapter extends BaseAdapter<ItemBo> {
    public DataBinding dataBinding;
    public boolean isAuthenticated;
    /**
     * True matches the single span column that the base constructor sets up.
     */
    public boolean singleColumn = true;

    public BaseSearchAdapter(Context context, ChannelType channelType) {
        super(context);
        // Same test as the inherited isAuthorized, taken once at construction and handed to
        // DataBinding and the widget views.
        isAuthenticated = Authentication.getInstance().isSeller() && ConfigUtil.enabled;
        dataBinding = new DataBinding(isAuthenticated, channelType);
        GridLayoutHelper lh = getGridLayoutHelper();
        if (lh != null) {
            // Every item spans one column, so in two-column mode each item takes half the width.
            lh.setSpanSizeLookup(new GridLayoutHelper.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
        }
    }

    /**
     * true clears the items and notifies, so the list redraws empty. false clears them without a
     * notify, so the caller must refresh.
     */
    public void setShowEmpty(boolean show) {
        if (show) {
            AdapterUtils.clearAndNotify(this);
        } else {
            AdapterUtils.clearItems(this);
        }
    }

    public void showEmpty() {
        setShowEmpty(true);
    }

    public void setKeyword(String keyword) {
        dataBinding.setAbTestId(keyword);
    }

    public void bindGoods(final ViewHolder holder, final ItemBo item, final int position, Boolean isSpText) {
        // bindGoods and bindGoodsChecked differ only in the fifth argument to bindSearchGoods:
        // false here, true there.
        dataBinding.bindSearchGoods(this, holder, item, position, false, isSpText);
    }

    public void bindGoodsWithFlag(final ViewHolder holder, final ItemBo item, final int position, boolean isSingle) {
        dataBinding.bindSubjectItem(holder, item, position, isSingle);
    }

    public void bindGoodsChecked(final ViewHolder holder, final ItemBo item, final int position, Boolean isSpText) {
        dataBinding.bindSearchGoods(this, holder, item, position, true, isSpText);
    }

    public void bindWechatShop(final ViewHolder holder, final ItemBo item, final int position) {
        // getItemKind returns kinds 20 and 21 only for league items, so this check passes when
        // reached through bindItem.
        if (isLeagueItem(item)) {//微信个人专属店铺
            new WechatShopSearchView(holder).setDouble(!singleColumn).setSeller(isAuthenticated).bindData(item, position);
        }
    }

    /**
     * The goods layout passes true, and the Alt variant passes false; the default kinds 1 and 3
     * use the Alt layout.
     */
    public int getGoodsLayoutId() {
        return SearchGoodsView.getLayoutId(true);
    }

    public int getGoodsLayoutIdAlt() {
        return SearchGoodsView.getLayoutId(false);
    }

    public void applyItemMargin(View view, int position) {
        //设置左右间距：单双数交错为4、12
        if (position % 2 == 0) {
            ViewModifyUtils.setMarginsWithFlags(view, 12, 8, 4, 0);
        } else {
            ViewModifyUtils.setMarginsWithFlags(view, 4, 8, 12, 0);
        }
    }


    /**
     * Kind 4 (non-seller, two columns) takes its layout through this overridable hook, while kind
     * 2 calls getGoodsLayoutId directly.
     */
    public int getGoodsLayout() {
        return getGoodsLayoutId();
    }


    /**
     * Kind 3 becomes view type 2003. This keeps item types apart from the head types (1000 and up)
     * and the footer types (3000 and up) of DelegateHeadOrFooterAdapter.
     */
    public int getTypeOffset() {
        return 2000;
    }


    // 返回item种类，布局与绑定方式见 getItemLayoutId / bindItem
    public int getItemKind(int position) {
        // The order of the checks decides ties. A league item is kind 20 or 21 even if its
        // itemType matches a later case. A TrySearchOrFilterBo matching an earlier itemType takes
        // that earlier kind. A null item falls through to kinds 1–4.
        ItemBo bo = getItemAt(position);
        if (isLeagueItem(bo)) {
            return singleColumn ? 20 : 21;
        } else if (bo != null && TextUtils.equals(bo.getItemType(), "subjectItemType")) {
            return singleColumn ? 5 : 6;
        } else if (bo != null && bo.getItemCategory() == 6) {
            return singleColumn ? 7 : 8;
        } else if (bo != null && TextUtils.equals(bo.getItemType(), "leaderBoardType")) {
            return singleColumn ? 9 : 16;
        } else if (bo != null && TextUtils.equals(bo.getItemType(), "centerResourceBit")) {
            return singleColumn ? 17 : 18;
        } else if (bo instanceof TrySearchOrFilterBo) {
            return 19;
        }

        // Fallback goods kinds: seller single 1, seller double 2, non-seller single 3, non-seller
        // double 4.
        return isAuthenticated ? (singleColumn ? 1 : 2)
                : singleColumn ? 3 : 4;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemKind(position) + getTypeOffset();//免得与头部冲突
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Kinds 1 and 3 have no case and use the default Alt goods layout, the same layout as kind
        // 7.
        switch (viewType - getTypeOffset()) {//免得与head冲突
            case 2:
                return getGoodsLayoutId();
            case 4:
                return getGoodsLayout();
            case 5: //主图位 - 单双列
                return R.layout.yj_item_rv_search_subject_single;
            case 6: //主图位 - 单双列
                return R.layout.yj_item_rv_search_subject_double;
            case 7: // 走心的层
                return SearchGoodsView.getLayoutId(false);
            case 8:  // 走心的层
                return getGoodsLayoutId();
            case 9: // 排行榜
                return R.layout.yj_item_rv_search_hot_list_single;
            case 16: // 排行榜
                return R.layout.yj_item_rv_search_hot_list_double;
            case 17: // 资源位
            case 18: // 资源位
                return CenterResBitView.getItemLayoutId();
            case 19:
                return TrySearchOrFilterView.getItemLayoutId();
            case 20:
                return WechatShopSearchView.getLayoutResId(false);
            case 21:
                return WechatShopSearchView.getLayoutResId(true);
            default:
                return getGoodsLayoutIdAlt();
        }
    }

    @Override
    public void bindItem(final ViewHolder holder, final ItemBo item, final int position) {
        // The kind is recomputed from the current item at position rather than taken from the
        // holder's view type.
        int type = getItemKind(position);
        switch (type) {
            case 2:
            case 4:
                // Only the two-column plain goods kinds get the checked variant; the single-column
                // kinds 1 and 3 reach the default branch.
                bindGoodsChecked(holder, item, position, false);
                break;
            case 5: //主图位 - 单双列
                bindGoodsWithFlag(holder, item, position, true);
                break;
            case 6: //主图位 - 单双列
                // Margins are set only for the two-column subject and hot-list kinds 6 and 16.
                applyItemMargin(holder.itemView, position);
                bindGoodsWithFlag(holder, item, position, false);
                break;
            case 7: // 走心的层
                bindGoods(holder, item, position, true);
                break;
            case 8:  // 走心的层
                bindGoodsChecked(holder, item, position, true);
                break;
            case 9: // 排行榜
                dataBinding.bindHotList(holder, item, position, true);
                break;
            case 16: // 排行榜
                applyItemMargin(holder.itemView, position);
                dataBinding.bindHotList(holder, item, position, false);
                break;
            case 17: // 资源位
            case 18: // 资源位
                bindCenterResBit(holder, item, position);
                break;
            case 19:
                // getItemKind returns 19 only after an instanceof TrySearchOrFilterBo check, so
                // this cast holds.
                dataBinding.bindTrySearchOrFilter(holder, (TrySearchOrFilterBo) item, position, singleColumn);
                break;
            case 20:
            case 21:
                bindWechatShop(holder, item, position);
                break;
            default:
                bindGoods(holder, item, position, false);
                break;
        }

    }

    @Override
    public void setSpanCount2(int spanCount) {
        //只支持单列或双列
        if (spanCount < 1) {
            spanCount = 1;
        } else if (spanCount > 2) {
            spanCount = 2;
        }
        // singleColumn is updated before the grid span, so getItemKind and the layout agree on the
        // column mode.
        singleColumn = spanCount == 1;
        super.setSpanCount2(spanCount);
    }

    public void setSingleColumn(boolean singleColumn) {
        this.singleColumn = singleColumn;
        int spanCount = singleColumn ? 1 : 2;
        setSpanCount2(spanCount);
    }

    public DataBinding getDataBinding() {
        return dataBinding;
    }

    public ItemBo getItemAt(int index) {
        return (ItemBo) AdapterUtils.getItem(this, index);
    }

    public void setDataPosition(int layoutType) {
        dataBinding.setLayoutType(layoutType);
    }

    public void setDisplayMode(int mode) {
        dataBinding.setMode(mode);
    }

    public boolean isEmptyData() {
        return AdapterUtils.isNotEmpty(this);
    }

    public final boolean isLeagueItem(ItemBo item) {
        // An item is a league item only when getLeagueItem() is 1; null is never one.
        return item != null && item.getLeagueItem() == 1;
    }

    public void setReportCallback(DataBinding.IDataReportCallback reportCallback) {
        dataBinding.setReportCallback(reportCallback);
    }

    public void setData(List<ItemBo> records) {
        AdapterUtils.addItems(this, records);
    }

    /**
     * 绑定中间资源位
     */
    public final void bindCenterResBit(final ViewHolder holder, final ItemBo item, final int position) {
        // Items of other types are left unbound.
        if (item instanceof CenterResBitItemBo) {
            Boolean isDouble = !singleColumn;
            ((CenterResBitView) new CenterResBitView(holder).setSeller(isAuthenticated).setDouble(isDouble)).setClickCallback(
                    new Function2<CenterResBitItemBo, Integer, Unit>() {
                        @Override
                        public Unit invoke(CenterResBitItemBo bo, Integer integer) {
                            // The click on a resource item reports an ENTER_CRB_LIST event with
                            // the item and the Integer the view passes. null is returned to
                            // satisfy the Unit return type of the Kotlin function.
                            dataBinding.reportEvent(DataBinding.ReportType.ENTER_CRB_LIST, bo, integer);
                            return null;
                        }
                    }
            ).bindData((CenterResBitItemBo) item, position);
        }
    }
}
