/*
 * Binds the list of audience members in a live room. Each row shows the avatar, name, fan count,
 * level badge and role, and a poke button. The button is shown only once a live click listener has
 * been set and the person's notify status is 0. Poking reports the tap, hands the consumer id to
 * the listener, marks the person as notified and then shrinks the button away. Row taps go through
 * onPersonClicked to clickConsumer. The constructor registers the adapter with MarketEventManager,
 * and it stays registered until unregisterMarketListener is called; market events update a
 * matching person's notify status and rebind that row.
 */
package com.obleto.live.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LivePersonBo;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.utils.FoundCommonUtil;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.live.bo.LiveStatusBo;
import com.obleto.live.dialog.LivePeopleHintDialog;
import com.obleto.live.popwin.MarketLivePeopleDetail;
import com.obleto.live.view.LiveIntimacyView;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class FoundLivePersonAdapter extends CommonBaseQuickAdapter<LivePersonBo, BaseViewHolder> implements IMarketEventListener<MarketEventBo> {
    /**
     * Holds the list reference given to the constructor; poke state is read from and written to it
     * by adapter position rather than through the bound item.
     */
    public List<LivePersonBo> personList;
    public Context adapterContext;
    /**
     * Only the most recently built shrink animation is kept here: playScaleAnimation replaces it,
     * and resetPokeButton cancels it only when it targets the view being rebound.
     */
    public AnimatorSet scaleAnimatorSet;
    public Consumer<LivePersonBo> clickConsumer;

    /**
     * Set only by setOnLiveClickListener. It gates the poke button and picks which tracking call
     * onPersonClicked makes.
     */
    public boolean hasLiveClickListener;
    public int liveSource;                    //  直播来源
    public MarketLivePeopleDetail.OnLiveClickListener liveClickListener;

    public FoundLivePersonAdapter(Context context, @Nullable List<LivePersonBo> list) {
        super(R.layout.yj_market_live_person_bottom, list);
        this.personList = list;
        this.adapterContext = context;
        // Registered here so onMarketEvent receives updates for as long as this adapter lives.
        MarketEventManager.getInstance().addListener(this);
    }

    public void setLiveSource(int liveSource) {
        this.liveSource = liveSource;
    }

    @Override
    public void convertItem(final BaseViewHolder holder, final LivePersonBo bo) {
        View linear = holder.getView(R.id.ll_container);
        ImageView headImage = holder.getView(R.id.iv_user);
        ImageView vipImage = holder.getView(R.id.iv_vip);
        TextView nickName = holder.getView(R.id.tv_user);
        TextView fansCount = holder.getView(R.id.tv_fans);
        ImageView vipDiamonUser = holder.itemView.findViewById(R.id.label_0);
        ImageView liveRole = holder.itemView.findViewById(R.id.label_1);
        TextView praise = holder.getView(R.id.tv_click);
        ImageLoaderUtils.setImageCircle(bo.getHeadUrl(), headImage, R.drawable.icon_live_person_head);
        nickName.setText(bo.getNickName());
        fansCount.setText(StringUtils.formatCountPositive(bo.getFansCount()) + "粉丝");
        // On the first bind of a view, its layout-default text and background are saved under its
        // own id. This lets resetPokeButton undo the "已戳" label and clicked background when the
        // view is reused, and later binds keep that first pair.
        if (praise.getTag(R.id.tv_click) == null) {
            praise.setTag(R.id.tv_click, new Object[]{praise.getText(), praise.getBackground()});
        }

        if (hasLiveClickListener && personList.get(holder.getAdapterPosition()).getNotifyStatus() == 0) {
            resetPokeButton(praise);
            praise.setVisibility(View.VISIBLE);
        } else {
            praise.setVisibility(View.GONE);
        }

        vipDiamonUser.setImageResource(LiveIntimacyView.getLevelIcon(bo.getRank()));
        // When isSourceTypeOneOrZero returns false, the badge, role, fan count and poke button are
        // all hidden, overriding the poke visibility chosen above.
        if(!FoundCommonUtil.getInstance().isSourceTypeOneOrZero()){
            vipDiamonUser.setVisibility(View.GONE);
            liveRole.setVisibility(View.GONE);
            fansCount.setVisibility(View.GONE);
            praise.setVisibility(View.GONE);
        } else {
            if(bo.getIdentity() == 1){
                liveRole.setVisibility(View.VISIBLE);
            } else {
                liveRole.setVisibility(View.GONE);
            }
        }

        // The first tap ever only sets the preference flag, shows the hint dialog and returns, so
        // the button keeps its normal look and nothing is reported.
        CommonTools.setClickListenerWithId(praise, 3, new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                //  首次点击时只弹出提示框
                if (YJPersonalizedPreference.getInstance().getLiveClickFlag() == 0) {
                    YJPersonalizedPreference.getInstance().setLiveClickFlag();
                    new LivePeopleHintDialog(adapterContext).show();
                    return;
                }
                // Without a listener the tap still relabels the button, but nothing is reported
                // and the notify status is not changed.
                if (liveClickListener != null) {
                    YJReportTrack.trackLiveRoomIndex("btn_列表戳一戳", "点击戳一戳，播放端有主播关注弹窗", "" + liveSource,
                            "" + BoHelp.getInstance().getConsumerId(), "" + holder.getAdapterPosition());
                    liveClickListener.onLiveClick(personList.get(holder.getAdapterPosition()).getConsumerId());
                    // With status 1, the next bind of this row hides the button, because it is
                    // shown only at status 0.
                    personList.get(holder.getAdapterPosition()).setNotifyStatus(1);
                }
                //  修改点击状态
                praise.setText((CharSequence) "已戳");
                praise.setBackground(adapterContext.getResources().getDrawable(R.drawable.pop_live_person_clicked));
                // After one second the row must still show this same item at a valid position,
                // since the view may have been recycled or the list changed. The animation is then
                // built and started, and its own 1000 ms start delay means the button begins
                // shrinking about two seconds after the tap.
                GoHandler.getInstance().postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        int pos = holder.getAdapterPosition();
                        if (pos < 0 || pos >= personList.size() || personList.get(pos) != bo) {
                            return;
                        }
                        FoundLivePersonAdapter.this.playScaleAnimation(praise);
                        if (scaleAnimatorSet != null) {
                            scaleAnimatorSet.start();
                        }
                    }
                }, 1000L);

            }
        });

        CommonTools.setClickListenerWithId(linear, 3, new Consumer() {
            @Override
            public void accept(Object obj) throws Exception {
                // The position is read at tap time, so the item handed on follows any moves since
                // the row was bound.
                onPersonClicked(personList.get(holder.getAdapterPosition()), holder.getAdapterPosition());
            }
        });
    }

    /**
     * Scales both axes from 1 to 0 together over 500 ms after a 1000 ms delay, about the view's
     * centre; a width of 120 gives pivotX 60. It only builds and stores the set, and the caller
     * must start it.
     */
    public final void playScaleAnimation(View view) {
        view.setPivotX((float) (view.getWidth() * 0.5));
        view.setPivotY((float) (view.getHeight() * 0.5));
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.0f);
        animatorX.setDuration(500);
        animatorY.setDuration(500);

        animatorX.setStartDelay(1000L);
        animatorY.setStartDelay(1000L);

        scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.playTogether(animatorX, animatorY);
    }

    /**
     * Requires the default text and background saved in the tag during binding. A running shrink
     * is cancelled only if the stored set's first animation targets this same view, and then the
     * full scale is restored.
     */
    private void resetPokeButton(TextView praise) {
        if (scaleAnimatorSet != null && !scaleAnimatorSet.getChildAnimations().isEmpty()
                && ((ObjectAnimator) scaleAnimatorSet.getChildAnimations().get(0)).getTarget() == praise) {
            scaleAnimatorSet.cancel();
        }
        Object[] defaults = (Object[]) praise.getTag(R.id.tv_click);
        praise.setText((CharSequence) defaults[0]);
        praise.setBackground((android.graphics.drawable.Drawable) defaults[1]);
        praise.setScaleX(1.0f);
        praise.setScaleY(1.0f);
    }

    public void setClickConsumer(Consumer<LivePersonBo> consumer) {
        this.clickConsumer = consumer;
    }

    /**
     * Null items are ignored. Any Throwable thrown while handing the item to clickConsumer,
     * including when none was set, is printed and swallowed.
     */
    public final void onPersonClicked(LivePersonBo bo, int actionPosition) {
        if (bo == null) {
            return;
        }
        if(hasLiveClickListener) {
            YJReportTrack.trackLiveRoomIndex("btn_在场观众", "点击个人用户，唤起个人弹窗", "" + liveSource,
                    "" + BoHelp.getInstance().getConsumerId(), ""+actionPosition);
        } else {
            YJReportTrack.trackLiveRoomBusinessState("btn_在场观众", "点击个人用户，唤起个人弹窗",
                    "" + BoHelp.getInstance().getConsumerId(), "" + actionPosition, LiveStatusBo.sLiveStatus);

        }
        try {
            clickConsumer.accept(bo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMarketEvent(MarketEventBo eventBo) {
        if (eventBo == null || CollectionUtils.isEmpty(personList)) {
            return;
        }

        // Only refresh events with a nonzero consumer id are applied. Just the first person with
        // that id is updated and rebound, and later duplicates are left as they are.
        if (eventBo.isRefreshNotifyStatus() && eventBo.getConsumerId() != 0) {
            for (int i = 0; i < personList.size(); i++) {
                if (personList.get(i).getConsumerId() == eventBo.getConsumerId()) {
                    personList.get(i).setNotifyStatus(eventBo.getNotifyStatus());
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    public void unregisterMarketListener(){
        MarketEventManager.getInstance().removeListener(this);
    }

    /**
     * Setting a listener also enables the poke button and the live-room tracking path; the flag
     * becomes true even when null is passed.
     */
    public void setOnLiveClickListener(MarketLivePeopleDetail.OnLiveClickListener clickListener) {
        this.liveClickListener = clickListener;
        hasLiveClickListener = true;
    }

}
