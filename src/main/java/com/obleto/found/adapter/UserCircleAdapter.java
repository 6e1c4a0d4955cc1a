/*
 * Binds a list of UserTextBo posts to two row layouts and keeps the rows in step with praise,
 * follow and other state changes. Each item's type picks the layout: 0 is a plain post and 5 is a
 * reprint. The constructor registers the adapter with the shared MarketEventManager, so
 * onMarketEvent gets broadcast events, patches the matching items and refreshes their rows.
 * onPraise handles a praise made on this screen: it updates the item and sends a Bundle payload,
 * and onBindViewHolder uses that payload to swap only the praise icon. fromPage is copied into
 * each row's view and also gates exposure tracking, so setFromPage should run before rows are
 * bound.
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
import com.obleto.found.view.FoundUserCircleItemWrapper;
import com.obleto.found.view.FoundUserCircleReprintView;
import com.obleto.found.view.MainFoundMatterItemWrapper;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.adapter.CommonDataBindingMultiItemAdapter;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.utils.MarketUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.List;

public class UserCircleAdapter extends CommonDataBindingMultiItemAdapter<UserTextBo> implements IMarketEventListener<MarketEventBo>, MainFoundMatterItemWrapper.OnPraiseListener {
    /**
     * Holds the list passed to the constructor, which is also handed to the base adapter;
     * onMarketEvent walks it by index and adds the header count to get the row position.
     */
    public List<UserTextBo> circleList;
    public int fromPage;

    public UserCircleAdapter(List<UserTextBo> dataList) {
        super(dataList);
        circleList = dataList;
        // Registers this adapter for the broadcast events handled in onMarketEvent.
        MarketEventManager.getInstance().addListener(this);

        // View types 0 and 5 map to the plain and reprint layouts, and convertBinding switches on
        // the same two values, so an item of any other type is laid out by nothing here and bound
        // by nothing.
        addItemType(0, R.layout.yj_market_new_found_circle_wrap_view);
        addItemType(5, R.layout.yj_market_new_found_cirlcle_reprint_item_view);
    }

    @Override
    public void convertBinding(CommonDataBindingHolder holder, UserTextBo bo) {
        // Exposure is reported only when fromPage is 112 and the item has a nonzero recId; the
        // position sent is the raw adapter position, with header rows included.
        if (fromPage == 112 && bo.getRecId() != 0) {
            YJReportTrack.trackItemContentExposure(bo.getRecType(), bo.getItemId(), bo.getRecId(), holder.getAdapterPosition());
        }

        int itemType = bo.getItemType();
        switch (itemType) {
            case 0:
                bindItemView(holder, bo);
                break;
            case 5://转载整理样式
                bindReprintView(holder, bo);
                break;
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull CommonDataBindingHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Only a view that is a UIPlayer gets released; a null lookup fails the instanceof check
        // and is skipped.
        View videoPlayer = getViewByPosition(holder.getAdapterPosition(), R.id.videoPlayer);
        if (videoPlayer instanceof UIPlayer) {
            YjLog.appInfoLog("UserCircleAdapter", "onViewDetachedFromWindow: position = " + holder.getAdapterPosition() + " 释放视频");
            ((UIPlayer) videoPlayer).release();
        }
    }

    @Override
    public void onBindViewHolder(CommonDataBindingHolder holder, int position, List<Object> payloads) {
        // With no payload the whole row is rebound through the base adapter. A non-empty payload
        // comes from onPraise and updates only the praise icon, leaving the rest of the row as it
        // was.
        if (CollectionUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position);
        } else {
            ImageView prise;
            int isPraise;
            // Only the first payload and its isPraise key are read. The value 1 selects the filled
            // icon; any other value, including a missing key that Bundle.getInt reports as 0,
            // selects the outline icon.
            if (payloads.get(0) instanceof Bundle) {
                isPraise = ((Bundle) payloads.get(0)).getInt("isPraise");
                prise = holder.getView(R.id.iv_prise);
                if (1 == isPraise) {
                    prise.setImageResource(R.drawable.icon_found_attention_prised);
                } else {
                    prise.setImageResource(R.drawable.icon_found_attention_prise);
                }
            }
        }
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    /**
     * 点赞更新数据
     */
    @Override
    public void onPraise(UserTextBo userFoundBo) {
        // Copies the praise count and flag onto the first non-null item with the same recId; any
        // later item that shares that recId is left untouched.
        for (int i = 0; i < getData().size(); i++) {
            UserTextBo userTextBo = getData().get(i);
            if (userTextBo != null && userTextBo.getRecId() == userFoundBo.getRecId()) {
                userTextBo.setPraise(userFoundBo.getPraise());
                userTextBo.setIsPraise(userFoundBo.getIsPraise());
                break;
            }
        }
        Bundle payloads = new Bundle();
        payloads.putInt("praise", userFoundBo.getPraise());
        payloads.putInt("isPraise", userFoundBo.getIsPraise());
        // The row is found by indexOf on the passed object plus the header count, e.g. the item at
        // index 2 with one header row notifies position 3.
        notifyItemChanged(mData.indexOf(userFoundBo) + getHeaderLayoutCount(), payloads);
    }

    @Override
    public void onMarketEvent(MarketEventBo marketEventBo) {
        // Without an event, or with an empty list, there is nothing to sync.
        if (marketEventBo == null || CollectionUtils.isEmpty(circleList)) {
            return;
        }

        // A praise event whose source equals this page's context hash is skipped, because onPraise
        // has already updated that row.
        if (marketEventBo.isRefreshPraise() && marketEventBo.getFrom() == mContext.hashCode()) {//忽略当前页面的点赞事件
            return;
        }

        if (marketEventBo.isRefreshComment()) {//评论事件
            return;
        }

        // Both rules below are checked for every item, so an item that matches by recId and also
        // by consumer is notified twice.
        for (int i = 0; i < circleList.size(); i++) {
            UserTextBo userTextBo = circleList.get(i);

            if (marketEventBo.getRecId() == userTextBo.getRecId()) {
                // syncEventState copies the event's state onto the matching item before its row is
                // redrawn.
                new MarketUtils().syncEventState(circleList.get(i), marketEventBo);
                notifyItemChanged(i + getHeaderLayoutCount());
            }
            // Both focus fields are set from getIsFocused and the item is marked as refreshed by
            // this event. Every other item has that mark cleared, so only rows touched by the
            // latest attention event keep it true.
            if (marketEventBo.getConsumerId() == userTextBo.getConsumerId() && marketEventBo.isRefreshAttention()) {
                userTextBo.setIsFocus(marketEventBo.getIsFocused());
                userTextBo.setIsFocused(marketEventBo.getIsFocused());
                userTextBo.setEventBusBrushAttention(true);
                notifyItemChanged(i + getHeaderLayoutCount());
            } else {
                userTextBo.setEventBusBrushAttention(false);
            }
        }
    }

    /**
     * 普通图文-用户圈
     */
    public final void bindItemView(BaseViewHolder holder, UserTextBo bo) {
        // A new wrapper is built around the recycled holder on every bind, and it gets the page id
        // and this adapter before bindData runs.
        FoundUserCircleItemWrapper circleItemWrapper = new FoundUserCircleItemWrapper(mContext, holder);
        // Stores the list index, which is the adapter position minus header rows, e.g. adapter
        // position 3 with one header gives 2.
        bo.setPosition(holder.getAdapterPosition() - getHeaderLayoutCount());
        circleItemWrapper.setFromPage(fromPage);
        circleItemWrapper.setAdapter(this);
        circleItemWrapper.bindData(bo, holder.getAdapterPosition());
    }

    /**
     * 用户圈转载整理
     */
    public final void bindReprintView(BaseViewHolder holder, UserTextBo bo) {
        // The reprint layout already contains this custom view, so it is fetched from the holder
        // instead of being created.
        FoundUserCircleReprintView reprintView = holder.getView(R.id.main_found_reprint_content_view);
        bo.setPosition(holder.getAdapterPosition() - getHeaderLayoutCount());
        reprintView.setFromPage(fromPage);
        reprintView.setAdapter(this);
        reprintView.bindData(bo, holder.getAdapterPosition());
    }

}
