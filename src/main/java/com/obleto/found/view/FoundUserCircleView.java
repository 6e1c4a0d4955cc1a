/*
 * Renders one post row of a feed list: either a picture grid or a long-picture preview, linked
 * items, '#label#' text ahead of the description, a focus coupon, praise, comment and share
 * buttons, and a date header. bindViewHolder must run first to look up the child views. bindData
 * then fills them from a UserTextBo and wires the clicks, reading neighbouring rows through the
 * adapter given to setAdapter to choose the date header and the rounded backgrounds. Praise, share
 * and coupon taps call ShoppingAroundModel, update the bo or its counts, and dispatch a
 * MarketEventBo so other views can refresh. The static lastCouponPosition is shared by every
 * instance.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.CopyPopWindowsUtil;
import com.prirarix.yunjicore.utils.DateRuleUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.obleto.found.R;
import com.obleto.found.adapter.FoundItemListAdapter;
import com.obleto.found.adapter.UserCircleAdapter;
import com.obleto.found.ui.activity.ACT_LabelDetail;
import com.obleto.found.ui.activity.ACT_LabelDetailBlack;
import com.obleto.found.ui.activity.ACT_LongTextDetail;
import com.obleto.found.ui.activity.ACT_ShareImageChoice;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.found.ui.activity.ShowTimeDetailActivity;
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
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.popwin.MarketSharePw;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.utils.MarketUtils;
import com.obleto.prirarix.personalized.utils.UrlTextHelper;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.obleto.prirarix.personalized.utils.VideoPageRouter;
import com.obleto.prirarix.personalized.utils.VideoPlayEntity;
import com.obleto.prirarix.personalized.view.YJMatterPictureViewAttention;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 商城内容View
 */
public class FoundUserCircleView extends YJBaseItemView {

    /**
     * The bo from the latest bindData call. Label span taps, drawCoupon and addClick read it when
     * they run, so they see whichever post the recycled view shows at that moment.
     */
    public UserTextBo currentBo;
    /**
     * Position from the latest bindData call; label span taps report it to tracking.
     */
    public int position4;
    public ImageView shareIcon, priseIcon, talkIcon;
    public TextView fansText, detailText, labelListText, descTextView, yearText, dateText, timeText;
    public SpannableStringBuilder labelText,descText;
    /**
     * Created on first use by drawCoupon, addClickCount or addClick, then reused for every later
     * request from this view.
     */
    public ShoppingAroundModel model;
    public YJAttentionView attentionView;
    /**
     * Built by showCommentDialog on the first comment tap and reused after that, reloaded with the
     * tapped post's rec id each time.
     */
    public VipCommentListDialog commentDialog;
    /**
     * Created on the first share tap and kept; each later tap re-applies its listener, callback
     * and share data for the bo bound to that tap.
     */
    public MarketSharePw sharePw;
    public YJMatterPictureViewAttention pictureView;
    public LongPictureView longPictureView;
    /**
     * Holds the list's rows; getDateRelation and updateSeparator read neighbouring rows from it.
     * While it is null, every row counts as the same day as the one above, and updateSeparator
     * does nothing.
     */
    public UserCircleAdapter adapter;
    public View bottomSeparateView,lineTopView,couponLayout;
    public View contentLayout;
    public ImageView guideIcon,couponGuideIcon;
    public RecyclerView itemListView;
    /**
     * Labels of the current bo, kept so the spans built by highlightLabels can look up the tapped
     * label by index.
     */
    public List<LabelBo> labelList;
    public FoundItemListAdapter itemListAdapter;
    /**
     * Private copy of the linked items shown in itemListView, rebuilt on each bind that has items.
     */
    public List<ItemBo> itemBos;
    public TextView couponContentText,couponFocusText;
    /**
     * Set through setFromPage; a value of 120 turns on the praise, comment and share tracking
     * calls in bindActions.
     */
    public int fromPage;
    /**
     * Static, so all instances share it. Starting from -1, the first row bound with a coupon
     * stores its position, and after that only a row at that same position can show the coupon
     * guide. Example: coupon rows at 3 and then 7 set it to 3, so row 7 hides the guide.
     */
    public static int  lastCouponPosition = -1;
    public Context viewContext;
    /**
     * Each constructor stores the given context in viewContext.
     */
    public FoundUserCircleView(@NonNull Context context) {
        super(context);
        viewContext = context;
    }

    public FoundUserCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewContext = context;
    }

    public FoundUserCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewContext = context;
    }

    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        // Looks up every child view once per holder. bindData and all the helpers dereference
        // these fields, so this must run before any binding.
        yearText = holder.findTextView(R.id.tv_year);
        dateText = holder.findTextView(R.id.tv_date);
        timeText = holder.findTextView(R.id.tv_time_new);
        bottomSeparateView = holder.findRawView(R.id.view_bottom_separate);
        contentLayout = holder.findRawView(R.id.rl_item_content);
        guideIcon = holder.findImageView(R.id.iv_guide);
        lineTopView = holder.findRawView(R.id.line_top);
        shareIcon = (ImageView) holder.findRawView(R.id.iv_share);
        talkIcon = (ImageView) holder.findRawView(R.id.iv_talk);
        detailText = holder.findTextView(R.id.tv_detail);
        labelListText = holder.findTextView(R.id.tv_label_list);
        descTextView = holder.findTextView(R.id.tv_desc);
        attentionView = (YJAttentionView) holder.findRawView(R.id.att_attention);
        fansText = holder.findTextView(R.id.tv_fans);
        priseIcon = (ImageView) holder.findRawView(R.id.iv_prise);
        pictureView = (YJMatterPictureViewAttention) holder.findRawView(R.id.mpv);
        itemListView = (RecyclerView) holder.findRawView(R.id.rv_item_list);
        couponLayout = holder.findRawView(R.id.coupon_layout);
        couponContentText = holder.findTextView(R.id.coupon_content);
        couponFocusText = holder.findTextView(R.id.coupon_focus);
        couponGuideIcon = holder.findImageView(R.id.iv_coupon_guide);
        longPictureView = (LongPictureView) holder.findRawView(R.id.long_pics);

    }

    /**
     * A null entity returns at once and leaves the previous row's content on screen.
     */
    public void bindData(UserTextBo entity, int position) {
        if (entity == null) {
            return;
        }
        currentBo = entity;
        position4 = position;
        // bindContent runs first because it rebuilds labelText, which updateDescText reads to
        // prefix the description.
        bindContent(entity,position);
        updateActionButtons(entity, position);
        bindActions(entity, position);
        // bindTime compares against neighbouring rows, so its result depends on the adapter given
        // to setAdapter.
        bindTime(entity,position);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_market_new_found_content_circle_view;
    }

    /**
     * An isPraise of 1 shows the filled icon; any other value shows the plain one.
     */
    public final void updatePriseIcon(UserTextBo bo) {
        if (bo.getIsPraise() == 1) {
            priseIcon.setImageResource(R.drawable.icon_found_attention_prised);
        } else {
            priseIcon.setImageResource(R.drawable.icon_found_attention_prise);
        }
    }

    public final void updateActionButtons(final UserTextBo bo, final int position) {
        updateShareCount(bo);
        updatePriseIcon(bo);
        // Rows with a positive show type hide the praise button and set the share icon's right
        // margin to 0. Other rows show praise and give the share icon a 41 dp right margin.
        if (bo.getShowTypeId() > 0) {
            priseIcon.setVisibility(GONE);
            ((RelativeLayout.LayoutParams) shareIcon.getLayoutParams()).rightMargin = 0;
        } else {
            priseIcon.setVisibility(VISIBLE);
            ((RelativeLayout.LayoutParams) shareIcon.getLayoutParams()).rightMargin = CommonTools.dpToPx(41);
        }
    }


    public final void bindContent(UserTextBo entity, int position) {
        // Tips-image posts use the long picture view, and tapping it opens the long text detail.
        // Every other post uses the picture grid, whose click listener picks a target by type.
        if (entity.isTipsImage()){
            longPictureView.setVisibility(VISIBLE);
            pictureView.setVisibility(GONE);
            longPictureView.setMarginDp(104);
            longPictureView.setPics(entity);
            CommonTools.setClickListener(longPictureView, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    ACT_LongTextDetail.onlyDetail(context, entity.getRecId());
                }
            });
        }else{
            longPictureView.setVisibility(GONE);
            pictureView.setVisibility(VISIBLE);
            pictureView.setClipType(1);
            pictureView.setDataBindView(entity);
            pictureView.setOnItemClickListener(new YJMatterPictureViewAttention.ItemClickListener() {
                @Override
                public void onItemClick(View v, int index, String... path) {
                    // Routing order: any non-zero show type opens the show-time detail. Otherwise
                    // text type 2 opens the video player, a tips-image post opens the long text
                    // detail, and any other post opens the large-picture browser with the tapped
                    // index and the paths the grid reports.
                    if (entity.getShowTypeId() != 0) {
                        ShowTimeDetailActivity.launch(context, entity.getRecId());
                    } else {
                        if (entity.getTextType() == 2) {
                            YJReportTrack.trackOthersSource("22930", entity.getRecType(), entity.getItemId(), entity.getRecId(), position, entity.getConsumerId());
                            // The request carries query channel 30, the rec id, the consumer id
                            // and the cover image; it is wrapped with play type 20 and handed to
                            // VideoPageRouter.
                            VideoDetailRequestBo videoDetailRequestBo = VideoDetailRequestBo.createBuilder()
                                    .setQueryChannel(30)
                                    .setRecId(entity.getRecId())
                                    .setConsumerId(entity.getConsumerId())
                                    .setVideoCoverImg(entity.getVideoCoverImg()).create();

                            VideoPlayEntity videoPlayEntity = VideoPlayEntity.Builder
                                    .create().setPlayType(20)
                                    .setDetailRequest(videoDetailRequestBo)
                                    .build();
                            VideoPageRouter.route(context, videoPlayEntity);
                        } else if (entity.isTipsImage()){
                            ACT_LongTextDetail.onlyDetail((Activity) context, entity.getRecId());
                        } else {
                            if (entity.getIsRelateItem() == 1) {
                                FoundBo foundBo = new FoundBo();
                                // Text type 3 is sent as discover type 1 and any other type passes
                                // through unchanged, so type 1 stays 1 and type 3 becomes 1.
                                foundBo.setDiscoverType(entity.getTextType() == 3 ? 1 : entity.getTextType());
                                foundBo.setBizId(entity.getItemId());
                                foundBo.setDiscoverDesc(entity.getRecDesc());
                                foundBo.setLimitActivityId(entity.getLimitActivityId());
                                foundBo.setPageType(entity.getPageType());
                                // Posts with a related item pass a FoundBo so the browser gets
                                // that item's data. The last argument is user_center when
                                // isInUserCenter holds and empty otherwise.
                                LargePictureBrowseActivity.startFoundWithFrom((Activity) context, entity.getImgList(), index,
                                        new ArrayList<>(Arrays.asList(path)), foundBo, isInUserCenter()? "user_center" : "");
                            } else {
                                LargePictureBrowseActivity.startFoundWithFrom((Activity) context, entity.getImgList(), index, new ArrayList<>(Arrays.asList(path)), null, isInUserCenter()? "user_center" : "");
                            }
                            // This branch reports its tracking event after launching the browser,
                            // while the video branch reports before routing.
                            YJReportTrack.trackOthersSource("22929", entity.getRecType(), entity.getItemId(), entity.getRecId(), position, entity.getConsumerId());
                        }
                    }
                }
            });
        }

        // With recommendation type 1 the bo's own item list is used. Otherwise a single ItemBo is
        // built from the bo's item fields, but only when isRelateItem is 1; if not, the list stays
        // empty.
        List<ItemBo> itemBos = new ArrayList<>();
        if (entity.getRecommendationType() == 1) {
            itemBos = entity.getItemBos();
        } else {
            if (1 == entity.getIsRelateItem()) {
                ItemBo itemBo = new ItemBo();
                itemBo.setItemId(entity.getItemId());
                itemBo.setItemName(entity.getItemName());
                itemBo.setItemPrice(entity.getBizPrice());
                itemBo.setMinCommission(entity.getMinProfit());
                itemBo.setItemImgSmall(entity.getItemImgSmall());
                itemBo.setPageType(entity.getPageType());
                itemBo.setShowCommission(entity.getShowCommission());
                itemBo.setProfitTxt(entity.getProfitTxt());
                itemBos.add(itemBo);
            }
        }
        // An empty or missing list hides the item strip.
        if (CollectionUtils.isEmpty(itemBos)){
            itemListView.setVisibility(GONE);
        }else {
            itemListView.setVisibility(VISIBLE);
            // The items are copied into a fresh list, and a new horizontal layout manager and a
            // new adapter are set on every bind, so nothing from the previous row's items carries
            // over.
            this.itemBos = new ArrayList<>();
            this.itemBos.addAll(itemBos);
            itemListView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
            itemListAdapter = new FoundItemListAdapter(this.itemBos,entity.getRecType(),entity.getRecId(),entity.getConsumerId(),position,fromPage);
            itemListView.setAdapter(itemListAdapter);
        }
            // Each label becomes '#name#' and the pieces are joined with no separator, so labels a
            // and b give '#a##b#'. labelStringList keeps each piece for matching.
            this.labelList = entity.getLabelList();
            if (labelList != null && labelList.size() > 0){
                StringBuilder labelString = new StringBuilder();
                List<String> labelStringList = new ArrayList<>();
                for (int iLocal = 0;iLocal < labelList.size(); iLocal++){
                    labelStringList.add("#"+labelList.get(iLocal).getLabelName()+"#");
                    labelString.append("#");
                    labelString.append(labelList.get(iLocal).getLabelName());
                    labelString.append("#");
                }
                // labelText must be set before highlightLabels, which adds spans to this field in
                // place and returns it.
                labelText = new SpannableStringBuilder(labelString.toString());
                labelText = highlightLabels(context.getResources().getColor(R.color.yj_found_5983B3),labelStringList);
            }else{
                // With no labels, labelText is cleared so updateDescText adds no prefix.
                labelText = null;
            }
            if(!TextUtils.isEmpty(entity.getRecDesc())){
                descTextView.setVisibility(VISIBLE);
                // The description starts collapsed. The link movement method lets the label,
                // expand and URL spans receive taps.
                updateDescText(false,entity);
                descTextView.setText(descText);
                descTextView.setMovementMethod(LinkMovementMethod.getInstance());
                descTextView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        new CopyPopWindowsUtil().show2((Activity) context, descTextView, entity.getRecDesc());
                        // The copy popup gets the plain description. Returning false leaves the
                        // long press unconsumed.
                        return false;
                    }
                });
            }else{
                descTextView.setVisibility(GONE);
            }
            UserTextBo.RecFocusFullCoupon coupon = entity.getRecFocusCouponDto();
            if(coupon != null){
                // The first row with a coupon claims lastCouponPosition. The guide then shows only
                // at that position, and only while the preference flag is still 0.
                if (lastCouponPosition < 0 || lastCouponPosition == position){
                    lastCouponPosition = position;
                    if (YJPersonalizedPreference.getInstance().getFoundFocusCouponGuideShow() == 0){
                        couponGuideIcon.setVisibility(VISIBLE);
                    }else {
                        couponGuideIcon.setVisibility(GONE);
                    }
                }else {
                    couponGuideIcon.setVisibility(GONE);
                }

                // A coupon tap reports participation and requests the draw. It hides the guide and
                // sets the preference flag so the guide stops showing, and it asks to follow the
                // poster when the bo's focus flag is not 1.
                CommonTools.setClickListener(couponLayout, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        YJReportTrack.trackParticipate(
                                "" + entity.getRecType(),
                                "" + entity.getRecId(),
                                "" + entity.getItemId(),
                                coupon.getFullCouponKey() + "",
                                entity.getConsumerId() + "",
                                position);
                        drawCoupon(entity.getRecId(), coupon.getFullCouponKey());
                        couponGuideIcon.setVisibility(GONE);
                        YJPersonalizedPreference.getInstance().setFoundFocusCouponGuideShow();
                        if(entity.getIsFocus() != 1){
                            attentionView.requestUserAttention();
                        }
                    }
                });
                couponLayout.setVisibility(VISIBLE);
                // Shows the coupon's threshold value and discount value in one text.
                couponContentText.setText("满"+coupon.getUseValue()+"减"+coupon.getValue());
                // A drawn coupon gets grey colours and the drawn label. An undrawn one gets red
                // styling, and its label also asks the user to follow when the bo's focus flag is
                // not 1.
                if (coupon.isHasDraw()){
                    couponFocusText.setText("已领");
                    couponContentText.setTextColor(Cxt.getColor(R.color.text_b2b2b2));
                    couponContentText.setBackground(context.getResources().getDrawable(R.drawable.m_found_can_not_discounts));
                    couponFocusText.setBackground(context.getResources().getDrawable(R.drawable.yj_found_shape_corners_2_solid_bababa));
                }else{
                    if (entity.getIsFocus() == 1){
                        couponFocusText.setText("领券");
                    }else{
                        couponFocusText.setText("关注领券");
                    }
                    couponContentText.setTextColor(Cxt.getColor(R.color.color_fa3c3c));
                    couponContentText.setBackground(context.getResources().getDrawable(R.drawable.m_found_can_discounts));
                    couponFocusText.setBackground(context.getResources().getDrawable(R.drawable.yj_found_shape_corners_2_solid_fa3c3c));
                }
            }else{
                // With no coupon, both the coupon area and its guide are hidden.
                couponLayout.setVisibility(GONE);
                couponGuideIcon.setVisibility(GONE);
            }
    }



    /**
     * Activity判断
     */
    public final boolean isInUserCenter() {
        // The context's class name must equal ACT_UserCenter's exactly. Any other context, or any
        // exception, gives false.
        try {
            return getContext().getClass().getName().equals(ACT_UserCenter.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Sends the draw request for this rec id and coupon key; RxLife ties the subscription to the
     * context's destroy.
     */
    public final void drawCoupon(int recId,String couponKey){
        if (null == model){
            model = new ShoppingAroundModel();
        }
        model.drawFocusFullCoupon(recId,couponKey)
                .compose(RxLife.bindOnDestroyByContext(context))
                .subscribe(new BaseYJSubscriber<DrawFocusFullCouponBo>(){
                    @Override
                    public void doNext(DrawFocusFullCouponBo drawFocusFullCouponBo) {
                        // The reply is applied to currentBo as it is when the reply arrives. With
                        // no bo, or a bo without a coupon, the reply is dropped.
                        if (currentBo == null || currentBo.getRecFocusCouponDto()==null){
                            return;
                        }
                        if (drawFocusFullCouponBo != null && drawFocusFullCouponBo.getData() != null){
                            // The server's draw message is toasted whenever data is present. Only
                            // draw code 0 marks the coupon drawn and dispatches an event with the
                            // consumer and rec ids; the coupon views are not restyled here.
                            CommonTools.showGlobalToastMessage(drawFocusFullCouponBo.getData().getDrawMessage());
                            if (drawFocusFullCouponBo.getData().getDrawCode() == 0){
                                currentBo.getRecFocusCouponDto().setHasDraw(true);
                                MarketEventBo marketEventBo = new MarketEventBo();
                                marketEventBo.setConsumerId(currentBo.getConsumerId());
                                marketEventBo.setRecId(currentBo.getRecId());
                                MarketEventManager.getInstance().dispatchEvent(marketEventBo);
                            }
                        }
                    }
                    @Override
                    public void doNextError(int i, String s) {
                    }
                });
    }
    public final void bindTime(final UserTextBo entity, int position) {
        // The relation to the previous row picks the header. 0 (same day) hides the year and date
        // and shows the top line; 1 shows only the date; 4 also shows the year. Example: a row in
        // a different year from the row above gets 4 and shows both.
        int canReset = getDateRelation(entity, position);
        if (canReset == 0) {
            yearText.setVisibility(GONE);
            dateText.setVisibility(GONE);
            lineTopView.setVisibility(VISIBLE);
        } else if (canReset == 1) {
            yearText.setVisibility(GONE);
            dateText.setVisibility(VISIBLE);
            setDateText(dateText, entity.getCreateTime());
            lineTopView.setVisibility(GONE);
        } else if (canReset == 4) {
            yearText.setVisibility(VISIBLE);
            dateText.setVisibility(VISIBLE);
            setDateText(dateText, entity.getCreateTime());
            yearText.setText(formatYear(entity.getCreateTime()));
            lineTopView.setVisibility(GONE);
        }
        // The time of day is set whatever header was chosen.
        timeText.setText(DateRuleUtils.formatTime(entity.getCreateTime()));
        updateSeparator(entity, position);
    }
    /**
     * Rebuilds descText from scratch: the current labelText and a space, then the description
     * either collapsed or in full, and finally URL spans over the whole result.
     */
    public final void updateDescText(boolean open,final UserTextBo entity){
        descText = new SpannableStringBuilder();
        if (labelText!=null){
            descText.append(labelText).append(" ");
        }
        if(!open){
            // The collapsed form comes from ShoppingCircleUtil with a clickable tail: '查看全文' for
            // tips-image posts and '展开' otherwise.
            CharSequence spanText = ShoppingCircleUtil.buildClickableExpandSpan(descTextView, entity.getRecDesc(), 3, 104, new Action() {
                @Override
                public void run() throws Exception {
                    // Tips-image posts open the long text page. Others rebuild with open set and
                    // replace the text, so the full description shows in place.
                    if (entity.isTipsImage()){
                        ACT_LongTextDetail.onlyDetail(context, entity.getRecId());
                    }else{
                        updateDescText(true,entity);
                        descTextView.setText(descText);
                    }
                }
            }, context.getResources().getColor(R.color.text_333333),entity.isTipsImage()?"查看全文":"展开");
            descText.append(spanText);
        }else {
            descText.append(entity.getRecDesc());
        }
        // URL spans are added last so they cover both the labels and the description.
        UrlTextHelper.addUrlSpans(context,descText);
    }
    /**
     * Picks this row's background corners and bottom separator from its date relation to the row
     * above and from whether the next row falls on the same day.
     */
    public final void updateSeparator(UserTextBo bo, int position) {
        if (adapter == null) {
            return;
        }
        int canReset = getDateRelation(bo, position);
        boolean isSameDayWithNext = false;
        // The last row has no next row, so it never counts as the same day as the next one.
        if (position + 1 < adapter.getData().size()) {
            UserTextBo next = (UserTextBo) adapter.getData().get(position + 1);
            // For a reprinted next row its reprint time is used, or 0 when the reprint data is
            // missing. compareDateLevel never returns 0 for a time of 0, so such a row counts as a
            // different day.
            long nextCreateTime = next.getTextSourceType() == 2 ? (next.getTextReprintDTO() == null ? 0 : next.getTextReprintDTO().getCreateTime()) : next.getCreateTime();
            isSameDayWithNext = compareDateLevel(bo.getCreateTime(), nextCreateTime) == 0;
        }
        // Hidden by default; only a row that ends its day shows it.
        bottomSeparateView.setVisibility(GONE);
        // This row continues the day above. It stays white when the next row shares its day;
        // otherwise it is bottom-rounded and shows the separator, which closes the group.
        if (canReset == 0) {
            if (isSameDayWithNext) {
                contentLayout.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                contentLayout.setBackgroundResource(R.drawable.round_bg_ffffff_4_bottom);
                bottomSeparateView.setVisibility(VISIBLE);
            }
            // Runs only at positions 10, 20, 30 and so on, and only when this row continues the
            // previous row's day. The previous row is made white, or top-rounded when it starts
            // its day, and its bottom separator is hidden, with the hide posted to run after the
            // current pass. Rows not currently laid out return null and are left alone.
            if (position % 10 == 0 && position - 1 > 0) {
                final View bottomView = adapter.getViewByPosition(position - 1, R.id.view_bottom_separate);
                final View contentView = adapter.getViewByPosition(position - 1, R.id.rl_item_content);
                if (bottomView != null && contentView != null) {
                    UserTextBo pre = (UserTextBo) adapter.getData().get(position - 1);
                    // For a reprinted previous row, the reprint bo's time decides whether that row
                    // continued the day of the row before it.
                    UserTextBo preTimeBo = pre.getTextSourceType() == 2 && pre.getTextReprintDTO() != null ? pre.getTextReprintDTO() : pre;
                    if (getDateRelation(preTimeBo, position - 1) == 0) {
                        contentView.setBackgroundColor(getResources().getColor(R.color.white));
                    } else {
                        contentView.setBackgroundResource(R.drawable.round_bg_ffffff_4_top);
                    }
                    bottomView.post(new Runnable() {
                        @Override
                        public void run() {
                            bottomView.setVisibility(GONE);
                        }
                    });
                }
            }
        } else {
            // This row starts a day. It is top-rounded when the next row continues the day;
            // otherwise it is fully rounded with the separator, forming a one-row group.
            if (isSameDayWithNext) {
                contentLayout.setBackgroundResource(R.drawable.round_bg_ffffff_4_top);
            } else {
                contentLayout.setBackgroundResource(R.drawable.round_bg_ffffff_4);
                bottomSeparateView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Returns compareDateLevel of this row's time against the previous row's: 0 same day, 1 same
     * year, 4 different year. With no adapter it returns 0. The first row is compared with 0,
     * which compareDateLevel checks against the current year.
     */
    public final int getDateRelation(UserTextBo bo, int position) {
        if (adapter == null) {
            return 0;
        }
        if (position == 0) {
            return compareDateLevel(bo.getCreateTime(), 0);
        }
        UserTextBo pre = (UserTextBo) adapter.getData().get(position - 1);
        long itemTime = bo.getCreateTime();
        // A reprinted previous row is measured by its reprint time, or by 0 when the reprint data
        // is missing.
        long preTime = pre.getTextSourceType() == 2 ? (pre.getTextReprintDTO() == null ? 0 : pre.getTextReprintDTO().getCreateTime()) : pre.getCreateTime();
        return compareDateLevel(itemTime, preTime);
    }

    /**
     * Rewires every button on each bind, so each listener refers to the bo and position passed
     * here rather than to currentBo.
     */
    public final void bindActions(final UserTextBo bo, final int position) {
        // The label list text gets a listener that does nothing.
        CommonTools.setClickListener(labelListText, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {

            }
        });
        // The detail text opens the bo's ad. Nothing happens when there is no ad, no value, or a
        // type id that matches no case.
        CommonTools.setClickListenerWithId(detailText, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                UserTextBo.itemAdBo ad = bo.getAd();
                if (ad == null) {
                    return;
                }
                if (ad.getAdTypeValue() == null) {
                    return;
                }
                String adTypeValue = ad.getAdTypeValue();
                switch (ad.getAdTypeId()) {
                    // Type 4 parses the value as an item id and opens a live page with live id 0.
                    // Type 6 parses it as a live id, with item id 0. A non-numeric value is
                    // printed and otherwise ignored.
                    case 4:
                        try {
                            int itemId = Integer.parseInt(adTypeValue);
                            ACTLaunch.getInstance().openLiveDefault(context, 0, itemId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 6:
                        try {
                            int liveId = Integer.parseInt(adTypeValue);
                            ACTLaunch.getInstance().openLiveDefault(context, liveId, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Type 5 parses the value as a rec id. Text types 2 and 4 open the video
                    // player with query channel 30 and play type 20; other text types open the
                    // long text detail.
                    case 5:
                        try {
                            final int textType = ad.getTextType();
                            final int recId = Integer.parseInt(adTypeValue);
                            if (2 == textType || 4 == textType) {
                                VideoDetailRequestBo detailRequestBo = new VideoDetailRequestBo.VideoDetailBuilder(null)
                                        .setRecId(recId)
                                        .setConsumerId(bo.getConsumerId())
                                        .setQueryChannel(30)
                                        .create();
                                VideoPlayEntity videoPlayEntity = VideoPlayEntity.Builder
                                        .create().setPlayType(20)
                                        .setDetailRequest(detailRequestBo)
                                        .build();
                                VideoPageRouter.route(context, videoPlayEntity);
                            } else {
                                ACTLaunch.getInstance().openLongTextDetail(recId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // 域名
                    case 7:
                        // Types 7 and 1 pass the value on as a URL, and type 2 passes it as a
                        // special topic id.
                        UrlUtils.openUrlbyNativeOrH5((Activity) context, adTypeValue);
                        break;
                    case 2:
                        ACTLaunch.getInstance().openSpecialTopicById(adTypeValue);
                        break;
                    // 标签
                    case 3:
                        // Type 3 opens a label page only when a label type is present. Label type
                        // 0 uses ACT_LabelDetail and others use ACT_LabelDetailBlack, with an
                        // empty name when the ad has none.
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
                    case 1:
                        ACTLaunch.getInstance().openSubWebViewUrl(adTypeValue);
                        break;
                }
            }
        });

        CommonTools.setClickListenerWithId(priseIcon, 0, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Tracking sends 1 when the bo is not yet praised and 0 when it is, and only when
                // fromPage is 120. The praise request is sent either way.
                if (bo.getIsPraise() == 0) {
                    if (fromPage == 120) {
                        YJReportTrack.trackItemClickSource("22933", bo.getRecType(), bo.getItemId(), bo.getRecId(), position, bo.getConsumerId(), 1);
                    }
                } else {
                    if (fromPage == 120) {
                        YJReportTrack.trackItemClickSource("22933", bo.getRecType(), bo.getItemId(), bo.getRecId(), position, bo.getConsumerId(), 0);
                    }
                }
                // The icon and the counts change only after the server replies, inside addClick.
                addClick(5, bo.getRecId());
            }
        });

        CommonTools.setClickListener(talkIcon, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (fromPage == 120) {
                    YJReportTrack.trackOthersSource("22931", bo.getRecType(), bo.getItemId(), bo.getRecId(), position, bo.getConsumerId());
                }
                // The dialog is created on the first tap only. Every tap reloads it for this post
                // and opens its input.
                if (commentDialog == null) {
                    showCommentDialog();
                }
                commentDialog.reload(bo.getRecId());
                commentDialog.showInputDialog(fromPage);
            }
        });

        CommonTools.setClickListener(shareIcon, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {

                // The share guide icon is hidden once share is tapped.
                guideIcon.setVisibility(GONE);
                if (fromPage == 120) {
                    YJReportTrack.trackOthersSource("22932", bo.getRecType(), bo.getItemId(), bo.getRecId(), position, bo.getConsumerId());
                }
                // The popup is kept across binds, so everything below is set again on each tap for
                // the current bo.
                if (sharePw == null) {
                    sharePw = new MarketSharePw((Activity) getContext(), true);

                }
                // Only one-key share does anything here. It counts click type 7 and opens the
                // image chooser, passing the bo's item list when recommendation type is 1 and a
                // single item id otherwise.
                sharePw.setToolBoxListener(new MarketSharePw.OnToolBoxClick() {
                    @Override
                    public void onReportClick() {

                    }

                    @Override
                    public void onReprintClick() {

                    }

                    @Override
                    public void onEditClick() {

                    }

                    @Override
                    public void onOneKeyShareClick() {
                        addClickCount(7, bo);
                        if (bo.getRecommendationType() == 1) {
                            ACT_ShareImageChoice.launchWithItems(context, bo.getRecDesc(), bo.getImgList(), bo.getRecId(), (ArrayList<ItemBo>) bo.getItemBos(), bo.getLimitActivityId(), true);
                        } else {
                            ACT_ShareImageChoice.launchWithRecruitFlag(context, bo.getRecDesc(), bo.getImgList(), bo.getRecId(), bo.getItemId(), bo.getLimitActivityId(), true);
                        }
                    }

                    @Override
                    public void onDownloadClick() {

                    }

                    @Override
                    public void onShareClick() {

                    }
                });
                // Sellers get one-key share turned on for text types 1 and 3, plus the download
                // box.
                if (Authentication.getInstance().isSeller()) {
                    sharePw.toggleOneKeyShare(bo.getTextType() == 1 || bo.getTextType() == 3);
                    sharePw.addDownloadBox();
                }
                // setConsumerId takes BoHelp's consumer id, while setFoundId takes the bo's
                // consumer id.
                sharePw.setShopId(Authentication.getInstance().getShopId());
                sharePw.setRecId(bo.getRecId());
                sharePw.setConsumerId(BoHelp.getInstance().getConsumerId());
                sharePw.setFoundId(bo.getConsumerId());
                sharePw.setEntryType(bo.getIsNew());
                // A null description becomes empty; any other is trimmed.
                final String shareDesc = bo.getRecDesc() == null ? "" : bo.getRecDesc().trim();
                // Video posts (text types 2 and 4) pass the cover image with kind 6 and switch
                // that share toggle on.
                if (2 == bo.getTextType() || 4 == bo.getTextType()) {
                    sharePw.setAppletShare(bo.getVideoCoverImg(), bo.getItemImgSmall(), shareDesc, bo.getItemName(), bo.getBizPrice() + "",
                            bo.getItemVipPrice(), 6);
                    sharePw.toggleWechatShare(true);
                } else {
                    // Other posts use the first image, or the small item image when there are no
                    // images, with kind 1. The user text and the share toggle follow isTipsImage.
                    if (bo.getImgList() != null && bo.getImgList().size() > 0) {
                        sharePw.setAppletShare(bo.getImgList().get(0), bo.getItemImgSmall(), shareDesc, bo.getItemName(), bo.getBizPrice() + "",
                                bo.getItemVipPrice(), 1);
                    } else {
                        sharePw.setAppletShare(bo.getItemImgSmall(), bo.getItemImgSmall(), shareDesc, bo.getItemName(), bo.getBizPrice() + "",
                                bo.getItemVipPrice(), 1);
                    }
                    if (bo.isTipsImage()){
                        sharePw.setUserText(bo);
                    }else {
                        sharePw.setUserText(null);
                    }
                    sharePw.toggleWechatShare(bo.isTipsImage());

                }

                // The reprint box is added unless recommendation type is 1.
                if (bo.getRecommendationType() != 1) {
                    sharePw.addReprintBox();
                }
                // Popup callbacks: 0 adds one to the local share total and shows it, or a fallback
                // string when the total is zero or below; 1 runs shareContent; 2 and 3 only send
                // tracking.
                sharePw.setClickCallBack(new MarketSharePw.ClickCallBack() {
                    @Override
                    public void onClick(int type) {
                        if (type == 0) {
                            bo.setShareTotalNumber(bo.getShareTotalNumber() + 1);
                            fansText.setText(bo.getShareTotalNumber() > 0 ? (bo.getShareTotalNumber() + "") : Cxt.getStr(R.string.yj_found_share_text));
                        } else if (type == 1) {
                            shareContent(bo, position);
                        } else if (type == 2) {
                            int recType = bo.getRecType();
                            int itemId = bo.getItemId();
                            int recId = bo.getRecId();
                            YJReportTrack.trackOthersSource("22937", recType, itemId, recId, position, bo.getConsumerId());
                        } else if (type == 3) {
                            int recType = bo.getRecType();
                            int itemId = bo.getItemId();
                            int recId = bo.getRecId();
                            YJReportTrack.trackOthersSource("22938", recType, itemId, recId, position, bo.getConsumerId());
                        }
                    }
                });
                // The share is counted as click type 3 when the popup opens, before any target is
                // picked.
                addClick(3, bo.getRecId());
                sharePw.show(shareIcon);
            }
        });
    }

    /**
     * Counts a click of the given type and dispatches the bo's counters, with the matching one
     * raised by one. The bo itself is not changed.
     */
    public final void addClickCount(final int type, final UserTextBo bo) {
        if (model == null) {
            model = new ShoppingAroundModel();
        }
        model.addClicks(bo.getRecId(), type)
                .compose(RxLife.bindOnDestroyByContext(context))
                .subscribe(new BaseYJSubscriber<AddClicksBo>() {
                    @Override
                    public void doNext(AddClicksBo addClicksBo) {
                        MarketEventBo marketEventBo = new MarketEventBo();
                        marketEventBo.setIsPraise(bo.getIsPraise());
                        marketEventBo.setPraise(bo.getPraise());
                        marketEventBo.setRefreshPraise(true);
                        marketEventBo.setSaveImg(bo.getSaveImg());
                        marketEventBo.setDownloadVideo(bo.getDownloadVideo());
                        marketEventBo.setShare(bo.getShare());
                        marketEventBo.setConsumerId(bo.getConsumerId());
                        marketEventBo.setRecId(bo.getRecId());
                        // When the server reports isClick 1, types 1, 2 and 7 raise the
                        // save-image, download-video and text-picture-share counts, and any other
                        // type dispatches unchanged counts. Type 3 with any other isClick
                        // dispatches a raised share count. Example: type 2 with isClick 0
                        // dispatches nothing.
                        if (addClicksBo.getIsClick() == 1) {
                            if (type == 1) {
                                marketEventBo.setSaveImg(bo.getSaveImg() + 1);
                            } else if (type == 2) {
                                marketEventBo.setDownloadVideo(bo.getDownloadVideo() + 1);
                            } else if (type == 7) {
                                marketEventBo.setTextPicShare(bo.getTextPicShare() + 1);
                            }
                            MarketEventManager.getInstance().dispatchEvent(marketEventBo);
                        } else if (type == 3) {
                            marketEventBo.setShare(bo.getShare() + 1);
                            MarketEventManager.getInstance().dispatchEvent(marketEventBo);
                        }
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        // Errors go to MarketUtils without a toast, unlike addClick.
                        MarketUtils.handleAddClicksError(msg, -1, bo.getRecId(), type, 0);
                    }
                });
    }

    /**
     * Unlike addClickCount, errors are toasted, and success updates the bo bound when tapped
     * rather than an entity passed in.
     */
    public final void addClick(final int type, final int recId) {
        if (model == null) {
            model = new ShoppingAroundModel();
        }
        // The bo is captured now, so the reply updates the tapped post even if the view is rebound
        // before the reply arrives.
        final UserTextBo clickedBo = currentBo;
        model.addClicks(recId, type)
                .compose(RxLife.bindOnDestroyByContext(context))
                .subscribe(new BaseYJSubscriber<AddClicksBo>() {
                    @Override
                    public void doNextError(int code, String msg) {
                        CommonTools.showGlobalToastMessage(msg);
                        MarketUtils.handleAddClicksError(msg, -1, recId, type, 0);
                    }

                    @Override
                    public void doNext(AddClicksBo addClicksBo) {
                        // A null bo at tap time drops the reply.
                        if (clickedBo == null) {
                            return;
                        }
                        if (type == 5) {
                            // The icon follows the server's praise flag, not the local one. It is left
                            // alone when the view has been rebound to another post meanwhile.
                            if (clickedBo == currentBo) {
                                if (1 == addClicksBo.getIsPraise()) {
                                    priseIcon.setImageResource(R.drawable.icon_found_attention_prised);
                                } else {
                                    priseIcon.setImageResource(R.drawable.icon_found_attention_prise);
                                }
                            }
                            // The counts flip from the local flag. Not praised with 10 praises
                            // becomes praised with 11; praised with 11 goes back to 10 and not
                            // praised. XOR with 1 toggles between 0 and 1.
                            clickedBo.setPraise(clickedBo.getIsPraise() == 0 ? clickedBo.getPraise() + 1 : clickedBo.getPraise() - 1);
                            clickedBo.setIsPraise(clickedBo.getIsPraise() ^ 1);
                            // The listener and the event both get the updated bo. The event's from
                            // field carries the context's hash code to mark where it came from.
                            if (praiseListener != null) {
                                praiseListener.onPraise(clickedBo);
                            }
                            MarketEventBo marketEventBo = new MarketEventBo();
                            marketEventBo.setConsumerId(clickedBo.getConsumerId());
                            marketEventBo.setRecId(clickedBo.getRecId());
                            marketEventBo.setPraise(clickedBo.getPraise());
                            marketEventBo.setIsPraise(clickedBo.getIsPraise());
                            marketEventBo.setRefreshPraise(true);
                            marketEventBo.setFrom(context.hashCode());
                            MarketEventManager.getInstance().dispatchEvent(marketEventBo);
                        } else if (type == 3) {
                            MarketEventBo marketEventBo = new MarketEventBo();
                            // The share event carries the current count plus one; the bo itself
                            // is not changed.
                            marketEventBo.setShare(clickedBo.getShare() + 1);
                            marketEventBo.setConsumerId(clickedBo.getConsumerId());
                            marketEventBo.setRecId(clickedBo.getRecId());
                            marketEventBo.setRefreshShare(true);
                            MarketEventManager.getInstance().dispatchEvent(marketEventBo);
                        }
                    }
                });
    }

    /**
     * Reports the save, then asks the hosting BaseYJActivity for the storage permission group with
     * request code 21. Nothing else happens unless permission is granted.
     */
    public final void shareContent(final UserTextBo bo, int position) {
        YJReportTrack.trackOthersSource("22936", bo.getRecType(), bo.getItemId(), bo.getRecId(), position, bo.getConsumerId());
        // 保存图片或视频前先申请存储权限
        BaseYJActivity activity = (BaseYJActivity) context;
        if (activity != null) {
            activity.checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean granted) {
                    if (!granted) {
                        return;
                    }
                    // Once granted, the local share total rises by one and the count text is
                    // refreshed through the formatted string.
                    bo.setShareTotalNumber(bo.getShareTotalNumber() + 1);
                    fansText.setText(String.format(getResources().getString(R.string.yj_market_shared), StringUtils.formatCountNonNegative(bo.getShareTotalNumber())));
                    // Text type 2 saves the video and counts click type 2.
                    if (bo.getTextType() == 2) {
                        addClickCount(2, bo);
                        // The download URL is used only when the version info's watermark switch
                        // is 1 and that URL is non-empty; otherwise the plain video URL is used.
                        String videoUrl = YJPersonalizedPreference.getInstance().getVersionInfo().getVideoWaterMarkSwitch() == 1
                                && !TextUtils.isEmpty(bo.getDownloadVideoUrl()) ? bo.getDownloadVideoUrl() : bo.getVideoUrl();
                        if (bo.getRecommendationType() == 1) {
                            new MarketUtils().shareVideo(videoUrl, context, bo.getTextType(), bo.getRecId(), bo.getItemBos(),
                                    bo.getLimitActivityId(), bo.getRecDesc());
                        } else {
                            new MarketUtils().shareVideo(videoUrl, context, bo.getTextType(), bo.getRecId(), bo.getItemId(),
                                    bo.getLimitActivityId(), bo.getRecDesc());
                        }
                    } else {
                        // Other posts count as click type 1. Text type 4 shares its cover image
                        // and the rest share their image list. Recommendation type 1 passes the
                        // item list; others pass the single item id.
                        addClickCount(1, bo);
                        if (bo.getTextType() == 4) {
                            if (bo.getRecommendationType() == 1) {
                                new MarketUtils().shareImages(shareIcon, bo.getVideoCoverImg(), bo.getRecDesc(), bo.getTextType(),
                                        bo.getRecId(), bo.getItemBos(), bo.getLimitActivityId());
                            } else {
                                new MarketUtils().shareImages(shareIcon, bo.getVideoCoverImg(), bo.getRecDesc(), bo.getTextType(),
                                        bo.getRecId(), bo.getItemId(), bo.getLimitActivityId());
                            }
                        } else if (bo.getRecommendationType() == 1) {
                            new MarketUtils().shareImages(shareIcon, bo.getImgs(), bo.getRecDesc(), bo.getTextType(),
                                    bo.getRecId(), bo.getItemBos(), bo.getLimitActivityId());
                        } else {
                            new MarketUtils().shareImages(shareIcon, bo.getImgs(), bo.getRecDesc(), bo.getTextType(),
                                    bo.getRecId(), bo.getItemId(), bo.getLimitActivityId());
                        }
                    }
                }
            }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
        }
    }

    public final void setDateText(TextView text, long time) {
        // Today and yesterday get fixed labels, with yesterday taken as exactly 86,400,000 ms (24
        // hours) before now. Other days show the two-digit day large and the unpadded month plus
        // '月' small, so day 5 of month 3 reads 05 3月.
        if (compareDateLevel(time, System.currentTimeMillis()) == 0) {
            text.setText("今天");
        } else if (compareDateLevel(time, System.currentTimeMillis() - 86400000) == 0) {
            text.setText("昨天");
        } else {
            SimpleDateFormat simpleDate = new SimpleDateFormat("dd");
            SimpleDateFormat simpleMonth = new SimpleDateFormat("M");
            String day = simpleDate.format(new Date(time));
            String month = simpleMonth.format(new Date(time));
            CharSequence spannableString = new SpanUtils().append(day).setFontSize(24, true)
                    .append(month).setFontSize(12, true)
                    .append("月").setFontSize(12, true)
                    .create();
            text.setText(spannableString);
        }
    }

    /**
     * Fills the share total, passed through formatCountNonNegative, into the shared-count format
     * string.
     */
    public final void updateShareCount(UserTextBo bo) {
        fansText.setText(String.format(getResources().getString(R.string.yj_market_shared), (StringUtils.formatCountNonNegative(bo.getShareTotalNumber()))));
    }

    /**
     * Called by addClick after a praise reply has toggled the bo.
     */
    public interface OnPraiseListener {
        void onPraise(UserTextBo bo);
    }

    /**
     * Must be set before bindData, or date headers and separators cannot look at neighbouring
     * rows.
     */
    public void setAdapter(UserCircleAdapter adapter) {
        this.adapter = adapter;
    }

    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    public OnPraiseListener praiseListener;

    public void setOnPraiseListener(OnPraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    /**
     * Creates the comment dialog and links it to a video player: the view with id videoPlayer
     * found under this view's parent. That player is paused when the dialog shows, if it is
     * playing, and resumed on dismiss if it is paused and CommonUtil.isWifiConnected reports true.
     */
    public final void showCommentDialog() {
        commentDialog = new VipCommentListDialog(context, R.layout.yj_found_comment_list_dialog_layout, R.style.DialogTheme,true);
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Without a parent, or when the found view is not a UIPlayer, nothing happens.
                if (getParent() != null) {
                    View videoPlayer = ((ViewGroup) getParent()).findViewById(R.id.videoPlayer);
                    if (videoPlayer instanceof UIPlayer) {
                        UIPlayer gsyVideoPlayer = (UIPlayer) videoPlayer;
                        if (gsyVideoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PAUSE && CommonUtil.isWifiConnected(context)) {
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
                        UIPlayer gsyVideoPlayer = (UIPlayer) videoPlayer;
                        if (gsyVideoPlayer.isInPlayingState()) {
                            gsyVideoPlayer.onVideoPause();
                        }
                    }
                }
            }
        });
    }

    /**
     * Adds a span to every occurrence of each "#name#" in labelText, matched literally and
     * ignoring case, changing labelText in place. A tap opens the label at the same index in
     * labelList.
     */
    public final SpannableStringBuilder highlightLabels(final int color, List<String> stringList) {
        // Each string is quoted so that characters in a label name match literally, and every
        // label is searched across the whole labelText.
        for (int i = 0; i < stringList.size(); i++) {
            String matchStr = stringList.get(i);
            Pattern pattern = Pattern.compile(Pattern.quote(matchStr), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(labelText);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                // Each span keeps the label's index, not its name. With duplicate names, each
                // occurrence gets one span for every matching index.
                final int index = i;
                ClickableSpan clickableSpan = new ClickableSpan(){

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                        ds.clearShadowLayer();
                    }

                    @Override
                    public void onClick(View widget) {
                        // Taps are reported with currentBo and position4, the row bound when the
                        // tap happens, and open the label at the kept index with from-page 1.
                        if (labelList != null && labelList.size() > 0){
                            YJReportTrack.trackOthersSource(
                                    "22928",
                                    currentBo.getRecType(),
                                    currentBo.getItemId(),
                                    currentBo.getRecId(),
                                    position4,
                                    currentBo.getConsumerId());

                            ACT_LabelDetail.startWithFromPage(context, labelList.get(index).getLabelId(), labelList.get(index).getLabelName(), 1, "");
                        }
                    }
                };
                // Exclusive bounds keep text inserted at either edge outside the span.
                labelText.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return labelText;
    }

    /**
     * 比较两个时间的日期关系：0 同一天，1 同年不同天（或没有对比时间），4 不同年
     */
    public static int compareDateLevel(long cur, long pre) {
        // Both calendars start at the current time in the default time zone; pre is applied only
        // when it is non-zero.
        Calendar mCalendar = Calendar.getInstance();
        Calendar preCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(cur);
        // With pre of 0, cur is compared against now: a different year gives 4 and the same year
        // gives 1, never 0.
        if (pre != 0) {
            preCalendar.setTimeInMillis(pre);
        }

        // Years are compared first, so a different year returns 4 whatever the month and day.
        boolean isSameYear = mCalendar.get(Calendar.YEAR) == preCalendar.get(Calendar.YEAR);
        if (!isSameYear) {
            return 4;
        }

        if (pre == 0) {
            return 1;
        }

        // Month and day must both match for 0, so the same day of the month in different months
        // gives 1.
        boolean isSameMonth = mCalendar.get(Calendar.MONTH) == preCalendar.get(Calendar.MONTH);
        if (!isSameMonth) {
            return 1;
        }

        boolean isSameDay = mCalendar.get(Calendar.DAY_OF_MONTH) == preCalendar.get(Calendar.DAY_OF_MONTH);
        if (!isSameDay) {
            return 1;
        }
        return 0;
    }

    /**
     * Formats the year with a trailing '年' in the default time zone.
     */
    public static String formatYear(long time) {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy年");
        String day = simpleDate.format(new Date(time));
        return day;
    }

}
