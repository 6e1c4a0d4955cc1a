/*
 * Shows user search results as rows of FoundSearchItemView and keeps each row's follow state and
 * fan count in step with market events. The constructor registers the adapter with
 * MarketEventManager, so unregisterMarketEvent must be called when the list is no longer used.
 * convertItem reads keyword and showFoundUser at bind time, so their setters affect only rows
 * bound afterwards.
 */
package com.obleto.found.ui.foundsearch.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.found.R;
import com.obleto.found.ui.foundsearch.view.FoundSearchItemView;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.bo.RecWhiteListBo;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;

import java.util.List;

public class SearchUserListAdapter extends CommonBaseQuickAdapter<RecWhiteListBo,BaseViewHolder> implements IMarketEventListener<MarketEventBo> {

    /**
     * Same list reference handed to the base adapter, so edits made in onMarketEvent change the
     * rows it displays.
     */
    public List<RecWhiteListBo> userList;
    public boolean showFoundUser = true;
    public int pageType;
    public String keyword;

    public SearchUserListAdapter(Context context, List<RecWhiteListBo> datas) {
        super(R.layout.yj_market_found_user_item_layout,datas);
        MarketEventManager.getInstance().addListener(this);
        this.userList = datas;
    }

    public void setShowFoundUser(boolean showAll){
        this.showFoundUser = showAll;
    }

    @Override
    public void convertItem(BaseViewHolder helper, RecWhiteListBo item) {
        FoundSearchItemView itemView = helper.getView(R.id.item_layout_root);
        // Only the first adapter position gets the flag. Every other row is set to false
        // explicitly, so a recycled view does not keep it.
        if(helper.getAdapterPosition() == 0){
            itemView.setShowFoundUser(showFoundUser);
        }else{
            itemView.setShowFoundUser(false);
        }
        itemView.bindUser(item,keyword);
    }

    public void unregisterMarketEvent(){
        MarketEventManager.getInstance().removeListener(this);
    }

    @Override
    public void onMarketEvent(MarketEventBo event) {
        if(event == null){
            return;
        }
        // The event is ignored unless the list has data, the event asks for an attention refresh
        // and it carries a positive consumer id.
        if(!CollectionUtils.isEmpty(userList) && event.isRefreshAttention() && event.getConsumerId() > 0){
            int position = -1;
            for(int i=0 ;i<userList.size() ;i++){
                RecWhiteListBo bo = userList.get(i);
                if(bo.getConsumerId() == event.getConsumerId()){
                    position = i;
                    bo.setIsFocused(event.getIsFocused());
                    // The count moves by one with the new state: fansCount 10 becomes 11 when
                    // isFocused is 1 and 9 otherwise.
                    if(bo.getIsFocused() == 1){
                        bo.setFansCount(bo.getFansCount()+1);
                    }else{
                        bo.setFansCount(bo.getFansCount() -1);
                    }
                    // The loop stops at the first row with that id, so later rows with the same id
                    // keep their old values.
                    break;
                }
            }
            // Only the matched row is rebound.
            if(position > -1){
                notifyItemChanged(position);
            }
        }
    }

    public void setPageType(int pageType){
        this.pageType = pageType;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
