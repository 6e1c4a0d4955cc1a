/*
 * Renders one feed post: the author's avatar and badge, nickname, time, text, first topic label,
 * linked goods, share and like counts, and a preview of its comments, and wires each part to
 * navigation, tracking and network calls. bindViewHolder must run first, because it finds the
 * child views and builds the comment list, adapter and footer that bindData later refills.
 * bindData stores the post in userText and then fills basic info, counters, comments and click
 * handlers, in that order. Comment taps build one reusable dialog on first use, and that dialog
 * pauses a sibling video player while it is open. Like and share taps go through addClicks, which
 * reports to the server and broadcasts the new counts as a market event. fromPage decides which
 * tracking calls fire, and only the codes 112, 114 and 116 are checked.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateRuleUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.obleto.found.R;
import com.obleto.found.adapter.AttentionCommentAdapter;
import com.obleto.found.ui.activity.ACT_LabelDetail;
import com.obleto.found.ui.activity.ACT_LabelDetailBlack;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.found.ui.video.view.UIPlayer;
import com.obleto.found.utils.ShoppingCircleUtil;
import com.obleto.foundlib.bo.AddClicksBo;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.bo.NewListCommentResponseBo;
import com.obleto.prirarix.personalized.bo.TextCommentBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.popwin.MarketSharePw;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.utils.MarketUtils;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;

/**
 * @功能说明 正文视图
 */
public class NewFoundContentView extends YJBaseItemView {
    public RelativeLayout headContainer;
    public ImageView headImage, vIconView;
    public TextView nameText, timeText, descText, labelText, goodsText, commentText, praiseText, shareText;
    public ConstraintLayout commentContainer;
    public RecyclerView commentList;
    public View checkAllView;
    /**
     * Built on the first comment tap by initCommentDialog and reused for every post later bound to
     * this view. Each open first calls reload with the current recId.
     */
    public VipCommentListDialog commentDialog;
    /**
     * Created lazily on the first addClicks call and reused after that.
     */
    public ShoppingAroundModel shoppingModel;
    /**
     * The last post passed to bindData. The comment-row and footer handlers, the like tracking and
     * addClicks read this field, so they act on whatever post is bound at tap time.
     */
    public UserTextBo userText;
    /**
     * The adapter is built over this list. bindComments clears and refills it in place and then
     * notifies the adapter, rather than assigning a new list.
     */
    public ArrayList<TextCommentBo> textComments;
    /**
     * The page code set by the host. It is compared with 112, 114 and 116 to pick tracking calls;
     * any other value skips tracking but the actions still run. The add-comment path also passes
     * it to the dialog.
     */
    public int fromPage;
    /**
     * Created on the first share tap from getContext() cast to Activity, so sharing needs the view
     * to sit in an Activity context.
     */
    public MarketSharePw sharePw;
    /**
     * Called only after a like request succeeds, with the post already updated.
     */
    public OnPraiseListener praiseListener;

    /**
     * 构造
     */
    public NewFoundContentView(@NonNull Context context) {
        super(context);
    }

    public NewFoundContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewFoundContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置来自哪个页面
     */
    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    /**
     * 设置点赞观察者
     */
    public void setOnPraiseListener(OnPraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    /**
     * Receives the post after a successful like toggle has changed its praise count and isPraise
     * flag, so the host can refresh its own copy or row.
     */
    public interface OnPraiseListener {
        void onPraise(UserTextBo bo);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_market_new_found_content_view;
    }

    /**
     * Finds every child view and then calls initCommentList, which needs commentList set. bindData
     * and the click handlers rely on all of these being non-null.
     */
    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        this.headContainer = (RelativeLayout) holder.findRawView(R.id.rl_head_container);
        this.headImage = holder.findImageView(R.id.iv_head);
        this.vIconView = holder.findImageView(R.id.iv_v_icon);
        this.nameText = holder.findTextView(R.id.tv_name);
        this.timeText = holder.findTextView(R.id.tv_time);
        this.descText = holder.findTextView(R.id.tv_desc);
        this.labelText = holder.findTextView(R.id.tv_label);
        this.goodsText = holder.findTextView(R.id.tv_goods);
        this.commentText = holder.findTextView(R.id.tv_comment);
        this.praiseText = holder.findTextView(R.id.tv_praise);
        this.shareText = holder.findTextView(R.id.tv_share);
        this.commentContainer = (ConstraintLayout) holder.findRawView(R.id.comment_container);
        this.commentList = (RecyclerView) holder.findRawView(R.id.rv_comment);
        initCommentList();
    }

    /**
     * A null post returns early and leaves the previous content and handlers in place.
     * bindComments depends on textComments, which initCommentList creates. The handlers capture
     * this post as bo, while some of them read the userText field instead.
     */
    public void bindData(UserTextBo userText, int position) {
        if (userText == null) return;
        this.userText = userText;
        bindBasicInfo(userText);
        bindCounters(userText);
        bindComments(userText.getNewListCommentResponseBo());
        bindClickListeners(userText, position);
    }

    public final void bindBasicInfo(UserTextBo bo) {
        // A failure to load the avatar is printed and swallowed, so the rest of the row still
        // binds.
        try {
            ImageLoaderUtils.setImageCircle(bo.getHeadImg(), headImage, R.drawable.icon_new2018cirle);// 头像
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!StringUtils.isNullOrEmpty(bo.getvImgUrl())) {// v icon
            ImageLoaderUtils.setImage(bo.getvImgUrl(), vIconView);
            vIconView.setVisibility(View.VISIBLE);
        } else {
            vIconView.setVisibility(View.GONE);
        }
        if (!EmptyUtils.isEmpty(bo.getNickName())) {// 用户昵称
            String nickName = bo.getNickName();
            // Names longer than 11 characters are cut to 11 and "..." is appended. A 14-character
            // name shows its first 11 characters plus "...", while an 11-character name is shown
            // whole. An empty nickname leaves nameText untouched, so it keeps whatever text it had
            // before.
            String name = nickName.length() > 11 ? nickName.substring(0, 11) + "..." : nickName;
            nameText.setText(name);
        }
        timeText.setText(DateRuleUtils.formatSmartDate(bo.getCreateTime()));// 发表时间
        // The helper gets the view, the raw text and a limit of 4, and its return value is shown.
        // Tapping descText later replaces this with the full trimmed text.
        descText.setText(ShoppingCircleUtil.ellipsizeWithExpand(descText, bo.getRecDesc(), 4));// 文案

        // Only the first label is used. It shows only when the list is non-empty and its first
        // name is non-empty. Because a GONE view takes no taps, this is what keeps get(0) in the
        // label handler within range.
        if (CollectionUtils.isEmpty(bo.getLabelList()) || StringUtils.isNullOrEmpty(bo.getLabelList().get(0).getLabelName())) {// 话题名称
            labelText.setVisibility(View.GONE);
        } else {
            labelText.setText(bo.getLabelList().get(0).getLabelName());
            labelText.setVisibility(View.VISIBLE);
        }
        // The goods line needs both isRelateItem equal to 1 and a non-empty item name.
        if (bo.getIsRelateItem() == 1 && !StringUtils.isNullOrEmpty(bo.getItemName())) {// 商品
            goodsText.setText(bo.getItemName());
            goodsText.setVisibility(View.VISIBLE);
        } else {
            goodsText.setVisibility(View.GONE);
        }
    }

    public final void bindCounters(UserTextBo bo) {
        updateShareView(bo);
        updatePraiseView(bo);
    }

    /**
     * 分享数
     */
    public final void updateShareView(UserTextBo bo) {
        // Zero shows the word label instead of a number; any other value is formatted by
        // formatCountNonNegative.
        if (bo.getShare() == 0) {
            shareText.setText("分享");
        } else {
            shareText.setText(StringUtils.formatCountNonNegative(bo.getShare()));// 分享
        }
    }

    /**
     * Clears the shared list first, so a post with no comments, or with comments closed, keeps no
     * rows from the previously bound post. The section shows only when there is at least one
     * comment and isOpenComment is 1.
     */
    public final void bindComments(NewListCommentResponseBo newListComments) {
        textComments.clear();
        if (newListComments == null || CollectionUtils.isEmpty(newListComments.getTextCommentList())) {
            UIUtil.setViewVisibility(commentContainer, UIUtil.ViewState.GONE);
            return;
        }
        if (newListComments.getIsOpenComment() == 1/*打开了评论*/) {
            UIUtil.setViewVisibility(commentContainer, UIUtil.ViewState.VISIBLE);
            //如果有更多评论
            if (newListComments.getIsOpenMore() == 1) {
                // The footer text is the string resource formatted with the total count; for a
                // count of 23, the resource's placeholder gets 23.
                TextView viewById = checkAllView.findViewById(R.id.tv_check_all);
                viewById.setText(String.format(Cxt.getStr(R.string.yj_market_check_all_reply), newListComments.getCount()));
                // checkAllView is one instance reused across binds, so it is added only while the
                // adapter has no footer. When isOpenMore is not 1, any existing footer is removed.
                if (commentAdapter.getFooterLayoutCount() == 0) {
                    commentAdapter.addFooterView(checkAllView);
                }
            } else {
                if (commentAdapter.getFooterLayoutCount() > 0) {
                    commentAdapter.removeAllFooterView();
                }
            }
            textComments.addAll(newListComments.getTextCommentList());
            commentAdapter.notifyDataSetChanged();
        } else {
            UIUtil.setViewVisibility(commentContainer, UIUtil.ViewState.GONE);
        }
    }

    /**
     * 评论列表适配器
     */
    public AttentionCommentAdapter commentAdapter;

    public final void initCommentList() {
        // Inflated without a parent so that it can later be attached as the adapter's footer.
        checkAllView = LayoutInflater.from(context).inflate(R.layout.yj_market_attention_check_all_comment, null);
        textComments = new ArrayList<>();
        commentList.setLayoutManager(new LinearLayoutManager(context));
        commentAdapter = new AttentionCommentAdapter(textComments);
        // The adapter is bound to the RecyclerView before setAdapter, and both calls target the
        // same commentList.
        commentAdapter.bindToRecyclerView(commentList);
        commentList.setAdapter(commentAdapter);
        // Tapping a comment row tracks by page code, then creates the dialog if needed, reloads it
        // for the bound userText and shows it.
        commentAdapter.setOnItemClickListener(new AttentionCommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                // Page 114 records a button click with the signed-in consumer id. Pages 116 and
                // 112 record "点击添加评论" with the post's recId under their own event codes.
                if (fromPage == 114) {
                    YJReportTrack.trackButtonClick("btn_查看回复", "查看回复", "", BoHelp.getInstance().getConsumerId() + "");
                } else if (fromPage == 116) {
                    YJReportTrack.trackChannelOthers("10272", "20355", "点击添加评论", userText.getRecId() + "");
                } else if (fromPage == 112) {
                    YJReportTrack.trackChannelOthers("10269", "20235", "点击添加评论", userText.getRecId() + "");
                }
                // reload gets the bound post's recId before show, so the dialog opens on that
                // post.
                if (commentDialog == null) initCommentDialog();
                commentDialog.reload(userText.getRecId());
                commentDialog.show();
            }
        });
        //查看剩余评论
        CommonTools.setClickListener(checkAllView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (fromPage == 114) {
                    YJReportTrack.trackButtonClick("btn_查看全部回复", "查看全部回复", "", BoHelp.getInstance().getConsumerId() + "");
                } else if (fromPage == 116) {
                    YJReportTrack.trackButtonClick("btn_查看全部回复", "查看全部回复", "", BoHelp.getInstance().getConsumerId() + "");
                } else if (fromPage == 112) {
                    YJReportTrack.trackButtonClick("btn_查看全部回复", "查看全部回复", "", BoHelp.getInstance().getConsumerId() + "");
                }
                if (commentDialog == null) initCommentDialog();
                commentDialog.reload(userText.getRecId());
                commentDialog.show();
            }
        });
    }

    /**
     * Links the dialog to a video player that shares this view's parent. The player is looked up
     * by R.id.videoPlayer among the parent's views and is used only when it is a UIPlayer. Nothing
     * happens if the view is detached or no such player exists.
     */
    public final void initCommentDialog() {
        commentDialog = new VipCommentListDialog(context, R.layout.yj_found_comment_list_dialog_layout, R.style.DialogTheme, true);
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (getParent() != null) {
                    View videoPlayer = ((ViewGroup) getParent()).findViewById(R.id.videoPlayer);
                    if (videoPlayer instanceof UIPlayer) {
                        GSYVideoView gsyVideoPlayer = (UIPlayer) videoPlayer;
                        // The video resumes only when the player's state equals 5 and the device
                        // is on Wi-Fi; otherwise it stays as it is after the dialog closes.
                        if (gsyVideoPlayer.getCurrentState() == 5 && CommonUtil.isWifiConnected(context)) {
                            gsyVideoPlayer.onVideoResume(true);
                        }
                    }
                }
            }
        });
        commentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (getParent() != null) {
                    View videoPlayer = ((ViewGroup) getParent()).findViewById(R.id.videoPlayer);
                    if (videoPlayer instanceof UIPlayer) {
                        GSYVideoView gsyVideoPlayer = (UIPlayer) videoPlayer;
                        // Pauses only a player that is currently in a playing state, so a stopped
                        // video is left alone.
                        if (gsyVideoPlayer.isInPlayingState()) {
                            gsyVideoPlayer.onVideoPause();
                        }
                    }
                }
            }
        });
    }

    /**
     * Each handler captures bo, the post given here. The like tracking reads the userText field
     * instead, which bindData has set to the same post.
     */
    public final void bindClickListeners(UserTextBo bo, int position) {
        /*
         * 跳转发文用户的个人中心
         */
        CommonTools.setClickListener(headContainer, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Navigation to the author's center happens before tracking, and tracking fires
                // only for pages 112 and 116.
                ACT_UserCenter.start(context, bo.getConsumerId());
                if (fromPage == 112) {
                    YJReportTrack.trackButtonClick("btn_作者个人中心", "作者个人中心", "", BoHelp.getInstance().getConsumerId() + "");
                } else if (fromPage == 116) {
                    YJReportTrack.trackButtonClick("btn_作者个人中心", "作者个人中心", "", BoHelp.getInstance().getConsumerId() + "");
                }
            }
        });
        /*
         * 话题跳转
         */
        CommonTools.setClickListener(labelText, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (fromPage == 112) {
                    YJReportTrack.trackButtonClick("btn_话题", "话题", "", "" + BoHelp.getInstance().getConsumerId());
                } else if (fromPage == 116) {
                    YJReportTrack.trackButtonClick("btn_话题", "话题", "", BoHelp.getInstance().getConsumerId() + "");
                }
                // Routes by label type: 0 opens the plain detail, 1 opens the same screen with a
                // from-page of 1, and 2 opens the black variant. Any other type does nothing after
                // tracking.
                LabelBo labelBo = bo.getLabelList().get(0);
                if (labelBo.getLabelType() == 0) {
                    ACT_LabelDetail.start(context, labelBo.getLabelId(), labelBo.getLabelName(), "NewFoundContentView");
                } else if (labelBo.getLabelType() == 1) {
                    ACT_LabelDetail.startWithFromPage(context, labelBo.getLabelId(), labelBo.getLabelName(), 1, "NewFoundContentView");
                } else if (labelBo.getLabelType() == 2) {
                    ACT_LabelDetailBlack.launchFromPage(context, labelBo.getLabelId(), labelBo.getLabelName(), 1);
                }
            }
        });
        /*
         * 商品跳转
         */
        CommonTools.setClickListener(goodsText, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (fromPage == 112) {
                    YJReportTrack.trackPointItem("10269", "20234", bo.getRecId() + "", bo.getItemId() + "");
                    YJReportTrack.trackButtonClick("btn_商品详情", "商品详情", "", BoHelp.getInstance().getConsumerId() + "");
                } else if (fromPage == 116) {
                    YJReportTrack.trackPointItem("10272", "20353", bo.getRecId() + "", bo.getItemId() + "");
                    YJReportTrack.trackButtonClick("btn_商品详情", "商品详情", "", BoHelp.getInstance().getConsumerId() + "");
                }
                // The goods detail opens after tracking. Page 112 and page 116 each record an item
                // point plus a button click.
                ACTLaunch.getInstance().openItemDetail(bo.getItemId(), 0, false);
            }
        });
        /*
         * 添加评论
         */
        CommonTools.setClickListener(commentText, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (fromPage == 112) {
                    YJReportTrack.trackChannelOthers("10269", "20235", "点击添加评论", bo.getRecId() + "");
                } else if (fromPage == 116) {
                    YJReportTrack.trackChannelOthers("10272", "20355", "点击添加评论", bo.getRecId() + "");
                }
                // This path reloads with bo's recId, whereas the row and footer paths use
                // userText's recId.
                if (commentDialog == null) initCommentDialog();
                commentDialog.reload(bo.getRecId());
                // Unlike the list-item and footer clicks, this path passes fromPage to the dialog.
                // showDialog ignores its argument, so the source type is set here.
                commentDialog.sourceType = fromPage;
                if (commentDialog.inputDialog != null) commentDialog.inputDialog.setSourceType(fromPage);
                commentDialog.showDialog(fromPage);
            }
        });
        /*
         * 分享操作
         */
        CommonTools.setClickListener(shareText, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (fromPage == 112) {
                    YJReportTrack.trackButtonClick("btn_分享", "分享", bo.getRecId() + "", BoHelp.getInstance().getConsumerId() + "");
                } else if (fromPage == 116) {
                    YJReportTrack.trackButtonClick("btn_分享", "分享", bo.getRecId() + "", BoHelp.getInstance().getConsumerId() + "");
                }
                // The panel is built once and then refilled with this post's data on each tap.
                if (sharePw == null) {
                    sharePw = new MarketSharePw((Activity) getContext(), true);
                }
                sharePw.addReprintBox();
                sharePw.setRecId(bo.getRecId());
                sharePw.setConsumerId(BoHelp.getInstance().getConsumerId());
                sharePw.setFoundId(bo.getConsumerId());
                sharePw.setEntryType(bo.getIsNew());
                sharePw.setEntryId(bo.getIsSupport());
                // The applet card is built from the cover and item images, the trimmed
                // description, the item name and the two prices, with a fixed 6 as the last
                // argument.
                sharePw.setAppletShare(bo.getVideoCoverImg(), bo.getItemImgSmall(), bo.getRecDesc().trim(), bo.getItemName(), bo.getBizPrice() + "", bo.getItemVipPrice(), 6);
                sharePw.show(commentText);
                // Reports a share (action 3) after the panel is shown. Any change to the share
                // count arrives through the event that addClicks dispatches.
                addClicks(3, bo.getRecId());
            }
        });
        /*
         * 点赞操作
         */
        CommonTools.setClickListener(praiseText, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The tracking label comes from the state before the toggle: isPraise 0 means this
                // tap likes, and anything else means it unlikes. The toggle itself happens only
                // when addClicks succeeds.
                if (bo.getIsPraise() == 0) {
                    if (fromPage == 112) {
                        YJReportTrack.trackChannelContent("10269", "20220", "点赞", userText.getRecId(), userText.getPosition(), "点赞");
                    } else if (fromPage == 116) {
                        YJReportTrack.trackChannelContent("10272", "20359", "点赞", userText.getRecId(), userText.getPosition(), "点赞");
                    }
                } else {
                    if (fromPage == 112) {
                        YJReportTrack.trackChannelContent("10269", "20220", "点赞", userText.getRecId(), userText.getPosition(), "取消点赞");
                    } else if (fromPage == 116) {
                        YJReportTrack.trackChannelContent("10272", "20359", "点赞", userText.getRecId(), userText.getPosition(), "取消点赞");
                    }
                }
                // The tap sends no local change; the count and icon move only after the server
                // reply.
                addClicks(5, bo.getRecId());
            }
        });
        /*
         * 展开描述
         */
        CommonTools.setClickListener(descText, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Shows the whole trimmed description with every newline turned into a space, in
                // place of the ellipsized form from bindBasicInfo.
                descText.setText(bo.getRecDesc().trim().replaceAll("\n", " "));
                if (fromPage == 112) {
                    YJReportTrack.trackButtonClick("btn_视频文案", "视频文案", "", BoHelp.getInstance().getConsumerId() + "");
                } else if (fromPage == 116) {
                    YJReportTrack.trackButtonClick("btn_视频文案", "视频文案", "", BoHelp.getInstance().getConsumerId() + "");
                }
            }
        });
    }

    /**
     * 点赞视图刷新
     */
    public final void updatePraiseView(UserTextBo bo) {
        /*
         * 点赞数
         */
        if (bo.getPraise() == 0) {
            // Zero shows the word label; other counts are formatted. The icon is the liked
            // drawable only when isPraise is exactly 1.
            praiseText.setText("赞");
        } else {
            praiseText.setText(StringUtils.formatCountNonNegative(bo.getPraise()));// 点赞数
        }
        /*
         * 点赞icon
         */
        if (bo.getIsPraise() == 1) {
            praiseText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.yj_found_praised), null, null, null);// 点赞icon
        } else {
            praiseText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.yj_market_attention_praise_gray), null, null, null);// 未点赞icon
        }
    }


    /**
     * 上报点击：action 为 5 时是点赞，为 3 时是分享
     */
    public final void addClicks(int action, int recId) {
        // Snapshots userText as clickedText, so the reply updates the post that was bound at tap
        // time even if the view is rebound before the reply arrives. RxLife ties the request to
        // the context's lifecycle.
        if (shoppingModel == null) shoppingModel = new ShoppingAroundModel();
        final UserTextBo clickedText = userText;
        shoppingModel.addClicks(recId, action)
                .compose(RxLife.bindOnDestroyByContext(context))
                .subscribe(new BaseYJSubscriber<AddClicksBo>() {
                    @Override
                    public void doNext(AddClicksBo result) {
                        if (clickedText != null) {
                            if (action == 5) {
                                // Adjusts the count from the old flag, then flips the flag with
                                // XOR. For example, praise 7 with isPraise 0 becomes praise 8 with
                                // isPraise 1, and tapping again returns it to 7 and 0.
                                clickedText.setPraise(clickedText.getIsPraise() == 0 ? clickedText.getPraise() + 1 : clickedText.getPraise() - 1);
                                // 切换点赞状态
                                clickedText.setIsPraise(clickedText.getIsPraise() ^ 1);
                                // praiseText is not redrawn here; the listener and the event carry
                                // the new count and state.
                                if (praiseListener != null) praiseListener.onPraise(clickedText);
                                //通知点赞
                                MarketEventBo eventBo = new MarketEventBo();
                                eventBo.setConsumerId(clickedText.getConsumerId());
                                eventBo.setRecId(clickedText.getRecId());
                                eventBo.setPraise(clickedText.getPraise());
                                eventBo.setIsPraise(clickedText.getIsPraise());
                                eventBo.setRefreshPraise(true);
                                // The event's from value is the context's hash code, which marks
                                // the screen that sent it.
                                eventBo.setFrom(context.hashCode());
                                MarketEventManager.getInstance().dispatchEvent(eventBo);
                            } else if (action == 3) {
                                //通知分享
                                MarketEventBo eventBo = new MarketEventBo();
                                // The event carries the current share count plus 1. clickedText
                                // itself is left unchanged, so the local count moves only if a
                                // receiver of this event updates it.
                                eventBo.setShare(clickedText.getShare() + 1);
                                eventBo.setConsumerId(clickedText.getConsumerId());
                                eventBo.setRecId(clickedText.getRecId());
                                eventBo.setRefreshShare(true);
                                MarketEventManager.getInstance().dispatchEvent(eventBo);
                            }
                        }
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        // On failure the message is shown as a toast. For a like, the praise view
                        // is redrawn from userText, whose count and flag were never toggled, and
                        // the error is then passed to MarketUtils along with recId and action.
                        CommonTools.showGlobalToastMessage(msg);
                        if (action == 5) {
                            updatePraiseView(userText);
                        }
                        MarketUtils.handleAddClicksError(msg, -1, recId, action, 0);
                    }
                });
    }
}
