/*
 * Multi-type list adapter for content posts, with three item types. Normal and activity items are
 * both drawn by a NewFoundMatterItemView created on each bind. A referral-list item holds a
 * freshly built FoundFriendView. Praise changes come back through onPraise and are redrawn with a
 * Bundle payload, which onBindViewHolder handles as a partial update of the praise count and icon
 * only. The constructor registers the adapter with MarketEventManager, and onMarketEvent keeps
 * posts in sync with praise, follow and other state changes from elsewhere. Video players are
 * released when their row leaves the window. Positions sent to RecyclerView always add
 * getHeaderLayoutCount, because header rows come before the data.
 */
package com.obleto.found.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.found.ui.video.view.UIPlayer;
import com.obleto.found.view.FoundFriendView;
import com.obleto.found.view.NewFoundMatterItemView;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.adapter.CommonDataBindingMultiItemAdapter;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.utils.MarketUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Action;

import java.util.List;

/**
 * des   美物列表的 Adapter
 */
public class NewFoundAdapter extends CommonDataBindingMultiItemAdapter<UserTextBo>implements IMarketEventListener<MarketEventBo>, NewFoundMatterItemView.OnPraiseListener {
    /**
     * Refers to the same list passed to super. onMarketEvent walks this field, while onPraise
     * walks getData().
     */
    public List<UserTextBo> dataList;

    /**
     * 每次绑定推荐用户时都会重新创建
     */
    public FoundFriendView friendView;

    /**
     * Runs after the referral users are filled in and before the friend view is added to its row.
     * Any exception it throws is printed and ignored.
     */
    public Action afterBindAction;

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * Passed to every matter item view. The value 112 also turns on exposure reporting in
     * convertBinding.
     */
    public int pageType;


    public NewFoundAdapter(List<UserTextBo> data) {
        super(data);
        this.dataList=data;
        // Listening starts at construction. The layouts below map each item type to a row layout.
        MarketEventManager.getInstance().addListener(this);
        addItemType(ItemViewType.VIEW_TYPE_ITEM, R.layout.yj_market_new_found_item_view);
        addItemType(ItemViewType.VIEW_TYPE_REFERRALLIST, R.layout.yj_market_found_friend_item);
        // 活动类型与普通条目使用相同布局
        addItemType(ItemViewType.VIEW_TYPE_ACTIVITY, R.layout.yj_market_new_found_item_view);
    }

    @Override
    public void convertBinding(@NonNull CommonDataBindingHolder commonDataBindingHolder, UserTextBo o) {
        // Exposure is reported only when pageType is 112 and the post has a non-zero recId. It
        // runs on every full bind, so rebinding the same row reports it again.
        if (pageType==112 && o.getRecId()!=0){
            YJReportTrack.trackRecExposure("10269", "20462", "视频曝光", o.getRecId()+"", commonDataBindingHolder.getAdapterPosition() + "", o.getRecId()+"", "", "", "", "");
        }


        // VIEW_TYPE_ACTIVITY shares the item layout, so it is bound like VIEW_TYPE_ITEM.
        switch (o.getItemType()) {
            case ItemViewType.VIEW_TYPE_ACTIVITY:
            case ItemViewType.VIEW_TYPE_ITEM:
                bindMatterItem(commonDataBindingHolder, o);
                break;
            case ItemViewType.VIEW_TYPE_REFERRALLIST:
                bindReferralList( commonDataBindingHolder, o);
                break;
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull CommonDataBindingHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The player is looked up at the holder's current adapter position. If that view is a
        // UIPlayer, it is released as the row leaves the window.
        View o = getViewByPosition(holder.getAdapterPosition(), R.id.videoPlayer);
        if (o instanceof UIPlayer){
            YjLog.appInfoLog("NewFoundAdapter", "onViewDetachedFromWindow: position = " + holder.getAdapterPosition() + " 释放视频");
            ((UIPlayer) o).release();
        }
    }

    @Override
    public void onBindViewHolder(CommonDataBindingHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload list means a partial update, and only its first element is checked.
        // A Bundle updates the praise text and icon without calling convertBinding. Any other
        // first payload leaves the row as it was.
        if (!CollectionUtils.isEmpty(payloads)) {
            if (payloads.get(0) instanceof Bundle) {
                Bundle bundle = (Bundle) payloads.get(0);
                int praise = bundle.getInt("praise");
                int isPraise = bundle.getInt("isPraise");
                // A count of zero or less shows the plain praise label instead of a number.
                holder.setText(R.id.tv_praise, praise <= 0 ? "赞" : StringUtils.formatCountNonNegative(praise));
                TextView itemPraise = (TextView) holder.getView(R.id.tv_praise);
                // A praise flag of 1 shows the praised drawable. Any other value shows the grey
                // one.
                if (isPraise == 1) {
                    itemPraise.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.yj_found_praised), null, null, null);
                } else {
                    itemPraise.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.drawable.yj_market_attention_praise_gray), null, null, null);
                }
            }
        } else {
            // An empty payload list falls through to the full bind, which reaches convertBinding.
            super.onBindViewHolder(holder, position);
        }
    }


    /**
     * Item type values: 0 for a normal post, 1 for an activity and 2 for a referral list.
     */
    public interface ItemViewType {
        int VIEW_TYPE_ITEM = 0;
        int VIEW_TYPE_REFERRALLIST = 2;
        int VIEW_TYPE_ACTIVITY = 1;
    }

    @Override
    public void onPraise(UserTextBo bo) {
        // Copies the new praise count and flag into the first stored item with the same recId,
        // then stops.
        for (int i = 0; i < getData().size(); i++) {
            UserTextBo item = getData().get(i);
            if (item != null && item.getRecId() == bo.getRecId()) {
                item.setPraise(bo.getPraise());
                item.setIsPraise(bo.getIsPraise());
                break;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("praise", bo.getPraise());
        bundle.putInt("isPraise", bo.getIsPraise());
        // The Bundle payload makes onBindViewHolder take the partial path. The position is bo's
        // index in mData plus the header count, for example index 4 with 1 header gives 5.
        notifyItemChanged(mData.indexOf(bo) + getHeaderLayoutCount(), bundle);
    }

    /**
     * 点赞、关注等事件监听，同步列表数据
     */
    @Override
    public void onMarketEvent(MarketEventBo marketEvent) {
         if (marketEvent == null || CollectionUtils.isEmpty(dataList)) {
            return;
        }
        // 忽略本页面发出的点赞事件以及评论事件
        if (marketEvent.isRefreshPraise() && marketEvent.getFrom() == mContext.hashCode())
            return;
        if (marketEvent.isRefreshComment())
            return;
        // Each row is checked twice. A matching recId syncs the post's state through MarketUtils.
        // Separately, a follow refresh for the row's author sets its follow flag. One event can
        // therefore update several posts by the same author.
        for (int index = 0; index < dataList.size(); index++) {
            UserTextBo textListBean = dataList.get(index);
            if (marketEvent.getRecId() == textListBean.getRecId()) {
                new MarketUtils().syncEventState(dataList.get(index), marketEvent);
                // Positions are shifted by the header count because dataList indexes exclude
                // headers.
                notifyItemChanged(getHeaderLayoutCount() + index);
            }
            if (marketEvent.getConsumerId() == textListBean.getConsumerId() && marketEvent.isRefreshAttention()) {
                textListBean.setIsFocused(marketEvent.getIsFocused());
                // Marks the row as changed by this follow event for the next bind.
                textListBean.setEventBusBrushAttention(true);
                notifyItemChanged(getHeaderLayoutCount() + index);
            } else {
                // Every row the follow event did not match has the mark cleared, so only rows
                // touched by the latest event carry it.
                textListBean.setEventBusBrushAttention(false);
            }
        }
    }

    /**
     * 绑定推荐用户
     *
     * @param helper
     * @param bo
     */
    public final void bindReferralList( CommonDataBindingHolder helper, UserTextBo bo) {
        // The row's own view is the container. It is emptied first so a recycled holder never
        // shows the previous friend view. With no referral users, the row stays empty.
        ViewGroup recommendContainer = (ViewGroup) helper.itemView;
        recommendContainer.removeAllViews();
        if (bo == null || CollectionUtils.isEmpty(bo.getReferralList())) return;
            // A new view is built on every bind. The field always points to the most recently
            // bound one.
            friendView = new FoundFriendView(mContext);
            for (int i = 0; i < bo.getReferralList().size(); i++) {
                // Each referral entry receives the parent post's recId before the entries are
                // handed to the friend view.
                bo.getReferralList().get(i).setRecId(bo.getRecId());
            }

            friendView.updateRecommendedUsers(bo.getReferralList());
        if (afterBindAction != null) {
            try {
                afterBindAction.run();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
            recommendContainer.addView(friendView.getRootView());

    }

    /**
     * 绑定美物item相关数据
     *
     * @param helper
     * @param bo
     */
    public final void bindMatterItem(BaseViewHolder helper, UserTextBo bo) {

        // A new item view wraps the holder on each bind, so no state carries over between binds of
        // the same holder.
        NewFoundMatterItemView itemView = new NewFoundMatterItemView(mContext, helper);
        // The stored position excludes headers. Adapter position 3 with 1 header stores 2.
        bo.setPosition(helper.getAdapterPosition() - getHeaderLayoutCount());
        itemView.setFromPage(pageType);
        // Praise taps inside the item call back into onPraise on this adapter.
        itemView.setOnPraiseListener(this);
        itemView.bindData(bo,helper.getAdapterPosition());
    }

}
