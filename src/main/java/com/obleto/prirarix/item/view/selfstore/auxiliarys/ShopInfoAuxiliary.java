/*
 * Binds one shop's data to a header view: logo, name, item and fan counts, optional notice, a star
 * score or new-shop badge, an attention icon with a timed tip, and a follow button that fetches a
 * mini program config and launches it. setShopData and setAttentionState each store their value
 * and then rerun initView, which rebuilds the whole header from both fields; until shopData is
 * set, the rebuild does nothing. The attention tip is gated by the static tipShown, which every
 * instance shares and every constructor resets, together with the per-instance tipDisplayed. Root
 * and attention-icon taps are forwarded to whatever OnClickListener is set at the time of the tap.
 */
package com.obleto.prirarix.item.view.selfstore.auxiliarys;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.PopGradeRespBo;
import com.obleto.prirarix.item.bo.ShopsBo;
import com.obleto.prirarix.item.view.selfstore.AssessViewHelper;
import com.obleto.prirarix.item.widget.StarScoreView;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.MiniAppletResponse;
import com.obleto.prirarix.personalized.bo.WxMiniProgramBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.TimeUtils;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * describe 店铺信息 帮助类
 **/
public class ShopInfoAuxiliary{

    public Context context;
    public ViewHolder viewHolder;
    public OnClickListener listener;
    public ShopsBo.DataBean shopData;
    /**
     * Values 1, 2 and 3 each pick an icon, and 1 also allows the tip to appear. With 0 the icon is
     * hidden, and guests never see it.
     */
    public int attentionState;

    /**
     * 是否已经显示过关注提示
     */
    public static boolean tipShown;
    /**
     * Stops initView from restarting the tip on every rebind while the state stays 1. Only
     * setAttentionState(1) clears it.
     */
    public boolean tipDisplayed;

    /**
     * Resetting the static tipShown here lets each new header show the tip again, even if another
     * instance has already closed it.
     */
    public ShopInfoAuxiliary(View view) {
        tipShown = false;
        context = view.getContext();
        if (viewHolder == null) {
            viewHolder = new ViewHolder(context, view);
        }
    }

    @CatchException
    private void initView() {
        // Without shop data nothing is bound, so a call to setAttentionState before setShopData
        // only stores the state.
        if (shopData == null) {
            return;
        }
        ConstraintLayout rootLayout = (ConstraintLayout) viewHolder.getView(R.id.root_shopinfo_layout);
        View vllGoAttention = (View) viewHolder.getView(R.id.ll_go_attention);
        View mTvGoAttention = (View) viewHolder.getView(R.id.tv_btn);
        if(vllGoAttention != null && mTvGoAttention != null){
            // The follow entry appears only for signed-in users who have not followed according to
            // the stored preference.
            if(Authentication.getInstance().isGuest() || YJPersonalizedPreference.getInstance().judgeIsFollow()){
                vllGoAttention.setVisibility(View.GONE);
            }else{
                vllGoAttention.setVisibility(View.VISIBLE);
            }

            // A tap loads the config for key "11" on the io scheduler and handles the result on
            // the main thread. If the result carries data, it launches the mini program with the
            // returned app id, type and user name, and with a path built from the returned path
            // plus appCont and shopId. The report event is sent right after subscribing, whatever
            // the request returns.
            CommonTools.setClickListener(mTvGoAttention, new Consumer() {
                @Override
                public void accept(Object o) throws Throwable {
                    Observable.create(new ObservableOnSubscribe<MiniAppletResponse>() {
                                @Override
                                public void subscribe(ObservableEmitter<MiniAppletResponse> emitter) throws Exception {
                                    String url = BaseYJConstants.appletConfigUrl("11");
                                    YJApiNetTools.getInstance().getAsync(url, emitter, MiniAppletResponse.class);

                                }
                            }).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseYJSubscriber<MiniAppletResponse>() {
                                @Override
                                public void doNextError(int i, String s) {

                                }
                                @Override
                                public void doNext(MiniAppletResponse response) {
                                    if(response.getData() != null){
                                        WxMiniProgramBo miniProgramBo = new WxMiniProgramBo();
                                        Map<String, String> map = new HashMap<>();
                                        map.put("appCont", "" + Authentication.getInstance().getAuthAppCont());
                                        map.put("shopId", "" + Authentication.getInstance().getShopId());
                                        miniProgramBo.setAppId(response.getData().getWeixinAppId());
                                        miniProgramBo.setPath(ShareOtherUtils.buildShareUrl(response.getData().getPath(), map));
                                        miniProgramBo.setMiniprogramType(response.getData().getMiniProgramType());
                                        miniProgramBo.setId(response.getData().getUserName()); //id 即小程序的 userName
                                        ShareOtherUtils.launchMiniProgram(miniProgramBo);
                                    }

                                }
                            });
                    YjReportEvent.others().withPageId("80238").withPointId("32726").send();
                }
            });

        }
        ImageView storeIconView = (ImageView) viewHolder.getView(R.id.iv_shop_icon);
        TextView storeNameView = (TextView) viewHolder.getView(R.id.tv_shop_name);
        ImageView shopLabelView = (ImageView) viewHolder.getView(R.id.iv_shop_label);
        StarScoreView mSsvStarScore = (StarScoreView) viewHolder.getView(R.id.ssv_star_score);
        ImageView mIvShopMrk = (ImageView) viewHolder.getView(R.id.iv_shop_Mrk);
        RelativeLayout mRlLabelLayout = (RelativeLayout) viewHolder.getView(R.id.rl_label_layout);
        TextView infoView = (TextView) viewHolder.getView(R.id.tv_shop_score);
        ImageView attentionView = (ImageView) viewHolder.getView(R.id.iv_attention);
        TextView bulletinView = (TextView) viewHolder.getView(R.id.tv_shop_bulletin);
        ImageView attentionTipView = (ImageView) viewHolder.getView(R.id.iv_attention_tip);
        UIUtils.setSize(storeIconView, 50, 50);
        UIUtils.setMargins2(storeIconView, 12, 0, 0, 12);
        UIUtils.setMargins2(storeNameView, 10, 4, 0, 0);
        //限定星星大小
        UIUtils.setSize(mRlLabelLayout, 0f, 14f);
        UIUtils.setSize(mSsvStarScore, 56f, 14f);
        UIUtils.setMargins2(mSsvStarScore, 0f, 0f, 4f, 0f);
        UIUtils.setSize(mIvShopMrk, 50f, 14f);
        UIUtils.setMargins2(mIvShopMrk, 0f, 0f, 4f, 0f);
        UIUtils.setSize(attentionView, 0, 24);
        UIUtils.setMargins2(attentionView, 0, 0, 12, 38);
        UIUtils.setMargins2(bulletinView,0,0,0,10);

        UIUtils.setPaddingScaled(bulletinView, 12, 10, 12, 10);

        if (bulletinView != null) {
            // When the notice is empty, the old text is left in place, but the view is hidden
            // below.
            if (!TextUtils.isEmpty(shopData.getNotice())) {
                bulletinView.setText(shopData.getNotice());
            }
        }

        // The root height follows the notice: 176 with a bulletin and 124 without one, at width
        // 375.
        if(!TextUtils.isEmpty(shopData.getNotice())){

            UIUtils.setSize(rootLayout, 375, 176);
            UIUtils.setVisibleOrGone(bulletinView,true);

        }else {

            UIUtils.setSize(rootLayout, 375, 124);
            UIUtils.setVisibleOrGone(bulletinView,false);

        }


        if(mSsvStarScore != null) {
            mSsvStarScore.setBackground(new ShapeBuilder().setCornerRadius(8f).setSolidColorRes(R.color.bg_80000000).build());
        }
        ImageLoaderUtils.setImageRound(8f, shopData.storeLogo, storeIconView, R.drawable.placeholde_square);
        if (storeNameView != null) storeNameView.setText(shopData.storeName);
        // The label image is shown only when storeSort is 0.
        UIUtils.setVisibleOrGone(shopLabelView,shopData.storeSort == 0);
        String productCountRate = Cxt.getStr(R.string.yj_item_brands_sale2, shopData.onlineItemNum);
        String fansNum = "";
        long num = shopData.fansNum;
        // Below 100 fans no fan text is shown. From 100 to 10000 the raw count is shown. Above
        // 10000 the count is shown in units of 10000 with one decimal, so 12345 gives "1.2".
        if (num >= 100) {
            if (num <= 10000)
                fansNum = Cxt.getStr(R.string.yj_item_brands_fans3, num);
            else {
                // Locale.CHINA keeps '.' as the decimal separator whatever the device locale is.
                String str = String.format(Locale.CHINA, "%.1f", num / 10000.0);
                fansNum = Cxt.getStr(R.string.yj_item_brands_fans4, str);
            }
        }

        // When the fan text is empty, the line ends with a trailing space after the item count.
        if(infoView != null) infoView.setText(productCountRate + " " + fansNum);

        // There is no default case, so a state outside 1–3 keeps whatever image the last bind set.
        switch (attentionState) {
            case 1:
                attentionView.setImageResource(R.drawable.ic_attention_award);
                break;
            case 2:
                attentionView.setImageResource(R.drawable.ic_attention_one);
                break;
            case 3:
                attentionView.setImageResource(R.drawable.ic_has_been_concerned);
                break;
        }

        // 游客或状态为 0 时隐藏
        if (Authentication.getInstance().isGuest() || attentionState == 0) {
            UIUtils.setVisibleOrGone(attentionView, false);
        } else {
            UIUtils.setVisibleOrGone(attentionView, true);
        }

        // Both score views are hidden first, so that a rebind whose data no longer qualifies does
        // not leave an old badge or score visible.
        CommonTools.hideView(mSsvStarScore); //先隐藏
        CommonTools.hideView(mIvShopMrk); //先隐藏
        PopGradeRespBo gradeResp = shopData.gradeResp;
        // Only scheme "B" shows anything. A shop in its promotion period (getDuringProTime == 1)
        // gets the new-shop icon, and any other shop gets its star score when one exists.
        if (gradeResp!= null && gradeResp.getaBScheme() != null && "B".equals(shopData.gradeResp.getaBScheme())) {
            if (shopData.gradeResp.getDuringProTime() == 1) { //新店标
                if (!TextUtils.isEmpty(shopData.gradeResp.getNewShopIcon())) { //防止icon地址为空
                    CommonTools.showView(mIvShopMrk);
                    ImageLoaderUtils.loadImg(shopData.gradeResp.getNewShopIcon(), mIvShopMrk, 0);
                }
            } else {
                if (!AssessViewHelper.isScoreEmpty(shopData.gradeResp)) {//非新店 有得分的显示评分
                    CommonTools.showView(mSsvStarScore);
                    if(mSsvStarScore != null) mSsvStarScore.setValue((float) shopData.gradeResp.getStoreScore());
                }
            }
        }

        // The tip starts only in state 1, only if no instance has closed it since the last reset,
        // and only if this instance has not already started it. tipDisplayed is set straight away
        // so that a later setShopData rebind does not replay the animation and countdown.
        if (attentionState == 1 && !tipShown && !tipDisplayed) {
            showAttentionTip(attentionTipView);
            tipDisplayed = true;
        }

        // The listeners are replaced on every rebind. Because the field is read at tap time,
        // setOnClickListener can be called before or after the data is set.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRootClick();
                }
            }
        });
        attentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the icon while the tip is up closes it early and sets the shared
                // tipShown flag. No header shows the tip again until a constructor runs or
                // setAttentionState(1) resets the flag.
                if (attentionTipView.getVisibility() == View.VISIBLE) {
                    attentionTipView.setVisibility(View.GONE);
                    tipShown = true;
                }
                if (listener != null) {
                    listener.onAttentionClick();
                }
            }
        });
    }

    /**
     * 显示关注提示，并定时关闭
     *
     * @param view 提示的布局
     */
    public final void showAttentionTip(View view) {
        // A layout without the tip view just skips the tip. tipDisplayed is still set by the
        // caller.
        if (view ==null){
            return;
        }
        view.setVisibility(View.VISIBLE);
        Animation inAnimation = AnimationUtils.loadAnimation(Cxt.get(), R.anim.attention_award_popup_in);
        view.setAnimation(inAnimation);
        // A completion listener is registered under the key "shopinfo", and a 5-second countdown
        // is started under that same key. When the countdown completes, the tip is hidden and
        // marked as shown for all instances.
        TimeUtils.getInstance().addCompletedListener("shopinfo", new TimeUtils.OnCompletedListener() {
            @Override
            public void onCompleted() {
                view.setVisibility(View.GONE);
                tipShown = true;
            }
        }).startCountdownSeconds(5, "shopinfo");
    }

    /**
     * Each new data object rebuilds the whole header using the current attentionState.
     */
    public void setShopData(ShopsBo.DataBean shopData) {
        this.shopData = shopData;
        initView();
    }

    public void setAttentionState(int state) {
        // Entering state 1 clears both tip flags, so the tip can appear again even after it was
        // closed. Other states leave the flags as they are.
        if (state == 1) {
            tipDisplayed = false;
            tipShown = false;
        }
        attentionState = state;
        initView();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks run on the view's click thread. onAttentionClick runs after any visible tip
     * has been closed.
     */
    public interface OnClickListener {
        void onRootClick();

        void onAttentionClick();
    }
}
