/*
 * Renders one card of a two-column feed of posts that may be videos or other content types.
 * bindUserText copies a UserTextBo into a SelectionHeartViewBo and passes it to bindVideoItem,
 * which fills in the cover, description badges, author row, marks and praise controls, and sets
 * where a tap on the card leads. A praise tap goes from setupPraiseClick to submitPraise. The tap
 * is locked, the Lottie heart plays, and the addClicks request decides whether the state is kept
 * or rolled back. Cover sizes derive from itemWidth, which bindViewHolder computes, and the
 * settable fields (fromPage, queryChannel and others) change tracking and routing, so they should
 * be set before binding.
 */
package com.obleto.found.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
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
import com.obleto.found.ui.activity.ShowTimeDetailActivity;
import com.obleto.foundlib.R;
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
 * function:精选视频item
 *
 */

public class SelectionHeartVideoItemView extends YJBaseItemView {

    /**
     * Column width in pixels, set in bindViewHolder and used as the cover width and as the base
     * for the scaled cover height; it stays 0 until bindViewHolder runs.
     */
    public int itemWidth;

    /**
     * Tap lock for praising: cleared when a praise tap starts, set again when the heart animation
     * ends or the request fails.
     */
    public boolean praiseEnabled = true;

    /**
     * 0 is treated as channel 2 when the detail request is built; channels 7, 8, 9, 10, 22, 24, 25
     * and 28 select play type 17 instead of 20.
     */
    public int queryChannel;
    public OnPraiseListener praiseListener;
    /**
     * Source object from the last bindUserText call; a successful praise writes the new count and
     * flag back into it.
     */
    public UserTextBo userTextBo;
    public int musicId;
    public int labelId;
    /**
     * 115 shows the challenge badge and routes to ShowTimeDetailActivity; 115, 117 and 119 select
     * praise tracking; 273 selects content-index tracking for video clicks.
     */
    public int fromPage;
    public int version;
    /**
     * Created on first use in submitPraise.
     */
    public ShoppingAroundModel shoppingAroundModel;
    /**
     * Only the two-argument constructor reads this from the isWhiteStyle attribute; when true, the
     * bottom area and texts get fixed light-theme colors.
     */
    public boolean whiteStyle;

    /**
     * Notified after the server accepts a praise toggle, with the bo already holding the new count
     * and flag.
     */
    public interface OnPraiseListener{

        void onPraised(SelectionHeartViewBo bo);

    }


    public SelectionHeartVideoItemView(@NonNull Context context) {
        super(context);
    }

    public SelectionHeartVideoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the view's styleable attributes from XML; the array must be recycled after
        // reading, which the next lines do.
        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.SelectionHeartVideoItemView);
        whiteStyle = a.getBoolean(R.styleable.SelectionHeartVideoItemView_isWhiteStyle,false);
        a.recycle();
    }

    public SelectionHeartVideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_market_selection_heart_video_layout;
    }


    @Override
    public void bindViewHolder(GenericViewHolder viewHolder) {

        // Two columns share the screen minus 31dp of spacing; for example, a 1080px screen at
        // density 3 gives (1080 - 93) / 2 = 493px, with integer division dropping any half pixel.
        itemWidth = (PhoneUtils.getScreenWidth(context) - PhoneUtils.dpToPx(context, 31.0F)) / 2;

    }



    /**
     * Maps the feed object field by field into the view's own bo, picks the cover and size, then
     * binds; a null source binds nothing and leaves the previous content in place.
     */
    public void bindUserText(final int position, UserTextBo consumerRecommendVideoListsBo, int totalPage) {
        if(consumerRecommendVideoListsBo != null){
            this.userTextBo = consumerRecommendVideoListsBo;
            final SelectionHeartViewBo bo = new SelectionHeartViewBo();

            bo.setPosition(position);
            bo.setHeadImg(consumerRecommendVideoListsBo.getHeadImg());

            bo.setIsSupport(consumerRecommendVideoListsBo.getIsSupport());
            bo.setIsPraise(consumerRecommendVideoListsBo.getIsPraise());
            bo.setNickName(consumerRecommendVideoListsBo.getNickName());
            bo.setPraise(consumerRecommendVideoListsBo.getPraise());
            bo.setRecDesc(consumerRecommendVideoListsBo.getRecDesc());
            bo.setRecId(consumerRecommendVideoListsBo.getRecId());
            bo.setTextType(consumerRecommendVideoListsBo.getTextType());
            bo.setConsumerId(consumerRecommendVideoListsBo.getConsumerId());
            bo.setVideoUrl(consumerRecommendVideoListsBo.getVideoUrl());
            bo.setvImgUrl(consumerRecommendVideoListsBo.getvImgUrl());
            bo.setVisible(consumerRecommendVideoListsBo.getVisible());
            bo.setIsNew(consumerRecommendVideoListsBo.getIsNew());
            bo.setMusicMark(consumerRecommendVideoListsBo.getMusicMark());
            bo.setShowCheerCount(consumerRecommendVideoListsBo.getShowCheerCount());
            bo.setIsShowCheer(consumerRecommendVideoListsBo.getIsShowCheer());
            bo.setShowTypeId(consumerRecommendVideoListsBo.getShowTypeId());
            bo.setIsUnApproved(consumerRecommendVideoListsBo.getIsUnApproved());
            bo.setBrowseCount(consumerRecommendVideoListsBo.getBrowseCount());
            bo.setIsGood(consumerRecommendVideoListsBo.getIsGood());

            // Types 2 and 4 take the GIF URL and the video cover image; every other type prefers
            // coverPicture and falls back to the video cover when it is empty.
            if(consumerRecommendVideoListsBo.getTextType() == 2 || consumerRecommendVideoListsBo.getTextType() == 4){
                bo.setGifUrl(consumerRecommendVideoListsBo.getGifUrl());
                bo.setCoverPicture(consumerRecommendVideoListsBo.getVideoCoverImg());
            }else{
                bo.setCoverPicture(TextUtils.isEmpty(consumerRecommendVideoListsBo.getCoverPicture()) ? consumerRecommendVideoListsBo.getVideoCoverImg() : consumerRecommendVideoListsBo.getCoverPicture());
            }
            // Default size from the object itself; a usable entry in the multi-image list
            // overrides it below.
            bo.setImageWidth(consumerRecommendVideoListsBo.getImageWidth());
            bo.setImgHeight(consumerRecommendVideoListsBo.getImgHeight());

            //多图处理
            List<ImgDimensionBo> imgDimensionList = consumerRecommendVideoListsBo.getImgDimensionList();
            int coverPictureIndex = consumerRecommendVideoListsBo.getCoverPictureIndex();
            // Only uses the dimension list when the cover index falls inside it, so a list shorter
            // than the index keeps the default size.
            if(!CollectionUtils.isEmpty(imgDimensionList) && imgDimensionList.size() > coverPictureIndex){
                bo.setImageWidth(imgDimensionList.get(coverPictureIndex).getWidth());
                bo.setImgHeight(imgDimensionList.get(coverPictureIndex).getHeight());
                // A zero height skips the ratio, leaving singleRatio at whatever bo holds by
                // default; for 720x1280 the ratio is 720 * 1.0 / 1280 = 0.5625, and the 1.0 forces
                // floating-point division.
                if(imgDimensionList.get(coverPictureIndex).getHeight() != 0)
                    bo.setSingleRatio(imgDimensionList.get(coverPictureIndex).getWidth()*1.0/imgDimensionList.get(coverPictureIndex).getHeight());
            }
            bindVideoItem(position, bo, totalPage);
        }

    }

    /**
     * Binds every child of the card from bo; because views are recycled, each branch sets both the
     * shown and the hidden state. A null bo leaves the card untouched.
     */
    public void bindVideoItem(final int position, final SelectionHeartViewBo bo, final int totalPage) {

        if(bo != null){


            View root = viewHolder.findRawView(R.id.ll_bottom);
            if(whiteStyle)
                root.setBackgroundColor(Cxt.getColor(R.color.white));

            ImageView ivCover = viewHolder.findImageView(R.id.iv_cover_img);
            // A GIF cover is loaded only for types 2 and 4 with a GIF URL and while on Wi-Fi;
            // every other case loads the static cover. The two constants are passed unchanged as
            // ratioQualification and defaultRatio to ImageUtils.scaleDimension.
            if(bo.getTextType() == 2 || bo.getTextType() == 4){
                if(!StringUtils.isNullOrEmpty(bo.getGifUrl())){
                    if(CommonUtil.isWifiConnected(context)){
                        loadGifCover(ivCover, bo.getGifUrl(), bo.getSingleRatio(), 2.2, 0.7142857142857143);
                    }else{
                        loadCoverImage(bo.getCoverPicture(), ivCover, bo.getSingleRatio(), 2.2, 0.7142857142857143);
                    }
                }else{
                    loadCoverImage(bo.getCoverPicture(), ivCover, bo.getSingleRatio(), 2.2, 0.7142857142857143);
                }
            }else{
                loadCoverImage(bo.getCoverPicture(), ivCover, bo.getSingleRatio(), 2.2, 0.7142857142857143);
            }

            //描述
            TextView tvDesc = viewHolder.findTextView(R.id.tv_desc);
            if(whiteStyle)
                tvDesc.setTextColor(Cxt.getColor(R.color.text_333333));
            if(!StringUtils.isNullOrEmpty(bo.getRecDesc())){
                // The pattern removes every whitespace character, including inner spaces and line
                // breaks, so the description is shown as one run of text.
                String recDesc = bo.getRecDesc().replaceAll("\\s*", "");
                SpannableStringBuilder spannableStringBuilder  = new SpannableStringBuilder(recDesc);
                tvDesc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Each flag equal to 1 adds its icon through StringUtils.prependImage, applied in
                // order: followed, then good, then unapproved.
                if(1 == bo.getIsFocused())
                    spannableStringBuilder = StringUtils.prependImage(context, spannableStringBuilder, R.drawable.yj_market_found_your_attention_icon);
                if(1 == bo.getIsGood())
                    spannableStringBuilder = StringUtils.prependImage(context, spannableStringBuilder, R.drawable.icon_choiceness);
                if(1 == bo.getIsUnApproved())
                    spannableStringBuilder = StringUtils.prependImage(context, spannableStringBuilder, R.drawable.video_un_approved);
                tvDesc.setText(spannableStringBuilder);
            }else{
                // Clearing the text keeps a recycled card from showing the previous item's
                // description.
                tvDesc.setText("");
            }

            ImageView ivHead = viewHolder.findImageView(R.id.iv_head_icon);
            ImageLoaderUtils.setImageCircle(bo.getHeadImg(), ivHead, R.drawable.icon_new2018cirle);
            TextView tvName = viewHolder.findTextView(R.id.tv_nick_name);
            if(whiteStyle)
                tvName.setTextColor(Cxt.getColor(R.color.text_808080));
            tvName.setText(bo.getNickName());

            TextView tvWatchTimes = viewHolder.findTextView(R.id.tv_video_watch_times);
            // The browse count shows only when BoHelp.isFoundSelf returns true for the author's
            // consumer id.
            if(BoHelp.getInstance().isFoundSelf(bo.getConsumerId())){
                tvWatchTimes.setVisibility(VISIBLE);
                tvWatchTimes.setText(StringUtils.formatCountNonNegative(bo.getBrowseCount()));
            }else{
                tvWatchTimes.setVisibility(GONE);
            }

            ImageView ivIcon = viewHolder.findImageView(R.id.iv_v_icon);
            if(!StringUtils.isNullOrEmpty(bo.getvImgUrl())){
                ImageLoaderUtils.setImage(bo.getvImgUrl(), ivIcon);
                ivIcon.setVisibility(VISIBLE);
            }else{
                ivIcon.setVisibility(GONE);
            }

            ImageView finalVideoCoverImg = viewHolder.findImageView(R.id.music_mark);
            // Mark values 1 and 2 pick different backgrounds; any other value clears the
            // background and passes true to UIUtil.setGoneOrVisible instead of false.
            if(bo.getMusicMark() == 1){
                finalVideoCoverImg.setBackgroundResource(R.drawable.first_mark);
                UIUtil.setGoneOrVisible(false, finalVideoCoverImg);
            }else if(bo.getMusicMark() == 2){
                finalVideoCoverImg.setBackgroundResource(R.drawable.bast_mark);
                UIUtil.setGoneOrVisible(false, finalVideoCoverImg);
            }else{
                finalVideoCoverImg.setBackground(null);
                UIUtil.setGoneOrVisible(true, finalVideoCoverImg);
            }

            ImageView ivCanSee = viewHolder.findImageView(R.id.iv_cansee);
            // Only a visible value of exactly 1 shows this icon.
            if(1 == bo.getVisible())
                ivCanSee.setVisibility(View.VISIBLE);
            else
                ivCanSee.setVisibility(View.GONE);

            final TextView tvPraiseCount = viewHolder.findTextView(R.id.tv_praise);
            if(whiteStyle)
                tvPraiseCount.setTextColor(Cxt.getColor(R.color.text_8F8996));
            // The cast relies on iv_praise being a LottieAnimationView in the layout.
            final LottieAnimationView ivPraise = (LottieAnimationView)viewHolder.findImageView(R.id.iv_praise);
            LottieDelegate.attachFailureListener(ivPraise);
            ivPraise.setAnimation("praise.json");
            final LinearLayout llPraise = (LinearLayout)viewHolder.findRawView(R.id.ll_praise);
            // Sets which praise views are visible and sets the heart's still frame to match
            // isPraise before any tap.
            bindPraiseViews(bo, tvPraiseCount, ivPraise, (ImageView)viewHolder.findRawView(R.id.tv_show_challenge));
            // The click handler captures this bo and position, so a rebind replaces it with one
            // for the new item.
            setupPraiseClick(bo, llPraise, ivPraise, position);

            // Clearing the listeners first stops a recycled card from stacking one end listener
            // per bind, each holding old views.
            ivPraise.removeAllAnimatorListeners();
            ivPraise.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                        // Flipping the speed when the animation ends means the next play runs the
                        // other way. A forward play for praising leaves the speed negative, so an
                        // unpraise plays backward, which matches the frame and speed that
                        // updatePraiseAnimation sets.
                        ivPraise.reverseAnimationSpeed();
                        llPraise.setEnabled(true);
                        praiseEnabled = true;
                }
            });

            final ImageView videoPlayIcon = viewHolder.findImageView(R.id.video_play_icon);

            // Types 2 and 4 get the tracked routing below; every other type plays videoUrl
            // directly with play type 20.
            if(bo.getTextType() == 2 || bo.getTextType() == 4){
                CommonTools.setClickListener(viewHolder.getRootView(), new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        YJReportTrack.trackButtonClick("btn_视频播放", "视频播放", "", ""+BoHelp.getInstance().getConsumerId());
                        String newsDetailId = YJPID.PREFIX_DOC.getKey() + bo.getRecId();
                        if(fromPage == 273){
                            YJReportTrack.trackContentIndex("20145", "20410", "视频点击", ""+bo.getRecId()+"", position + "");
                        }else{
                            YJReportTrack.trackButtonClick("btn_视频点击", "视频点击", ""+ bo.getRecId(), BoHelp.getInstance().getConsumerId()+"");
                        }
                        // On page 115 an item with a non-zero showTypeId opens
                        // ShowTimeDetailActivity, and the text-type branches are skipped.
                        if (fromPage == 115 && bo.getShowTypeId() != 0) {//秀场跳转到推荐跟随
                            ShowTimeDetailActivity.launch(context, bo.getRecId());
                        } else if (bo.getTextType() == 2) {

                            // The detail request carries the cover and its size along with the
                            // ids; an unset queryChannel (0) is sent as 2.
                            VideoDetailRequestBo detailRequestBo = new VideoDetailRequestBo.VideoDetailBuilder(null).setRecId(bo.getRecId()).
                                    setQueryChannel(queryChannel != 0 ? queryChannel : 2).
                                    setLabelId(labelId).
                                    setVersion(version).
                                    setVideoCoverImg(bo.getCoverPicture()).
                                    setImgWidth(bo.getImageWidth()).
                                    setImgHeight(bo.getImgHeight()).
                                    setConsumerId(bo.getConsumerId()).
                                    setIsNew(bo.getIsNew()).
                                    setMusicId(musicId).create();

                            // Play type 17 is chosen for channels 7, 8, 9, 10, 22, 24, 25 and 28,
                            // and 20 for all others.
                            VideoPageRouter.route(context, VideoPlayEntity.Builder.create()
                                    .setPlayType(queryChannel == 7 || queryChannel ==8 || queryChannel == 9 || queryChannel == 10
                                            || queryChannel == 24 || queryChannel == 25 || queryChannel == 22 || queryChannel == 28 ? 17 : 20)
                                    .setDetailRequest(detailRequestBo).build());
                        }else if(bo.getTextType() == 4){
                            // Type 4 plays the raw video URL with play type 19 and builds no
                            // detail request.
                            VideoPageRouter.route(context, VideoPlayEntity.Builder.create()
                                    .setPlayType(19)
                                    .setPlayUrl(bo.getVideoUrl()).build());
                        }
                    }
                });
            }else{
                CommonTools.setClickListener(viewHolder.getRootView(), new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        VideoPageRouter.route(context, VideoPlayEntity.Builder.create()
                                .setPlayType(20)
                                .setPlayUrl(bo.getVideoUrl()).build());
                    }
                });
            }
        }

    }

    /**
     * On page 115 an item with a showTypeId shows only the challenge image; otherwise the count
     * and heart show. A praise count of 0 shows empty text instead of a number.
     */
    public final void bindPraiseViews(SelectionHeartViewBo bo, TextView tvPraiseCount, LottieAnimationView ivPraise, ImageView ivPraiseChallenge) {
        if(bo.getShowTypeId() != 0 && fromPage == 115){
            ivPraiseChallenge.setVisibility(View.VISIBLE);
            tvPraiseCount.setVisibility(View.GONE);
            ivPraise.setVisibility(View.GONE);
        }else{
            ivPraiseChallenge.setVisibility(View.GONE);
            tvPraiseCount.setVisibility(View.VISIBLE);
            ivPraise.setVisibility(View.VISIBLE);
        }
        updatePraiseAnimation(bo, ivPraise);
        if(bo.getPraise() == 0){
            tvPraiseCount.setText("");
        }else{
            tvPraiseCount.setText(StringUtils.formatCountNonNegative(bo.getPraise()));
        }
    }

    /**
     * Does not change bo itself. It builds an event that holds the expected state after the toggle
     * and leaves the real update to submitPraise's success path.
     */
    public final void setupPraiseClick(final SelectionHeartViewBo bo, final LinearLayout llPraise, final LottieAnimationView ivPraise, final int position) {
        CommonTools.setClickListener(llPraise, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {

                // Ignores taps while a previous praise is still animating or waiting for the
                // server.
                if(!praiseEnabled){
                    return;
                }
                // Both the flag and the disabled row block repeat taps, and the two are re-enabled
                // on different paths.
                praiseEnabled = false;
                llPraise.setEnabled(false);
                if(null != ivPraise)
                    ivPraise.playAnimation();

                MarketEventBo marketEventBo = new MarketEventBo();
                marketEventBo.setConsumerId(bo.getConsumerId());
                marketEventBo.setRecId(bo.getRecId());
                String newsDetailId = YJPID.PREFIX_DOC.getKey()+ bo.getRecId();
                // For example, isPraise 0 with 12 praises sends isPraise 1 and 13; isPraise 1 with
                // 12 sends isPraise 0 and 11.
                if(bo.getIsPraise() == 0){
                    marketEventBo.setIsPraise(1);
                    marketEventBo.setPraise(bo.getPraise() +1);
                    if(fromPage == 115) {//秀场页面埋点
                        YJReportTrack.trackButtonClick("btn_点赞", "点赞", ""+bo.getRecId()+"", ""+BoHelp.getInstance().getConsumerId());
                    }else if(fromPage == 119){//圈子标签埋点
                        YJReportTrack.trackButtonClick("btn_点赞", "点赞", ""+bo.getRecId(), ""+BoHelp.getInstance().getConsumerId());
                    }else if(fromPage == 117){//心灵页面埋点
                        YJReportTrack.trackButtonClick("btn_点赞", "点赞", ""+bo.getRecId(), ""+BoHelp.getInstance().getConsumerId());
                    }
                }else{
                    marketEventBo.setIsPraise(0);
                    marketEventBo.setPraise(bo.getPraise() -1);
                    if(fromPage == 115) {//秀场页面埋点
                        YJReportTrack.trackButtonClick("btn_取消点赞", "取消点赞", ""+bo.getRecId()+"", ""+BoHelp.getInstance().getConsumerId());
                    }else if(fromPage == 119){//圈子标签埋点
                        YJReportTrack.trackButtonClick("btn_取消点赞", "取消点赞", ""+bo.getRecId(), ""+BoHelp.getInstance().getConsumerId());
                    }else if(fromPage == 117){//心灵页面埋点
                        YJReportTrack.trackButtonClick("btn_取消点赞", "取消点赞", ""+bo.getRecId(), ""+BoHelp.getInstance().getConsumerId());
                    }
                }

                marketEventBo.setRefreshPraise(true);
                // Tags the event with the hash of the hosting context, letting listeners tell
                // which screen sent it.
                marketEventBo.setFrom(context.hashCode());
                // Type 5 is the value that turns on the praise rollback and update branches in
                // submitPraise.
                submitPraise(llPraise, ivPraise, 5, bo, marketEventBo);
            }
        });
    }

    public final void submitPraise(final LinearLayout llPraise, final LottieAnimationView ivPraise, final int type, final SelectionHeartViewBo bo, final MarketEventBo marketEventBo) {
        // One model per view, created on the first praise request.
        if(shoppingAroundModel == null)
            shoppingAroundModel = new ShoppingAroundModel();
        // The subscription is bound to the context's lifecycle, so callbacks are dropped once that
        // context is destroyed.
        shoppingAroundModel.addClicks(bo.getRecId(), type)
                .compose(RxLife.bindOnDestroyByContext(context))
                .subscribe(new BaseYJSubscriber<AddClicksBo>() {

                    @Override
                    public void doNextError(int code, String showMsg) {
                        CommonTools.showGlobalToastMessage(showMsg);
                        if(type == 5){
                            ivPraise.pauseAnimation();
                            updatePraiseAnimation(bo, ivPraise);
                            llPraise.setEnabled(true);
                            praiseEnabled = true;
                        }

                        // Passes the message, item id and type, with -1 and 0 as fixed arguments,
                        // to the shared add-clicks error handling.
                        MarketUtils.handleAddClicksError(showMsg, -1, bo.getRecId(), type, 0);
                    }

                    @Override
                    public void doNext(AddClicksBo data) {
                        if(type == 5){
                            // The count is computed from isPraise before the flip on the next
                            // line, so this order matters; XOR with 1 toggles 0 and 1, so 0 with
                            // 12 becomes 1 with 13.
                            bo.setPraise(bo.getIsPraise() == 0 ? bo.getPraise() +1 : bo.getPraise() -1);
                            bo.setIsPraise(bo.getIsPraise() ^ 1);
                            // Keeps the feed's source object in step, so a later rebind from it
                            // shows the new state.
                            if(userTextBo != null){
                                userTextBo.setPraise(bo.getPraise());
                                userTextBo.setIsPraise(bo.getIsPraise());
                            }
                            if(praiseListener != null){
                                praiseListener.onPraised(bo);
                            }

                            // The event built at tap time is broadcast only after the server
                            // accepts the change.
                            MarketEventManager.getInstance().dispatchEvent(marketEventBo);
                            // Only the row is re-enabled here; praiseEnabled comes back through
                            // the animation end listener.
                            llPraise.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * Stops any running animation, then sets the still frame: a praised item sits at progress 1
     * with speed made negative, and an unpraised one at 0 with speed made positive. Speeds other
     * than exactly 1 or -1 are left as they are.
     */
    public final void updatePraiseAnimation(SelectionHeartViewBo recommendQueryBo, LottieAnimationView ivPraise) {
        if (ivPraise != null) {
            if (ivPraise.isAnimating()) {
                ivPraise.pauseAnimation();
                ivPraise.cancelAnimation();
            }

            if (recommendQueryBo.getIsPraise() == 1) {
                ivPraise.setProgress(1f);
                if (ivPraise.getSpeed() == 1) {
                    ivPraise.reverseAnimationSpeed();
                }
            } else {
                ivPraise.setProgress(0f);
                if (ivPraise.getSpeed() == -1) {
                    ivPraise.reverseAnimationSpeed();
                }
            }
        }
    }

    public void setQueryChannel(int queryChannel) {
        this.queryChannel = queryChannel;
    }

    public void setOnPraiseListener(OnPraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }
    public void setLabelId(int labelId){
        this.labelId = labelId;
    }
    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }
    public void setVersion(int version){this.version = version;}
    /**
     * An empty path returns before any resizing. Otherwise the view's layout size is set to
     * itemWidth by the scaled height before loading, so the card reserves its space while the
     * image arrives.
     */
    public final void loadSizedImage(String picturePath, ImageView ivCover, double singleRatio, double ratioQualification, double defaultRatio) {
        if(StringUtils.isNullOrEmpty(picturePath))
            return;

        int placeholderResId = R.drawable.image_load_default1;
        int heightZoom = ImageUtils.scaleDimension(itemWidth, singleRatio, ratioQualification, defaultRatio);
        ivCover.getLayoutParams().width = itemWidth;
        ivCover.getLayoutParams().height = heightZoom;
        ivCover.requestLayout();
        ImageLoaderUtils.loadWenanView(picturePath, itemWidth, heightZoom, ivCover, placeholderResId, null);
    }

    /**
     * Same sizing as loadSizedImage, but with no empty-URL check before loading the GIF.
     */
    public final void loadGifCover(ImageView ivCover, String gifUrl, double itemRatio, double ratioQualification, double defaultRatio) {
        int height = ImageUtils.scaleDimension(itemWidth, itemRatio, ratioQualification, defaultRatio);
        ivCover.getLayoutParams().width = itemWidth;
        ivCover.getLayoutParams().height = height;
        ivCover.requestLayout();
        ImageLoaderUtils.setImageGif(gifUrl,ivCover, R.drawable.image_load_default1);
    }

    /**
     * A positive ratio is used at once. Otherwise the image size is fetched through
     * ImageUtils.getImageInfo and sizing waits for the callback. An empty path shows the video
     * placeholder and leaves the size unchanged.
     */
    public final void loadCoverImage(String picturePath, final ImageView ivCover, double itemRatio, final double ratioQualification, final double defaultRatio) {
        if (!StringUtils.isNullOrEmpty(picturePath)) {
            if (itemRatio > 0) {
                loadSizedImage(picturePath, ivCover, itemRatio, ratioQualification, defaultRatio);
            } else {

                final String url = picturePath;
                ImageUtils.getImageInfo(picturePath, new ImageInfoCallBack() {

                    @Override
                    public void onImageInfo(ImageSizeBo imageSizeBo) {
                        if (imageSizeBo != null) {
                            // For example, a 1080x1920 image gives 1080 / 1920.0 = 0.5625;
                            // multiplying by 1.00 makes the division floating-point.
                            double imageRatio = imageSizeBo.getWidth() / (imageSizeBo.getHeight() * 1.00);
                            loadSizedImage(url, ivCover, imageRatio, ratioQualification, defaultRatio);
                        } else {
                            // Without size info the cover is sized as if square, with ratio 1.0.
                            loadSizedImage(url, ivCover, 1.0, ratioQualification, defaultRatio);
                        }
                    }

                });
            }
        } else {
	        // Null-checked here, unlike in the loading branches above.
	        if ( null != ivCover )
		        ivCover.setImageResource(R.drawable.image_load_video_default);
        }
    }
}
