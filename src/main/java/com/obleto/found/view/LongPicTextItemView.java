/*
 * Binds one feed item, a long-picture or picture post held in a UserTextBo, onto views that
 * findViews looks up once from a recycler ViewHolder. The owning adapter sets the setter-held
 * context (tab name, page, viewer id, flags) first and then calls bindData for each item. bindData
 * runs the bind* helpers in a fixed order: community strip, upload state, header, attention, click
 * actions, pictures. It then builds the description text from three shared fields: suggestIcon,
 * choicenessIcon and labelSpannable. buildDescription reads those fields later, including from the
 * expand-click Action, so they must be filled before it runs.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;
import com.obleto.found.adapter.FoundItemListAdapter;
import com.obleto.found.callback.MatterUploadCallback;
import com.obleto.found.comm.FileUploadUtils;
import com.obleto.found.ui.activity.ACT_LabelDetail;
import com.obleto.found.ui.activity.ACT_LongTextDetail;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.found.utils.ShoppingCircleUtil;
import com.obleto.found.vipmarker.found.view.UserTextBottomView;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;
import com.obleto.prirarix.personalized.utils.VideoPageRouter;
import com.obleto.prirarix.personalized.utils.VideoPlayEntity;
import com.obleto.prirarix.personalized.view.YJMatterPictureView;
import com.obleto.prirarix.personalized.view.YJReprintedCommentView;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Not a View itself: a holder-style binder that keeps references to child views of one recycled
 * item and rewires their content and listeners on every bindData call.
 */
public class LongPicTextItemView
{
    public RelativeLayout headContainerView;
    public RelativeLayout communityTipsView;
    public TextView communityNameView;
    public ImageView userIconView;
    public ImageView vIconView;
    public TextView userNameView;
    public TextView timeView;
    public UserTextBottomView bottomView;
    public TextView uploadStatusView;
    public TextView uploadCancelView;
    public TextView onlyMyselfView;
    public LongPictureView longPicsView;
    public YJAttentionView attentionView;
    public YJReprintedCommentView reprintedCommentView;
    public TextView reprintedFromView;
    public TextView deleteUploadView;
    public TextView refreshUploadView;
    public RelativeLayout managerLayout;
    public MatterUploadCallback uploadCallback;
    public boolean selfView;
    /**
     * When true, like selfView, it makes bindUploadState show upload and reprint controls;
     * setFoundAttention also pushes it to bottomView.
     */
    public boolean isFoundAttention;
    /**
     * Id of the user whose page is being shown, compared with item ids so a profile link does not
     * reopen the same user's centre.
     */
    public int consumerId;
    public boolean preview;
    public int sourceFlag = 0;
    public int fromPage;
    public int albumId;
    /**
     * Defaults to 1; bindAttention only shows the follow control when this is 101 or fromPage is
     * 102.
     */
    public int fromType = 1;
    public String tabName;
    public int sourceType;
    public YJMatterPictureView matterPictureView;
    public TextView descView;
    public LinearLayout topLayout;
    public RecyclerView itemListView;
    public FoundItemListAdapter itemListAdapter;
    /**
     * Labels of the item last bound, read by the clickable label spans when tapped, so a tap
     * resolves against this item's list.
     */
    public List<LabelBo> labelList;
    public Context context;

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    /**
     * Stores the flag and forwards it to bottomView when findViews has already run; bindData
     * forwards it again on every bind.
     */
    public void setFoundAttention(boolean foundAttention) {
        isFoundAttention = foundAttention;
        if (bottomView != null) {
            bottomView.setIsFoundAttention(foundAttention);
        }
    }

    /**
     * Replaces the view's layout params with new LinearLayout params: match-parent width (-1),
     * wrap-content height (-2), 12dp side margins and the given top margin. This assumes the
     * view's parent is a LinearLayout.
     */
    public final void applyTopMargin(View view, int dp) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.topMargin = CommonTools.dpToPxWithContext(context, dp);
        layoutParams.leftMargin = CommonTools.dpToPxWithContext(context, 12);
        layoutParams.rightMargin = CommonTools.dpToPxWithContext(context, 12);
        layoutParams.width = -1;
        view.setLayoutParams(layoutParams);
    }

    public void setUploadCallback(MatterUploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Returns at once on a null item. Otherwise the order matters: bindUploadState runs before
     * bindHeader, so bindHeader's settings for the time, status and cancel views win. Icons and
     * labels are computed before buildDescription, which reads them.
     */
    public void bindData(final UserTextBo userTextBo, final int position, final int itemPosition, final int toPage) {
        if (userTextBo == null) return;
        bindCommunity(userTextBo);
        bindUploadState(userTextBo);
        bindHeader(userTextBo);
        // Both picture views are filled here; the isTipsImage check further down decides which one
        // is visible.
        longPicsView.setPics(userTextBo);

        bindAttention(userTextBo);

        bindActions(userTextBo, position, itemPosition);

        bindPictures(userTextBo,position,itemPosition);


        // The bottom bar is configured for each item because the view is recycled and may have
        // held another item's state.
        bottomView.setFromType(fromType);
        bottomView.setFromPage(fromPage);
        bottomView.setIsFoundAttention(isFoundAttention);
        bottomView.setOnPraiseListener(praiseListener);
        bottomView.bindUserTextBo(userTextBo, position, itemPosition, toPage);
        bottomView.setTabName(tabName);
        bottomView.setConsumerId(consumerId);
        bottomView.setAlbumId(albumId);
        // Top spacing depends on the tab and position. For the "收藏" tab, position 0 gets 0dp and
        // every later position gets 12dp, so the first card sits flush with the list top.
        if ("收藏".equals(tabName)) {
            if (position == 0) {
                applyTopMargin(topLayout, 0);
            } else {
                applyTopMargin(topLayout, 12);
            }
        } else if ("卖货素材".equals(tabName) || "种草心得".equals(tabName)) {
            // On someone else's page these two tabs behave like "收藏". On the viewer's own page,
            // position 1 with itemPosition > 0 gets 6dp; for example itemPosition 1 and position 1
            // gives 6dp, and every other case gets 12dp.
            if (!BoHelp.getInstance().isFoundSelf(consumerId)) {
                if (position == 0) {
                    applyTopMargin(topLayout, 0);
                } else {
                    applyTopMargin(topLayout, 12);
                }
            } else {
                if (itemPosition > 0 && 1 == position) {
                    applyTopMargin(topLayout, 6);
                } else {
                    applyTopMargin(topLayout, 12);
                }

            }
        } else {
            applyTopMargin(topLayout, 12);
        }

        // An empty or missing product list hides the horizontal strip. Otherwise the items are
        // copied into a fresh itemBos list and a new adapter is built for this item.
        if (CollectionUtils.isEmpty(userTextBo.getItemBos())) {
            itemListView.setVisibility(View.GONE);
        } else {
            itemListView.setVisibility(View.VISIBLE);
            itemBos = new ArrayList<>();
            itemBos.addAll(userTextBo.getItemBos());

            itemListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            itemListAdapter = new FoundItemListAdapter(itemBos, userTextBo.getRecType(), userTextBo.getRecId(), userTextBo.getConsumerId(), position, fromPage);
            itemListView.setAdapter(itemListAdapter);
        }

        // Tips-image posts use the long-picture view; all others use the matter picture grid.
        if (userTextBo.isTipsImage()){
            matterPictureView.setVisibility(View.GONE);
            longPicsView.setVisibility(View.VISIBLE);
        }else {
            matterPictureView.setVisibility(View.VISIBLE);
            longPicsView.setVisibility(View.GONE);
        }

        // suggestIcon is reset to null when not needed, so a recycled view does not carry the
        // previous item's icon into buildDescription.
        if (userTextBo.getIsOpinion() == 1) {
            suggestIcon = StringUtils.prependImageSpan(context, "", R.drawable.icon_edit_suggest1);
        } else {
            suggestIcon = null;
        }
        // The review state only counts for the viewer's own posts; for anyone else checkType is
        // forced to 0, so the choiceness icon never shows.
        int checkType = BoHelp.getInstance().isFoundSelf(userTextBo.getConsumerId()) ? userTextBo.getCheckType() : 0;// 运营审核状态
        int textSource = userTextBo.getTextSource();// 内容源
        boolean isZbk = textSource == 2;

        // Content source 2 is excluded even when reviewed, so reprinted items never get the
        // choiceness icon.
        if (checkType == 1 && !isZbk) {
            choicenessIcon = StringUtils.prependImageSpan(context, "", R.drawable.icon_choiceness);
        } else {
            choicenessIcon = null;
        }

        // Builds one string of labels, each wrapped in '#'. For example, labels A and B give
        // "#A##B#", with textList holding "#A#" and "#B#" for the span pass.
        labelList = userTextBo.getLabelList();
        if (labelList != null && labelList.size() > 0) {
            StringBuilder labelName = new StringBuilder();
            List<String> textList = new ArrayList<>();
            for (int i = 0; i < labelList.size(); i++) {
                textList.add("#" + labelList.get(i).getLabelName() + "#");
                labelName.append("#").append(labelList.get(i).getLabelName()).append("#");
            }
            // highlightLabels reads and changes labelSpannable in place, so this field must hold
            // the plain label string before that call.
            labelSpannable = new SpannableStringBuilder(labelName.toString());
            labelSpannable = highlightLabels(context.getResources().getColor(R.color.yj_found_5983B3), textList);
        } else {
            labelSpannable = null;
        }



        // The description is shown only when recDesc is non-empty. It is built collapsed, and
        // LinkMovementMethod is set so the label and expand spans receive taps.
        if (!TextUtils.isEmpty(userTextBo.getRecDesc())) {
            descView.setVisibility(View.VISIBLE);
            buildDescription(false, userTextBo);
            descView.setText(descSpannable);
            descView.setMovementMethod(LinkMovementMethod.getInstance());

            // A long press opens a copy popup holding the raw recDesc, without icons or labels.
            // The cast needs context to be an Activity. Returning false leaves the long-click
            // unconsumed.
            descView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CopyPopWindowsUtil copyPopWindowsUtil = new CopyPopWindowsUtil();
                    copyPopWindowsUtil.show2((Activity) context, descView, userTextBo.getRecDesc());
                    return false;
                }
            });
        } else {
            descView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds descSpannable from scratch in this order: suggestion icon, choiceness icon, labels
     * (each followed by a space), then the description. When collapsed, ShoppingCircleUtil makes
     * the text with a clickable expand span; when expanded, the full recDesc is appended.
     */
    public final void buildDescription(boolean isExpand, UserTextBo userTextBo) {
        descSpannable = new SpannableStringBuilder();
        if (suggestIcon != null) {
            descSpannable.append(suggestIcon).append(" ");
        }
        if (choicenessIcon != null) {
            descSpannable.append(choicenessIcon).append(" ");
        }

        if (labelSpannable != null) {
            descSpannable.append(labelSpannable).append(" ");
        }
        if (!isExpand) {
            // The collapse helper gets descView, the text, 3, 56, the tap Action, a text colour
            // and a label. The label is "查看全文" for tips images and "展开" otherwise, matching the
            // Action's two branches.
            CharSequence collapseText = ShoppingCircleUtil.buildClickableExpandSpan(descView, userTextBo.getRecDesc(), 3, 56, new Action() {
                @Override
                public void run() throws Exception {
                    // Tips-image posts open the detail screen on tap. Other posts rebuild the
                    // spans expanded and replace descView's text in place.
                    if(userTextBo.isTipsImage()) {
                        ACT_LongTextDetail.onlyDetailFromBtn(getContext(LongPicTextItemView.this), userTextBo.getRecId(),getPreview(LongPicTextItemView.this));
                    } else {
                        rebuildDescription(LongPicTextItemView.this,true,userTextBo);
                        getDescView(LongPicTextItemView.this).setText(getDescSpannable(LongPicTextItemView.this));
                    }
                }
            }, context.getResources().getColor(R.color.text_333333),userTextBo.isTipsImage() ? "查看全文":"展开");
            descSpannable.append(collapseText);
        } else {
            descSpannable.append(userTextBo.getRecDesc());
        }
    }

    /**
     * Static accessors that return or act on the given instance's fields; the Action above uses
     * them to reach this instance's state.
     */
    public static Context getContext(LongPicTextItemView itemView){
        return itemView.context;
    }

    public static TextView getDescView(LongPicTextItemView itemView){
        return itemView.descView;
    }

    public static boolean getPreview(LongPicTextItemView itemView){
        return itemView.preview;
    }

    public static void rebuildDescription(LongPicTextItemView itemView,boolean isExpand, UserTextBo userTextBo){
        itemView.buildDescription(isExpand, userTextBo);
    }

    public static SpannableStringBuilder getDescSpannable(LongPicTextItemView itemView){
        return itemView.descSpannable;
    }

    public static List getLabelList(LongPicTextItemView itemView){
        return itemView.labelList;
    }

    public static MatterUploadCallback getUploadCallback(LongPicTextItemView itemView){
        return itemView.uploadCallback;
    }

    public static String getTabName(LongPicTextItemView itemView){
        return itemView.tabName;
    }

    public static int getConsumerId(LongPicTextItemView itemView){
        return itemView.consumerId;
    }

    public static int getFromPage(LongPicTextItemView itemView){
        return itemView.fromPage;
    }

    /**
     * Label text with clickable spans, or null when the item has no labels; set by bindData and
     * read by buildDescription.
     */
    public SpannableStringBuilder labelSpannable;

    // 为文字中的话题标签设置颜色和点击事件
    public final SpannableStringBuilder highlightLabels(final int lineColor, List<String> mSpannableTextArr) {
        // For each label string, a quoted, case-insensitive pattern finds every occurrence in
        // labelSpannable and attaches a ClickableSpan over it. With "#A##B#", "#A#" is spanned
        // over 0–3 and "#B#" over 3–6.
        for (int i = 0; i < mSpannableTextArr.size(); i++) {
            // index is captured so a span's tap opens the label at the same position in labelList
            // as the text that produced it.
            final int index = i;
            Pattern patter = Pattern.compile(Pattern.quote(mSpannableTextArr.get(i)), Pattern.CASE_INSENSITIVE);
            Matcher matcher = patter.matcher(labelSpannable);

            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                ClickableSpan clickableSpan = new ClickableSpan() {

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(lineColor);
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }

                    /**
                     * 执行点击事件
                     */
                    @Override
                    public void onClick(View widget) {
                        // labelList is read at tap time, so it is whichever list the most recent
                        // bindData stored.
                        if (labelList != null&&labelList.size()>0) {
                            LabelBo labelBo = labelList.get(index);
                            ACT_LabelDetail.start(context, labelBo.getLabelId(), labelBo.getLabelName(),
                                    LongPicTextItemView.this.getClass().getSimpleName());
                        }
                    }
                };
                labelSpannable.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return labelSpannable;
    }


    /**
     * Only when fromType is 101 or fromPage is 102: the attention builder gets attentionView, the
     * preview flag, the event-bus flag, style 1, the item's follow state and the author id, and
     * then the layout is refreshed.
     */
    public final void bindAttention(final UserTextBo userTextBo) {
        if (fromType == 101 || fromPage == 102) {
            YJAttentionView.Builder.of(attentionView)
                    .withRefreshLoadNetData(preview)
                    .withEventBusBrushAttention(userTextBo.isEventBusBrushAttention())
                    .withStyle(1)
                    .withIsFocused(userTextBo.getIsFocused())
                    .withConsumerId(userTextBo.getConsumerId());
            attentionView.updateStyleLayouts();
            attentionView.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
                @Override
                public void clickAttention(int from) {
                    // from == 1 is reported as an unfollow and any other value as a follow, both
                    // with the author id as a string.
                    if (from == 1) {
                        YJReportTrack.trackUnfollowTalentDefault("21", "", "", userTextBo.getConsumerId() + "");
                    } else {
                        YJReportTrack.trackFollowTalentDefault("21", "", "", userTextBo.getConsumerId() + "");
                    }
                }
            });
        }
    }

    public final void bindCommunity(final UserTextBo userTextBo) {
        // The preference defaults to true when it has never been stored. When it is false, or the
        // item has no community (id 0), the tips strip is hidden and the header's top margin is
        // 18dp instead of 12dp.
        boolean isAllAttention = YJPersonalizedPreference.getInstance().getBoolean("community_isallattention", true);
        if (isAllAttention) {
            if (userTextBo.getCommunityId() == 0) {
                communityTipsView.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.topMargin = CommonTools.dpToPxWithContext(context, 18);
                layoutParams.leftMargin = CommonTools.dpToPxWithContext(context, 16);
                layoutParams.rightMargin = CommonTools.dpToPxWithContext(context, 16);
                headContainerView.setLayoutParams(layoutParams);
            } else {
                communityTipsView.setVisibility(View.VISIBLE);
                communityNameView.setText(userTextBo.getCommunityName());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.topMargin = CommonTools.dpToPxWithContext(context, 12);
                layoutParams.leftMargin = CommonTools.dpToPxWithContext(context, 16);
                layoutParams.rightMargin = CommonTools.dpToPxWithContext(context, 16);
                headContainerView.setLayoutParams(layoutParams);
                // Tapping the community strip sends a local broadcast "communityTips" with the
                // community name and its id as a string, for receivers registered in the same
                // process, and records a button click.
                CommonTools.setClickListener(communityTipsView, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent("communityTips");
                        intent.putExtra("communityName", userTextBo.getCommunityName());
                        intent.putExtra("communityId", userTextBo.getCommunityId() == 0 ? "" : userTextBo.getCommunityId() + "");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        YJReportTrack.trackButtonClick("10002", "", "btn_全部社群", "");
                    }
                });
            }
        } else {
            communityTipsView.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.topMargin = CommonTools.dpToPxWithContext(context, 18);
            layoutParams.leftMargin = CommonTools.dpToPxWithContext(context, 16);
            layoutParams.rightMargin = CommonTools.dpToPxWithContext(context, 16);
            headContainerView.setLayoutParams(layoutParams);
        }
    }

    public final void bindActions(final UserTextBo userTextBo, final int position, int itemPosition) {

        // Tapping the long picture records the click with a 1-based position offset by
        // itemPosition (position 3 with itemPosition 1 gives "3") and opens the detail screen.
        CommonTools.setClickListener(longPicsView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                YJReportTrack.trackAreaOperationRecord("", "", "btn_点胶机大图", YJPID.PREFIX_DOC.getKey() + userTextBo.getRecId(), tabName, (position + 1 - itemPosition) + "");
                ACT_LongTextDetail.onlyDetailFromBtn(context, userTextBo.getRecId(), preview);
            }
        });

        // Shared by the avatar and the name. For reprinted content (source 2) it targets the
        // reprinter, or the author when fromPage is 102. Otherwise it targets the author. An id of
        // 0 shows a toast, a negative id does nothing, and the viewer's own id opens nothing.
        Consumer consumer = new Consumer<View>() {
            @Override
            public void accept(View view) {
                if (userTextBo.getTextSource() == 2) {
                    if (userTextBo.getReprintConsumerId() > 0) {
                        if (consumerId != userTextBo.getReprintConsumerId()){
                            if(fromPage == 102){
                                ACT_UserCenter.start(context, userTextBo.getConsumerId());
                            }else{
                                ACT_UserCenter.start(context, userTextBo.getReprintConsumerId());
                            }
                        }
                    } else if (userTextBo.getReprintConsumerId() == 0) {
                        CommonTools.showToastMessage(context, "暂未开放个人中心哦");
                    }
                } else {
                    if (userTextBo.getConsumerId() > 0) {
                        if (consumerId != userTextBo.getConsumerId())
                            ACT_UserCenter.start(context, userTextBo.getConsumerId());
                    } else if (userTextBo.getConsumerId() == 0) {
                        CommonTools.showToastMessage(context, "暂未开放个人中心哦");
                    }

                }
            }
        };

        CommonTools.setClickListener(userIconView, consumer);
        CommonTools.setClickListener(userNameView, consumer);
        CommonTools.setClickListener(deleteUploadView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Asks for confirmation first; only the confirm path reports code 2 to the upload
                // callback with this item.
                new YJDialog(context)
                        .setContentText("此素材没有上传成功，是否删除").setConfirmText("删除")
                        .setCancelText("取消").showWithStyle(YJDialog.Style.Style2)
                        .setClickListener(new YJDialog.OnDialagClickListener() {
                            @Override
                            public void onCancelClick() {
                            }

                            @Override
                            public void onConfirmClick() {
                                FileUploadUtils.getInstance().hasPendingUpload(userTextBo.getFid());
                                if (uploadCallback != null)
                                    uploadCallback.onMatterUploaded(2, userTextBo);
                            }
                        });
            }
        });

        CommonTools.setClickListener(refreshUploadView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Restarts the item's upload by fid, then reports code 3 to the callback; the cast
                // needs context to be an Activity.
                FileUploadUtils.getInstance().restartUpload((Activity) context, userTextBo.getFid());
                if (uploadCallback != null)
                    uploadCallback.onMatterUploaded(3, userTextBo);
            }
        });

        // Reverse of the avatar rule: with fromPage 102 it opens the reprinter, otherwise the
        // author. The viewer's own id shows an "already here" toast instead of reopening the page.
        CommonTools.setClickListener(reprintedFromView, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (userTextBo.getConsumerId() > 0) {
                    if (consumerId != userTextBo.getConsumerId()) {
                        if (fromPage == 102){
                            ACT_UserCenter.start(context, userTextBo.getReprintConsumerId());
                        }else {
                            ACT_UserCenter.start(context, userTextBo.getConsumerId());
                        }
                    }else{
                        CommonTools.showToastMessage(context, "已在该用户的个人中心");
                    }
                } else if (userTextBo.getConsumerId() == 0) {
                    CommonTools.showToastMessage(context, "暂未开放个人中心哦");
                }
            }
        });
    }

    /**
     * The picture grid gets the position and page, then the item. Only text types 2 and 4 react to
     * taps, routing to the video player; other types ignore clicks.
     */
    public final void bindPictures(final UserTextBo userTextBo, final int position, final int itemPosition) {
        matterPictureView.setPosition(position);
        matterPictureView.setFromPage(fromPage);
        matterPictureView.setDataBindView(userTextBo);
        matterPictureView.setOnItemClickListener(new YJMatterPictureView.ItemClickListener() {
            @Override
            public void onItemClick(View view, int postion, String... urlArr) {
                if (2 == userTextBo.getTextType()  || 4 == userTextBo.getTextType()) {
                    // Finished uploads (isUpload 0) are played by recId through a detail request
                    // with query channel 19 and play type 20. Items not yet uploaded play straight
                    // from videoUrl with play type 18 and a download button.
                    if(userTextBo.getIsUpload() == 0){
                        VideoDetailRequestBo videoDetailRequestBo =new VideoDetailRequestBo.VideoDetailBuilder(null).setRecId(userTextBo.getRecId())
                                .setQueryChannel(19).create();
                        VideoPageRouter.route(context, VideoPlayEntity.Builder.create()
                                .setPlayType(20)
                                .setDetailRequest(videoDetailRequestBo)
                                .build());
                    }else {
                        VideoPageRouter.route(context, VideoPlayEntity.Builder.create()
                                .setPlayType(18)
                                .setShowDownloadBtn(true)
                                .setPlayUrl(userTextBo.getVideoUrl())
                                .build());//设置播放地址
                    }
                }
            }

        });
    }

    /**
     * Only applies when the view is the viewer's own or is in the found-attention mode; otherwise
     * nothing here runs, including the comment and reprint-source text below.
     */
    public final void bindUploadState(final UserTextBo userTextBo) {
        if (selfView || isFoundAttention) {
            int textSource = userTextBo.getTextSource();// 内容源
            boolean isZbk = textSource == 2;
            // isUpload values: 0 is done, with time shown and name capped at 11 ems. 1 is
            // uploading, with cancel shown and 8 ems. Any other value is failed, with 5 ems. Retry
            // and delete are shown only for -1 or 3.
            if (!isZbk) {
                reprintedFromView.setVisibility(View.GONE);
                if (userTextBo.getIsUpload() == 0) {
                    timeView.setVisibility(View.VISIBLE);
                    uploadStatusView.setVisibility(View.GONE);
                    uploadCancelView.setVisibility(View.GONE);
                    refreshUploadView.setVisibility(View.GONE);
                    deleteUploadView.setVisibility(View.GONE);
                    userNameView.setMaxEms(11);
                } else {
                    timeView.setVisibility(View.GONE);
                    uploadStatusView.setVisibility(View.VISIBLE);
                    if (userTextBo.getIsUpload() == 1) {
                        uploadStatusView.setText("上传中…");
                        uploadCancelView.setVisibility(View.VISIBLE);
                        refreshUploadView.setVisibility(View.GONE);
                        deleteUploadView.setVisibility(View.GONE);
                        userNameView.setMaxEms(8);
                        // Cancelling stops the upload by fid and reports code 1 to the callback;
                        // this listener is set again by bindHeader for the same state.
                        CommonTools.setClickListener(uploadCancelView, new Consumer() {
                            @Override
                            public void accept(Object o) throws Exception {
                                FileUploadUtils.getInstance().cancelUpload((Activity) context, userTextBo.getFid());
                                if (uploadCallback != null)
                                    uploadCallback.onMatterUploaded(1, userTextBo);
                            }
                        });
                    } else {
                        uploadStatusView.setText("上传失败");
                        userNameView.setMaxEms(5);
                        if (userTextBo.getIsUpload() == -1 || userTextBo.getIsUpload() == 3) {
                            refreshUploadView.setVisibility(View.VISIBLE);
                            deleteUploadView.setVisibility(View.VISIBLE);
                        } else {
                            uploadCancelView.setVisibility(View.GONE);
                            refreshUploadView.setVisibility(View.GONE);
                            deleteUploadView.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // Reprinted content hides the upload status and shows the "reprinted from" link in
                // its place.
                uploadStatusView.setVisibility(View.GONE);
                uploadCancelView.setVisibility(View.GONE);
                reprintedFromView.setVisibility(View.VISIBLE);
            }

        // The reprint comment is shown only when it has text left after trimming, so
        // whitespace-only comments stay hidden.
        if (!StringUtils.isNullOrEmpty(userTextBo.getCommentContent()) && !StringUtils.isNullOrEmpty(userTextBo.getCommentContent().trim())) {
            UIUtil.setViewVisibility(reprintedCommentView, UIUtil.ViewState.VISIBLE);
            reprintedCommentView.setData(userTextBo.getCommentContent());
        } else {
            UIUtil.setViewVisibility(reprintedCommentView, UIUtil.ViewState.GONE);
        }

        String sourceNickName = userTextBo.getSourceNickName();
        // The fallback text formats the source nickname, or "" when it is missing, into the
        // resource string.
        String coming = String.format(Cxt.getStr(R.string.yj_market_come_from), StringUtils.isNullOrEmpty(sourceNickName) ? "" : sourceNickName);
        if (!StringUtils.isNullOrEmpty(sourceNickName)) {
            // With a nickname, the name is HTML-escaped before it goes into the font tag, so
            // markup in a nickname shows as plain text and does not change the styling.
            reprintedFromView.setText(Html.fromHtml("转载自 <font color=" + Cxt.getColor(R.color.text_3B71D4) + ">" + TextUtils.htmlEncode(sourceNickName) + "</font>"));
        } else {
            reprintedFromView.setText(coming);
        }
        }
    }

    /**
     * Passed to bottomView on each bind so praise taps reach the adapter's handler.
     */
    public YJShopCirleLikeView.OnPraiseListener praiseListener;

    public void setOnPraiseListener(YJShopCirleLikeView.OnPraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    /**
     * Static join-point description built once in the static block, and passed to TryCatchAspect
     * when loading the avatar fails.
     */
    public static JoinPoint.StaticPart exceptionHandlerPart;

    public final void bindHeader(UserTextBo userTextBo) {
        //头像
        try {
            // An avatar load failure goes to the aspect handler and is printed, and binding goes
            // on, so the rest of the header is still filled.
            ImageLoaderUtils.setImageCircle(userTextBo.getHeadImg(), userIconView, R.drawable.icon_new2018cirle);
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(exceptionHandlerPart, this, null, e);
            TryCatchAspect.aspectOf().handleException(joinPoint);
            e.printStackTrace();
        }

        // visible == 1 marks the post as private and shows the "only me" badge.
        if (userTextBo.getVisible() == 1) {
            onlyMyselfView.setVisibility(View.VISIBLE);
        } else {
            onlyMyselfView.setVisibility(View.GONE);
        }

        //客户经理
        if (1 == userTextBo.getIsAccountManager()) {
            managerLayout.setVisibility(View.VISIBLE);
            TextView customManager = (TextView) managerLayout.findViewById(R.id.tv_manager);
            if (customManager != null) {
                // The manager label text comes from the stored identity info, not from the item.
                customManager.setText(YJPersonalizedPreference.getInstance().getIdentityChangeInfo().getCustomerManager());
            }
        } else {
            managerLayout.setVisibility(View.GONE);
        }

        //昵称
        if (!EmptyUtils.isEmpty(userTextBo.getNickName())) {
            String nickname = userTextBo.getNickName();
            // Names longer than 11 characters are cut: a 14-character name keeps its first 11 plus
            // "...". An empty name leaves the previous text, so a recycled view can show the last
            // item's name.
            if (nickname.length() > 11) {
                nickname = nickname.substring(0, 11) + "...";
            }
            userNameView.setText(nickname);
        }
        // Runs after bindUploadState and overrides its time, status and cancel settings. The long
        // picture is clickable only once the upload is done (isUpload 0).
        if (userTextBo.getIsUpload() == 0) {
            longPicsView.setEnabled(true);
            timeView.setVisibility(View.VISIBLE);
            uploadStatusView.setVisibility(View.GONE);
            uploadCancelView.setVisibility(View.GONE);
        } else {
            longPicsView.setEnabled(false);
            timeView.setVisibility(View.GONE);
            uploadStatusView.setVisibility(View.VISIBLE);
            if (userTextBo.getIsUpload() == 1) {
                uploadStatusView.setText("上传中…");
                uploadCancelView.setVisibility(View.VISIBLE);
                CommonTools.setClickListener(uploadCancelView, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        FileUploadUtils.getInstance().cancelUpload((Activity) context, userTextBo.getFid());
                        if (uploadCallback != null)
                            uploadCallback.onMatterUploaded(1, userTextBo);
                    }
                });
            } else {
                uploadStatusView.setText("上传失败");
                uploadCancelView.setVisibility(View.GONE);
            }
        }

        // The verified badge loads only when a URL exists; otherwise it is hidden so a recycled
        // view does not keep it.
        if (!StringUtils.isNullOrEmpty(userTextBo.getvImgUrl())) {
            ImageLoaderUtils.setImage(userTextBo.getvImgUrl(), vIconView);
            vIconView.setVisibility(View.VISIBLE);
        } else {
            vIconView.setVisibility(View.GONE);
        }

        //时间
        timeView.setText(DateRuleUtils.formatSmartDate(userTextBo.getCreateTime()));
    }

    /**
     * Rebuilt by bindData for each item; null means the icon is left out of the description.
     */
    public SpannableString suggestIcon;
    public SpannableString choicenessIcon;
    public SpannableStringBuilder descSpannable;

    /**
     * Caches each child view once. context must already be set, since bottomView gets the activity
     * only when context is a BaseYJActivity.
     */
    public final void findViews(ViewHolder holder) {
        headContainerView = holder.getView(R.id.rl_head_container);
        communityTipsView = holder.getView(R.id.community_tips);
        communityNameView = holder.getView(R.id.tv_community_name);
        userIconView = holder.getView(R.id.iv_user_icon);
        vIconView = holder.getView(R.id.iv_v_icon);
        userNameView = holder.getView(R.id.tv_user_name);
        timeView = holder.getView(R.id.tv_time);
        bottomView = holder.getView(R.id.utbv);
        if (this.context != null && this.context instanceof BaseYJActivity) {
            bottomView.setmActivity((BaseYJActivity) context);
        }
        uploadStatusView = holder.getView(R.id.tv_upload_stus);
        uploadCancelView = holder.getView(R.id.tv_upload_cancel);
        onlyMyselfView = holder.getView(R.id.tv_only_myself_can_see);
        longPicsView = holder.getView(R.id.long_pics);
        attentionView = holder.getView(R.id.yj_attention_view);
        reprintedCommentView = holder.getView(R.id.rcv);
        reprintedFromView = holder.getView(R.id.tv_reprinted_from);
        deleteUploadView = holder.getView(R.id.tv_delete_upload);
        refreshUploadView = holder.getView(R.id.tv_refresh_upload);
        managerLayout = holder.getView(R.id.rl_manager);
        topLayout = holder.getView(R.id.ll_top);
        itemListView = holder.getView(R.id.rv_item_list);
        matterPictureView = holder.getView(R.id.mpv);
        descView = holder.getView(R.id.tv_desc);
    }


    public LongPicTextItemView(@NonNull final Context context, ViewHolder holder) {
        // context is assigned before findViews because findViews reads it.
        this.context = context;
        findViews(holder);
    }


    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    /**
     * Fresh copy of the item's products made for each bind and handed to the new list adapter.
     */
    public List<ItemBo> itemBos;



    public void setSelfView(boolean selfView) {
        this.selfView = selfView;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setSourceFlag(int sourceFlag) {
        this.sourceFlag = sourceFlag;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    static {
        // Fills exceptionHandlerPart when the class loads, before any instance can reach the catch
        // in bindHeader.
        initPointcuts();
    }

    public static void initPointcuts() {
        Factory factory = new Factory("LongPicTextItemView.java", LongPicTextItemView.class);
        // Describes the catch clause that takes Exception e in this class, as a handler join point
        // for TryCatchAspect.
        exceptionHandlerPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.found.view.LongPicTextItemView", "java.lang.Exception", "e"), 567);
    }


}
