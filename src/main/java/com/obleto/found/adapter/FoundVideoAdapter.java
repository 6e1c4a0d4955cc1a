/*
 * Displays UserTextBo entries as SelectionHeartVideoItemView rows and keeps their praise counts
 * current in two ways: praise taps reported by a row arrive through onPraised, and praise changes
 * published elsewhere arrive through onMarketEvent from the MarketEventManager the constructor
 * registers with. onPraised updates the model and sends a Bundle payload that onBindViewHolder
 * applies to the praise label alone. onMarketEvent updates the model and requests a full rebind of
 * the row. Subclasses change the row view and layout by overriding convertItem and getLayoutId.
 */
package com.obleto.found.adapter;

import android.os.Bundle;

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

import java.util.List;

public class FoundVideoAdapter extends CommonBaseQuickAdapter<UserTextBo, BaseViewHolder> implements IMarketEventListener<MarketEventBo>,SelectionHeartVideoItemView.OnPraiseListener {

    public int queryChannel;
    public int fromPage;
    /**
     * onMarketEvent walks this list passed to the constructor, while onPraised walks getData().
     */
    public List<UserTextBo> dataList;

    public FoundVideoAdapter(List<UserTextBo> data) {
        super(data);
        dataList = data;
        MarketEventManager.getInstance().addListener(this);
    }

    public void setQueryChannel2(int queryChannel) {
        this.queryChannel = queryChannel;
    }

    @Override
    public void convertItem(BaseViewHolder helper, UserTextBo item) {
        SelectionHeartVideoItemView itemView = (SelectionHeartVideoItemView)helper.itemView;
        itemView.setOnPraiseListener(this);
        itemView.setQueryChannel(queryChannel);
        itemView.setFromPage(fromPage);
        itemView.bindUserText(helper.getAdapterPosition(), item, 7);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Without payloads the row is fully rebound; otherwise only the first payload is checked,
        // and a payload that is not a Bundle changes nothing.
        if (CollectionUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position);
        }else{
            if (payloads.get(0) instanceof Bundle) {
                Bundle bundle = (Bundle) payloads.get(0);
                if (holder.getView(R.id.tv_praise) != null) {
                    int praiseNum = bundle.getInt("praise");
                    // A count of zero or less clears and hides the label; 0 gives empty text and
                    // hides it, 12 gives the formatted count and shows it.
                    holder.setText(R.id.tv_praise, praiseNum <= 0 ? "" : StringUtils.formatCountNonNegative(praiseNum));
                    holder.setVisible(R.id.tv_praise, praiseNum > 0);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_long_text_more_video_white_item_layout;
    }

    @Override
    public void onPraised(SelectionHeartViewBo selectionHeartViewBo) {
       for (int i = 0; i < getData().size(); i++) {
           UserTextBo item = getData().get(i);
           // The search stops at the first matching rec id, but the row redrawn is the position
           // carried by the event, not the index found here, and it is redrawn even when nothing
           // matches.
           if(item != null && item.getRecId() == selectionHeartViewBo.getRecId()){
               item.setPraise(selectionHeartViewBo.getPraise());
               item.setIsPraise(selectionHeartViewBo.getIsPraise());
               break;
           }
       }
       Bundle bundle = new Bundle();
       bundle.putInt("praise", selectionHeartViewBo.getPraise());
       notifyItemChanged(selectionHeartViewBo.getPosition(), bundle);
    }

    @Override
    public void onMarketEvent(MarketEventBo bo) {
        if (null == bo || CollectionUtils.isEmpty(dataList))
            return;
        if (bo.isRefreshPraise()) {
            // Praise events tagged with this context's hash code are skipped; other events go on
            // to the loop.
            if(bo.getFrom() == mContext.hashCode()) return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            UserTextBo entity = dataList.get(i);
            if (entity.getRecId() == bo.getRecId() && bo.isRefreshPraise()){//点赞state
                // A new count is accepted only when it differs by exactly one in the direction the
                // current state allows: unpraised at 5, an event of 6 is applied but 7 is ignored;
                // praised at 5, an event of 4 is applied.
                if (entity.getIsPraise() == 0 && bo.getPraise() == (entity.getPraise() + 1)) {//点赞+1
                    entity.setPraise(bo.getPraise());
                    entity.setIsPraise(bo.getIsPraise());
                } else if (entity.getIsPraise() == 1 && bo.getPraise() == (entity.getPraise() - 1)) {//取消点赞-1
                    entity.setPraise(bo.getPraise());
                    entity.setIsPraise(bo.getIsPraise());
                }
                // Every row with a matching rec id is redrawn, even when the count was not
                // accepted; header rows are added because i indexes the data list.
                notifyItemChanged(getHeaderLayoutCount() + i);
            }
        }
    }
    public void setFromPage2(int fromPage) {
        this.fromPage = fromPage;
    }
}
