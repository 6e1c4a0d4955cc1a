/*
 * Shows long text posts as SelectionHeartItemView rows, pushing the adapter's display settings
 * into each view before it binds. The constructor registers the adapter with the
 * MarketEventManager singleton, and unregisterMarketEventListener removes it; while registered,
 * praise changes from elsewhere are merged into matching rows. Praise taps in this list come back
 * through onPraised, which updates the item and sends a Bundle payload so onBindViewHolder redraws
 * only the praise count. notifyData dispatches a DiffUtil result, swaps in the new list and
 * scrolls back to the top.
 */
package com.obleto.found.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.found.view.SelectionHeartItemView;
import com.obleto.foundlib.bo.SelectionHeartViewBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;

import java.util.List;

/**
 * 长文本Adapter
 */

public class LongTextMoreAdapter extends BaseQuickAdapter<UserTextBo, BaseViewHolder> implements IMarketEventListener<MarketEventBo>, SelectionHeartItemView.OnPraiseListener {

    public int showType = 0;
    public boolean fromRecruitPackage;
    public int queryChannel;
    public int version;
    public int fromPage;
    public int labelId;
    public LongTextMoreAdapter(Context mContext, List<UserTextBo> datas) {
        super(datas);
        // The one-argument super constructor gets no layout, so the id is set here; getLayoutId
        // runs during construction, before any subclass fields are set.
        mLayoutResId = getLayoutId();
        this.mContext = mContext;
        // The singleton holds this adapter until unregisterMarketEventListener is called.
        MarketEventManager.getInstance().addListener(this);
    }

    /**
     * 设置标签ID
     *
     * @param labelId
     */
    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public int getLayoutId() {
        return R.layout.yj_market_long_text_more_item_layout;
    }

    @Override
    public void convert(BaseViewHolder helper, UserTextBo bos) {
        // Any exception while binding, including a row root that is not SelectionHeartItemView, is
        // logged and swallowed, which can leave that row partly bound.
        try {
            SelectionHeartItemView itemView = (SelectionHeartItemView) helper.itemView;
            itemView.setIsFromRecruitPackage(fromRecruitPackage);
            itemView.setShowType(showType);
            itemView.setOnPraiseListener(this);
            itemView.setVersion(version);
            itemView.setQueryChannel(queryChannel);
            itemView.setLabelId(labelId);
            itemView.setmFromPage(fromPage);
            itemView.bindUserText(helper.getAdapterPosition(), bos, 0);
        } catch (Exception e) {
            YjLog.appInfoLog("LongTextMoreAdapter", "捕获异常 " + e.getMessage());
        }
    }

    /**
     * 设置显示类型
     *
     * @param showType 显示类型
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    /**
     * 设置版本
     *
     * @param version
     */
    public void setVersion(int version) {
        this.version = version;
    }

    public void setFromRecruitPackage(boolean fromRecruitPackage) {
        this.fromRecruitPackage = fromRecruitPackage;
    }

    public void setQueryChannel(int queryChannel) {
        this.queryChannel = queryChannel;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public void unregisterMarketEventListener() {
        MarketEventManager.getInstance().removeListener(this);
    }

    @Override
    public void onMarketEvent(MarketEventBo bo) {
        if (bo == null || CollectionUtils.isEmpty(mData)) {
            return;
        }
        // A praise-refresh event whose origin equals this context's hash came from this screen,
        // and onPraised has already applied it.
        if (bo.isRefreshPraise() && bo.getFrom() == mContext.hashCode()){       //刷新点赞，无需处理自己点赞成功的情况
            return;
        }
        // Every entry with a matching recId is checked, not only the first.
        for (int i = 0; i < mData.size(); i++) {
            UserTextBo data = mData.get(i);
            if (data.getRecId() == bo.getRecId()) {
                // An event is applied only when it is one step from the local state: local 10 and
                // not praised accepts 11, local 10 and praised accepts 9, and 12 is ignored.
                if (data.getIsPraise() == 0 && bo.getPraise() == data.getPraise() + 1) {
                    data.setPraise(bo.getPraise());
                    data.setIsPraise(bo.getIsPraise());
                } else if (data.getIsPraise() == 1 && bo.getPraise() == data.getPraise() - 1) {
                    data.setPraise(bo.getPraise());
                    data.setIsPraise(bo.getIsPraise());
                }
                // The matched row is re-notified even when the count was not applied; the header
                // count is added because i indexes mData.
                notifyItemChanged(getHeaderLayoutCount() + i);
            }
        }
    }

    @Override
    public void onPraised(SelectionHeartViewBo bo) {
        // Stops at the first matching record and skips null entries.
        for (int i = 0; i < getData().size(); i++) {
            UserTextBo text = getData().get(i);
            if (text != null && text.getRecId() == bo.getRecId()) {
                text.setPraise(bo.getPraise());
                text.setIsPraise(bo.getIsPraise());
                break;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("praise", bo.getPraise());
        // bo.getPosition is used as the adapter position, and the Bundle payload sends the refresh
        // down the partial path in onBindViewHolder.
        notifyItemChanged(bo.getPosition(), bundle);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Only the first payload is read, and a payload that is not a Bundle leads to no rebind;
        // an empty payload list falls back to a full bind.
        if (!CollectionUtils.isEmpty(payloads)){
            if (payloads.get(0) instanceof Bundle) {
                Bundle bundle = (Bundle) payloads.get(0);
                int praise = bundle.getInt("praise");
                // A count of zero or less clears and hides the praise label.
                holder.setText(R.id.tv_praise, praise <= 0 ? "" : StringUtils.formatCountNonNegative(praise));
                holder.setVisible(R.id.tv_praise, praise > 0);
            }
        }else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * 刷新数据
     *
     * @param mNewData
     * @param tagItemDiff
     */
    public void notifyData(final List<UserTextBo> mNewData, DiffUtil.Callback tagItemDiff) {
        // The callback must compare the current mData with mNewData, because the updates are
        // dispatched before mData is replaced.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(tagItemDiff, true);
        result.dispatchUpdatesTo(this);
        mData.clear();
        mData.addAll(mNewData);
        //设置新数据后滚动回顶部
        if (getRecyclerView() != null) {
            // The scroll is posted 10 ms later, after the dispatched updates; scrollToPosition
            // right after the smooth scroll puts the list at the top without waiting for the
            // animation.
            getRecyclerView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getRecyclerView().smoothScrollToPosition(0);
                    getRecyclerView().scrollToPosition(0);
                }
            }, 10);
        }
    }
}
