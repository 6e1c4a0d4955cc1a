/*
 * Binds one video entry of a detail list to its row binding. It loads the cover, configures the
 * GSY player and sets the praise animation and share visibility. It then wires clicks for
 * description, follow, praise, download, share, author, product and comment. bind must run before
 * any click handler, since the handlers read the videoModel and binding it stores, and isSelf must
 * be set beforehand because bind reads it. Praise, download and share change the model's counters
 * locally, send a click report through ShoppingAroundModel and broadcast the new counters via
 * MarketEventManager; a failed praise report undoes its local change. Playback callbacks drive a
 * timer, the last reported duration, and a caller-supplied progress consumer and resume action.
 */
package com.obleto.found.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.CopyPopWindowsUtil;
import com.prirarix.yunjicore.utils.VibrateUtil;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.obleto.found.R;
import com.obleto.found.adapter.DataBindingAdapter;
import com.obleto.found.adapter.VideoDetailAdapter;
import com.obleto.found.databinding.YjMarketListVideoItemNormalBinding;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.found.ui.video.view.SampleCoverVideo;
import com.obleto.foundlib.bo.AddClicksBo;
import com.obleto.foundlib.constants.Constants;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.foundlib.utils.TimerUtils;
import com.obleto.foundlib.widget.AttentionBtnView;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.bo.VideoModel;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.InviteShopUtil;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.utils.MarketUtils;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds per-row state between binds; one instance keeps its builder, request model and share
 * dialog across rebinds to different VideoModel objects.
 */
public class VideoDetailItemView
{

    private Context context;

    /**
     * Created lazily on the first bind and reused for every later click report and follow request.
     */
    private ShoppingAroundModel shoppingAroundModel;
    /**
     * Adapter position captured at bind time; passed to the player and to the comment and
     * description listeners.
     */
    int position;
    YjMarketListVideoItemNormalBinding binding;
    private VideoModel videoModel;

    /**
     * Created once in the constructor and reconfigured on every bind, so each bind replaces the
     * previous URL, position and callbacks.
     */
    private GSYVideoOptionBuilder videoOptionBuilder;
    /**
     * Started on resume and read then stopped on stop to report elapsed viewing seconds.
     */
    private TimerUtils timerUtils = null;
    /**
     * Last total duration received from the player's progress listener, in milliseconds; divided
     * by 1000 when reported on stop.
     */
    private long         browseDuration  = 0;
    /**
     * Compared against 112 and 116 in the start-icon callback; both values send the same play
     * report, other values send none.
     */
    public  int     sourceType;
    /**
     * Run each time playback resumes; any Throwable it throws is printed and playback continues.
     */
    private Action  resumeAction;
    /**
     * Receives the player's total duration on every progress tick.
     */
    private Consumer progressConsumer;

    /**
     * Reused across share clicks; cleared in bind when a different model object arrives.
     */
    private LongPicShareDialog shareDialog;
    /**
     * Read during bind and in click handlers; when true, or when the package type is 2, the share
     * view is hidden and product and download clicks take their alternate paths.
     */
    public  boolean            isSelf;

    private OnClickCommentListener   commentListener;
    private OnClickVideoDescListener descListener;

    /**
     * Only stores the context and a fresh option builder; nothing else is usable until bind
     * supplies a holder and model.
     */
    public VideoDetailItemView(Context context)
    {
        this.context = context;
        videoOptionBuilder = new GSYVideoOptionBuilder();
    }

    /**
     * Fixes the model, binding and position used by all later handlers, then configures praise
     * state, player and listeners in that order.
     */
    public void bind(DataBindingAdapter.CommonDataBindingHolder holder, VideoModel videoModel)
    {
        // The check is by reference, so rebinding the same model object keeps the existing share
        // dialog.
        if (this.videoModel != videoModel)
            shareDialog = null;
        this.videoModel = videoModel;
        binding = (YjMarketListVideoItemNormalBinding) holder.getBinding();
        position = holder.getAdapterPosition();
        if (timerUtils == null)
            timerUtils = TimerUtils.getInstance();
        // Must follow the binding assignment above, since it writes to the praise animation and
        // share view of this holder.
        bindPraiseState(videoModel);

        ensureShoppingModel();
        setupVideoPlayer();
        bindListeners();
    }

    private void ensureShoppingModel()
    {
        if (shoppingAroundModel == null)
        {
            shoppingAroundModel = new ShoppingAroundModel();
        }
    }

    /**
     * The builder's callbacks capture the current fields, so after a rebind the reports use the
     * new model's recId.
     */
    private void setupVideoPlayer()
    {
        binding.videoPlayer.loadCoverImage(videoModel.getVideoCoverImg());

        // Looping playback with caching, thumb play and no touch gestures or fullscreen rotation;
        // the play tag and position identify this row's player.
        videoOptionBuilder
                .setIsTouchWiget(false)
                .setUrl(videoModel.getVideoUrl())
                .setSetUpLazy(false)
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setPlayTag("VideoDetailItemView")
                .setLooping(true)
                .setThumbPlay(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setPlayPosition(position)
                .setNeedShowWifiTip(false)
                .setVideoAllCallBack(new GSYSampleCallBack()
                {
                    // Reports a watch source for the model's recId and the current consumer id
                    // once the player is prepared.
                    @Override
                    public void onPrepared(String url, Object... objects)
                    {
                        YJReportTrack.trackWatchSource("10271", "22592", videoModel.getRecId()+"", "VIDEO_DETAIL_TYPE", BoHelp.getInstance().getConsumerId()+"", "0");
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects)
                    {
                        if(sourceType == 112)
                        {
                            YJReportTrack.trackButtonClick("btn_播放", "播放", "", BoHelp.getInstance().getConsumerId()+"");
                        }else if(sourceType == 116){
                            YJReportTrack.trackButtonClick("btn_播放", "播放", "", BoHelp.getInstance().getConsumerId()+"");
                        }
                        super.onClickStartIcon(url, objects);
                    }

                    // Reports elapsed timer seconds plus the last duration in seconds, e.g. a
                    // duration of 45000 ms becomes "45", and stops the timer before the default
                    // handling.
                    @Override
                    public void onClickStop(String url, Object... objects)
                    {
                        if(timerUtils != null)
                        {
                            YJReportTrack.trackRecommendDuration("btn_视频浏览时长","浏览时长",""+timerUtils.getElapsedSeconds(),browseDuration/1000+"",BoHelp.getInstance().getConsumerId()+"");
                            timerUtils.stop();
                        }
                        super.onClickStop(url, objects);
                    }

                    @Override
                    public void onClickResume(String url, Object... objects)
                    {
                        // Restarts the viewing timer so the next stop measures time from this
                        // resume.
                        timerUtils.start();
                        if (resumeAction != null) {
                            try {
                                resumeAction.run();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        super.onClickResume(url, objects);
                    }
                }).setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {
                    // Stores the latest total duration and forwards it to the consumer; a
                    // Throwable from the consumer is printed rather than propagated.
                    browseDuration = duration;
                    try {
                        progressConsumer.accept(duration);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Shows the progress bar once progress starts arriving.
                    SampleCoverVideo detailPlayer = binding.videoPlayer;
                    if(detailPlayer != null) {
                        detailPlayer.setProgressVisibility(true);
                    }
        }).build(binding.videoPlayer);

        // Title and back button are hidden because this list player shows only the video and
        // cover.
        UIUtil.setViewVisibility(binding.videoPlayer.getTitleTextView(), UIUtil.ViewState.GONE);
        UIUtil.setViewVisibility(binding.videoPlayer.getBackButton(), UIUtil.ViewState.GONE);
        binding.videoPlayer.release();
    }



    //上报点击事件
    private void addClick(final View clickView, final int clickType, final int recId)
    {
        // Sends the click report bound to the context's destroy lifecycle, so callbacks stop once
        // that host is destroyed.
        shoppingAroundModel.addClicks(recId, clickType).compose(RxLife.bindOnDestroyByContext(context)).subscribe(new BaseYJSubscriber<AddClicksBo>()
        {
            @Override
            public void doNext(AddClicksBo addClicksBo)
            {
                // The clicked view is re-enabled on both success and failure, since praise and
                // share disable it before sending.
                resetClickable(clickType);
                // Only a praise report (type 5) broadcasts on success; download and share have
                // already broadcast before the request.
                if (clickType == 5)
                {
                    postMarketEvent(5);
                }
            }

            @Override
            public void doNextError(int errCode, String msg)
            {
                resetClickable(clickType);
                if (clickType == 5)//如果错误 则刷新
                {
                    // Applies the same flip as the click handler again, restoring the previous
                    // state: praise 10, isPraise 0 becomes 11/1 on click, and the error turns it
                    // back to 10/0.
                    videoModel.setPraise(videoModel.getIsPraise() == 0 ? videoModel.getPraise() + 1 : videoModel.getPraise() - 1);
                    // Here isPraise still holds the optimistic value, so 0 means the failed click
                    // had been an un-praise.
                    if (videoModel.getIsPraise() == 0)
                    {
                        YJReportTrack.trackButtonClick("btn_点赞", "点赞", ""+recId, "");
                    }
                    videoModel.setIsPraise(videoModel.getIsPraise() ^ 1);
                    // The animation speed is reversed so the next play runs in the direction
                    // matching the restored state.
                    if (clickView instanceof LottieAnimationView)
                    {
                        // A running animation gets its reversal posted 600 ms later rather than
                        // applied at once; a stopped one is reversed immediately.
                        if (((LottieAnimationView) clickView).isAnimating())
                        {
                            clickView.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    ((LottieAnimationView) clickView).reverseAnimationSpeed();
                                }
                            }, 600);
                        }
                        else
                        {
                            ((LottieAnimationView) clickView).reverseAnimationSpeed();
                        }
                    }
                }
                // Handed to the shared error handler for every click type, not only praise.
                MarketUtils.handleAddClicksError(msg, -1, recId, clickType, 0);
            }
        });
    }

    private void resetClickable(int clickType)
    {
        if (clickType == 2)
        {
            binding.downloadView.setClickable(true);
        }
        else if (clickType == 3)
        {
            binding.shareView.setClickable(true);
        }
        else if (clickType == 5)
        {
            binding.praiseView.setClickable(true);
        }
    }

    /**
     * Only refreshAttention depends on the type (true for 7); praise, download and share values
     * are always copied from the model, and refreshPraise is always set.
     */
    private void postMarketEvent(int type)
    {
        MarketEventBo eventBo = new MarketEventBo();
        // Tags the event with the adapter's CLASS_HASH_CODE as its sender.
        eventBo.setFrom(VideoDetailAdapter.CLASS_HASH_CODE);
        eventBo.setRecId(videoModel.getRecId());
        eventBo.setConsumerId(videoModel.getConsumerId());
        eventBo.setIsFocused(videoModel.getIsFocused());
        eventBo.setRefreshAttention(type == 7);

        eventBo.setIsPraise(videoModel.getIsPraise());
        eventBo.setPraise(videoModel.getPraise());
        eventBo.setRefreshPraise(true);

        eventBo.setDownloadVideo(videoModel.getDownloadVideo());
        eventBo.setShare(videoModel.getShare());
        MarketEventManager.getInstance().dispatchEvent(eventBo);
    }

    /**
     * A praised item starts at the animation's end with negative speed, so playing runs it back to
     * the start; an unpraised one starts at 0 with positive speed.
     */
    private void bindPraiseState(VideoModel videoModel)
    {
        binding.praiseAnim.setAnimation("praise_video.json");
        if (videoModel.getIsPraise() == 1)
        {
            binding.praiseAnim.setProgress(1f);
            binding.praiseAnim.setSpeed(-Math.abs(binding.praiseAnim.getSpeed()));
        }
        else
        {
            binding.praiseAnim.setProgress(0f);
            binding.praiseAnim.setSpeed(Math.abs(binding.praiseAnim.getSpeed()));
        }

        // Own content and package type 2 hide sharing; isSelf must therefore be set before bind.
        if(isSelf || videoModel.getPackageType() == 2){
            binding.shareView.setVisibility(View.GONE);
        }else{
            binding.shareView.setVisibility(View.VISIBLE);
        }
    }

    public void setOnClickCommentListener(OnClickCommentListener commentListener)
    {
        this.commentListener = commentListener;
    }

    public void setOnClickVideoDescListener(OnClickVideoDescListener descListener)
    {
        this.descListener = descListener;
    }

    /**
     * Receives the bound position and recId when the comment view is clicked.
     */
    public interface OnClickCommentListener
    {
        void onCommentClick(int position, int recId);
    }

    /**
     * Receives the bound position and model when the description is clicked.
     */
    public interface OnClickVideoDescListener
    {
        void onVideoDescClick(int position, VideoModel videoModel);
    }

    /**
     * Set before playback starts, since the progress listener calls it on every tick.
     */
    public void setProgressConsumer(Consumer progressConsumer)
    {
        this.progressConsumer = progressConsumer;
    }

    public void setResumeAction(Action resumeAction)
    {
        this.resumeAction = resumeAction;
    }

    /**
     * Requests the opposite of the current follow state (isFocused XOR 1); the model keeps the old
     * state until one second after success.
     */
    private void toggleFollow()
    {
        shoppingAroundModel.fetchOperateFeedFocus(videoModel.getIsFocused() ^ 1, videoModel.getConsumerId(), new BaseJsonSubscriber<String>()
        {
            @Override
            public void onError(Throwable e)
            {
                // Transport failures are routed into doNextError with the network failure string
                // so both paths share the same UI handling.
                doNextError(-1, Cxt.getStr(R.string.network_failure));
            }

            @Override
            public void doNextError(int errorCode, String errorMessage)
            {
                binding.attentionBtn.showResult(false);
                CommonTools.showToastMessage(context, errorMessage);
                YjLog.appInfoLog("VideoDetailItemView", "关注用户 失败 doNextError -- " + errorMessage + "--- 接口URL ---" + Constants.getOperateFeedFocusUrl(videoModel.getIsFocused() ^ 1, videoModel.getConsumerId()));
            }

            @Override
            public void doNext(JSONObject object)
            {
                if (object != null)
                {
                    try
                    {
                        // Only errorCode 0 counts as success; a missing errorCode or any other
                        // value shows the failed result.
                        if (object.has("errorCode") && object.getInt("errorCode") == 0)
                        {
                            binding.attentionBtn.showResult(true);
                            VibrateUtil.vibrate(context, 250);
                            // The follow flag is flipped, the button reset and the event posted
                            // only after the one-second delay, letting the success result stay
                            // visible.
                            binding.attentionBtn.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    videoModel.setIsFocused(videoModel.getIsFocused() ^ 1);
                                    binding.attentionBtn.resetState();
                                    postMarketEvent(7);
                                }
                            }, 1000);
                        }
                        else
                        {
                            binding.attentionBtn.showResult(false);
                            // The server's message is shown only when non-empty; the failed state
                            // is shown either way.
                            String message = object.optString("errorMessage");
                            if (!TextUtils.isEmpty(message))
                            {
                                CommonTools.showToastMessage(context, message);
                            }
                        }


                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Runs on every bind, so each listener is replaced and captures this bind's model.
     */
    private void bindListeners()
    {
        // 描述点击
        CommonTools.setClickListener(binding.videoDesc, new Consumer()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                descListener.onVideoDescClick(position, videoModel);
                YJReportTrack.trackButtonClick("btn_视频文案", "视频文案", "", "");
            }
        });

        // 描述长按
        binding.videoDesc.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // Requires the context to be an Activity; returning true consumes the long press.
                new CopyPopWindowsUtil().show2((Activity) context, binding.videoDesc, videoModel.getRecDesc());
                return true;
            }
        });

        // 关注点击
        binding.attentionBtn.setOnAttentionBtnClickListener(new AttentionBtnView.OnAttentionBtnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                toggleFollow();
            }
        });

        // 动画监听
        binding.praiseAnim.removeAllAnimatorListeners();
        // Previous listeners are removed first because bind repeats; stacked listeners would
        // reverse the speed several times per end. Reversing at each end makes the next play run
        // back the other way.
        binding.praiseAnim.addAnimatorListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                binding.praiseAnim.reverseAnimationSpeed();
            }
        });
        // 点赞点击
        CommonTools.setClickListener(binding.praiseView, new Consumer()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                // Plays in the current speed's direction, then disables the view until addClick
                // re-enables it.
                binding.praiseAnim.playAnimation();
                binding.praiseView.setClickable(false);
                if (videoModel.getIsPraise() == 0)
                {
                    VibrateUtil.vibrate(context, 250);
                }
                // Updates the count and flag before the request; the error path reverts them, and
                // success broadcasts them.
                videoModel.setPraise(videoModel.getIsPraise() == 0 ? videoModel.getPraise() + 1 : videoModel.getPraise() - 1);
                videoModel.setIsPraise(videoModel.getIsPraise() ^ 1);

                // The animation view is passed so a failed request can reverse its direction.
                addClick(binding.praiseAnim, 5, videoModel.getRecId());
            }
        });

        // 下载视频
        CommonTools.setClickListener(binding.downloadView, new Consumer()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                // The report fires for own content or package type 2; the download itself still
                // needs storage permission.
                if(isSelf || videoModel.getPackageType() == 2){
                    YJReportTrack.trackOthersMap("80248", "22376", "视频素材预览下载点击", new HashMap<>());
                }
                // Nothing more happens unless the context is a BaseYJActivity that can request
                // permissions.
                if(context != null && context instanceof BaseYJActivity){
                    ((BaseYJActivity)context).checkPermission(new BaseYJActivity.CheckPermListener() {
                        @Override
                        public void superPermission(boolean bool) {
                            // Everything below runs only when storage permission is granted.
                            if (bool){
                                addClick(null, 2, videoModel.getRecId());
                                // The local download count is raised before the event, so
                                // listeners receive the new value.
                                videoModel.setDownloadVideo(videoModel.getDownloadVideo()+1);
                                postMarketEvent(2);

                                MarketUtils marketUtils = new MarketUtils();
                                // Text type 2 saves a video and type 4 saves the cover image;
                                // other types only record the click and count.
                                if (videoModel.getTextType() == 2)
                                {
                                    String videoUrl;
                                    // The separate download URL is used only when the watermark
                                    // switch is 1 and that URL is non-empty.
                                    if(YJPersonalizedPreference.getInstance().getVersionInfo().getVideoWaterMarkSwitch()==1 && !TextUtils.isEmpty(videoModel.getDownloadVideoUrl())){
                                        videoUrl = videoModel.getDownloadVideoUrl();
                                    }else{
                                        videoUrl = videoModel.getVideoUrl();
                                    }

                                    marketUtils.shareVideo(videoUrl, context, -1, videoModel.getRecId(), videoModel.getItemId(),videoModel.getLimitActivityId(),videoModel.getRecDesc());
                                }
                                else if (videoModel.getTextType() == 4)
                                {
                                    marketUtils.shareImages(binding.downloadView,  videoModel.getVideoCoverImg(), videoModel.getRecDesc(), videoModel.getTextType(), videoModel.getRecId(), videoModel.getItemId(),videoModel.getLimitActivityId());
                                }
                                // Item reports are sent only for models with a positive item id.
                                if(videoModel.getItemId()>0){
                                    YJReportTrack.trackOperationContent(YJPID.PREFIX_DOC.getKey()+videoModel.getRecId(),""+videoModel.getReportPosition(),"btn_视频商品下载",YJPID.PREFIX_ITEM.getKey()+videoModel.getItemId());
                                }
                            }
                        }
                    },21,"存储", PermissionConstant.PermissionGroup.storagePermissions);
                }
            }
        });

        // 分享
        CommonTools.setClickListener(binding.shareView, new Consumer()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                if(isSelf || videoModel.getPackageType() == 2){
                    YJReportTrack.trackOthersMap("80248", "22377", "视频素材预览分享点击", new HashMap<>());
                }
                // Disabled until the share click report returns, which re-enables it.
                binding.shareView.setClickable(false);
                addClick(null, 3, videoModel.getRecId());
                // The count is raised locally and broadcast immediately, independent of the
                // report's result.
                videoModel.setShare(videoModel.getShare() + 1);
                postMarketEvent(3);
                // The dialog is created on the first share and reused for later clicks until the
                // view is bound to another video.
                if (shareDialog == null)
                {
                    shareDialog = new LongPicShareDialog(context, videoModel, 1);
                }
                shareDialog.showDialog();
                if(videoModel.getItemId()>0){
                    YJReportTrack.trackOperationContent(YJPID.PREFIX_DOC.getKey()+videoModel.getRecId(),""+videoModel.getReportPosition(),"btn_视频商品分享",YJPID.PREFIX_ITEM.getKey()+videoModel.getItemId());
                    YJReportTrack.trackButtonClick("btn_分享", "分享", videoModel.getRecId()+"", "");
                }
            }
        });

        // 用户点击
        CommonTools.setClickListener(binding.userView, new Consumer()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                ACT_UserCenter.startWithRecId(context, videoModel.getConsumerId(), videoModel.getRecId());
                YJReportTrack.trackButtonClick("btn_作者个人中心", "作者个人中心", "", "");
            }
        });

        // 商品点击
        CommonTools.setClickListener(binding.productView, new Consumer()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                // Own content and package type 2 load an item QR code; other content opens the
                // item detail page.
                if(isSelf || videoModel.getPackageType() == 2){
                    InviteShopUtil.loadQrcodeForItem(videoModel.getItemId());
                }else{
                    ACTLaunch.getInstance().openItemDetailById(videoModel.getItemId());
                }
                YJReportTrack.trackButtonClick("btn_商品详情", "商品详情", "" + videoModel.getItemId(), "");
            }
        });

        // 评论点击
        CommonTools.setClickListener(binding.commentView, new Consumer()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                // Without a listener the click does nothing, and no report is sent.
                if (commentListener != null)
                {
                    commentListener.onCommentClick(position, videoModel.getRecId());
                    YJReportTrack.trackButtonClick("btn_评论", "评论", videoModel.getRecId() + "", "");
                }
            }
        });
    }
}
