/*
 * Renders the action bar beneath a feed item (like, comment, share, download, one-key share and a
 * more menu) and wires its clicks. bindViewHolder caches the child views. bindUserTextBo records
 * the item and its list offset, then calls bindUserText, which picks a social layout for
 * recommendation type 1 or a download-and-share layout for other types. bindFound drives a
 * separate layout for FoundBo items through bindActionButtons. Clicks are reported through
 * addClicks or addFoundClicks, which broadcast updated counters on success; heavier actions open a
 * lazily built comment dialog or a reused share popup behind a storage permission request.
 */
package com.obleto.found.vipmarker.found.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.obleto.found.R;
import com.obleto.found.ui.activity.ACT_LongTextDetail;
import com.obleto.found.ui.activity.ACT_ShareImageChoice;
import com.obleto.found.ui.video.view.UIPlayer;
import com.obleto.found.view.SelectMorePopWindow;
import com.obleto.found.view.VipCommentListDialog;
import com.obleto.found.view.YJShopCirleLikeView;
import com.obleto.foundlib.bo.AddClicksBo;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.foundlib.pref.MarketFoundPreference;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;
import com.obleto.prirarix.personalized.popwin.MarketSharePw;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.utils.MarketUtils;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Host pages set the flags below through the setters before binding; most of them only change
 * which views show, which backgrounds are used and which tracking call fires on click.
 */
public class UserTextBottomView extends YJBaseItemView {
    public YJShopCirleLikeView likeView;
    public ImageView moreView;
    public LinearLayout shareLayout;
    public TextView shareView;
    public TextView shareClicksView;
    public LinearLayout commentLayout;
    public TextView commentClicksView;
    public ConstraintLayout commentConstraintLayout;
    public TextView commentContentView;
    public TextView commentContentAllView;
    public TextView downloadView;
    public TextView shareDownNumView;
    /**
     * Passed to the more-menu popup through setSelectedIndex in bindUserText; set by
     * setConsumerId.
     */
    public int consumerId;
    public BaseYJActivity mActivity;
    public boolean isFoundAttention;
    public boolean isSelectMatter;
    public boolean isFoundSelect;
    public boolean isItemDetailSelection;
    public OnClickCallBack clickCallBack;
    public String tabName;//由外部传入
    public UserTextBo textBo;//记录当前绑定的对象
    public int positionOffset;//position 减去头部数量后的偏移量
    public YJShopCirleLikeView.OnPraiseListener praiseListener;

    /**
     * Page code: the values 110 and 112 make the more menu compute a recommendation source, and
     * the value is also handed to the comment dialog's input.
     */
    public int fromPage;
    /**
     * A value of 1 switches the share, download and comment buttons to the grey 3dp backgrounds
     * and marks the like view as user-center.
     */
    public int fromType;
    public boolean isFromRecruitPackage;
    /**
     * Created on first use by addClicks or addFoundClicks and then reused for every later click
     * report.
     */
    public ShoppingAroundModel model;
    /**
     * Only read by setIsItemDetailSelection, where it decides whether the more button shows for
     * the viewer's own item.
     */
    public boolean white;
    public int albumId;
    public View uploadObscurationView;
    /**
     * Built on demand by showCommentDialog and kept afterwards, so each show reloads it with the
     * current record id.
     */
    public VipCommentListDialog commentDialog;

    public boolean isFoundDailySell;
    public boolean isFromItemMatter;//是否来自素材圈
    /**
     * Copied from the bound item in bindUserText and sent as a parameter with the material-circle
     * tracking events; stays empty until an item is bound.
     */
    public String subPageId = "";


    public BaseYJActivity getmActivity() {
        return mActivity;
    }

    public OnClickCallBack getmClickCallBack() {
        return this.clickCallBack;
    }

    public void setmActivity(BaseYJActivity mActivity) {
        this.mActivity = mActivity;
    }

    public UserTextBottomView(@NonNull Context context) {
        super(context);
    }

    public UserTextBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserTextBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_market_user_text_bottom;
    }

    /**
     * Caches the child views by id; the setters and bind methods dereference these fields
     * directly, so they rely on this lookup having run first.
     */
    @Override
    public void bindViewHolder(GenericViewHolder viewHolder) {
        moreView = viewHolder.findImageView(R.id.iv_more);
        likeView = (YJShopCirleLikeView) viewHolder.findRawView(R.id.like_view);
        shareLayout = (LinearLayout) viewHolder.findRawView(R.id.ll_share);
        shareView = (TextView) viewHolder.findRawView(R.id.tv_share);
        shareClicksView = (TextView) viewHolder.findRawView(R.id.tv_share_clicks);
        downloadView = viewHolder.findTextView(R.id.tv_download);
        shareDownNumView = viewHolder.findTextView(R.id.tv_sharedown_num);
        commentLayout = (LinearLayout) viewHolder.findRawView(R.id.ll_comment);
        commentClicksView = viewHolder.findTextView(R.id.tv_comment_clicks);
        commentConstraintLayout = (ConstraintLayout) viewHolder.findRawView(R.id.cl_comment);
        commentContentView = viewHolder.findTextView(R.id.tv_comment_content);
        commentContentAllView = viewHolder.findTextView(R.id.tv_comment_content_all);
        uploadObscurationView = viewHolder.findRawView(R.id.upload_obscuration);
    }


    public void setIsFoundSelect(boolean isFoundSelect) {
        this.isFoundSelect = isFoundSelect;
    }

    /**
     * Also forwards the flag to the like view when it has been looked up; unlike setTabName, this
     * tolerates a null like view.
     */
    public void setIsFoundAttention(boolean isFoundAttention) {
        this.isFoundAttention = isFoundAttention;
        if (this.likeView != null) {
            likeView.setIsFoundAttention(isFoundAttention);
        }
    }

    public void setIsSelectMatter(boolean isSelectMatter) {
        this.isSelectMatter = isSelectMatter;
    }

    /**
     * Reads the textBo field, so calling it after bindUserTextBo makes it judge the current item.
     * With detail selection on, the more button hides only for the viewer's own item when white is
     * false; with it off, the button shows only for an item whose upload flag is 0.
     */
    public void setIsItemDetailSelection(boolean isItemDetailSelection) {
        this.isItemDetailSelection = isItemDetailSelection;
        if (isItemDetailSelection) {//商品详情的精选显示三个点
            if (textBo != null) {
                if (BoHelp.getInstance().isFoundSelf(textBo.getConsumerId())) {
                    moreView.setVisibility(white ? View.VISIBLE : View.GONE);
                } else {
                    moreView.setVisibility(View.VISIBLE);
                }
            } else {
                moreView.setVisibility(View.VISIBLE);
            }
        } else {
            if (textBo != null && textBo.getIsUpload() == 0) {
                moreView.setVisibility(View.VISIBLE);
            } else {
                moreView.setVisibility(View.GONE);
            }
        }
    }

    public void setWhite(boolean white) {
        this.white = white;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setOnClickCallBack(OnClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setIsFromRecruitPackage(boolean isFromRecruitPackage) {
        this.isFromRecruitPackage = isFromRecruitPackage;
    }


    //上报点击次数并分发事件
    public final void addClicks(final int type, final UserTextBo bo) {
        // Reports a click of the given type for the record and, on success, builds a MarketEventBo
        // from the item's current counters for other screens. When the server counts the click
        // (isClick 1), types 1, 2 and 7 raise the matching counter by one and the event is
        // dispatched; otherwise only a share (type 3) is dispatched, with share raised by one.
        // Example: type 2, isClick 1 and downloadVideo 4 send an event carrying 5.
        if (model == null) {
            model = new ShoppingAroundModel();
        }

        model.addClicks(bo.getRecId(), type).compose(RxLife.bindOnDestroyByContext(this.context)).subscribe(new BaseYJSubscriber<AddClicksBo>() {
            @Override
            public void doNext(AddClicksBo addClicksBo) {
                MarketEventBo bo1 = new MarketEventBo();
                bo1.setIsPraise(bo.getIsPraise());
                bo1.setPraise(bo.getPraise());
                bo1.setRefreshPraise(true);
                bo1.setSaveImg(bo.getSaveImg());
                bo1.setDownloadVideo(bo.getDownloadVideo());
                bo1.setShare(bo.getShare());
                bo1.setConsumerId(bo.getConsumerId());
                bo1.setRecId(bo.getRecId());
                if (addClicksBo.getIsClick() == 1) {
                    switch (type) {
                    case 1:
                        bo1.setSaveImg(bo.getSaveImg() + 1);
                        break;
                    case 2:
                        bo1.setDownloadVideo(bo.getDownloadVideo() + 1);
                        break;
                    case 3:
                        break;
                    case 7:
                        bo1.setTextPicShare(bo.getTextPicShare() + 1);
                        break;
                    default:
                        break;

                    }

                    MarketEventManager.getInstance().dispatchEvent(bo1);
                } else {
                    if (type == 3) {
                        bo1.setShare(bo.getShare() + 1);
                        MarketEventManager.getInstance().dispatchEvent(bo1);
                    }
                }
            }

            @Override
            public void doNextError(int code, String error) {
                // Passes -1 and 0 in the slots where addFoundClicks passes the item's discover id
                // and attach value.
                MarketUtils.handleAddClicksError(error, -1, bo.getRecId(), type, 0);
            }
        });

    }

    /**
     * Forwards straight to likeView without a null check, so it must be called after
     * bindViewHolder.
     */
    public void setTabName(String tabName) {
        this.tabName = tabName;
        likeView.setTabName(tabName);
    }


    /**
     * Member-less annotation that tags the style int passed to bindUserText and on to the more
     * menu.
     */
    public @interface Style {
    }

    /**
     * Creates the comment dialog and ties it to a video player found by id in this bar's parent:
     * showing the dialog pauses that player if it is playing, and dismissing it may resume it
     * under the condition noted below.
     */
    public final void initCommentDialog() {
        commentDialog = new VipCommentListDialog(context, R.layout.yj_found_comment_list_dialog_layout, R.style.DialogTheme, true);
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                // The lookup only searches the direct parent; with no parent, or no UIPlayer under
                // that id, nothing happens.
                if (UserTextBottomView.this.getParent() != null) {
                    final View view = ((ViewGroup) UserTextBottomView.this.getParent()).findViewById(R.id.videoPlayer);
                    if (view instanceof UIPlayer) {
                        final UIPlayer uiPlayer = (UIPlayer) view;
                        //暂停中且连着wifi时恢复播放
                        if (uiPlayer.getCurrentState() == 5 && CommonUtil.isWifiConnected(UserTextBottomView.this.context)) {
                            uiPlayer.onVideoResume(true);
                        }
                    }
                }
            }
        });
        commentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (UserTextBottomView.this.getParent() != null) {
                    final View view = ((ViewGroup) UserTextBottomView.this.getParent()).findViewById(R.id.videoPlayer);
                    if (view instanceof UIPlayer) {
                        final UIPlayer uiPlayer = (UIPlayer) view;
                        if (uiPlayer.isInPlayingState()) {
                            uiPlayer.onVideoPause();
                        }
                    }
                }
            }
        });
    }

    /**
     * 绑定底部事件
     */
    public final void bindActionButtons(final FoundBo bo, final int position) {
        // Download always shows for FoundBo items. The count label hides only when shared plus
        // saved images and video downloads are both zero; video items (type 2) show the download
        // count, others the image sum, e.g. textPicShare 3 and saveImg 2 show 5.
        downloadView.setVisibility(View.VISIBLE);
        if (bo.getTextPicShare() + bo.getSaveImg() == 0 && bo.getDownloadVideo() == 0) {
            shareDownNumView.setVisibility(View.GONE);
        } else {
            shareDownNumView.setVisibility(View.VISIBLE);
            if (bo.getTextType() == 2) {
                shareDownNumView.setText(String.format(Cxt.getStr(R.string.yj_market_downshare_num), StringUtils.formatCountNonNegative(bo.getDownloadVideo())));
            } else {
                shareDownNumView.setText(String.format(Cxt.getStr(R.string.yj_market_downshare_num), StringUtils.formatCountNonNegative(bo.getTextPicShare() + bo.getSaveImg())));
            }
        }
        bindClickListener(downloadView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video items report click type 2 and share a video; every other type reports type
                // 1 and shares images, using the video cover for type 4.
                if (bo.getTextType() == 2) {
                    addFoundClicks(2, bo);
                    String videoUrl;
                    // The download URL replaces the plain video URL only when the watermark switch
                    // is 1 and that URL is non-empty.
                    if (YJPersonalizedPreference.getInstance().getVersionInfo().getVideoWaterMarkSwitch() == 1 && !TextUtils.isEmpty(bo.getDownloadVideoUrl())) {
                        videoUrl = bo.getDownloadVideoUrl();
                    } else {
                        videoUrl = bo.getVideoUrl();
                    }
                    MarketUtils utils = new MarketUtils();
                    utils.shareVideo(videoUrl, context, bo.getTextType(), bo.getRecId(), bo.getBizId(), bo.getLimitActivityId(), bo.getDiscoverDesc());
                } else {
                    addFoundClicks(1, bo);
                    if (bo.getTextType() == 4) {//视频图片
                        MarketUtils utils = new MarketUtils();
                        utils.shareImages(v, bo.getVideoCoverImg(), bo.getDiscoverDesc(), bo.getTextType(), bo.getRecId(), bo.getBizId(), bo.getLimitActivityId());
                    } else {
                        MarketUtils utils = new MarketUtils();
                        utils.shareImages(v, bo.getDiscoverImg(), bo.getDiscoverDesc(), bo.getTextType(), bo.getRecId(), bo.getBizId(), bo.getLimitActivityId());
                    }
                }
                //品牌动态和订阅页埋点
                if ("ACT_BrandDetails".equals(context.getClass().getSimpleName()) || YJReportTrack.getPageSource().equals("80042")) {
                    YJReportTrack.trackAreaOperationRecord("", "", "btn_下载发圈", YJPID.PREFIX_DOC.getKey() + bo.getRecId(), YJReportTrack.getPageSource().equals("80042") ? "示例订阅" : "品牌动态", "" + (position + 1));
                }
            }
        });
        // The more button hides for the viewer's own item and otherwise shows only when the item
        // has a positive wenanId.
        if (BoHelp.getInstance().isFoundSelf(bo.getConsumerId())) {
            moreView.setVisibility(View.GONE);
        } else {
            if (bo.getWenanId() > 0) {
                moreView.setVisibility(View.VISIBLE);
            } else {
                moreView.setVisibility(View.GONE);
            }
        }
        //更多弹窗
        bindClickListener(moreView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectMorePopWindow popWindow = new SelectMorePopWindow((Activity) context);
                // Here any text type other than 1 or 2 counts as video for the menu.
                boolean isVideo = !(bo.getTextType() == 1 || bo.getTextType() == 2);
                popWindow.showMenuWithDefaults(v, bo.getConsumerId(), isVideo, bo.getWenanId(), 2, false, 6);

                // On the daily-sell page, opening the menu stores the bubble flag and then posts
                // an EventBus event asking subscribers to hide the reprint bubble.
                if (isFoundDailySell) {
                    MarketFoundPreference.getInstance3().saveBoolean("found_reprinted_bubble", true);
                    if (MarketFoundPreference.getInstance3().getBoolean("found_reprinted_bubble", false)) {
                        EventBusBo eventBusBo = new EventBusBo();
                        eventBusBo.setHideReprintBubble(true);
                        EventBus.getDefault().post(eventBusBo);
                    }
                }
            }
        });

        //答人圈图片一键分享
        if (MarketFoundPreference.getInstance3().getInt(Constants.textPicShareCacheKey, 0) == 1) {
            // When the one-key share preference is 1, the button shows except for types 2 and 4;
            // with any other preference value its visibility is left as it was before this bind.
            if (bo.getTextType() == 2 || bo.getTextType() == 4) {
                shareView.setVisibility(GONE);
            } else {
                shareView.setVisibility(VISIBLE);
            }
        }
        bindClickListener(shareView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports click type 7 and opens the image chooser with the description and the
                // semicolon-separated image string split into a list.
                addFoundClicks(7, bo);
                ACT_ShareImageChoice.launch(context, bo.getDiscoverDesc(), StringUtils.splitSemicolon(bo.getDiscoverImg()), bo.getRecId(), bo.getBizId(), bo.getLimitActivityId());
                //品牌动态和订阅页埋点
                if ("ACT_BrandDetails".equals(context.getClass().getSimpleName()) || YJReportTrack.getPageSource().equals("80042")) {
                    YJReportTrack.trackAreaOperationRecord("", "", "btn_一键发圈", YJPID.PREFIX_DOC.getKey() + bo.getRecId(), YJReportTrack.getPageSource().equals("80042") ? "示例订阅" : "品牌动态", "" + (position + 1));
                }
            }
        });
    }

    //新人发布且视频审核状态不为5时不可分享
    public final boolean canShare(int consumerId, int state, int isWhiteListUser, int isVerify, int videoCheckStatus) {
        // Returns false only when state is 1 and the video check status isn't 5; for example state
        // 1 with status 5, or state 0 with any status, returns true.
        if (state == 1 && videoCheckStatus != 5) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * A null item hides the whole bar instead of binding; otherwise visibility is restored first,
     * since an earlier null bind may have hidden it.
     */
    public void bindFound(FoundBo bo, int position) {
        if (bo == null) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
            bindActionButtons(bo, position);
        }
    }

    /**
     * Builds the dialog on first use, then loads the comments for this record before opening the
     * input with fromPage.
     */
    public final void showCommentDialog(UserTextBo bo) {
        if (commentDialog == null) {
            initCommentDialog();
        }

        commentDialog.reload(bo.getRecId());
        commentDialog.showInputDialog(fromPage);
    }

    public void setOnPraiseListener(YJShopCirleLikeView.OnPraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    /**
     * Binds one UserTextBo into one of two layouts chosen by recommendation type. Type 1 shows the
     * share count, like and comment buttons and hides download and one-key share; any other type
     * hides like and comment and shows download, the download-and-share count and, when allowed,
     * one-key share. Click handlers return early for items whose upload flag isn't 0.
     */
    public final void bindUserText(final UserTextBo bo, final @Style int style, final int itemViewPosition, int positionHeaderSize) {
        // Reads the textBo field, not bo; bindUserTextBo stores bo there before calling, so a
        // direct call judges whatever item was bound last.
        if (textBo != null && textBo.getIsUpload() == 0) {
            moreView.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.GONE);
        }
        if (bo != null) {
            subPageId = bo.getSubPageId();
        }
        // Default backgrounds and a hidden overlay are set on every bind so that fromType 1 and
        // bindUserTextBo can override them for this item only.
        uploadObscurationView.setVisibility(GONE);
        shareView.setBackgroundResource(R.drawable.round_bg_f10d3b_14dp);

        if (UserTextBottomView.this.fromType == 1) {
            shareView.setBackgroundResource(R.drawable.round_bg_fa3c3c_3dp);
            downloadView.setBackgroundResource(R.drawable.round_bg_cccccc_3dp);
        }
        bindClickListener(moreView, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bo.getIsUpload() != 0) {
                    return;
                }
                SelectMorePopWindow popWindow = new SelectMorePopWindow((Activity) context);
                popWindow.setIsFromCommunity(isFromItemMatter);
                popWindow.setItemId(bo.getItemId());
                popWindow.setSubPageId(bo.getSubPageId());
                popWindow.setSelectedIndex(consumerId);
                popWindow.setAlbumId(albumId);
                popWindow.setRecAlbumId(bo.getRecAlbumId());
                popWindow.setAlbumMode(bo.getIsAlbumRemRec());
                // Unlike bindActionButtons, only text types 3 and 4 count as video here.
                boolean isVideo = bo.getTextType() == 3 || bo.getTextType() == 4;
                // remSource becomes 1 only on pages 110 and 112 for items whose recommendation
                // type isn't 1; everywhere else it stays 0.
                int remSource = 0;
                if (fromPage == 110 || fromPage == 112) {
                    remSource = bo.getRecommendationType() == 1 ? 0 : 1;
                }
                popWindow.showMenu(v, bo.getConsumerId(), isVideo, bo.getRecId(), 2, isSelectMatter,
                        style, remSource, bo.getReprintConsumerId(), bo.getReprintId(), bo.getTextSourceType(), bo.getIsDeleted());
                popWindow.setUserText(bo);
                if (isFoundAttention) {
                    MarketFoundPreference.getInstance3().saveBoolean("found_reprinted_bubble", true);
                    if (MarketFoundPreference.getInstance3().getBoolean("found_reprinted_bubble", false)) {
                        EventBusBo eventBusBo = new EventBusBo();
                        eventBusBo.setHideReprintBubble(true);
                        EventBus.getDefault().post(eventBusBo);
                    }
                }
            }
        });
        if (bo.getRecommendationType() == 1) {
            // A zero share count shows empty text instead of 0.
            if (bo.getShare() == 0) {
                shareClicksView.setText("");
            } else {
                shareClicksView.setText(StringUtils.formatCountNonNegative(bo.getShare()));
            }

            // INVISIBLE rather than GONE keeps the share slot's space in the row for items with a
            // recruit item.
            if (bo.getHasRecruitItem() == 1) {
                shareLayout.setVisibility(View.INVISIBLE);
            } else {
                shareLayout.setVisibility(View.VISIBLE);
            }
            if (fromType == 1) {
                shareLayout.setBackgroundResource(R.drawable.round_bg_cccccc_3dp);
            }
            // Hidden with INVISIBLE, so both buttons keep their space in the row in this mode.
            downloadView.setVisibility(View.INVISIBLE);
            shareView.setVisibility(View.INVISIBLE);
            // The listener captures the item, raw position and header size at bind time, so later
            // clicks act on this item.
            bindClickListener(shareLayout, new ShareWeChatClickListener(bo, itemViewPosition, positionHeaderSize));
            likeView.setIsUserCenter(fromType == 1);
            commentLayout.setVisibility(View.VISIBLE);
            if (fromType == 1) {
                commentLayout.setBackgroundResource(R.drawable.round_bg_cccccc_3dp);
            }
            likeView.bindData(bo);
            likeView.setOnPraiseListener(praiseListener);
            likeView.setVisibility(View.VISIBLE);
            shareDownNumView.setVisibility(View.GONE);

            commentConstraintLayout.setVisibility(View.GONE);

            //快捷评论
            CommonTools.setClickListener(commentLayout, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    if (bo.getIsUpload() != 0) {
                        return;
                    }
                    // Tips-image items open the long text detail page (mode 2 here, 1 for view
                    // comments) instead of the dialog; the click is tracked either way, using
                    // textBo and positionOffset from bindUserTextBo.
                    if (bo.isTipsImage()) {
                        ACT_LongTextDetail.onlyDetail(UserTextBottomView.this.getContext(), bo.getRecId(), 2);
                    } else {
                        showCommentDialog(bo);
                    }
                    YJReportTrack.trackAreaOperationRecord("", "", "btn_快捷评论", YJPID.PREFIX_DOC.getKey() + textBo.getRecId(), "关注", String.valueOf(positionOffset + 1));
                }
            });
            //查看评论
            CommonTools.setClickListener(commentConstraintLayout, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    if (bo.getIsUpload() != 0) {
                        return;
                    }
                    if (bo.isTipsImage()) {
                        ACT_LongTextDetail.onlyDetail(UserTextBottomView.this.getContext(), bo.getRecId(), 1);
                    } else {
                        showCommentDialog(bo);
                    }
                    YJReportTrack.trackAreaOperationRecord("", "", "btn_查看评论", YJPID.PREFIX_DOC.getKey() + textBo.getRecId(), "关注", String.valueOf(positionOffset + 1));
                }
            });
        } else {
            shareDownNumView.setVisibility(View.VISIBLE);

            commentConstraintLayout.setVisibility(View.GONE);
            likeView.setVisibility(View.GONE);

            shareLayout.setVisibility(GONE);
            // A VIP viewer in the material circle gets no download button, no one-key share and
            // the buyer wording for the count label.
            if (Authentication.getInstance().isVip() && isFromItemMatter) {
                downloadView.setVisibility(GONE);
            } else {
                downloadView.setVisibility(View.VISIBLE);
            }

            commentLayout.setVisibility(GONE);
            // Same count rule as bindActionButtons, with the label string swapped for VIP viewers
            // in the material circle.
            if (bo.getTextPicShare() + bo.getSaveImg() == 0 && bo.getDownloadVideo() == 0) {
                shareDownNumView.setVisibility(GONE);
            } else {
                if (bo.getTextType() == 2) {
                    shareDownNumView.setText(String.format(Cxt.getStr(Authentication.getInstance().isVip() && isFromItemMatter ? R.string.yj_market_downshare_num_for_buyer : R.string.yj_market_downshare_num), StringUtils.formatCountNonNegative(bo.getDownloadVideo())));
                } else {
                    shareDownNumView.setText(String.format(Cxt.getStr(Authentication.getInstance().isVip() && isFromItemMatter ? R.string.yj_market_downshare_num_for_buyer : R.string.yj_market_downshare_num), StringUtils.formatCountNonNegative(bo.getTextPicShare() + bo.getSaveImg())));
                }
            }

            //答人圈图片一键分享
            if (bo.getTextType() == 2 || bo.getTextType() == 4) {
                shareView.setVisibility(GONE);
            } else {
                // One-key share needs the preference to be 1 and the viewer not to be a VIP in the
                // material circle; the click listener is only bound when the button is shown.
                if (MarketFoundPreference.getInstance3().getInt(Constants.textPicShareCacheKey, 0) != 1 || (Authentication.getInstance().isVip() && isFromItemMatter)) {
                    shareView.setVisibility(GONE);
                } else {
                    shareView.setVisibility(VISIBLE);
                    bindClickListener(shareView, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bo.getIsUpload() != 0) {
                                return;
                            }
                            // Reports click type 7, opens the chooser flagged for recruit items,
                            // then tells the host with callBack(-1).
                            addClicks(7, bo);
                            ACT_ShareImageChoice.launchWithRecruitFlag(context, bo.getRecDesc(), bo.getImgList(), bo.getRecId(), bo.getItemId(), bo.getLimitActivityId(), true);

                            if (clickCallBack != null) {
                                clickCallBack.callBack(-1);
                            }
                            // Material-circle items send a parameter map through trackOthersMap;
                            // others record an area operation with tabName and the one-based
                            // offset.
                            if (isFromItemMatter) {
                                Map<String, String> params = new HashMap<>();
                                if (bo != null) {
                                    params.put("content_id", "" + bo.getRecId());
                                    params.put("item_id", "" + bo.getItemId());
                                    params.put("sub_page_id", subPageId);
                                }
                                YJReportTrack.trackOthersMap("10008", "23514", "素材圈-一键发圈", params);
                            } else {
                                YJReportTrack.trackAreaOperationRecord("", "", "btn_一键发圈", YJPID.PREFIX_DOC.getKey() + bo.getRecId(), tabName, "" + (positionOffset + 1));
                            }
                        }
                    });
                }
            }

            bindClickListener(downloadView, new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (bo.getIsUpload() != 0) {
                        return;
                    }
                    // The download runs only inside the permission callback once all storage
                    // permissions are granted; with no activity set nothing downloads, yet the
                    // host callback and tracking below still fire right after the request.
                    if (mActivity != null) {
                        mActivity.checkPermission(new BaseYJActivity.CheckPermListener() {
                            @Override
                            public void superPermission(boolean isAllPermissionGranted) {
                                if (isAllPermissionGranted) {
                                    if (bo.getTextType() == 2) {
                                        addClicks(2, bo);
                                        String videoUrl;
                                        if (YJPersonalizedPreference.getInstance().getVersionInfo().getVideoWaterMarkSwitch() == 1 && !TextUtils.isEmpty(bo.getDownloadVideoUrl())) {
                                            videoUrl = bo.getDownloadVideoUrl();
                                        } else {
                                            videoUrl = bo.getVideoUrl();
                                        }
                                        MarketUtils utils = new MarketUtils();
                                        utils.shareVideo(videoUrl, context, bo.getTextType(), bo.getRecId(), bo.getItemId(), bo.getLimitActivityId(), bo.getRecDesc());
                                    } else {
                                        addClicks(1, bo);
                                        if (bo.getTextType() == 4) {//视频图片
                                            MarketUtils utils = new MarketUtils();
                                            utils.shareImages(v, bo.getVideoCoverImg(), bo.getRecDesc(), bo.getTextType(), bo.getRecId(), bo.getItemId(), bo.getLimitActivityId());
                                        } else {
                                            MarketUtils utils = new MarketUtils();
                                            utils.shareImages(v, bo.getImgs(), bo.getRecDesc(), bo.getTextType(), bo.getRecId(), bo.getItemId(), bo.getLimitActivityId());
                                        }
                                    }
                                }
                            }

                        }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
                    }

                    // callBack(0) marks a download click, as -1 marks one-key share.
                    if (clickCallBack != null) {
                        clickCallBack.callBack(0);
                    }
                    if (isFromItemMatter) {
                        Map<String, String> params = new HashMap<>();
                        if (bo != null) {
                            params.put("content_id", "" + bo.getRecId());
                            params.put("item_id", "" + bo.getItemId());
                            params.put("sub_page_id", subPageId);
                        }
                        YJReportTrack.trackOthersMap("10008", "23511", "素材圈-下载发圈按钮点击", params);
                    } else {
                        YJReportTrack.trackAreaOperationRecord("", "", "btn_下载发圈", YJPID.PREFIX_DOC.getKey() + bo.getRecId(), tabName, "" + (positionOffset + 1));
                    }
                }
            });

        }

    }

    /**
     * Entry point for list binding: stores the item and its offset, binds the layout, then applies
     * the upload state. Example: itemViewPosition 5 with 2 headers gives positionOffset 3, and the
     * like view and tracking both use 4.
     */
    public void bindUserTextBo(final UserTextBo bo, final int itemViewPosition, int positionHeaderSize, final @Style int style) {
        textBo = bo;
        positionOffset = itemViewPosition - positionHeaderSize;
        this.bindUserText(bo, style, itemViewPosition, positionHeaderSize);
        // A nonzero upload flag shows the overlay, greys the share background and disables the
        // like view; this runs after bindUserText, so it overrides the defaults set there.
        if (bo.getIsUpload() == 0) {
            uploadObscurationView.setVisibility(GONE);
        } else {
            uploadObscurationView.setVisibility(VISIBLE);
            //不可分享
            shareView.setBackgroundResource(R.drawable.round_bg_808080_14dp);
        }
        if (bo.getIsUpload() != 0) {
            likeView.setEnabled(false);
        } else {
            likeView.setEnabled(true);
        }

        likeView.setPosition(itemViewPosition + 1 - positionHeaderSize);
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    /**
     * Handles the share button in the social layout; it holds its own item and positions, and its
     * textBo field shadows the outer one.
     */
    public class ShareWeChatClickListener implements OnClickListener {
        public UserTextBo textBo;
        public int position;
        public int headerSize;

        public ShareWeChatClickListener(UserTextBo textBo, int position, int headerSize) {
            this.textBo = textBo;
            this.position = position;
            this.headerSize = headerSize;
        }

        @Override
        public void onClick(final View v) {
            if (textBo.getIsUpload() != 0) {
                return;
            }
            addClicks(3, textBo);
            // The position is reported one-based after removing headers, e.g. position 5 with 2
            // headers reports 4.
            YJReportTrack.trackAreaOperationRecord("", "", "btn_分享", YJPID.PREFIX_DOC.getKey() + textBo.getRecId(), tabName, "" + (position + 1 - headerSize));
            // The popup is created once per bar and reused; its listeners and item data are
            // reassigned on every click.
            if (sharePw == null) {
                sharePw = new MarketSharePw((Activity) getContext(), true);
            }

            // Only the one-key share entry reacts; it reports click type 7 and opens the chooser
            // with the item list.
            sharePw.setToolBoxListener(new MarketSharePw.OnToolBoxClick() {
                @Override
                public void onReprintClick() {

                }

                @Override
                public void onEditClick() {

                }

                @Override
                public void onOneKeyShareClick() {
                    addClicks(7, UserTextBottomView.ShareWeChatClickListener.this.textBo);
                    ACT_ShareImageChoice.launchWithItems(context, UserTextBottomView.ShareWeChatClickListener.this.textBo.getRecDesc(), UserTextBottomView.ShareWeChatClickListener.this.textBo.getImgList(), UserTextBottomView.ShareWeChatClickListener.this.textBo.getRecId(), (ArrayList) UserTextBottomView.ShareWeChatClickListener.this.textBo.getItemBos(), UserTextBottomView.ShareWeChatClickListener.this.textBo.getLimitActivityId(), true);

                }

                @Override
                public void onDownloadClick() {

                }

                @Override
                public void onShareClick() {

                }

                @Override
                public void onReportClick() {

                }
            });
            // Sellers get one-key share only for text types 1 and 3, plus a download box.
            if (Authentication.getInstance().isSeller()) {
                sharePw.toggleOneKeyShare(textBo.getTextType() == 1 || textBo.getTextType() == 3);
                sharePw.addDownloadBox();
            }

            sharePw.setShopId(Authentication.getInstance().getShopId());
            sharePw.setRecId(textBo.getRecId());

            sharePw.setConsumerId(BoHelp.getInstance().getConsumerId());
            sharePw.setFoundId(textBo.getConsumerId());
            sharePw.setEntryType(textBo.getIsNew());
            sharePw.setEntryId(textBo.getIsSupport());
            // isNew serves as canShare's state argument, together with the video check status.
            sharePw.setApproved(canShare(textBo.getConsumerId(), textBo.getIsNew(), textBo.getIsWhiteListUser(), textBo.getIsVerify(), textBo.getVideoCheckStatus()));
            sharePw.setAuditStatus(textBo.getIsUnApproved());

            // The mini-program share uses the video cover with kind 6 for types 2 and 4; other
            // types use the first image, or the small item image when the list is null or empty,
            // with kind 1.
            if (2 == textBo.getTextType() || 4 == textBo.getTextType()) {
                sharePw.setAppletShare(textBo.getVideoCoverImg(), textBo.getItemImgSmall(), textBo.getRecDesc().trim(), textBo.getItemName(), textBo.getBizPrice() + "", textBo.getItemVipPrice(), 6);
                sharePw.toggleWechatShare(true);
            } else {
                if (textBo.getImgList() != null && textBo.getImgList().size() > 0) {
                    sharePw.setAppletShare(textBo.getImgList().get(0), textBo.getItemImgSmall(), textBo.getRecDesc().trim(), textBo.getItemName(), textBo.getBizPrice() + "", textBo.getItemVipPrice(), 1);
                } else {
                    sharePw.setAppletShare(textBo.getItemImgSmall(), textBo.getItemImgSmall(), textBo.getRecDesc().trim(), textBo.getItemName(), textBo.getBizPrice() + "", textBo.getItemVipPrice(), 1);
                }
                // WeChat share and the attached item are enabled only for tips images.
                if (textBo.isTipsImage()) {
                    sharePw.setUserText(textBo);
                } else {
                    sharePw.setUserText(null);
                }
                sharePw.toggleWechatShare(textBo.isTipsImage());
            }

            if (textBo.getRecommendationType() != 1) {
                sharePw.addReprintBox();
            }
            sharePw.setClickCallBack(new MarketSharePw.ClickCallBack() {
                @Override
                public void onClick(int type) {
                    // Type 0 bumps the item's local share total and shows it on shareView; type 1
                    // starts a permission-gated download through shareWithPermission.
                    if (type == 0) {
                        textBo.setShareTotalNumber(textBo.getShareTotalNumber() + 1);
                        shareView.setText(textBo.getShareTotalNumber() > 0 ? "" + textBo.getShareTotalNumber() : Cxt.getStr(R.string.yj_found_share_text));
                    } else if (type == 1) {
                        shareWithPermission(textBo, position);
                    }
                }
            });
            // Tips items share at once without showing the popup; others anchor the popup to
            // shareView.
            if (textBo.isTips()) {
                sharePw.doShare();
            } else {
                sharePw.show(shareView);
            }
        }

    }

    /**
     * Requests storage permission (code 21) through the hosting context, so that context must be a
     * BaseYJActivity. Once granted, the local share total rises by one and the media is shared:
     * video items report type 2 and pick the URL as elsewhere, others report type 1 with the cover
     * for type 4; recommendation type 1 passes the item list, other types the single item id.
     */
    public final void shareWithPermission(final UserTextBo textBo, final int position) {
        if (this.context != null) {
            ((BaseYJActivity) this.context).checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean isAllPermissionGranted) {
                    if (isAllPermissionGranted) {
                        textBo.setShareTotalNumber(textBo.getShareTotalNumber() + 1);
                        shareView.setText(textBo.getShareTotalNumber() > 0 ? "" + textBo.getShareTotalNumber() : Cxt.getStr(R.string.yj_found_share_text));
                        if (textBo.getTextType() == 2) {
                            addClicks(2, textBo);
                            String videoUrl;
                            if (YJPersonalizedPreference.getInstance().getVersionInfo().getVideoWaterMarkSwitch() == 1 && !TextUtils.isEmpty(textBo.getDownloadVideoUrl())) {
                                videoUrl = textBo.getDownloadVideoUrl();
                            } else {
                                videoUrl = textBo.getVideoUrl();
                            }
                            if (textBo.getRecommendationType() == 1) {
                                MarketUtils utils = new MarketUtils();
                                utils.shareVideo(videoUrl, context, textBo.getTextType(), textBo.getRecId(), textBo.getItemBos(), textBo.getLimitActivityId(), textBo.getRecDesc());
                            } else {
                                MarketUtils utils = new MarketUtils();
                                utils.shareVideo(videoUrl, context, textBo.getTextType(), textBo.getRecId(), textBo.getItemId(), textBo.getLimitActivityId(), textBo.getRecDesc());
                            }
                        } else {
                            addClicks(1, textBo);
                            if (textBo.getTextType() == 4) {//视频图片
                                if (textBo.getRecommendationType() == 1) {
                                    MarketUtils utils = new MarketUtils();
                                    utils.shareImages(shareView, textBo.getVideoCoverImg(), textBo.getRecDesc(), textBo.getTextType(), textBo.getRecId(), textBo.getItemBos(), textBo.getLimitActivityId());
                                } else {
                                    MarketUtils utils = new MarketUtils();
                                    utils.shareImages(shareView, textBo.getVideoCoverImg(), textBo.getRecDesc(), textBo.getTextType(), textBo.getRecId(), textBo.getItemId(), textBo.getLimitActivityId());
                                }
                            } else {
                                if (textBo.getRecommendationType() == 1) {
                                    MarketUtils utils = new MarketUtils();
                                    utils.shareImages(shareView, textBo.getImgs(), textBo.getRecDesc(), textBo.getTextType(), textBo.getRecId(), textBo.getItemBos(), textBo.getLimitActivityId());
                                } else {
                                    MarketUtils utils = new MarketUtils();
                                    utils.shareImages(shareView, textBo.getImgs(), textBo.getRecDesc(), textBo.getTextType(), textBo.getRecId(), textBo.getItemId(), textBo.getLimitActivityId());
                                }
                            }
                        }
                    }
                }

            }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
        }
    }

    /**
     * Host hook for click kinds; within this bar it receives -1 for one-key share and 0 for
     * download.
     */
    public interface OnClickCallBack {
        void callBack(int type);
    }

    public void setIsFromItemMatter(boolean isFromItemMatter) {
        this.isFromItemMatter = isFromItemMatter;
    }

    /**
     * FoundBo counterpart of addClicks that also sends the discover id and attach value. It
     * dispatches the event on every success: a counted click raises the counter for types 1, 2 or
     * 7, an uncounted share (type 3) raises share, and any other uncounted click still dispatches
     * the unchanged counts.
     */
    public final void addFoundClicks(final int type, final FoundBo bo) {
        if (model == null) {
            model = new ShoppingAroundModel();
        }
        model.addClicksDetailed(bo.getDiscoverId(), bo.getRecId(), type, bo.getAttachRec()).compose(RxLife.bindOnDestroyByContext(this.context)).subscribe(new BaseYJSubscriber<AddClicksBo>() {
            @Override
            public void doNext(AddClicksBo addClicksBo) {
                MarketEventBo bo1 = new MarketEventBo();
                bo1.setIsPraise(bo.getIsPraise());
                bo1.setPraise(bo.getPraise());
                bo1.setRefreshPraise(true);
                bo1.setSaveImg(bo.getSaveImg());
                bo1.setDownloadVideo(bo.getDownloadVideo());
                bo1.setShare(bo.getShare());
                bo1.setConsumerId(bo.getConsumerId());
                bo1.setRecId(bo.getRecId());
                bo1.setConsumerId(bo.getConsumerId());
                bo1.setDiscoverId(bo.getDiscoverId());
                if (addClicksBo.getIsClick() == 1) {
                    switch (type) {
                    case 1:
                        bo1.setSaveImg(bo.getSaveImg() + 1);
                        break;
                    case 2:
                        bo1.setDownloadVideo(bo.getDownloadVideo() + 1);
                        break;
                    case 3:
                        break;
                    case 7:
                        bo1.setTextPicShare(bo.getTextPicShare() + 1);
                        break;
                    default:
                        break;
                    }
                } else {
                    if (type == 3) {
                        bo1.setShare(bo.getShare() + 1);
                    }
                }
                MarketEventManager.getInstance().dispatchEvent(bo1);
            }

            @Override
            public void doNextError(int code, String error) {
                MarketUtils.handleAddClicksError(error, bo.getDiscoverId(), bo.getRecId(), type, bo.getAttachRec());
            }
        });
    }

    /**
     * Popup built by ShareWeChatClickListener on the first click and reused afterwards.
     */
    public MarketSharePw sharePw;

    public void setIsFoundDailySell(boolean isFoundDailySell) {
        this.isFoundDailySell = isFoundDailySell;
    }


}
