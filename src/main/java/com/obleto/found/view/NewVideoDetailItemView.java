/*
 * Binds one video row of a vertical feed to a VideoModel and wires the row's player, like, share,
 * download, comment, goods and ad actions. bindData is the entry point: it stores the model and
 * holder binding, then runs the bind steps in a fixed order, because later steps read state that
 * earlier ones set, such as recId and goodsView. Click handlers and player callbacks read the
 * shared fields videoModel, binding, pageType and adapterPosition when they fire, not when they
 * are registered. Like, share and download clicks go through requestAddClicks and postMarketEvent,
 * which update the model's counters and broadcast them to other listeners.
 */
package com.obleto.found.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ExtensionsKt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.CopyPopWindowsUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.VibrateUtil;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.obleto.found.R;
import com.obleto.found.adapter.DataBindingAdapter;
import com.obleto.found.adapter.VideoDetailAdapter;
import com.obleto.found.databinding.YjMarketNewListVideoItemNormalBinding;
import com.obleto.found.dialog.OnViewDialogStateChangedListener;
import com.obleto.found.dialog.VideoGoodsView;
import com.obleto.found.popup.VideoItemListPw;
import com.obleto.found.ui.activity.ACT_LabelDetail;
import com.obleto.found.ui.activity.ACT_LabelDetailBlack;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.found.ui.video.view.VideoDetailPlayer;
import com.obleto.found.utils.ShoppingCircleUtil;
import com.obleto.foundlib.bo.AddClicksBo;
import com.obleto.foundlib.bo.VideoDeleteBo;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.AdBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.bo.MultiConsumerLiveStatusBo;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;
import com.obleto.prirarix.personalized.bo.VideoModel;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.popwin.MarketSharePw;
import com.obleto.prirarix.personalized.utils.FoundCommonUtil;
import com.obleto.prirarix.personalized.utils.InviteShopUtil;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.utils.MarketUtils;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.obleto.prirarix.personalized.utils.VideoPageRouter;
import com.obleto.prirarix.personalized.utils.VideoPlayEntity;
import com.obleto.prirarix.personalized.view.live.YJBreathImageView;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

/**
 * Row binder, not a View: one instance may be bound to several models in turn, and each bindData
 * overwrites the model, binding and position that every callback reads.
 */
public class NewVideoDetailItemView implements OnViewDialogStateChangedListener {
    public static final String TAG = "NewVideoDetailItemView";
    /**
     * Only compared against fixed codes: 131 picks the watch-source label in onPrepared, and 112
     * or 116 enable play-click tracking in onClickStartIcon.
     */
    public int sourceCode;
    /**
     * Page mode: 1 and 2 pick different tracking codes, 2 finishes the host activity when the
     * video is deleted, and 1 posts a VideoDeleteBo instead.
     */
    public int pageType;
    /**
     * Source of the addClicks request; created lazily by ensureShoppingModel during bindData, so
     * requestAddClicks must not run before the first bind.
     */
    public ShoppingAroundModel shoppingAroundModel;
    /**
     * Host hooks run from the player's resume and stop callbacks; exceptions they throw are caught
     * and printed so the player callback still reaches super.
     */
    public Action startAction;
    public Action resumeAction;
    public Action stopAction;
    /**
     * Receives (duration, currentPosition) in milliseconds on every progress tick of the player.
     */
    public BiConsumer progressCallback;
    /**
     * Receives (duration, currentPosition) once per detected completion, at most once per second.
     */
    public BiConsumer completeRateCallback;
    /**
     * Copied from the model in bindVideoInfo and used in tracking calls; bindPlayer's callbacks
     * read it only when they fire, after bindVideoInfo has set it.
     */
    public int recId;
    /**
     * Number of completions seen since the last resetCompleteCount; the player loops, so it can
     * grow past one per bind.
     */
    public int completeCount = 0;
    /**
     * Wall-clock milliseconds of the last completion report, used to drop repeat progress ticks
     * within the final second.
     */
    public long lastReportTime = 0;
    public int itemIndex;

    /**
     * Cast to Activity for popups, long-press copy and the delete callback, so it must be an
     * Activity; downloadVideo additionally needs a BaseYJActivity.
     */
    public Context context;

    public YjMarketNewListVideoItemNormalBinding binding;
    /**
     * One builder per instance; each bindPlayer call sets its options again and builds them into
     * the current binding's player.
     */
    public GSYVideoOptionBuilder videoOptionBuilder;
    /**
     * The model bound last; bindData can modify it in place (isRelateItem, itemBos), and it is
     * also changed by likes, shares and downloads.
     */
    public VideoModel videoModel;
    /**
     * Share popup cache, cleared on every bindData and rebuilt on the next share click, so a popup
     * never carries a previous video's data.
     */
    public MarketSharePw sharePw;
    public VideoItemListPw itemListPw;
    /**
     * Row position read from the holder at bind time and passed unchanged to listeners, tracking,
     * the delete event and the player's play position.
     */
    public int adapterPosition;
    /**
     * Goods overlay, shown by the progress listener's fade and hidden after nine seconds; created
     * on the first bind whose model has a related item.
     */
    public VideoGoodsView goodsView;

    public OnClickVideoDescListener videoDescListener;
    public OnClickCommentListener commentListener;

    public void setStartAction(Action startAction) {
        this.startAction = startAction;
    }

    public void setSourceCode(int sourceCode) {
        this.sourceCode = sourceCode;
    }

    public void setResumeAction(Action resumeAction) {
        this.resumeAction = resumeAction;
    }

    public void setStopAction(Action stopAction) {
        this.stopAction = stopAction;
    }

    public void setCompleteRateCallback(BiConsumer completeRateCallback) {
        this.completeRateCallback = completeRateCallback;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setProgressCallback(BiConsumer progressCallback) {
        this.progressCallback = progressCallback;
    }

    /**
     * Re-enables the control that was disabled when the request was sent: type 3 (share click)
     * turns on shareView, type 5 (like) turns on praiseLayout, and any other type changes nothing.
     */
    public final void setClickableAfterRequest(int type) {
        if (type == 3) {
            binding.shareView.setClickable(true);
        } else if (type == 5) {
            binding.praiseLayout.setClickable(true);
        }
    }

    /**
     * Implemented by the host to react to taps on the description text; gets the row position and
     * the bound model.
     */
    public interface OnClickVideoDescListener {
        void onVideoDescClick(int adapterPosition, VideoModel videoModel);
    }

    /**
     * Implemented by the host to open comments; without it, comment taps do nothing and are not
     * tracked.
     */
    public interface OnClickCommentListener {
        void onCommentClick(int adapterPosition, int recId);
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    /**
     * Only stores the context and creates the player option builder; views are not touched until
     * bindData supplies a binding.
     */
    public NewVideoDetailItemView(Context context) {
        this.context = context;
        videoOptionBuilder = new GSYVideoOptionBuilder();
    }

    /**
     * The holder's binding must be a YjMarketNewListVideoItemNormalBinding, because the cast below
     * would fail otherwise.
     */
    public void bindData(DataBindingAdapter.CommonDataBindingHolder holder,
                         final VideoModel model) {
        videoModel = model;
        // Dropping the cached popup here makes the next share click build a new one from this
        // model.
        sharePw = null;
        //复制一份数据做为商品数据源
        if (videoModel.getRecommendationType() == 1) {//融合视频的话不显示商品信息
            videoModel.setIsRelateItem(0);
        } else {//这里是原创推广视频，取原创推广的商品显示
            if (videoModel.getIsRelateItem() == 1) {
                // The model keeps its linked item in flat fields; wrapping them in a one-element
                // list lets the shopping bag and item list read it the same way as a multi-item
                // list.
                ArrayList<ItemBo> itemBos = new ArrayList<>();
                ItemBo itemBo = new ItemBo();
                itemBo.setItemId(videoModel.getItemId());
                itemBo.setItemName(videoModel.getItemName());
                itemBo.setItemPrice(videoModel.getItemPrice());
                itemBo.setMinCommission(videoModel.getMinCommission());
                itemBo.setItemImgSmall(videoModel.getItemImgSmall());
                itemBo.setItemImgBig(videoModel.getItemImgBig());
                itemBo.setPageType(videoModel.getPageType());
                itemBo.setShowCommission(videoModel.getShowCommission());
                itemBo.setProfitTxt(videoModel.getProfitTxt());
                itemBos.add(itemBo);
                videoModel.setItemBos(itemBos);
            }
        }
        binding = (YjMarketNewListVideoItemNormalBinding) holder.getBinding();
        // Captured once per bind; if the row later moves, callbacks keep this value until the next
        // bindData.
        adapterPosition = holder.getAdapterPosition();
        // Order matters: bindVideoInfo sets recId and goodsView, and bindPlayer's callbacks use
        // both; ensureShoppingModel must run before any click can reach requestAddClicks.
        updateVisibility();
        bindVideoInfo(model);
        bindMusicView();
        ensureShoppingModel();
        bindPlayer();
        bindVideoActions();
        bindActionViews();
        afterBind();
    }

    /**
     * Only isNew and videoCheckStatus decide the result: isNew 0 gives true, isNew 1 with status 5
     * gives true, and isNew 1 with status 3 gives false.
     */
    public final boolean isShareAllowed(int currentUserId, int isNew, int isWhiteListUser, int isVerify, int videoCheckStatus) {
        return isNew != 1 || videoCheckStatus == 5;
    }

    public final void bindActionViews() {
        // The follow button is 52dp wide when the plain avatar is hidden and 40dp when it is
        // shown; the width is set on every bind so a reused row does not keep the old value.
        ViewGroup.LayoutParams tempPx = binding.attentionView.getLayoutParams();
        if (binding.avatarView.getVisibility() == View.GONE) {
            tempPx.width = CommonTools.dpToPx(52);
            binding.attentionView.setLayoutParams(tempPx);
        } else {
            tempPx.width = CommonTools.dpToPx(40);
            binding.attentionView.setLayoutParams(tempPx);
        }

        // Loads the author, post and follow state from the model into the follow view;
        // updateStyleLayouts below applies this configuration to the layout.
        YJAttentionView.Builder.of(binding.attentionView)
                .withStyle(13)
                .withConsumerId(videoModel.getConsumerId())
                .withRecId(videoModel.getRecId())
                .withIsFocused(videoModel.getIsFocused()).withEventBusBrushAttention(true).withRefreshLoadNetData(true);
        // Only a tap made while not following (isAttention 0) is tracked; unfollow taps are not
        // reported.
        binding.attentionView.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
            @Override
            public void clickAttention(int isAttention) {
                if (isAttention == 0) {//0是未关注，需要关注。
                    if (1 == pageType) {
                        YJReportTrack.trackButtonClick("btn_关注", "关注", "", BoHelp.getInstance().getConsumerId() + "");
                    } else {
                        YJReportTrack.trackButtonClick("btn_关注", "关注", "", BoHelp.getInstance().getConsumerId() + "");
                    }
                }
            }
        });
        binding.attentionView.updateStyleLayouts();
    }

    public final void bindVideoActions() {
        // Double tap passes type 1, which only likes: togglePraise returns early if the video is
        // already liked.
        binding.doubleClickLayout.setOnDoubleClick(() -> {
            //双击点赞
            togglePraise(1);
        });
        //访问音乐指定的页面
        CommonTools.setClickListener(binding.musicView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // A musicId of zero or less means no music page is opened.
                if (videoModel.getMusicId() > 0) {
                    ACTLaunch.getInstance().openOriginalMusic(videoModel.getMusicId());
                }

            }
        });
        CommonTools.setClickListener(binding.descText, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Forwards the position and model to the host, which decides what the description
                // tap opens.
                videoDescListener.onVideoDescClick(adapterPosition, videoModel);
                if (1 == pageType) {
                    YJReportTrack.trackButtonClick("btn_视频文案", "视频文案", "", BoHelp.getInstance().getConsumerId() + "");
                } else {
                    YJReportTrack.trackButtonClick("btn_视频文案", "视频文案", "", BoHelp.getInstance().getConsumerId() + "");
                }
            }
        });
        binding.descText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so the copy popup shows the raw recDesc
                // without also firing the click handler.
                new CopyPopWindowsUtil().show2(((Activity) context), binding.descText, videoModel.getRecDesc());
                return true;
            }
        });

        CommonTools.setClickListener(binding.praiseLayout, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Type 0 toggles: it likes an unliked video and unlikes a liked one.
                togglePraise(0);
            }
        });
        //分享
        CommonTools.setClickListener(binding.shareView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (1 == pageType) {
                    YJReportTrack.trackButtonClick("btn_分享", "分享", "" + videoModel.getRecId(), BoHelp.getInstance().getConsumerId() + "");
                } else {
                    Map map = new HashMap();
                    map.put("content_id", videoModel.getRecId() + "");
                    YJReportTrack.trackOthersMap("10271", "27258", "分享按钮点击", map);
                }
                // Blocks repeat taps until requestAddClicks gets a response;
                // setClickableAfterRequest(3) turns the view back on after either success or
                // error.
                binding.shareView.setClickable(false);
                requestAddClicks(null, 3, videoModel.getRecId());
                // The share popup is built once per bound video and then reused. Values read from
                // videoModel here are fixed at creation and are not refreshed on later clicks.
                if (sharePw == null) {
                    sharePw = new MarketSharePw((Activity) context, true);
                    sharePw.setToolBoxListener(new MarketSharePw.OnToolBoxClick() {
                        @Override
                        public void onEditClick() {
                        }

                        @Override
                        public void onShareClick() {
                            Map map = new HashMap();
                            map.put("content_id", videoModel.getRecId() + "");
                            YJReportTrack.trackOthersMap("10271", "27259", "分享到微信渠道", map);
                        }

                        @Override
                        public void onDownloadClick() {
                        }

                        @Override
                        public void onReprintClick() {
                            if (1 == pageType) {
                                Map map = new HashMap();
                                map.put("content_id", videoModel.getRecId() + "");
                                YJReportTrack.trackOthersMap("10267", "23464", "沉浸式-转载", map);
                            } else {
                                Map map = new HashMap();
                                map.put("content_id", videoModel.getRecId() + "");
                                YJReportTrack.trackOthersMap("10271", "23043", "转载", map);
                            }
                        }

                        @Override
                        public void onOneKeyShareClick() {
                        }

                        @Override
                        public void onReportClick() {
                        }
                    });

                    if (Authentication.getInstance().isSeller()) {
                        // Sellers only: one-key share is offered for textType 1 or 3, and a
                        // download box is added to the popup.
                        sharePw.toggleOneKeyShare((videoModel.getTextType() == 1 || videoModel.getTextType() == 3));
                        sharePw.addDownloadBox();
                    }
                    sharePw.setConsumerId(BoHelp.getInstance().getConsumerId());
                    sharePw.setFoundId(videoModel.getConsumerId());
                    sharePw.setRecId(videoModel.getRecId());
                    sharePw.setEntryType(videoModel.getIsNew());
                    sharePw.setEntryId(videoModel.getIsSupport());
                    // recDesc is trimmed before use in the mini-program share card, while the item
                    // prices are passed as strings.
                    sharePw.setAppletShare(videoModel.getVideoCoverImg(), videoModel.getItemImgSmall(), videoModel.getRecDesc().trim(), videoModel.getItemName(), videoModel.getItemPrice() + "", videoModel.getItemVipPrice() + "", 6);
                    // Decides whether sharing is allowed from the model's flags; see
                    // isShareAllowed for how only two of them take effect.
                    sharePw.setApproved(isShareAllowed(videoModel.getConsumerId(), videoModel.getIsNew(), videoModel.getIsWhiteListUser(), videoModel.getIsVerify(), videoModel.getVideoCheckStatus()));
                    sharePw.setAuditStatus(videoModel.getIsUnApproved());
                    sharePw.setDeleteCallback(new Action() {
                        @Override
                        public void run() throws Exception {
                            // In mode 2 the host activity is closed after deletion, if it is still
                            // alive; in mode 1 a VideoDeleteBo with this row's position is posted
                            // on EventBus so the list can remove it.
                            if (2 == pageType) {
                                if (context != null && !((Activity) context).isFinishing()) {
                                    ((Activity) context).finish();
                                }
                            } else if (1 == pageType) {
                                EventBus.getDefault().post(new VideoDeleteBo(adapterPosition));
                            }
                        }
                    });
                    sharePw.setClickCallBack(new MarketSharePw.ClickCallBack() {
                        @Override
                        public void onClick(int type) {
                            // Popup type 1 first starts a download, then counts a share; type 0
                            // only counts a share; both send the updated counters with
                            // postMarketEvent(3).
                            if (type == 1) {
                                downloadVideo();
                                videoModel.setShare(videoModel.getShare() + 1);
                                postMarketEvent(3);
                            } else if (type == 0) {
                                videoModel.setShare(videoModel.getShare() + 1);
                                postMarketEvent(3);
                            }
                        }
                    });
                    sharePw.toggleWechatShare(true);
                    if (videoModel.getRecommendationType() != 1) {//融合视频不能转载
                        sharePw.addReprintBox();
                    }
                }
                // The popup is shown on every click, whether it was just built or reused for this
                // bind.
                sharePw.show(binding.getRoot());

            }
        });
        CommonTools.setClickListener(binding.avatarView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (1 == pageType) {
                    YJReportTrack.trackButtonClick("btn_作者个人中心", "作者个人中心", "", BoHelp.getInstance().getConsumerId() + "");
                } else {
                    YJReportTrack.trackButtonClick("btn_作者个人中心", "作者个人中心", "", BoHelp.getInstance().getConsumerId() + "");
                }
                // Opens the author's page together with this post's recId.
                ACT_UserCenter.startWithRecId(context, videoModel.getConsumerId(), videoModel.getRecId());
            }
        });
        //打开商品详情
        CommonTools.setClickListener(binding.goodsLayout, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // When packageType is 2, a QR code for the item is loaded instead of the item
                // detail page.
                if (videoModel.getPackageType() == 2) {
                    InviteShopUtil.loadQrcodeForItem(videoModel.getItemId());
                } else {
                    ACTLaunch.getInstance().openItemDetailWithNoti(videoModel.getItemId(), 1003, videoModel.getRecId(), videoModel.getPageType());
                }
                if (1 == pageType) {
                    YJReportTrack.trackButtonClick("btn_商品详情", "商品详情", "", BoHelp.getInstance().getConsumerId() + "");
                    YJReportTrack.trackPointItem("10267", "20175", String.valueOf(videoModel.getRecId()), String.valueOf(videoModel.getItemId()));
                } else {
                    YJReportTrack.trackButtonClick("btn_商品详情", "商品详情", "", BoHelp.getInstance().getConsumerId() + "");
                    YJReportTrack.trackPointItem("10271", "20323", String.valueOf(videoModel.getRecId()), String.valueOf(videoModel.getItemId()));
                }
            }
        });
        //打开话题详情
        CommonTools.setClickListener(binding.topicLayout, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (EmptyUtils.isNotEmpty(videoModel.getLabelList())) {
                    // Only the first label is used, and its labelType picks one of three pages;
                    // other types, or a null first label, open nothing but are still tracked.
                    LabelBo labelBo = videoModel.getLabelList().get(0);
                    if (labelBo != null) {
                        if (labelBo.getLabelType() == 0) {
                            ACT_LabelDetail.start(context, labelBo.getLabelId(), labelBo.getLabelName(), "");
                        } else if (labelBo.getLabelType() == 1) {
                            ACT_LabelDetail.startWithFromPage(context, labelBo.getLabelId(), labelBo.getLabelName(), 1, "");
                        } else if (labelBo.getLabelType() == 2) {
                            ACT_LabelDetailBlack.launchFromPage(context, labelBo.getLabelId(), labelBo.getLabelName(), 1);
                        }
                    }

                }
                if (1 == pageType) {
                    YJReportTrack.trackButtonClick("btn_话题", "话题", "", BoHelp.getInstance().getConsumerId() + "");
                } else {
                    YJReportTrack.trackButtonClick("btn_话题", "话题", "", BoHelp.getInstance().getConsumerId() + "");
                }
            }
        });
        //打开评论
        CommonTools.setClickListener(binding.commentLayout, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Both tracking and the callback are skipped when no comment listener is set.
                if (commentListener != null) {
                    if (1 == pageType) {
                        YJReportTrack.trackChannelOthers("10267", "20187", "点击评论", String.valueOf(videoModel.getRecId()));
                    } else {
                        YJReportTrack.trackChannelOthers("10271", "20301", "点击评论", String.valueOf(videoModel.getRecId()));
                    }
                    commentListener.onCommentClick(adapterPosition, videoModel.getRecId());
                }
            }
        });
    }

    public final void bindMusicView() {
        // The cover ImageView is handed over when attached; an empty cover URL hides it, and any
        // other URL loads it as a circle with a placeholder.
        binding.musicView.setMusicIcon(new TurnTableView.Callback() {
            @Override
            public void onCoverAttached(@Nullable ImageView imageView) {
                //音乐头像
                if (TextUtils.isEmpty(videoModel.getCoverUrl())) {
                    ExtensionsKt.applyVisibility(imageView, View.GONE);
                } else {
                    ExtensionsKt.applyVisibility(imageView, View.VISIBLE);
                    ImageLoaderUtils.loadCircle(videoModel.getCoverUrl(), imageView, R.drawable.placeholde_circle);
                }
            }
        });
    }

    public final void bindPlayer() {
        // The first image-dimension entry gives the thumbnail size; with no entries, 0 x 0 is
        // passed.
        if (!CollectionUtils.isEmpty(videoModel.getImgDimensionList())) {
            VideoModel.ImgDimensionList first = videoModel.getImgDimensionList().get(0);
            binding.videoPlayer.loadThumbImage(videoModel.getVideoCoverImg(), first.getWidth(), first.getHeight());
        } else {
            binding.videoPlayer.loadThumbImage(videoModel.getVideoCoverImg(), 0, 0);
        }
        // Plays the video in a loop without touch gestures or full-screen lock; the play tag and
        // adapterPosition identify this player to the library.
        videoOptionBuilder
                .setIsTouchWiget(false)
                .setUrl(videoModel.getVideoUrl())
                .setSetUpLazy(false)
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setPlayTag(TAG)
                .setLooping(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(false)
                .setPlayPosition(adapterPosition)
                .setNeedShowWifiTip(false)
                .setVideoAllCallBack(new GSYSampleCallBack(){
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        // Both page modes reset the progress bar offset to 0dp; the tracked watch
                        // source is chosen from pageType and, in mode 2, from sourceCode.
                        if (pageType == 1) {
                            binding.videoPlayer.setProgressBarOffset(CommonTools.dpToPxWithContext(context, 0));
                            YJReportTrack.trackWatchSource("10267", "22590", recId + "", "推荐页", "" + BoHelp.getInstance().getConsumerId(), "0");
                        } else if (pageType == 2) {
                            binding.videoPlayer.setProgressBarOffset(CommonTools.dpToPxWithContext(context, 0));
                            if (sourceCode == 131) {
                                YJReportTrack.trackWatchSource("10271", "22592", recId + "", "新版推荐页面", "" + BoHelp.getInstance().getConsumerId(), "1");
                            } else {
                                YJReportTrack.trackWatchSource("10271", "22592", recId + "", "个人中心", "" + BoHelp.getInstance().getConsumerId(), "0");
                            }
                        }
                    }

                    @Override
                    public void onClickResume(String url, Object... objects) {
                        // Restarts the music disc animation, then runs startAction and
                        // resumeAction in that order; a throw from either is printed, and the
                        // remaining steps still run.
                        binding.musicView.startAnimations();
                        try {
                            if (startAction != null) {
                                startAction.run();
                            }
                            if (resumeAction != null) {
                                resumeAction.run();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        super.onClickResume(url, objects);
                    }

                    @Override
                    public void onClickStartIcon(String url, Object... objects) {
                        // The animation start is posted to the music view's message queue rather
                        // than run inside the player callback.
                        binding.musicView.post(new Runnable() {
                            @Override
                            public void run() {
                                binding.musicView.startAnimations();
                            }
                        });
                        // Only sourceCodes 112 and 116 track a play click; other codes skip
                        // tracking.
                        if (sourceCode == 112) {
                            YJReportTrack.trackButtonClick("btn_播放", "播放", "", BoHelp.getInstance().getConsumerId() + "");
                        } else if (sourceCode == 116) {
                            YJReportTrack.trackButtonClick("btn_播放", "播放", "", String.valueOf(BoHelp.getInstance().getConsumerId()));
                        }
                        super.onClickStartIcon(url, objects);
                    }

                    @Override
                    public void onClickStop(String url, Object... objects) {
                        // Runs the host's stop hook before the music view is released, and a
                        // failure there is printed without stopping the release.
                        if (stopAction != null) {
                            try {
                                stopAction.run();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        binding.musicView.release();
                        super.onClickStop(url, objects);
                    }
                })
                .setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(long progress, long secProgress, long currentPosition, long duration) {
                        //进度监听
                        if (progressCallback != null) {
                            try {
                                // Host receives the raw millisecond values on every tick, before
                                // any of the goods or completion checks below.
                                progressCallback.accept(duration, currentPosition);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        // Forwards both progress values so the custom player redraws its own
                        // progress bar.
                        VideoDetailPlayer align = binding.videoPlayer;
                        if (align != null) {
                            align.updateProgress(progress,secProgress);
                        }

                        if (videoModel.getIsRelateItem() == 1) {//有商品
                            // Whole seconds are compared after integer division: duration 12500
                            // and position 3100 give 12 and 3, so the overlay fades in; a 9800 ms
                            // video gives 9 and never shows it.
                            if (duration / 1000 >= 10 && currentPosition / 1000 >= 3) {//视频时长不少于10s且播放到第三秒时显示。
                                // The showGoodsDialog flag on the model is set when the fade
                                // starts, so the fade runs at most once per model even though
                                // progress ticks keep arriving.
                                if (!videoModel.isShowGoodsDialog()) {
                                    ObjectAnimator animator =
                                            ObjectAnimator.ofFloat(binding.contentLayout, "alpha", 1f, 0f).setDuration(300);
                                    animator.setInterpolator(new DecelerateInterpolator());
                                    animator.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            //尝试显示商品窗
                                            if (goodsView != null) {
                                                goodsView.showIn(binding.getRoot());
                                            }
                                        }

                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            super.onAnimationStart(animation);
                                            // Marks the overlay shown first, then re-attaches the
                                            // goods view to the row root if bindVideoInfo's
                                            // cleanup had removed it.
                                            videoModel.setShowGoodsDialog(true);
                                            if (goodsView.getRootView().getParent() == null) {
                                                ((ViewGroup) binding.getRoot()).addView(goodsView.getRootView(), goodsView.createLayoutParams());
                                            }
                                        }
                                    });
                                    // Fades the description block from 1 to 0 over 300 ms; the
                                    // goods view is shown when the fade ends, and onDismiss
                                    // restores the alpha.
                                    animator.start();
                                }
                            }
                        }
                        // Once shown, the overlay is dismissed on every tick from the ninth second
                        // on, e.g. position 9400 ms gives 9.
                        if (videoModel.isShowGoodsDialog() && currentPosition / 1000 >= 9) {
                            goodsView.dismiss();
                        }
                        //统计播放完播率
                        if (currentPosition / 1000 == duration / 1000) {
                            // Completion means equal whole seconds, e.g. position 15100 and
                            // duration 15400 both give 15; several ticks fall in that second, so
                            // only one report is let through per 1000 ms.
                            if (System.currentTimeMillis() - lastReportTime > 1000) {
                                lastReportTime = System.currentTimeMillis();
                                completeCount++;
                                if (completeRateCallback != null) {
                                    try {
                                        completeRateCallback.accept(duration, currentPosition);
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Reports total watched seconds as completeCount times duration:
                                // two completions of a 15400 ms video give 2 * 15400 / 1000 = 30.
                                YJReportTrack.trackRecommendPageOperation("完播率", "完播率", recId + "", completeCount * duration / 1000 + "", BoHelp.getInstance().getConsumerId() + "", "" + (duration / 1000));
                            }
                        }

                        // From the fourth second on, the ad link is restyled once per model with a
                        // gradient, white text and a white arrow; the model's colours flag keeps
                        // it from repeating.
                        if (currentPosition / 1000 >= 4 && !videoModel.isColours()) {
                            binding.adLinkBackground.setBackgroundResource(R.drawable.fans_pk_gradient_bg);
                            binding.adLinkText.setTextColor(Cxt.getColor(R.color.bg_ffffff));
                            binding.adLinkText.setCompoundDrawablesWithIntrinsicBounds(null, null, Cxt.getRes().getDrawable(R.drawable.icon_right_arrow_white), null);
                            videoModel.setColours(true);
                        }

                    }
                }).build(binding.videoPlayer);
        // The list row shows neither the player's title nor its back button.
        TextView titleTextView = binding.videoPlayer.getTitleTextView();
        UIUtil.ViewState state = UIUtil.ViewState.GONE;
        UIUtil.setViewVisibility(titleTextView, state);
        UIUtil.setViewVisibility(binding.videoPlayer.getBackButton(), state);
        binding.videoPlayer.release();
    }


    /**
     * Keeps the same model across binds so requests reuse one instance; it is only created when
     * the field is still null.
     */
    public final void ensureShoppingModel() {
        if (shoppingAroundModel == null) {
            shoppingAroundModel = new ShoppingAroundModel();
        }
    }

    public final void afterBind() {
    }

    /**
     * Runs only in a BaseYJActivity, after the storage permission is granted; a denied permission
     * leaves counters and events untouched.
     */
    public final void downloadVideo() {
        if (context != null && context instanceof BaseYJActivity) {
            ((BaseYJActivity) context).checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean status) {
                    if (status) {
                        // Reports the download (type 2), counts it on the model and broadcasts the
                        // new counters before the save starts.
                        requestAddClicks(null, 2, videoModel.getRecId());
                        videoModel.setDownloadVideo(videoModel.getDownloadVideo() + 1);
                        postMarketEvent(2);
                        MarketUtils marketUtils = new MarketUtils();
                        // textType 2 saves the video and textType 4 saves the cover images; mixed
                        // videos (recommendationType 1) pass the whole item list, others only the
                        // single itemId; other textTypes save nothing.
                        if (videoModel.getTextType() == 2) {
                            if (videoModel.getRecommendationType() == 1) {
                                marketUtils.shareVideo(videoModel.getVideoUrl(), context, -1, videoModel.getRecId(), videoModel.getItemBos(), videoModel.getLimitActivityId(), videoModel.getRecDesc());
                            } else {
                                marketUtils.shareVideo(videoModel.getVideoUrl(), context, -1, videoModel.getRecId(), videoModel.getItemId(), videoModel.getLimitActivityId(), videoModel.getRecDesc());
                            }
                        } else if (videoModel.getTextType() == 4) {
                            if (videoModel.getRecommendationType() == 1) {
                                marketUtils.shareImages(binding.shareView, videoModel.getVideoCoverImg(), videoModel.getRecDesc(), videoModel.getTextType(), videoModel.getRecId(), videoModel.getItemBos(), videoModel.getLimitActivityId());
                            } else {
                                marketUtils.shareImages(binding.shareView, videoModel.getVideoCoverImg(), videoModel.getRecDesc(), videoModel.getTextType(), videoModel.getRecId(), videoModel.getItemId(), videoModel.getLimitActivityId());
                            }
                        }
                    }
                }
            }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
        }
    }

    /**
     * Sends a click of the given type for recId; praiseView is only used to roll back the like
     * animation on error and may be null.
     */
    public final void requestAddClicks(View praiseView, int type, int recId) {
        // The request is tied to the context's lifecycle, so its callbacks are dropped if the host
        // is destroyed first.
        shoppingAroundModel.addClicks(recId, type).compose(RxLife.bindOnDestroyByContext(context)).subscribe(new BaseYJSubscriber<AddClicksBo>() {
            @Override
            public void doNext(AddClicksBo responseBo) {
                // Success re-enables the control, and for likes broadcasts the optimistic count
                // already written by togglePraise.
                setClickableAfterRequest(type);
                if (type == 5) {
                    postMarketEvent(5);
                }
            }

            @Override
            public void doNextError(int code, String message) {
                setClickableAfterRequest(type);
                if (type == 5) {
                    // Undoes togglePraise's change: after a like, isPraise is 1 and praise 11, so
                    // this sets praise back to 10 and then isPraise to 0.
                    videoModel.setPraise(videoModel.getIsPraise() == 0 ? videoModel.getPraise() + 1 : videoModel.getPraise() - 1);
                    videoModel.setIsPraise(videoModel.getIsPraise() ^ 1);
                    if (praiseView instanceof LottieAnimationView) {//请求失败，回退点赞动画
                        // If the like animation is still playing, the direction flip waits 600 ms
                        // so it applies after the current run; otherwise it flips at once.
                        if (((LottieAnimationView) praiseView).isAnimating()) {
                            praiseView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((LottieAnimationView) praiseView).reverseAnimationSpeed();
                                }
                            }, 600);
                        } else {
                            ((LottieAnimationView) praiseView).reverseAnimationSpeed();
                        }
                    }
                }
                // Every failed type, not only likes, is passed on to the shared error handler with
                // the server message.
                MarketUtils.handleAddClicksError(message, -1, recId, type, 0);
            }
        });
    }

    /**
     * Updates the like state and count before the server answers, then sends the request;
     * requestAddClicks rolls the change back on failure.
     */
    public void togglePraise(int type) {
        if (1 == type && videoModel.getIsPraise() == 0) {
            if (1 == pageType) {
                YJReportTrack.trackStateClick("10267", "20527", "双击点赞", recId + "", adapterPosition + "", "");
            } else {
                YJReportTrack.trackStateClick("10271", "20534", "双击点赞", recId + "", adapterPosition + "", "");
            }
        }
        // A double tap on a liked video changes nothing, but a double tap on an unliked one has
        // already been tracked above.
        if (1 == type) {
            if (1 == videoModel.getIsPraise()) {
                return;
            }
        }
        // The animation's direction encodes the action: forward plays the like, and the speed flip
        // at its end makes the next play run in reverse for an unlike.
        binding.praiseAnimView.playAnimation();//播放动画
        if (videoModel.getIsPraise() == 0 && type == 0) {
            if (1 == pageType) {
                YJReportTrack.trackStateClick("10267", "20186", "点赞", recId + "", adapterPosition + "", "点赞");
            } else {
                YJReportTrack.trackStateClick("10271", "20299", "点赞", recId + "", adapterPosition + "", "点赞");
            }
        } else if (videoModel.getIsPraise() != 0 && type == 0) {
            if (1 == pageType) {
                YJReportTrack.trackStateClick("10267", "20186", "点赞", recId + "", adapterPosition + "", "取消点赞");
            } else {
                YJReportTrack.trackStateClick("10271", "20299", "点赞", recId + "", adapterPosition + "", "取消点赞");
            }
        }

        // Disabled until requestAddClicks answers, so the like cannot be toggled twice while a
        // request is pending.
        binding.praiseLayout.setClickable(false);

        // Vibrates for 250 ms only when liking, not when unliking.
        if (videoModel.getIsPraise() == 0) {
            VibrateUtil.vibrate(context, 250);
        }
        // isPraise is read before it flips: 0 with praise 10 gives praise 11 and isPraise 1; liked
        // with 11 gives 10 and 0.
        videoModel.setPraise(videoModel.getIsPraise() == 0 ? videoModel.getPraise() + 1 : videoModel.getPraise() - 1);
        videoModel.setIsPraise(1 ^ videoModel.getIsPraise());
        // Type 5 lets the request re-enable praiseLayout and, on failure, roll back this change
        // and the animation.
        requestAddClicks(binding.praiseAnimView, 5, videoModel.getRecId());
    }

    /**
     * Resets every part of the row a previous model could have changed: like animation, alpha,
     * shopping bag, goods overlay, avatar, description, ad or goods layout, and the ad link
     * handler.
     */
    public final void bindVideoInfo(final VideoModel model) {
        // Old listeners are removed first so a reused row does not stack one extra speed-flip
        // listener per bind.
        binding.praiseAnimView.removeAllAnimatorListeners();
        binding.praiseAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                binding.praiseAnimView.reverseAnimationSpeed();
            }
        });
        binding.praiseAnimView.setAnimation("praise_video.json");
        // A liked video starts at the last frame with negative speed, so the next play runs back
        // toward unliked; an unliked one starts at frame 0 playing forward.
        if (model.getIsPraise() == 1) {//已经点赞
            binding.praiseAnimView.setProgress(1.0F);
            binding.praiseAnimView.setSpeed(-Math.abs(binding.praiseAnimView.getSpeed()));
        } else {//无点赞
            binding.praiseAnimView.setProgress(0.0f);
            binding.praiseAnimView.setSpeed(Math.abs(binding.praiseAnimView.getSpeed()));
        }
        // Restores the alpha that a previous model's goods fade may have left at 0.
        binding.contentLayout.setAlpha(1.0f);

        // The bag is shown only for a non-empty item list, with the item count as its label.
        if (!CollectionUtils.isEmpty(model.getItemBos())) {
            binding.shoppingBagLayout.setVisibility(View.VISIBLE);
            binding.goodsCountText.setText(model.getItemBos().size() + "");
            CommonTools.setClickListener(binding.shoppingBagLayout, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Throwable {
                    Map map = new HashMap();
                    map.put("content_id", videoModel.getRecId() + "");
                    YJReportTrack.trackOthersMap("10271", "27256", "点击购物袋", map);
                    // Each item is stamped with the current recId, and a new list popup is created
                    // on every tap.
                    for (ItemBo bo : model.getItemBos()) {
                        bo.setContentId(videoModel.getRecId());
                    }
                    itemListPw = new VideoItemListPw((Activity) context, true, model.getItemBos());
                    itemListPw.show(binding.shoppingBagLayout);
                }
            });
        } else {
            binding.shoppingBagLayout.setVisibility(View.GONE);
        }
        //移除已添加的商品窗
        ViewGroup viewGround = (ViewGroup) binding.getRoot();
        // Removes overlays left from an earlier bind by matching each child's tag string against
        // VideoGoodsView.TAG.
        for (int i = 0; i < viewGround.getChildCount(); i++) {
            View view = viewGround.getChildAt(i);
            if (view == null) continue;
            Object obj = view.getTag();
            if (obj == null) continue;
            if (VideoGoodsView.TAG.equals(obj.toString())) {
                viewGround.removeView(view);
            }
        }
        if (videoModel.getIsRelateItem() == 1) {//有相关商品时添加商品窗
            // goodsView is created once per instance and bound to the current model on every
            // bind. Later binds reuse it,
            // and the fade animation attaches it again.
            if (goodsView == null) {
                goodsView = new VideoGoodsView(context, pageType);
                //添加点击状态的监听
                goodsView.setViewDialogStateChangedListener(this);
                ((ViewGroup) binding.getRoot()).addView(goodsView.getRootView(), goodsView.createLayoutParams());
            }
            goodsView.bindVideoModel(videoModel);
        }
        // Set here so the player callbacks and tracking calls, which read recId later, see this
        // model's id.
        recId = model.getRecId();
        MultiConsumerLiveStatusBo liveStatusBo = model.getLiveStatusBo();
        // The live avatar replaces the plain one only when both live strings are "1" and live
        // content is not hidden; the tap opens the live room for that consumer.
        if (liveStatusBo != null && "1".equals(liveStatusBo.getLiveWhiteStatus()) && "1".equals(liveStatusBo.getLiveStatus()) && !FoundCommonUtil.isLiveHidden()) {
            binding.avatarView.setVisibility(View.GONE);
            binding.liveAvatarView.setVisibility(View.VISIBLE);
            YJBreathImageView.Builder.of(binding.liveAvatarView)
                    .imageWidth(CommonTools.dpToPxWithContext(context, 40))
                    .imageHeight(CommonTools.dpToPxWithContext(context, 40))
                    .url(model.getHeadImg())
                    .showLive(false)
                    .hasAnim(true);
            binding.liveAvatarView.refreshState();
            binding.liveAvatarView.setOnClickListener(new YJBreathImageView.ClickListener() {
                @Override
                public void onClick() {

                    YJReportTrack.trackLiveRoomEnter("10267", "推荐首页", "btn_直播时头像", "点击直播时头像，进入直播间", liveStatusBo.getConsumerId() + "",
                            "" + BoHelp.getInstance().getConsumerId(), liveStatusBo.getLiveId() + "", "", "");
                    ACTLaunch.getInstance().openLiveDefault(context, liveStatusBo.getLiveId(), liveStatusBo.getConsumerId());
                }
            });
        } else {
            binding.avatarView.setVisibility(View.VISIBLE);
            binding.liveAvatarView.setVisibility(View.GONE);
        }
        int contentDescColor = R.color.text_light_red;
        // Ads with a non-empty ad description show it; every other case shows the model's recDesc,
        // always prefixed with the nickname label.
        if (model.getIsAd() == 1) {//是广告的话
            if (model.getAd() != null) {
                if (!StringUtils.isNullOrEmpty(model.getAd().getRecDesc())) {
                    binding.descText.setText(ShoppingCircleUtil.buildLabeledText(binding.descText, model.getNickName(), model.getAd().getRecDesc(), 2, contentDescColor));
                } else {
                    binding.descText.setText(ShoppingCircleUtil.buildLabeledText(binding.descText, model.getNickName(), model.getRecDesc(), 2, contentDescColor));
                }
            } else {
                binding.descText.setText(ShoppingCircleUtil.buildLabeledText(binding.descText, model.getNickName(), model.getRecDesc(), 2, contentDescColor));
            }
        } else {
            binding.descText.setText(ShoppingCircleUtil.buildLabeledText(binding.descText, model.getNickName(), model.getRecDesc(), 2, contentDescColor));
        }
        if (model.getIsAd() == 1) {//广告时
            binding.goodsLayout.setVisibility(View.GONE);//隐藏商品
            binding.topicLayout.setVisibility(View.GONE);//隐藏话题
            binding.adLinkLayout.setVisibility(View.VISIBLE);//显示广告链接
            // Uses the ad's external description as link text, falling back to a fixed string
            // resource when it is missing or empty.
            if (model.getAd() != null && !StringUtils.isNullOrEmpty(model.getAd().getExternalDesc())) {
                binding.adLinkText.setText(model.getAd().getExternalDesc());
            } else {
                binding.adLinkText.setText(Cxt.getStr(R.string.check_active_detail));
            }
            binding.contentLayout.setPadding(0, 0, 0, CommonTools.dpToPx(72));//视频中间的提示产品掩盖
            // Ads raise the share button to a 76dp bottom margin and pad the text block by 72dp;
            // the non-ad branch resets these to 20dp and 16dp for reused rows.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.shareView.getLayoutParams();
            params.bottomMargin = CommonTools.dpToPx(76);
            binding.shareView.setLayoutParams(params);
        } else {
            // Without an ad, goods show only for a related item, and the topic row needs a first
            // label with a non-empty name.
            binding.goodsLayout.setVisibility(model.getIsRelateItem() == 1 ? View.VISIBLE : View.GONE);
            binding.topicLayout.setVisibility(CollectionUtils.isEmpty(model.getLabelList()) || StringUtils.isNullOrEmpty(model.getLabelList().get(0).getLabelName()) ? View.GONE : View.VISIBLE);
            binding.adLinkLayout.setVisibility(View.GONE);
            binding.setModel(model);//更新商品布局
            binding.contentLayout.setPadding(0, 0, 0, CommonTools.dpToPx(16));//视频中间的提示产品掩盖
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.shareView.getLayoutParams();
            params.bottomMargin = CommonTools.dpToPx(20);
            binding.shareView.setLayoutParams(params);
        }

        // Registered on every bind, but a tap does something only when the model has an ad object.
        CommonTools.setClickListener(binding.adLinkLayout, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                try {
                    if (model.getAd() != null) {
                        AdBo adBo = model.getAd();
                        // externalId picks the target: 1 URL, 2 item, 3 topic, 4 live room, 5
                        // video detail; externalUrl holds the URL or numeric id.
                        if (adBo.getExternalId() == 1) {//外链
                            UrlUtils.openUrlbyNativeOrH5((Activity) context, adBo.getExternalUrl());
                        } else if (adBo.getExternalId() == 2) {//商品
                            ACTLaunch.getInstance().openV2Subscribe(adBo.getExternalUrl() + "");
                        } else if (adBo.getExternalId() == 3) {//话题
                            if (adBo.getLabelType() == 0) {
                                // A non-numeric externalUrl makes parseInt throw here; the outer
                                // catch prints it and the tap does nothing more.
                                ACT_LabelDetail.start(context, Integer.parseInt(adBo.getExternalUrl()), "", "");
                            } else if (adBo.getLabelType() == 1) {
                                ACT_LabelDetail.startWithFromPage(context, Integer.parseInt(adBo.getExternalUrl()), "", 1, "");
                            } else if (adBo.getLabelType() == 2) {
                                ACT_LabelDetailBlack.launchFromPage(context, Integer.parseInt(adBo.getExternalUrl()), "", 1);
                            }
                        } else if(adBo.getExternalId() == 4){//直播
                            //跳转直播间
                            try{
                                // The live jump also needs the row's live status for the consumer
                                // id; without it the tap is ignored.
                                if(liveStatusBo != null){
                                    ACTLaunch.getInstance().openLiveDefault((Activity) context, Integer.parseInt(adBo.getExternalUrl()), liveStatusBo.getConsumerId());
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        } else if(adBo.getExternalId() == 5){//详情
                            // Builds a detail request for the video id held in externalUrl and
                            // opens it through the video page router.
                            VideoDetailRequestBo requestBo = new VideoDetailRequestBo.VideoDetailBuilder(null)
                                    .setRecId(Integer.parseInt(adBo.getExternalUrl()))
                                    .setQueryChannel(35)
                                    .create();
                            VideoPageRouter.route(context, VideoPlayEntity.Builder.create()
                                    .setPlayType(20)
                                    .setDetailRequest(requestBo)
                                    .build());
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Share and buy entries are hidden in every page mode.
     */
    public final void updateVisibility() { //隐藏分享、购买入口
        if (pageType == 2) {
            binding.shareEntryLayout.setVisibility(View.GONE);
            binding.buyEntryLayout.setVisibility(View.GONE);

        } else {
            binding.shareEntryLayout.setVisibility(View.GONE);
            binding.buyEntryLayout.setVisibility(View.GONE);

        }
        // bindVideoInfo runs later in bindData and sets goodsLayout's visibility again, so the
        // final state is decided there.
        if (EmptyUtils.isEmpty(videoModel.getLabelList())) {
            ExtensionsKt.changeVisibility(binding.goodsLayout, View.VISIBLE);
        } else {
            ExtensionsKt.changeVisibility(binding.goodsLayout, View.GONE);
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onDismiss() {
        // Restores the description block faded out before the goods overlay was shown.
        binding.contentLayout.setAlpha(1.0f);
    }

    /**
     * Called by the host to restart the completion count, which the completion report multiplies
     * by the duration.
     */
    public void resetCompleteCount() {
        completeCount = 0;
    }

    /**
     * Broadcasts the model's current counters, tagged with VideoDetailAdapter's hash code as
     * origin, so other screens can sync share, download and comment counts.
     */
    public final void postMarketEvent(int type) {
        MarketEventBo marketEventBo = new MarketEventBo();
        marketEventBo.setFrom(VideoDetailAdapter.CLASS_HASH_CODE);
        marketEventBo.setRecId(videoModel.getRecId());
        marketEventBo.setConsumerId(videoModel.getConsumerId());
        marketEventBo.setIsFocused(videoModel.getIsFocused());
        // Follow refresh is requested only for type 7; this code itself sends 2, 3 and 5.
        marketEventBo.setRefreshAttention(type == 7);
        // Like state and count are filled in, and marked for refresh, only for type 5 events.
        if (type == 5) {
            marketEventBo.setIsPraise(videoModel.getIsPraise());
            marketEventBo.setPraise(videoModel.getPraise());
            marketEventBo.setRefreshPraise(true);
        }
        marketEventBo.setDownloadVideo(videoModel.getDownloadVideo());
        marketEventBo.setShare(videoModel.getShare());
        marketEventBo.setCommentCount(videoModel.getCommentCount());
        MarketEventManager.getInstance().dispatchEvent(marketEventBo);
    }

    /**
     * Without this listener, comment taps are ignored, as checked in the comment click handler.
     */
    public void setOnClickCommentListener(OnClickCommentListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setOnClickVideoDescListener(OnClickVideoDescListener videoDescListener) {
        this.videoDescListener = videoDescListener;
    }

}
