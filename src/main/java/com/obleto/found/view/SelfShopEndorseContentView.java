/*
 * Renders one feed entry for a seller's shop post as a list item: author header with live-status
 * avatar, follow button, images or video, hashtag labels, expandable description, a related-item
 * card, a shop coupon and a comment preview. A caller first lets the base class run
 * bindViewHolder, which looks up every child view and builds the comment adapter, then calls
 * setData for each entry, which binds content, hides the bottom bar, attaches click handlers and
 * decides between a plain and a live avatar. Click handlers open detail, user, label, live, video
 * and share screens, and report praise, share and click counts through a lazily built
 * ShoppingAroundModel. Successful server replies are broadcast as MarketEventBo so other lists can
 * sync their counts. A static coupon-guide position is shared by every instance of this view.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.CopyPopWindowsUtil;
import com.prirarix.yunjicore.utils.DateRuleUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.obleto.found.R;
import com.obleto.found.adapter.AttentionCommentAdapter;
import com.obleto.found.popup.InterestPop;
import com.obleto.found.ui.activity.ACT_LabelDetail;
import com.obleto.found.ui.activity.ACT_LabelDetailBlack;
import com.obleto.found.ui.activity.ACT_SameItemMatter;
import com.obleto.found.ui.activity.ACT_ShareImageChoice;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.found.ui.video.view.UIPlayer;
import com.obleto.found.utils.ShoppingCircleUtil;
import com.obleto.foundlib.bo.AddClicksBo;
import com.obleto.foundlib.bo.DrawFocusFullCouponBo;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.LargePictureBrowseActivity;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BaseItemBo;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.bo.MultiConsumerLiveStatusBo;
import com.obleto.prirarix.personalized.bo.SampleItemBo;
import com.obleto.prirarix.personalized.bo.TextCommentBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;
import com.obleto.prirarix.personalized.popwin.MarketSharePw;
import com.obleto.prirarix.personalized.utils.FoundCommonUtil;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.utils.MarketUtils;
import com.obleto.prirarix.personalized.utils.TouchpointUtils;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.obleto.prirarix.personalized.utils.VideoPageRouter;
import com.obleto.prirarix.personalized.utils.VideoPlayEntity;
import com.obleto.prirarix.personalized.view.YJMatterPictureViewAttention;
import com.obleto.prirarix.personalized.view.live.YJBreathImageView;
import com.obleto.prirarix.rxlife.RxLife;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class SelfShopEndorseContentView extends YJBaseItemView {

    /**
     * 头部
     */
    public RelativeLayout headContainer;
    /**
     * Wraps the avatar; tapping it opens the author's user center, the same as tapping the name or
     * headContainer.
     */
    public RelativeLayout headLayout;
    public ImageView headIcon;
    public ImageView vIcon;
    public ImageView guideIcon;
    /**
     * Animated avatar shown in place of headIcon and vIcon while the author is live;
     * bindLiveStatus switches between the two.
     */
    public YJBreathImageView breathImage;
    public TextView nameText;
    public TextView timeText;
    public View topLine;
    /**
     * 中部
     */
    public ImageView shareIcon;
    public ImageView talkIcon;
    public ImageView interestIcon;
    public TextView fansText;
    public TextView detailText;
    public TextView labelListText;
    public TextView descText;
    public TextView inRightText;
    public ImageView itemBottomIcon;
    /**
     * Follow button; bindContent configures it through its Builder and then calls
     * updateStyleLayouts so the style takes effect.
     */
    public YJAttentionView attentionView;
    public ImageView praiseIcon;
    /**
     * Image or video grid; its item clicks route to the video page or the large-picture browser
     * depending on textType.
     */
    public YJMatterPictureViewAttention pictureView;
    public RelativeLayout bottomLayout;
    /**
     * Related-item card; shown when the entry has a related item or when itemShowType is 2.
     */
    public RelativeLayout hotLayout;
    public RelativeLayout hotLeftLayout;
    public RelativeLayout hotRightLayout;

    public ImageView hotItemIcon;
    public TextView bizPriceText;
    public TextView minProfitText;
    public ImageView itemMiddleLine;
    public TextView earnText;
    public ConstraintLayout commentContainer;
    public RecyclerView commentList;
    public AttentionCommentAdapter commentAdapter;
    /**
     * Backing list handed to commentAdapter; the adapter holds this same list instance, so it must
     * not be replaced after initCommentList.
     */
    public ArrayList<TextCommentBo> comments;
    public View checkAllView;
    public View bottomLine;
    public TextView hotItemNameText;
    /**
     * Created on first use and reused by recordPraiseShare, recordClick and drawCoupon.
     */
    public ShoppingAroundModel model;
    /**
     * Entry last passed to setData; the comment dialog, praise reply and coupon reply read this
     * field, so they always act on the most recent binding.
     */
    public UserTextBo textBo;
    /**
     * Context given to the constructor; used only to start the same-material screen, while the
     * other code uses the inherited context.
     */
    public Context context3;
    /**
     * Created on first need by createCommentDialog and then shared by the comment list, the
     * check-all view and the talk icon.
     */
    public VipCommentListDialog commentDialog;
    public InterestPop interestPop;
    /**
     * Adapter position from the last setData call.
     */
    public int position7;
    public List<LabelBo> labelList;
    /**
     * Page code set by setFromPage; the hot-item clicks compare it with 112 and 132 to choose how
     * the item detail opens.
     */
    public int fromPage;
    /**
     * Buffer holding the joined label text; bindContent fills it and highlightLabels adds spans to
     * it in place.
     */
    public SpannableStringBuilder spannableText;
    /**
     * Optional callback told after a praise toggle succeeds, with the updated entry.
     */
    public OnPraiseListener praiseListener;
    public MarketSharePw sharePopup;

    /**
     * Container for the coupon row; hidden when the entry has no coupon.
     */
    public View couponLayout;
    public TextView couponContentText;
    public ImageView couponGuideIcon;
    public TextView couponFocusText;



    /**
     * Each constructor keeps the context in context3 in addition to passing it to the base view.
     */
    public SelfShopEndorseContentView(@NonNull Context context) {
        super(context);
        this.context3 = context;
    }

    public SelfShopEndorseContentView(Context context, AttributeSet set) {
        super(context, set);
        this.context3 = context;
    }

    public SelfShopEndorseContentView(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        this.context3 = context;
    }

    /**
     * Does nothing for a null entry, so the view keeps showing the previous entry. Otherwise the
     * steps run in a set order: bindContent fills views and loads the avatar, and bindLiveStatus
     * runs last so it has the final say on whether headIcon or the breathing live avatar is
     * visible. Click handlers are rebuilt on every call so that each one captures this entry.
     */
    public void setData(UserTextBo textBo, int postion) {
        if(textBo==null){
            return;
        }

        this.textBo = textBo;
        this.position7=postion;
        bindContent(textBo,postion);
        hideBottomLayout(textBo);
        bindClickListeners(textBo,postion);
        bindLiveStatus(textBo);
    }

    /**
     * Layout whose view ids bindViewHolder resolves; the two must stay in sync.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.yj_market_self_shop_endorse_content_view;
    }

    /**
     * Resolves every child view into fields once per view instance; setData dereferences these
     * fields, so this must run before any binding. It finishes by building the comment list, which
     * needs commentList already resolved.
     */
    @Override
    public void bindViewHolder(GenericViewHolder holder) {

        headContainer = (RelativeLayout) holder.findRawView(R.id.rl_head_container);
        headLayout = (RelativeLayout) holder.findRawView(R.id.rl_head);
        hotLeftLayout = (RelativeLayout) holder.findRawView(R.id.rl_hot_left);
        hotRightLayout = (RelativeLayout) holder.findRawView(R.id.rl_hot_right);
        bottomLayout = (RelativeLayout) holder.findRawView(R.id.rl_buttom);
        hotLayout = (RelativeLayout) holder.findRawView(R.id.rl_hot);
        headIcon = holder.findImageView(R.id.iv_head);
        breathImage = (YJBreathImageView) holder.findRawView(R.id.yj_breath_image_view);
        vIcon = holder.findImageView(R.id.iv_v_icon);
        guideIcon = holder.findImageView(R.id.iv_guide);
        nameText = holder.findTextView(R.id.tv_name);
        timeText = holder.findTextView(R.id.tv_time);
        topLine = holder.findRawView(R.id.top_line);
        bottomLine = holder.findRawView(R.id.line_bottom);
        shareIcon = (ImageView) holder.findRawView(R.id.iv_share);
        talkIcon = (ImageView) holder.findRawView(R.id.iv_talk);
        detailText = holder.findTextView(R.id.tv_detail);
        labelListText = holder.findTextView(R.id.tv_label_list);
        descText = holder.findTextView(R.id.tv_desc);
        interestIcon = (ImageView) holder.findRawView(R.id.iv_interest);
        attentionView = (YJAttentionView) holder.findRawView(R.id.att_attention);
        fansText = holder.findTextView(R.id.tv_fans);
        praiseIcon = (ImageView) holder.findRawView(R.id.iv_prise);
        pictureView = (YJMatterPictureViewAttention) holder.findRawView(R.id.mpv);
        inRightText = holder.findTextView(R.id.tv_in_right);
        itemBottomIcon = holder.findImageView(R.id.iv_item_buttom);
        hotItemIcon = holder.findImageView(R.id.iv_hot_item);
        bizPriceText = holder.findTextView(R.id.tv_biz_price);
        minProfitText = holder.findTextView(R.id.tv_min_profit);
        itemMiddleLine = holder.findImageView(R.id.iv_item_middle_line);
        earnText = holder.findTextView(R.id.tv_earn);
        commentContainer = (ConstraintLayout) holder.findRawView(R.id.comment_container);
        commentList = (RecyclerView) holder.findRawView(R.id.rv_comment);
        hotItemNameText = holder.findTextView(R.id.tv_hot_item_name);

        couponLayout=holder.findRawView(R.id.coupon_layout);
        couponContentText=holder.findTextView(R.id.coupon_content);
        couponFocusText=holder.findTextView(R.id.coupon_focus);
        couponGuideIcon=holder.findImageView(R.id.iv_coupon_guide);

        initCommentList();
    }

    /**
     * Sets up the comment preview: a vertical RecyclerView over the shared comments list and an
     * inflated check-all footer view. Tapping a comment or the check-all view reloads the shared
     * dialog with the current entry's recId before showing it, so one dialog serves whichever
     * entry is bound at the time.
     */
    public final void initCommentList() {
        checkAllView = LayoutInflater.from(context).inflate(R.layout.yj_market_attention_check_all_comment,null);
        comments = new ArrayList<>();
        commentList.setLayoutManager(new LinearLayoutManager(context));
        commentAdapter = new AttentionCommentAdapter(comments);
        commentAdapter.setTextColorRes(R.color.text_333333);
        commentAdapter.bindToRecyclerView(commentList);
        commentList.setAdapter(commentAdapter);
        commentAdapter.setOnItemClickListener(new AttentionCommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                // The dialog is built lazily and reused; createCommentDialog also attaches the
                // show and dismiss listeners that pause and resume the nearby video.
                if(commentDialog==null){
                    createCommentDialog();
                }
                commentDialog.reload(textBo.getRecId());
                commentDialog.show();
            }
        });
        CommonTools.setClickListener(checkAllView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if(commentDialog==null){
                    createCommentDialog();
                }
                commentDialog.reload(textBo.getRecId());
                commentDialog.show();
            }
        });
    }


    /**
     * 绑定点击事件监听器
     */
    public final void bindClickListeners(UserTextBo textBo, int position) {

        CommonTools.setClickListenerWithId(nameText, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ACT_UserCenter.start(context, textBo.getConsumerId());
            }
        });

        CommonTools.setClickListenerWithId(headLayout, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ACT_UserCenter.start(context, textBo.getConsumerId());
            }
        });

        CommonTools.setClickListener(labelListText, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
            }
        });

        // Opens the related item's detail. With fromPage 112 or 132 it uses the limited opener
        // with 1001 or 1004 and the recId; on any other page it builds a BaseItemBo and appends
        // the link consumer id to its URL parameters.
        CommonTools.setClickListenerWithId(hotLeftLayout, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {

                if (fromPage == 112) {
                    ACTLaunch.getInstance().openItemDetailWithLimit(textBo.getItemId(), 1001, textBo.getRecId());
                } else if (fromPage == 132) {
                    ACTLaunch.getInstance().openItemDetailWithLimit(textBo.getItemId(), 1004, textBo.getRecId());
                } else {
                    BaseItemBo boSel = new BaseItemBo(textBo.getItemId());
                    boSel.setUrlParams(TouchpointUtils.appendLinkConsumerId(boSel.getUrlParams(), context));
                    ACTLaunch.getInstance().openItemDetailBo(boSel);
                }
            }
        });

        // VIP users follow the same routing as hotLeftLayout. Other users go to the same-material
        // screen, which receives a SampleItemBo copied field by field from the entry: item id,
        // profit, price, small image, name, show type, recId and recType.
        CommonTools.setClickListenerWithId(hotRightLayout, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (Authentication.getInstance().isVip()) {
                    if (fromPage == 112) {
                        ACTLaunch.getInstance().openItemDetailWithLimit(textBo.getItemId(), 1001, textBo.getRecId());
                    } else if (fromPage == 132) {
                        ACTLaunch.getInstance().openItemDetailWithLimit(textBo.getItemId(), 1004, textBo.getRecId());
                    } else {
                        BaseItemBo boHot = new BaseItemBo(textBo.getItemId());
                        boHot.setUrlParams(TouchpointUtils.appendLinkConsumerId(boHot.getUrlParams(), context));
                        ACTLaunch.getInstance().openItemDetailBo(boHot);
                    }
                } else {
                    SampleItemBo bo = new SampleItemBo();
                    bo.setItemId(textBo.getItemId());
                    bo.setMinProfit(textBo.getMinProfit());
                    bo.setBizPrice(textBo.getBizPrice());
                    bo.setItemImgSmall(textBo.getItemImgSmall());
                    bo.setItemName(textBo.getItemName());
                    bo.setItemShowType(textBo.getItemShowType());
                    bo.setRecId(textBo.getRecId());
                    bo.setRecType(textBo.getRecType());
                    ACT_SameItemMatter.start(context3, textBo.getItemId(), bo);
                }
            }
        });

        // Routes by the ad attached to the entry when it has a non-null type value, switching on
        // adTypeId 1 to 7; ids outside that range do nothing. With no usable ad, it opens the shop
        // for a followed author who has a shop code, matching the case where bindContent shows
        // this view.
        CommonTools.setClickListenerWithId(detailText, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {

                UserTextBo.itemAdBo ad = textBo.getAd();
                if (ad != null&&ad.getAdTypeValue()!=null) {
                    String adTypeValue = ad.getAdTypeValue();
                    switch (ad.getAdTypeId()) {
                        case 1:
                            //跳转广告连接
                            ACTLaunch.getInstance().openSubWebViewUrl(adTypeValue);
                            break;
                        // Passes the ad value unchanged as a special-topic id.
                        case 2://skuID 跳转到商品详情
                            ACTLaunch.getInstance().openSpecialTopicById(adTypeValue);
                            break;
                        case 3: //跳转主题详情  theme
                            // Label type decides between the two label screens, and a missing
                            // labelName is passed as an empty string; when labelType is empty
                            // nothing opens. adTypeValue is parsed as an integer label id.
                            if (!EmptyUtils.isEmpty(ad.getLabelType())) {
                                if (ad.getLabelType() == 0) {
                                    if (ad.getLabelName() != null) {
                                        ACT_LabelDetail.start(context, Integer.parseInt(adTypeValue), ad.getLabelName(), "");
                                    } else {
                                        ACT_LabelDetail.start(context, Integer.parseInt(adTypeValue), "", "");
                                    }
                                } else {
                                    if (ad.getLabelName() != null) {
                                        ACT_LabelDetailBlack.launch(context, Integer.parseInt(adTypeValue), ad.getLabelName());
                                    } else {
                                        ACT_LabelDetailBlack.launch(context, Integer.parseInt(adTypeValue), "");
                                    }
                                }
                            }

                            break;
                        case 4:
                            // Parse failures are caught and only printed, so a non-numeric value
                            // makes the tap do nothing. The id goes in the slot that
                            // bindLiveStatus fills with the consumer id, with 0 as the live id.
                            try {
                                int id = Integer.parseInt(adTypeValue);
                                ACTLaunch.getInstance().openLiveDefault(context, 0, id);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 5:
                            // textType 2 or 4 opens the video page with recId as the parsed value,
                            // query channel 19 and play type 20; any other textType opens the
                            // long-text detail for the same id. Parse failures are caught and
                            // printed.
                            try {
                                int textType = ad.getTextType();
                                int objId = Integer.parseInt(adTypeValue);

                                //视频详情
                                if (2 == textType || 4 == textType) {
                                    VideoDetailRequestBo requestBo = new VideoDetailRequestBo
                                            .VideoDetailBuilder(null)
                                            .setRecId(objId)
                                            .setQueryChannel(19)
                                            .create();
                                    VideoPlayEntity videoPlayEntity = VideoPlayEntity.Builder.create()
                                            .setPlayType(20)
                                            .setDetailRequest(requestBo)
                                            .build();
                                    VideoPageRouter.route(context, videoPlayEntity);
                                } else {
                                    ACTLaunch.getInstance().openLongTextDetail(objId);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                        case 6:
                            // Same as case 4 with the slots swapped: the parsed id goes where
                            // bindLiveStatus passes the live id, and the consumer id is 0.
                            try {
                                int id = Integer.parseInt(adTypeValue);
                                ACTLaunch.getInstance().openLiveDefault(context, id, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 7:
                            //跳转广告连接
                            UrlUtils.openUrlbyNativeOrH5((Activity) context, adTypeValue);
                            break;

                        default:
                            break;
                    }

                } else if (textBo.getIsFocus() == 1 && !TextUtils.isEmpty(textBo.getSelfShopCode())) {
                    // Reached only when there is no ad or its type value is null, and only for a
                    // followed author with a shop code.
                    ACTLaunch.getInstance().openStoresByCode(textBo.getSelfShopCode());
                }
            }
        });

        // Shows the not-interested popup. The popup is created once, but both actions are set
        // again on each tap so they post the current entry. Both post the same delete-refresh
        // EventBusBo with consumer, recId and position; only dislikeType differs, 2 for the
        // general action and 1 for the item action.
        CommonTools.setClickListenerWithId(interestIcon, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {

                if (interestPop == null) {
                    interestPop = new InterestPop((Activity) context);
                }
                interestPop.setReduceAction(new Action() {
                    @Override
                    public void run() throws Exception {
                        EventBusBo eventBusBo = new EventBusBo();
                        eventBusBo.setRefreshDeleteInterest(true);
                        eventBusBo.setConsumerId(textBo.getConsumerId());
                        eventBusBo.setDeleteRecId(textBo.getRecId());
                        eventBusBo.setClickPosition(textBo.getPosition());
                        eventBusBo.setDislikeType(2);
                        EventBus.getDefault().post(eventBusBo);
                    }
                });

                interestPop.setReduceItemAction(new Action() {
                    @Override
                    public void run() throws Exception {
                        EventBusBo eventBusBo = new EventBusBo();
                        eventBusBo.setRefreshDeleteInterest(true);
                        eventBusBo.setConsumerId(textBo.getConsumerId());
                        eventBusBo.setDeleteRecId(textBo.getRecId());
                        eventBusBo.setClickPosition(textBo.getPosition());
                        eventBusBo.setDislikeType(1);
                        EventBus.getDefault().post(eventBusBo);
                    }
                });

                // Guards against a second showAtLocation while the popup is already open.
                if (!interestPop.isShowing()) {
                    interestPop.showAtLocation(CommonTools.<View>getContentRootView((Activity) context), Gravity.BOTTOM, 0, 0);
                }

            }
        });
        // Praise is reported as click type 5; the icon and counts change only after the server
        // replies, in recordPraiseShare.
        CommonTools.setClickListenerWithId(praiseIcon, 0, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                //点赞
                recordPraiseShare(5, textBo.getRecId());
            }
        });

        CommonTools.setClickListener(headContainer, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ACT_UserCenter.start(context, textBo.getConsumerId());
            }
        });

        // Reloads the shared dialog for this entry and opens its input box directly, passing
        // fromPage along.
        CommonTools.setClickListener(talkIcon, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {

                if(commentDialog==null){
                    createCommentDialog();
                }
                commentDialog.reload(textBo.getRecId());
                commentDialog.showInputDialog(fromPage);
            }
        });

        // Opens the share popup. The guide icon is hidden and the guide preference is saved for
        // the current consumer on every tap. The popup is created once and then reconfigured each
        // time with this entry's ids and applet share data. A share (type 3) is reported as soon
        // as the popup opens, before the user picks anything.
        CommonTools.setClickListener(shareIcon, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                guideIcon.setVisibility(View.GONE);
                YJPersonalizedPreference.getInstance().saveAttentionDowmGuide(1, BoHelp.getInstance().getConsumerId());
                if (sharePopup == null) {
                    sharePopup = new MarketSharePw((Activity) getContext(), true);
                }
                sharePopup.setToolBoxListener(new MarketSharePw.OnToolBoxClick() {

                    @Override
                    public void onShareClick() {
                    }

                    // One-key share first reports click type 7, then opens the image picker with
                    // the description, images, ids and limit activity, and the recruit flag set to
                    // true.
                    @Override
                    public void onOneKeyShareClick() {

                        //一键分享
                        recordClick(7, textBo);

                        ACT_ShareImageChoice.launchWithRecruitFlag(context, textBo.getRecDesc(), textBo.getImgList(), textBo.getRecId(), textBo.getItemId(), textBo.getLimitActivityId(), true);

                    }

                    @Override
                    public void onEditClick() {
                    }

                    @Override
                    public void onDownloadClick() {
                    }

                    @Override
                    public void onReportClick() {
                    }

                    @Override
                    public void onReprintClick() {
                        HashMap<String,String> countParam=new HashMap<String,String>();
                        countParam.put("content_id", textBo.getRecId() + "");
                    }
                });

                // Only sellers get the one-key share toggle, enabled when textType is 1 or 3, and
                // the download box; the reprint box is added for everyone.
                if (Authentication.getInstance().isSeller()) {
                    sharePopup.toggleOneKeyShare(textBo.getTextType() == 1 || textBo.getTextType() == 3);
                    sharePopup.addDownloadBox();
                }

                sharePopup.addReprintBox();

                sharePopup.setShopId(Authentication.getInstance().getShopId());
                sharePopup.setRecId(textBo.getRecId());
                sharePopup.setConsumerId(BoHelp.getInstance().getConsumerId());
                sharePopup.setFoundId(textBo.getConsumerId());
                sharePopup.setEntryType(textBo.getIsNew());

                // Picks the applet share image. Video types 2 and 4 use the video cover with kind
                // 6. Other types use the first image of imgList, or the small item image when the
                // list is null or empty, with kind 1. A null description becomes an empty string
                // and is trimmed otherwise, and bizPrice is turned into text by appending "".
                if (2 == textBo.getTextType()||4 == textBo.getTextType()) {
                    sharePopup.setAppletShare(textBo.getVideoCoverImg(), textBo.getItemImgSmall(), textBo.getRecDesc() == null ? "" : textBo.getRecDesc().trim(), textBo.getItemName(), textBo.getBizPrice() + "", textBo.getItemVipPrice(), 6);
                } else {

                    if (textBo.getImgList() != null && textBo.getImgList().size() > 0) {
                        sharePopup.setAppletShare(textBo.getImgList().get(0), textBo.getItemImgSmall(), textBo.getRecDesc() == null ? "" : textBo.getRecDesc().trim(), textBo.getItemName(), textBo.getBizPrice() + "", textBo.getItemVipPrice(), 1);
                    } else {
                        sharePopup.setAppletShare(textBo.getItemImgSmall(), textBo.getItemImgSmall(), textBo.getRecDesc() == null ? "" : textBo.getRecDesc().trim(), textBo.getItemName(), textBo.getBizPrice() + "", textBo.getItemVipPrice(), 1);
                    }
                }

                sharePopup.show(shareIcon);
                // Click type 1 from the popup starts the actual share through shareItem, which
                // first checks storage permission.
                sharePopup.setClickCallBack(new MarketSharePw.ClickCallBack() {
                    @Override
                    public void onClick(int clickType) {
                        if (clickType == 1) {
                            shareItem(textBo, position);
                        }
                    }
                });
                recordPraiseShare(3, textBo.getRecId());
            }
        });
    }


    /**
     * Builds the shared comment dialog and ties it to a video player found by id videoPlayer in
     * this view's parent, if any. Opening the dialog pauses that player when it is playing.
     * Closing it resumes the player when it is paused and Wi-Fi is connected, whether or not this
     * dialog paused it. Both listeners do nothing when the view is detached or the sibling is not
     * a UIPlayer.
     */
    public final void createCommentDialog() {
        commentDialog = new VipCommentListDialog(context, R.layout.yj_found_comment_list_dialog_layout, R.style.DialogTheme, true);
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (getParent() != null) {
                    ViewGroup parent = (ViewGroup) getParent();
                    View item = parent.findViewById(R.id.videoPlayer);
                    if (item instanceof UIPlayer) {
                        UIPlayer uiPlayer = (UIPlayer) item;
                        if (uiPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE) {
                            if (CommonUtil.isWifiConnected(context)) {
                                uiPlayer.onVideoResume(true);
                            }
                        }
                    }
                }
            }
        });

        commentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (getParent() != null) {
                    ViewGroup parent = (ViewGroup) getParent();
                    View item = parent.findViewById(R.id.videoPlayer);
                    if (item instanceof UIPlayer) {
                        UIPlayer uiPlayer = (UIPlayer) item;
                        if (uiPlayer.isInPlayingState()) {
                            uiPlayer.onVideoPause();
                        }
                    }
                }
            }
        });
    }


    /**
     * 隐藏底部布局
     */
    public final void hideBottomLayout(UserTextBo bean) {
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Fills the related-item card: name, image with rounded corners at ratio 1.0, and price and
     * minimum profit formatted as money. Called only when the entry has a related item.
     */
    public final void bindHotItem(UserTextBo uiDataAno) {

        hotItemNameText.setText(uiDataAno.getItemName());

        ImageLoaderUtils.setImageRandomRound2(1.0F, uiDataAno.getItemImgSmall(), hotItemIcon);

        bizPriceText.setText(CommonTools.formatMoney(uiDataAno.getBizPrice()));
        minProfitText.setText(CommonTools.formatMoney(uiDataAno.getMinProfit()));
    }

    /**
     * Fills every content view from the entry. Each branch sets both the shown and the hidden
     * state, because recycled views keep whatever the previous entry set. Position is used only
     * for the coupon guide.
     */
    public final void bindContent(UserTextBo uiDataAno,int position) {
        bottomLine.setVisibility(View.VISIBLE);

        // VIP users do not see the profit, divider and earn text; everyone else sees all three.
        if (Authentication.getInstance().isVip()) {
            minProfitText.setVisibility(View.GONE);
            itemMiddleLine.setVisibility(View.GONE);
            earnText.setVisibility(View.GONE);
        } else {
            minProfitText.setVisibility(View.VISIBLE);
            itemMiddleLine.setVisibility(View.VISIBLE);
            earnText.setVisibility(View.VISIBLE);
        }

        // Avatar loading errors are caught and printed so the rest of the binding still runs.
        try {
            ImageLoaderUtils.setImageCircle(uiDataAno.getHeadImg(), headIcon, R.drawable.icon_new2018cirle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!EmptyUtils.isEmpty(uiDataAno.getNickName())) {

            String username = uiDataAno.getNickName();
            nameText.setText(username);

        } else {
            nameText.setText("");
        }

        if (1 == uiDataAno.getIsPraise()) {
            praiseIcon.setImageResource(R.drawable.icon_found_attention_prised);
        } else {
            praiseIcon.setImageResource(R.drawable.icon_found_attention_prise);
        }

        timeText.setVisibility(View.VISIBLE);
        timeText.setText(DateRuleUtils.formatSmartDate(uiDataAno.getCreateTime()));

        // The interest icon and detail text start hidden on every bind; the follow-shop condition
        // below may show the detail text again.
        interestIcon.setVisibility(View.GONE);

        detailText.setVisibility(View.GONE);

        //关注
        YJAttentionView.Builder.of(attentionView).withConsumerId(uiDataAno.getConsumerId())
                .withIsFocused(uiDataAno.getIsFocus())
                .withStyle(15);
        attentionView.updateStyleLayouts();

        attentionView.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
            @Override
            public void clickAttention(int point) {
                if (point == 0) {
                    interestIcon.setVisibility(View.GONE);
                }
            }
        });

        // needShowFocus 0 hides the follow button; any other value shows it.
        if (uiDataAno.getNeedShowFocus() == 0) {
            attentionView.setVisibility(View.GONE);
        } else {
            attentionView.setVisibility(View.VISIBLE);
        }

        // Shows the red "view shop" button only for a followed author with no ad and a non-empty
        // shop code, the same case that bindClickListeners routes to openStoresByCode.
        if (uiDataAno.getIsFocus() == 1 && uiDataAno.getAd() == null && !TextUtils.isEmpty(uiDataAno.getSelfShopCode())) {
            detailText.setText("查看店铺");
            detailText.setTextColor(ContextCompat.getColor(context, R.color.color_fa3c3c));
            detailText.setBackgroundResource(R.drawable.shape_bg_ff1f1_2);
            detailText.setVisibility(View.VISIBLE);
        }

        pictureView.setClipType(1);
        pictureView.setDataBindView(uiDataAno);
        // A picture tap opens the video page only for textType 2, with query channel 26, the cover
        // image and play type 20. Every other type opens the large-picture browser at the tapped
        // index, with a FoundBo describing the related item when isRelateItem is 1 and null
        // otherwise.
        pictureView.setOnItemClickListener(new YJMatterPictureViewAttention.ItemClickListener() {
            @Override
            public void onItemClick(View view, int idx, String... urls) {
                if (uiDataAno.getTextType() == 2) {
                    VideoDetailRequestBo requestBo = VideoDetailRequestBo.createBuilder().setQueryChannel(26).setRecId(uiDataAno.getRecId()).setVideoCoverImg(uiDataAno.getVideoCoverImg()).create();
                    VideoPlayEntity videoPlayEntity = VideoPlayEntity.Builder.create()
                            .setPlayType(20)
                            .setDetailRequest(requestBo)
                            .build();
                    VideoPageRouter.route(context, videoPlayEntity);
                } else {
                    if (uiDataAno.getIsRelateItem() == 1) {
                        FoundBo bo = new FoundBo();
                        bo.setDiscoverType(uiDataAno.getTextType());
                        bo.setBizId(uiDataAno.getItemId());
                        bo.setDiscoverDesc(uiDataAno.getRecDesc());
                        bo.setLimitActivityId(uiDataAno.getLimitActivityId());
                        bo.setPageType(uiDataAno.getPageType());

                        LargePictureBrowseActivity.startFound((Activity) context, uiDataAno.getImgList(), idx, new ArrayList<String>(Arrays.asList(urls)), bo);
                    } else {
                        LargePictureBrowseActivity.startFound((Activity) context, uiDataAno.getImgList(), idx, new ArrayList<String>(Arrays.asList(urls)), null);
                    }
                }
            }
        });


        // isRelateItem 1 shows and fills the card; itemShowType 2 below also forces it visible.
        if (1 == uiDataAno.getIsRelateItem()) {
            hotLayout.setVisibility(View.VISIBLE);
            bindHotItem(uiDataAno);
        } else {
            hotLayout.setVisibility(View.GONE);
        }

        // itemShowType 1 and 2 select the hot and new hint badges; any other value hides the
        // badge.
        if (1 == uiDataAno.getItemShowType()) {
            itemBottomIcon.setVisibility(View.VISIBLE);
            itemBottomIcon.setImageResource(R.drawable.icon_found_attention_hot_item_hint);
        } else if (2 == uiDataAno.getItemShowType()) {
            itemBottomIcon.setVisibility(View.VISIBLE);
            itemBottomIcon.setImageResource(R.drawable.icon_found_attention_new_item_hint);
            hotLayout.setVisibility(View.VISIBLE);
        } else {
            itemBottomIcon.setVisibility(View.GONE);
        }
        // Joins the labels as #name# with no separator and colours each one. For example, labels A
        // and B give "#A##B#", and the spans cover 0 to 3 and 3 to 6. The list list holds the same
        // tokens that highlightLabels searches for.
        labelList = uiDataAno.getLabelList();
        if (labelList != null && labelList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            List<String> list = new ArrayList<>();
            for (int i = 0; i < labelList.size(); i++) {
                list.add("#" + labelList.get(i).getLabelName() + "#");
                builder.append("#");
                builder.append(labelList.get(i).getLabelName());
                builder.append("#");
            }
            labelListText.setVisibility(View.VISIBLE);

            String content = builder.toString();
            spannableText = new SpannableStringBuilder(content);
            // spannableText must be assigned just before this call, because highlightLabels reads
            // that field and adds spans to it instead of taking the text as a parameter.
            SpannableStringBuilder builderStr = highlightLabels(getResources().getColor(R.color.yj_found_5983B3), list);

            labelListText.setText(builderStr);
            // A transparent highlight keeps a tapped label from being tinted, and
            // LinkMovementMethod is required for a ClickableSpan to receive taps at all.
            labelListText.setHighlightColor(getResources().getColor(android.R.color.transparent));
            labelListText.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            labelListText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(uiDataAno.getRecDesc())) {
            descText.setVisibility(View.VISIBLE);
            // Shows a collapsed description with an expand link, built with the limits 3 and 90.
            // Running the expand action replaces it with the full text.
            descText.setText(ShoppingCircleUtil.buildClickableExpandText(descText, uiDataAno.getRecDesc(), 3, 90, new Action() {
                @Override
                public void run() throws Exception {
                    descText.setText(uiDataAno.getRecDesc());
                }
            }, context.getResources().getColor(R.color.text_333333)));
            descText.setMovementMethod(LinkMovementMethod.getInstance());
            // Long press opens a copy popup for the full description; returning false leaves the
            // long press unconsumed.
            descText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CopyPopWindowsUtil copyPopWindowsUtil = new CopyPopWindowsUtil();
                    copyPopWindowsUtil.show2((Activity) context, descText, uiDataAno.getRecDesc());

                    return false;
                }
            });
        } else {
            descText.setVisibility(View.GONE);
        }

        // With labels shown above it, the description sits 1dp below them; otherwise 10dp. The
        // cast needs descText to be laid out inside a RelativeLayout.
        if (labelList != null && labelList.size() > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) descText.getLayoutParams();
            layoutParams.topMargin = CommonTools.dpToPxWithContext(context, 1);
            descText.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) descText.getLayoutParams();
            layoutParams.topMargin = CommonTools.dpToPxWithContext(context, 10);
            descText.setLayoutParams(layoutParams);
        }

        // The right-hand text of the item card reads "look detail" for VIP users and "same
        // material" for others, matching where hotRightLayout navigates.
        if (Authentication.getInstance().isVip()) {
            inRightText.setText(context.getResources().getString(R.string.yj_market_look_detail));
        } else {
            inRightText.setText(context.getResources().getString(R.string.yj_market_same_material));
        }


        // The coupon row is shown only when the entry carries a focus coupon; otherwise the row
        // and its guide are hidden.
        final UserTextBo.RecFocusFullCoupon coupon=uiDataAno.getRecFocusCouponDto();
        if(coupon!=null){
                // focusCouponPosition is static, so the first bound position that has a coupon
                // claims the guide for all instances. Example: position 3 binds first and stores
                // 3; position 5 then hides its guide; rebinding position 3 shows the guide again
                // while the guide preference is still 0.
                if(focusCouponPosition>=0&&focusCouponPosition!=position){
                    couponGuideIcon.setVisibility(View.GONE);
                }else{
                    focusCouponPosition=position;
                    if(YJPersonalizedPreference.getInstance().getFoundFocusCouponGuideShow()==0){
                        couponGuideIcon.setVisibility(View.VISIBLE);
                    }else{
                        couponGuideIcon.setVisibility(View.GONE);
                    }
                }



            // Tapping the row requests the coupon, hides the guide, records that the guide was
            // seen, and asks the follow button to follow when the author is not yet followed.
            CommonTools.setClickListener(couponLayout, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    drawCoupon(uiDataAno.getRecId(),coupon.getFullCouponKey());
                    couponGuideIcon.setVisibility(View.GONE);
                    YJPersonalizedPreference.getInstance().setFoundFocusCouponGuideShow();
                    if(uiDataAno.getIsFocus()!=1){
                        attentionView.requestUserAttention();
                    }

                }
            });

            couponLayout.setVisibility(View.VISIBLE);
            // The label shows the spend threshold followed by the discount value, from useValue
            // and value.
            couponContentText.setText("满"+coupon.getUseValue()+"减"+coupon.getValue());
            // A coupon already claimed is greyed out and labelled as claimed. An open coupon is
            // red, labelled "claim" for followed authors and "follow to claim" for the others.
            if(coupon.isHasDraw()){
                couponFocusText.setText("已领");
                couponContentText.setTextColor(Cxt.getColor(R.color.text_b2b2b2));
                couponContentText.setBackground(context.getResources().getDrawable(R.drawable.m_found_can_not_discounts));
                couponFocusText.setBackground(context.getResources().getDrawable(R.drawable.yj_found_shape_corners_2_solid_bababa));
            }else{
                if(uiDataAno.getIsFocus()==1){
                    couponFocusText.setText("领券");
                }else{
                    couponFocusText.setText("关注领券");
                }
                couponContentText.setTextColor(Cxt.getColor(R.color.color_fa3c3c));
                couponContentText.setBackground(context.getResources().getDrawable(R.drawable.m_found_can_discounts));
                couponFocusText.setBackground(context.getResources().getDrawable(R.drawable.yj_found_shape_corners_2_solid_fa3c3c));
            }
        }else{
            couponLayout.setVisibility(View.GONE);
            couponGuideIcon.setVisibility(View.GONE);
        }
    }


    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public void setOnPraiseListener(OnPraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    /**
     * Adds a coloured, non-underlined ClickableSpan over every case-insensitive literal occurrence
     * of each label in spannableText and returns that same buffer. Pattern.quote keeps characters
     * in label names from being read as regex syntax. A label listed twice gets stacked spans over
     * the same ranges. The span's tap handler takes no action.
     */
    public final SpannableStringBuilder highlightLabels(int color, List<String> labels) {
        SpannableStringBuilder spannableString = spannableText;
        for (int i = 0; i < labels.size(); i++) {
          // The Matcher reads spannableString while setSpan adds spans to it, which leaves the
          // characters unchanged, so match offsets stay valid.
          Matcher m = Pattern.compile(Pattern.quote(labels.get(i)), Pattern.CASE_INSENSITIVE).matcher(spannableString);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                ClickableSpan span = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (labelList != null) {
                            labelList.size();
                        }

                    }
                };

                spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;
    }


    /**
     * Reports a praise (type 5) or share (type 3) for recId, tied to the context's lifecycle.
     * Errors show the server message and go to MarketUtils. On success the reply only updates the
     * current textBo, so a reply that arrives after setData has rebound the view applies to the
     * newer entry.
     */
    public final void recordPraiseShare(final int type, final int recId) {
        if (model == null) {
            model = new ShoppingAroundModel();
        }
        model.addClicks(recId, type).compose(RxLife.bindOnDestroyByContext(context)).subscribe(new BaseYJSubscriber<AddClicksBo>() {

            @Override
            public void doNextError(int i, String s) {
                CommonTools.showGlobalToastMessage(s);
                MarketUtils.handleAddClicksError(s, -1, recId, type, 0);

            }

            @Override
            public void doNext(AddClicksBo bo) {
                if(textBo==null){
                    return;
                }
                // The icon follows the server's isPraise, while the local count flips from the old
                // local state. Example: praise 10 and isPraise 0 become praise 11 and isPraise 1.
                // The event is then tagged with the context's hashCode as its source.
                if (type == 5) {
                    if (1 == bo.getIsPraise()) {
                        praiseIcon.setImageResource(R.drawable.icon_found_attention_prised);
                    } else {
                        praiseIcon.setImageResource(R.drawable.icon_found_attention_prise);
                    }
                    textBo.setPraise(textBo.getIsPraise() == 0 ? textBo.getPraise() + 1 : textBo.getPraise() - 1);
                    textBo.setIsPraise(textBo.getIsPraise() ^ 1);
                    if (praiseListener != null) {
                        praiseListener.onPraise(textBo);
                    }

                    MarketEventBo eventBo = new MarketEventBo();
                    eventBo.setConsumerId(textBo.getConsumerId());
                    eventBo.setRecId(textBo.getRecId());
                    eventBo.setPraise(textBo.getPraise());

                    eventBo.setIsPraise(textBo.getIsPraise());
                    eventBo.setRefreshPraise(true);
                    eventBo.setFrom(context.hashCode());

                    MarketEventManager.getInstance().dispatchEvent(eventBo);

                } else if (type == 3) {
                    // For shares, only the broadcast count is raised by one; textBo's own share
                    // count is left as it is.
                    MarketEventBo eventBo = new MarketEventBo();
                    eventBo.setShare(textBo.getShare() + 1);
                    eventBo.setConsumerId(textBo.getConsumerId());
                    eventBo.setRecId(textBo.getRecId());
                    eventBo.setRefreshShare(true);

                    MarketEventManager.getInstance().dispatchEvent(eventBo);
                }
            }
        });


    }


    /**
     * Runs the share only after the storage permission check passes with a true result. It then
     * raises the local share total by one and shows it in fansText. Video entries report click
     * type 2 and share a video; every other type reports type 1 and shares images, where type 4
     * uses the video cover and the rest use imgs.
     */
    public final void shareItem(final UserTextBo userText, final int position) {
        if ((BaseYJActivity) context != null) {
            ((BaseYJActivity) context).checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean isSuperManage) {
                    if (isSuperManage) {

                        userText.setShareTotalNumber(userText.getShareTotalNumber() + 1);
                        fansText.setText(String.format(getResources().getString(R.string.yj_market_shared), StringUtils.formatCountNonNegative(userText.getShareTotalNumber())));
                        if (userText.getTextType() == 2) {
                            recordClick(2, userText);
                            // The download URL is used only when the watermark switch is 1 and the
                            // download URL is non-empty; otherwise the plain video URL.
                            String videoUrl =
                                    (YJPersonalizedPreference.getInstance().getVersionInfo().getVideoWaterMarkSwitch() == 1 && !TextUtils.isEmpty(userText.getDownloadVideoUrl())) ? userText.getDownloadVideoUrl() : userText.getVideoUrl();
                            MarketUtils marketUtils = new MarketUtils();
                            marketUtils.shareVideo(videoUrl, context, userText.getTextType(), userText.getRecId(), userText.getItemId(), userText.getLimitActivityId(), userText.getRecDesc());
                        } else {
                            recordClick(1, userText);
                            MarketUtils marketUtils = new MarketUtils();
                            if (userText.getTextType() == 4) {
                                marketUtils.shareImages(shareIcon, userText.getVideoCoverImg(), userText.getRecDesc(), userText.getTextType(), userText.getRecId(), userText.getItemId(), userText.getLimitActivityId());
                            } else {
                                marketUtils.shareImages(shareIcon, userText.getImgs(), userText.getRecDesc(), userText.getTextType(), userText.getRecId(), userText.getItemId(), userText.getLimitActivityId());
                            }
                        }
                    }
                }
            }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
        }
    }

    /**
     * Reports a click of the given type and broadcasts the entry's current counters. When the
     * server marks the click as counted, the counter for that type goes out one higher: 1 saves, 2
     * video downloads, 7 text-picture shares. Other types are broadcast unchanged. When the click
     * is not counted, only type 3 broadcasts, with share one higher.
     */
    public final void recordClick(final int type, final UserTextBo userText) {
        if (model == null) {
            model = new ShoppingAroundModel();
        }
        model.addClicks(userText.getRecId(), type).compose(RxLife.bindOnDestroyByContext(context)).subscribe(new BaseYJSubscriber<AddClicksBo>() {
            @Override
            public void doNext(AddClicksBo bo) {
                MarketEventBo eventBo = new MarketEventBo();
                eventBo.setIsPraise(userText.getIsPraise());
                eventBo.setPraise(userText.getPraise());
                eventBo.setRefreshPraise(true);
                eventBo.setSaveImg(userText.getSaveImg());
                eventBo.setDownloadVideo(userText.getDownloadVideo());
                eventBo.setShare(userText.getShare());
                eventBo.setConsumerId(userText.getConsumerId());
                eventBo.setRecId(userText.getRecId());
                if (bo.getIsClick() == 1) {
                    switch (type) {
                        case 1:
                            eventBo.setSaveImg(userText.getSaveImg() + 1);
                            break;
                        case 2:
                            eventBo.setDownloadVideo(userText.getDownloadVideo() + 1);
                            break;
                        case 7:
                            eventBo.setTextPicShare(userText.getTextPicShare() + 1);
                            break;
                    }
                    MarketEventManager.getInstance().dispatchEvent(eventBo);
                } else if (type == 3) {
                    eventBo.setShare(userText.getShare() + 1);
                    MarketEventManager.getInstance().dispatchEvent(eventBo);
                }

            }

            @Override
            public void doNextError(int i, String s) {
                MarketUtils.handleAddClicksError(s, -1, userText.getRecId(), type, 0);

            }
        });
    }


    /**
     * Implemented by the host list to learn about a successful praise toggle.
     */
    public interface OnPraiseListener {
        void onPraise(UserTextBo textBo);
    }
    /**
     * Requests the focus coupon for recId id and key coupon. A drawCode of 0 marks the bound
     * entry's coupon as drawn and broadcasts an event for the entry. The toast shows whenever data
     * is present. The coupon styling here changes only on the next bindContent, and errors are
     * ignored.
     */
    public final void drawCoupon(int id,String coupon){
        if(model==null){
            model=new ShoppingAroundModel();
        }
        model.drawFocusFullCoupon(id,coupon).compose(RxLife.bindOnDestroyByContext(context)).subscribe(new BaseYJSubscriber<DrawFocusFullCouponBo>() {
            @Override
            public void doNext(@NonNull DrawFocusFullCouponBo drawFocusFullCouponBo) {
                if(textBo!=null&& textBo.getRecFocusCouponDto()!=null&& drawFocusFullCouponBo!=null&& drawFocusFullCouponBo.getData()!=null){
                    CommonTools.showGlobalToastMessage(drawFocusFullCouponBo.getData().getDrawMessage());
                    if (drawFocusFullCouponBo.getData().getDrawCode() == 0) {
                        textBo.getRecFocusCouponDto().setHasDraw(true);
                        MarketEventBo eventBo = new MarketEventBo();
                        eventBo.setConsumerId(textBo.getConsumerId());
                        eventBo.setRecId(textBo.getRecId());
                        MarketEventManager.getInstance().dispatchEvent(eventBo);
                    }
                }
            }

            @Override
            public void doNextError(int code, String s) {

            }
        });
    }
    /**
     * 刷新直播
     */
    public final void bindLiveStatus(UserTextBo textBo) {
        // Shows the live avatar only when a status exists, both the whitelist and live flags equal
        // "1", and live content is not hidden app-wide.
        final MultiConsumerLiveStatusBo liveStatus = textBo.getLiveStatusBo();
        if (liveStatus != null && "1".equals(liveStatus.getLiveWhiteStatus()) && "1".equals(liveStatus.getLiveStatus())
                && !FoundCommonUtil.isLiveHidden()) {
            headIcon.setVisibility(View.GONE);
            vIcon.setVisibility(View.GONE);
            breathImage.setVisibility(View.VISIBLE);
            // The breathing avatar is set to 40dp by 40dp with the author's head image, the live
            // marker and the animation; refreshState applies the settings.
            YJBreathImageView.Builder.of(breathImage)
                    .imageWidth(CommonTools.dpToPxWithContext(context, 40))
                    .imageHeight(CommonTools.dpToPxWithContext(context, 40))
                    .url(textBo.getHeadImg())
                    .showLive(true)
                    .hasAnim(true);
            breathImage.refreshState();
            breathImage.setOnClickListener(new YJBreathImageView.ClickListener() {
                @Override
                public void onClick() {
                    // Opens the live room using the status's liveId and consumerId.
                    ACTLaunch.getInstance().openLiveDefault(context, liveStatus.getLiveId(), liveStatus.getConsumerId());

                }
            });
        } else {
            // Plain avatar mode: the verification badge loads only when vImg is non-empty and is
            // hidden otherwise.
            headIcon.setVisibility(View.VISIBLE);
            if (!StringUtils.isNullOrEmpty(textBo.getvImg())) {
                ImageLoaderUtils.setImage(textBo.getvImg(),vIcon);
                vIcon.setVisibility(View.VISIBLE);
            } else {
                vIcon.setVisibility(View.GONE);
            }
            breathImage.setVisibility(View.GONE);
        }
    }


    /**
     * Static, so shared by every instance for the life of the process; -1 means no position has
     * claimed the coupon guide yet, and only bindContent sets it.
     */
    public static int focusCouponPosition=-1;
    public static int initialPosition=-1;
}
