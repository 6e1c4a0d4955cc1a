/*
 * Shows FoundBo items as NewFoundItemView rows, passing the adapter's channel, version, attention
 * and source settings into a new view helper on every bind. The adapter registers with
 * MarketEventManager in its constructor and stays registered until unregister is called. A market
 * event syncs the state of the item with the matching discover id and the focus flag of every item
 * by the matching consumer, then refreshes those rows.
 */
package com.obleto.found.adapter;

import android.content.Context;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;
import com.obleto.found.vipmarker.found.view.NewFoundItemView;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.utils.MarketUtils;

import java.util.List;

public class CommFoundAdapter extends CommonAdapter<FoundBo> implements IMarketEventListener<MarketEventBo> {

    /**
     * The settings fields are read on each convert call, so a change affects only rows bound after
     * it.
     */
    public int queryChannel;
    public int version;
    public boolean attentionEnabled;
    public int sourceType;
    public List<FoundBo> foundList;
    public String searchType;

    public CommFoundAdapter(Context context, List<FoundBo> list, String searchType) {
        super(context, R.layout.yj_market_new_found_item, list);
        // onMarketEvent walks this list and refreshes rows by their index in it.
        foundList = list;
        this.searchType = searchType;
        MarketEventManager.getInstance().addListener(this);
    }

    public void setSourceType(int sourceType){
        this.sourceType = sourceType;
    }

    public void unregister() {
        MarketEventManager.getInstance().removeListener(this);
    }

    @Override
    public void convert(ViewHolder holder, FoundBo foundBo, int position) {
        // A new helper wraps the holder on every bind, so nothing from an earlier bind is carried
        // over.
        NewFoundItemView itemView = new NewFoundItemView(mContext, holder);
        itemView.setQueryChannel(queryChannel);
        itemView.setVersion(version);
        itemView.setAttentionEnabled(attentionEnabled);
        itemView.setSourceType(sourceType);
        itemView.bind(foundBo, searchType, position);
    }

    public void setQueryChannel(int queryChannel) {
        this.queryChannel = queryChannel;
    }

    public void setAttentionEnabled(boolean attentionEnabled) {
        this.attentionEnabled = attentionEnabled;
    }

    @Override
    public void onMarketEvent(MarketEventBo marketEventBo) {
        if (null == marketEventBo || CollectionUtils.isEmpty(foundList)) return;
        for (int i = 0 ; i < foundList.size();i++){
            FoundBo foundBo = foundList.get(i);
            // A discover-id match copies the event's state into the item through MarketUtils and
            // refreshes its row.
            if (foundBo.getDiscoverId() == marketEventBo.getDiscoverId()){
                new MarketUtils().syncEventState(foundBo,marketEventBo);
                notifyItemChanged(i);
            }
            // A consumer match on a refresh-attention event sets the focus flag and marks the item
            // as refreshed by the event. Every other item has that mark cleared, so only rows
            // touched by the latest event carry it. A row that matches both checks is notified
            // twice.
            if (foundBo.getConsumerId() == marketEventBo.getConsumerId() && marketEventBo.isRefreshAttention()){
                foundBo.setIsFocused(marketEventBo.getIsFocused());
                foundBo.setEventBusBrushAttention(true);
                notifyItemChanged(i);
            }else{
                foundBo.setEventBusBrushAttention(false);
            }
        }
    }

    public void setVersion(int version) {
        this.version = version;
    }


}
