/*
 * Binds an invitation ranking list, where each row shows the avatar, nickname, rank number,
 * fan-level mark and the number of people invited. A tap on a row passes that row's inviter
 * consumer id to inviterClickConsumer if one has been set, and does nothing otherwise. The
 * listener is replaced on every bind, so the id always comes from the item the row currently
 * shows.
 */
package com.obleto.live.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveRankBo;
import com.obleto.foundlib.widget.CloseValueImageView;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class FoundLiveRankAdapter extends CommonBaseQuickAdapter<LiveRankBo,BaseViewHolder> {
    public List<LiveRankBo> rankList;
    public Consumer inviterClickConsumer;
    public Activity activity;
    public FoundLiveRankAdapter(Activity activity,@Nullable List<LiveRankBo> list) {
        super(R.layout.yj_market_live_rank_list, list);
        this.rankList = list;
        this.activity = activity;
    }

    @Override
    public void convertItem(final BaseViewHolder holder, final LiveRankBo bo) {
        ImageView headImage = holder.getView(R.id.iv_user);
        LinearLayout linearContainer = holder.getView(R.id.ll_container);
        TextView tvRank = holder.getView(R.id.tv_num);
        TextView nickName = holder.getView(R.id.tv_user);
        TextView inviter = holder.getView(R.id.tv_inviter);
        CloseValueImageView closeMark = holder.getView(R.id.iv_close_value);
        closeMark.setFansLevel(bo.getFansLevel());
        ImageLoaderUtils.setImageCircle(bo.getHeadUrl(), headImage, R.drawable.icon_live_person_head);
        nickName.setText(bo.getNickName());

        // Appending an empty string turns the rank into a String, so setText shows the number
        // itself.
        tvRank.setText(bo.getRank()+"");
        // For example, an invitee count of 5 shows as "邀约5人".
        inviter.setText("邀约" + bo.getInviteeCount() + "人");

        CommonTools.setClickListenerWithId(linearContainer, 1, new Consumer() {
            @Override
            public void accept(Object obj) throws Throwable {
                // A consumer is optional; with none set the tap is ignored.
                if (null != inviterClickConsumer) {
                    inviterClickConsumer.accept(bo.getInviterConsumerId());
                }
            }
        });
    }

    public void setInviterClickConsumer(Consumer consumer) {
        this.inviterClickConsumer = consumer;
    }


}
