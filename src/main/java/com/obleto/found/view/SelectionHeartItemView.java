/*
 * Binds one card in a two-column feed of posts: a cover image sized from a width/height ratio, a
 * description with an optional leading icon, the author's avatar, name and badge, and a Lottie
 * praise button with its count. Callers set context fields such as showType, fromPage,
 * queryChannel, labelId and version, then call bindUserText, which turns a UserTextBo into a
 * SelectionHeartViewBo and passes it to bindItem. Covers are loaded through
 * loadCoverImageWithRatio, which uses a known ratio or looks up the image size asynchronously and
 * checks a view tag before using the result. A praise tap plays the animation and sends addClicks.
 * On success it flips the bound item's praise state, copies it into userTextBo, notifies the
 * listener and dispatches a MarketEventBo. The praiseEnabled flag is shared by the click handler,
 * the animation listener and the error path, and blocks repeat taps while a praise is in flight.
 */
package com.obleto.found.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.obleto.found.R;
import com.obleto.found.ui.activity.ACT_LongTextDetail;
import com.obleto.foundlib.bo.AddClicksBo;
import com.obleto.foundlib.bo.SelectionHeartViewBo;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.ImgDimensionBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;
import com.obleto.prirarix.personalized.listener.ImageInfoCallBack;
import com.obleto.prirarix.personalized.utils.ImageUtils;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.utils.MarketUtils;
import com.obleto.prirarix.personalized.utils.VideoPageRouter;
import com.obleto.prirarix.personalized.utils.VideoPlayEntity;
import com.obleto.prirarix.personalized.view.photoshow.ImageSizeBo;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * Each instance keeps one bound item's context in public fields, so the setters must be called
 * before bindUserText or bindItem for tracking and video requests to carry the right values.
 */
public class SelectionHeartItemView extends YJBaseItemView {

    /**
     * Pixel width of every cover. It stays zero until bindViewHolder runs, and every cover height
     * is scaled from it.
     */
    public int imageWidth;
    public ShoppingAroundModel shoppingAroundModel;
    /**
     * Cleared when a praise tap is accepted. It is set again by the animation-end listener, by the
     * request's error path, or by updatePraiseAnimation when that method stops a running
     * animation.
     */
    public boolean praiseEnabled = true;
    public int labelId;
    /**
     * Sent with video detail requests; a value of 0 is replaced by 2 when the request is built.
     */
    public int queryChannel;
    /**
     * The last item bound through bindUserText. A successful praise copies the new count and state
     * into it, so the source item matches what the card shows.
     */
    public UserTextBo userTextBo;
    public OnPraiseListener praiseListener;

    /**
     * Chooses which tracking record a tap sends. Values 0, 1 and 3 are handled for both card
     * kinds, while 4, 6 and 7 are handled only for video cards.
     */
    public int showType = 0;
    /**
     * Compared with 273 and 117 to send extra button-click events. These checks run independently
     * of showType.
     */
    public int fromPage;
    public int version;
    public boolean fromRecruitPackage;

    public SelectionHeartItemView(@NonNull Context context) {
        super(context);
    }

    public SelectionHeartItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectionHeartItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsFromRecruitPackage(boolean fromRecruitPackage) {
        this.fromRecruitPackage = fromRecruitPackage;
    }

    @Override
    public void bindViewHolder(GenericViewHolder viewHolder) {
        // Two columns share the screen width after 31dp is taken off. For example, a 1080px screen
        // at density 3 loses 93px, giving (1080 - 93) / 2 = 493 with integer division.
        imageWidth = (PhoneUtils.getScreenWidth(context) - PhoneUtils.dpToPx(context, 31.0f)) / 2;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_market_selection_heart_layout;
    }

    public final void loadCoverImage(String coverPicture, ImageView coverView, double ratio, double maxRatio, double minRatio, int roundMode) {
        // An empty URL returns before any resizing, so the view keeps its previous size and
        // content.
        if (StringUtils.isNullOrEmpty(coverPicture)) return;
        int placeHolder = R.drawable.image_load_default1;

        // Height comes from the shared width, the item's ratio and the caller's ratio bounds. The
        // view's layout params are then set to that size before the image loads.
        int height = ImageUtils.scaleDimension(imageWidth, ratio, maxRatio, minRatio);

        coverView.getLayoutParams().width = imageWidth;
        coverView.getLayoutParams().height = height;
        coverView.requestLayout();
        // A roundMode of 0 picks the top-rounded loader; any other value picks the fully rounded
        // one. Both get radius argument 6 and the same placeholder.
        if (roundMode == 0) {
            ImageLoaderUtils.loadWenanViewRoundTop(coverPicture, imageWidth, height, 6, coverView, placeHolder);
        } else {
            ImageLoaderUtils.loadWenanViewRound(coverPicture, imageWidth, height, 6, coverView, placeHolder,null);
        }

    }

    /**
     * 加载图片
     */
    public final void loadGifCover(ImageView imgView, String coverPicture, double ratio, double maxRatio, double minRatio) {
        // Sized the same way as static covers, so GIF and still cards line up in the grid.
        int height = ImageUtils.scaleDimension(imageWidth, ratio, maxRatio, minRatio);

        // Clearing the tag makes any pending size lookup from loadCoverImageWithRatio for this
        // view fail its tag check, so a late callback cannot overwrite the GIF.
        imgView.setTag(R.id.iv_cover_img, null);
        imgView.getLayoutParams().width = imageWidth;
        imgView.getLayoutParams().height = height;
        imgView.requestLayout();
        ImageLoaderUtils.setImageGif(
                coverPicture,
                imgView,
                R.drawable.image_load_default1);
    }

    public final void updatePraiseAnimation(SelectionHeartViewBo viewBo, LottieAnimationView label) {
        if (label != null) {
            // A running animation would normally reopen praiseEnabled in its end listener. Because
            // this stops it first, the gate is reopened here directly.
            if (label.isAnimating()) {
                label.pauseAnimation();
                label.cancelAnimation();
                praiseEnabled = true;
            }
            // A praised item rests at the last frame with speed -1, so the next play runs backward
            // to unpraise. An unpraised item rests at frame 0 with speed 1.
            if (viewBo.getIsPraise() == 1) {
                label.setProgress(1f);
                if (label.getSpeed() == 1f) {
                    label.reverseAnimationSpeed();
                }
            } else {
                label.setProgress(0f);
                if (label.getSpeed() == -1f) {
                    label.reverseAnimationSpeed();
                }
            }
        }
    }

    public final void updatePraiseView(SelectionHeartViewBo viewBo, TextView tvPraise, LottieAnimationView label) {
        updatePraiseAnimation(viewBo, label);
        // A zero count shows no text rather than "0".
        if (viewBo.getPraise() == 0) {
            tvPraise.setText("");
        } else {
            tvPraise.setText(StringUtils.formatCountNonNegative(viewBo.getPraise()));
        }
    }

    public void bindItem(final int position, final SelectionHeartViewBo bo, final int from) {
        if (bo == null) return;

        LinearLayout root_view = (LinearLayout) this.viewHolder.findRawView(R.id.root_view);

        ImageView iv_cover_img = this.viewHolder.findImageView(R.id.iv_cover_img);
        // Types 2 and 4 are video cards. The animated GIF is used only on Wi-Fi, and every other
        // case falls back to the static cover with the same ratio bounds.
        if (bo.getTextType() == 2 || bo.getTextType() == 4) {
            if (!StringUtils.isNullOrEmpty(bo.getGifUrl())) {
                if (CommonUtil.isWifiConnected(this.context)) {
                    loadGifCover(iv_cover_img, bo.getGifUrl(), bo.getSingleRatio(), 2.2, 0.7142857142857143);
                } else {
                    loadCoverImageWithRatio(bo.getCoverPicture(), iv_cover_img, bo.getSingleRatio(), 2.2, 0.7142857142857143, 0);
                }
            } else {
                loadCoverImageWithRatio(bo.getCoverPicture(), iv_cover_img, bo.getSingleRatio(), 2.2, 0.7142857142857143, 0);
            }


        } else {
            loadCoverImageWithRatio(bo.getCoverPicture(), iv_cover_img, bo.getSingleRatio(), 2.2, 0.7142857142857143, 0);
        }

        TextView desc = this.viewHolder.findTextView(R.id.tv_desc);
        if (!StringUtils.isNullOrEmpty(bo.getRecDesc())) {
            // The "\\s*" pattern strips every whitespace character, so "a b\nc" becomes "abc".
            String descStr = bo.getRecDesc().replaceAll("\\s*", "");
            // A from value of 5 always gets the hot icon, even for a focused author. The focus
            // icon is used only for other sources.
            if (5 == from) {
                desc.setText(StringUtils.prependImageSpan(this.context, descStr, R.drawable.yj_market_advertise_hot));
            } else {
                if (1 == bo.getIsFocused()) {
                    desc.setText(StringUtils.prependImageSpan(this.context, descStr, R.drawable.yj_market_found_your_attention_icon));
                } else {
                    desc.setText(descStr);
                }
            }
        } else {
            desc.setText("");
        }
        ImageView headIcon = this.viewHolder.findImageView(R.id.iv_head_icon);
        ImageLoaderUtils.setImageCircle(bo.getHeadImg(), headIcon, R.drawable.icon_new2018cirle);

        TextView tvNickName = this.viewHolder.findTextView(R.id.tv_nick_name);
        tvNickName.setText(bo.getNickName());

        ImageView iv_v_icon = this.viewHolder.findImageView(R.id.iv_v_icon);
        // The badge is hidden when there is no URL, so a recycled card does not keep the previous
        // item's badge.
        if (!StringUtils.isNullOrEmpty(bo.getvImgUrl())) {
            ImageLoaderUtils.setImage(bo.getvImgUrl(), iv_v_icon);
            iv_v_icon.setVisibility(View.VISIBLE);
        } else {
            iv_v_icon.setVisibility(View.GONE);
        }

        TextView tvPraise = this.viewHolder.findTextView(R.id.tv_praise);
        LottieAnimationView label = (LottieAnimationView) this.viewHolder.findImageView(R.id.iv_praise);
        // The animation file is set again on every bind before updatePraiseView puts its progress
        // and speed in place.
        label.setAnimation("praise.json");
        LinearLayout llPraise = (LinearLayout) this.viewHolder.findRawView(R.id.ll_praise);
        updatePraiseView(bo, tvPraise, label);
        bindPraiseClick(bo, llPraise, label, position);
        // Listeners are cleared before one is added. Without this, a recycled view would pile up
        // listeners, and two of them would reverse the speed twice per play, cancelling the
        // direction flip.
        label.removeAllAnimatorListeners();
        label.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Flipping the speed after each full play aims the next tap the other way: forward
                // (0 to 1) to praise, backward (1 to 0) to unpraise. This listener also reopens
                // the praise button, and apart from a rebind that cuts the animation short it is
                // the only place a successful request gets praiseEnabled back.
                label.reverseAnimationSpeed();
                llPraise.setEnabled(true);
                praiseEnabled = true;
            }
        });
        ImageView video_play_icon = this.viewHolder.findImageView(R.id.video_play_icon);

        // Video cards show the play icon, and the whole card opens the video player instead of the
        // long-text detail page.
        if (bo.getTextType() == 2 || bo.getTextType() == 4) {
            video_play_icon.setVisibility(View.VISIBLE);
            CommonTools.setClickListener(this.viewHolder.getRootView(), new Consumer<Object>(){
                @Override
                public void accept(Object o) throws Exception {
                    if (bo.getTextType() == 2) {
                        // Type 2 builds a detail request and routes with play type 20. Type 4
                        // plays its video URL directly with play type 19.
                        VideoDetailRequestBo detailRequestBo = new VideoDetailRequestBo.VideoDetailBuilder(null)
                                .setRecId(bo.getRecId())
                                .setQueryChannel(queryChannel == 0 ? 2 : queryChannel)
                                .setLabelId(labelId)
                                .setVersion(version)
                                .setVideoCoverImg(bo.getCoverPicture())
                                .setImgWidth(bo.getImageWidth())
                                .setImgHeight(bo.getImgHeight())
                                .create();
                        VideoPageRouter.route(context, VideoPlayEntity.Builder.create().setPlayType(20).setDetailRequest(detailRequestBo).build());
                    } else if (bo.getTextType() == 4) {
                        VideoPageRouter.route(context, VideoPlayEntity.Builder.create()
                                .setPlayType(19)
                                .setPlayUrl(bo.getVideoUrl())
                                .build());

                    }

                    // Tracking positions are 1-based for every showType except 0, which sends the
                    // raw position.
                    String eventId = YJPID.PREFIX_DOC.getKey() + bo.getRecId();
                    if (showType == 0) {
                        // 推荐页
                        YJReportTrack.trackAreaOperationRecord("", "", "", eventId, "推荐", "" + position);
                    } else if (showType == 1) {
                        // 精选心得
                        YJReportTrack.trackAreaOperationRecord("", "", "btn_进入心得", eventId, "精选心得", "" + (position + 1));
                    } else if (showType == 3) {
                        //素材tab页，心得专区
                        YJReportTrack.trackAreaOperationRecord("", "", "btn_进入素材", eventId, "心得", String.valueOf(position + 1));
                    } else if (showType == 6) {
                        YJReportTrack.trackAreaOperationRecord("", "", "", eventId, "带货视频", "" + (position + 1));
                    } else if (showType == 7) {
                        YJReportTrack.trackAreaOperationRecord("", "", "btn_进入视频", eventId, "视频", String.valueOf(position + 1));
                    }
                    // Both fromPage checks are separate from the showType chain, so one tap can
                    // send an area record and a button click.
                    if (273 == fromPage) {
                        YJReportTrack.trackButtonClick("btn_视频点击", "视频点击", "" + bo.getRecId(), "" + BoHelp.getInstance().getConsumerId());
                    }
                    if (fromPage == 117) {
                        YJReportTrack.trackButtonClick("btn_播放", "播放", "", "" +
                                BoHelp.getInstance().getConsumerId());
                    }
                    // showType 4 sends only this content-index event from the video branch.
                    if (showType == 4) {
                        YJReportTrack.trackContentIndex("10290", "20409", "视频点击", 
                                "" + bo.getRecId(), "" + position);
                    }
                }
            });

        } else {
            video_play_icon.setVisibility(View.GONE);
            CommonTools.setClickListener(this.viewHolder.getRootView(), new Consumer<Object>(){
                @Override
                public void accept(Object o) throws Exception {
                    // The host context must be an Activity here; the cast throws otherwise.
                    ACT_LongTextDetail.onlyDetail((Activity) context, bo.getRecId());
                    String eventId = YJPID.PREFIX_DOC.getKey() + bo.getRecId();
                    if (showType == 0) {
                        // 推荐页
                        YJReportTrack.trackAreaOperationRecord("", "", "", eventId, "推荐", "" + position);
                    } else if (showType == 1) {
                        // 精选心得
                        YJReportTrack.trackAreaOperationRecord("", "", "btn_进入心得", eventId, "精选心得", "" + (position + 1));
                    } else if (showType == 3) {
                        //素材tab页，心得专区
                        YJReportTrack.trackAreaOperationRecord("", "", "btn_进入素材", eventId, "心得", String.valueOf(position + 1));
                    }


                }
            });

        }
    }

    public final void bindPraiseClick(final SelectionHeartViewBo viewBo, final LinearLayout llPraise, final LottieAnimationView label, final int position) {
        CommonTools.setClickListener(llPraise, new Consumer<Object>() {
            @Override
            public void accept(Object obj) throws Throwable {
                // 点赞动画结束前忽略重复点击
                if (!praiseEnabled) {
                    return;
                }
                // The gate and the button are closed before the animation starts, so a second tap
                // during the animation returns at the check above.
                praiseEnabled = false;
                llPraise.setEnabled(false);
                if (null != label) {
                    label.playAnimation();
                }
                // The event carries the predicted state. The bound viewBo is changed only after
                // the server accepts the request.
                final MarketEventBo eventBo = new MarketEventBo();
                eventBo.setConsumerId(viewBo.getConsumerId());
                eventBo.setRecId(viewBo.getRecId());
                String eventId = YJPID.PREFIX_DOC.getKey() + viewBo.getRecId();
                String yjPidPos = "btn_点赞";
                String click = "点赞";
                // Labels come from the state before the toggle, so tapping an already praised item
                // reports a cancel.
                if (viewBo.getIsPraise() != 0) {
                    yjPidPos = "btn_取消点赞";
                    click = "取消点赞";
                }
                if (273 == fromPage) {
                    YJReportTrack.trackButtonClick(yjPidPos, click, "" + viewBo.getRecId(), "" + BoHelp.getInstance().getConsumerId());
                }
                if (showType == 0) {
                    // 推荐页
                    YJReportTrack.trackAreaOperationRecord("", "", yjPidPos, eventId, "推荐", "" + position);
                } else if (showType == 1) {
                    // 精选心得
                    YJReportTrack.trackAreaOperationRecord("", "", yjPidPos, YJPID.PREFIX_DOC.getKey() + eventBo.getRecId(), "精选心得", "" + (position + 1));
                } else if (showType == 3) {
                    //素材tab页，心得专区
                    YJReportTrack.trackAreaOperationRecord("", "", viewBo.getIsPraise() == 0 ? "点赞" : "取消点赞", YJPID.PREFIX_DOC.getKey() + viewBo.getRecId(), "心得", String.valueOf(position + 1));
                }
                // Example: praise 10 with isPraise 0 gives an event with isPraise 1 and praise 11.
                // Praise 10 with isPraise 1 gives isPraise 0 and praise 9.
                if (viewBo.getIsPraise() == 0) {
                    eventBo.setIsPraise(1);
                    eventBo.setPraise(viewBo.getPraise() + 1);
                } else {
                    eventBo.setIsPraise(0);
                    eventBo.setPraise(viewBo.getPraise() - 1);
                }
                eventBo.setRefreshPraise(true);
                // Tags the event with the host context's hash code.
                eventBo.setFrom(context.hashCode());
                // Action type 5 is the only value sent from this class. Both result handlers act
                // on the card only for that type.
                requestPraise(llPraise, label, 5, viewBo, eventBo);
            }
        });
    }

    public final void requestPraise(final LinearLayout llPraise, final LottieAnimationView label, final int actionType, final SelectionHeartViewBo viewBo, final MarketEventBo eventBo) {
        // Created lazily on the first praise and reused for later requests from this view.
        if (shoppingAroundModel == null) {
            shoppingAroundModel = new ShoppingAroundModel();
        }
        shoppingAroundModel.addClicks(viewBo.getRecId(), actionType)
                .compose(RxLife.bindOnDestroyByContext(context))
                .subscribe(new BaseYJSubscriber<AddClicksBo>() {
                    @Override
                    public void doNextError(int code, String msg) {
                        // On failure the message is shown, the animation is stopped, and the
                        // button is returned to the unchanged viewBo state. Both gates are
                        // reopened so the user can tap again.
                        CommonTools.showGlobalToastMessage(msg);
                        if (actionType == 5) {
                            label.pauseAnimation();
                            updatePraiseAnimation(viewBo, label);
                            llPraise.setEnabled(true);
                            praiseEnabled = true;
                        }
                        MarketUtils.handleAddClicksError(msg, -1, viewBo.getRecId(), actionType, 0);
                    }

                    @Override
                    public void doNext(AddClicksBo addClicksBo) {
                        if (actionType == 5) {
                            // The count is adjusted from the old state before the state is flipped
                            // with XOR, so the order matters. For example, isPraise 1 and praise 5
                            // become praise 4 and isPraise 0.
                            viewBo.setPraise(viewBo.getIsPraise() == 0 ? viewBo.getPraise() + 1 : viewBo.getPraise() - 1);
                            viewBo.setIsPraise(viewBo.getIsPraise() ^ 1);
                            if (userTextBo != null) {
                                userTextBo.setPraise(viewBo.getPraise());
                                userTextBo.setIsPraise(viewBo.getIsPraise());
                            }
                            if (null != praiseListener) {
                                praiseListener.onPraised(viewBo);
                            }
                            // Dispatches the event built at tap time, whose count and state match
                            // the values just written to viewBo.
                            MarketEventManager.getInstance().dispatchEvent(eventBo);
                            llPraise.setEnabled(true);
                        }
                    }
                });
    }

    public void setOnPraiseListener(OnPraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    /**
     * Called once per successful praise request, after viewBo and userTextBo hold the new count
     * and state.
     */
    public interface OnPraiseListener {
        void onPraised(SelectionHeartViewBo viewBo);
    }

    public void setmFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public void setQueryChannel(int queryChannel) {
        this.queryChannel = queryChannel;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void bindUserText(int position, UserTextBo bo, int from) {
        if (bo == null) {
            return;
        }
        // Kept so a later successful praise can write its result back into this object.
        userTextBo = bo;
        SelectionHeartViewBo viewBo = new SelectionHeartViewBo();
        viewBo.setPosition(position);
        viewBo.setHeadImg(bo.getHeadImg());
        viewBo.setIsPraise(bo.getIsPraise());
        viewBo.setNickName(bo.getNickName());
        viewBo.setPraise(bo.getPraise());
        viewBo.setRecDesc(bo.getRecDesc());
        viewBo.setRecId(bo.getRecId());
        viewBo.setTextType(bo.getTextType());
        viewBo.setConsumerId(bo.getConsumerId());
        viewBo.setVideoUrl(bo.getVideoUrl());
        viewBo.setvImgUrl(bo.getvImgUrl());
        // Video types take the video cover image and the GIF URL. Other types take the plain cover
        // picture and no GIF.
        if (bo.getTextType() == 2 || bo.getTextType() == 4) {
            viewBo.setGifUrl(bo.getGifUrl());
            viewBo.setCoverPicture(bo.getVideoCoverImg());
        } else {
            viewBo.setCoverPicture(bo.getCoverPicture());
        }
        viewBo.setImageWidth(bo.getImageWidth());
        viewBo.setImgHeight(bo.getImgHeight());
        List<ImgDimensionBo> imgDimensionList = bo.getImgDimensionList();
        int coverPictureIndex = bo.getCoverPictureIndex();
        // When the list holds an entry at coverPictureIndex, its size replaces the item-level
        // width and height. For example, index 2 needs at least 3 entries.
        if (!CollectionUtils.isEmpty(imgDimensionList) && imgDimensionList.size() > coverPictureIndex) {
            viewBo.setImageWidth(imgDimensionList.get(coverPictureIndex).getWidth());
            viewBo.setImgHeight(imgDimensionList.get(coverPictureIndex).getHeight());
            if (imgDimensionList.get(coverPictureIndex).getHeight() != 0) {
                // For example, 600 by 800 gives a ratio of 0.75. A zero height leaves the ratio
                // unset rather than dividing by zero.
                viewBo.setSingleRatio(imgDimensionList.get(coverPictureIndex).getWidth() * 1.0 / imgDimensionList.get(coverPictureIndex).getHeight());
            }
        }
        // Binding continues with the converted item, so both entry points share one rendering
        // path.
        bindItem(position, viewBo, from);

    }

    public void setShowType(int showType) {
        this.showType = showType;
    }


    public final void loadCoverImageWithRatio(String coverPicture, ImageView iv_cover_img, double singleRatio, double ratioMax, double ratioMin, int from) {
        if (iv_cover_img != null) {
            // The tag is set before any early return, even for an empty URL, so size lookups still
            // pending for this view's previous picture are discarded.
            iv_cover_img.setTag(R.id.iv_cover_img, coverPicture);
        }
        if (!StringUtils.isNullOrEmpty(coverPicture)) {
            // A known positive ratio loads at once. Otherwise the size is looked up from the image
            // itself.
            if (singleRatio > 0) {
                loadCoverImage(coverPicture,iv_cover_img,singleRatio,ratioMax,ratioMin,from);
                return;
            }

            // The lookup finishes later, possibly after the view has been rebound to another item.
            ImageUtils.getImageInfo(coverPicture, new ImageInfoCallBack() {
                @Override
                public void onImageInfo(ImageSizeBo image) {
                    // The tag must still hold this URL; a rebind or a GIF load changes it, and
                    // then the result is dropped.
                    if (!coverPicture.equals(iv_cover_img.getTag(R.id.iv_cover_img))) {
                        return;
                    }
                    // A missing size falls back to a ratio of 1.0. For example, a 300 by 600 image
                    // gives 0.5 before the bounds are applied.
                    double ratio = (image != null) ? image.getWidth() / (image.getHeight() * 1.0) : 1.0;
                    loadCoverImage(coverPicture,iv_cover_img,ratio,ratioMax,ratioMin,from);
                }
            });
        } else {
            if (iv_cover_img != null) {
                // An empty URL shows the rectangle placeholder, so a recycled view does not keep
                // the previous cover.
                iv_cover_img.setImageResource(R.drawable.placeholde_rectangle);
            }
        }
    }

}
