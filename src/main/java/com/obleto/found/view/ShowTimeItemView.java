/*
 * Binds one video card in a RecyclerView row to a VideoModel and wires its player, cheer, share,
 * comment, challenge and goods controls. bindData stores the model and adapter position, then runs
 * initViews, setupVideoPlayer and bindClickListeners in that order, because the later two use the
 * views the first one looks up. Host code injects callbacks and listeners through setters. Player
 * events and taps invoke them. The cheer request and the goods popup both change the shared
 * videoModel, which keeps its state across rebinds. When the goods view is dismissed, it calls
 * back through the dialog listener to bring the bottom bar back.
 */
package com.obleto.found.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.CopyPopWindowsUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.obleto.found.R;
import com.obleto.found.dialog.OnViewDialogStateChangedListener;
import com.obleto.found.dialog.VideoGoodsView;
import com.obleto.found.ui.activity.ShowChallengeActivity;
import com.obleto.found.ui.video.view.VideoDetailPlayer;
import com.obleto.found.utils.ShoppingCircleUtil;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.bo.VideoModel;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.login.LoginHelper;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ShowTimeItemView implements OnViewDialogStateChangedListener {

    /**
     * Passed to the player as its play tag in setupVideoPlayer.
     */
    public static final String TAG = ShowTimeItemView.class.getSimpleName();
    public Context context;
    /**
     * On a resume click, primaryAction runs first and resumeAction second. stopAction runs on a
     * stop click.
     */
    public Action resumeAction;
    public Action stopAction;
    public Action primaryAction;
    /**
     * Captured once per bindData and passed both to the listeners and to setPlayPosition. It is
     * not refreshed if the row moves without a rebind.
     */
    public int position;
    public VideoDetailPlayer videoPlayer;
    public ImageView shareIcon;
    public TextView commentView;
    public TextView descView;
    public FrameLayout helpView;
    public ImageView afterImage;
    public ImageView beforeImage;
    public ShowAddUpBar addUpBar;
    public TextView challengeView;
    public TextView goodsTextView;
    /**
     * Receives (duration, currentPosition) in milliseconds on every player progress update.
     */
    public BiConsumer progressCallback;
    public VideoModel videoModel;
    public GSYVideoOptionBuilder videoOptionBuilder;
    public ShoppingAroundModel shoppingAroundModel;
    public ShareBo shareBo;
    public boolean autoPlay;
    /**
     * reportCount and lastReportTime throttle the end-of-loop handling to at most one run per
     * second.
     */
    public int reportCount = 0;
    public long lastReportTime = 0L;
    public int sourceType;
    public String sourceName;
    public OnClickCommentListener commentListener;
    public OnClickVideoDescListener descClickListener;
    /**
     * Called with (duration, currentPosition) only when playback is in its last whole second,
     * under the same one-second throttle.
     */
    public BiConsumer tickCallback;
    public ConstraintLayout bottomContainer;
    public RelativeLayout rootView;
    /**
     * Created lazily in initViews for items with related goods, then kept for later binds of this
     * instance.
     */
    public VideoGoodsView goodsView;

    /**
     * The option builder is created once here and reconfigured on every bind.
     */
    public ShowTimeItemView(Context context) {
        this.context = context;
        videoOptionBuilder = new GSYVideoOptionBuilder();
    }

    /**
     * initViews must run first: setupVideoPlayer and bindClickListeners read the view fields it
     * fills.
     */
    public void bindData(BaseViewHolder helper,VideoModel videoModel) {
        this.videoModel = videoModel;
        this.position = helper.getAdapterPosition();

        initViews(helper,videoModel);
        setupVideoPlayer();
        bindClickListeners();
    }

    /**
     * 播放助力动画
     */
    public final void playCheerAnimation() {
        // Both controls stop taking taps while the animation runs, so a second tap cannot start
        // another cheer. shareIcon becomes clickable again only when its fade-in ends.
        helpView.setClickable(false);
        shareIcon.setClickable(false);
        helpView.animate()
                .scaleX(1.2f)
                .scaleY(1.2f)
                .setDuration(200)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // animate() returns the same animator each time, so the scale back to 1
                        // and the fade to 0 run together over 100 ms. The view is then set to
                        // GONE.
                        helpView.animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(100);

                        helpView.animate()
                                .alpha(0f)
                                .setDuration(100)
                                .withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        helpView.setVisibility(View.GONE);
                                    }
                                });
                    }
                });

        // The 300 ms delay equals the 200 ms pop plus the 100 ms fade, so the share icon appears
        // just as the cheer button disappears.
        shareIcon.animate()
                .alpha(1f)
                .setDuration(100)
                .setStartDelay(300)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        shareIcon.setClickable(true);
                    }
                });

        beforeImage.animate()
                .alpha(0f)
                .setDuration(200);

        // The before image fades out while the after image fades in over 200 ms. The after image
        // then fades out over 100 ms, so it only flashes.
        afterImage.animate()
                .alpha(1f)
                .setDuration(200)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        afterImage.animate().alpha(0f).setDuration(100);
                    }
                });
    }

    /**
     * 请求助力接口
     */
    public final void sendCheer() {
        // The request model is created on the first cheer and reused for later ones.
        if (shoppingAroundModel == null) {
            shoppingAroundModel = new ShoppingAroundModel();
        }

        // The animation has already played by the time this request is sent, so the UI changes
        // before the server answers.
        shoppingAroundModel.requestStringById(videoModel.getRecId(), new BaseJsonSubscriber<String>() {
            @Override
            public void doNext(JSONObject json) {
                videoModel.setIsShowCheer(1);  // 1:已助力 0:未助力
                // Example: a count of 5 becomes 6, and 6 is passed to the bar with the flag true.
                videoModel.setShowCheerCount(videoModel.getShowCheerCount() + 1);

                addUpBar.updateCount(videoModel.getShowCheerCount(), true);
            }

            @Override
            public void doNextError(int code, String msg) {
                // On failure, only the server message is shown. videoModel keeps its uncheered
                // state.
                CommonTools.showToastMessage(context, msg);
            }
        });
    }

    public final void bindClickListeners() {
        CommonTools.setClickListener(descView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // There is no null check here, so descClickListener must be set before the
                // description can be tapped.
                descClickListener.onVideoDescClick(position, videoModel);
            }
        });

        descView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The context is cast to Activity, so this long press needs an Activity context or
                // the cast throws.
                new CopyPopWindowsUtil().show2((Activity) context,descView,videoModel.getRecDesc());
                return true;
            }
        });

        // Sends no request unless the login check passes. When it does, the animation runs before
        // the request.
        CommonTools.setClickListener(helpView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The handler continues only when checkNotLoggedIn returns true. Otherwise it
                // returns before any action or tracking.
                if(!LoginHelper.checkNotLoggedIn()) {
                    return;
                }
                playCheerAnimation();
                sendCheer();  // 请求助力接口

                // sourceType 123 reports with sourceName, 124 reports with null, and any other
                // value reports nothing. The same pattern repeats in the handlers below.
                if(sourceType == 123){
                    YJReportTrack.trackPointDetail("80105", "20958","助力签约", sourceName, videoModel.getRecId()+"");
                }else if(sourceType == 124){
                    YJReportTrack.trackPointDetail("80121", "20958","助力签约", null, videoModel.getRecId()+"");
                }
            }
        });

        CommonTools.setClickListener(shareIcon, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if(!LoginHelper.checkNotLoggedIn()) {
                    return;
                }

                // When this version flag is 1, sharing is blocked with a toast. Tracking below
                // still runs in both cases.
                if (1 == AppPreference.getInstance().getVersionInfo().getIsShowFoundXCXShare()) {
                    CommonTools.showGlobalToastMessage("暂不支持分享");
                } else {
                    // shareBo is reused across taps, and every field is overwritten before each
                    // share.
                    if (shareBo == null) {
                        shareBo = new ShareBo();
                    }
                    shareBo.setTitle("星选发现");
                    shareBo.setAppletImg(videoModel.getVideoCoverImg());
                    shareBo.setDesc("星选达人秀赢1000元挑战赛，快帮我助力～");
                    shareBo.setType(8);
                    //分享小程序
                    int consumerId = BoHelp.getInstance().getConsumerId();
                    // The share carries the current consumer id and this video's recId.
                    ShareOtherUtils.shareWechatAppletPath(shareBo, consumerId, videoModel.getRecId());
                }

                if(sourceType == 123){
                    YJReportTrack.trackPointDetail("80105", "20959","分享给好友", sourceName, videoModel.getRecId()+"");
                }else if(sourceType == 124){
                    YJReportTrack.trackPointDetail("80121", "20959","分享给好友", null, videoModel.getRecId()+"");
                }
            }
        });

        CommonTools.setClickListener(commentView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if(!LoginHelper.checkNotLoggedIn()) {
                    return;
                }

                // Unlike the description listener, the comment listener is optional.
                if (commentListener != null) {
                    commentListener.onCommentClick(position, videoModel.getRecId());
                }
                if(sourceType == 123){
                    YJReportTrack.trackPointDetail("80105", "20960","点击评论", sourceName, videoModel.getRecId()+"");
                }else if(sourceType == 124){
                    YJReportTrack.trackPointDetail("80121", "20960","点击评论", null, videoModel.getRecId()+"");
                }
            }
        });

        CommonTools.setClickListener(challengeView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if(!LoginHelper.checkNotLoggedIn()) {
                    return;
                }

                ShowChallengeActivity.launch(context);
                if(sourceType == 123){
                    YJReportTrack.trackPointDetail("80105", "20962","挑战榜", sourceName, videoModel.getRecId()+"");
                }else if(sourceType == 124){
                    YJReportTrack.trackPointDetail("80121", "20962","挑战榜", null, videoModel.getRecId()+"");
                }
            }
        });

        CommonTools.setClickListener(goodsTextView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // This handler has no login check and reports no tracking. It opens the item with
                // the model's item id, 1003 and recId.
                ACTLaunch.getInstance().openItemDetailWithLimit(videoModel.getItemId(), 1003, videoModel.getRecId());
            }
        });
    }

    /**
     * 配置视频播放器
     */
    public final void setupVideoPlayer() {
        // The thumbnail uses the first entry's width and height when the dimension list has
        // entries. Otherwise 0 and 0 are passed.
        if(!CollectionUtils.isEmpty(videoModel.getImgDimensionList())) {
            VideoModel.ImgDimensionList firstImg = videoModel.getImgDimensionList().get(0);
            // 加载缩略图：视频封面
            videoPlayer.loadThumbImage(videoModel.getVideoCoverImg(), firstImg.getWidth(), firstImg.getHeight());
        }else{
            // 加载缩略图：视频封面
            videoPlayer.loadThumbImage(videoModel.getVideoCoverImg(), 0, 0);
        }


        // The builder is shared across binds. Each setter overwrites the previous bind's value,
        // including callbacks, which refer to this instance's fields.
        videoOptionBuilder.setIsTouchWiget(false)
                // 播放地址
                .setUrl(videoModel.getVideoUrl())
                .setSetUpLazy(false)
                // 是否使用内置的cache
                .setCacheWithPlay(true)
                // 是否根据视频尺寸，自动选择横屏全屏或者竖屏全屏
                .setRotateViewAuto(false)
                // 全屏是否锁定屏幕
                .setLockLand(false)
                // 用于防止错位的tag字段
                .setPlayTag(TAG)
                // 循环播放
                .setLooping(true)
                // 关闭全屏动画
                .setShowFullAnimation(false)
                // 不需要锁屏功能
                .setNeedLockFull(false)
                // 在RecyclerView中播放 position:播放item的position
                .setPlayPosition(position)
                // 不显示非wifi提示
                .setNeedShowWifiTip(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {

                    @Override
                    public void onPrepared(String url, Object... objects) {
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        super.onClickStartIcon(url, objects);

                    }

                    @Override
                    public void onClickResume(String url, Object... objects) {
                        // Both actions share one try. If primaryAction throws, resumeAction is
                        // skipped, but super.onClickResume still runs.
                        try {
                            if (primaryAction != null)  {
                                primaryAction.run();
                            }

                            if (resumeAction != null)  {
                                resumeAction.run();
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        super.onClickResume(url, objects);

                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {
                        // A failing stopAction is only logged, so the player's own stop handling
                        // still runs.
                        if (stopAction != null) {
                            try {
                                stopAction.run();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        super.onClickStop(url, objects);
                    }
                })
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(long progress, long secProgress, long currentPosition, long duration) {
                        if (progressCallback != null) {
                            try {
                                progressCallback.accept(duration, currentPosition);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }

                        // The player's built-in bottom progress bar is hidden on every update.
                        VideoDetailPlayer detailPlayer = videoPlayer;
                        if (detailPlayer != null) {
                            // 播放器自显示的底部进度条设为不可见状态
                            detailPlayer.setProgressVisibility(false);
                        }

                        // The check compares whole seconds. Example: position 14 700 and duration
                        // 14 900 both give 14, so playback counts as finished. Because looping is
                        // on, updates keep arriving, and the throttle below limits handling to one
                        // run per second.
                        if (currentPosition / 1000 == duration / 1000) {
                            // 播完一遍
                            // 每间隔一秒钟执行一次
                            if (System.currentTimeMillis() - lastReportTime > 1000) {
                                lastReportTime = System.currentTimeMillis();
                                reportCount++;

                                if (tickCallback != null) {
                                    try {
                                        tickCallback.accept(duration, currentPosition);
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }

                        // 关联商品的视频才弹商品框
                        if(videoModel.getIsRelateItem() == 1) {
                            long second = currentPosition/1000;
                            // Example: position 3 200 gives second 3, which qualifies.
                            // isShowGoodsDialog keeps the popup to once per model.
                            if(second>= 3 && !videoModel.isShowGoodsDialog()) {
                                //配置动画
                                ObjectAnimator  objectAnimator = ObjectAnimator.ofFloat(bottomContainer, "alpha",1f, 0f).setDuration(300);
                                objectAnimator.setInterpolator(new DecelerateInterpolator());//先快后慢
                                objectAnimator.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        if(goodsView != null) {
                                            goodsView.showIn(rootView);

                                            // 倒计时 N秒钟后自动消失
                                            Observable.timer(6, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long time) {
                                                    rootView.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // The view is dismissed only if the flag is still
                                                            // true after 6 seconds.
                                                            if(videoModel.isShowGoodsDialog()) {
                                                                goodsView.dismiss();
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        super.onAnimationStart(animation);
                                        // The flag is set at animation start, not at the end.
                                        // Progress updates during the 300 ms fade therefore cannot
                                        // start a second popup.
                                        videoModel.setShowGoodsDialog(true);

                                        // goodsView is non-null here because initViews creates it
                                        // for every bound item with isRelateItem 1. Its root view
                                        // is re-added only if it has been detached.
                                        if(goodsView.getRootView().getParent() == null) {
                                            rootView.addView(goodsView.getRootView(),goodsView.createDefaultLayoutParams());
                                        }
                                    }
                                });

                                objectAnimator.start();
                            }
                        }
                    }


                }).build(videoPlayer);

        // The title and back button are hidden on every bind.
        UIUtil.setViewVisibility(videoPlayer.getTitleTextView(), UIUtil.ViewState.GONE);
        UIUtil.setViewVisibility(videoPlayer.getBackButton(), UIUtil.ViewState.GONE);
        // This runs after build has applied the options, leaving the player released. Nothing in
        // this class starts playback.
        videoPlayer.release();
    }

    public final void initViews(BaseViewHolder helper,VideoModel videoModel) {
        // Every control is looked up again on each bind, so the fields always point at the current
        // row's views.
        this.videoPlayer = helper.getView(R.id.video_player);
        this.helpView = helper.getView(R.id.fl_help); // 点击助力控件
        this.afterImage = helper.getView(R.id.iv_after);
        this.beforeImage = helper.getView(R.id.iv_before);
        this.shareIcon = helper.getView(R.id.iv_share);
        this.commentView = helper.getView(R.id.tv_comment);
        this.challengeView = helper.getView(R.id.tv_challenge);
        this.descView = helper.getView(R.id.tv_desc);
        this.bottomContainer = helper.getView(R.id.bottom_container);
        this.rootView = helper.getView(R.id.show_item_rootview);
        this.goodsTextView = helper.getView(R.id.goods_tv);

        addUpBar = helper.getView(R.id.show_add_hot_bar);
        addUpBar.bind(videoModel);

        // A positive count shows the formatted number. Zero or a negative count shows the default
        // comment label.
        if(videoModel.getCommentCount() > 0) {
            commentView.setText(StringUtils.formatCountWanCapped(videoModel.getCommentCount()));
        }else{
            commentView.setText(Cxt.getStr(R.string.yj_market_comment));
        }

        // The description text combines the nickname with the description and is built against
        // descView's width.
        CharSequence charSequence = ShoppingCircleUtil.buildLabeledTextWithWidth(descView, videoModel.getNickName(), videoModel.getRecDesc(), 2, R.color.c_FF9EBD, 123);
        descView.setText(charSequence);

        // Alphas are reset explicitly because playCheerAnimation leaves them changed on a recycled
        // row. Value 0 shows the cheer button and hides the share icon. Any other value shows only
        // the share icon.
        if(videoModel.getIsShowCheer() == 0) {  // 0:未助力
            this.helpView.setVisibility(View.VISIBLE);
            this.helpView.setClickable(true);
            this.shareIcon.setClickable(false);
            this.helpView.setAlpha(1);

            this.beforeImage.setAlpha(1);
            this.afterImage.setAlpha(0);
            this.shareIcon.setAlpha(0);
        }else{
            this.helpView.setVisibility(View.GONE);
            this.helpView.setClickable(false);
            this.shareIcon.setClickable(true);
            this.shareIcon.setAlpha(1);
        }

        // The goods view is built only on this instance's first bind of a related-goods item, and
        // the current model is bound at that point.
        if(this.videoModel.getIsRelateItem() == 1 && goodsView == null) {
            goodsView = new VideoGoodsView(context, VideoGoodsView.DEFAULT_MODE);
            goodsView.setViewDialogStateChangedListener(this);
            this.rootView.addView(goodsView.getRootView(),goodsView.createDefaultLayoutParams());
            goodsView.bindVideoModel(this.videoModel);

        }

        // Ads never show the goods text. Other items show it only when isRelateItem is 1.
        if(videoModel.getIsAd() == 1) {
            goodsTextView.setVisibility(View.GONE);
        }else {
            goodsTextView.setVisibility(videoModel.getIsRelateItem() == 1 ? View.VISIBLE : View.GONE);
            goodsTextView.setText(videoModel.getItemName());
        }
    }

    public void setPrimaryAction(Action primaryAction) {
        this.primaryAction = primaryAction;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setResumeAction(Action resumeAction) {
        this.resumeAction = resumeAction;
    }

    public void setStopAction(Action stopAction) {
        this.stopAction = stopAction;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setProgressCallback(BiConsumer progressCallback) {
        this.progressCallback = progressCallback;
    }

    @Override
    public void onShow() {

    }

    /**
     * Restores the bottom bar that the goods popup faded out.
     */
    @Override
    public void onDismiss() {
        bottomContainer.setAlpha(1);
    }

    /**
     * Receives the row position and the video's recId.
     */
    public interface OnClickCommentListener {
        void onCommentClick(int position, int recId);
    }

    public interface OnClickVideoDescListener {
        void onVideoDescClick(int position, VideoModel videoModel);
    }

    public void setOnClickCommentListener(OnClickCommentListener listener) {
        this.commentListener = listener;
    }

    public void setOnClickVideoDescListener(OnClickVideoDescListener listener) {
        this.descClickListener = listener;
    }
}
