/*
 * A follow button that draws one of nineteen visual styles and lets the user follow or unfollow
 * either another user (by consumerId) or a topic label (by labelId). Callers set the state fields,
 * usually through Builder, then call updateStyleLayouts. That call shows the chosen style's
 * container, switches between its followed and not-followed child views and installs the click
 * handler. A click goes through handleClick, a confirmation dialog when already followed, and
 * toggleAttention, which sends the request through ShoppingAroundModel. On success the view posts
 * refresh events on EventBus and MarketEventManager, but isFocused is written only by
 * setIsFocused, so the shown state changes only when a caller sets it again.
 */
package com.obleto.foundlib.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.foundlib.R;
import com.obleto.foundlib.constants.Constants;
import com.obleto.foundlib.model.ShoppingAroundModel;
import com.obleto.foundlib.utils.LottieDelegate;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;

import io.reactivex.rxjava3.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class YJAttentionView extends YJBaseItemView {
    /**
     * View references for each style group: a container plus a followed view and a not-followed
     * view. They stay null until bindViewHolder assigns them, and afterwards only the group
     * matching style is touched.
     */
    public RelativeLayout layoutStyle1;
    public ImageView attentionIconStyle1;
    public ImageView notAttentionIconStyle1;

    public RelativeLayout layoutStyle2;
    public ImageView attentionIconStyle2;
    public ImageView notAttentionIconStyle2;

    public RelativeLayout layoutStyle3;
    public TextView attentionTextStyle3;
    public TextView notAttentionTextStyle3;

    public RelativeLayout layoutStyle4;
    public TextView attentionTextStyle4;
    public TextView notAttentionTextStyle4;

    public RelativeLayout layoutStyle5;
    public ImageView attentionIconStyle5;
    public ImageView notAttentionIconStyle5;

    public RelativeLayout layoutStyle6;
    public ImageView attentionIconStyle6;
    public ImageView notAttentionIconStyle6;

    public RelativeLayout layoutStyle7;
    public ImageView attentionIconStyle7;
    public ImageView notAttentionIconStyle7;

    public RelativeLayout layoutStyle8;
    public ImageView attentionIconStyle8;
    public ImageView notAttentionIconStyle8;

    public RelativeLayout layoutStyle9;
    public ImageView attentionIconStyle9;
    public ImageView notAttentionIconStyle9;

    public RelativeLayout layoutStyle10;
    public ImageView attentionIconStyle10;
    public ImageView notAttentionIconStyle10;

    public RelativeLayout layoutStyle11;
    public TextView attentionTextStyle11;
    public TextView notAttentionTextStyle11;

    public RelativeLayout layoutStyle12;
    public ImageView attentionIconStyle12;
    public ImageView notAttentionIconStyle12;

    public RelativeLayout layoutStyle13;
    /**
     * Style 13 uses Lottie views; the not-followed one plays the follow animation whose end
     * triggers style13EndListener.
     */
    public LottieAnimationView attentionLottieStyle13;
    public LottieAnimationView notAttentionLottieStyle13;

    public RelativeLayout layoutStyle14;
    public TextView attentionTextStyle14;
    public TextView notAttentionTextStyle14;

    public RelativeLayout layoutStyle15;
    public ImageView attentionIconStyle15;
    public ImageView notAttentionIconStyle15;

    public RelativeLayout layoutStyle16;
    public ImageView attentionIconStyle16;
    public ImageView notAttentionIconStyle16;

    public RelativeLayout layoutStyle17;
    public TextView attentionTextStyle17;
    public TextView notAttentionTextStyle17;

    public RelativeLayout layoutStyle18;
    public TextView attentionTextStyle18;
    public TextView notAttentionTextStyle18;

    public RelativeLayout layoutStyle19;
    public TextView attentionTextStyle19;
    public TextView notAttentionTextStyle19;

    //false为关注用户（consumerId），true为关注话题（labelId）
    public boolean attentionLabel;
    //是否关注
    public int isFocused;
    //用户id
    public int consumerId;
    //标签id
    public int labelId;
    //推荐用户埋点
    public int recId;
    /**
     * Selects which of the groups 1 to 19 is shown and which post-success behavior runs; any other
     * value makes updateStyleLayouts and switchStyleViews do nothing.
     */
    public int style;
    /**
     * Told the new state (isFocused ^ 1) right after a successful user request; label requests
     * never call it.
     */
    public OnAttentionChangeListener attentionChangeListener;
    /**
     * Read only when a user is already followed and refreshLoadNetData is true: true keeps the
     * container visible, false hides it.
     */
    public boolean eventBusBrushAttention;
    /**
     * When false, a followed user's container stays visible whatever eventBusBrushAttention holds.
     */
    public boolean refreshLoadNetData;
    /**
     * Receives the pre-click isFocused on every click, before any dialog or request, including
     * style 15 clicks that do nothing else.
     */
    public ClickAttentionListener clickListener;
    /**
     * Shared end listener for the style 13 follow animation, kept as one instance so
     * updateStyleLayout can remove it before adding it again and never stack duplicates when the
     * view is refreshed repeatedly.
     */
    private final AnimatorListenerAdapter style13EndListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Hides the view while keeping its space, then reports the change the same way the
            // styles without animation do.
            setVisibility(View.INVISIBLE);
            postRefreshEvents();
        }
    };
    /**
     * Fluent setup over an existing view. Each with-method writes straight into the view's field
     * and returns the builder; none of them redraws, so updateStyleLayouts must be called after
     * the chain.
     */
    public static class Builder {
        public YJAttentionView view;

        public Builder(YJAttentionView view) {
            this.view = view;
        }

        public static Builder of(YJAttentionView attentionView) {
            return new Builder(attentionView);
        }

        public Builder withAttentionLabel(boolean attentionLabel) {
            this.view.setAttentionLabel(attentionLabel);
            return this;
        }

        public Builder withConsumerId(int consumerId) {
            this.view.setConsumerId(consumerId);
            return this;
        }

        public Builder withEventBusBrushAttention(boolean eventBusBrushAttention) {
            this.view.setEventBusBrushAttention(eventBusBrushAttention);
            return this;
        }
        public Builder withIsFocused(int isFocused) {
            this.view.setIsFocused(isFocused);
            return this;
        }

        public Builder withLabelId(int labelId) {
            this.view.setLabelId(labelId);
            return this;
        }

        public Builder withRecId(int recId) {
            this.view.setRecId(recId);
            return this;
        }

        public Builder withRefreshLoadNetData(boolean refreshLoadNetData) {
            this.view.setRefreshLoadNetData(refreshLoadNetData);
            return this;
        }

        public Builder withStyle(int style) {
            this.view.setStyle(style);
            return this;
        }
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }

    /**
     * Applies visibility for one style container, then refreshes the child views and click handler
     * through switchStyleViews. Topic mode always shows the container. User mode hides it for the
     * signed-in user's own id or a non-positive id, and in that case switchStyleViews is skipped,
     * so no click handler is installed.
     */
    public final void updateStyleLayout(RelativeLayout layout){
        if(attentionLabel){//关注话题

            layout.setVisibility(VISIBLE);
            switchStyleViews();
        }else {//关注用户
            // Example: consumerId 0, or the current user's id, gives GONE and leaves the child
            // views as they were.
            if (consumerId == BoHelp.getInstance().getConsumerId() || consumerId <=0) {
                layout.setVisibility(GONE);
            } else {
                // Not followed always shows. Followed shows unless refreshLoadNetData is true and
                // eventBusBrushAttention is false. Any isFocused other than 0 or 1 leaves the
                // container's visibility as it was.
                if(isFocused == 0){
                    layout.setVisibility(VISIBLE);
                }else if(isFocused == 1){
                    if(refreshLoadNetData){
                        if(eventBusBrushAttention){
                            layout.setVisibility(VISIBLE);
                        }else {
                            layout.setVisibility(GONE);
                        }
                    }else {
                        layout.setVisibility(View.VISIBLE);
                    }
                }
                switchStyleViews();
            }
        }

        //隐藏添加关注隐藏布局，隐藏取消关注的动画逻辑定义
        setVisibility(isFocused == 1 && style == 6 ? INVISIBLE : VISIBLE);

        // Style 13 resets its Lottie view on each refresh: the end listener is registered once,
        // the animation file reloaded, and progress set to the first frame when not followed or
        // the last frame when followed. This overrides the whole-view visibility just set, so a
        // followed style 13 view ends up INVISIBLE.
        if(style == 13 ){
            // Removing first keeps exactly one copy of the listener however often this runs.
            notAttentionLottieStyle13.removeAnimatorListener(style13EndListener);
            notAttentionLottieStyle13.addAnimatorListener(style13EndListener);
            LottieDelegate.attachFailureListener(notAttentionLottieStyle13);
            notAttentionLottieStyle13.setAnimation("user_focus.json");
            if (isFocused == 0) {
                notAttentionLottieStyle13.setProgress(0);
                setVisibility(View.VISIBLE);
            } else {
                notAttentionLottieStyle13.setProgress(1f);
                setVisibility(INVISIBLE);
            }
        }

    }

    public int getIsFocused() {
        return isFocused;
    }

    /**
     * Dispatches to updateStyleLayout with the container of the current style. Only that
     * container's visibility is set; containers of other styles keep whatever the layout or
     * earlier calls gave them.
     */
    public void updateStyleLayouts(){
        if(style == 1){
            updateStyleLayout(layoutStyle1);
        }else if(style == 2){
            updateStyleLayout(layoutStyle2);
        }else if(style == 3){
            updateStyleLayout(layoutStyle3);
        }else if(style == 4){
            updateStyleLayout(layoutStyle4);
        }
        else if(style == 5){
            updateStyleLayout(layoutStyle5);
        }
        else if(style == 6){
            updateStyleLayout(layoutStyle6);
        }
        else if(style == 7){
            updateStyleLayout(layoutStyle7);
        }
        else if(style == 8){
            updateStyleLayout(layoutStyle8);
        }
        else if(style == 9){
            updateStyleLayout(layoutStyle9);
        }
        else if(style == 10){
            updateStyleLayout(layoutStyle10);
        }
        else if(style == 11){
            updateStyleLayout(layoutStyle11);
        }
        else if(style == 12){
            updateStyleLayout(layoutStyle12);
        }
        else if(style == 13){
            updateStyleLayout(layoutStyle13);
        }
        else if(style == 14){
            updateStyleLayout(layoutStyle14);
        }
        else if(style == 15){
            updateStyleLayout(layoutStyle15);
        }
        else if(style == 16){
            updateStyleLayout(layoutStyle16);
        }
        else if(style == 17){
            updateStyleLayout(layoutStyle17);
        }
        else if(style == 18){
            updateStyleLayout(layoutStyle18);
        }else if(style == 19){
            updateStyleLayout(layoutStyle19);
        }
    }


    /**
     * Picks the followed/not-followed pair for the current style and hands it to switchViewState;
     * styles 3, 4, 11, 14, 17, 18 and 19 use text views, 13 uses Lottie views, the rest image
     * views.
     */
    public final void switchStyleViews() {
        if(style == 1) {
            switchViewState(attentionIconStyle1, notAttentionIconStyle1);
        }else if(style == 2){
            switchViewState(attentionIconStyle2, notAttentionIconStyle2);
        }else if(style == 3){
            switchViewState(attentionTextStyle3, notAttentionTextStyle3);
        }else if(style == 4){
            switchViewState(attentionTextStyle4, notAttentionTextStyle4);
        }
        else if(style == 5){
            switchViewState(attentionIconStyle5, notAttentionIconStyle5);
        }
        else if(style == 6){
            switchViewState(attentionIconStyle6, notAttentionIconStyle6);
        }
        else if(style == 7){
            switchViewState(attentionIconStyle7, notAttentionIconStyle7);
        }
        else if(style == 8){
            switchViewState(attentionIconStyle8, notAttentionIconStyle8);
        }
        else if(style == 9){
            switchViewState(attentionIconStyle9, notAttentionIconStyle9);
        }
        else if(style == 10){
            switchViewState(attentionIconStyle10, notAttentionIconStyle10);
        }
        else if(style == 11){
            switchViewState(attentionTextStyle11, notAttentionTextStyle11);
        }
        else if(style == 12){
            switchViewState(attentionIconStyle12, notAttentionIconStyle12);
        }
        else if(style == 13){
            switchViewState(attentionLottieStyle13, notAttentionLottieStyle13);
        }
        else if(style == 14){
            switchViewState(attentionTextStyle14, notAttentionTextStyle14);
        }
        else if(style == 15){
            switchViewState(attentionIconStyle15, notAttentionIconStyle15);
        }
        else if(style == 16){
            switchViewState(attentionIconStyle16, notAttentionIconStyle16);
        }
        else if(style == 17){
            switchViewState(attentionTextStyle17, notAttentionTextStyle17);
        }
        else if(style == 18){
            switchViewState(attentionTextStyle18, notAttentionTextStyle18);
        }else if(style == 19){
            switchViewState(attentionTextStyle19, notAttentionTextStyle19);
        }

    }

    /**
     * Shows exactly one of the pair: the followed view when isFocused is 1, the not-followed view
     * when 0; other values change neither. The click handler goes on the whole view, not on the
     * pair, and is set again on every call.
     */
    public final void switchViewState(View attentionView, View notAttentionView) {
        if (isFocused == 1) {
            UIUtil.setViewVisibility(attentionView, UIUtil.ViewState.VISIBLE);
            UIUtil.setViewVisibility(notAttentionView, UIUtil.ViewState.GONE);
        } else if(isFocused ==0){
            UIUtil.setViewVisibility(notAttentionView, UIUtil.ViewState.VISIBLE);
            UIUtil.setViewVisibility(attentionView, UIUtil.ViewState.GONE);
        }
        // The Consumer receives the click and ignores its argument.
        CommonTools.setClickListener(this, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleClick();
            }
        });
    }

    /**
     * The click listener always sees the state before the click. A followed item asks for
     * confirmation and toggles only on confirm, while cancel does nothing; a not-followed item
     * toggles at once.
     */
    public final void handleClick() {
        if(clickListener!=null){
            clickListener.clickAttention(isFocused);
        }
        // For style 13 the animation starts only after a successful user request, and its end
        // listener then posts the refresh events.
        // Style 15 never unfollows from a click. When it is followed, a click only reaches
        // clickListener.
        if (1 == isFocused && style == 15) {
        } else {
            if(isFocused == 1){
                // Confirmation dialog before unfollowing, built from content, confirm and cancel
                // texts.
                new YJDialog(context)
                        .setContentText("\u786e\u5b9a\u4e0d\u518d\u5173\u6ce8\u5417")
                        .setConfirmText("\u786e\u5b9a")
                        .setCancelText("\u53d6\u6d88")
                        .setClickListener(new YJDialog.OnDialagClickListener() {
                            @Override
                            public void onConfirmClick() {
                                toggleAttention();
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        })
                        .showWithStyle(YJDialog.Style.Style2);
            }else {

                toggleAttention();
            }

        }
    }

    /**
     * Routes to the label or the user request by attentionLabel; neither path changes isFocused.
     */
    public final void toggleAttention() {
        if (attentionLabel) {
            requestLabelAttention();
        } else {
            requestUserAttention();
        }
    }

    /**
     * Sends a follow request when isFocused is 0 and an unfollow otherwise, so any non-zero value
     * counts as followed here. Success posts a topic refresh on EventBus and a market event
     * carrying the flipped state; there is no animation and attentionChangeListener is not called.
     */
    public final void requestLabelAttention() {
        final boolean attention = isFocused == 0;
        // The callback runs when the response arrives and reads labelId, consumerId and isFocused
        // at that time, while attention is fixed at send time.
        new ShoppingAroundModel().requestStringByFlag(attention, labelId, new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject object) {
                        // A null response is ignored silently. A response without errorCode, or
                        // with a non-zero one, shows its errorMessage; if that key is missing,
                        // getString throws and the catch only prints the stack trace.
                        if (object != null) {
                            try {
                                if (object.has("errorCode") && object.getInt("errorCode") == 0) {
                                    EventBusBo bo = new EventBusBo();
                                    bo.setRefreshAttention(true);
                                    bo.setLabelId(labelId);
                                    EventBus.getDefault().post(bo);

                                    MarketEventBo bo1 = new MarketEventBo();
                                    bo1.setRefreshAttention(true);
                                    bo1.setLabelId(labelId);
                                    bo1.setConsumerId(consumerId);
                                    // 1 ^ isFocused flips 0 to 1 and 1 to 0, so the event carries
                                    // the state after this request.
                                    bo1.setIsFocused(1 ^ isFocused);
                                    MarketEventManager.getInstance().dispatchEvent(bo1);

                                } else {
                                    CommonTools.showToastMessage(context, object.getString("errorMessage"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String message) {
                        // Network or server failures show the message as a toast and log it with
                        // the URL chosen from the same attention flag.
                        CommonTools.showToastMessage(context, message);
                        YjLog.appInfoLog("YJAttentionView", "\u5173\u6ce8\u8bdd\u9898 \u5931\u8d25 doNextError -- " + message + "--- \u63a5\u53e3URL ---" + (attention ? Constants.getAddFollowLabelUrl(labelId) : Constants.getUserCancelFollowUrl(labelId)));
                    }
                }
        );
    }

    /**
     * Sends the user follow change with target state temp for consumerId. Example: isFocused 0
     * gives temp 1, a follow; isFocused 1 gives temp 0, an unfollow. On success the style decides
     * how the change is shown, and every branch calls postRefreshEvents, directly or from the end
     * of its animation.
     */
    public void requestUserAttention() {
        final int temp = isFocused ^ 1;
        // temp is captured at send time, while the success branch reads style and isFocused when
        // the response arrives.
        new ShoppingAroundModel().fetchOperateFeedFocus(temp, consumerId,
                new BaseJsonSubscriber<String>() {

                    @Override
                    public void doNext(JSONObject object) {
                        if (object != null) {
                            try {
                                if (object.has("errorCode") && object.getInt("errorCode") == 0) {
                                    // Style 6 shrinks to nothing in 200 ms; the end action hides
                                    // the view and restores scale 1 so a later rebind starts at
                                    // normal size. ViewPropertyAnimator starts by itself, so no
                                    // start call is needed.
                                    if (style == 6) {
                                        animate()
                                                .scaleX(0f)
                                                .scaleY(0f)
                                                .withEndAction(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        setVisibility(INVISIBLE);
                                                        setScaleX(1);
                                                        setScaleY(1);
                                                        postRefreshEvents();
                                                    }
                                                })
                                                .setDuration(200);
                                    }else if(style == 13){
                                        // style 13 posts its events from the Lottie animation listener
                                        notAttentionLottieStyle13.playAnimation();
                                    }
                                    else if(style == 14){
                                        // Style 14 fades and shrinks out and shows a global toast;
                                        // style 17 does the same without the toast.
                                        hideWithAnimation();
                                        CommonTools.showGlobalToastMessage("\u5173\u6ce8\u6210\u529f");
                                    }else if(style == 17){
                                        hideWithAnimation();
                                    }else {
                                        postRefreshEvents();
                                    }
                                    // Runs right after the style branch, so listeners hear of the
                                    // change before the animated styles have posted their refresh
                                    // events.
                                    if (attentionChangeListener != null) {
                                        attentionChangeListener.onAttentionChanged(isFocused ^ 1);
                                    }
                                } else {
                                    // Same failure handling as the label request: the server's
                                    // message as a toast, a body without errorMessage only prints
                                    // a stack trace.
                                    CommonTools.showToastMessage(context, object.getString("errorMessage"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String message) {
                        CommonTools.showToastMessage(context, message);
                        // The logged URL is rebuilt from temp and consumerId.
                        YjLog.appInfoLog("YJAttentionView", "\u5173\u6ce8\u7528\u6237 \u5931\u8d25 doNextError -- " + message + "--- \u63a5\u53e3URL ---" + Constants.getOperateFeedFocusUrl(temp, consumerId));
                    }
                });
    }

    /**
     * 500 ms fade-and-shrink used by styles 14 and 17. On end the view goes GONE and gives up its
     * space, and alpha and scale return to 1 so it shows normally if made visible again; the
     * refresh events are posted only then.
     */
    public final void hideWithAnimation(){
        animate()
                .alpha(0f)
                .scaleX(0f)
                .scaleY(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setVisibility(GONE);
                        setScaleX(1);
                        setScaleY(1);
                        setAlpha(1f);
                        postRefreshEvents();
                    }
                })
                .setDuration(500)
                .start();
    }

    /**
     * Broadcasts a finished user follow change: an EventBus refresh for this consumerId and a
     * market event with the flipped state and recId. A recId of 0 is sent as -1, so 0 becomes -1
     * while 57 stays 57. Both events derive from the current isFocused, so it must still hold the
     * pre-request value when this runs, including after an animation.
     */
    public final void postRefreshEvents(){
        EventBusBo bo = new EventBusBo();
        bo.setRefreshUserAttention(true);
        bo.setConsumerId(consumerId);
        EventBus.getDefault().post(bo);

        MarketEventBo bo1 = new MarketEventBo();
        bo1.setRefreshAttention(true);
        bo1.setIsFocused(1 ^ isFocused);
        bo1.setConsumerId(consumerId);
        bo1.setRecId(recId==0?-1:recId);
        MarketEventManager.getInstance().dispatchEvent(bo1);
    }

    public void setRefreshLoadNetData(boolean refreshLoadNetData) {
        this.refreshLoadNetData = refreshLoadNetData;
    }

    public void setEventBusBrushAttention(boolean eventBusBrushAttention) {
        this.eventBusBrushAttention = eventBusBrushAttention;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public void setOnAttentionChangeListener(OnAttentionChangeListener listener) {
        this.attentionChangeListener = listener;
    }

    public void setclickAttentionListener(ClickAttentionListener listener) {
        this.clickListener =listener;
    }

    /**
     * 关注状态 回调接口
     */
    public interface OnAttentionChangeListener {
        /**
         * 关注状态变更后回调
         *
         * @param isFocused 1-已关注, 0-未关注
         */
        void onAttentionChanged(int isFocused);

    }

    /**
     * 点击关注 回调接口
     */
    public interface ClickAttentionListener {
        /**
         * 点击前关注状态
         *
         * @param isFocused 1-已关注, 0-未关注
         */
        void clickAttention(int isFocused);

    }

    /**
     * The constructors only forward to the base class; view references arrive later through
     * bindViewHolder.
     */
    public YJAttentionView(@NonNull Context context) {
        super(context);
    }

    public YJAttentionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YJAttentionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAttentionLabel(boolean attentionLabel) {
        this.attentionLabel = attentionLabel;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    /**
     * Requests never update this field, so to show a new state a caller must set it here and call
     * updateStyleLayouts again.
     */
    public void setIsFocused(int isFocused) {

        this.isFocused = isFocused;
    }


    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * The layout resource whose ids bindViewHolder looks up for all nineteen style groups.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.yj_market_attention_view;
    }

    /**
     * Recolors both texts of style 3 or 4 only; other styles ignore the call. The null checks
     * return early when the views have not been bound yet.
     */
    public void setTextColor(int color){
        if(style == 3){
            if(attentionTextStyle3 ==null || notAttentionTextStyle3 ==null){
                return;
            }
            attentionTextStyle3.setTextColor(color);
            notAttentionTextStyle3.setTextColor(color);
        }else if(style == 4){
            if(attentionTextStyle4 ==null || notAttentionTextStyle4 ==null){
                return;
            }
            attentionTextStyle4.setTextColor(color);
            notAttentionTextStyle4.setTextColor(color);
        }
    }



    /**
     * Caches each style's container and paired views from the holder; the casts rely on those ids
     * being a RelativeLayout and, for style 13, LottieAnimationView. This must run before
     * updateStyleLayouts, which calls methods on these fields.
     */
    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        layoutStyle1 = (RelativeLayout)holder.findRawView(R.id.rl_attention_style1);
        notAttentionIconStyle1 = holder.findImageView(R.id.iv_not_attention_style1);
        attentionIconStyle1 = holder.findImageView(R.id.iv_attention_style1);

        layoutStyle2 = (RelativeLayout)holder.findRawView(R.id.rl_attention_style2);
        notAttentionIconStyle2 = holder.findImageView(R.id.iv_not_attention_style2);
        attentionIconStyle2 = holder.findImageView(R.id.iv_attention_style2);

        layoutStyle3 = (RelativeLayout)holder.findRawView(R.id.rl_attention_style3);
        notAttentionTextStyle3 = holder.findTextView(R.id.tv_not_attention_style3);
        attentionTextStyle3 = holder.findTextView(R.id.tv_attention_style3);

        layoutStyle4 = (RelativeLayout)holder.findRawView(R.id.rl_attention_style4);
        notAttentionTextStyle4 = holder.findTextView(R.id.tv_not_attention_style4);
        attentionTextStyle4 = holder.findTextView(R.id.tv_attention_style4);

        layoutStyle5 = (RelativeLayout)holder.findRawView(R.id.rl_attention_style5);
        notAttentionIconStyle5 = holder.findImageView(R.id.iv_not_attention_style5);
        attentionIconStyle5 = holder.findImageView(R.id.iv_attention_style5);

        layoutStyle6 = (RelativeLayout)holder.findRawView(R.id.rl_attention_style6);
        attentionIconStyle6 = holder.findImageView(R.id.iv_attention_style6);
        notAttentionIconStyle6 = holder.findImageView(R.id.iv_not_attention_style6);

        layoutStyle7 = (RelativeLayout)holder.findRawView(R.id.rl_attention_style7);
        attentionIconStyle7 = holder.findImageView(R.id.iv_attention_style7);
        notAttentionIconStyle7 = holder.findImageView(R.id.iv_not_attention_style7);

        layoutStyle8 = (RelativeLayout)holder.findRawView(R.id.rl_attention_style8);
        attentionIconStyle8 = holder.findImageView(R.id.iv_attention_style8);
        notAttentionIconStyle8 = holder.findImageView(R.id.iv_not_attention_style8);

        layoutStyle9 = (RelativeLayout)holder.findRawView(R.id.rl_attention_style9);
        attentionIconStyle9 = holder.findImageView(R.id.iv_attention_style9);
        notAttentionIconStyle9= holder.findImageView(R.id.iv_not_attention_style9);

        layoutStyle10 = (RelativeLayout)holder.findRawView(R.id.rl_attention_style10);
        attentionIconStyle10 = holder.findImageView(R.id.iv_attention_style10);
        notAttentionIconStyle10 = holder.findImageView(R.id.iv_not_attention_style10);

        layoutStyle11 = (RelativeLayout)holder.findRawView(R.id.rl_attention_style11);
        attentionTextStyle11 = holder.findTextView(R.id.tv_attention_style11);
        notAttentionTextStyle11 = holder.findTextView(R.id.tv_not_attention_style11);

        layoutStyle12 = (RelativeLayout)holder.findRawView(R.id.rl_attention_style12);
        attentionIconStyle12 = holder.findImageView(R.id.iv_attention_style12);
        notAttentionIconStyle12 = holder.findImageView(R.id.iv_not_attention_style12);

        // Style 13's pair is fetched raw and cast to Lottie views, not looked up through
        // findImageView.
        layoutStyle13 = (RelativeLayout)holder.findRawView(R.id.rl_attention_style13);
        attentionLottieStyle13 = (LottieAnimationView)holder.findRawView(R.id.iv_attention_style13);
        notAttentionLottieStyle13 = (LottieAnimationView)holder.findRawView(R.id.iv_not_attention_style13);

        layoutStyle14 = (RelativeLayout)holder.findRawView(R.id.rl_attention_style14);
        attentionTextStyle14 = holder.findTextView(R.id.tv_attention_style14);
        notAttentionTextStyle14 = holder.findTextView(R.id.tv_not_attention_style14);

        layoutStyle15 = (RelativeLayout)holder.findRawView(R.id.rl_attention_style15);
        attentionIconStyle15 = holder.findImageView(R.id.iv_attention_style15);
        notAttentionIconStyle15 = holder.findImageView(R.id.iv_not_attention_style15);

        layoutStyle16 = (RelativeLayout)holder.findRawView(R.id.rl_attention_style16);
        attentionIconStyle16 = holder.findImageView(R.id.iv_attention_style16);
        notAttentionIconStyle16 = holder.findImageView(R.id.iv_not_attention_style16);

        layoutStyle17 = (RelativeLayout)holder.findRawView(R.id.rl_attention_style17);
        notAttentionTextStyle17 = holder.findTextView(R.id.tv_not_attention_style17);
        attentionTextStyle17 = holder.findTextView(R.id.tv_attention_style17);

        layoutStyle18 = (RelativeLayout)holder.findRawView(R.id.rl_attention_style18);
        notAttentionTextStyle18 = holder.findTextView(R.id.tv_not_attention_style18);
        attentionTextStyle18 = holder.findTextView(R.id.tv_attention_style18);

        layoutStyle19 = (RelativeLayout)holder.findRawView(R.id.rl_attention_style19);
        notAttentionTextStyle19 = holder.findTextView(R.id.tv_not_attention_style19);
        attentionTextStyle19 = holder.findTextView(R.id.tv_attention_style19);
    }
}
