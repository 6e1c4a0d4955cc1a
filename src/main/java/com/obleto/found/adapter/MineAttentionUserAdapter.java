/*
 * Binds recommended-user rows with a circular avatar, nickname, an optional verification badge, a
 * community or account-manager label and a follow button. Tapping a row opens that user's center
 * page. The constructor registers the adapter with the shared MarketEventManager singleton, and
 * follow events update every row with the same consumer id. unregisterMarketListener removes that
 * registration. bindAttentionView sets up the follow button per row and reports a tracking event
 * on each click.
 */
package com.obleto.found.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.foundlib.bo.AttentionUserBo;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * des  我的关注-推荐用户
 */
public class MineAttentionUserAdapter extends CommonAdapter<AttentionUserBo.UserItemBo> implements IMarketEventListener<MarketEventBo> {

    /**
     * The adapter starts listening for market events as soon as it is constructed.
     */
    public MineAttentionUserAdapter(Context context, List<AttentionUserBo.UserItemBo> data) {
        super(context, R.layout.yj_market_item_mine_attention_user, data);
        MarketEventManager.getInstance().addListener(this);
    }

    @Override
    public void convert(ViewHolder holder, final AttentionUserBo.UserItemBo item, int mMyAdapterPos) {
        YJAttentionView yj_attention_view = holder.getView(R.id.yj_attention_view);
        TextView tv_community = holder.getView(R.id.community_tv);
        // The label is hidden only when neither flag equals 1. If either the community flag or the
        // account-manager flag is 1, it is shown.
        UIUtil.setViewVisibility(tv_community, item.getIsUserCommunity() != 1 && item.getIsAccountManager() != 1
                ? UIUtil.ViewState.GONE : UIUtil.ViewState.VISIBLE);

        // Account managers get no follow button. All other users get one.
        UIUtil.setViewVisibility(yj_attention_view, item.getIsAccountManager() ==1
                ? UIUtil.ViewState.GONE : UIUtil.ViewState.VISIBLE);

        // The account-manager text takes precedence: if both flags are 1, the label shows the
        // customer-manager text stored in the preferences. When neither flag is 1, no text is set,
        // but the label is already hidden above.
        if (item.getIsAccountManager() ==1) {
            holder.setText(R.id.community_tv, YJPersonalizedPreference.getInstance().getIdentityChangeInfo().getCustomerManager());
        } else if (item.getIsUserCommunity() == 1) {
            holder.setText(R.id.community_tv, Cxt.getStr(R.string.yj_market_from_my_community));
        }

        //关注用户
        bindAttentionView(yj_attention_view, item);
        holder.setText(R.id.tv_title, item.getNickName());
        ImageLoaderUtils.setImageCircle(item.getHeadImg(), (ImageView) holder.getView(R.id.iv_image), R.drawable.icon_new2018cirle);

        //进入个人首页
        CommonTools.setClickListenerWithId(holder.getView(R.id.root_layout), 3, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ACT_UserCenter.start((Activity) mContext, item.getConsumerId());
            }
        });

        //如果V标不为空则显示 否则不显示
        ImageView iv_v = holder.getView(R.id.iv_iconv);
        // The badge is shown and loaded only for a non-empty URL. The else branch hides it, so a
        // recycled row does not keep a badge from an earlier user.
        if (!StringUtils.isNullOrEmpty(item.getvImgUrl())) {
            UIUtil.setViewVisibility(iv_v, UIUtil.ViewState.VISIBLE);
            ImageLoaderUtils.setImage(item.getvImgUrl(), iv_v);
        } else {
            UIUtil.setViewVisibility(iv_v, UIUtil.ViewState.GONE);
        }
    }

    @Override
    public void onMarketEvent(MarketEventBo marketEvent) {
        // Only a null event or an empty list is filtered here. Whether the event is a follow
        // refresh is checked for each row inside the loop.
        if (marketEvent == null || CollectionUtils.isEmpty(mDatas)) {
            return;
        }

        for (int index = 0; index < mDatas.size(); index++) {
            // There is no break, so every row with the event's consumer id is updated and rebound.
            // A user listed twice changes in both places.
            if (marketEvent.getConsumerId() == mDatas.get(index).getConsumerId() && marketEvent.isRefreshAttention()) {
                mDatas.get(index).setIsFocused(marketEvent.getIsFocused());
                notifyItemChanged(index);
            }
        }
    }

    public void unregisterMarketListener() {
        MarketEventManager.getInstance().removeListener(this);
    }

    /**
     * 绑定事件
     *
     * @param yj_attention_view
     */
    public final void bindAttentionView(YJAttentionView yj_attention_view, final AttentionUserBo.UserItemBo item) {
        if (yj_attention_view == null) {
            return;
        }

        // The button is set up with the consumer id, the current follow flag and style 1.
        // updateStyleLayouts then applies those settings to the view.
        YJAttentionView.Builder.of(yj_attention_view)
                .withConsumerId(item.getConsumerId())//consumerId
                .withIsFocused(item.getIsFocused())//是否关注
                .withStyle(1);//尺寸
        yj_attention_view.updateStyleLayouts();

        //关注事件监听
        yj_attention_view.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
            @Override
            public void clickAttention(int isFocused) {
                // A click value of 1 is reported as the unfollow button and any other value as
                // follow. The key is PREFIX_USR's key followed by the consumer id.
                YJReportTrack.trackContentOperation(YJPID.PREFIX_USR.getKey() + item.getConsumerId(), isFocused == 1 ? "btn_取消关注" : "btn_关注");
            }
        });
    }
}
