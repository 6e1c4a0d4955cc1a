/*
 * Drives a paged list of VideoModel rows, one video per page, and coordinates playback,
 * browse-time reporting and the description and comment dialogs. playVideo starts the row's player
 * and the TimerUtils instance. releaseVideoAndReport later releases the player, reports the
 * elapsed seconds and the last play progress, then stops the timer, so callers pair the two for
 * each page. Each row's progress callback writes playDuration, isPlayingAt pauses the timer, and
 * the row's resume action restarts it. The constructor registers the adapter with
 * MarketEventManager, and releaseResources unregisters it and releases the comment dialog.
 */
package com.obleto.found.adapter;

import android.view.View;
import android.widget.TextView;

import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.obleto.found.R;
import com.obleto.found.dialog.VideoDetailDialog;
import com.obleto.found.ui.video.view.SampleCoverVideo;
import com.obleto.found.view.CommentListDialog;
import com.obleto.found.view.VideoDetailItemView;
import com.obleto.foundlib.utils.TimerUtils;
import com.obleto.foundlib.widget.AttentionBtnView;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.VideoModel;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.utils.MarketUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VideoDetailAdapter extends DataBindingAdapter<VideoModel> implements VideoDetailItemView.OnClickVideoDescListener, VideoDetailItemView.OnClickCommentListener {
    /**
     * Static description of the catch clause in releaseVideoAndReport, handed to TryCatchAspect
     * with each exception caught there.
     */
    public static JoinPoint.StaticPart exceptionJoinPoint;
    /**
     * Hash code of the class object, computed once when the class loads.
     */
    public static final int CLASS_HASH_CODE;

    public VideoDetailDialog videoDetailDialog;
    public OnPageScrollChangeListener pageScrollListener;
    public GSYVideoOptionBuilder videoOptionBuilder;

    public boolean isFromRecruitPackage;//是否来自招募包裹
    public List<VideoModel> videoList;
    public CommentListDialog commentDialog;

    /**
     * Latest progress value reported by any row's progress callback; it is divided by 1000 when
     * reported, e.g. 45300 is sent as "45".
     */
    public int playDuration;
    /**
     * Set from TimerUtils.getInstance() on the first playVideo that finds a player; the null
     * checks elsewhere cover the time before that.
     */
    public TimerUtils timerUtils = null;

    static {
        Factory factory = new Factory("VideoDetailAdapter.java", VideoDetailAdapter.class);
        exceptionJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.found.adapter.VideoDetailAdapter", "java.lang.Exception", "e"), 122);
        CLASS_HASH_CODE = VideoDetailAdapter.class.hashCode();
    }

    public VideoDetailAdapter(int variableId, List<VideoModel> dataList) {
        super(R.layout.yj_market_list_video_item_normal, variableId, dataList);
        this.videoList = dataList;
        this.videoOptionBuilder = new GSYVideoOptionBuilder();
        // Paired with removeListener in releaseResources.
        MarketEventManager.getInstance().addListener(this);
    }

    @Override
    public void onMarketEvent(MarketEventBo marketEventBo) {
        if (marketEventBo == null) {
            return;
        }
        // Each event is applied to every model through syncEventState. No row is redrawn here, so
        // the new state appears on the next bind.
        if (!CollectionUtils.isEmpty(mData)) {
            MarketUtils marketUtils = new MarketUtils();
            for (VideoModel videoModel : mData) {
                marketUtils.syncEventState(videoModel, marketEventBo);
            }
        }
    }

    public boolean isPlayingAt(final int position) {
        // Returns false when the lookup returns null; otherwise the timer is paused as a side
        // effect, whether or not the user paused the video.
        SampleCoverVideo videoPlayer = (SampleCoverVideo) getViewByPosition(position, R.id.video_item_player);
        if (videoPlayer != null) {
            if (null != timerUtils)
                timerUtils.pause();
            return videoPlayer.isUserPaused();
        }
        return false;
    }

    @Override
    public void onBindItem(CommonDataBindingHolder holder, VideoModel videoModel) {
        // The recruit-package flag is copied onto each model before binding so the row view can
        // read it.
        videoModel.setIsFromRecruitPackage(isFromRecruitPackage);
        // A new item view is built on every bind, and its progress callback overwrites the shared
        // playDuration, so the field holds whatever value was reported last by any row.
        VideoDetailItemView view = new VideoDetailItemView(mContext);
        view.setProgressConsumer(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                playDuration = integer;
            }
        });
        view.setOnClickVideoDescListener(this);
        view.setOnClickCommentListener(this);
        // Resume action restarts the browse timer when one exists.
        view.setResumeAction(new Action() {
            @Override
            public void run() throws Exception {
                if (null != timerUtils)
                    timerUtils.resume();
            }
        });
        // The report position is 1-based and excludes headers: adapter position 2 with one header
        // gives 2 + 1 - 1 = 2.
        videoModel.setReportPosition(holder.getAdapterPosition() + 1 - getHeaderLayoutCount());
        view.bind(holder, videoModel);
    }

    public void onPageSelected(int position) {
        if (pageScrollListener != null) {
            // The listener is called only when one is set and the model at this position is
            // non-null.
            VideoModel videoModel = mData.get(position);
            if (videoModel != null) {
                pageScrollListener.onPageScrollChanged(videoModel);
            }
        }
    }

    public void releaseVideoAndReport(int index) {
        try {
            // Releasing the player and sending the report share one try block, so a failure in
            // either goes to TryCatchAspect and is printed, and the attention-button reset below
            // still runs.
            SampleCoverVideo videoPlayer = (SampleCoverVideo) getViewByPosition(index, R.id.video_item_player);
            if (null != videoPlayer)
                videoPlayer.release();
            if (null != timerUtils) {
                // The rec id is read from videoList at this index. An elapsed time of 0 seconds is
                // sent as an empty string, and the play figure is playDuration / 1000.
                YJReportTrack.trackRecommendBrowse("视频浏览时长", "视频浏览时长", videoList.get(index).getRecId() + "",
                        timerUtils.getElapsedSeconds() == 0 ? "" : timerUtils.getElapsedSeconds() + "",
                        playDuration / 1000 + "", BoHelp.getInstance().getConsumerId() + "");
                // The timer is stopped only after its elapsed seconds have been read for the
                // report.
                timerUtils.stop();
            }

        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(exceptionJoinPoint, this, null, e));
            e.printStackTrace();
        }
        AttentionBtnView attentionBtnView = (AttentionBtnView) getViewByPosition(index, R.id.video_detail_attention_btn);
        // Only an attention button at this row that is currently GONE gets reset.
        if (attentionBtnView != null && attentionBtnView.getVisibility() == View.GONE) {
            attentionBtnView.resetState();
        }
    }

    @Override
    public void onVideoDescClick(final int playTime, final VideoModel videoModel) {
        // One description dialog is reused for all rows; the read-only flag and the model are
        // applied again on each click before it opens at the given play time.
        if (null == videoDetailDialog) {
            videoDetailDialog = new VideoDetailDialog(mContext, R.style.AnimDialog);
        }
        videoDetailDialog.setReadOnly(isFromRecruitPackage);
        videoDetailDialog.bindVideoModel(videoModel);
        videoDetailDialog.showAtPosition(playTime);
    }

    public long getCurrentPlayPosition(final int index) {
        SampleCoverVideo videoPlayer = (SampleCoverVideo) getViewByPosition(index, R.id.video_item_player);
        if (null != videoPlayer) {
            return videoPlayer.getCurrentPositionWhenPlaying();
        }
        return 0;
    }

    public void setFromRecruitPackage(boolean isFromRecruitPackage) {
        this.isFromRecruitPackage = isFromRecruitPackage;
    }

    public void playVideo(int index, boolean isScrolling, boolean isMoveNext) {
        // When the row has no player yet, neither playback nor the timer starts, but the swipe
        // report below is decided separately.
        SampleCoverVideo videoPlayer = (SampleCoverVideo) getViewByPosition(index, R.id.video_item_player);
        if (null != videoPlayer) {
            videoPlayer.triggerStartIcon();
            if (null == timerUtils) {
                timerUtils = TimerUtils.getInstance();
            }
            timerUtils.start();
        }
        // A swipe is reported only when not scrolling and the row's report-button view is a
        // TextView; isMoveNext picks the up-swipe labels, otherwise the down-swipe labels are
        // used.
        if (!isScrolling) {
            View reportScrollView = getViewByPosition(index, R.id.video_detail_report_btn);
            if (reportScrollView instanceof TextView)
                YJReportTrack.trackButtonClick(isMoveNext ? "btn_上滑动" : "btn_下滑动", isMoveNext ? "上滑动" : "下滑动", "", "");
        }
    }

    public void releaseResources() {
        // Undoes the registration made in the constructor.
        MarketEventManager.getInstance().removeListener(this);
        if (commentDialog != null) {
            commentDialog.release();
        }
    }

    @Override
    public void onCommentClick(int position, int commentCount) {
        // The comment dialog is created once and reused; each click reloads it with the new
        // comment count and shows it for the given position.
        if (commentDialog == null) {//评论弹框
            commentDialog = new CommentListDialog(mContext, R.layout.yj_market_comment_list_dialog_layout, R.style.DialogTheme);
        }
        commentDialog.reload(commentCount);
        commentDialog.showDialog(position);
    }

    public void setOnPageScrollChangeListener(OnPageScrollChangeListener pageScrollChangeListener) {
        this.pageScrollListener = pageScrollChangeListener;
    }

    public interface OnPageScrollChangeListener {
        void onPageScrollChanged(VideoModel videoModel);
    }

}
