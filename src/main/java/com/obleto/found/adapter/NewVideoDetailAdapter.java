/*
 * Binds VideoModel entries to full-page video item views and drives playback, watch-time reporting
 * and a shared timer for the item at the playing position. convert builds a fresh
 * NewVideoDetailItemView on every bind and wires callbacks that write played and watched
 * milliseconds into adapter fields. releaseVideo and the completion callback later report those
 * fields for a position once more than a second was watched. playVideo records playingPosition and
 * the start time, and onMarketEvent uses that position to refresh the attention icon. The
 * constructor registers the adapter with MarketEventManager, so the owner must call
 * unregisterEvents when finished.
 */
package com.obleto.found.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.obleto.found.R;
import com.obleto.found.dialog.VideoDetailDialog;
import com.obleto.found.dialog.VideoGoodsView;
import com.obleto.found.ui.video.view.VideoDetailPlayer;
import com.obleto.found.view.NewVideoDetailItemView;
import com.obleto.found.view.TurnTableView;
import com.obleto.found.view.VipCommentListDialog;
import com.obleto.foundlib.utils.TimerUtils;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.VideoModel;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.utils.MarketUtils;
import com.obleto.prirarix.personalized.view.live.YJBreathImageView;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.BiConsumer;

import java.util.ArrayList;
import java.util.List;

public class NewVideoDetailAdapter extends DataBindingAdapter<VideoModel> implements NewVideoDetailItemView.OnClickVideoDescListener, NewVideoDetailItemView.OnClickCommentListener {
    public static boolean enabled = false;
    public static final int ITEM_TYPE = NewVideoDetailAdapter.class.hashCode();
    private GSYVideoOptionBuilder optionBuilder;
    private VideoDetailDialog detailDialog;
    private int listType;
    private TimerUtils timerUtils = null;
    //观看时长
    private int playedMillis;
    /**
     * Second value from the item view's progress callback. Reports are sent only when it exceeds
     * 1000, and it is converted to seconds, so 2500 is sent as "2.5".
     */
    private int watchedMillis;
    /**
     * Set by playVideo from System.currentTimeMillis() and sent unchanged in every watch-time
     * report, next to the time of reporting.
     */
    private long playStartTime;
    /**
     * Holds one item view per bound holder, because convert swaps out the view stored in the
     * holder's tag. releaseVideo walks this list to reset completion counts.
     */
    private List<NewVideoDetailItemView> itemViews = new ArrayList<>();
    /**
     * Adapter position passed to the last playVideo call. onMarketEvent looks up the attention
     * views only at this position.
     */
    private int playingPosition;
    /**
     * The same list handed to the superclass. Reports index it by adapter position, so a header
     * offset shifts which model is reported.
     */
    private List<VideoModel> videoList;
    private VipCommentListDialog commentListDialog;
    private boolean reportEnabled;
    private long lastTick = 0;
    /**
     * Passed to each item view as its source code and to the comment dialog as its source type. It
     * affects only items bound after setItemOffset is called.
     */
    private int itemOffset;
    /**
     * Set true by playVideo when the follow button was visible on a listType 1 page. The next
     * attention refresh consumes it once and clears it.
     */
    private boolean attentionHidden = false;

    /**
     * Registration here keeps this adapter referenced by MarketEventManager until unregisterEvents
     * removes it.
     */
    public NewVideoDetailAdapter(int bindingVariableId, List<VideoModel> videoList) {
        super(R.layout.yj_market_new_list_video_item_normal, bindingVariableId, videoList);
        this.videoList = videoList;
        optionBuilder = new GSYVideoOptionBuilder();
        MarketEventManager.getInstance().addListener(this);
    }

    /**
     * Handles market events in two steps: it refreshes the attention icon on the playing item,
     * then syncs event state into every loaded model.
     */
    @Override
    public void onMarketEvent(MarketEventBo bo) {
        if (bo == null) {
            return;
        }
        // Only the item at playingPosition is updated. Other attached items keep their icon state
        // until they are played or rebound.
        if (bo.isRefreshAttention()) {
            YJAttentionView attentionView = (YJAttentionView) getViewByPosition(playingPosition, R.id.attention_btn);
            ImageView ivAttention = (ImageView) getViewByPosition(playingPosition, R.id.iv_attention);
            if (attentionView != null) {
                int visibility = attentionView.getVisibility();
                if (ivAttention != null) {
                    // After playVideo hid the icon because the follow button was visible, the
                    // first refresh keeps it hidden and resets the flag.
                    if (attentionHidden) {
                        ivAttention.setVisibility(View.GONE);
                        attentionHidden = false;
                    } else {
                        // A VISIBLE or INVISIBLE follow button hides the icon, and only GONE shows
                        // it. For example, a GONE button after an unfollow brings the icon back.
                        if (visibility == View.VISIBLE || View.INVISIBLE == visibility) {
                            ivAttention.setVisibility(View.GONE);
                        } else {
                            ivAttention.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
        }
        // Every model in mData is synced, including off-screen ones, so later binds show the
        // updated state.
        if (!CollectionUtils.isEmpty(mData)) {
            MarketUtils utils = new MarketUtils();
            for (VideoModel temp : mData) {
                utils.syncEventState(temp, bo);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull CommonDataBindingHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Looks the turntable up by the holder's adapter position, which is then released so its
        // animation stops while the item is off-window.
        View turntableView = getViewByPosition(holder.getAdapterPosition(), R.id.turntable);
        if (turntableView instanceof TurnTableView) {
            YjLog.appInfoLog("NewVideoDetailAdapter", "onViewDetachedFromWindow position " + holder.getAdapterPosition() + " 释放动画");
            ((TurnTableView) turntableView).release();
        }
    }

    /**
     * Only children currently attached to the layout manager are visited. Recycled or off-screen
     * item views keep their breathing state.
     */
    public void stopBreathImages() {
        if (getRecyclerView() != null) {//停止呼吸灯
            RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
            if (layoutManager != null) {
                for (int i = 0; i < layoutManager.getChildCount(); i++) {
                    View child = layoutManager.getChildAt(i);
                    View breathImageView = null;
                    if (child != null) {
                        breathImageView = child.findViewById(R.id.yj_breath_image_view);
                    }
                    if (breathImageView instanceof YJBreathImageView) {
                        ((YJBreathImageView) breathImageView).stopBreath();
                    }
                }
            }
        }
    }

    /**
     * Also releases the comment dialog if it was ever opened. The adapter keeps receiving events
     * until this is called.
     */
    public void unregisterEvents() {
        MarketEventManager.getInstance().removeListener(this);
        if (commentListDialog != null) {
            commentListDialog.release();
        }
    }

    public void setItemOffset(int itemOffset) {
        this.itemOffset = itemOffset;
    }

    @Override
    public void convert(final CommonDataBindingHolder holder, final VideoModel item) {
        // A fresh item view is created on every bind and replaces the one previously bound to
        // this holder in itemViews.
        Object previousItemView = holder.itemView.getTag(R.id.video_detail_item);
        if (previousItemView != null) {
            itemViews.remove(previousItemView);
        }
        NewVideoDetailItemView itemView = new NewVideoDetailItemView(mContext);
        // Progress values overwrite the shared fields, so they always reflect the most recent
        // callback from any bound item.
        itemView.setProgressCallback(new BiConsumer<Integer, Integer>() {
            @Override
            public void accept(Integer t1, Integer t2) {
                if (t1 != null) {
                    playedMillis = t1.intValue();
                }
                if (t2 != null) {
                    watchedMillis = t2.intValue();
                }
            }
        });
        // On completion, watch time is reported for this holder's current position, provided it is
        // valid and more than 1000 ms was watched.
        itemView.setCompleteRateCallback(new BiConsumer<Integer, Boolean>() {
            @Override
            public void accept(Integer t1, Boolean t2) {
                int adapterPosition = holder.getAdapterPosition();
                if (watchedMillis > 1000 && videoList != null && CollectionUtils.isValidIndex(videoList, adapterPosition)) {
                    // listType 1 selects the first pair of event ids, and every other value
                    // selects the second. The field values sent are otherwise identical.
                    if (1 == listType) {
                        YJReportTrack.trackRecExposure("10267", "20161", "视频浏览时长", videoList.get(adapterPosition).getRecId() + "", adapterPosition + "", videoList.get(adapterPosition).getRecId() + "", (watchedMillis / 1000f) + "", (playedMillis / 1000f) + "", playStartTime + "", System.currentTimeMillis() + "");
                    } else {
                        YJReportTrack.trackRecExposure("10271", "20557", "视频浏览时长", videoList.get(adapterPosition).getRecId() + "", adapterPosition + "", videoList.get(adapterPosition).getRecId() + "", (watchedMillis / 1000f) + "", (playedMillis / 1000f) + "", playStartTime + "", System.currentTimeMillis() + "");
                    }
                }
            }
        });
        itemView.setResumeAction(new Action() {
            @Override
            public void run() throws Exception {
                if (timerUtils == null) {
                    timerUtils = TimerUtils.getInstance();
                }
                timerUtils.start();
            }
        });
        // The timer is stopped only while the list has entries and a timer exists.
        itemView.setStopAction(new Action() {
            @Override
            public void run() throws Exception {
                if (videoList != null && videoList.size() > 0) {
                    if (timerUtils != null) {
                        timerUtils.stop();
                    }
                }
            }
        });
        itemView.setPageType(listType);
        itemView.setItemIndex(item.getIsNew());
        itemView.setOnClickVideoDescListener(this);
        itemView.setOnClickCommentListener(this);
        itemView.setSourceCode(itemOffset);
        itemView.setResumeAction(new Action() {
            @Override
            public void run() throws Exception {
                if (timerUtils != null) {
                    timerUtils.resume();
                }
            }
        });
        // Report positions are 1-based and exclude headers. Adapter position 3 with one header
        // gives 3 + 1 - 1 = 3.
        item.setReportPosition(holder.getAdapterPosition() + 1 - getHeaderLayoutCount());
        itemView.bindData(holder, item);
        // Tagging the holder lets the next bind of this holder find and remove this item view from
        // itemViews.
        itemViews.add(itemView);
        holder.itemView.setTag(R.id.video_detail_item, itemView);
    }

    /**
     * Returns the player's state, or -1 when no player view is laid out at that position.
     */
    public int getVideoState(int pos) {
        VideoDetailPlayer videoPlayer = (VideoDetailPlayer) getViewByPosition(pos, R.id.video_item_player);
        if (videoPlayer != null) {
            return videoPlayer.getCurrentState();
        }
        return -1;
    }

    /**
     * Stops the player at pos, resets completion counts on all tracked item views, reports watch
     * time, stops the timer and hides the goods view. Nothing happens when no player view exists
     * at pos.
     */
    public void releaseVideo(int pos) { //停止播放当前视频
        try {
            VideoDetailPlayer videoPlayer = (VideoDetailPlayer) getViewByPosition(pos, R.id.video_item_player);
            if (videoPlayer == null) {
                return;
            }
            videoPlayer.release();
            if (itemViews != null && itemViews.size() > 0) {
                for (int i = 0; i < itemViews.size(); i++) {
                    itemViews.get(i).resetCompleteCount();
                }
            }
            YjLog.appInfoLog("NewVideoDetailAdapter", "releaseVideo postion = " + pos);
            if (1 == listType) {
                // Reports use the shared watched and played fields, which belong to whichever item
                // last sent progress.
                if (videoList != null && pos < videoList.size()) {
                    if (watchedMillis > 1000) {
                        YJReportTrack.trackRecExposure("10267", "20161", "视频浏览时长", videoList.get(pos).getRecId() + "", pos + "", videoList.get(pos).getRecId() + "", (watchedMillis / 1000f) + "", (playedMillis / 1000f) + "", playStartTime + "", System.currentTimeMillis() + "");
                    }
                }
                if (timerUtils != null) {
                    timerUtils.stop();
                }
            } else {
                if (videoList != null && pos < videoList.size()) {
                    if (watchedMillis > 1000) {
                        YJReportTrack.trackRecExposure("10271", "20557", "视频浏览时长", videoList.get(pos).getRecId() + "", pos + "", videoList.get(pos).getRecId() + "", (watchedMillis / 1000f) + "", (playedMillis / 1000f) + "", playStartTime + "", System.currentTimeMillis() + "");
                    }
                }
                if (timerUtils != null) {
                    timerUtils.stop();
                }
            }
            // Clears the goods flag on the model as well, so a rebind does not show the goods view
            // again.
            hideGoodsView(pos);//释放视频时隐藏商品
        } catch (Exception e) {
            // Any exception is printed and swallowed, so steps after the failure are skipped
            // silently.
            e.printStackTrace();
        }
    }

    /**
     * Dropping the reference makes the next play or restart fetch a timer again from
     * TimerUtils.getInstance().
     */
    public void releaseTimer() {//释放统计
        if (timerUtils != null) {
            timerUtils.stop();
            timerUtils = null;
        }
    }

    /**
     * Returns the playback position reported by the player at adapter position pos, or 0 without a
     * player. This is unrelated to the playingPosition field.
     */
    public long getPlayingPosition(int pos) {
        VideoDetailPlayer videoPlayer = (VideoDetailPlayer) getViewByPosition(pos, R.id.video_item_player);
        if (videoPlayer != null) {
            return videoPlayer.getCurrentPositionWhenPlaying();
        }
        return 0;
    }

    /**
     * Returns null when the item at pos has no laid-out player view.
     */
    public VideoDetailPlayer getPlayerAt(int pos) {
        VideoDetailPlayer videoPlayer = (VideoDetailPlayer) getViewByPosition(pos, R.id.video_item_player);
        if (videoPlayer != null) {
            return videoPlayer;
        }
        return null;
    }

    /**
     * Unlike playVideo, this always stops and replaces an existing timer before starting, so
     * counting begins fresh.
     */
    public void restartTimer() {
        if (timerUtils != null) {
            timerUtils.stop();
            timerUtils = null;
        }
        if (timerUtils == null) {
            timerUtils = TimerUtils.getInstance();
        }
        timerUtils.start();
    }


    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * The dialog is created once and reused, and it is rebound to the clicked model each time.
     */
    @Override
    public void onVideoDescClick(int position, VideoModel model) {
        if (detailDialog == null) {
            detailDialog = new VideoDetailDialog(mContext, R.style.AnimDialog);
        }
        detailDialog.bindVideoModel(model);
        detailDialog.showAtPosition(position);
    }

    /**
     * Removes only the first child tagged with VideoGoodsView.TAG and then restores the bottom
     * container's alpha to 1.
     */
    public void hideGoodsView(int position) {
        // A negative, out-of-range or empty-data position returns without touching any model or
        // view.
        if (position < 0 || EmptyUtils.isEmpty(mData) || position >= mData.size()) {
            return;
        }
        VideoModel videoModel = mData.get(position);
        videoModel.setShowGoodsDialog(false);
        ViewGroup viewGroup = (ViewGroup) getViewByPosition(position, R.id.video_detail_item);
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                if (childAt != null && childAt.getTag() != null && VideoGoodsView.TAG.equals(childAt.getTag().toString())) {
                    childAt.setVisibility(View.INVISIBLE);
                    viewGroup.removeView(childAt);
                    View bottomContainer = getViewByPosition(position, R.id.bottom_container);
                    if (bottomContainer != null) {
                        bottomContainer.setAlpha(1f);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Records the position and start time before looking up views, so both are updated even when
     * no player is found.
     */
    @CatchException
    public void playVideo(int position, boolean isInit, boolean isNext) {
        playingPosition = position;
        playStartTime = System.currentTimeMillis();
        VideoDetailPlayer videoPlayer = (VideoDetailPlayer) getViewByPosition(position, R.id.video_item_player);
        YJAttentionView attentionView = (YJAttentionView) getViewByPosition(position, R.id.attention_btn);
        ImageView ivAttention = (ImageView) getViewByPosition(position, R.id.iv_attention);
        if (attentionView != null) {
            int visibility = attentionView.getVisibility();
            // The attention icon is toggled only on listType 1 pages, where a visible follow
            // button hides the icon and sets attentionHidden.
            if (ivAttention != null && 1 == listType) {
                if (visibility == View.VISIBLE) {
                    attentionHidden = true;
                    ivAttention.setVisibility(View.GONE);
                } else {
                    attentionHidden = false;
                    ivAttention.setVisibility(View.VISIBLE);
                }
            }
        }
        if (videoPlayer != null) {
            // Playback restarts only when the player is not already playing, so repeated calls for
            // the same item do not restart the video.
            if (videoPlayer.getCurrentState() != GSYVideoView.CURRENT_STATE_PLAYING) {
                videoPlayer.restartPlayback();
            }
            // The timer is started only when a player exists at the position.
            if (timerUtils == null) {
                timerUtils = TimerUtils.getInstance();
            }
            timerUtils.start();
        }
    }

    /**
     * Pauses the timer and returns whether the player reports a user-initiated pause. It returns
     * false when no player is laid out at the position.
     */
    public boolean pauseVideo(int position) {
        VideoDetailPlayer videoPlayer = (VideoDetailPlayer) getViewByPosition(position, R.id.video_item_player);
        if (videoPlayer != null) {
            if (timerUtils != null) {
                timerUtils.pause();
            }
            return videoPlayer.isByUserPause();
        }
        return false;
    }

    public void setReportEnabled(boolean enabled) {
        reportEnabled = enabled;
    }


    /**
     * The dialog reloads for activeId before the context check, but it is shown only when mContext
     * is an Activity that is not finishing.
     */
    @Override
    public void onCommentClick(int position, int activeId) {
        if (commentListDialog == null) {
            commentListDialog = new VipCommentListDialog(mContext, R.layout.yj_found_comment_list_dialog_layout, R.style.DialogTheme);
        }
        commentListDialog.setSourceType(itemOffset);
        commentListDialog.reload(activeId);
        if (mContext != null && mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return;
            }
        } else {//找不到打开评论的页面
            return;
        }
        commentListDialog.showDialog(position);
    }

    /**
     * Mirror of stopBreathImages, restarting the breathing animation on attached children only.
     */
    public void startBreathImages() {
        if (getRecyclerView() != null) {
            RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
            if (layoutManager != null) {
                for (int i = 0; i < layoutManager.getChildCount(); i++) {
                    View child = layoutManager.getChildAt(i);
                    View breathImageView = null;
                    if (child != null) {
                        breathImageView = child.findViewById(R.id.yj_breath_image_view);
                    }
                    if (breathImageView instanceof YJBreathImageView) {
                        ((YJBreathImageView) breathImageView).startBreath();
                    }
                }
            }
        }
    }
}
