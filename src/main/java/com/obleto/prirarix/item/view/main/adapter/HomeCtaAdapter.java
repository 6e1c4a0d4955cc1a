/*
 * Shows one home-page call-to-action item whose content depends on the bound data's arrposidType:
 * 3 gives a full-width activity banner, 2 a goods CTA view, and 1 a tappable entrance image inside
 * the barrage container. Each bind looks up the holder's views into fields, hides all three
 * containers, and then shows and sizes only the one that matches the type. Every height is found
 * by scaling the server's image width and height to the screen width. A data set with a switch
 * that is not 1, missing data or an unknown type leaves all three hidden and writes the data as
 * JSON to the log.
 */
package com.obleto.prirarix.item.view.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.log.LogUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.CtaDoubleEleven;
import com.obleto.prirarix.item.bo.GoodsCtaBo;
import com.obleto.prirarix.item.bo.main.cta.DoubleElevenActivityBo;
import com.obleto.prirarix.item.bo.main.cta.NewActivityBo;
import com.obleto.prirarix.item.bo.main.cta.NewActivityCTABo;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;
import com.obleto.prirarix.item.widget.module.GoodsCTAView;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.GrayUtils;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * @Description 首页banner模块
 */
public class HomeCtaAdapter extends BaseLinearAdapter {

    /**
     * 当前屏幕宽
     */
    private int screenWidth = getScreenWidth();
    /**
     * 双旦活动CTA
     */
    private LinearLayout activityCtaView;
    /**
     * 商品团项目CTA
     */
    private GoodsCTAView goodsCtaView;
    /**
     * 弹幕
     */
    private RelativeLayout barrageView;
    /**
     * 单图广告
     */
    private ImageView bannerImage;
    /**
     * Built on the first type-3 bind and reused on later binds, so it stays tied to the
     * activityCtaView of that first bind.
     */
    private CtaDoubleEleven doubleElevenCta;
    private LinearLayout bannerContainer;
    /**
     * Passed as the last argument of ImageLoaderUtils.transitionImg for the entrance image.
     * Nothing in this class assigns it, so it holds false.
     */
    private boolean transitionEnabled;

    /**
     * The single CTA data object becomes the adapter's data, laid out as one item by vlayout's
     * SingleLayoutHelper.
     */
    public HomeCtaAdapter(Context context, NewActivityCTABo cTABo) {
        super(context, new SingleLayoutHelper(), cTABo, R.layout.yj_item_banner_activity_vip);
    }

    @Override
    public void convert(ViewHolder helper, Object item, int position) {
        // An item that is not a NewActivityCTABo makes this cast throw ClassCastException.
        bindHolder(helper, (NewActivityCTABo) item, position);
    }

    /**
     * Views are fetched before bindActivityData runs, because it works through these fields.
     * destroyGoodsCta also acts on the most recently bound holder's goods view.
     */
    protected void bindHolder(ViewHolder holder, NewActivityCTABo cTABo, int position) {
        bannerContainer = holder.getView(R.id.banner_catiner);
        activityCtaView = holder.getView(R.id.ll_activity_cta_view);
        goodsCtaView = holder.getView(R.id.fl_goods_cta_view);
        barrageView = holder.getView(R.id.rl_barrage_view);
        bannerImage = holder.getView(R.id.iv_banner);
        bindActivityData(cTABo);
        if (bannerContainer != null) {
            // Bottom line type 1 adds 12dp of bottom padding. Every other case sets the padding
            // back to zero, so a reused holder loses any padding left from an earlier bind.
            if (cTABo != null && cTABo.getBottomLineType() == 1) {
                bannerContainer.setPadding(0, 0, 0, PhoneUtils.dpToPx(context, 12f));
            } else {
                bannerContainer.setPadding(0, 0, 0, 0);
            }
        }
    }

    private void bindActivityData(NewActivityCTABo activityBo) {
        if (activityBo == null) {
            LogUtils.setLog("Error: CTA数据为空 NewActivityCTABo = null");
            return;
        }
        // When getData() is null, no type branch matches and the last else only logs, so all three
        // views stay hidden.
        NewActivityCTABo.ActivityBo activityCTABo = activityBo.getData();
        //需要先消失，再展示，防止多个同时，相互顶掉的情况
        CommonTools.hideView(activityCtaView);
        CommonTools.hideView(goodsCtaView);
        CommonTools.hideView(barrageView);
        //双旦弹幕CTA
        if (activityCTABo != null && activityCTABo.getArrposidType() == 3) {
            DoubleElevenActivityBo doubleElevenActivity = activityCTABo.getActivityAppResponse();
            if (doubleElevenActivity != null && doubleElevenActivity.getActivitySwitch() == 1 && doubleElevenActivity.getActivity() != null && activityCtaView != null) {
                final DoubleElevenActivityBo.ActivityBean activityBean = doubleElevenActivity.getActivity();

                // The banner is built on the first bind; every bind then gives it this bind's
                // height, bonus, image and click target.
                int height = calcCtaHeight(context,activityBean.getWidth(), activityBean.getHeight());
                if (doubleElevenCta == null) {
                    doubleElevenCta = new CtaDoubleEleven(activityCtaView,height);
                }
                doubleElevenCta.setCallbackListener(new CtaDoubleEleven.CallbackListener() {
                    @Override
                    public void call() {
                        // The listener keeps the activityBean of the latest bind. An empty
                        // jump URL makes the click do nothing.
                        if (!TextUtils.isEmpty(activityBean.getJumpUrl())){
                            ACTLaunch.getInstance().openWebUrlPolymerization(activityBean.getJumpUrl(), 2);
                            // Exactly one of the two report calls runs, and which one depends
                            // on GrayUtils.getInstance().isNotNeverVersion().
                            if (GrayUtils.getInstance().isNotNeverVersion()){
                                YjReportEvent.clickList().withPageId("10001").withPointId("21702").withContentType("链接").withContentId(YJPID.PREFIX_WEB + activityBean.getJumpUrl()).withIndex(1).withModuleName("CTA").send();
                            }else {
                                YJReportTrack.trackOperation("btn_首页瓜分红包活动入口");
                            }
                        }
                    }
                });
                // The bonus text and image are pushed on every bind, so the reused banner shows
                // the latest data.
                doubleElevenCta.setbonus(activityBean.getOverMoney(),activityBean.getContent());
                doubleElevenCta.loadImg(activityBean.getUrl(), height, activityBean.getThumbnail());
                CommonTools.showView(activityCtaView);
            } else {
                //如果数据异常，需要主动View GONE 相关的
                CommonTools.hideView(activityCtaView);
                // activityCTABo cannot be null here, because this branch is only reached when its
                // type is 3.
                LogUtils.setLog("Error: CTA数据异常 arrposidType = " + activityCTABo.getArrposidType() + " 当前数据：" + GsonUtils.toJson(activityCTABo));
            }
        } else if (activityCTABo != null && activityCTABo.getArrposidType() == 2) {
            //商品团项目CTA
            GoodsCtaBo goodsCta = activityCTABo.getItemMeetingplaceAppResponse();
            if (goodsCtaView != null && goodsCta != null && goodsCta.getActivity() != null && goodsCta.getActivitySwitch() == 1) {
                goodsCtaView.setData(goodsCta.getActivity());
                // The height follows the background image's ratio at the current screen width. The
                // width uses the screenWidth field, which is read once when the adapter is built.
                int ctaHeight = calcGoodsCtaHeight(context,goodsCta.getActivity());

                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(screenWidth, ctaHeight);
                goodsCtaView.setLayoutParams(layoutParam);
                CommonTools.showView(goodsCtaView);
            } else {
                //如果数据异常，需要主动View GONE 相关的
                CommonTools.hideView(goodsCtaView);
                LogUtils.setLog("Error: CTA数据异常 arrposidType = " + activityCTABo.getArrposidType() + " 当前数据：" + GsonUtils.toJson(activityCTABo));
            }
        } else if (activityCTABo != null && activityCTABo.getArrposidType() == 1) {
            //弹幕CTA
            NewActivityBo activityBo1 = activityCTABo.getEntranceImageAppResponse();
            if (activityBo1 != null && activityBo1.getActivity() != null && activityBo1.getActivitySwitch() == 1 && barrageView != null) {
                // The double result is truncated to int. A zero image width gives a height of 0,
                // which is handled further down.
                int height = (int) calcEntranceImageHeight((Activity) context, activityBo1);
                RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(screenWidth, height);
                bannerImage.setLayoutParams(viewParams);
                CommonTools.showView(barrageView);
                // The layout params were set and the container shown before this check, so a zero
                // height shows it for a moment and then hides it again.
                if (height != 0) {
                    ImageLoaderUtils.transitionImg(activityBo1.getActivity().getImageUrl(), activityBo1.getActivity().getThumbnail(), bannerImage, screenWidth, height,
                            R.drawable.cta, transitionEnabled);
                    CommonTools.setClickListener(bannerImage, new Consumer<Object>(){

                        @Override
                        public void accept(Object o) {
                            if (activityBo1.getActivity() != null) {
                                // Only bizType 1 opens a sub-page, using bizValue as its id. Every
                                // other bizType ignores the tap and sends no report.
                                if (activityBo1.getActivity().getBizType() == 1){
                                    String url = activityBo1.getActivity().getBizValue();
                                    YJReportTrack.trackBannerArea("12","","1",YJPID.PREFIX_SUB + url,"");
                                    ACTLaunch.getInstance().openSpecialTopicById(url);
                                }
                            }
                        }
                    });

                } else {
                    CommonTools.hideView(barrageView);
                    LogUtils.setLog("Error: CTA数据异常 CTA height = 0 arrposidType = " + activityCTABo.getArrposidType() + " 当前数据：" + GsonUtils.toJson(activityCTABo));
                }
            } else {
                //如果数据异常，需要主动View GONE 相关的
                CommonTools.hideView(barrageView);
                LogUtils.setLog("Error: CTA数据异常 arrposidType = " + activityCTABo.getArrposidType() + " 当前数据：" + GsonUtils.toJson(activityCTABo));
            }
        } else {
            if (activityCTABo != null) {
                LogUtils.setLog("Error: CTA数据异常 arrposidType = " + activityCTABo.getArrposidType() + " 当前数据：" + GsonUtils.toJson(activityCTABo));
            } else {
                LogUtils.setLog("Error: CTA数据异常 activityBo = null");
            }
        }
    }

    /**
     * Example: screen width 1080, background 750 wide and 200 high gives 1080 / 750 × 200 = 288. A
     * width of 0 or less returns 0.
     */
    public static int calcGoodsCtaHeight(Context context,GoodsCtaBo.ActivityBo activityBo) {
        int screenWidth = PhoneUtils.getScreenWidth(context);
        int imageHigh = 0;
        if (activityBo.getBackgroundWidth() > 0) {
            imageHigh = (int) (screenWidth / ((double) activityBo.getBackgroundWidth()) * (double) activityBo.getBackgroundHigh());
        }
        return imageHigh;
    }

    /**
     * Unlike the int versions, this one returns the unrounded double and guards only against a
     * width of exactly 0. Example: screen width 1080, image 540 wide and 100 high gives 200.0.
     */
    public static double calcEntranceImageHeight(Activity activity,NewActivityBo activityBo) {
        int screenWidth = PhoneUtils.getScreenWidth((Context) activity);
        double bannerHight = 0.0d;
        if (activityBo.getActivityImgWidth() != 0) {
            bannerHight = screenWidth / ((double) activityBo.getActivityImgWidth()) * (double) activityBo.getActivityImgHigh();
        }
        return  bannerHight;
    }

    /**
     * Scales the height by the ratio of screen width to image width. Example: screen width 1080
     * with a 750 × 200 image gives 288. A width of 0 or less returns 0.
     */
    public static int calcCtaHeight(Context context,int width, int height) {
        int screenWidth = PhoneUtils.getScreenWidth(context);
        int newh = 0;
        if (width > 0) {
            newh = (int) (screenWidth / (double) width * (double) height);
        }
        return newh;
    }

    @Override
    public int getItemViewType(int position) {
        // The same type is returned for every position, since the adapter has one item.
        return ItemViewType.CTA.getValue();
    }

    /**
     * Only the goods view from the most recent bind is released. If no bind has happened yet,
     * nothing is released.
     */
    public void destroyGoodsCta() {
        if (goodsCtaView != null) {
            goodsCtaView.onDestroy();
        }
    }
}
