/*
 * Binds one user-authored content item (UserTextBo) into a list row: the header with avatar,
 * nickname, time and upload state, an optional community tip, a follow button, the picture or
 * video area, the body text, a related-item strip and a bottom action bar. A caller builds it from
 * one of two view-holder types, sets page-context fields through the setters, then calls bindItem
 * for each row, which runs the bind* methods in a fixed order and finally sets the top margin.
 * Most setter-held fields (fromPage, queryChannel, sourceType, sourceId, isFoundAttention,
 * tabName) are read inside click listeners, so they hold the values current when the click
 * happens. In text mode, bindRichText, buildLabelSpans and bindDesc share state through the
 * editSuggestIcon, choicenessIcon, labelSpanText, labelList and descText fields.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.CopyPopWindowsUtil;
import com.prirarix.yunjicore.utils.DateRuleUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJExpandTextView;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;
import com.obleto.found.callback.MatterUploadCallback;
import com.obleto.found.comm.FileUploadUtils;
import com.obleto.found.ui.activity.ACT_LabelDetail;
import com.obleto.found.ui.activity.ACT_LongTextDetail;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.found.ui.matteredit.ACT_MatterEdit;
import com.obleto.found.utils.ShoppingCircleUtil;
import com.obleto.found.vipmarker.found.view.UserTextBottomView;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.LargePictureBrowseActivity;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;
import com.obleto.prirarix.personalized.utils.UrlTextHelper;
import com.obleto.prirarix.personalized.utils.VideoPageRouter;
import com.obleto.prirarix.personalized.utils.VideoPlayEntity;
import com.obleto.prirarix.personalized.view.YJMatterPictureView;
import com.obleto.prirarix.personalized.view.YJMatterRichView;
import com.obleto.prirarix.personalized.view.YJReprintedCommentView;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Not a View itself: a plain holder of view references plus page settings, created once per row
 * holder and re-bound with bindItem as rows are recycled.
 */
public class NewUserMatterItemView {
    /**
     * Used to start activities, read resources and convert dp; the upload-retry, large-picture and
     * copy-popup listeners cast it to Activity, so those clicks need it to be an Activity.
     */
    public Context context;

    public RelativeLayout headContainer;
    public RelativeLayout communityTipsLayout;  //社群简介
    public TextView communityNameView;
    public ImageView userIconView;
    public ImageView vIconView;
    public TextView userNameView;
    public TextView timeView;
    public YJMatterPictureView pictureView;
    public YJMatterRichView richView;
    public UserTextRelateNewItemView relateItemView; //关联内容
    public UserTextBottomView bottomView;
    public TextView uploadStatusView;
    public TextView uploadCancelView;
    public TextView onlyMyselfView;//只有自己可见
    public YJAttentionView attentionView;//关注
    /**
     * 内容文本
     */
    public TextView descView;
    /**
     * 复制同步心得
     */
    public TextView syncHeartView;
    public TextView syncHeart1View;
    /**
     * 转载内容
     */
    public YJReprintedCommentView reprintedCommentView;
    /**
     * 转载来源
     */
    public TextView reprintedFromView;

    /**
     * 根布局
     */
    public LinearLayout rootLayout;

    public TextView deleteUploadView;

    public TextView refreshUploadView;
    /**
     * 客户经理标示
     */
    public RelativeLayout managerLayout;
    /**
     * 顶部布局
     */
    public LinearLayout topLayout;

    /**
     * Compared against fixed page codes to decide whether the follow button is configured, which
     * tracking event fires, and how pictures and videos are opened.
     */
    public int fromPage;//来源页面
    /**
     * The user the host page belongs to; avatar, nickname and source-link clicks skip opening a
     * user center whose id equals this value.
     */
    public int consumerId;
    /**
     * Only passed through to tracking calls; they are set together by setSourceIds.
     */
    public int sourceType, sourceId;//来源类型
    public boolean fromRecruitPackage;//是否来自招募礼包
    public boolean fromItemMatter;//是否来自商品素材
    /**
     * bindUserInfo hides the related strip for 1 and shows it for 0; any other value leaves its
     * visibility as it was. The large-picture screen also receives displayMode == 1.
     */
    public int displayMode; //1 时隐藏关联内容
    public int queryChannel;//素材来源频道
    /**
     * Passed to the long-text detail screen and the follow button builder.
     */
    public boolean refreshFlag = false;
    public boolean isUserCenter;//是否为个人中心
    public int labelId;//话题ID

    /**
     * Sent with the video detail request only when queryChannel is 7; for any other channel -1 is
     * sent.
     */
    public int isShowHot;
    /**
     * bindSyncHeart only considers the sync entries when this is 0.
     */
    public int listMode;//列表展示的方式

    public boolean isFoundAttention;//是否是发现关注

    public String tabName;//所在标签名

    /**
     * Forwarded unchanged into the video detail request.
     */
    public int version;
    /**
     * Image span placed in front of the description when the item's isOpinion is 1; null
     * otherwise. Set by bindRichText, read by bindDesc.
     */
    public SpannableString editSuggestIcon;//运营推荐
    public SpannableString choicenessIcon;//精选
    /**
     * Rebuilt from scratch by every bindDesc call: icons, label text, then the description, each
     * prefix followed by a space.
     */
    public SpannableStringBuilder descText;
    /**
     * Holds "#name#" label text; buildLabelSpans adds click spans to this field in place, so it
     * must be assigned before that call.
     */
    public SpannableStringBuilder labelSpanText;//话题文本处理
    /**
     * Kept so label click spans can look up the LabelBo by index when the user taps.
     */
    public List<LabelBo> labelList;

    public int albumId;
    public int communityId;

    /**
     * Row index set by bindItem and reported in tracking events.
     */
    public int position;//内容在列表所在的位置
    /**
     * Overwritten from the item on each bindItem and added to tracking maps as sub_page_id.
     */
    public String subPageId = "";//sub_page_id
    /**
     * 是否使用富文本控件展示内容
     */
    public boolean richTextMode = true;
    /**
     * 上传状态回调
     */
    public MatterUploadCallback uploadCallback;

    /**
     * Only forwarded to bottomView during bindItem.
     */
    public boolean white;

    /**
     * Static join-point description for the catch clause in bindUserInfo, built once when the
     * class loads and reused for every caught exception.
     */
    public static JoinPoint.StaticPart exceptionPoint;
    static {
        Factory factory = new Factory("NewUserMatterItemView.java", NewUserMatterItemView.class);
        exceptionPoint = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig(NewUserMatterItemView.class.getName(), "java.lang.Exception", "e"), 479);
    }

    /**
     * context is assigned before initViews because initViews checks it to hand the activity to
     * bottomView. displayMode is reset to 0 afterwards, so related content shows unless
     * setDisplayMode is called after construction.
     */
    public NewUserMatterItemView(@NonNull Context context, ViewHolder viewHolder) {
        this.context = context;
        initViews(viewHolder);
        this.displayMode = 0;//默认不显示
    }

    /**
     * Same as the other constructor, for holders of the BaseViewHolder type.
     */
    public NewUserMatterItemView(@NonNull Context context, BaseViewHolder viewHolder) {
        this.context = context;
        initBaseViews(viewHolder);
        this.displayMode = 0;//默认不显示
    }

    /**
     * 使用 BaseViewHolder 初始化控件
     */
    public void initBaseViews(BaseViewHolder holder) {
        // Looks up every child view by id and casts it; a layout missing an id leaves that field
        // null, and a view of another type fails the cast here.
        this.headContainer = (RelativeLayout) holder.getView(R.id.rl_head_container);
        communityTipsLayout = (RelativeLayout) holder.getView(R.id.community_tips);
        communityNameView = (TextView)holder.getView(R.id.tv_community_name);
        this.userIconView = (ImageView) holder.getView(R.id.iv_user_icon);
        this.vIconView = (ImageView) holder.getView(R.id.iv_v_icon);
        this.userNameView = (TextView)holder.getView(R.id.tv_user_name);
        this.timeView = (TextView)holder.getView(R.id.tv_time);
        this.pictureView = (YJMatterPictureView) holder.getView(R.id.mpv);
        this.richView = (YJMatterRichView) holder.getView(R.id.mrv);
        this.relateItemView = (UserTextRelateNewItemView) holder.getView(R.id.utriv);
        this.bottomView = (UserTextBottomView) holder.getView(R.id.utbv);
        // bottomView only receives the activity when the context is a BaseYJActivity; with any
        // other context it is not set.
        if(context!=null&&context instanceof BaseYJActivity) {
            bottomView.setmActivity((BaseYJActivity) context);
        }
        this.uploadStatusView = (TextView) holder.getView(R.id.tv_upload_stus);
        this.uploadCancelView = (TextView) holder.getView(R.id.tv_upload_cancel);
        this.onlyMyselfView = (TextView) holder.getView(R.id.tv_only_myself_can_see);
        attentionView = (YJAttentionView) holder.getView(R.id.yj_attention_view);
        // The convert view of the holder, which must be a LinearLayout for this cast to succeed.
        rootLayout = (LinearLayout) holder.getConvertView();
        syncHeartView = (TextView) holder.getView(R.id.tv_synch_heart);
        syncHeart1View = (TextView) holder.getView(R.id.tv_synch_heart1);
        reprintedCommentView = (YJReprintedCommentView) holder.getView(R.id.rcv);
        reprintedFromView = (TextView) holder.getView(R.id.tv_reprinted_from);
        deleteUploadView = (TextView) holder.getView(R.id.tv_delete_upload);
        refreshUploadView = (TextView) holder.getView(R.id.tv_refresh_upload);

        managerLayout = (RelativeLayout) holder.getView(R.id.rl_manager);
        topLayout = (LinearLayout) holder.getView(R.id.ll_top);
        descView = (TextView)holder.getView(R.id.tv_desc);
    }

    /**
     * Same lookups as initBaseViews for the other holder type; here the generic getView needs no
     * cast for the plain TextViews.
     */
    public void initViews(ViewHolder viewHolder) {
        this.headContainer = (RelativeLayout) viewHolder.getView(R.id.rl_head_container);
        communityTipsLayout = (RelativeLayout)viewHolder.getView(R.id.community_tips);
        communityNameView = (TextView)viewHolder.getView(R.id.tv_community_name);
        this.userIconView = (ImageView) viewHolder.getView(R.id.iv_user_icon);
        this.vIconView = (ImageView) viewHolder.getView(R.id.iv_v_icon);
        this.userNameView = (TextView)viewHolder.getView(R.id.tv_user_name);
        this.timeView = (TextView)viewHolder.getView(R.id.tv_time);
        this.pictureView = (YJMatterPictureView) viewHolder.getView(R.id.mpv);
        this.richView = (YJMatterRichView)viewHolder.getView(R.id.mrv);
        this.relateItemView = (UserTextRelateNewItemView) viewHolder.getView(R.id.utriv);
        this.bottomView = (UserTextBottomView) viewHolder.getView(R.id.utbv);
        if(context!=null&&context instanceof BaseYJActivity) {
            bottomView.setmActivity((BaseYJActivity) context);
        }
        this.uploadStatusView = viewHolder.getView(R.id.tv_upload_stus);
        this.uploadCancelView = viewHolder.getView(R.id.tv_upload_cancel);
        this.onlyMyselfView = viewHolder.getView(R.id.tv_only_myself_can_see);
        attentionView = (YJAttentionView) viewHolder.getView(R.id.yj_attention_view);
        rootLayout = (LinearLayout) viewHolder.getConvertView();
        syncHeartView = viewHolder.getView(R.id.tv_synch_heart);
        syncHeart1View = viewHolder.getView(R.id.tv_synch_heart1);
        reprintedCommentView = (YJReprintedCommentView) viewHolder.getView(R.id.rcv);
        reprintedFromView = viewHolder.getView(R.id.tv_reprinted_from);
        deleteUploadView = viewHolder.getView(R.id.tv_delete_upload);
        refreshUploadView = viewHolder.getView(R.id.tv_refresh_upload);
        managerLayout = (RelativeLayout) viewHolder.getView(R.id.rl_manager);
        topLayout = (LinearLayout) viewHolder.getView(R.id.ll_top);
        descView = (TextView)viewHolder.getView(R.id.tv_desc);
    }

    /**
     * 初始化绑定
     *
     * @param currentLabelId 当前所在话题ID，0 表示不在话题中
     * @param index 位置  0~N-1
     */
    public void bindItem(final UserTextBo userTextBo, final int currentLabelId, final int index, final int headerCount, boolean isUpdate, final int isFlag) {
        // A null item returns before any view is touched, so the row keeps whatever the previous
        // bind showed.
        if (userTextBo == null)
            return;
        subPageId = userTextBo.getSubPageId();
        this.position = index;

        // bindSyncHeart runs after bindReprinted, so its visibility settings for the two sync
        // views override the ones bindReprinted made.
        bindCommunityTips(userTextBo);
        bindReprinted(userTextBo);
        // bindUserInfo applies displayMode to relateItemView before the strip is bound below.
        bindUserInfo(userTextBo, isUpdate);
        bindAttention(userTextBo, currentLabelId);
        bindPictureView(userTextBo, index, headerCount);
        bindRichText(userTextBo, currentLabelId);
        bindClickListeners(userTextBo, index, headerCount);
        bindSyncHeart(userTextBo, index, headerCount);

        // Query channel and user-center flag are pushed before bindRelateItem is called.
        relateItemView.setQueryChannel(queryChannel);
        relateItemView.setIsUserCenter(isUserCenter);
        relateItemView.bindRelateItem(userTextBo, index);

        bottomView.setIsFromRecruitPackage(fromRecruitPackage);
        bottomView.setIsFromItemMatter(fromItemMatter);
        // fromType is 1 on a user center page and 0 otherwise.
        bottomView.setFromType(isUserCenter ? 1 : 0);//0为全部素材 1为个人中心 动态 来源类型
        bottomView.setFromPage(fromPage);
        bottomView.setTabName(tabName);
        bottomView.setConsumerId(consumerId);
        bottomView.setAlbumId(albumId);
        bottomView.setWhite(white);
        // The bottom bar is configured through its setters first and bound afterwards.
        bottomView.bindUserTextBo(userTextBo, index, headerCount, isFlag);
        // Top margin by tab: for "收藏" the first row (index 0) gets 0dp and later rows 10dp. For
        // "卖货素材" or "种草心得" on another user's page the same 0/10 rule applies; on one's own page,
        // with at least one header, index 1 gets 6dp and others 10dp. Any other tab, including a
        // null tabName, gets 10dp.
        if ("收藏".equals(tabName)) {//收藏
            if (index == 0) {
                setViewTopMargin(topLayout, 0);
            } else {
                setViewTopMargin(topLayout, 10);
            }
        } else if("卖货素材".equals(tabName) || "种草心得".equals(tabName)){//卖货素材和种草心得
            if(!BoHelp.getInstance().isFoundSelf(consumerId)) {
                if (index == 0) {
                    setViewTopMargin(topLayout, 0);
                } else {
                    setViewTopMargin(topLayout, 10);
                }
            } else {
                if(headerCount>0 && 1 == index) {
                    setViewTopMargin(topLayout, 6);
                } else {
                    setViewTopMargin(topLayout, 10);
                }
            }
        }else{//分组
            setViewTopMargin(topLayout, 10);
        }

    }

    /**
     * 同步心得入口
     */
    public final void bindSyncHeart(final UserTextBo userTextBo, final int index, final int headerCount) {
        // Reprinted items (textSource 2) return here, leaving the sync views as bindReprinted set
        // them.
        if (userTextBo != null && userTextBo.getTextSource() == 2) {
            return;
        }
        // Only the owner's own, non-recommended items on a user center in list mode 0 reach the
        // sync logic.
        if (userTextBo != null && isUserCenter && listMode == 0 && userTextBo.getRecommendationType() == 0
                && userTextBo.getConsumerId() == BoHelp.getInstance().getConsumerId()) {
            // Video (2) and image-plus-video (4) items get no sync entry.
            if (userTextBo.getTextType() != 2 && userTextBo.getTextType() != 4) {
                // A syncRecId of 0 means nothing has been synced yet: the click on syncHeartView
                // opens the editor. Otherwise the click on syncHeart1View opens the synced text by
                // syncRecId.
                if (userTextBo.getSyncRecId() == 0) {
                    syncHeartView.setVisibility(View.GONE);
                    syncHeart1View.setVisibility(View.GONE);
                    CommonTools.setClickListener(syncHeartView, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // A product is attached to the editor only when the item has an itemId
                            // above 0; otherwise null is passed.
                            ShopItemBo shopItemBo;
                            if (userTextBo.getItemId() > 0) {
                                shopItemBo = new ShopItemBo();
                                shopItemBo.setItemId(userTextBo.getItemId());
                                shopItemBo.setItemImgSmall(userTextBo.getItemImgSmall());
                                shopItemBo.setItemName(userTextBo.getItemName());
                            } else {
                                shopItemBo = null;
                            }
                            ACT_MatterEdit.launchWithItemAndDesc(context, userTextBo.getRecId(), userTextBo.getImgList(),
                                    userTextBo.getRecDesc(), shopItemBo);
                            // Reported position is 1-based within the data rows: index 3 with
                            // headerCount 1 gives "3".
                            YJReportTrack.trackAreaOperationRecord("", "", "btn_同步心得", YJPID.PREFIX_DOC.getKey() + userTextBo.getRecId(), tabName, "" + (index + 1 - headerCount));
                        }
                    });
                } else {
                    syncHeartView.setVisibility(View.GONE);
                    syncHeart1View.setVisibility(View.GONE);
                    CommonTools.setClickListener(syncHeart1View, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            ACT_LongTextDetail.onlyDetail(context, userTextBo.getSyncRecId());
                            YJReportTrack.trackAreaOperationRecord("", "", "btn_查看心得", YJPID.PREFIX_DOC.getKey() + userTextBo.getRecId(), tabName, "" + (index + 1 - headerCount));
                        }
                    });
                }
            } else {
                syncHeartView.setVisibility(View.GONE);
                syncHeart1View.setVisibility(View.GONE);
            }
        } else {
            syncHeartView.setVisibility(View.GONE);
            syncHeart1View.setVisibility(View.GONE);
        }
    }

    /**
     * needSetSource false builds a collapsed description with an expand link; true appends the
     * full description.
     */
    public final void bindDesc(final boolean needSetSource, final UserTextBo userTextBo) {
        // Starts a new builder each call, so expanding does not duplicate prefixes.
        descText = new SpannableStringBuilder();
        if (editSuggestIcon != null) {
            descText.append(editSuggestIcon).append(" ");
        }
        if (choicenessIcon != null) {
            descText.append(choicenessIcon).append(" ");
        }
        if (labelSpanText != null) {
            descText.append(labelSpanText).append(" ");
        }

        if (!needSetSource) {
            // The description is shortened with an expand span, drawn in the text_333333 color.
            // Its label is "查看全文" when the item is a tips image, which opens the long-text screen,
            // and "展开" otherwise, which rebuilds the text in full and sets it on descView in
            // place.
            CharSequence str = ShoppingCircleUtil.buildClickableExpandSpan(descView, userTextBo.getRecDesc(), 3, 50, new Action() {
                @Override
                public void run() throws Exception {
                    if (userTextBo.isTipsImage()) {
                        ACT_LongTextDetail.onlyDetailFromBtn(context, userTextBo.getRecId(), refreshFlag);
                    } else {
                        // The rebuild reads the icon and label fields as they stand when the link
                        // is tapped.
                        bindDesc(true, userTextBo);
                        descView.setText(descText);
                    }
                }
            }, context.getResources().getColor(R.color.text_333333), userTextBo.isTipsImage() ? "查看全文" : "展开");
            descText.append(str);
        } else {
            descText.append(userTextBo.getRecDesc());
        }

        // URL spans are added over the whole builder, prefixes included.
        UrlTextHelper.addUrlSpans(context, descText);
    }


    /**
     * 为话题文本设置点击样式
     *
     * @return
     */
    public final SpannableStringBuilder buildLabelSpans(final int color, List<String> labelList, final int labelId) {

        for (int i = 0; i < labelList.size(); i++) {
            // Pattern.quote keeps characters such as '#' or '.' in a label name from acting as
            // regex syntax.
            Pattern pattern = Pattern.compile(Pattern.quote(labelList.get(i)), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(labelSpanText);
            while (matcher.find()) {
                //找出此模式字符串在原文中开始和结束的位置
                int start = matcher.start();
                int end = matcher.end();
                // Captures the list index so the click can fetch the matching LabelBo from the
                // labelList field.
                final int position = i;
                ClickableSpan someSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(color);       //设置文字颜色
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }

                    @Override
                    public void onClick(View view) {
                        // Reads the labelList field at click time; an empty or null list makes the
                        // tap do nothing.
                        if (NewUserMatterItemView.this.labelList != null && NewUserMatterItemView.this.labelList.size() > 0) {
                            LabelBo labelBo = NewUserMatterItemView.this.labelList.get(position);
                            // labelId is the topic the page is already showing; tapping that same
                            // topic shows a toast instead of reopening it.
                            if (labelBo.getLabelId() == labelId) {//已在话题中
                                CommonTools.showToastMessage(context, "已在话题里");
                            } else {
                                // Label type 0 uses the plain start; any other type passes the
                                // extra from-page argument 1.
                                if(labelBo.getLabelType() ==0) {
                                    ACT_LabelDetail.start(context, labelBo.getLabelId(), labelBo.getLabelName(), "NewUserMatterItemView");
                                }else{
                                    ACT_LabelDetail.startWithFromPage(context, labelBo.getLabelId(), labelBo.getLabelName(), 1, "NewUserMatterItemView");
                                }
                            }
                        }
                    }
                };
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the clickable
                // range.
                labelSpanText.setSpan(someSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return labelSpanText;
    }

    /**
     * 关注按钮
     */
    public final void bindAttention(final UserTextBo userTextBo, int currentLabelId) {
        // Inside a topic (currentLabelId not 0) the follow button is always set up; outside one,
        // only the five listed page codes set it up, and others return without touching
        // attentionView.
        if (currentLabelId == 0) {
            if (fromPage != 100 && fromPage != 126 && fromPage != 101 && fromPage != 102 && fromPage != 125) {
                return;
            }
        }
        YJAttentionView.Builder.of(attentionView)
                .withConsumerId(userTextBo.getConsumerId())
                .withIsFocused(userTextBo.getIsFocused())
                .withRefreshLoadNetData(refreshFlag)
                .withEventBusBrushAttention(userTextBo.isEventBusBrushAttention())
                .withStyle(1);
        // Layouts are refreshed after the builder has applied its settings.
        attentionView.updateStyleLayouts();
        attentionView.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
            @Override
            public void clickAttention(int type) {
                // type 1 is tracked as an unfollow and any other type as a follow.
                if(type == 1) {
                    YJReportTrack.trackUnfollowTalentDefault("21", "", "", "" + userTextBo.getConsumerId());
                } else {
                    YJReportTrack.trackFollowTalentDefault("21", "", "", "" + userTextBo.getConsumerId());
                }

                // On page 126 the source tracking's last argument is 1 for type 0 and 0 otherwise.
                if(fromPage == 126){
                    HashMap<String ,Object> map = new HashMap<>();
                    if(type==0) {
                        YJReportTrack.trackSourceClickState("22307",sourceId ,userTextBo.getItemId(),userTextBo.getRecId() ,position ,sourceType ,1);
                    } else {
                        YJReportTrack.trackSourceClickState("22307",sourceId ,userTextBo.getItemId(),userTextBo.getRecId() ,position ,sourceType , 0);
                    }
                }

                // The follow-circle event is sent only for type 0 and only when the row belongs to
                // the follow feed.
                if(isFoundAttention&&type==0) {
                    Map<String, String> map = new HashMap<>();
                    if (userTextBo != null) {
                        map.put("content_id", "" + userTextBo.getRecId());
                        map.put("item_id", "" + userTextBo.getItemId());
                        map.put("sub_page_id", subPageId);
                    }
                    YJReportTrack.trackOthersMap("10008","23515","素材圈-关注",map);
                }
            }
        });
    }

    /**
     * 社群提示
     */
    public final void bindCommunityTips(final UserTextBo userTextBo) {
        // The preference defaults to true; when it is false the row looks the same as an item
        // without a community.
        if (YJPersonalizedPreference.getInstance().getBoolean("community_isallattention", true)) {
            // Without a community the tip is hidden and the header gets an 18dp top margin; with
            // one it gets 12dp. Both cases use 16dp left and right and replace the header's layout
            // params.
            if (userTextBo.getCommunityId() == 0) {
                communityTipsLayout.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = CommonTools.dpToPxWithContext(context, 18);
                params.leftMargin = CommonTools.dpToPxWithContext(context, 16);
                params.rightMargin = CommonTools.dpToPxWithContext(context, 16);
                headContainer.setLayoutParams(params);
            } else {
                communityTipsLayout.setVisibility(View.VISIBLE);
                communityNameView.setText(userTextBo.getCommunityName());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = CommonTools.dpToPxWithContext(context, 12);
                params.leftMargin = CommonTools.dpToPxWithContext(context, 16);
                params.rightMargin = CommonTools.dpToPxWithContext(context, 16);
                headContainer.setLayoutParams(params);

                CommonTools.setClickListener(communityTipsLayout, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent("communityTips");
                        intent.putExtra("communityName", userTextBo.getCommunityName());
                        // This branch only runs for a non-zero id, so the extra is the id as a
                        // decimal string.
                        intent.putExtra("communityId", userTextBo.getCommunityId() == 0 ? "" : "" + userTextBo.getCommunityId());
                        // Sent through LocalBroadcastManager, so it reaches only receivers
                        // registered in this process for the "communityTips" action.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        YJReportTrack.trackOperationDetail("10002", "", "btn_全部社群", "");
                    }
                });
            }
        } else {
            communityTipsLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = CommonTools.dpToPxWithContext(context, 18);
            params.leftMargin = CommonTools.dpToPxWithContext(context, 16);
            params.rightMargin = CommonTools.dpToPxWithContext(context, 16);
            headContainer.setLayoutParams(params);
        }
    }

    /**
     * 头像、昵称、上传操作及底部栏的点击
     */
    public final void bindClickListeners(final UserTextBo userTextBo, final int index, final int headerCount) {
        // For reprinted items the avatar opens the reprinting user, except on page 102, where it
        // opens the item's consumerId. A 0 id shows a "not open yet" toast, and negative ids do
        // nothing.
        CommonTools.setClickListener(userIconView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (userTextBo.getTextSource() == 2) {
                    if (userTextBo.getReprintConsumerId() > 0) {
                        // No navigation when the target is the user whose page is already shown.
                        if (consumerId != userTextBo.getReprintConsumerId()) {
                            if (fromPage == 102) {
                                ACT_UserCenter.start(context, userTextBo.getConsumerId());
                            } else {
                                ACT_UserCenter.start(context, userTextBo.getReprintConsumerId());
                            }
                        }
                    } else if (userTextBo.getReprintConsumerId() == 0) {
                        CommonTools.showToastMessage(context, "暂未开放个人中心哦");
                    }
                } else {
                    if (userTextBo.getConsumerId() > 0) {
                        if (consumerId != userTextBo.getConsumerId()) {
                            ACT_UserCenter.start(context, userTextBo.getConsumerId());
                        }
                    } else if (userTextBo.getConsumerId() == 0) {
                        CommonTools.showToastMessage(context, "暂未开放个人中心哦");
                    }
                }

                // Tracking is sent on every avatar tap, whether or not a page was opened.
                YJReportTrack.trackAreaOperationRecord("", "", "btn_进入个人中心", YJPID.PREFIX_DOC.getKey() + userTextBo.getRecId(), tabName, "" + (index + 1 - headerCount));
                if (fromPage == 126){
                    YJReportTrack.trackOthersSource80241("22306",sourceId,userTextBo.getItemId(),userTextBo.getRecId(),position,sourceType);
                } else {
                    if (isFoundAttention){
                        Map<String, String> map = new HashMap<>();
                        if (userTextBo != null) {
                            map.put("content_id", "" + userTextBo.getRecId());
                            map.put("item_id", "" + userTextBo.getItemId());
                            map.put("sub_page_id", subPageId);
                        }
                        YJReportTrack.trackOthersMap("10008","23518","素材圈-用户头像",map);
                    }
                }
            }
        });

        // Same routing as the avatar but without the page-102 case and without tracking.
        CommonTools.setClickListener(userNameView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (userTextBo.getTextSource() == 2) {
                    if (userTextBo.getReprintConsumerId() > 0) {
                        if (consumerId != userTextBo.getReprintConsumerId()) {
                            ACT_UserCenter.start(context, userTextBo.getReprintConsumerId());
                        }
                    } else if (userTextBo.getReprintConsumerId() == 0) {
                        CommonTools.showToastMessage(context, "暂未开放个人中心哦");
                    }
                } else {
                    if (userTextBo.getConsumerId() > 0) {
                        if (consumerId != userTextBo.getConsumerId()) {
                            ACT_UserCenter.start(context, userTextBo.getConsumerId());
                        }
                    } else if (userTextBo.getConsumerId() == 0) {
                        CommonTools.showToastMessage(context, "暂未开放个人中心哦");
                    }
                }

            }
        });

        CommonTools.setClickListener(deleteUploadView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Confirming the dialog passes the item's fid to FileUploadUtils and then reports
                // code 2 to uploadCallback; cancelling does nothing.
                new YJDialog(context)
                        .setContentText("此素材没有上传成功，是否删除")
                        .setConfirmText("删除")
                        .setCancelText("取消")
                        .setStyle(YJDialog.Style.Style2)
                        .show(new YJDialog.OnDialagClickListener() {
                            @Override
                            public void onConfirmClick() {
                                FileUploadUtils.getInstance().hasPendingUpload(userTextBo.getFid());
                                if (uploadCallback != null) {
                                    uploadCallback.onMatterUploaded(2, userTextBo);
                                }
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
            }
        });

        CommonTools.setClickListener(refreshUploadView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Restarts the upload for this fid (context is cast to Activity) and reports code
                // 3.
                FileUploadUtils.getInstance().restartUpload((Activity) context, userTextBo.getFid());
                if (uploadCallback != null) {
                    uploadCallback.onMatterUploaded(3, userTextBo);
                }
            }
        });

        // type 0 is download and -1 is one-click share; any other type sends nothing.
        bottomView.setOnClickCallBack(new UserTextBottomView.OnClickCallBack() {
            @Override
            public void callBack(int type) {
                if (type == 0) {//下载
                    if (fromRecruitPackage) {
                        Map<String, String> properties = new HashMap<>();
                        if (userTextBo != null) {
                            // content_type is "视频" for textType 2 and "图文" for any other type.
                            if (userTextBo.getTextType() == 2) {
                                properties.put("content_type", "视频");
                            } else {
                                properties.put("content_type", "图文");
                            }
                        }
                        YJReportTrack.trackOthersMap("80200", "22368", "礼包素材下载发圈点击", properties);
                    }else {
                        YJReportTrack.trackOthersSource80241("22312", sourceId, userTextBo.getItemId(), userTextBo.getRecId(), position, sourceType);
                    }
                }else if(type == -1){//一键发圈
                    if (fromRecruitPackage) {
                        Map<String, String> properties = new HashMap<>();
                        properties.put("content_type", "图文");
                        YJReportTrack.trackOthersMap("80200", "22369", "礼包素材一键发圈点击", properties);
                    }else {
                        YJReportTrack.trackOthersSource80241("22313", sourceId, userTextBo.getItemId(), userTextBo.getRecId(), position, sourceType);
                    }
                }
            }
        });
    }

    /**
     * 图片/视频区域
     */
    public final void bindPictureView(final UserTextBo userTextBo, final int index, final int headerCount) {
        // Position and page context are set before the data binding.
        pictureView.setPosition(index);
        pictureView.setFromPage(fromPage);
        pictureView.setQueryChannel(queryChannel);
        pictureView.setDataBindView(userTextBo);
        pictureView.setOnItemClickListener(new YJMatterPictureView.ItemClickListener() {
            @Override
            public void onItemClick(View view, int previewIndex, String... args) {
                if (isFoundAttention){
                    Map<String, String> map = new HashMap<>();
                    if (userTextBo != null) {
                        map.put("content_id", "" + userTextBo.getRecId());
                        map.put("item_id", "" + userTextBo.getItemId());
                        map.put("content_type", "" + userTextBo.getTextType());
                        map.put("index", ""+index);
                        map.put("sub_page_id", subPageId);
                    }
                    YJReportTrack.trackOthersMap("10008","23519","素材圈-图片/视频点击",map);
                }
                // textType 1 and 3 open the image browser; 2 opens a video; 4 opens the
                // image-plus-video player; any other type only sends the optional follow-feed
                // tracking.
                if (userTextBo.getTextType() == 1 || userTextBo.getTextType() == 3) {//图文
                    // On page 125, recommended items (recommendationType 1) open the long-text
                    // detail instead of the image browser.
                    if(fromPage == 125 && userTextBo.getRecommendationType() == 1){
                        ACT_LongTextDetail.onlyDetailFromBtn(context, userTextBo.getRecId(), refreshFlag);
                        return;
                    }
                    // Images come from the semicolon-separated imgs string; when that yields
                    // nothing, the item's imgList is used.
                    List<String> imgList = StringUtils.splitSemicolon(userTextBo.getImgs());
                    if(CollectionUtils.isEmpty(imgList)&&!CollectionUtils.isEmpty(userTextBo.getImgList())){//表示纯图片的情况
                        imgList = userTextBo.getImgList();
                    }
                    FoundBo foundBo = new FoundBo("" + userTextBo.getItemId(),
                            userTextBo.getRecDesc(), 2, userTextBo.getTextType(), userTextBo.getItemName(),userTextBo.getPackageType(),userTextBo.getRecId(),
                            userTextBo.getPageType());
                    // The extra args are copied into a new ArrayList. The related strip is hidden
                    // in the browser when displayMode is 1, and "goods_detail" is passed only when
                    // the picture view reports a product-detail screen.
                    LargePictureBrowseActivity.startFoundWithSubPage((Activity) context, imgList, previewIndex,
                            new ArrayList<>(Arrays.asList(args)), foundBo, displayMode == 1, true,
                            fromRecruitPackage, isFoundAttention,
                            pictureView.isItemDetailActivity() ? "goods_detail" : "", subPageId);
                    YJReportTrack.trackAreaOperationRecord("", "", "btn_点击大图", YJPID.PREFIX_DOC.getKey() + userTextBo.getRecId(), tabName, "" + (index + 1 - headerCount));

                    if(fromPage == 126){
                        YJReportTrack.trackClickList80241("22308",sourceId,userTextBo.getItemId(),userTextBo.getRecId() ,position,sourceType);
                    }

                } else if(userTextBo.getTextType() == 2){//视频
                    // Page 108 plays the video URL directly (play type 18) with a download button.
                    if(fromPage == 108){
                        VideoPageRouter.route(context, VideoPlayEntity.Builder
                                .create()
                                .setPlayType(18)
                                .setShowDownloadBtn(true)
                                .setPlayUrl(userTextBo.getVideoUrl()).build());
                    } else {
                        // isUpload 0 means the item is published, so it opens through a detail
                        // request (play type 20); items still uploading or failed play the video
                        // URL directly.
                        if(userTextBo.getIsUpload()==0){
                            // Channel-specific fields default to -1: the query channel becomes 38
                            // on page 125, reprintId is sent only for channels 12 and 14,
                            // isShowHot only for 7, and communityId and albumId only for 29. For
                            // example, channel 29 with communityId 5 and albumId 9 sends 5 and 9,
                            // and isShowHot -1.
                            VideoDetailRequestBo videoDetailRequestBo = new VideoDetailRequestBo.VideoDetailBuilder(null)
                                    .setQueryChannel(fromPage == 125 ? 38 : queryChannel)
                                    .setRecId(userTextBo.getRecId())
                                    .setItemId(userTextBo.getItemId())
                                    .setVersion(version)
                                    .setLabelId(labelId)
                                    .setConsumerId(userTextBo.getConsumerId())
                                    .setReprintId(queryChannel != 12 && queryChannel != 14 ?
                                    -1 : userTextBo.getReprintId())
                                    .setVideoCoverImg(userTextBo.getVideoCoverImg())
                                    .setIsShowHot(queryChannel == 7 ?
                                            isShowHot : -1)
                                    .setCommunityId(queryChannel == 29 ?
                                            communityId : -1)
                                    .setAlbumId(queryChannel == 29 ?
                                            albumId : -1)
                                    .setIsFromRecruitPackage(fromRecruitPackage)
                                    .create();
                            VideoPageRouter.route(context, VideoPlayEntity.Builder
                                    .create()
                                    .setPlayType(20)
                                    .setDetailRequest(videoDetailRequestBo)
                                    .build());
                        } else {
                            VideoPageRouter.route(context, VideoPlayEntity.Builder
                                    .create()
                                    .setPlayType(18)
                                    .setShowDownloadBtn(true)
                                    .setPlayUrl(userTextBo.getVideoUrl()).build());
                        }
                    }

                    // Page 100 and page 126 send their own events; every other page sends the
                    // "enter video" event.
                    if (fromPage == 100) {
                        YJReportTrack.trackAreaOperationRecord("", "", "btn_视频点击", YJPID.PREFIX_DOC.getKey() + userTextBo.getRecId(), tabName, "" + (index + 1 - headerCount));
                    } else if (fromPage == 126){//素材频道
                        YJReportTrack.trackOthersSource80241("22309", sourceId, userTextBo.getItemId(), userTextBo.getRecId(), position, sourceType);
                    } else {
                        YJReportTrack.trackAreaOperationRecord("", "", "btn_进入视频", YJPID.PREFIX_DOC.getKey() + userTextBo.getRecId(), tabName, "" + (index + 1 - headerCount));

                    }
                } else if(userTextBo.getTextType() == 4){//图文+视频
                    // Image-plus-video items use play type 19 with the URL and no download button.
                    VideoPageRouter.route(context, VideoPlayEntity.Builder
                            .create()
                            .setPlayType(19)
                            .setPlayUrl(userTextBo.getVideoUrl()).build());


                    if (fromPage == 100) {
                        YJReportTrack.trackAreaOperationRecord("", "", "btn_视频点击", YJPID.PREFIX_DOC.getKey() + userTextBo.getRecId(), tabName, "" + (index + 1 - headerCount));
                    } else if (fromPage == 126){//素材频道
                        YJReportTrack.trackOthersSource80241("22309", sourceId, userTextBo.getItemId(), userTextBo.getRecId(), position, sourceType);
                    }
                }
            }
        });
    }

    /**
     * 转载相关
     */
    public final void bindReprinted(final UserTextBo userTextBo) {
        //是否为转载
        if (isUserCenter || isFoundAttention) {
            // Only user center and follow-feed rows run this; elsewhere the reprint views keep
            // their previous visibility.
            if (userTextBo.getTextSource() == 2) {
                syncHeartView.setVisibility(View.GONE);
                syncHeart1View.setVisibility(View.GONE);
                reprintedCommentView.setVisibility(View.VISIBLE);
                reprintedFromView.setVisibility(View.VISIBLE);
            } else {
                syncHeartView.setVisibility(View.VISIBLE);
                syncHeart1View.setVisibility(View.VISIBLE);
                reprintedCommentView.setVisibility(View.GONE);
                reprintedFromView.setVisibility(View.GONE);
            }

            // A null, empty or whitespace-only comment hides the comment view, overriding the
            // VISIBLE set just above.
            if (StringUtils.isNullOrEmpty(userTextBo.getCommentContent())
                    || StringUtils.isNullOrEmpty(userTextBo.getCommentContent().trim())) {
                UIUtil.setViewVisibility(reprintedCommentView, UIUtil.ViewState.GONE);
            } else {
                UIUtil.setViewVisibility(reprintedCommentView, UIUtil.ViewState.VISIBLE);
                reprintedCommentView.setData(userTextBo.getCommentContent());
            }

            String showNickName = userTextBo.getSourceNickName();
            // Fallback text with the nickname, or an empty string, inserted into the
            // yj_market_come_from string resource.
            String showNickNameNoDesc = String.format(Cxt.getStr(R.string.yj_market_come_from), StringUtils.isNullOrEmpty(showNickName) ? "" : showNickName);
            if(!StringUtils.isNullOrEmpty(showNickName))
                reprintedFromView.setText(Html.fromHtml("转载自 <font color="+ Cxt.getColor(R.color.text_3B71D4)+">"+TextUtils.htmlEncode(showNickName)+"</font>"));
            else
                reprintedFromView.setText(showNickNameNoDesc);
            // On page 102 the source link opens the reprinting user; elsewhere it opens the item's
            // consumerId. An id equal to the page owner shows a toast, and 0 shows the "not open
            // yet" toast.
            CommonTools.setClickListener(reprintedFromView, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    if (userTextBo.getConsumerId() > 0) {
                        if (consumerId != userTextBo.getConsumerId()) {
                            if(fromPage==102){
                                ACT_UserCenter.start(context, userTextBo.getReprintConsumerId());
                            } else {
                                ACT_UserCenter.start(context, userTextBo.getConsumerId());
                            }

                        } else {
                            CommonTools.showToastMessage(context, "已在该用户的个人中心");
                        }
                    } else if (userTextBo.getConsumerId() == 0) {
                        CommonTools.showToastMessage(context, "暂未开放个人中心哦");
                    }
                }
            });
        }
    }

    /**
     * 图文显示
     */
    public final void bindRichText(final UserTextBo userTextBo, final int currentLabelId) {
        // Rich mode passes the item to richView; the other branch builds the icon, label and
        // description spans for descView.
        if (richTextMode) {
            descView.setVisibility(View.GONE);
            richView.setVisibility(View.VISIBLE);
            richView.setBindDataView(userTextBo);
            if(userTextBo.getTextSource()==2){
                richView.setIsReprinted(true);
            }else{
                richView.setIsReprinted(false);
            }
            richView.setOnMatterRichLabelClickListener(new YJMatterRichView.MatterRichLabelClickListener() {
                @Override
                public void onLabelClick(YJExpandTextView expandTextView, int position) {

                    // Looks the label up in the item's own label list by the position richView
                    // reports.
                    LabelBo labelBo = userTextBo.getLabelList().get(position);
                    if (labelBo.getLabelId() == currentLabelId) {//已在话题中
                        CommonTools.showToastMessage(context, "已在话题里");
                    } else {
                        if(labelBo.getLabelType() ==0){
                            ACT_LabelDetail.start(context, labelBo.getLabelId(), labelBo.getLabelName(), "NewUserMatterItemView");
                        }else{
                            ACT_LabelDetail.startWithFromPage(context, labelBo.getLabelId(), labelBo.getLabelName(), 1, "NewUserMatterItemView");
                        }

                    }
                }
            });
        } else {
            richView.setVisibility(View.GONE);
            if (userTextBo.getIsOpinion() == 1) {//运营推荐
                // Image span shown before the text for items with isOpinion 1.
                editSuggestIcon = StringUtils.prependImageSpan(context, "", R.drawable.icon_edit_suggest1);
            } else {
                editSuggestIcon = null;
            }
            // The featured icon only appears on the viewer's own items: checkType is forced to 0
            // for anyone else's content.
            int checkType = userTextBo.getCheckType();
            if (!BoHelp.getInstance().isFoundSelf(userTextBo.getConsumerId()))
                checkType = 0;

            int isReprinted = 0;
            if (userTextBo.getTextSource() == 2) {
                isReprinted = 1;
            }

            // Featured icon only when checkType is 1 and the item is not reprinted.
            if (checkType == 1 && isReprinted == 0) {
                choicenessIcon = StringUtils.prependImageSpan(context, "", R.drawable.icon_choiceness);
            } else {
                choicenessIcon = null;
            }

            List<String> stringList;
            // Stored in the field so label click spans can resolve taps later.
            labelList = userTextBo.getLabelList();
            if (labelList != null && labelList.size() > 0) {
                StringBuilder str = new StringBuilder();
                stringList = new ArrayList<>();
                for (int i = 0; i < labelList.size(); i++) {
                    // Labels "A" and "B" give the text "#A##B#" and the patterns "#A#" and "#B#".
                    stringList.add("#" + labelList.get(i).getLabelName() + "#");
                    str.append("#").append(labelList.get(i).getLabelName()).append("#");
                }
                String recDesc = str.toString();
                // Must be assigned before buildLabelSpans, which reads and fills this field.
                labelSpanText = new SpannableStringBuilder(recDesc);
                int color = context.getResources().getColor(R.color.yj_found_5983B3);
                labelSpanText = buildLabelSpans(color, stringList, currentLabelId);
            } else {
                labelSpanText = null;
            }

            // With an empty description descView is hidden, so labels and icons are not shown
            // either.
            if (!TextUtils.isEmpty(userTextBo.getRecDesc())) {
                descView.setVisibility(View.VISIBLE);
                bindDesc(false, userTextBo);
                descView.setText(descText);
                // LinkMovementMethod is needed for the label, expand and URL spans to receive
                // taps.
                descView.setMovementMethod(LinkMovementMethod.getInstance());
                descView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        CopyPopWindowsUtil popUtil = new CopyPopWindowsUtil();
                        popUtil.show2((Activity) context, descView, userTextBo.getRecDesc());
                        // Returning false leaves the long press unconsumed after the copy popup is
                        // shown.
                        return false;
                    }
                });
            } else {
                descView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 用户信息与上传状态
     */
    public final void bindUserInfo(final UserTextBo userTextBo, boolean isUpdate) {
        // A failure while loading the avatar is reported to TryCatchAspect through a join point
        // built from exceptionPoint and printed, and binding continues.
        try {
            ImageLoaderUtils.setImageCircle(userTextBo.getHeadImg(), userIconView, R.drawable.icon_new2018cirle);
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(exceptionPoint, this, null, e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }
        // visible 1 shows the "only myself" marker; any other value hides it.
        if (userTextBo.getVisible() == 1) {
            onlyMyselfView.setVisibility(View.VISIBLE);
        } else {
            onlyMyselfView.setVisibility(View.GONE);
        }

        if (displayMode == 1) {
            relateItemView.setRootVisibility(false);
        } else if (displayMode == 0) {
            relateItemView.setRootVisibility(true);
        }

        if (!EmptyUtils.isEmpty(userTextBo.getNickName())) {
            String nickName = userTextBo.getNickName();
            // Nicknames over 11 characters are cut: a 14-character name shows its first 11
            // followed by "...". A null or empty nickname leaves the previous text.
            if (nickName.length() > 11) {
                nickName = nickName.substring(0, 11) + "...";
            }
            userNameView.setText(nickName);
        }

        //客户经理
        if (1 == userTextBo.getIsAccountManager()) {
            managerLayout.setVisibility(View.VISIBLE);
            // The label text comes from the identity settings in YJPersonalizedPreference; it is
            // only set when tv_manager exists inside the layout.
            TextView tvManager = (TextView) managerLayout.findViewById(R.id.tv_manager);
            if (tvManager != null)
                tvManager.setText(YJPersonalizedPreference.getInstance().getIdentityChangeInfo().getCustomerManager());
        } else {
            managerLayout.setVisibility(View.GONE);
        }

        // Upload states: 0 is published, with the time shown and name width 11 ems. 1 is
        // uploading, with a cancel link and 8 ems. -1 and 3 show "上传失败" with retry and delete and
        // 5 ems. Other non-zero values show "上传失败" with cancel hidden and retry and delete left as
        // they were.
        if (userTextBo.getTextSource() != 2) {//普通
            if (userTextBo.getIsUpload() == 0) {
                userNameView.setMaxEms(11);
                timeView.setVisibility(View.VISIBLE);
                uploadStatusView.setVisibility(View.GONE);
                uploadCancelView.setVisibility(View.GONE);
                refreshUploadView.setVisibility(View.GONE);
                deleteUploadView.setVisibility(View.GONE);
            } else {
                userNameView.setMaxEms(8);
                timeView.setVisibility(View.GONE);
                uploadStatusView.setVisibility(View.VISIBLE);
                if (userTextBo.getIsUpload() == 1) {
                    uploadStatusView.setText("上传中…");
                    uploadCancelView.setVisibility(View.VISIBLE);
                    refreshUploadView.setVisibility(View.GONE);
                    deleteUploadView.setVisibility(View.GONE);
                    CommonTools.setClickListener(uploadCancelView, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // Cancels the upload by fid, then reports code 1.
                            FileUploadUtils.getInstance().cancelUpload(context, userTextBo.getFid());
                            if (uploadCallback != null) {
                                uploadCallback.onMatterUploaded(1, userTextBo);
                            }
                        }
                    });
                } else {
                    uploadStatusView.setText("上传失败");
                    userNameView.setMaxEms(5);
                    if (userTextBo.getIsUpload() == -1 || userTextBo.getIsUpload() == 3) {
                        uploadCancelView.setVisibility(View.GONE);
                        refreshUploadView.setVisibility(View.VISIBLE);
                        deleteUploadView.setVisibility(View.VISIBLE);
                    } else {
                        uploadCancelView.setVisibility(View.GONE);
                    }
                }
            }
        } else {//转载
            // Reprinted rows hide the status and cancel views only; the retry and delete views
            // keep their earlier visibility.
            uploadStatusView.setVisibility(View.GONE);
            uploadCancelView.setVisibility(View.GONE);
        }

        // The badge icon is shown only when the item has a non-empty vImgUrl.
        if (!StringUtils.isNullOrEmpty(userTextBo.getvImgUrl())) {
            ImageLoaderUtils.setImage(userTextBo.getvImgUrl(), vIconView);
            vIconView.setVisibility(View.VISIBLE);
        } else {
            vIconView.setVisibility(View.GONE);
        }
        // isUpdate shows checkTime; otherwise createTime is shown.
        if (isUpdate) {
            timeView.setText(DateRuleUtils.formatTime(userTextBo.getCheckTime()));
        } else {
            timeView.setText(DateRuleUtils.formatTime(userTextBo.getCreateTime()));
        }
    }

    /**
     * 设置控件的上边距，左右边距固定为 12dp，宽度撑满
     */
    public final void setViewTopMargin(View view, int topMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = CommonTools.dpToPxWithContext(context, topMargin);
        params.leftMargin = CommonTools.dpToPxWithContext(context, 12);
        params.rightMargin = CommonTools.dpToPxWithContext(context, 12);
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        view.setLayoutParams(params);
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public void setIsUserCenter(boolean isUserCenter) {
        this.isUserCenter = isUserCenter;
    }

    /**
     * 设置社群id
     * @param communityId
     */
    public void setCommunityId(int communityId){
        this.communityId = communityId;
    }

    /**
     * 绑定用户id
     * @param consumerId
     */
    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setRichTextMode(boolean richTextMode) {
        this.richTextMode = richTextMode;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }


    public void setSourceIds(int sourceType, int sourceId) {
        this.sourceType = sourceType;
        this.sourceId = sourceId;
    }

    /**
     * 设置显示模式
     * @param displayMode 0 显示关联内容 1 隐藏关联内容
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Also passed on at once to the related strip and the bottom bar when they exist.
     */
    public void setIsFoundAttention(boolean isFoundAttention) {
        this.isFoundAttention = isFoundAttention;
        if(relateItemView != null) relateItemView.setIsFoundAttention(isFoundAttention);
        if(bottomView != null) bottomView.setIsFoundAttention(isFoundAttention);
    }

    public void setFromItemMatter(boolean fromItemMatter) {
        this.fromItemMatter = fromItemMatter;
    }

    public void setFromRecruitPackage(boolean fromRecruitPackage) {
        this.fromRecruitPackage = fromRecruitPackage;
    }

    /**
     * Passed straight to bottomView without storing it here.
     */
    public void setItemDetailSelection(boolean isItemDetailSelection) {
        bottomView.setIsItemDetailSelection(isItemDetailSelection);
    }

    public void setSelectMatter(boolean isSelectMatter) {
        if(bottomView != null) bottomView.setIsSelectMatter(isSelectMatter);
    }

    public void setShowHot(int isShowHot) {
        this.isShowHot = isShowHot;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    /**
     * Codes sent: 1 cancel, 2 delete confirmed, 3 retry.
     */
    public void setUploadCallback(MatterUploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    public void setQueryChannel(int queryChannel) {
        this.queryChannel = queryChannel;
    }

    /**
     * Read at click time by the long-text screen launch and at bind time by the follow button.
     */
    public void setRefreshFlag(boolean refreshFlag) {
        this.refreshFlag = refreshFlag;
    }

    /**
     * Chooses the top-margin rule in bindItem and is sent in tracking and to bottomView.
     */
    public void setTabName(String tabName) {
        this.tabName = tabName;
    }


    /**
     * Only 0 lets bindSyncHeart consider the sync entries.
     */
    public void setListMode(int listMode) {
        this.listMode = listMode;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setWhite(boolean white) {
        this.white = white;
    }
}
