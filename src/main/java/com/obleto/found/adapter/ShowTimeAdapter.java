/*
 * Binds VideoModel items into per-row ShowTimeItemView layouts and lets the host page drive
 * playback by adapter position. getVideoPlayer finds the player inside a bound row, and playVideo,
 * pauseVideo, releaseVideo and stopTimer act on that player and on one TimerUtils progress timer
 * shared by all rows. The timer is created lazily by an item's resume action or by playVideo, and
 * only stopTimer sets it back to null. The constructor registers with MarketEventManager, so
 * comment-count and follow changes arrive in onMarketEvent as Bundle payloads that the payload
 * overload of onBindViewHolder applies without a full rebind; release() must be called to
 * unregister.
 */
package com.obleto.found.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.obleto.found.R;
import com.obleto.found.dialog.VideoDetailDialog;
import com.obleto.found.dialog.VideoGoodsView;
import com.obleto.found.ui.video.view.VideoDetailPlayer;
import com.obleto.found.view.ShowAddUpBar;
import com.obleto.found.view.ShowTimeItemView;
import com.obleto.found.view.TurnTableView;
import com.obleto.found.view.VipCommentListDialog;
import com.obleto.foundlib.utils.TimerUtils;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.bo.VideoModel;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.BiConsumer;

import java.util.List;

public class ShowTimeAdapter extends CommonBaseQuickAdapter<VideoModel, BaseViewHolder> implements ShowTimeItemView.OnClickVideoDescListener, IMarketEventListener<MarketEventBo>, ShowTimeItemView.OnClickCommentListener {

    /**
     * 视频配置
     */
    public GSYVideoOptionBuilder optionBuilder;

    /**
     * Last values reported by any row's progress callback; a null argument leaves the previous
     * value in place.
     */
    public int playingPosition, focusPosition;

    public List<VideoModel> videoList;

    /**
     * One timer for every row, not one per item, so starting, pausing or stopping it from one row
     * affects whichever row is playing.
     */
    public TimerUtils timerUtils = null;

    public String pageSource;

    public int sourceType;
    public VideoDetailDialog videoDetailDialog;
    /**
     * Read only while a row is bound, so changing it affects rows bound afterwards, not rows
     * already on screen.
     */
    public boolean attentionEnabled;//是否自动播放


    /**
     * From here on the manager holds this adapter as a listener until release() removes it.
     */
    public ShowTimeAdapter(List<VideoModel> data) {
        super(R.layout.yj_found_show_time_item, data);
        videoList = data;
        optionBuilder = new GSYVideoOptionBuilder();
        MarketEventManager.getInstance().addListener(this);
    }

    @Override
    public void convertItem(final BaseViewHolder helper, final VideoModel item) {
        // A new item view is built and wired on every bind, so all callbacks must be set before
        // bindData runs at the end of this method.
        ShowTimeItemView itemView = new ShowTimeItemView(mContext);
        itemView.setSourceName(pageSource);
        itemView.setSourceType(sourceType);
        itemView.setProgressCallback(new BiConsumer<Integer, Integer>() {
            @Override
            public void accept(Integer index, Integer position) throws Exception {
                if (index != null) {
                    playingPosition = index;
                }
                if (position != null) {
                    focusPosition = position;
                }
            }
        });
        itemView.setResumeAction(new Action() {
            @Override
            public void run() throws Exception {
                // Lazy creation means the first resume from any row creates the shared timer, and
                // so does the first resume after stopTimer cleared it.
                if (timerUtils == null) {
                    timerUtils = TimerUtils.getInstance();
                }
                timerUtils.start();
            }
        });
        itemView.setStopAction(new Action() {
            @Override
            public void run() throws Exception {
                // The stop and primary actions only act on an existing timer, so before the first
                // start or after stopTimer they do nothing.
                if (timerUtils != null) {
                    timerUtils.stop();
                }
            }
        });
        itemView.setAutoPlay(attentionEnabled);
        itemView.setOnClickVideoDescListener(this);
        itemView.setOnClickCommentListener(this);
        itemView.setPrimaryAction(new Action() {
            @Override
            public void run() throws Exception {
                if (timerUtils != null) {
                    timerUtils.resume();
                }
            }
        });
        // Gives a 1-based position that skips header rows, e.g. adapter position 3 with one header
        // gives 3 + 1 - 1 = 3.
        item.setReportPosition(helper.getAdapterPosition() + 1 - getHeaderLayoutCount());//埋点使用
        itemView.bindData(helper, item);
    }


    @Override
    public void onMarketEvent(MarketEventBo event) {
        if (event == null) return;
        if (!CollectionUtils.isEmpty(mData)) {
            for (int i = 0; i < mData.size(); i++) {
                VideoModel videoModel = mData.get(i);
                // A comment count is accepted only when it differs from the stored count by
                // exactly one: with 10 stored, 9 or 11 is applied but 12 is ignored.
                if (videoModel.getRecId() == event.getRecId() &&
                        (event.getCommentCount() == videoModel.getCommentCount() + 1 ||
                                event.getCommentCount() == videoModel.getCommentCount() - 1)) {
                    videoModel.setCommentCount(event.getCommentCount());
                    Bundle bundle = new Bundle();
                    bundle.putInt("comment", event.getCommentCount());
                    notifyItemChanged(i, bundle);
                }
                // Follow state is applied to every item by the same consumer, and each match sends
                // its own single-key payload.
                if (event.isRefreshAttention() && videoModel.getConsumerId() == event.getConsumerId()) {
                    videoModel.setIsFocused(event.getIsFocused());
                    Bundle bundle = new Bundle();
                    bundle.putInt("isFocused", event.getIsFocused());
                    notifyItemChanged(i, bundle);
                }
            }
        }
    }

    /**
     * 获取视频播放器
     */
    public VideoDetailPlayer getVideoPlayer(int position) {
        View v = getViewByPosition(position, R.id.video_player);
        // getViewByPosition gives null when the row is not currently laid out, and then callers
        // fall back to their defaults.
        return v != null ? (VideoDetailPlayer) v : null;
    }

    /**
     * 获取视频当前播放位置
     */
    public long getCurrentPosition(int position) {
        VideoDetailPlayer videoDetailPlayer = getVideoPlayer(position);
        if (videoDetailPlayer != null) {
            return videoDetailPlayer.getCurrentPositionWhenPlaying();
        }
        // Zero is returned both for a row with no bound player and for playback at its start.
        return 0;
    }

    /**
     * 视频暂停
     */
    public boolean pauseVideo(int position) {
        // Only the shared timer is paused here; the returned flag comes from the player, and false
        // also means no player is bound.
        VideoDetailPlayer videoDetailPlayer = getVideoPlayer(position);
        if (videoDetailPlayer != null) {
            if (timerUtils != null) {
                timerUtils.pause();
            }
            return videoDetailPlayer.isByUserPause();
        }
        return false;
    }

    /**
     * 设置数据来源
     */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * 是否自动播放
     */
    public void setAttentionEnabled(boolean isAutoPlay) {
        attentionEnabled = isAutoPlay;
    }

    /**
     * 获取播放状态
     */
    public int getPlayState(int position) {
        VideoDetailPlayer videoPlayer = getVideoPlayer(position);
        if (videoPlayer != null) {
            return videoPlayer.getCurrentState();
        }
        // -1 means no player is bound at this position.
        return -1;
    }

    /**
     * 停止进度条
     */
    public void stopTimer() {
        if (timerUtils != null) {
            timerUtils.stop();
            // Clearing the field makes the next resume action or playVideo fetch a new TimerUtils.
            timerUtils = null;
        }
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Frees the turntable animation of a row leaving the window; the instanceof check also
        // covers a null lookup.
        View view = getViewByPosition(holder.getAdapterPosition(), R.id.turntable);
        if (view instanceof TurnTableView) {
            YjLog.appInfoLog("ShowTimeAdapter", "onViewDetachedFromWindow position " + holder.getAdapterPosition() + " 释放动画");
            ((TurnTableView) view).release();
        }
    }

    @Override
    public void onVideoDescClick(int position, VideoModel videoModel) {
        if (videoDetailDialog == null) {
            // Created once and reused; each click rebinds the model and shows it at the clicked
            // position.
            videoDetailDialog = new VideoDetailDialog(mContext, R.style.AnimDialog);
        }
        videoDetailDialog.setUseRecDesc(true);
        videoDetailDialog.bindVideoModel(videoModel);
        videoDetailDialog.showAtPosition(position);
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Partial rebind: every payload that is a Bundle is applied in order. A value of -1
        // means the key is absent, so a bundle with one key updates only that view.
        if (!CollectionUtils.isEmpty(payloads)) {
            for (Object payload : payloads) {
            if (payload instanceof Bundle) {
                Bundle bundle = (Bundle) payload;
                TextView tvComment = holder.getView(R.id.tv_comment);
                if (tvComment != null) {
                    int comment = bundle.getInt("comment", -1);
                    if (comment != -1) {
                        // Zero shows the plain comment label instead of a number, e.g. 0 gives the
                        // yj_market_comment text and 12 gives the formatted count.
                        if (comment > 0) {
                            tvComment.setText(StringUtils.formatCountWanCapped(comment));
                        } else {
                            tvComment.setText(Cxt.getStr(R.string.yj_market_comment));
                        }
                    }
                }
                ShowAddUpBar showAddUpBar = holder.getView(R.id.show_add_hot_bar);
                if (showAddUpBar != null) {
                    int isFocused = bundle.getInt("isFocused", -1);
                    if (isFocused != -1) {
                        showAddUpBar.refreshAttention(isFocused);
                    }
                }
            }
            }

        } else {
            // With no payloads the row gets a full rebind.
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Releases the player, stops the shared timer without clearing it, and hides the goods
     * overlay; it returns early if no player is bound, and any exception is printed and swallowed.
     */
    public void releaseVideo(int position) {
        try {
            VideoDetailPlayer videoPlayer = getVideoPlayer(position);
            if (videoPlayer == null) return;
            videoPlayer.release();
            YjLog.appInfoLog("ShowTimeAdapter", "releaseVideo postion = " + position);
            if (timerUtils != null) {
                timerUtils.stop();
            }
            hideGoodsView(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @CatchException
    public void playVideo(int position, boolean isInit, boolean isNext) {
        final VideoDetailPlayer videoPlayer = getVideoPlayer(position);
        if (videoPlayer != null) {
            // Both the restart and the timer start happen only when the row has a bound player.
            videoPlayer.restartPlayback();
        }

        if (videoPlayer != null) {
            if (timerUtils == null) {
                timerUtils = TimerUtils.getInstance();
            }
            timerUtils.start();
        }
    }

    /**
     * Pairs with the constructor's registration and frees the comment dialog if it was ever
     * opened.
     */
    public void release() {
        MarketEventManager.getInstance().removeListener(this);
        if (commentListDialog != null) {
            commentListDialog.release();
        }
    }

    /**
     * 隐藏商品蒙层
     */
    public void hideGoodsView(int position) {
        // Position -1 or empty data does nothing, and out-of-range positions are skipped. The
        // model flag is cleared even when the row is not on screen.
        if (position == -1 || EmptyUtils.isEmpty(mData)) return;
        if (position < mData.size()) {
            VideoModel videoModel = mData.get(position);
            videoModel.setShowGoodsDialog(false);
            ViewGroup mVideoLy = (ViewGroup) getViewByPosition(position, R.id.show_item_rootview);
            if (mVideoLy != null) {
                for (int i = 0; i < mVideoLy.getChildCount(); i++) {
                    View childAt = mVideoLy.getChildAt(i);
                    // Only the first child tagged VideoGoodsView.TAG is hidden and removed,
                    // because the loop stops after it.
                    if (childAt != null && childAt.getTag() != null && VideoGoodsView.TAG.equals(childAt.getTag().toString())) {
                        childAt.setVisibility(View.INVISIBLE);
                        mVideoLy.removeView(childAt);
                        break;
                    }
                }
            }
        }
    }

    public VipCommentListDialog commentListDialog;

    @Override
    public void onCommentClick(int position, int commentCount) {
        // The dialog is reused across clicks, but sourceType and pageSource are pushed on every
        // click, so later setter calls still take effect.
        if (commentListDialog == null) {
            commentListDialog = new VipCommentListDialog(mContext, R.layout.yj_found_comment_list_dialog_layout, R.style.DialogTheme);
        }
        commentListDialog.setSourceType(sourceType);
        commentListDialog.setPageSource(pageSource);
        commentListDialog.reload(commentCount);
        commentListDialog.showDialog(position);
    }

}
