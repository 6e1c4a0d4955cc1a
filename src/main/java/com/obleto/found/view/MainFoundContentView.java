/*
 * Renders one post in a feed list and turns taps on it into navigation, popups, shares and server
 * calls. bindViewHolder must run first, because every later step uses the child views it caches.
 * setContent then fills the header, pictures or long picture, product strip, description with
 * clickable labels, and counters, and installs click handlers bound to that post. setFromPage
 * should come before setContent, since the value goes into the product adapter during the fill and
 * handlers read it at click time. Praise and share clicks go to the server through a
 * ShoppingAroundModel, and results go out as MarketEventBo events so other screens can sync their
 * counters.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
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
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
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
import com.obleto.found.popup.InterestPop;
import com.obleto.found.ui.activity.ACT_LabelDetail;
import com.obleto.found.ui.activity.ACT_LabelDetailBlack;
import com.obleto.found.ui.activity.ACT_LongTextDetail;
import com.obleto.found.ui.activity.ACT_ShareImageChoice;
import com.obleto.found.ui.activity.ACT_UserCenter;
import com.obleto.found.ui.video.view.UIPlayer;
import com.obleto.found.utils.ShoppingCircleUtil;
import com.obleto.foundlib.bo.AddClicksBo;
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
import com.obleto.prirarix.personalized.bo.MultiConsumerLiveStatusBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.bo.VideoDetailRequestBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;
import com.obleto.prirarix.personalized.popwin.MarketSharePw;
import com.obleto.prirarix.personalized.utils.FoundCommonUtil;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页发现的显示内容
 */
public class MainFoundContentView extends YJBaseItemView {
    /**
     * Only made visible for recType 2 posts whose author is not followed; tapping it opens the
     * dislike popup.
     */
    private ImageView interestIcon;
    private ImageView headImage,vIcon,starVIcon,livingIcon;
    private TextView nameText, timeText, shareText, talkText, detailText, descText,praiseText;
    private RecyclerView itemRecyclerView;
    private View topLine;
    /**
     * Static, so one value is shared by every instance of this view rather than kept per row.
     */
    public static int lastPlayPosition = -1;
    public static int lastClickPosition = -1;

    /**
     * Created on first use by getInterestPopup and reused for later taps; its two actions are
     * replaced on every tap.
     */
    private InterestPop interestPop;
    /**
     * Created on first use by getSharePopup and kept for the view's lifetime, so options added on
     * one share tap can still be there on the next.
     */
    private MarketSharePw sharePopup;

    private YJAttentionView attentionView;
    private RelativeLayout headContainer,headLayout;

    /**
     * Called from reportClick after a successful praise request, with the post whose praise flag
     * and count have already been flipped.
     */
    private OnPraiseListener praiseListener;

    /**
     * Exactly one of these two picture views is visible for a post: the long one for tips-image
     * posts, the grid for all others.
     */
    private LongPictureView longPicturesView;
    private YJMatterPictureViewAttention picturesView;

    /**
     * Adapter position from the last setContent, read by the label spans when a label is tapped.
     */
    private int position5;
    /**
     * Rebuilt with a new adapter and item copy on every bind that has products, so no state
     * carries over between posts.
     */
    private FoundItemListAdapter itemListAdapter;
    private List<ItemBo>  itemBos;
    /**
     * Read again inside the label click spans at tap time, so it always refers to the label list
     * of the post bound last.
     */
    private List<LabelBo> labelList;
    /**
     * Built on first comment tap and reused; its show and dismiss listeners are installed only
     * once, when it is created.
     */
    private VipCommentListDialog commentDialog;
    /**
     * Created on first use by reportClick or recordAction and shared by both.
     */
    private ShoppingAroundModel shoppingModel;
    private Context viewContext;

    public MainFoundContentView(@NonNull Context context) {
        super(context);
        this.viewContext = context;
    }


    public MainFoundContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.viewContext = context;
    }

    /**
     * Each constructor keeps the context it was given; the views themselves are only looked up
     * later in bindViewHolder.
     */
    public MainFoundContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.viewContext = context;
    }

    /**
     * Lets the host learn about a praise toggle that the server accepted, for example to update
     * its own copy of the list.
     */
    public interface OnPraiseListener{
        void onPraised(UserTextBo bo);
    }

    /**
     * Caches the child views of the inflated layout. It must run before setContent, because all
     * the bind methods dereference these fields without null checks.
     */
    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        headContainer = (RelativeLayout) holder.findRawView(R.id.rl_head_container);
        headLayout = (RelativeLayout) holder.findRawView(R.id.rl_head);
        headImage = holder.findImageView(R.id.iv_head);
        starVIcon = holder.findImageView(R.id.iv_star_v);
        vIcon =holder.findImageView(R.id.iv_v_icon);
        nameText = holder.findTextView(R.id.tv_name);
        livingIcon = holder.findImageView(R.id.iv_living);
        timeText = holder.findTextView(R.id.tv_time);
        topLine = holder.findRawView(R.id.top_line);
        shareText = (TextView) holder.findRawView(R.id.tv_share);
        talkText = (TextView) holder.findRawView(R.id.tv_talk);
        detailText = holder.findTextView(R.id.tv_detail);
        descText = holder.findTextView(R.id.tv_desc);
        interestIcon = (ImageView) holder.findRawView(R.id.iv_interest);
        attentionView= (YJAttentionView) holder.findRawView(R.id.att_attention);
        praiseText = (TextView) holder.findRawView(R.id.tv_prise);
        picturesView = (YJMatterPictureViewAttention) holder.findRawView(R.id.mpv);
        itemRecyclerView = (RecyclerView) holder.findRawView(R.id.rv_item_list);
        longPicturesView = (LongPictureView) holder.findRawView(R.id.long_pics);
    }

    public void setContent(final UserTextBo bo, final int position){
        // A null post returns early and leaves the previous post's content, handlers and contentBo
        // in place.
        if (bo == null) {
            return;
        }
        // The label click spans read contentBo and position5 rather than the bo they were built
        // with, so they always act on the post bound last.
        contentBo = bo;
        position5 = position;
        // fillContent goes first because it rebuilds labelText before bindDesc reads it; the
        // count, click and header steps that follow do not depend on each other.
        fillContent(bo, position);
        bindCounts(bo); //刷新点赞、评论、分享
        bindClicks(bo, position);  //绑定点击事件
        bindUserInfo(bo);
    }

    /**
     * The value is stored, not applied: fillContent passes it to the product adapter and the
     * description tag, and handlers read it at click time.
     */
    public void setFromPage(int fromPage){
        this.fromPage = fromPage;
    }

    public void setOnPraiseListener(OnPraiseListener praiseListener){
        this.praiseListener = praiseListener;
    }

    /**
     * The layout resource whose ids bindViewHolder looks up.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.yj_market_new_found_content_view_main;
    }

    private void fillContent(UserTextBo bo, final int position) {
        // An empty nickname leaves the name text as it was from the previous bind.
        if (!EmptyUtils.isEmpty(bo.getNickName())) {
            String userName = bo.getNickName();
            nameText.setText(userName);
        }

        // Chooses header extras by recType: 1 shows the formatted creation time and hides the
        // interest icon and detail button; 2 shows the interest icon only when not followed; 3
        // shows the detail button only when an ad is present. Any other value changes none of
        // these three views.
        int recType = bo.getRecType();
        if (1 == recType) {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(DateRuleUtils.formatSmartDate(bo.getCreateTime()));
            interestIcon.setVisibility(View.GONE);
            detailText.setVisibility(View.GONE);
        } else if (2 == recType) {
            if (1 == bo.getIsFocus()) { //已关注
                interestIcon.setVisibility(View.GONE);
            }else{
                interestIcon.setVisibility(View.VISIBLE);
            }
            detailText.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the time slot's space, so the header layout keeps
            // the same size as in recType 1.
            timeText.setVisibility(View.INVISIBLE);
        } else if(3 == recType){
            interestIcon.setVisibility(View.GONE);
            if (bo.getAd() !=null) {
                // The ad's external description is shown when it is not null; otherwise the fixed
                // fallback text is used.
                detailText.setText((bo.getAd().getExternalDesc() != null) ? bo.getAd().getExternalDesc() : "查看详情");
                detailText.setVisibility(View.VISIBLE);
            }else {
                detailText.setVisibility(View.GONE);
            }
            timeText.setVisibility(View.INVISIBLE);
        }

        // Configures the follow button with this post's author id and follow flag and style 15,
        // then refreshes its layout.
        YJAttentionView.Builder.of(attentionView)
                .withConsumerId(bo.getConsumerId())
                .withIsFocused(bo.getIsFocus())
                .withStyle(15);
        attentionView.updateStyleLayouts();

        attentionView.setclickAttentionListener(new YJAttentionView.ClickAttentionListener() {
            @Override
            public void clickAttention(int consumerId) {
                // A zero id hides the interest icon and reports under one event code; any other id
                // only reports under a second code.
                if (consumerId == 0){
                    interestIcon.setVisibility(View.GONE);
                    YJReportTrack.trackItemOthersClick("22280", bo.getRecType(), bo.getItemId(), bo.getRecId(), position);
                }else{
                    YJReportTrack.trackItemOthersClick("22341", bo.getRecType(), bo.getItemId(), bo.getRecId(), position);
                }
            }
        });

        // needShowFocus 0 hides the follow button; any other value shows it.
        if (bo.getNeedShowFocus() == 0){
            attentionView.setVisibility(View.GONE);
        }else{
            attentionView.setVisibility(View.VISIBLE);
        }

        // This runs after the recType branch and can override it. For example, a recType 1 post
        // with isFocus 1, no ad and a non-empty shop code shows the detail button with "进店", and
        // its click handler then opens that shop.
        if (bo.getIsFocus() ==1 && bo.getAd() ==null && !TextUtils.isEmpty(bo.getSelfShopCode())){
            detailText.setText("进店");
            detailText.setVisibility(View.VISIBLE);
        }

        // Tips-image posts use the long picture view with a 24 dp margin, and a tap opens the
        // long-text detail; all other posts use the picture grid.
        if (bo.isTipsImage()){
            longPicturesView.setVisibility(View.VISIBLE);
            picturesView.setVisibility(View.GONE);
            longPicturesView.setMarginDp(24);
            longPicturesView.setPics(bo);
            // The listener is replaced on every bind and captures this bo, so a recycled view
            // always opens the post it currently shows.
            CommonTools.setClickListener(longPicturesView, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    ACT_LongTextDetail.onlyDetail(context,bo.getRecId());
                }
            });

        }else{
            longPicturesView.setVisibility(View.GONE);
            picturesView.setVisibility(View.VISIBLE);
            //设置图片
            picturesView.setClipType(1);
            picturesView.setFromPage(112);
            picturesView.setDataBindView(bo);
            picturesView.setOnItemClickListener(new YJMatterPictureViewAttention.ItemClickListener() {
                @Override
                public void onItemClick(View contentView, int index, String... url) {
                    // A picture tap on a textType 2 post opens the video page with query channel
                    // 26 and play type 20. Tips-image posts open the long-text detail. Everything
                    // else opens the large picture browser at the tapped index.
                    if (bo.getTextType() == 2){
                        YJReportTrack.trackItemOthersClick("22328", bo.getRecType(), bo.getItemId(), bo.getRecId(), position);
                        VideoDetailRequestBo requestBo = VideoDetailRequestBo.createBuilder()
                                .setQueryChannel(26)
                                .setRecId(bo.getRecId()).setVideoCoverImg(bo.getVideoCoverImg()).create();
                        VideoPageRouter.route(context, VideoPlayEntity.Builder.create().setPlayType(20).setDetailRequest(requestBo).build());
                    }else{
                        if (bo.isTipsImage()){
                            ACT_LongTextDetail.onlyDetail((Activity) context,bo.getRecId());
                        }else {
                            // When isRelateItem is 1, a FoundBo carrying the product id, type,
                            // description and page type goes to the picture browser; otherwise it
                            // receives null.
                            if (bo.getIsRelateItem() == 1) { //有关联商品
                                FoundBo foundBo = new FoundBo();
                                foundBo.setDiscoverType(bo.getTextType());
                                foundBo.setBizId(bo.getItemId());
                                foundBo.setDiscoverDesc(bo.getRecDesc());
                                foundBo.setLimitActivityId(bo.getLimitActivityId());
                                foundBo.setPageType(bo.getPageType());
                                // The url varargs array is wrapped into a new ArrayList before
                                // being handed over.
                                LargePictureBrowseActivity.startFound((Activity) context, bo.getImgList(), index, new ArrayList(Arrays.asList(url)), foundBo);
                            } else {
                                LargePictureBrowseActivity.startFound((Activity) context, bo.getImgList(), index, new ArrayList(Arrays.asList(url)), null);
                            }
                            YJReportTrack.trackItemOthersClick("22282", bo.getRecType(), bo.getItemId(), bo.getRecId(), position);
                        }
                    }
                }
            });
        }


        /**  多个商品 */
        List<ItemBo>  boes = new ArrayList<>();
        // recommendationType 1 takes the post's own product list, which may be null or empty and
        // is then hidden below. Otherwise a post with isRelateItem 1 gets a single ItemBo built
        // from its flat product fields; for example, recommendationType 0 with isRelateItem 1
        // gives one card.
        if (bo.getRecommendationType() == 1) { //商品对象集合
            boes = bo.getItemBos();
        }else{
            if (1 == bo.getIsRelateItem()) { //有关联商品
                ItemBo itemBo = new ItemBo();
                itemBo.setItemId(bo.getItemId());
                itemBo.setItemName(bo.getItemName());
                itemBo.setItemPrice(bo.getBizPrice());
                itemBo.setMinCommission(bo.getMinProfit());
                itemBo.setItemImgSmall(bo.getItemImgSmall());
                itemBo.setPageType(bo.getPageType());
                boes.add(itemBo);
            }
        }

        // No products hides the horizontal strip; the old adapter stays attached but cannot be
        // seen.
        if (CollectionUtils.isEmpty(boes)){
            itemRecyclerView.setVisibility(View.GONE);
        }else{
            itemRecyclerView.setVisibility(View.VISIBLE);
            // A fresh list and adapter are built per bind, so edits made by the adapter never
            // reach the post's own list.
            itemBos = new ArrayList<>();
            itemBos.addAll(boes);
            itemRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            itemListAdapter = new FoundItemListAdapter(itemBos,bo.getRecType(),bo.getRecId(),bo.getConsumerId(),position,fromPage);
            itemRecyclerView.setAdapter(itemListAdapter);
        }

        // Each label becomes "#name#", joined with no separator: labels A and B give "#A##B#" and
        // the keyword list ["#A#", "#B#"], which match at ranges 0–3 and 3–6.
        labelList= bo.getLabelList();
        if (labelList !=null && labelList.size() >0){
            StringBuilder builder = new StringBuilder();
            List<String> list = new ArrayList<>();
            for (int i=0;i<labelList.size();i++) {
                list.add("#"+labelList.get(i).getLabelName()+"#");
                builder.append("#");
                builder.append(labelList.get(i).getLabelName());
                builder.append("#");
            }
            // labelText must be assigned before highlightLabels, because that method reads this
            // field and adds spans to it in place.
            labelText =new SpannableStringBuilder(builder.toString());
            labelText = highlightLabels(getResources().getColor(R.color.yj_found_5983B3), list);
        }else{
            // Resetting to null keeps bindDesc from putting a previous post's labels in front of
            // this description.
            labelText = null;
        }

        // Only a non-empty description is shown. It starts collapsed, and LinkMovementMethod is
        // needed for the label, expand and URL spans to receive taps.
        if (!TextUtils.isEmpty(bo.getRecDesc())) {
            descText.setVisibility(View.VISIBLE);
            descText.setTag(fromPage);  //设置fromPage到tag
            bindDesc(false, bo);
            descText.setText(descSpan);
            descText.setMovementMethod(LinkMovementMethod.getInstance());

            descText.setOnLongClickListener(new View.OnLongClickListener(){
                @Override
                public boolean onLongClick(View view) {
                    // The copy popup gets the raw description without the label prefix; returning
                    // false reports the long press as not consumed.
                    CopyPopWindowsUtil popWindowsUtil = new CopyPopWindowsUtil();
                    popWindowsUtil.show2((Activity) context, descText, bo.getRecDesc());
                    return false;
                }
            });
        }else{
            descText.setVisibility(View.GONE);
        }

    }


    /**
     * Rebuilt from scratch by bindDesc on every bind and on expand, and shown in descText.
     */
    private SpannableStringBuilder descSpan;
    /**
     * Label prefix with click spans, or null when the post has no labels; bindDesc puts it before
     * the description.
     */
    private SpannableStringBuilder labelText;
    /**
     * The post bound last; label spans and the praise result check in reportClick compare against
     * it.
     */
    private UserTextBo contentBo;
    /**
     * Stays 0 until setFromPage is called; several handlers only report analytics when it equals
     * 112.
     */
    private int fromPage;

    /** 高亮标签 */
    private SpannableStringBuilder highlightLabels(final int color, List<String> keywords){
        for (int i=0; i<keywords.size(); i++) {
            final int index= i;
            // 标签名按原文匹配
            Pattern pattern = Pattern.compile(Pattern.quote(keywords.get(i)), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(labelText);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                ClickableSpan cs = new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(color);
                        ds.setUnderlineText(false);//是否需要下划线，false为不需要
                        ds.clearShadowLayer();//去掉阴影
                    }
                    @Override
                    public void onClick(View widget) {
                        // labelList and contentBo are read at tap time, so index selects from the
                        // label list of the post bound last.
                        if (labelList !=null && labelList.size() >0){
                            YJReportTrack.trackItemOthersClick("22274", contentBo.getRecType(), contentBo.getItemId(), contentBo.getRecId(), position5);
                            //收录详情
                            ACT_LabelDetail.startWithFromPage(context,labelList.get(index).getLabelId(),labelList.get(index).getLabelName(),1,"");
                        }
                    }
                };
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge out of the
                // span.
                labelText.setSpan(cs, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return labelText;
    }

    /**
     * Sends a praise (5) or share (3) click to the server, ending the request when the hosting
     * context is destroyed. The post is captured when the call starts, so the response updates the
     * post that was tapped even if the view has been rebound since.
     */
    private void reportClick(final int recId, final int activeType){
        if (shoppingModel == null){
            shoppingModel = new ShoppingAroundModel();
        }
        final UserTextBo clickedBo = contentBo;
        shoppingModel.addClicks(recId,activeType)
                .compose(RxLife.<AddClicksBo>bindOnDestroyByContext(context))
                .subscribe(new BaseYJSubscriber<AddClicksBo>() {
                    @Override
                    public void doNextError(int code, String message) {
                        // A failed request shows the server message and passes it to the shared
                        // error handler; no local state is changed.
                        CommonTools.showGlobalToastMessage(message);
                        MarketUtils.handleAddClicksError(message, -1,recId,activeType,0);
                    }

                    @Override
                    public void doNext(AddClicksBo clicksBo) {
                        if (clickedBo != null){
                             if (activeType ==5){
                                 // Reference comparison: the view's icon and text are touched only
                                 // if it still shows the post that was praised.
                                 boolean stillBound = contentBo == clickedBo;
                                 // The icon follows the server's isPraise in the response, while
                                 // the count below is flipped locally.
                                 if (stillBound && 1 ==clicksBo.getIsPraise()){
                                     CommonTools.setLeftDrawable(praiseText, R.drawable.yj_found_main_attention_praised);
                                 }else if (stillBound){
                                     CommonTools.setLeftDrawable(praiseText, R.drawable.yj_found_main_attention_prise);
                                 }

                                 // The count must change before the flag, since it reads the old
                                 // flag. Example: isPraise 0 and praise 7 become praise 8 and
                                 // isPraise 1; a second success gives 7 and 0. XOR with 1 flips
                                 // between 0 and 1.
                                 clickedBo.setPraise(clickedBo.getIsPraise() == 0 ? clickedBo.getPraise() + 1 : clickedBo.getPraise() - 1);
                                 clickedBo.setIsPraise(clickedBo.getIsPraise() ^ 1);
                                 if (stillBound){
                                     // A count of 0 or less shows the placeholder string instead
                                     // of a number.
                                     praiseText.setText(clickedBo.getPraise() > 0 ? clickedBo.getPraise() + "" : Cxt.getStr(R.string.yj_found_praise_text));
                                 }
                                 if (praiseListener != null){
                                     praiseListener.onPraised(clickedBo);
                                 }
                                 MarketEventBo marketEventBo = new MarketEventBo();
                                 marketEventBo.setConsumerId(clickedBo.getConsumerId());
                                 marketEventBo.setRecId(clickedBo.getRecId());
                                 marketEventBo.setPraise(clickedBo.getPraise());
                                 marketEventBo.setIsPraise(clickedBo.getIsPraise());
                                 marketEventBo.setRefreshPraise(true);
                                 // The event carries the hosting context's hash code as its source
                                 // marker.
                                 marketEventBo.setFrom(context.hashCode());
                                 MarketEventManager.getInstance().dispatchEvent(marketEventBo);
                             } else if (activeType == 3) {
                                 MarketEventBo marketEventBo = new MarketEventBo();
                                 marketEventBo.setShare(clickedBo.getShare() + 1);
                                 marketEventBo.setConsumerId(clickedBo.getConsumerId());
                                 marketEventBo.setRecId(clickedBo.getRecId());
                                 marketEventBo.setRefreshShare(true);
                                 MarketEventManager.getInstance().dispatchEvent(marketEventBo);
                             }
                        }
                    }
                });
    }

    /**
     * Records a save (1), video download (2), share (3) or one-key share (7) action and broadcasts
     * the post's counters when the server reports success. The post itself is never changed.
     */
    private void recordAction(final int activeType, final UserTextBo bo){
        if (shoppingModel == null){
            shoppingModel = new ShoppingAroundModel();
        }
        shoppingModel.addClicks(bo.getRecId(),activeType)
                .compose(RxLife.<AddClicksBo>bindOnDestroyByContext(context))
                .subscribe(new BaseYJSubscriber<AddClicksBo>() {
                    @Override
                    public void doNext(AddClicksBo clicksBo) {
                        MarketEventBo marketEventBo = new MarketEventBo();
                        marketEventBo.setIsPraise(bo.getIsPraise());
                        marketEventBo.setPraise(bo.getPraise());
                        marketEventBo.setRefreshPraise(true);
                        marketEventBo.setSaveImg(bo.getSaveImg());
                        marketEventBo.setDownloadVideo(bo.getDownloadVideo());
                        marketEventBo.setShare(bo.getShare());
                        marketEventBo.setConsumerId(bo.getConsumerId());
                        marketEventBo.setRecId(bo.getRecId());
                        // isClick 1 raises the matching counter in the event only. For example,
                        // activeType 2 with downloadVideo 4 broadcasts 5. Types 1, 2 and 7
                        // broadcast only in this branch.
                        if (clicksBo.getIsClick()==1){ //重复点击不加1
                            if (activeType ==1){
                                marketEventBo.setSaveImg(bo.getSaveImg() +1);
                            }else if (activeType ==2){
                                marketEventBo.setDownloadVideo(bo.getDownloadVideo() + 1);
                            }else if (activeType == 7){
                                marketEventBo.setTextPicShare(bo.getTextPicShare() + 1);
                            }
                            MarketEventManager.getInstance().dispatchEvent(marketEventBo);
                        }else{
                            // Otherwise only a share (3) is broadcast, with share plus one; a
                            // repeated save, download or one-key share sends no event.
                            if (activeType == 3){
                                marketEventBo.setShare(bo.getShare() + 1);
                                MarketEventManager.getInstance().dispatchEvent(marketEventBo);
                            }

                        }
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        // Unlike reportClick, a failure here shows no toast.
                        MarketUtils.handleAddClicksError(message, -1,bo.getRecId(),activeType,0);
                    }
                });
    }

    /**
     * Builds descSpan from the label prefix plus one space, then either a collapsed description
     * with an expand link or the full text. No path leads back from expanded to collapsed.
     */
    private void bindDesc(boolean expanded, final UserTextBo bo) {
        descSpan = new SpannableStringBuilder();
        if (labelText !=null){
            descSpan.append(labelText).append(" ");
        }

        if (!expanded) {
            // The expand action gets this bo, so tapping expand on a tips-image post opens its
            // detail page, while other posts rebuild the span expanded and show it in place.
            CharSequence showDetailText = ShoppingCircleUtil.buildClickableExpandSpan(
                    descText,
                    bo.getRecDesc(),
                    3, 24,
                    new Action() {
                        @Override
                        public void run() {
                            if (bo.isTipsImage()){
                                ACT_LongTextDetail.onlyDetail(context,bo.getRecId());
                            }else{
                                // The recursive call rebuilds descSpan, replacing the field; the
                                // text must then be set again for the change to appear.
                                bindDesc(true, bo);
                                descText.setText(descSpan);
                            }
                        }
                    },
                    context.getResources().getColor(R.color.text_333333),
                    bo.isTipsImage()?"查看全文":"展开");
            descSpan.append(showDetailText);
        } else {
            descSpan.append(bo.getRecDesc());
        }
        // URL spans are added last, over the whole text, including the label prefix.
        UrlTextHelper.addUrlSpans(context, descSpan);
    }
    /**
     * Created on first use. The hosting context must be an Activity, since it is cast directly.
     */
    private InterestPop getInterestPopup(){
        if (interestPop == null){
            interestPop = new InterestPop((Activity) context);
        }
        return interestPop;
    }

    /**
     * Created on first use from getContext(), which likewise must be an Activity.
     */
    private MarketSharePw getSharePopup(){
        if (sharePopup == null){
            sharePopup = new MarketSharePw((Activity) getContext(), true);
        }
        return sharePopup;
    }

    /**
     * Refreshes the praise, comment and share counters from the post; each shows a placeholder
     * string when its count is not positive.
     */
    private void bindCounts(UserTextBo bo) {
        bindPraise(bo);
        bindCommentCount(bo);
        bindShareCount(bo);
    }

    /**
     * isPraise 1 picks the filled icon and any other value the outline icon. A count of 12 shows
     * "12" and a count of 0 shows the placeholder.
     */
    private void bindPraise(UserTextBo bo){
        if (bo.getIsPraise() ==1){
            CommonTools.setLeftDrawable(praiseText, R.drawable.yj_found_main_attention_praised);
        }else{
            CommonTools.setLeftDrawable(praiseText, R.drawable.yj_found_main_attention_prise);
        }
        praiseText.setText(bo.getPraise() > 0 ? bo.getPraise() + "" : Cxt.getStr(R.string.yj_found_praise_text));
    }

    private void bindCommentCount(UserTextBo bo) {
        talkText.setText(bo.getCommentCount() > 0 ? bo.getCommentCount() + "" : Cxt.getStr(R.string.yj_found_comment_text));
    }
    private void bindShareCount(UserTextBo bo) {
        shareText.setText(bo.getShareTotalNumber() > 0 ? bo.getShareTotalNumber() + "" : Cxt.getStr(R.string.yj_found_share_text));
    }

    /**
     * The live badge needs both status strings equal to "1", a non-null status, and the global
     * live-hidden switch off; the head tap handler uses the same test.
     */
    private void bindUserInfo(UserTextBo bo) {
        //直播
       MultiConsumerLiveStatusBo liveStatusBo = bo.getLiveStatusBo();
       if (liveStatusBo !=null && "1".equals(liveStatusBo.getLiveWhiteStatus()) && "1".equals(liveStatusBo.getLiveStatus()) && !FoundCommonUtil.isLiveHidden()){
           livingIcon.setVisibility(View.VISIBLE);
       }else{
           livingIcon.setVisibility(View.GONE);
       }
       //vIcon

        if (!StringUtils.isNullOrEmpty(bo.getvImg())) {
            ImageLoaderUtils.setImage(bo.getvImg(), vIcon);
            vIcon.setVisibility(View.VISIBLE);
        } else {
            vIcon.setVisibility(View.GONE);
        }

        // superDaiyan 1 shows the star icon and draws the avatar with a 1.5 border in the given
        // color; otherwise the plain circular avatar is used.
        if (bo.getSuperDaiyan() ==1){
            starVIcon.setVisibility(View.VISIBLE);
            ImageLoaderUtils.setImageCircle(bo.getHeadImg(), headImage, R.drawable.icon_new2018cirle, 1.5F, Cxt.getColor(R.color.c_ffffb103));
        }else{
            starVIcon.setVisibility(View.GONE);
            ImageLoaderUtils.setImageCircle(bo.getHeadImg(), headImage, R.drawable.icon_new2018cirle);
        }
    }

    /**
     * Every listener captures this bind's bo and position and replaces the previous one, so taps
     * act on the current post.
     */
    private void bindClicks(final UserTextBo bo, final int position) {
        CommonTools.setClickListenerWithId(nameText, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ACT_UserCenter.start(context, bo.getConsumerId());
            }
        });

        CommonTools.setClickListenerWithId(headLayout, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                YJReportTrack.trackItemOthersClick("22273", bo.getRecType(), bo.getItemId(), bo.getRecId(), position);
                // A head tap opens the author's live room when the same live test as the badge
                // passes, and otherwise opens the author's user center.
                MultiConsumerLiveStatusBo liveStatusBo = bo.getLiveStatusBo();
                if (liveStatusBo !=null && "1".equals(liveStatusBo.getLiveWhiteStatus()) && "1".equals(liveStatusBo.getLiveStatus()) && !FoundCommonUtil.isLiveHidden()) {
                    ACTLaunch.getInstance().openLiveDefault(context, liveStatusBo.getLiveId(),liveStatusBo.getConsumerId());
                }else{
                    ACT_UserCenter.start(context, bo.getConsumerId());
                }
            }
        });

       CommonTools.setClickListenerWithId(detailText, 1, new Consumer() {
           @Override
           public void accept(Object o) throws Exception {
               //根据类型  跳转到不同的地方
                UserTextBo.itemAdBo bo2 = bo.getAd();
                // With an ad and a non-null target value, adTypeId picks how that value is used:
                // web URL, topic id, label id, live consumer id, content id, live id or general
                // URL. An id outside 1–7 opens nothing.
                if (bo2 != null &&  bo2.getAdTypeValue()!=null){
                    String adTypeValue= bo2.getAdTypeValue();
                    YJReportTrack.trackItemOthersClick("22330", bo.getRecType(), bo.getItemId(), bo.getRecId(), position);
                    switch (bo2.getAdTypeId()) {
                        case 1:
                            ACTLaunch.getInstance().openSubWebViewUrl(adTypeValue);
                            break;
                        case 2:
                            ACTLaunch.getInstance().openSpecialTopicById(adTypeValue);
                            break;
                        case 3:
                            // An empty labelType opens nothing; 0 goes to the label detail page
                            // and any other value to the black variant, with an empty name when
                            // none is set.
                            if (!EmptyUtils.isEmpty(bo2.getLabelType())){
                                if (bo2.getLabelType() == 0) {
                                    if (bo2.getLabelName()!=null){
                                        ACT_LabelDetail.start(context, Integer.parseInt(adTypeValue),bo2.getLabelName(),"");
                                    }else{
                                        ACT_LabelDetail.start(context, Integer.parseInt(adTypeValue),"","");
                                    }
                                }else{
                                    if (bo2.getLabelName()!=null){
                                        ACT_LabelDetailBlack.launch(context,Integer.parseInt(adTypeValue),bo2.getLabelName());
                                    }else{
                                        ACT_LabelDetailBlack.launch(context,Integer.parseInt(adTypeValue),"");
                                    }
                                }
                            }
                            break;
                        case 4:
                            // Cases 4 to 6 parse inside try blocks, so a non-numeric value only
                            // prints a stack trace and opens nothing.
                            try {
                                int liveConsumerId = Integer.parseInt(adTypeValue);
                                ACTLaunch.getInstance().openLiveDefault(context, 0, liveConsumerId);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case 5: //图文详情  或者 视频详情
                            try {
                                int  advType = bo2.getTextType();
                                int textId = Integer.parseInt(adTypeValue);
                                // Text types 2 and 4 open the video page with query channel 19;
                                // every other type opens the long-text detail.
                                if (2  ==  advType || 4 ==  advType) {
                                    VideoDetailRequestBo requestBo = new VideoDetailRequestBo.VideoDetailBuilder(null).setRecId(textId).setQueryChannel(19).create();
                                    VideoPageRouter.route(context, VideoPlayEntity.Builder.create().setPlayType(20).setDetailRequest(requestBo).build());
                                }else{
                                 ACTLaunch.getInstance().openLongTextDetail(textId);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case 6:  // 直播
                            try {
                                int liveId = Integer.parseInt(adTypeValue);
                                ACTLaunch.getInstance().openLiveDefault(context, liveId, 0);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                        case 7:
                            UrlUtils.openUrlbyNativeOrH5((Activity)context, adTypeValue);
                            break;
                    }
                }else {
                    // Without a usable ad target, the button opens the shop only under the same
                    // follow and shop-code test that showed "进店" in fillContent.
                    if (bo.getIsFocus() == 1 && !TextUtils.isEmpty(bo.getSelfShopCode())) {
                        ACTLaunch.getInstance().openStoresByCode(bo.getSelfShopCode());
                    }
                }
            }
        });

        // Each tap replaces the popup's two actions with ones bound to this post, so the shared
        // popup always posts events about the post that was tapped.
        CommonTools.setClickListenerWithId(interestIcon, 1, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                YJReportTrack.trackItemOthersClick("22281", bo.getRecType(), bo.getItemId(), bo.getRecId(), position);

                getInterestPopup().setReduceAction(new Action() {
                    @Override
                    public void run() throws Exception {
                        YJReportTrack.trackItemOthersClick("22285", bo.getRecType(), bo.getItemId(), bo.getRecId(), position);
                        //删除内容
                        EventBusBo busBo = new EventBusBo();
                        busBo.setRefreshDeleteInterest(true);
                        busBo.setConsumerId(bo.getConsumerId());
                        busBo.setDeleteRecId(bo.getRecId());
                        busBo.setClickPosition(bo.getPosition());
                        busBo.setDislikeType(2);
                        EventBus.getDefault().post(busBo);
                    }
                });

                getInterestPopup().setReduceItemAction(new Action() {
                    @Override
                    public void run() throws Exception {
                        YJReportTrack.trackItemOthersClick("22286", bo.getRecType(), bo.getItemId(), bo.getRecId(), position);
                        EventBusBo busBo = new EventBusBo();
                        busBo.setRefreshDeleteInterest(true);
                        busBo.setConsumerId(bo.getConsumerId());
                        busBo.setDeleteRecId(bo.getRecId());
                        busBo.setClickPosition(bo.getPosition());
                        // Same removal request as the other action, but with dislikeType 1.
                        busBo.setDislikeType(1);
                        EventBus.getDefault().post(busBo);
                    }
                });
                // The popup is shown at the bottom of the activity's content root only when it is
                // not already showing.
                if (!getInterestPopup().isShowing()) {
                    View rootView = CommonTools.getContentRootView((Activity) context);
                    getInterestPopup().showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                }
            }
        });

        CommonTools.setClickListenerWithId(praiseText, 0, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Analytics are recorded only on page 112: state 1 when the post is not yet
                // praised and 0 when it is. Icon and count change only after the server responds
                // in reportClick.
                if (bo.getIsPraise() ==0){
                    if (fromPage == 112){
                        YJReportTrack.trackItemClickState("22278", bo.getRecType(), bo.getItemId(), bo.getRecId(), position, 1);
                    }
                }else{
                    if (fromPage == 112){
                        YJReportTrack.trackItemClickState("22278", bo.getRecType(), bo.getItemId(), bo.getRecId(), position, 0);
                    }
                }
                reportClick(bo.getRecId(),5);
            }
        });

        CommonTools.setClickListener(headContainer, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ACT_UserCenter.start(context, bo.getConsumerId());
                if (fromPage == 112){
                    YJReportTrack.trackButtonClick("btn_作者个人中心", "作者个人中心", "", BoHelp.getInstance().getConsumerId() + "");
                }
            }
        });

        // Opens the comment dialog for this post, reusing the one dialog instance and reloading it
        // with the current recId on every tap.
        CommonTools.setClickListener(talkText, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (fromPage ==112){
                    YJReportTrack.trackItemOthersClick("22275", bo.getRecType(), bo.getItemId(), bo.getRecId(), position);
                }
                if (commentDialog ==null){
                    commentDialog =new VipCommentListDialog(context, R.layout.yj_found_comment_list_dialog_layout, R.style.DialogTheme, true);
                    commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // On dismiss, looks for a player with id videoPlayer among the
                            // parent's views and resumes it only if it is paused and Wi-Fi is
                            // connected.
                            if (getParent() != null) {
                                View videoPlayerView = ((ViewGroup)getParent()).findViewById(R.id.videoPlayer);
                                if (videoPlayerView instanceof UIPlayer) {
                                    UIPlayer   uiPlayer= (UIPlayer)videoPlayerView;
                                    if (uiPlayer.getCurrentState() ==  GSYVideoView.CURRENT_STATE_PAUSE && CommonUtil.isWifiConnected(context)){
                                        uiPlayer.onVideoResume(true);
                                    }
                                }
                            }
                        }
                    });

                    commentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            // On show, pauses that player if it is playing, so the video stops
                            // behind the comment dialog.
                            if (getParent() != null) {
                                View videoPlayerView = ((ViewGroup)getParent()).findViewById(R.id.videoPlayer);
                                if (videoPlayerView instanceof UIPlayer) {
                                    UIPlayer   uiPlayer= (UIPlayer)videoPlayerView;
                                    if (uiPlayer.isInPlayingState()){
                                        uiPlayer.onVideoPause();
                                    }
                                }
                            }
                        }
                    });
                }
                commentDialog.reload(bo.getRecId());
                commentDialog.showInputDialog(fromPage);
            }
        });

        CommonTools.setClickListener(shareText, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Saves the guide flag for the current user before the popup opens.
                YJPersonalizedPreference.getInstance().saveAttentionDowmGuide(1, BoHelp.getInstance().getConsumerId());
                if (fromPage ==112){
                    YJReportTrack.trackItemOthersClick("22276", bo.getRecType(), bo.getItemId(), bo.getRecId(), position);
                }
                getSharePopup().setToolBoxListener(new MarketSharePw.OnToolBoxClick() {
                    @Override
                    public void onReportClick() {

                    }

                    @Override
                    public void onReprintClick() {
                        Map<String,String> params = new HashMap<>();
                        params.put("content_id", "" + bo.getRecId());
                        YJReportTrack.trackOthersMap("80240", "23040", "转载", params);
                    }

                    @Override
                    public void onEditClick() {
                    }

                    @Override
                    public void onOneKeyShareClick() {
                        // One-key share records action 7, then opens image choice with the product
                        // list for recommendationType 1 or the single product id otherwise.
                        recordAction(7, bo);
                        if (bo.getRecommendationType() == 1) { //商品对象集合
                            ACT_ShareImageChoice.launchWithItems(context, bo.getRecDesc(), bo.getImgList(), bo.getRecId(),(ArrayList<ItemBo>)bo.getItemBos(), bo.getLimitActivityId(), true);
                        } else {
                            ACT_ShareImageChoice.launchWithRecruitFlag(context, bo.getRecDesc(), bo.getImgList(), bo.getRecId(), bo.getItemId(), bo.getLimitActivityId(), true);
                        }
                    }

                    @Override
                    public void onDownloadClick() {

                    }

                    @Override
                    public void onShareClick() {
                        Map<String, String> params = new HashMap<>();
                        params.put("content_id", bo.getRecId() + "");
                        params.put("link_consumer_id", BoHelp.getInstance().getConsumerId() + "");
                        YJReportTrack.trackOthersMap("80240", "27251", "点击分享到微信", params);
                    }
                });

                // Sellers get the one-key share toggle for text types 1 and 3, plus the download
                // box.
                if (Authentication.getInstance().isSeller()){
                    getSharePopup().toggleOneKeyShare(bo.getTextType() == 1 || bo.getTextType() ==3);
                    getSharePopup().addDownloadBox();
                }
                getSharePopup().setShopId(Authentication.getInstance().getShopId());
                getSharePopup().setRecId(bo.getRecId());
                getSharePopup().setConsumerId(BoHelp.getInstance().getConsumerId());
                getSharePopup().setFoundId(bo.getConsumerId());
                getSharePopup().setEntryType(bo.getIsNew());

                // A null description becomes an empty string; others are trimmed before sharing.
                String shareDesc = bo.getRecDesc() == null ? "" : bo.getRecDesc().trim();
                // Video types 2 and 4 share the video cover with type 6 and turn the share toggle
                // on. Others use the first image, or the product thumbnail when there are no
                // images, with type 1.
                if (2 == bo.getTextType() || 4 ==bo.getTextType()){
                        getSharePopup().setAppletShare(bo.getVideoCoverImg(), bo.getItemImgSmall(), shareDesc,
                                bo.getItemName(), bo.getBizPrice() + "", bo.getItemVipPrice(),6);
                        getSharePopup().toggleWechatShare(true);
                }else{
                    if (bo.getImgList() !=null && bo.getImgList().size() >0)  {
                        getSharePopup().setAppletShare(bo.getImgList().get(0), bo.getItemImgSmall(), shareDesc,
                                bo.getItemName(), bo.getBizPrice() + "", bo.getItemVipPrice(),1);
                    } else {
                        getSharePopup().setAppletShare(bo.getItemImgSmall(), bo.getItemImgSmall(), shareDesc,
                                bo.getItemName(), bo.getBizPrice() + "", bo.getItemVipPrice(),1);
                    }
                    // Only tips-image posts pass the post to the popup and turn the toggle on;
                    // others clear both.
                    if (bo.isTipsImage()){
                        getSharePopup().setUserText(bo);
                    }else{
                        getSharePopup().setUserText(null);
                    }
                    getSharePopup().toggleWechatShare(bo.isTipsImage());
                }

                // The reprint box is added for every post except product-list posts
                // (recommendationType 1).
                if(bo.getRecommendationType() != 1) {
                    getSharePopup().addReprintBox();
                }

                getSharePopup().show(shareText);
                getSharePopup().setClickCallBack(new MarketSharePw.ClickCallBack() {
                    @Override
                    public void onClick(int popType) {
                        // popType 0 increases the local share count and its text right away;
                        // popType 1 starts the full share through shareContent.
                        if (popType == 0) {
                            bo.setShareTotalNumber(bo.getShareTotalNumber() + 1);
                            shareText.setText(bo.getShareTotalNumber() > 0 ? bo.getShareTotalNumber() + "" : Cxt.getStr(R.string.yj_found_share_text));
                            YJReportTrack.trackItemOthersClick("22279", bo.getRecType(), bo.getItemId(), bo.getRecId(), position);
                        } else if (popType == 1) {  //开始分享
                            shareContent(bo,position);
                        }
                    }
                });
                // The share click is reported as soon as the popup opens, whatever the user picks
                // in it.
                reportClick(bo.getRecId(),3);
            }

        });

    }

    /**
     * Asks for the storage permission group with request code 21, then shares video or images.
     * When permission is denied, nothing is counted or shared. The hosting context must be a
     * BaseYJActivity.
     */
    private void shareContent(final UserTextBo bo, final int position){
        YJReportTrack.trackItemOthersClick("22277", bo.getRecType(), bo.getItemId(), bo.getRecId(), position);
        final BaseYJActivity baseYJActivity = (BaseYJActivity) context;
        if (baseYJActivity != null) {
            baseYJActivity.checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean isAllGranted) {
                    if (isAllGranted){
                        // Once permission is granted, the local share count and its text go up
                        // before the share begins.
                        bo.setShareTotalNumber(bo.getShareTotalNumber() + 1);
                        shareText.setText(bo.getShareTotalNumber() > 0 ? bo.getShareTotalNumber() + "" : Cxt.getStr(R.string.yj_found_share_text));
                        // textType 2 records a download (action 2) and shares a video; every other
                        // type records a save (action 1) and shares images.
                        if (bo.getTextType() ==2) {
                            recordAction(2, bo);
                            //图文视频分享加水印开关
                            String videoUrl= YJPersonalizedPreference.getInstance().getVersionInfo().getVideoWaterMarkSwitch() == 1 ? (!TextUtils.isEmpty(bo.getDownloadVideoUrl()) ? bo.getDownloadVideoUrl() : bo.getVideoUrl()) : bo.getVideoUrl();
                            if (bo.getRecommendationType() == 1) { //商品对象集合
                                new MarketUtils().shareVideo(videoUrl, context, bo.getTextType(), bo.getRecId(), bo.getItemBos(), bo.getLimitActivityId(), bo.getRecDesc());
                            } else {
                                new MarketUtils().shareVideo(videoUrl, context, bo.getTextType(), bo.getRecId(), bo.getItemId(), bo.getLimitActivityId(), bo.getRecDesc());
                            }
                        } else {
                            recordAction(1, bo);
                            // textType 4 shares only the video cover image; other types share the
                            // post's image list.
                            if (bo.getTextType() ==4){
                                if (bo.getRecommendationType() == 1) { //商品对象集合
                                    new MarketUtils().shareImages(shareText, bo.getVideoCoverImg(), bo.getRecDesc(),bo.getTextType(), bo.getRecId(), bo.getItemBos(), bo.getLimitActivityId());
                                } else {
                                    new MarketUtils().shareImages(shareText, bo.getVideoCoverImg(), bo.getRecDesc(),bo.getTextType(),bo.getRecId(), bo.getItemId(), bo.getLimitActivityId());
                                }
                            }else{
                                // Image shares pass the product list for recommendationType 1 and
                                // the single product id otherwise.
                                if (bo.getRecommendationType() == 1) { //商品对象集合
                                    new MarketUtils().shareImages(shareText, bo.getImgs(), bo.getRecDesc(), bo.getTextType(), bo.getRecId(), bo.getItemBos(), bo.getLimitActivityId());
                                } else {
                                    new MarketUtils().shareImages(shareText, bo.getImgs(), bo.getRecDesc(), bo.getTextType(),bo.getRecId(), bo.getItemId(), bo.getLimitActivityId());
                                }
                            }
                        }
                    }
                }
            }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
        }
    }

}
