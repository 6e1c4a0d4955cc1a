/*
 * Shows the share-to-earn product list as a two-column grid. The list is taken from the presenter
 * once, in the constructor. Each bind wraps the holder in a CommonGuideItemView configured with
 * fixed options, sets margins by column and replaces the price area with a share button. A button
 * click copies the item into a ShopItemBo and opens a share popup anchored on the button. The
 * caller sets typeface and buttonBackground before binding.
 */
package com.prirarix.obleto.activity.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.MineRecItemBo;
import com.prirarix.yunjicore.kt.ExtensionsKt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.view.CommonGuideItemView;
import com.obleto.prirarix.personalized.view.SimpleCallback;

import io.reactivex.rxjava3.functions.Consumer;

import com.prirarix.obleto.activity.main.contract.IShareSelectionPresenter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MineShareSelectionAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    public Context context;
    /**
     * Read once from the presenter in the constructor. getItemCount returns 0 while it is null,
     * and showing a different list means reassigning this field.
     */
    public List<MineRecItemBo> items; // 分享赚
    /**
     * Passed to the item wrapper on each bind; the caller assigns it.
     */
    public Typeface typeface;
    /**
     * Set as the background of every share button that is found in the inflated price layout.
     */
    public Drawable buttonBackground;

    public MineShareSelectionAdapter(Context context, IShareSelectionPresenter presenter) {
        this.context = context;
        this.items = presenter.getShareSelectionList();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every element is bound through its ItemBo type.
        ItemBo bo = items.get(position);
        new CommonGuideItemView(holder) {
            @Override
            public void setItemMargin(@NotNull View view, int position) {
                // Even positions are the left column (15 left, 5 right) and odd positions the
                // right column (5 left, 15 right). Only positions 0 and 1 get a top margin of 0,
                // and every later row gets 10. For example, position 3 is the right column with a
                // top margin of 10.
                if(position % 2 == 0) {
                    ExtensionsKt.setMarginsByMode(view, 15, position == 0 ? 0 : 10, 5, 0, true);
                }else {
                    ExtensionsKt.setMarginsByMode(view, 5, position == 1 ? 0 : 10, 15, 0, true);
                }
            }

            @Override
            public boolean handlePriceLayout(@NotNull ConstraintLayout parent, @NotNull ItemBo itemBo) {
                // Replaces the price area with the share layout, clearing what was there before.
                getHolderWrapper().inflateLayoutAndClear(parent, R.layout.item_double_goods_mine, true);

                CommonTools.showView(getHolderWrapper().findViewSafely(R.id.group_share));
                View tvShareGoods = getHolderWrapper().findViewSafely(R.id.tv_share_goods);
                // The share button may be absent from the layout, in which case no listener is
                // attached.
                if(tvShareGoods != null) {
                    tvShareGoods.setBackground(MineShareSelectionAdapter.this.buttonBackground);

                    CommonTools.setClickListener(tvShareGoods, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            final ShopItemBo shopItemBo = new ShopItemBo();
                            shopItemBo.setSubtitle(itemBo.getSubtitle());
                            shopItemBo.setItemId(itemBo.getItemId());
                            shopItemBo.setItemName(itemBo.getItemName());
                            shopItemBo.setItemMainImg(itemBo.getItemImgSmall());
                            shopItemBo.setBigImgList(itemBo.getBigImgList());
                            shopItemBo.setPrice(itemBo.getItemPrice());
                            shopItemBo.setShopId(Authentication.getInstance().getShopId());
                            WeChatPopuWindow popuWindow = new WeChatPopuWindow((Activity) MineShareSelectionAdapter.this.context);
                            // The share image falls back in order: the item's QR image, then the
                            // first big image, then the main image. For example, an empty QR image
                            // with big images [a, b] uses a.
                            String qrImage = itemBo.getQrImg();
                            if (TextUtils.isEmpty(qrImage)) {
                                if (itemBo.getBigImgList() == null || itemBo.getBigImgList().size() <= 0) {
                                    qrImage = itemBo.getItemImg();
                                } else {
                                    qrImage = itemBo.getBigImgList().get(0);
                                }
                            }
                            // The commission is formatted into text before it is stored as the
                            // share profit.
                            shopItemBo.setShareProfit(CommonTools.formatDecimal(itemBo.getMathCommission()));
                            shopItemBo.setShopPrice(itemBo.getItemVipPrice());
                            shopItemBo.setStartTime(itemBo.getStartTime());
                            shopItemBo.setTaxPrice(itemBo.getTaxPrice());
                            shopItemBo.setItemChannel(itemBo.getItemChannel());
                            shopItemBo.setItemCategory(itemBo.getItemCategory());
                            shopItemBo.setActualPrice(itemBo.getActualPrice());
                            shopItemBo.setLimitActivityId(itemBo.getLimitActivityId());
                            shopItemBo.setSpikeActivityId(itemBo.getSpikeActivityId());
                            shopItemBo.setUrlParams(itemBo.getUrlParams());
                            // The popup is filled with the item and image before it is shown. The
                            // item is also saved to preferences before the popup opens.
                            popuWindow.showShopShareWithType(shopItemBo, qrImage, 2, itemBo.isNeedShare());
                            AppPreference.getInstance().saveShareItem(itemBo);
                            popuWindow.show(tvShareGoods);
                        }
                    });
                }
                return false;
            }
        }.setSeller(true)
                .setTypeface(typeface)
                .setFromType(7)
                .setDouble(true)
                .setMarkAdapter(true)
                .setAdapterScreen(true)
                .setDesignHeight(312)
                .setCallback(new SimpleCallback(){
                    @Override
                    public boolean onItemClick(@NotNull View view,@NotNull ItemBo item) {
                        return super.onItemClick(view, item);
                    }
                })
                .setPageId("10101")
                .bindItem(bo, position);
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout comes from CommonGuideItemView, so the wrapper built on bind finds the views
        // it expects.
        return ViewHolder.createViewHolder(context, parent, CommonGuideItemView.getGuideDoubleLayout());
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed view type shared by every cell, separate from the 10004 used by the order card.
        return 20004;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Two columns, with auto-expand off so that an odd last item keeps its single-column
        // width.
        GridLayoutHelper helper = new GridLayoutHelper(2);
        helper.setAutoExpand(false);
        return helper;
    }
}
