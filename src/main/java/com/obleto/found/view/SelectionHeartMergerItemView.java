/*
 * A list item view that shows one entry as a card: a cover image or GIF, a description, the
 * author's avatar and name, badges, and a praise count with a Lottie praise animation. Callers
 * either pass a ready SelectionHeartViewBo to renderItem, or pass a UserTextBo to bindUserText,
 * which copies it into a new SelectionHeartViewBo and renders that. Cover sizing uses imageWidth,
 * which bindViewHolder sets from the screen width, and a width-to-height ratio taken from the data
 * or fetched from the image itself. A praise tap locks the control and plays the animation, then
 * sends a click request through ShoppingAroundModel. On success it flips the praise state, syncs
 * the stored UserTextBo, notifies the listener and dispatches a market event. A tap on the card
 * opens a video page or a long-text detail page, depending on the text type.
 */
package com.obleto.found.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.UIUtil;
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
import com.obleto.foundlib.utils.LottieDelegate;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.ImgDimensionBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;
import com.obleto.prirarix.personalized.listener.ImageInfoCallBack;
import com.obleto.prirarix.personalized.utils.ImageUtils;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.utils.VideoPageRouter;
import com.obleto.prirarix.personalized.utils.VideoPlayEntity;
import com.obleto.prirarix.personalized.view.photoshow.ImageSizeBo;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public class SelectionHeartMergerItemView extends YJBaseItemView {

    /**
     * Card width in pixels, set in bindViewHolder and used for every cover size; it stays 0 until
     * that method runs. For example, a 1080 px screen at density 3 gives (1080 - 93) / 2 = 493,
     * because integer division drops the odd pixel.
     */
    public int imageWidth;
    /**
     * Notified only after a praise request succeeds, and receives the bo with its new count and
     * flag already applied.
     */
    public OnPraiseListener onPraiseListener;
    /**
     * Created by praiseRequest on the first praise tap and reused for later requests.
     */
    public ShoppingAroundModel shoppingModel;
    /**
     * Set by bindUserText so that a successful praise can write the new count and state back into
     * the caller's object; it stays null when renderItem is called directly.
     */
    public UserTextBo userTextBo;
    public int fromPage;
    public int musicId;
    /**
     * Click guard for praise. A tap clears it; it is set again when the animation ends or when the
     * request fails, so taps made while an animation runs are dropped.
     */
    public boolean praiseEnabled = true;
    public int labelId;
    /**
     * When this is 0, the video detail request uses channel 2 instead.
     */
    public int queryChannel;
    public int version;
    /**
     * Only the two-argument constructor reads this, from the isWhiteStyle attribute. When it is
     * true, renderItem recolors the bottom bar and the text views.
     */
    public boolean whiteStyle;


    public SelectionHeartMergerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the SelectionHeartVideoItemView styleable set. The other constructors skip this
        // step, so whiteStyle stays false for views built through them.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SelectionHeartVideoItemView);
        whiteStyle = ta.getBoolean(R.styleable.SelectionHeartVideoItemView_isWhiteStyle, false);
        ta.recycle();
    }

    public SelectionHeartMergerItemView(@NonNull Context context) {
        super(context);
    }

    public SelectionHeartMergerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_market_heart_merger_layout;
    }

    @Override
    public void bindViewHolder(GenericViewHolder viewHolder) {
        // Two equal columns: the screen width minus 31 dp of spacing, halved.
        imageWidth = (PhoneUtils.getScreenWidth(context) - PhoneUtils.dpToPx(context, 31.0F)) / 2;
    }

    /**
     * Binds every widget from bo in a fixed order: cover, description, author row, badges, praise
     * state, then the click handlers. A null bo returns at once and leaves the view as it was. The
     * position is passed on to setupPraiseClick.
     */
    public void renderItem(final int position, final SelectionHeartViewBo bo, int payloadIndex) {
        if (bo == null) {
            return;
        }
        View bottomView = viewHolder.findRawView(R.id.ll_bottom);
        if(whiteStyle){
            bottomView.setBackgroundColor(Cxt.getColor(R.color.white));
        }
        final LinearLayout rootView = (LinearLayout) viewHolder.findRawView(R.id.root_view);

        ImageView coverImgView = viewHolder.findImageView(R.id.iv_cover_img);

        // A GIF cover plays only for text types 2 and 4 that have a non-empty GIF URL, and only
        // while on Wi-Fi. Every other case falls back to the static cover picture. All paths pass
        // the same 2.2 and 5/7 arguments to the image scaler.
        if ((bo.getTextType() == 2) || (bo.getTextType() == 4)) {
            if (!StringUtils.isNullOrEmpty(bo.getGifUrl())) {
                if (CommonUtil.isWifiConnected(context)) {
                    loadGifCover(coverImgView, bo.getGifUrl(), bo.getSingleRatio(), 2.2, (double) 5 / 7);
                } else {
                    loadCoverImage(bo.getCoverPicture(), coverImgView, bo.getSingleRatio(), 2.2, (double) 5 / 7);
                }
            } else {
                loadCoverImage(bo.getCoverPicture(), coverImgView, bo.getSingleRatio(), 2.2, (double) 5 / 7);
            }
        } else {
            loadCoverImage(bo.getCoverPicture(), coverImgView, bo.getSingleRatio(), 2.2, (double) 5 / 7);
        }
        TextView tvRecommendDesc = viewHolder.findTextView(R.id.tv_desc);
        if (whiteStyle){
            tvRecommendDesc.setTextColor(Cxt.getColor(R.color.text_333333));
        }
        if (!StringUtils.isNullOrEmpty(bo.getRecDesc())) {
            // Trims the description and turns line breaks into spaces so it shows as one run of
            // text. A null or empty description leaves the text view as it was.
            String recDesc = bo.getRecDesc().trim().replaceAll("\n", " ");
            //文字
            if (1 == bo.getIsFocused()) {
                // An item with isFocused equal to 1 gets an icon image span placed before the
                // text; both branches set a bold typeface.
                SpannableString spannableString = StringUtils.prependImageSpan(context, recDesc, R.drawable.yj_market_found_your_attention_icon);
                tvRecommendDesc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvRecommendDesc.setText(spannableString);

            } else {
                tvRecommendDesc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvRecommendDesc.setText(recDesc);
            }

        }

        ImageView ivHead = viewHolder.findImageView(R.id.iv_head_icon);
        ImageLoaderUtils.setImageCircle(bo.getHeadImg(), ivHead, R.drawable.icon_new2018cirle);

        TextView tvNickName = viewHolder.findTextView(R.id.tv_nick_name);
        if(whiteStyle){
            tvNickName.setTextColor(Cxt.getColor(R.color.text_808080));
        }
        tvNickName.setText(bo.getNickName());
        TextView tv_video_watch_times = viewHolder.findTextView(R.id.tv_video_watch_times);
        // The browse count shows only when BoHelp reports the consumer id as the current user's
        // own.
        if (BoHelp.getInstance().isFoundSelf(bo.getConsumerId())) {
            tv_video_watch_times.setVisibility(VISIBLE);
            tv_video_watch_times.setText(StringUtils.formatCountNonNegative(bo.getBrowseCount()));
        } else {
            tv_video_watch_times.setVisibility(GONE);
        }
        final ImageView vIcon = viewHolder.findImageView(R.id.iv_v_icon);
        if ((!StringUtils.isNullOrEmpty(bo.getvImgUrl()))) {
            ImageLoaderUtils.setImage(bo.getvImgUrl(), vIcon);
            vIcon.setVisibility(VISIBLE);
        } else {
            vIcon.setVisibility(GONE);
        }

        //乐评标签
        ImageView ivMusicMark = viewHolder.findImageView(R.id.music_mark);
        // Marks 1 and 2 each set their own drawable and pass false to setGoneOrVisible. Any other
        // value clears the background and passes true.
        if (bo.getMusicMark() == 1) {//最热
            ivMusicMark.setBackgroundResource(R.drawable.first_mark);
            UIUtil.setGoneOrVisible(false, ivMusicMark);
        } else if (bo.getMusicMark() == 2) {//最赞
            ivMusicMark.setBackgroundResource(R.drawable.bast_mark);
            UIUtil.setGoneOrVisible(false, ivMusicMark);
        } else {
            ivMusicMark.setBackground(null);
            UIUtil.setGoneOrVisible(true, ivMusicMark);
        }
        ImageView iv_cansee = viewHolder.findImageView(R.id.iv_cansee);
        //是否允许展示
        if (1 == bo.getVisible()) {
            iv_cansee.setVisibility(VISIBLE);
        } else {
            iv_cansee.setVisibility(GONE);
        }

        TextView praiseTV = viewHolder.findTextView(R.id.tv_praise);
        if(whiteStyle) {
            praiseTV.setTextColor(Cxt.getColor(R.color.text_8F8996));
        }
        final LottieAnimationView praiseIV = (LottieAnimationView) viewHolder.findImageView(R.id.iv_praise);
        // The failure listener is attached before setAnimation loads the JSON asset.
        LottieDelegate.attachFailureListener(praiseIV);
        praiseIV.setAnimation("praise_video_dark.json");
        final LinearLayout praiseLayout = (LinearLayout) viewHolder.findRawView(R.id.ll_praise);
        ImageView showChallengeIV = (ImageView) viewHolder.findRawView(R.id.tv_show_challenge);
        // Sets visibility, count text and animation frame from bo, so a rebound view does not keep
        // the previous item's praise state.
        bindPraiseState(bo, praiseTV, praiseIV, showChallengeIV);
        setupPraiseClick(bo, praiseLayout, praiseIV, position);
        // The same view is rebound for each item, so old listeners are removed first. Otherwise
        // every stacked listener would reverse the speed at the end, and an even number of them
        // would cancel out and leave the direction wrong.
        praiseIV.removeAllAnimatorListeners();
        praiseIV.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reversing at the end makes the next play run the other way: 0 to 1 when
                // praising, 1 to 0 when unpraising. After a successful request, praiseEnabled is
                // reopened only here.
                praiseIV.reverseAnimationSpeed();
                praiseLayout.setEnabled(true);
                praiseEnabled = true;
            }
        });



        ImageView video_play_icon = viewHolder.findImageView(R.id.video_play_icon);
        if ((bo.getTextType() == 2) || (bo.getTextType() == 4)) {
            video_play_icon.setVisibility(VISIBLE);
            CommonTools.setClickListener(viewHolder.getRootView(), new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    if (bo.getTextType() == 2) {
                        // The channel defaults to 2, and a non-zero queryChannel overrides it: 0
                        // gives 2, while 7 gives 7.
                        int channel = 2;
                        if (queryChannel != 0) {
                            channel = queryChannel;
                        }

                        //视频播放全屏页
                        VideoDetailRequestBo detailRequestBo = new VideoDetailRequestBo
                                .VideoDetailBuilder(null)
                                .setRecId(bo.getRecId())
                                .setQueryChannel(channel)
                                .setLabelId(labelId)
                                .setVersion(version)
                                .setVideoCoverImg(bo.getCoverPicture())
                                .setImgWidth(bo.getImageWidth())
                                .setImgHeight(bo.getImgHeight())
                                .create();
                        // Text type 2 opens the player with play type 20 and a full detail
                        // request. Type 4 below uses play type 19 and only the video URL.
                        VideoPageRouter.route(context, VideoPlayEntity.Builder.create()
                                .setPlayType(20)
                                .setDetailRequest(detailRequestBo)
                                .build());
                    } else if (bo.getTextType() == 4) {
                        //视频播放全屏页
                        VideoPageRouter.route(context, VideoPlayEntity.Builder.create()
                                .setPlayType(19)
                                .setPlayUrl(bo.getVideoUrl())
                                .build());
                    }

                }
            });
        } else {
            video_play_icon.setVisibility(GONE);
            CommonTools.setClickListener(viewHolder.getRootView(), new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    // Every other text type opens the long-text detail page by rec id.
                    ACT_LongTextDetail.onlyDetail(context, bo.getRecId());
                }
            });
        }
    }

    /**
     * Turns a UserTextBo into a fresh SelectionHeartViewBo and renders it. The input is stored so
     * that praise results can be synced back into it. A null input returns early and keeps the
     * previously stored userTextBo.
     */
    public void bindUserText(final int position, final UserTextBo userTextBo, int payloadIndex) {
        if (userTextBo == null) {
            return;
        }
        this.userTextBo = userTextBo;
        SelectionHeartViewBo bo = new SelectionHeartViewBo();
        bo.setPosition(position);
        bo.setHeadImg(userTextBo.getHeadImg());
        bo.setIsSupport(userTextBo.getIsSupport());
        bo.setIsPraise(userTextBo.getIsPraise());
        bo.setNickName(userTextBo.getNickName());
        bo.setPraise(userTextBo.getPraise());
        bo.setRecDesc(userTextBo.getRecDesc());
        bo.setRecId(userTextBo.getRecId());
        bo.setTextType(userTextBo.getTextType());
        bo.setConsumerId(userTextBo.getConsumerId());
        bo.setVideoUrl(userTextBo.getVideoUrl());
        bo.setvImgUrl(userTextBo.getvImgUrl());
        bo.setVisible(userTextBo.getVisible());
        bo.setIsNew(userTextBo.getIsNew());
        bo.setMusicMark(userTextBo.getMusicMark());
        bo.setShowCheerCount(userTextBo.getShowCheerCount());
        bo.setIsShowCheer(userTextBo.getIsShowCheer());
        bo.setShowTypeId(userTextBo.getShowTypeId());
        bo.setBrowseCount(userTextBo.getBrowseCount());
        // Text types 2 and 4 take the GIF URL and use the video cover. Other types use
        // coverPicture and fall back to the video cover when it is empty.
        if ((userTextBo.getTextType() == 2) || (userTextBo.getTextType() == 4)) {
            bo.setGifUrl(userTextBo.getGifUrl());
            bo.setCoverPicture(userTextBo.getVideoCoverImg());
        } else {
            bo.setCoverPicture(TextUtils.isEmpty(userTextBo.getCoverPicture()) ? userTextBo.getVideoCoverImg() : userTextBo.getCoverPicture());
        }
        bo.setImageWidth(userTextBo.getImageWidth());
        bo.setImgHeight(userTextBo.getImgHeight());
        //多图显示处理
        List<ImgDimensionBo> list = userTextBo.getImgDimensionList();
        int index = userTextBo.getCoverPictureIndex();
        if (!CollectionUtils.isEmpty(list) && list.size() > index) {
            bo.setImageWidth(list.get(index).getWidth());
            bo.setImgHeight(list.get(index).getHeight());
            if (list.get(index).getHeight() != 0 ) {
                bo.setSingleRatio(list.get(index).getWidth() * 1.0 / list.get(index).getHeight());
            }
        }
        renderItem(position, bo, payloadIndex);
    }

    /**
     * Sizes the view to imageWidth and to a height that ImageUtils.scaleDimension derives from
     * ratio, bic and smd, then asks the loader for an image of exactly that size. An empty path
     * returns before the layout params are touched.
     */
    public final void loadScaledImage(String path, ImageView imageView, double ratio, double bic, double smd) {
        if (StringUtils.isNullOrEmpty(path)){
            return;
        }
        int defaultResId = R.drawable.image_load_default1;
        int desiredHeight = ImageUtils.scaleDimension(imageWidth, ratio, bic, smd);
        // The layout params are changed in place, so requestLayout is needed before the new size
        // takes effect.
        imageView.getLayoutParams().width = imageWidth;
        imageView.getLayoutParams().height = desiredHeight;
        imageView.requestLayout();
        ImageLoaderUtils.loadWenanView(path, imageWidth, desiredHeight, imageView, defaultResId, null);
    }

    /**
     * The width parameter carries a width-to-height ratio. A positive ratio scales the image at
     * once. Zero or a negative value fetches the image size asynchronously and scales from that,
     * using 1.0 when no size comes back. An empty path shows the default drawable instead, unless
     * imageView is null.
     */
    public final void loadCoverImage(final String path, final ImageView imageView, double width, final double bic, final double smd) {
        double ratio = width;
        if (!StringUtils.isNullOrEmpty(path)) {
            if (ratio > 0) {
                loadScaledImage(path, imageView, ratio, bic, smd);
            } else {
                ImageUtils.getImageInfo(path, new ImageInfoCallBack() {
                    @Override
                    public void onImageInfo(ImageSizeBo imageSizeBo) {
                        if (imageSizeBo != null) {
                            // Multiplying by 1.0 keeps the division in floating point; for
                            // example, 600 by 800 gives 0.75.
                            double singleRatio = imageSizeBo.getWidth() / (1.0 * imageSizeBo.getHeight());
                            loadScaledImage(path, imageView, singleRatio, bic, smd);
                        } else {
                            loadScaledImage(path, imageView, 1.0, bic, smd);
                        }
                    }
                });
            }
        } else {
            if (imageView != null) {
                imageView.setImageResource(R.drawable.image_load_default1);
            }
        }
    }

    /**
     * Sizes the view the same way loadScaledImage does, but it has no empty-path check and loads
     * through the GIF loader with the default drawable as a placeholder.
     */
    public final void loadGifCover(ImageView imageView, String coverPath, double singleRatio, double bic, double smd) {
        int desiredHeight = ImageUtils.scaleDimension(imageWidth, singleRatio, bic, smd);
        imageView.getLayoutParams().width = imageWidth;
        imageView.getLayoutParams().height = desiredHeight;
        imageView.requestLayout();
        ImageLoaderUtils.setImageGif(coverPath, imageView, R.drawable.image_load_default1);
    }

    /**
     * Wires the praise tap. It locks the control, plays the animation, builds the market event,
     * records tracking for some pages, and then hands off to praiseRequest with type 5.
     */
    public final void setupPraiseClick(final SelectionHeartViewBo bo, final LinearLayout layout, final LottieAnimationView praiseIv, final int position) {

        CommonTools.setClickListener(layout, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // A second tap before the guard is reopened does nothing at all.
                if(!praiseEnabled){
                    return;
                }
                praiseEnabled = false;
                layout.setEnabled(false);
                if (praiseIv != null) {
                    praiseIv.playAnimation();
                }
                // The event carries the state expected after the toggle, worked out before the
                // request is sent. For example, isPraise 0 with 10 praises gives isPraise 1 and
                // 11. The event is dispatched only if the request succeeds.
                final MarketEventBo marketBo = new MarketEventBo();
                marketBo.setConsumerId(bo.getConsumerId());
                marketBo.setRecId(bo.getRecId());
                final String contentId = YJPID.PREFIX_DOC.getKey() + bo.getRecId();
                if (bo.getIsPraise() == 0) {//点赞
                    marketBo.setIsPraise(1);
                    marketBo.setPraise(bo.getPraise() + 1);
                    // Tracking events go out only for fromPage 115, 119 and 117; any other page
                    // sends none.
                    if (fromPage == 115) {
                        YJReportTrack.trackButtonClick("btn_点赞", "点赞", bo.getRecId() + "", BoHelp.getInstance().getConsumerId() + "");
                    } else if (fromPage == 119) {
                        YJReportTrack.trackButtonClick("btn_点赞", "点赞", bo.getRecId() + "", BoHelp.getInstance().getConsumerId() + "");
                    } else if (fromPage == 117) {
                        YJReportTrack.trackButtonClick("btn_点赞", "点赞", bo.getRecId() + "", BoHelp.getInstance().getConsumerId() + "");
                    }
                } else {
                    marketBo.setIsPraise(0);
                    marketBo.setPraise(bo.getPraise() - 1);
                    if (fromPage == 115) {
                        YJReportTrack.trackButtonClick("btn_取消点赞", "取消点赞", bo.getRecId() + "", BoHelp.getInstance().getConsumerId() + "");
                    } else if (fromPage == 119) {
                        YJReportTrack.trackButtonClick("btn_取消点赞", "取消点赞", bo.getRecId() + "", BoHelp.getInstance().getConsumerId() + "");
                    } else if (fromPage == 117) {
                        YJReportTrack.trackButtonClick("btn_取消点赞", "取消点赞", bo.getRecId() + "", BoHelp.getInstance().getConsumerId() + "");
                    }
                }
                marketBo.setRefreshPraise(true);
                marketBo.setFrom(context.hashCode());
                // Type 5 is the only type sent from here, and it is the only type that
                // praiseRequest acts on.
                praiseRequest(layout, praiseIv, 5, bo, marketBo);
            }
        });
    }

    /**
     * Stops any running play and moves the animation to the frame that matches bo. A praised item
     * sits at progress 1 with speed -1, so the next play runs back; an unpraised item sits at 0
     * with speed 1. The speed is flipped only when it is exactly the opposite unit value. A null
     * view is ignored.
     */
    public final void resetLottieState(SelectionHeartViewBo bo, LottieAnimationView praiseIV) {
            if (praiseIV != null) {
                if (praiseIV.isAnimating()) {
                    praiseIV.pauseAnimation();
                    praiseIV.cancelAnimation();
                }
                if (bo.getIsPraise() == 1) {
                    praiseIV.setProgress(1f);
                    if (praiseIV.getSpeed() == 1.0f) {
                        praiseIV.reverseAnimationSpeed();
                    }
                } else {
                    praiseIV.setProgress(0f);
                    if (praiseIV.getSpeed() == -1.0f) {
                        praiseIV.reverseAnimationSpeed();
                    }
                }
            }
    }

    public final void bindPraiseState(SelectionHeartViewBo bo, TextView praiseTV,
                                 LottieAnimationView praiseIV, ImageView showChallengeIV) {
        // The challenge icon replaces the praise count and animation only when fromPage is 115 and
        // showTypeId is non-zero.
        if (bo.getShowTypeId() != 0 && fromPage == 115) {
            showChallengeIV.setVisibility(VISIBLE);
            praiseTV.setVisibility(GONE);
            praiseIV.setVisibility(GONE);
        } else {
            showChallengeIV.setVisibility(GONE);
            praiseTV.setVisibility(VISIBLE);
            praiseIV.setVisibility(VISIBLE);
        }
        resetLottieState(bo, praiseIV);
        int count = bo.getPraise();
        // A count of 0 shows empty text rather than a zero.
        if (count == 0) {
            praiseTV.setText("");
        } else {
            String praiseText = StringUtils.formatCountNonNegative(count);
            praiseTV.setText(praiseText);
        }
    }

    /**
     * Sends the click to ShoppingAroundModel and ties the subscription to the context's destroy
     * through RxLife. Only type 5 changes any state in either callback.
     */
    public final void praiseRequest(final LinearLayout layout, final LottieAnimationView praiseIv,
                               final int type, final SelectionHeartViewBo bo, final MarketEventBo marketBo) {
        if (shoppingModel == null) {
            shoppingModel = new ShoppingAroundModel();
        }
        shoppingModel.addClicks(bo.getRecId(), type)
                .compose(RxLife.<AddClicksBo>bindOnDestroyByContext(context))
                .subscribe(new BaseYJSubscriber<AddClicksBo>() {
                    @Override
                    public void doNextError(int errTy, String errMsg) {
                        CommonTools.showGlobalToastMessage(errMsg);
                        if (type == 5) {
                            praiseIv.pauseAnimation();
                            resetLottieState(bo, praiseIv);
                            layout.setEnabled(true);
                            praiseEnabled = true;
                        }
                    }

                    @Override
                    public void doNext(AddClicksBo result) {
                        if (type == 5) {
                            // The count is adjusted from the old flag, and then the flag flips
                            // with XOR 1, which turns 0 into 1 and 1 into 0. For example, 10
                            // praises while unpraised becomes 11 while praised.
                            bo.setPraise(bo.getIsPraise() == 0 ? bo.getPraise() + 1 : bo.getPraise() - 1);
                            bo.setIsPraise(bo.getIsPraise() ^ 1);
                            //设置同步的状态
                            if (userTextBo != null) {
                                userTextBo.setPraise(bo.getPraise());
                                userTextBo.setIsPraise(bo.getIsPraise());
                            }
                            if (onPraiseListener != null) {
                                onPraiseListener.onPraised(bo);
                            }

                            MarketEventManager.getInstance().dispatchEvent(marketBo);
                            // praiseEnabled stays false at this point; the animation-end listener
                            // in renderItem reopens it.
                            layout.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * Read at bind and click time; it decides whether tracking events are sent and whether the
     * challenge icon replaces the praise controls.
     */
    public void setFromPage(final int fromPage) {
        this.fromPage = fromPage;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public void setOnPraiseListener(OnPraiseListener onPraiseListener) {
        this.onPraiseListener = onPraiseListener;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    /**
     * Callback fired once for each successful praise toggle, after bo holds its new count and
     * flag.
     */
    public interface OnPraiseListener {
        void onPraised(SelectionHeartViewBo bo);
    }

    /**
     * A value of 0 keeps the default channel 2 for the video detail page.
     */
    public void setQueryChannel(int queryChannel) {
        this.queryChannel = queryChannel;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
