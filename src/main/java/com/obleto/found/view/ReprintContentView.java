/*
 * Binds one reprinted feed entry into views looked up once from a root view, and wires its taps to
 * tracking events and navigation. A caller constructs it with a context and root view, may set the
 * source type, then calls bindData for each item. bindData stores the outer item, its reprint DTO
 * and the position in fields, then runs bindContent and bindClickListeners. The anonymous
 * listeners read those fields through the static accessors when a tap happens, so they act on the
 * item bound last, while most of them report the index captured at bind time. Source types 112 and
 * 133 pick the event ids and item-detail codes; other values skip the source-specific events.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.CopyPopWindowsUtil;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.found.R;
import com.obleto.found.ui.activity.ACT_LabelDetail;
import com.obleto.found.ui.activity.ACT_SameItemMatter;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.found.utils.ShoppingCircleUtil;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.LargePictureBrowseActivity;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.SampleItemBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.login.LoginHelper;
import com.obleto.prirarix.personalized.utils.VideoPageRouter;
import com.obleto.prirarix.personalized.utils.VideoPlayEntity;
import com.obleto.prirarix.personalized.view.YJMatterPictureViewAttention;
import com.obleto.record.common.utils.ScreenUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * File Description: 转发内容区域
 */
public class ReprintContentView {
    /**
     * Several tap handlers cast this to Activity (picture browser, copy popup, more menu), so it
     * must be an Activity context for those taps to work.
     */
    public Context context;

    /**
     * The outer feed item. The picture, description, item area and every tracking field except
     * component_id are read from here, not from the reprint DTO.
     */
    public UserTextBo userText;
    /**
     * The DTO from userText.getTextReprintDTO(). It supplies the deleted flag, the reprinter id
     * that controls the more button, and the reprint id used as component_id and by the more menu.
     */
    public UserTextBo reprintText;
    /**
     * Position from the last bindData. Only the expanded description's user tap reads this field;
     * the other handlers use the index captured when their listener was built.
     */
    public int position;
    // 页面来源，112 和 133 决定上报埋点和跳转参数
    public int sourceType;
    /**
     * Visible only when the current consumer is the reprinter; a tap opens the reprint menu popup.
     */
    public ImageView moreButton;

    /**
     * Tapping this area tracks and then opens item detail; see bindClickListeners.
     */
    public RelativeLayout hotLeftLayout;
    /**
     * Hidden for source 133. Otherwise its label depends on VIP status, and a tap either opens
     * item detail or the same-item page.
     */
    public RelativeLayout hotRightLayout;
    /**
     * Container for the item area. Shown when the item is linked or when itemShowType is 2.
     */
    public RelativeLayout hotLayout;

    public TextView descText;
    public TextView lookDetailText;
    public ImageView itemBottomIcon;
    public ImageView hotItemImage;
    public TextView bizPrice;
    public TextView minProfit;
    public ImageView itemMiddleLine;
    public TextView earnText;
    public TextView hotItemName;
    public YJMatterPictureViewAttention pictureView;

    /**
     * reprintContentLayout and sourceDeletedLayout are mutually exclusive. bindData shows exactly
     * one of them, based on the sourceDelete flag.
     */
    public View reprintContentLayout;
    public View sourceDeletedLayout;

    /**
     * Every view is looked up once here, so each later bind only changes content and visibility.
     * setSourceType is separate and should be called before bindData, because bindContent reads
     * sourceType for the picture width and the right item area.
     */
    public ReprintContentView(Context context, View rootView) {
        this.context = context;
        findViews(rootView);
    }

    /**
     * Returns without touching any view or field when the item or its reprint DTO is null. A
     * recycled row then keeps showing the previous item, and the fields still point at it.
     */
    public void bindData(UserTextBo bo, int position) {
        if (bo == null || bo.getTextReprintDTO() == null) {
            return;
        }
        userText = bo;
        reprintText = bo.getTextReprintDTO();
        this.position = position;
        // Only the value 1 counts as deleted. In that case bindContent is skipped entirely, so the
        // picture, description and item views are hidden but not refreshed.
        if (reprintText.getSourceDelete() == 1) {
            sourceDeletedLayout.setVisibility(View.VISIBLE);
            reprintContentLayout.setVisibility(View.GONE);
        } else {
            sourceDeletedLayout.setVisibility(View.GONE);
            reprintContentLayout.setVisibility(View.VISIBLE);
            bindContent(reprintText, position);
        }

        // 转发者为当前用户时显示更多按钮
        if (reprintText.getReprintConsumerId() == BoHelp.getInstance().getConsumerId()) {
            moreButton.setVisibility(View.VISIBLE);
        } else {
            moreButton.setVisibility(View.GONE);
        }
        // Listeners are attached in both the deleted and the normal case, and are replaced on
        // every bind. The more menu therefore always receives the reprint id of the current DTO.
        bindClickListeners(reprintText, position);
    }

    /**
     * The profit check below, like the picture, item area and description, reads the userText
     * field, which is the outer item; the bo argument is what bindData passes as the reprint
     * DTO.
     */
    public final void bindContent(UserTextBo bo, final int index) {
        // The profit value, divider and earn label are shown together only for a seller whose
        // minProfit is nonzero. A non-seller never sees them, even when a profit is set.
        Authentication authentication = Authentication.getInstance();
        if (!authentication.isSeller() || userText.getMinProfit() == 0) {
            minProfit.setVisibility(View.GONE);
            itemMiddleLine.setVisibility(View.GONE);
            earnText.setVisibility(View.GONE);
        } else {
            minProfit.setVisibility(View.VISIBLE);
            itemMiddleLine.setVisibility(View.VISIBLE);
            earnText.setVisibility(View.VISIBLE);
        }

        pictureView.setClipType(1);
        // For source 133 the multi-image width is set to the screen width minus 134dp. For
        // example, if 134dp converts to 402px, a 1080px-wide screen leaves 678px. Other sources
        // keep whatever width the view already had.
        if (sourceType == 133) {
            pictureView.setRemanentMutiImageViewWidthPx(ScreenUtils.getScreenWidth(context) - PhoneUtils.dpToPx(context, 134.0F));
        }
        pictureView.setDataBindView(userText);
        // A new listener replaces the old one on each bind. It reads userText at tap time, so it
        // acts on the latest bound item, but the tracked index stays the one passed to this
        // bindContent call.
        pictureView.setOnItemClickListener(new YJMatterPictureViewAttention.ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos, String... arr) {

                // textType 2 takes the video path: track, then open the video page with query
                // channel 26 and play type 20, using recId and the cover image. Any other text
                // type opens the large picture browser at the tapped position.
                if (getUserText(ReprintContentView.this).getTextType() == 2) {
                    if (getSourceType(ReprintContentView.this) == 112) {
                        // All events in this class send the same seven keys: component_name is
                        // always "1", and component_id is the reprint id. Only the event ids and
                        // the label change between sources 112 and 133.
                        Map<String, String> maps = new HashMap<>();
                        maps.put("component_name", "1");
                        maps.put("component_id", getReprintText(ReprintContentView.this).getReprintId() + "");
                        maps.put("content_type", getUserText(ReprintContentView.this).getRecType() + "");
                        maps.put("item_id", getUserText(ReprintContentView.this).getItemId() + "");
                        maps.put("content_id", getUserText(ReprintContentView.this).getRecId() + "");
                        maps.put("index", index + "");
                        maps.put("source_content_id", getUserText(ReprintContentView.this).getConsumerId() + "");
                        YJReportTrack.trackOthersMap("80240", "22328", "\u52a8\u6001-\u67e5\u770b\u89c6\u9891", maps);
                    } else if (getSourceType(ReprintContentView.this) == 133) {
                        Map<String, String> maps = new HashMap<>();
                        maps.put("component_name", "1");
                        maps.put("component_id", getReprintText(ReprintContentView.this).getReprintId() + "");
                        maps.put("content_type", getUserText(ReprintContentView.this).getRecType() + "");
                        maps.put("item_id", getUserText(ReprintContentView.this).getItemId() + "");
                        maps.put("content_id", getUserText(ReprintContentView.this).getRecId() + "");
                        maps.put("index", index + "");
                        maps.put("source_content_id", getUserText(ReprintContentView.this).getConsumerId() + "");
                        YJReportTrack.trackOthersMap("10270", "23461", "\u52a8\u6001-\u67e5\u770b\u89c6\u9891", maps);
                    }
                    // Navigation runs after tracking and for every source type, including values
                    // that sent no event.
                    VideoDetailRequestBo detailRequestBo = VideoDetailRequestBo.createBuilder()
                            .setQueryChannel(26)
                            .setRecId(getUserText(ReprintContentView.this).getRecId())
                            .setVideoCoverImg(getUserText(ReprintContentView.this).getVideoCoverImg())
                            .create();
                    VideoPageRouter.route(getContext(ReprintContentView.this),
                            VideoPlayEntity.Builder.create().setPlayType(20).setDetailRequest(detailRequestBo).build());
                } else {
                    if (getSourceType(ReprintContentView.this) == 112) {
                        Map<String, String> maps = new HashMap<>();
                        maps.put("component_name", "1");
                        maps.put("component_id", getReprintText(ReprintContentView.this).getReprintId() + "");
                        maps.put("content_type", getUserText(ReprintContentView.this).getRecType() + "");
                        maps.put("item_id", getUserText(ReprintContentView.this).getItemId() + "");
                        maps.put("content_id", getUserText(ReprintContentView.this).getRecId() + "");
                        maps.put("index", index + "");
                        maps.put("source_content_id", getUserText(ReprintContentView.this).getConsumerId() + "");
                        YJReportTrack.trackOthersMap("80240", "22282", "\u67e5\u770b\u56fe\u7247", maps);
                    } else if (getSourceType(ReprintContentView.this) == 133) {
                        Map<String, String> maps = new HashMap<>();
                        maps.put("component_name", "1");
                        maps.put("component_id", getReprintText(ReprintContentView.this).getReprintId() + "");
                        maps.put("content_type", getUserText(ReprintContentView.this).getRecType() + "");
                        maps.put("item_id", getUserText(ReprintContentView.this).getItemId() + "");
                        maps.put("content_id", getUserText(ReprintContentView.this).getRecId() + "");
                        maps.put("index", index + "");
                        maps.put("source_content_id", getUserText(ReprintContentView.this).getConsumerId() + "");
                        YJReportTrack.trackOthersMap("10270", "23460", "\u67e5\u770b\u56fe\u7247", maps);
                    }
                    // Only a linked item (isRelateItem 1) gives the browser a FoundBo carrying
                    // text type, item id, description, limit activity and page type. Otherwise
                    // null is passed.
                    if (getUserText(ReprintContentView.this).getIsRelateItem() == 1) {
                        FoundBo foundBo = new FoundBo();
                        foundBo.setDiscoverType(getUserText(ReprintContentView.this).getTextType());
                        foundBo.setBizId(getUserText(ReprintContentView.this).getItemId());
                        foundBo.setDiscoverDesc(getUserText(ReprintContentView.this).getRecDesc());
                        foundBo.setLimitActivityId(getUserText(ReprintContentView.this).getLimitActivityId());
                        foundBo.setPageType(getUserText(ReprintContentView.this).getPageType());
                        // The varargs array from the picture view is copied into a new ArrayList
                        // for the browser. The Activity cast fails if the context is not an
                        // Activity.
                        LargePictureBrowseActivity.startFound((Activity) ReprintContentView.this.getContext(ReprintContentView.this), getUserText(ReprintContentView.this).getImgList(), pos, new ArrayList(Arrays.asList(arr)), foundBo);
                    } else {
                        LargePictureBrowseActivity.startFound((Activity) ReprintContentView.this.getContext(ReprintContentView.this), getUserText(ReprintContentView.this).getImgList(), pos, new ArrayList(Arrays.asList(arr)), null);
                    }
                }
            }
        });

        // 底部商品区域
        if (1 == userText.getIsRelateItem()) {
            hotLayout.setVisibility(View.VISIBLE);
            bindItemInfo(userText);
        } else {
            hotLayout.setVisibility(View.GONE);
        }

        // itemShowType 1 shows the hot hint icon. Type 2 shows the new hint icon and also forces
        // hotLayout visible, even when the isRelateItem check just above hid it, so this block
        // must stay after that check. Any other value hides the icon.
        if (1 == userText.getItemShowType()) {
            itemBottomIcon.setVisibility(View.VISIBLE);
            itemBottomIcon.setImageResource(R.drawable.icon_found_attention_hot_item_hint);
        } else if (2 == userText.getItemShowType()) {
            itemBottomIcon.setVisibility(View.VISIBLE);
            itemBottomIcon.setImageResource(R.drawable.icon_found_attention_new_item_hint);
            hotLayout.setVisibility(View.VISIBLE);
        } else {
            itemBottomIcon.setVisibility(View.GONE);
        }

        //描述
        descText.setVisibility(View.VISIBLE);
        // Builds the collapsed description span with the arguments 3 and 99 and colour
        // text_333333. The anonymous listener receives the label, user and more taps from inside
        // the span.
        descText.setText(ShoppingCircleUtil.buildUserTextSpan(this.context, descText, userText, 3, 99, new OnContentClickListener() {
            @Override
            public void onLabelClick(int index2) {
                // Label taps are followed only when labelList is non-null and non-empty. index2
                // comes from the span and is used both as the tracked index and as the list
                // position.
                if (getUserText(ReprintContentView.this).getLabelList() != null && getUserText(ReprintContentView.this).getLabelList().size() > 0) {
                    if (getSourceType(ReprintContentView.this) == 112) {
                        Map<String, String> maps = new HashMap<>();
                        maps.put("component_name", "1");
                        maps.put("component_id", getReprintText(ReprintContentView.this).getReprintId() + "");
                        maps.put("content_type", getUserText(ReprintContentView.this).getRecType() + "");
                        maps.put("item_id", getUserText(ReprintContentView.this).getItemId() + "");
                        maps.put("content_id", getUserText(ReprintContentView.this).getRecId() + "");
                        maps.put("index", index2 + "");
                        maps.put("source_content_id", getUserText(ReprintContentView.this).getConsumerId() + "");
                        YJReportTrack.trackOthersMap("80240", "22274", "\u67e5\u770b\u8bdd\u9898", maps);
                    } else if (getSourceType(ReprintContentView.this) == 133) {
                        Map<String, String> maps = new HashMap<>();
                        maps.put("component_name", "1");
                        maps.put("component_id", getReprintText(ReprintContentView.this).getReprintId() + "");
                        maps.put("content_type", getUserText(ReprintContentView.this).getRecType() + "");
                        maps.put("item_id", getUserText(ReprintContentView.this).getItemId() + "");
                        maps.put("content_id", getUserText(ReprintContentView.this).getRecId() + "");
                        maps.put("index", index2 + "");
                        maps.put("source_content_id", getUserText(ReprintContentView.this).getConsumerId() + "");
                        YJReportTrack.trackOthersMap("10270", "23459", "\u67e5\u770b\u8bdd\u9898", maps);
                    }
                    // Opens label detail with the label's id and name, from-page 1 and an empty
                    // trailing string.
                    ACT_LabelDetail.startWithFromPage(getContext(ReprintContentView.this),
                            getUserText(ReprintContentView.this).getLabelList().get(index2).getLabelId(),
                            getUserText(ReprintContentView.this).getLabelList().get(index2).getLabelName(),
                            1, "");
                }
            }

            @Override
            public void onUserClick(int sinId) {
                // Only source 112 is tracked here. Source 133 opens the user center without an
                // event, unlike the expanded description, which tracks every source.
                if (getSourceType(ReprintContentView.this) == 112) {
                    Map<String, String> maps = new HashMap<>();
                    maps.put("component_name", "1");
                    maps.put("component_id", getReprintText(ReprintContentView.this).getReprintId() + "");
                    maps.put("content_type", getUserText(ReprintContentView.this).getRecType() + "");
                    maps.put("item_id", getUserText(ReprintContentView.this).getItemId() + "");
                    maps.put("content_id", getUserText(ReprintContentView.this).getRecId() + "");
                    maps.put("index", index + "");
                    maps.put("source_content_id", getUserText(ReprintContentView.this).getConsumerId() + "");
                    YJReportTrack.trackOthersMap("80240", "22273", "\u67e5\u770b\u7528\u6237\u4fe1\u606f", maps);
                }
                ACT_UserCenter.start(getContext(ReprintContentView.this), sinId);
            }

            @Override
            public void onMoreClick() {
                // Rebuilds the text through bindDescription. That version passes Integer.MAX_VALUE
                // where this one passes 3.
                refreshDescription(ReprintContentView.this);
            }
        }, context.getResources().getColor(R.color.text_333333)));
        // Offers a copy popup of the raw recDesc rather than the built span text.
        descText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CopyPopWindowsUtil tipUtil = new CopyPopWindowsUtil();
                tipUtil.show2((Activity) getContext(ReprintContentView.this), getDescText(ReprintContentView.this), getUserText(ReprintContentView.this).getRecDesc());
                // Returning false leaves the long press unconsumed, so the view's normal
                // long-click handling still runs.
                return false;
            }
        });
        // LinkMovementMethod routes touches to the clickable spans. Without it, label and user
        // taps inside the description would not fire.
        descText.setMovementMethod(LinkMovementMethod.getInstance());

        // For source 133 the right area is hidden; its click listener is still attached, but it
        // cannot be reached while hidden.
        if (sourceType == 133) {
            hotRightLayout.setVisibility(View.GONE);
        } else {
            hotRightLayout.setVisibility(View.VISIBLE);
            // VIP status is read here only for the label. The click handler checks it again at tap
            // time, so the label and the action can differ if the status changes between bind and
            // tap.
            if (Authentication.getInstance().isVip()) {
                lookDetailText.setText(context.getResources().getString(R.string.yj_market_look_detail));
            } else {
                lookDetailText.setText(context.getResources().getString(R.string.yj_market_same_material));
            }
        }
    }

    /**
     * Must run before any bind, since every bind method dereferences these fields. A layout
     * lacking one of these ids leaves that field null.
     */
    public void findViews(View rootView) {
        hotLeftLayout = rootView.findViewById(R.id.rl_hot_left);
        hotRightLayout = rootView.findViewById(R.id.rl_hot_right);
        hotLayout = rootView.findViewById(R.id.rl_hot);
        descText = rootView.findViewById(R.id.tv_desc);
        pictureView = rootView.findViewById(R.id.mpv);
        lookDetailText = rootView.findViewById(R.id.tv_in_right);
        itemBottomIcon = rootView.findViewById(R.id.iv_item_buttom);
        hotItemImage = rootView.findViewById(R.id.iv_hot_item);
        bizPrice = rootView.findViewById(R.id.tv_biz_price);
        minProfit = rootView.findViewById(R.id.tv_min_profit);
        itemMiddleLine = rootView.findViewById(R.id.iv_item_middle_line);
        earnText = rootView.findViewById(R.id.tv_earn);
        hotItemName = rootView.findViewById(R.id.tv_hot_item_name);
        moreButton = rootView.findViewById(R.id.iv_more);

        reprintContentLayout = rootView.findViewById(R.id.rl_reprint_content);
        sourceDeletedLayout = rootView.findViewById(R.id.rl_reprint_source_delete);
    }

    /**
     * bo is the reprint DTO passed from bindData; the popup reads its id. index is captured for
     * tracking, while the other values are read from the fields at tap time.
     */
    public final void bindClickListeners(UserTextBo bo, final int index) {
        // Each listener is an RxJava Consumer registered through
        // CommonTools.setClickListenerWithId with id 1, and replaces the one set by the previous
        // bind.
        CommonTools.setClickListenerWithId(moreButton, 1, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The popup opens only when LoginHelper.checkNotLoggedIn() returns true. Otherwise
                // the tap does nothing.
                if (!LoginHelper.checkNotLoggedIn()) {
                    return;
                }
                new ReprintSelectMorePopWindow((Activity) getContext(ReprintContentView.this)).showAtBottom(bo.getReprintId());
            }
        });

        // Tracks first, then opens item detail. Source 112 uses code 1001 and source 133 uses
        // 1004, both passing recId and pageType; any other source opens detail with just the item
        // id and page type.
        CommonTools.setClickListenerWithId(hotLeftLayout, 1, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (getSourceType(ReprintContentView.this) == 112) {
                    Map<String, String> maps = new HashMap<>();
                    maps.put("component_name", "1");
                    maps.put("component_id", getReprintText(ReprintContentView.this).getReprintId() + "");
                    maps.put("content_type", getUserText(ReprintContentView.this).getRecType() + "");
                    maps.put("item_id", getUserText(ReprintContentView.this).getItemId() + "");
                    maps.put("content_id", getUserText(ReprintContentView.this).getRecId() + "");
                    maps.put("index", index + "");
                    maps.put("source_content_id", getUserText(ReprintContentView.this).getConsumerId() + "");
                    YJReportTrack.trackOthersMap("80240", "22283", "\u67e5\u770b\u5546\u54c1", maps);
                } else if (getSourceType(ReprintContentView.this) == 133) {
                    Map<String, String> maps = new HashMap<>();
                    maps.put("component_name", "1");
                    maps.put("component_id", getReprintText(ReprintContentView.this).getReprintId() + "");
                    maps.put("content_type", getUserText(ReprintContentView.this).getRecType() + "");
                    maps.put("item_id", getUserText(ReprintContentView.this).getItemId() + "");
                    maps.put("content_id", getUserText(ReprintContentView.this).getRecId() + "");
                    maps.put("index", index + "");
                    maps.put("source_content_id", getUserText(ReprintContentView.this).getConsumerId() + "");
                    YJReportTrack.trackOthersMap("10270", "23462", "\u67e5\u770b\u5546\u54c1", maps);
                }
                if (getSourceType(ReprintContentView.this) == 112) {
                    ACTLaunch.getInstance().openItemDetailWithNoti(getUserText(ReprintContentView.this).getItemId(), 1001, getUserText(ReprintContentView.this).getRecId(), getUserText(ReprintContentView.this).getPageType());
                } else if (getSourceType(ReprintContentView.this) == 133) {
                    ACTLaunch.getInstance().openItemDetailWithNoti(getUserText(ReprintContentView.this).getItemId(), 1004, getUserText(ReprintContentView.this).getRecId(), getUserText(ReprintContentView.this).getPageType());
                } else {
                    ACTLaunch.getInstance().openItemDetailWithNoteId(getUserText(ReprintContentView.this).getItemId(), getUserText(ReprintContentView.this).getPageType());
                }
            }
        });
        // VIP users open item detail with the same code choice as the left area, then track; for
        // source 133 this event uses a different first id than the left area. Non-VIP users open
        // the same-item page, tracked only for source 112. Unlike the left area, navigation runs
        // before tracking here.
        CommonTools.setClickListenerWithId(hotRightLayout, 1, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Authentication authentication = Authentication.getInstance();
                if (authentication.isVip()) {
                    if (getSourceType(ReprintContentView.this) == 112) {
                        ACTLaunch.getInstance().openItemDetailWithNoti(getUserText(ReprintContentView.this).getItemId(), 1001, getUserText(ReprintContentView.this).getRecId(), getUserText(ReprintContentView.this).getPageType());
                    } else if (getSourceType(ReprintContentView.this) == 133) {
                        ACTLaunch.getInstance().openItemDetailWithNoti(getUserText(ReprintContentView.this).getItemId(), 1004, getUserText(ReprintContentView.this).getRecId(), getUserText(ReprintContentView.this).getPageType());
                    } else {
                        ACTLaunch.getInstance().openItemDetailWithNoteId(getUserText(ReprintContentView.this).getItemId(), getUserText(ReprintContentView.this).getPageType());
                    }

                    if (getSourceType(ReprintContentView.this) == 112) {
                        Map<String, String> maps = new HashMap<>();
                        maps.put("component_name", "1");
                        maps.put("component_id", getReprintText(ReprintContentView.this).getReprintId() + "");
                        maps.put("content_type", getUserText(ReprintContentView.this).getRecType() + "");
                        maps.put("item_id", getUserText(ReprintContentView.this).getItemId() + "");
                        maps.put("content_id", getUserText(ReprintContentView.this).getRecId() + "");
                        maps.put("index", index + "");
                        maps.put("source_content_id", getUserText(ReprintContentView.this).getConsumerId() + "");
                        YJReportTrack.trackOthersMap("80240", "22283", "\u67e5\u770b\u5546\u54c1", maps);
                    } else if (getSourceType(ReprintContentView.this) == 133) {
                        Map<String, String> maps = new HashMap<>();
                        maps.put("component_name", "1");
                        maps.put("component_id", getReprintText(ReprintContentView.this).getReprintId() + "");
                        maps.put("content_type", getUserText(ReprintContentView.this).getRecType() + "");
                        maps.put("item_id", getUserText(ReprintContentView.this).getItemId() + "");
                        maps.put("content_id", getUserText(ReprintContentView.this).getRecId() + "");
                        maps.put("index", index + "");
                        maps.put("source_content_id", getUserText(ReprintContentView.this).getConsumerId() + "");
                        YJReportTrack.trackOthersMap("20143", "23458", "\u67e5\u770b\u5546\u54c1", maps);
                    }
                } else {
                    // Copies eight item and record fields from userText so the same-item page gets
                    // the item's name, image, price, profit and show type along with the item id.
                    SampleItemBo sampleItemBo = new SampleItemBo();
                    sampleItemBo.setItemId(getUserText(ReprintContentView.this).getItemId());
                    sampleItemBo.setMinProfit(getUserText(ReprintContentView.this).getMinProfit());
                    sampleItemBo.setBizPrice(getUserText(ReprintContentView.this).getBizPrice());
                    sampleItemBo.setItemImgSmall(getUserText(ReprintContentView.this).getItemImgSmall());
                    sampleItemBo.setItemName(getUserText(ReprintContentView.this).getItemName());
                    sampleItemBo.setItemShowType(getUserText(ReprintContentView.this).getItemShowType());
                    sampleItemBo.setRecId(getUserText(ReprintContentView.this).getRecId());
                    sampleItemBo.setRecType(getUserText(ReprintContentView.this).getRecType());
                    ACT_SameItemMatter.start(getContext(ReprintContentView.this), getUserText(ReprintContentView.this).getItemId(), sampleItemBo);

                    if (getSourceType(ReprintContentView.this) == 112) {
                        Map<String, String> maps = new HashMap<>();
                        maps.put("component_name", "1");
                        maps.put("component_id", getReprintText(ReprintContentView.this).getReprintId() + "");
                        maps.put("content_type", getUserText(ReprintContentView.this).getRecType() + "");
                        maps.put("item_id", getUserText(ReprintContentView.this).getItemId() + "");
                        maps.put("content_id", getUserText(ReprintContentView.this).getRecId() + "");
                        maps.put("index", index + "");
                        maps.put("source_content_id", getUserText(ReprintContentView.this).getConsumerId() + "");
                        YJReportTrack.trackOthersMap("80240", "22329", "\u67e5\u770b\u540c\u6b3e\u7d20\u6750", maps);
                    }
                }
            }
        });
    }

    /**
     * Static bridge the collapsed span's more callback calls to reach bindDescription on this
     * instance.
     */
    public static void refreshDescription(ReprintContentView reprintContentView) {
        reprintContentView.bindDescription();
    }

    /**
     * Replaces the description with a span built with Integer.MAX_VALUE in place of 3 and the same
     * 99 and colour. Its more callback is empty, so further more taps do nothing until the next
     * bind rebuilds the collapsed text.
     */
    public final void bindDescription() {
        descText.setText(ShoppingCircleUtil.buildUserTextSpan(context, descText, userText, Integer.MAX_VALUE, 99, new OnContentClickListener() {
            @Override
            public void onLabelClick(int index) {
                // Same guard and tracking as the collapsed span. The index again comes from the
                // span and doubles as the labelList position.
                if (getUserText(ReprintContentView.this).getLabelList() != null && getUserText(ReprintContentView.this).getLabelList().size() > 0) {
                    if (getSourceType(ReprintContentView.this) == 112) {
                        Map<String, String> maps = new HashMap<>();
                        maps.put("component_name", "1");
                        maps.put("component_id", getReprintText(ReprintContentView.this).getReprintId() + "");
                        maps.put("content_type", getUserText(ReprintContentView.this).getRecType() + "");
                        maps.put("item_id", getUserText(ReprintContentView.this).getItemId() + "");
                        maps.put("content_id", getUserText(ReprintContentView.this).getRecId() + "");
                        maps.put("index", index + "");
                        maps.put("source_content_id", getUserText(ReprintContentView.this).getConsumerId() + "");
                        YJReportTrack.trackOthersMap("80240", "22274", "\u67e5\u770b\u8bdd\u9898", maps);
                    } else if (getSourceType(ReprintContentView.this) == 133) {
                        Map<String, String> maps = new HashMap<>();
                        maps.put("component_name", "1");
                        maps.put("component_id", getReprintText(ReprintContentView.this).getReprintId() + "");
                        maps.put("content_type", getUserText(ReprintContentView.this).getRecType() + "");
                        maps.put("item_id", getUserText(ReprintContentView.this).getItemId() + "");
                        maps.put("content_id", getUserText(ReprintContentView.this).getRecId() + "");
                        maps.put("index", index + "");
                        maps.put("source_content_id", getUserText(ReprintContentView.this).getConsumerId() + "");
                        YJReportTrack.trackOthersMap("10270", "23459", "\u67e5\u770b\u8bdd\u9898", maps);
                    }
                    ACT_LabelDetail.startWithFromPage(getContext(ReprintContentView.this),
                            getUserText(ReprintContentView.this).getLabelList().get(index).getLabelId(),
                            getUserText(ReprintContentView.this).getLabelList().get(index).getLabelName(),
                            1, "");
                }
            }

            @Override
            public void onUserClick(int sinId) {
                // In the expanded text a user tap always tracks under the first id 80240, whatever
                // the source type. It reports the position field rather than a captured index.
                Map<String, String> maps = new HashMap<>();
                maps.put("component_name", "1");
                maps.put("component_id", getReprintText(ReprintContentView.this).getReprintId() + "");
                maps.put("content_type", getUserText(ReprintContentView.this).getRecType() + "");
                maps.put("item_id", getUserText(ReprintContentView.this).getItemId() + "");
                maps.put("content_id", getUserText(ReprintContentView.this).getRecId() + "");
                maps.put("index", getPosition(ReprintContentView.this) + "");
                maps.put("source_content_id", getUserText(ReprintContentView.this).getConsumerId() + "");
                YJReportTrack.trackOthersMap("80240", "22273", "\u67e5\u770b\u7528\u6237\u4fe1\u606f", maps);
                ACT_UserCenter.start(getContext(ReprintContentView.this), sinId);
            }

            @Override
            public void onMoreClick() {

            }
        }, context.getResources().getColor(R.color.text_333333)));
    }

    /**
     * Only the width and right-area choices in bindContent depend on this before binding. The tap
     * handlers read it at tap time, so changing it after a bind changes later events and routing.
     */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Fills the item area from bo, which bindContent passes as userText. The minProfit text is set
     * even when bindContent has hidden that view; the price and profit go through
     * CommonTools.formatDecimal.
     */
    public final void bindItemInfo(UserTextBo bo) {
        hotItemName.setText(bo.getItemName());
        ImageLoaderUtils.setImageRandomRound2(1.0F, bo.getItemImgSmall(), hotItemImage);
        bizPrice.setText(CommonTools.formatDecimal(bo.getBizPrice()));
        minProfit.setText(CommonTools.formatDecimal(bo.getMinProfit()));
    }

    /**
     * The callbacks buildUserTextSpan receives. onLabelClick gets an index into labelList,
     * onUserClick gets the user id passed to ACT_UserCenter, and onMoreClick is where the
     * collapsed span triggers the rebuild.
     */
    public interface OnContentClickListener {
        void onLabelClick(int index);

        void onUserClick(int sinId);

        void onMoreClick();
    }

    /**
     * These static accessors let the anonymous listeners read the instance's current fields at tap
     * time, instead of values copied when the listener was built.
     */
    public static UserTextBo getUserText(ReprintContentView reprintContentView) {
        return reprintContentView.userText;
    }

    public static int getSourceType(ReprintContentView reprintContentView) {
        return reprintContentView.sourceType;
    }

    public static UserTextBo getReprintText(ReprintContentView reprintContentView) {
        return reprintContentView.reprintText;
    }

    public static Context getContext(ReprintContentView reprintContentView) {
        return reprintContentView.context;
    }

    public static TextView getDescText(ReprintContentView reprintContentView) {
        return reprintContentView.descText;
    }

    public static int getPosition(ReprintContentView reprintContentView) {
        return reprintContentView.position;
    }
}
