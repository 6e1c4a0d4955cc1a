/*
 * Binds one FoundBo to the child views of a list row and wires that row's click handlers. Either
 * constructor stores the context and then looks up the same set of child views by id from one of
 * two holder types. The setters store row state that is used in two ways: queryChannel,
 * foundDailySell and attentionEnabled are pushed into child views during bind, while sourceType
 * and version are read only inside the listeners when a tap happens. bind sets the attention
 * widget and search header first, then fills the avatar, badge, name, title, time, pictures, body
 * text, reveal and bottom views, and last installs the picture and label tap listeners.
 */
package com.obleto.found.vipmarker.found.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateRuleUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJExpandTextView;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;
import com.obleto.found.ui.activity.ACT_LabelDetail;
import com.obleto.found.ui.activity.ACT_LabelDetailBlack;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.personalized.LargePictureBrowseActivity;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;
import com.obleto.prirarix.personalized.utils.KeywordUtil;
import com.obleto.prirarix.personalized.utils.VideoPageRouter;
import com.obleto.prirarix.personalized.utils.VideoPlayEntity;
import com.obleto.prirarix.personalized.view.YJMatterPictureView;
import com.obleto.prirarix.personalized.view.YJMatterRichView;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewFoundItemView {
    public Context context;
    public LinearLayout convertView;
    public ImageView avatarView;
    public ImageView vipIconView;
    public TextView userNameView;
    public TextView timeView;
    public YJMatterPictureView pictureView;
    public YJMatterRichView richView;
    public FoundRevealItemView revealView;
    public UserTextBottomView bottomView;
    public TextView titleView;

    public RelativeLayout searchTypeLayout;
    public TextView searchTitleView;
    public TextView searchTypeView;
    /**
     * Defaults to false; bindAttention passes it to the attention builder as
     * withRefreshLoadNetData.
     */
    public boolean attentionEnabled = false;
    public YJAttentionView attentionView;

    /**
     * 是否每日卖货
     **/
    public boolean foundDailySell;
    /**
     * Read inside the attention and label listeners when they fire, so changing it after bind also
     * changes how rows that are already bound report and route taps.
     */
    public int sourceType;
    public boolean selected;

    /**
     * Pushed into the picture and reveal views during bind, and read again at tap time to choose
     * the record id and the video play type.
     */
    public int queryChannel;

    /**
     * Read only when a video is opened from a picture tap, where it is passed to the detail
     * request.
     */
    public int version;

    /**
     * The context is assigned before the view lookup because the lookup checks it to give
     * bottomView its activity.
     */
    public NewFoundItemView(@NonNull Context context, ViewHolder helper) {
        this.context = context;
        this.initViewsFromHolder(helper);
    }

    public NewFoundItemView(@NonNull Context context, BaseViewHolder helper) {
        this.context = context;
        this.initViewsFromBase(helper);
    }

    /**
     * The row root is cast to LinearLayout, so the row layout must use a LinearLayout as its root
     * or a ClassCastException is thrown here.
     */
    public void initViewsFromBase(BaseViewHolder helper) {
        convertView = (LinearLayout) helper.getConvertView();
        avatarView = helper.getView(R.id.iv_user_icon);
        vipIconView = helper.getView(R.id.iv_v_icon);
        userNameView = helper.getView(R.id.tv_user_name);
        timeView = helper.getView(R.id.tv_time);
        pictureView = helper.getView(R.id.mpv);
        richView = helper.getView(R.id.mrv);
        revealView = helper.getView(R.id.friv);
        bottomView = helper.getView(R.id.fibv);

        // bottomView receives an activity only when the context is a BaseYJActivity; with any
        // other context it is left as it was.
        if (context != null && context instanceof BaseYJActivity) {
            bottomView.setmActivity((BaseYJActivity) context);
        }


        titleView = helper.getView(R.id.tv_title);
        searchTypeLayout = helper.getView(R.id.rl_search_type);
        searchTitleView = helper.getView(R.id.tv_search_title);
        searchTypeView = helper.getView(R.id.tv_search_title_type);
        attentionView = helper.getView(R.id.yj_attention_view);
    }

    /**
     * Repeats initViewsFromBase for the other holder type, so any added or renamed view id must be
     * changed in both methods.
     */
    public void initViewsFromHolder(ViewHolder holder) {
        convertView = (LinearLayout) holder.getConvertView();
        avatarView = holder.getView(R.id.iv_user_icon);
        vipIconView = holder.getView(R.id.iv_v_icon);
        userNameView = holder.getView(R.id.tv_user_name);
        timeView = holder.getView(R.id.tv_time);
        pictureView = holder.getView(R.id.mpv);
        richView = holder.getView(R.id.mrv);
        revealView = holder.getView(R.id.friv);
        bottomView = holder.getView(R.id.fibv);

        if (context != null && context instanceof BaseYJActivity) {
            bottomView.setmActivity((BaseYJActivity) context);
        }


        titleView = holder.getView(R.id.tv_title);
        searchTypeLayout = holder.getView(R.id.rl_search_type);
        searchTitleView = holder.getView(R.id.tv_search_title);
        searchTypeView = holder.getView(R.id.tv_search_title_type);
        attentionView = holder.getView(R.id.yj_attention_view);
    }

    public void setSourceType(int type) {
        this.sourceType = type;
    }

    public void setFoundDailySell(boolean dailySell) {
        this.foundDailySell = dailySell;

    }

    /**
     * The flag is forwarded to both the bottom view and the reveal view, but only when bottomView
     * is non-null.
     */
    public void setFoundSelected(boolean isSelected) {
        this.selected = isSelected;
        if (bottomView != null) {
            bottomView.setIsFoundSelect(selected);
            revealView.setIsFoundSelect(selected);
        }
    }

    public void setQueryChannel(int queryChannel) {
        this.queryChannel = queryChannel;
    }

    public void setAttentionEnabled(boolean attentionEnabled) {
        this.attentionEnabled = attentionEnabled;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @SuppressLint("CheckResult")
    public void bind(final FoundBo bo, String keyWord, final int position) {

        // A null item returns before any view is touched, so a recycled row keeps whatever the
        // previous item put in it.
        if (bo == null) {
            return;
        }

        /***添加关注属性***/
        bindAttention(bo, position);

        // The attention widget and search header are set before the main content.
        bindSearchType(bo, keyWord);

        // The avatar load is wrapped so that an exception from it is printed and the rest of the
        // row still binds.
        try {
            //头像
            ImageLoaderUtils.setImageCircle(bo.getDiscoverLogo(), avatarView, R.drawable.icon_found_logo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //v标
        if (!StringUtils.isNullOrEmpty(bo.getvImgUrl())) {
            // The badge is shown only for a non-empty URL and is set to GONE otherwise, so a
            // recycled row does not keep another item's badge.
            ImageLoaderUtils.setImage(bo.getvImgUrl(), vipIconView);
            vipIconView.setVisibility(View.VISIBLE);
        } else {
            vipIconView.setVisibility(View.GONE);
        }

        // The avatar and the user name share the same rule: a non-zero consumer id opens the user
        // center, and an id of 0 shows a toast instead.
        CommonTools.setClickListener(avatarView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (bo.getConsumerId() != 0)
                    ACT_UserCenter.start(context, bo.getConsumerId());
                else
                    CommonTools.showToastMessage(context, "暂未开放个人中心哦");
            }
        });

        CommonTools.setClickListener(userNameView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (bo.getConsumerId() != 0)
                    ACT_UserCenter.start(context, bo.getConsumerId());
                else
                    CommonTools.showToastMessage(context, "暂未开放个人中心哦");
            }
        });

        //用户名称
        userNameView.setText(bo.getTagName());

        // Keyword highlighting applies only when both the keyword and the title are non-empty;
        // otherwise the title is set as plain text, including when it is null or empty.
        if (!StringUtils.isNullOrEmpty(keyWord) && !StringUtils.isNullOrEmpty(bo.getDiscoverTitle())) {
            titleView.setText(KeywordUtil.highlightKeyword(Cxt.getColor(R.color.text_F10D3B), bo.getDiscoverTitle(), keyWord));
        } else {
            titleView.setText(bo.getDiscoverTitle());
        }


        //发送时间
        timeView.setText(DateRuleUtils.formatSmartDate(bo.getSendTime()));

        //图片
        pictureView.setQueryChannel(queryChannel);
        // The query channel is handed to the picture view before its data is bound.
        pictureView.setDataBindView(bo);

        //正文
        richView.bindFoundData(bo, keyWord);
        revealView.setQueryChannel(queryChannel);
        revealView.setData(bo);
        revealView.setPosition(position);

        //底部
        bottomView.setIsFoundDailySell(foundDailySell);

        // The daily-sell flag is set on the bottom view before bindFound runs for this item.
        bottomView.bindFound(bo, position);


        /**大图监听点击**/
        pictureView.setOnItemClickListener(new YJMatterPictureView.ItemClickListener() {
            @Override
            public void onItemClick(View v, int clickPosition, String... imgUrl) {

                // A non-empty video cover means the tap opens a video, and an empty one means it
                // opens the picture browser. Within the video branch, textType 2 builds a detail
                // request, textType 4 plays getVideoUrl directly with play type 19, and any other
                // textType does nothing.
                if (!StringUtils.isNullOrEmpty(bo.getVideoCoverImg())) {
                    if (bo.getTextType() == 2) {
                        // The record id depends on the channel: for queryChannel 15 or 5 it uses
                        // getWenanId, and for any other channel, for example 7, it uses getRecId.
                        VideoDetailRequestBo requestBo = new VideoDetailRequestBo.VideoDetailBuilder(null)
                                .setQueryChannel(queryChannel)
                                .setRecId(queryChannel == 15 || queryChannel == 5 ?
                                        bo.getWenanId() : bo.getRecId())
                                .setVersion(version)
                                .setConsumerId(bo.getConsumerId())
                                .setVideoCoverImg(bo.getVideoCoverImg())
                                .create();
                        // The play type is 17 for channels 7, 8, 9, 10, 22, 24, 25 and 28 and 20
                        // for all others; for example, queryChannel 9 gives 17 and queryChannel 15
                        // gives 20.
                        VideoPageRouter.route(context, VideoPlayEntity.Builder.create()
                                .setPlayType(queryChannel == 7 || queryChannel == 8
                                || queryChannel == 9 || queryChannel == 10
                                || queryChannel == 24 || queryChannel == 25
                                || queryChannel == 22 || queryChannel == 28 ?
                                        17
                                : 20)
                                .setDetailRequest(requestBo)
                                .build());
                    } else if (bo.getTextType() == 4) {
                        VideoPageRouter.route(context, VideoPlayEntity.Builder.create()
                                .setPlayType(19)
                                .setPlayUrl(bo.getVideoUrl())
                                .build());
                    }
                } else {//大图
                    // The browser opens only if the list that splitSemicolon returns for
                    // getDiscoverImg is non-empty.
                    List<String> imageUrls = StringUtils.splitSemicolon(bo.getDiscoverImg());
                    if (!CollectionUtils.isEmpty(imageUrls)) {
                        // The context is cast to Activity here, so this path expects the row to be
                        // bound with an Activity context. The imgUrl varargs are copied into a new
                        // ArrayList alongside the tapped index.
                        LargePictureBrowseActivity.startFoundWithFlags((Activity) context,
                                imageUrls,
                                clickPosition,
                                new ArrayList<String>(Arrays.asList(imgUrl)),
                                bo,
                                false,
                                true,
                                false,
                                false);
                    }
                }
            }
        });

        /**处理标签**/
        richView.setOnMatterRichLabelClickListener(new YJMatterRichView.MatterRichLabelClickListener() {
            @Override
            public void onLabelClick(YJExpandTextView view, int labelPosition) {
                // labelPosition is used directly as an index into the item's label list.
                LabelBo labelBo = bo.getLabelList().get(labelPosition);
                // With sourceType 106, labelType 0 uses ACT_LabelDetail.start and any other
                // labelType uses startWithFromPage with 1. Every other sourceType opens
                // ACT_LabelDetailBlack.
                if (sourceType == 106) {
                    if (labelBo.getLabelType() == 0) {
                        ACT_LabelDetail.start(context, labelBo.getLabelId(), labelBo.getLabelName(), "NewFoundItemView");
                    } else {
                        ACT_LabelDetail.startWithFromPage(context, labelBo.getLabelId(), labelBo.getLabelName(), 1,"NewFoundItemView");
                    }

                } else {
                    ACT_LabelDetailBlack.launch(context, labelBo.getLabelId(), labelBo.getLabelName());
                }
                // Tracking runs only when the page source equals that code. In position + 1 + "",
                // the addition happens before the string join, so position 0 is reported as "1".
                if (YJReportTrack.getPageSource().equals("80042")) {
                    String modelName = YJPID.PREFIX_DOC.getKey() +labelBo.getLabelId();
                    YJReportTrack.trackAreaOperationRecord("", "", "btn_话题详情", modelName, "云集订阅", position + 1 + "");
                }

            }
        });

    }

    @SuppressLint("SetTextI18n")
    public final void bindSearchType(final FoundBo bo, String keyWord) {
        // A positive searchType shows the header with the keyword, and types 1, 2 and 3 each set
        // their own suffix. Any other positive value, for example 4, shows the header but leaves
        // the suffix text unchanged from earlier binds. Zero or a negative value hides the header.
        if (bo.getSearchType() > 0) {
            searchTitleView.setText(keyWord);
            if (bo.getSearchType() == 1) {
                searchTypeView.setText("-发现标题");
            } else if (bo.getSearchType() == 2) {
                searchTypeView.setText("-发现文字");
            } else if (bo.getSearchType() == 3) {
                searchTypeView.setText("-发现话题");
            }
            searchTypeLayout.setVisibility(View.VISIBLE);

        } else {
            searchTypeLayout.setVisibility(View.GONE);
        }
    }

    /***绑定关注属性***/
    public final void bindAttention(final FoundBo bo, final int position) {
        // The attention widget is configured from this item's consumer id, focus state and event
        // flag, together with attentionEnabled and style 1, and updateStyleLayouts is called once
        // the builder chain has run.
        YJAttentionView.Builder.of(attentionView)
                .withConsumerId(bo.getConsumerId())
                .withRefreshLoadNetData(attentionEnabled)
                .withIsFocused(bo.getIsFocused())
                .withEventBusBrushAttention(bo.isEventBusBrushAttention())
                .withStyle(1);

        attentionView.updateStyleLayouts();
        attentionView.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
            @Override
            public void clickAttention(int status) {
                // A status of 1 is reported as an unfollow and any other status as a follow.
                // Source type 105 uses trackOperation, 106 and 107 record a 1-based position, and
                // all other source types report nothing.
                if (sourceType == 105) {
                    String modelName = YJPID.PREFIX_USR.getKey() + bo.getConsumerId();
                    YJReportTrack.trackOperation(status == 1 ? "btn_取消关注" : "btn_关注", modelName);
                } else if (sourceType == 106 || sourceType == 107) {
                    String modelName = YJPID.PREFIX_USR.getKey() + bo.getConsumerId();
                    YJReportTrack.trackAreaOperationRecord("", "", status == 1 ? "btn_取消关注" : "btn_关注", modelName, "云集订阅", position + 1 + "");
                }
            }
        });
    }
}
