/*
 * Binds UserTextBo items into SelectionHeartVideoItemView rows and copies the page, channel,
 * version and music settings held in this adapter's fields into each row. A praise change made in
 * a row comes back through onPraised. That method updates the matching item and then rebinds the
 * row with a Bundle payload, so only the praise counter is refreshed. The constructor also
 * registers the adapter with the MarketEventManager singleton, so praise changes broadcast from
 * elsewhere update matching items. The registration lasts until unregisterEventListener is called.
 */
package com.obleto.found.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.found.view.SelectionHeartVideoItemView;
import com.obleto.foundlib.bo.SelectionHeartViewBo;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 市场发现页长文
 */
public class FoundVideoType2Adapter extends CommonBaseQuickAdapter<UserTextBo, BaseViewHolder> implements IMarketEventListener<MarketEventBo>, SelectionHeartVideoItemView.OnPraiseListener {
    /**
     * Holds the same list that was passed to the constructor, and onMarketEvent scans it.
     * onPraised scans getData() instead. The no-argument constructor supplies a new empty
     * ArrayList.
     */
    public List<UserTextBo> dataList;
    /**
     * These four fields are copied into each row only in convertItem, so a setter takes effect on
     * rows that are bound after it runs.
     */
    public int musicId;
    public int queryChannel;
    public int fromPage;
    public int version;

    public FoundVideoType2Adapter() {
        this(new ArrayList<>());
    }

    public FoundVideoType2Adapter(List<UserTextBo> userTextBoList) {
        super(R.layout.yj_market_long_text_more_video_white_item_layout, userTextBoList);
        // Each instance stays registered with the singleton until unregisterEventListener removes
        // it.
        MarketEventManager.getInstance().addListener(this);
        this.dataList = userTextBoList;
    }

    public void setMusicId2(int musicId) {
        this.musicId = musicId;
    }

    @Override
    public void convertItem(BaseViewHolder helper, UserTextBo userText) {
        // The cast requires the item layout's root view to be a SelectionHeartVideoItemView.
        SelectionHeartVideoItemView itemView = (SelectionHeartVideoItemView) helper.itemView;
        itemView.setOnPraiseListener(this);
        itemView.setFromPage(fromPage);
        itemView.setQueryChannel(queryChannel);
        itemView.setVersion(version);
        itemView.setMusicId(musicId);
        itemView.bindUserText(helper.getAdapterPosition(), userText,1);
    }

    public void unregisterEventListener() {
        MarketEventManager.getInstance().removeListener(this);
    }

    public void setQueryChannel3(int queryChannel){
        this.queryChannel = queryChannel;
    }

    public void setVersion2(int version){
        this.version = version;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind through the superclass. Otherwise only the first
        // payload is examined, and only when it is a Bundle.
        if (CollectionUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position);
        } else {
            Object obj = payloads.get(0);
            if (obj instanceof Bundle) {
                Bundle bundle = (Bundle) payloads.get(0);
                View tv_praise = holder.getView(R.id.tv_praise);
                if (tv_praise != null) {
                    // A Bundle without a "praise" key yields 0. For example, 0 clears and hides
                    // the counter, while 12 shows the formatted count.
                    int praise = bundle.getInt("praise");
                    holder.setText(R.id.tv_praise, praise > 0 ? StringUtils.formatCountNonNegative(praise) : "");
                    holder.setVisible(R.id.tv_praise, praise > 0);
                }
            }
        }
    }

    @Override
    public void onPraised(SelectionHeartViewBo bo) {
        // Linear search by recId that updates only the first matching item.
        for (int i = 0; i < getData().size(); i++) {
            UserTextBo soundBo = getData().get(i);
            if (soundBo != null) {
                if (soundBo.getRecId() == bo.getRecId()) {
                    soundBo.setPraise(bo.getPraise());
                    soundBo.setIsPraise(bo.getIsPraise());
                    break;
                }
            }
        }
        // The payload carries only the new count, so onBindViewHolder refreshes just tv_praise.
        // The notify uses the position stored in bo, not the loop index.
        Bundle bundle = new Bundle();
        bundle.putInt("praise", bo.getPraise());
        notifyItemChanged(bo.getPosition(), bundle);
    }

    @Override
    public void onMarketEvent(MarketEventBo loginEvent) {
        // A null event or an empty list is ignored.
        if (loginEvent == null || CollectionUtils.isEmpty(dataList)) {
            return;
         }
        // Praise-refresh events whose source equals this screen's context hashCode are skipped, so
        // they are not applied a second time here.
        if (loginEvent.isRefreshPraise() && loginEvent.getFrom() == mContext.hashCode()) {
            return;
        }
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            UserTextBo userTextBo = dataList.get(i);
            if (loginEvent.getRecId() == userTextBo.getRecId()) {
                if (loginEvent.isRefreshPraise()) {
                    // Only a change of one step that matches the item's state is accepted.
                    // Example: isPraise 0 with praise 5 and an event praise of 6 gives 6. An event
                    // praise of 7 is ignored, but the row is still notified.
                    if (userTextBo.getIsPraise() == 0 && loginEvent.getPraise() == userTextBo.getPraise() + 1) {
                        userTextBo.setPraise(loginEvent.getPraise());
                        userTextBo.setIsPraise(loginEvent.getIsPraise());
                    } else if (userTextBo.getIsPraise() == 1 && loginEvent.getPraise() == userTextBo.getPraise() - 1) {
                        userTextBo.setPraise(loginEvent.getPraise());
                        userTextBo.setIsPraise(loginEvent.getIsPraise());
                    }
                    // The header count turns the data index into an adapter position. The loop has
                    // no break, so every item with a matching recId is refreshed.
                    notifyItemChanged(i + getHeaderLayoutCount());
                }
            }
        }
    }

    public void setFromPage3(int fromPage) {
        this.fromPage = fromPage;
    }


}
