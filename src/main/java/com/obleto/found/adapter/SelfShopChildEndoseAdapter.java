/*
 * Shows a multi-type list of UserTextBo posts, binding type-0 items as endorse cards and keeping
 * rows in step with app-wide market events. The adapter registers with MarketEventManager on
 * construction. onMarketEvent then copies event state into items with a matching rec id and follow
 * state into items by the matching consumer, and redraws those rows. onPraise updates the matching
 * item and sends a Bundle payload, so onBindViewHolder only swaps the praise icon instead of
 * rebinding the whole row. A video player found in a row is released when that row leaves the
 * window.
 */
package com.obleto.found.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.found.R;
import com.obleto.found.ui.video.view.UIPlayer;
import com.obleto.found.view.MainFoundMatterItemWrapper;
import com.obleto.found.view.SelfShopEndorseItemWrapper;
import com.obleto.prirarix.personalized.adapter.CommonDataBindingMultiItemAdapter;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.utils.MarketUtils;

import java.util.List;

public class SelfShopChildEndoseAdapter extends CommonDataBindingMultiItemAdapter<UserTextBo> implements IMarketEventListener<MarketEventBo>, MainFoundMatterItemWrapper.OnPraiseListener {

    /**
     * Same list given to the superclass; onMarketEvent scans it by index, so index i maps to
     * adapter position header count plus i.
     */
    public List<UserTextBo> datas;

    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * Page code handed to each endorse card through setFromPage; it is read at bind time.
     */
    public int listType;


    public SelfShopChildEndoseAdapter(List<UserTextBo> datas) {
        super(datas);
        this.datas = datas;
        // Registered on construction, so events can arrive before the first bind; onMarketEvent
        // returns early on an empty list.
        MarketEventManager.getInstance().addListener(this);
        // Type 0 uses the endorse layout and type 1 the found-item layout; convertBinding fills
        // fields only for type 0.
        addItemType(0, R.layout.yj_market_selfshop_endorse_item_view);
        addItemType(1, R.layout.yj_market_new_found_item_view);

    }

    @Override
    public void convertBinding(@NonNull CommonDataBindingHolder helper, final UserTextBo bo) {
        if (listType == 134) {
            bo.getRecId();
        }


        switch (bo.getItemType()) {
            case 0:
                bindEndorseItem(helper, bo);
                break;
            default:

                break;
        }

    }


    public final void bindEndorseItem(BaseViewHolder helper, UserTextBo bo) {
        SelfShopEndorseItemWrapper endorseItemWrapper = new SelfShopEndorseItemWrapper(mContext, helper);
        // Stores the data-list index (adapter position minus headers) on the bo before binding,
        // while the wrapper itself receives the raw adapter position.
        bo.setPosition(helper.getAdapterPosition() - getHeaderLayoutCount());
        endorseItemWrapper.setFromPage(listType);
        endorseItemWrapper.bind(bo, helper.getAdapterPosition());
    }


    @Override
    public void onBindViewHolder(CommonDataBindingHolder holder, int position, @NonNull List<Object> payloads) {
        // No payload means a full bind through the superclass. A Bundle payload, as sent by
        // onPraise, only swaps the praise icon: isPraise 1 shows the praised drawable and any
        // other value shows the unpraised one.
        if (CollectionUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position);
            return;
        }
        if (payloads.get(0) instanceof Bundle) {
            Bundle bundle = (Bundle) payloads.get(0);
            int isPraise = bundle.getInt("isPraise");
            ImageView ivPraise = holder.getView(R.id.iv_prise);
            if (1 == isPraise) {
                ivPraise.setImageResource(R.drawable.icon_found_attention_prised);
            } else {
                ivPraise.setImageResource(R.drawable.icon_found_attention_prise);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(CommonDataBindingHolder holder) {
        super.onViewAttachedToWindow(holder);

    }


    @Override
    public void onViewDetachedFromWindow(@NonNull CommonDataBindingHolder holder) {
        super.onViewDetachedFromWindow(holder);

        // Looks the player up by adapter position; if no view is found or it is not a UIPlayer,
        // nothing is released.
        View v = getViewByPosition(holder.getAdapterPosition(), R.id.videoPlayer);
        if (v instanceof UIPlayer) {
            ((UIPlayer) v).release();
        }
    }

    @Override
    public void onMarketEvent(MarketEventBo bo) {
        if (null == bo || CollectionUtils.isEmpty(datas)) {
            return;
        }

        // Praise events tagged with this context's hash code are skipped, and so are all comment
        // refresh events.
        if (bo.isRefreshPraise()) {
            if (bo.getFrom() == mContext.hashCode()) {
                return;
            }
        }

        if (bo.isRefreshComment()) {
            return;
        }

        int size = datas.size();
        UserTextBo item;
        // Each item is checked twice: a matching rec id syncs event state, and on attention events
        // a matching consumer id copies the follow flag into both focus fields. Every other item
        // has its attention-brush flag cleared. Several posts by the same author can all change
        // from one event.
        for (int i = 0; i < size; i++) {
            item = datas.get(i);
            if (bo.getRecId() == item.getRecId()) {
                new MarketUtils().syncEventState(datas.get(i), bo);
                notifyItemChanged(getHeaderLayoutCount() + i);
            }

            if (bo.getConsumerId() == item.getConsumerId() && bo.isRefreshAttention()) {
                item.setIsFocus(bo.getIsFocused());
                item.setIsFocused(bo.getIsFocused());
                item.setEventBusBrushAttention(true);
                notifyItemChanged(getHeaderLayoutCount() + i);
            } else {
                item.setEventBusBrushAttention(false);
            }
        }
    }

    @Override
    public void onPraise(UserTextBo bo) {
        // Updates only the first item with the same rec id, then notifies the row holding bo
        // itself, with the Bundle carrying praise and isPraise for the partial bind.
        for(int i = 0; i < getData().size(); i ++){
            UserTextBo item = getData().get(i);
            if(item != null && item.getRecId() == bo.getRecId()){
                item.setPraise(bo.getPraise());
                item.setIsPraise(bo.getIsPraise());
                break;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("praise", bo.getPraise());
        bundle.putInt("isPraise", bo.getIsPraise());
        notifyItemChanged(mData.indexOf(bo) + getHeaderLayoutCount(), bundle);
    }
}
