/*
 * Renders a live room's chat feed as a multi-type list, picking a layout and a binder by each
 * item's type number. The constructor maps type numbers to layouts, and convertBinding sends each
 * bound item to its convert method, which fills the row's text view, mostly with styled spans.
 * Room values (liveId, anchorId, followState, myConsumerId) are stored on the adapter and read at
 * bind time, so the values in effect when a row is bound decide what it shows. Taps leave the
 * adapter through OnMsgTextClickListener, clickAction, EventBus posts, tracking calls and the
 * follow request, whose success dispatches an attention refresh event.
 */
package com.obleto.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.adapter.CommonDataBindingMultiItemAdapter;
import com.obleto.prirarix.personalized.bo.LiveImBo;
import com.obleto.prirarix.personalized.eventbusbo.LiveOperateEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.utils.UrlTextHelper;
import com.obleto.prirarix.personalized.view.RadiusBackgroundSpan;
import com.obleto.live.view.LiveIntimacyView;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LiveImMainAdapter extends CommonDataBindingMultiItemAdapter<LiveImBo> {

    /**
     * Changed only by incrementSequence; it starts at 0.
     */
    public int sequence;
    public int liveId;
    public List<LiveImBo> items;
    public Context context;
    public OnMsgTextClickListener msgTextClickListener;
    public int anchorId;
    /**
     * Starts at 1, the value for which convertFollowAnchor shows no follow button, so the button
     * stays hidden until setLiveInfo or setFollowState supplies another value.
     */
    public int followState = 1;
    public Action clickAction;
    /**
     * Read once when the adapter is created, then compared with anchorId to tell whether the
     * viewer is the anchor.
     */
    public int myConsumerId = BoHelp.getInstance().getConsumerId();

    /**
     * The four nickname colours chosen by pickNicknameColor.
     */
    public final static int blueColor = Color.parseColor("#9DE2FF");
    public final static int pinkColor = Color.parseColor("#FFCCE8");
    public final static int greenColor = Color.parseColor("#CAFAC2");
    public final static int redColor = Color.parseColor("#FFC0C0");

    /**
     * Registers a layout for each type number from 0 to 10; types 3, 4, 5, 7, 8 and 9 share one
     * notice layout, and types 1 and 6 share another.
     */
    public LiveImMainAdapter(List<LiveImBo> items, Context context) {
        super(items);
        this.items = items;
        this.context = context;

        // Named locals whose values match the user-leave and 100-praise cases in convertBinding.
        final int USER_LEAVE = 5;
        final int PRAISE_100 = 10;
        //欢迎
        addItemType(2, R.layout.yj_market_live_item_view_type4);
        //聊天消息
        addItemType(0, R.layout.yj_market_live_item_view_type2);
        addItemType(1, R.layout.yj_market_live_item_view_type1);
        //点赞
        addItemType(3, R.layout.yj_market_live_item_view_type3);
        //关注主播
        addItemType(7, R.layout.yj_market_live_item_view_type3);
        //用户进入
        addItemType(4, R.layout.yj_market_live_item_view_type3);
        //用户离开
        addItemType(USER_LEAVE, R.layout.yj_market_live_item_view_type3);
        //分享主播
        addItemType(8, R.layout.yj_market_live_item_view_type3);
        //可点击消息
        addItemType(6, R.layout.yj_market_live_item_view_type1);

        //系统提示
        addItemType(9, R.layout.yj_market_live_item_view_type3);
        //100赞
        addItemType(PRAISE_100, R.layout.yj_market_live_item_view_type5);


    }

    /**
     * 获取下一个序号
     */
    public int incrementSequence() {
       // Pre-increment, so from 0 the first call returns 1, and getSequence afterwards reports
       // that same last value.
       return ++sequence;
    }

    public final int pickNicknameColor(int i ){
        // Java's remainder keeps the sign, so a count of 6 gives 2 (pink) and 5 gives 1 (blue),
        // while -1 stays -1 and falls to the default blue.
        i  = i % 4;
        switch (i){
            case 0:
                return redColor;
            case 1:
                return blueColor;
            case 2:
                return pinkColor;
            case 3:
                return greenColor;
            default:
                return blueColor;
        }
    }

    /**
     * Rows already on screen keep their content until they are bound again.
     */
    public void setLiveInfo(int liveId, int anchorId, int followState) {
        this.liveId = liveId;
        this.anchorId = anchorId;
        this.followState = followState;
    }

    @Override
    public void convertBinding(CommonDataBindingHolder helper, LiveImBo item) {
        // Type numbers with no case here bind nothing.
        switch (item.getItemType()) {
            case 0:
                convertChatMessage(helper, item);
                break;
            case 1:
                break;
            case 2:
                convertWelcome(helper, item);
                break;
            case 3:
                convertLike(helper, item);
                break;
            case 4:
                convertUserEnter(helper, item);
                break;
            case 5:
                convertUserLeave(helper, item);
                break;
            case 6:
                convertClickable(helper, item);
                break;
            case 7:
                convertFollowAnchor(helper, item);
                break;
            case 8:
                convertShare(helper, item);
                break;
            case 9:
                convertMessage(helper, item);
                break;
            case 10:
                convertPraise(helper, item);
                break;
        }
    }

    /**
     * Called after a successful follow request; it carries anchorId as consumerId with isFocused
     * set to 1, so MarketEventManager listeners can refresh that anchor's follow state.
     */
    public final void postRefreshAttentionEvent() {
        MarketEventBo marketEventBo = new MarketEventBo();
        marketEventBo.setRefreshAttention(true);
        marketEventBo.setIsFocused(1);
        marketEventBo.setConsumerId(anchorId);
        MarketEventManager.getInstance().dispatchEvent(marketEventBo);
    }


    public void setOnMsgTextClickListener(OnMsgTextClickListener msgTextClickListener) {
        this.msgTextClickListener = msgTextClickListener;
    }


    public final void convertChatMessage(CommonDataBindingHolder helper, LiveImBo item) {
        final LiveImBo bo = item;
        final TextView tvText = helper.itemView.findViewById(R.id.tv_text);
        ImageView ivIntimacy = helper.itemView.findViewById(R.id.label_0);

        int rank = bo.getRank();
        // The same rank-above-1 test sets the 38dp indent below, so the text starts past the icon
        // only when the icon is visible.
        if (rank > 1) {
            ivIntimacy.setImageResource(LiveIntimacyView.getLevelIcon(rank));
            ivIntimacy.setVisibility(View.VISIBLE);
        }else {
            ivIntimacy.setVisibility(View.GONE);
        }

        // Needed for the URL spans added below to receive taps.
        tvText.setMovementMethod(LinkMovementMethod.getInstance());
        final String nickname = bo.getUserName();
        final String content = bo.getMessage();
        String rawText = nickname + ":" + content;
        SpannableString msg = new SpannableString(rawText);
        int start = 0;
        // For nickname "Tom" and message "hi" the text is "Tom:hi" and end is 4, so the colour
        // covers "Tom:", colon included.
        int end = nickname.length()+1;
        // The value colours the nickname text. It cycles through four colours by the item's count.
        int nicknameColor = pickNicknameColor(item.getNormTextCount());
        msg.setSpan(new ForegroundColorSpan(nicknameColor), start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // 设置整段文字缩进
        final int dpToMarginStart = bo.getRank() > 1 ? 38 : 0;
        // Indents every line of the message, the first included; the width is 0 when no rank icon
        // is shown.
        msg.setSpan(new LeadingMarginSpan.Standard(CommonTools.dpToPx(dpToMarginStart), 0), 0, rawText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder ssb = new SpannableStringBuilder(msg);
        // The builder starts with the colour and margin spans already on msg, and addUrlSpans adds
        // link spans to it in white.
        UrlTextHelper.addUrlSpans(mContext,ssb,mContext.getResources().getColor(R.color.white));
        tvText.setText(ssb);

        // A tap is forwarded only when a listener is set and the item allows clicking; otherwise
        // it is dropped.
        CommonTools.setClickListener(tvText, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if(msgTextClickListener != null&& bo.isCanClick()){
                    msgTextClickListener.onMsgTextClick(bo);
                }
            }
        });

        tvText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(msgTextClickListener != null && bo.isCanClick()){
                    msgTextClickListener.onMsgTextLongClick(bo);
                }
                // Returns true even when nothing was forwarded, so a long press is always consumed
                // and does not also fire the tap handler.
                return true;
            }
        });
    }


    public final void convertPraise(CommonDataBindingHolder helper, LiveImBo item) {
        View clContainer = helper.itemView.findViewById(R.id.rl_container);
        final TextView tvText = helper.itemView.findViewById(R.id.tv_text);
        ImageView labelLevel = helper.itemView.findViewById(R.id.label_0);
        ImageView labelDiamond = helper.itemView.findViewById(R.id.label_1);

        String nickname = item.getUserName();
        if (nickname != null) {
            // Names longer than six characters are cut to six plus "...", so "abcdefgh" becomes
            // "abcdef..."; the empty check runs after the cut and swaps in a fixed placeholder
            // name.
            nickname = nickname.length() > 6 ? nickname.substring(0, 6) + "..." : nickname;
            nickname = "".equals(nickname) ? "一位不知名水友" : nickname;
        }

        boolean isDiamond = item.getDiamondMember() == 1;

        if (isDiamond){
            labelDiamond.setVisibility(View.VISIBLE);
        }else {
            labelDiamond.setVisibility(View.GONE);
        }

        // Diamond members get one fixed background colour; everyone else gets a colour from their
        // level.
        if (isDiamond){
            clContainer.setBackground(new ShapeBuilder().solidColor(R.color.color_66008FC7).cornerRadius(4F).build());
        }else {
            clContainer.setBackground(new ShapeBuilder().solidColor(LiveIntimacyView.getLevelBackgroundColor(item.getLevel())).cornerRadius(4F).build());
        }

        labelLevel.setImageResource(LiveIntimacyView.getLevelIcon(item.getLevel()));

        // The indent doubles to 76dp when the diamond label shows next to the level icon.
        int dp = isDiamond ? 76 : 38;
        // The format string receives the shortened nickname.
        String txt = String.format(context.getResources().getString(R.string.yj_market_live_praise_100), nickname);
        SpannableString ss = new SpannableString(txt);
        ss.setSpan(new LeadingMarginSpan.Standard(CommonTools.dpToPx(dp), 0), 0, txt.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvText.setText(ss);
    }

    public final void convertMessage(CommonDataBindingHolder helper, LiveImBo item) {
        final TextView tvText = helper.itemView.findViewById(R.id.tv_text);
        tvText.setText(item.getMessage());
    }

    /**
     * 关注主播
     */
    public void requestFollowAnchor() {
        // No request is sent while anchorId is 0, which it stays until setLiveInfo sets it.
        if (anchorId == 0) return;
        new ShoppingAroundModel().fetchOperateFeedFocus(1, anchorId, new BaseJsonSubscriber<String>() {
            @Override
            public void doNextError(int errorCode, String errorMsg) {
                // Failures reported through this callback show their message as a toast.
                CommonTools.showToastMessage(LiveImMainAdapter.this.mContext, errorMsg);
            }

            @Override
            public void doNext(JSONObject jsonObject) {
                try {
                    if (jsonObject != null) {
                        // Success needs errorCode present in the body and equal to 0; any other
                        // body shows its errorMessage, and if that field is absent getString
                        // throws a JSONException that is caught and printed. followState is not
                        // changed here.
                        if (jsonObject.has("errorCode") && jsonObject.getInt("errorCode") == 0) {
                            postRefreshAttentionEvent();
                        } else {
                            String errorMsg = jsonObject.getString("errorMessage");
                            CommonTools.showToastMessage(LiveImMainAdapter.this.mContext, errorMsg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

    }

    public final void convertWelcome(CommonDataBindingHolder helper, LiveImBo item) {
        final TextView view = helper.itemView.findViewById(R.id.tv_text);
        String welcome = context.getResources().getString(R.string.yj_market_live_welcome);
        SpannableString spannable = new SpannableString(welcome);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Cxt.getColor(R.color.c_EE2532));
        // Colours the first four characters, so the welcome string must have at least four or
        // setSpan throws.
        spannable.setSpan(foregroundColorSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The message only gates the update and its content is never shown; with a null message
        // the view keeps its previous text.
        if (item.getMessage() != null) view.setText(spannable);

    }

    /**
     * 分享消息
     */
    public final void convertShare(CommonDataBindingHolder helper, LiveImBo item) {
        final TextView tvText = helper.itemView.findViewById(R.id.tv_text);
        String nickname = item.getUserName();
        // A null name leaves the text view unchanged.
        if (nickname != null) {
            nickname = nickname.length() > 6 ? nickname.substring(0, 6) + "..." : nickname;
            String displayName = "".equals(nickname) ? "一位不知名水友" : nickname;

            SpanUtils su = new SpanUtils();
            su.append(displayName + " ");
            su.setForegroundColor(Cxt.getColor(R.color.text_FFEEB4));

            // Self-sent shares get plain text; other people's shares also get a tappable share
            // label with a rounded background.
            if (item.isSelfSend()){
                su.append("分享了这则直播");
                su.setForegroundColor(Cxt.getColor(R.color.white));
            }else {
                su.append("分享了这则直播 ");
                su.setForegroundColor(Cxt.getColor(R.color.white));
                su.append("我也分享").setSpans(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        // Posts LiveOperateEventBo(3) on the default EventBus, and reports the tap
                        // only when the viewer is not the anchor.
                        EventBus.getDefault().post(new LiveOperateEventBo(3));
                        if (myConsumerId != anchorId) {
                            Map map = new HashMap<>();
                            map.put("live_id", "" + liveId);
                            YJReportTrack.trackOthersMap(80067 + "", 26797 + "", "我也分享", map);
                        }
                    }
                }, new RadiusBackgroundSpan(Cxt.getColor(R.color.white), CommonTools.dpToPx(3), Cxt.getColor(R.color.c_262626),
                        CommonTools.dpToPx(11)));
                // Lets the ClickableSpan receive taps; only this branch sets it.
                tvText.setMovementMethod(LinkMovementMethod.getInstance());
            }
            tvText.setText(su.create());
        }
    }

    /**
     * 关注主播消息
     */
    public final void convertFollowAnchor(CommonDataBindingHolder helper, LiveImBo item) {
        final TextView tvText = helper.itemView.findViewById(R.id.tv_text);
        String nickname = item.getUserName();
        // A null name leaves the row's text as it was.
        if (nickname == null) return;

        nickname = nickname.length() > 6 ? nickname.substring(0, 6) + "..." : nickname;
        String displayName = "".equals(nickname) ? "一位不知名水友" : nickname;

        SpanUtils su = new SpanUtils();
        su.append(displayName + " ");
        su.setForegroundColor(Cxt.getColor(R.color.text_FFEEB4));

        // The follow button is left out when followState is 1, when the viewer is the anchor, or
        // when the item was sent by the viewer.
        if (followState == 1 || myConsumerId == anchorId || item.isSelfSend()){
            su.append("关注了主播");
            su.setForegroundColor(Cxt.getColor(R.color.white));
            tvText.setText(su.create());
        }else {
            su.append("关注了主播 ");
            su.setForegroundColor(Cxt.getColor(R.color.white));
            su.append("我也关注").setSpans(new RadiusBackgroundSpan(Cxt.getColor(R.color.white), CommonTools.dpToPx(3), Cxt.getColor(R.color.c_262626)
                    , CommonTools.dpToPx(11)), new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    //关注主播并上报
                    requestFollowAnchor();
                    // The tap is reported as soon as the request is sent, whatever its result.
                    Map map = new HashMap<>();
                    map.put("live_id", "" + liveId);
                    YJReportTrack.trackOthersMap(80067 + "", 26796 + "", "我也关注", map);
                }

            });
            tvText.setMovementMethod(LinkMovementMethod.getInstance());
            tvText.setText(su.create());
        }
    }

    /**
     * Only updates the field; rows already bound keep their current button until they are bound
     * again.
     */
    public void setFollowState(int followState) {
        this.followState = followState;

    }

    /**
     * 用户离开消息
     */
    public final void convertUserLeave(CommonDataBindingHolder helper, LiveImBo item) {
        final TextView tvText = helper.itemView.findViewById(R.id.tv_text);
        // Uses the full name, without the six-character cut applied to like, share, follow and
        // praise rows.
        if (item.getUserName() != null) {
            String info = String.format(context.getResources()
                    .getString(R.string.yj_market_live_user_leave), item.getUserName());
            tvText.setText(info);
        }
    }

    public final void convertUserEnter(CommonDataBindingHolder helper, LiveImBo item) {
        final TextView tvText = helper.itemView.findViewById(R.id.tv_text);
        if (item.getUserName() != null) {
            String info = String.format(context.getResources()
                    .getString(R.string.yj_market_live_user_enter), item.getUserName());
            tvText.setText(info);
        }
    }

    /**
     * 点赞消息的绘制
     */
    public final void convertLike(CommonDataBindingHolder helper, LiveImBo item) {
        final TextView tvText = helper.itemView.findViewById(R.id.tv_text);
        String nickname = item.getUserName();
        if (nickname != null) {
            nickname = nickname.length() > 6 ? nickname.substring(0, 6) + "..." : nickname;
            nickname = "".equals(nickname) ? "一位不知名水友" : nickname;
            String txt = String.format(context.getResources().getString(R.string.yj_market_live_like_author), nickname);
            tvText.setText(txt);
            Drawable drawable = context.getResources().getDrawable(R.drawable.heart);
            // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to
            // its intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvText.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * 容器点击时执行点击回调
     */
    public final void convertClickable(CommonDataBindingHolder helper, LiveImBo item) {
        RelativeLayout rlContainer = helper.itemView.findViewById(R.id.rl_container);
        // Each tap runs the single adapter-wide clickAction, if set, without passing the item, so
        // every clickable row triggers the same action.
        CommonTools.setClickListenerWithId(rlContainer, 2, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                if (clickAction != null) clickAction.run();
            }
        });
    }

    public void setClickAction(Action clickAction) {
        this.clickAction = clickAction;
    }

    /**
     * Returns the last number handed out by incrementSequence without advancing it.
     */
    public int getSequence() {
        return sequence;
    }

    /**
     * Receives taps and long presses on chat rows, and only for items whose isCanClick is true.
     */
    public interface OnMsgTextClickListener {
        void onMsgTextClick(LiveImBo msgBo);

        void onMsgTextLongClick(LiveImBo msgBo);
    }
}
