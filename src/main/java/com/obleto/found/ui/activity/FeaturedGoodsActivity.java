/*
 * Hosts a two-page pager of recommendation and goods fragments for one consumer, a header
 * previewing up to three images, and a button that shares a WeChat mini-program card. Launch data
 * comes from intent extras written by start and read in initView, which then builds the fragments
 * and wires listeners in that order. EventBus item events fill image slots and set appletImageUrl;
 * onPageSelected and the tab clicks switch which image set the header shows. Sharing fetches
 * mini-program details, snapshots the header as thumbnail and sends the card to a chat.
 */
package com.obleto.found.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.ui.fragment.FeatureGoodsFragment;
import com.obleto.found.ui.fragment.GoodItemsFragment;
import com.obleto.foundlib.bo.FetureGoodsRecommendBo;
import com.obleto.foundlib.bo.GoodItemsBo;
import com.obleto.foundlib.bo.SinpleFeatureGoodsBo;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.adapter.CommonFragmentPagerAdapter;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.MiniAppletResponse;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.BaseWechatUtils;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 精选好物页面
 */

public class FeaturedGoodsActivity extends YJSwipeBackActivity implements ViewPager.OnPageChangeListener{

    // AspectJ join point static parts
    public static JoinPoint.StaticPart NAME_NOT_FOUND_HANDLER;
    /**
     * Second catch-clause part for the same NameNotFoundException handler; getWxPayScheme reports
     * each failure once with each part.
     */
    public static JoinPoint.StaticPart NAME_NOT_FOUND_HANDLER_2;
    public static JoinPoint.StaticPart ON_DESTROY_EXECUTION;

    static {
        // The static parts must exist before any instance builds a join point from them, so they
        // are made once at class load.
        initJoinPointStaticParts();
    }

    @BindView(R2.id.ll_text)
    LinearLayout mLlText;
    @BindView(R2.id.tv_head)
    TextView mTvHead;
    @BindView(R2.id.tv_desc)
    TextView mTvDesc;
    @BindView(R2.id.iv_head)
    ImageView mIvHead;
    @BindView(R2.id.iv_share)
    ImageView mIvShare;
    @BindView(R2.id.tv_recommend)
    TextView mTvRecommend;
    @BindView(R2.id.v_recommend)
    View mVRecommend;
    @BindView(R2.id.tv_goods)
    TextView mTvGoods;
    @BindView(R2.id.v_goods)
    View mVGoods;
    @BindView(R2.id.v_middle)
    View mVMiddle;
    @BindView(R2.id.rl_back)
    RelativeLayout mRlBack;
    @BindView(R2.id.vp)
    ViewPager mVp;
    @BindView(R2.id.iv_1)
    ImageView mIv1;
    @BindView(R2.id.iv_2)
    ImageView mIv2;
    @BindView(R2.id.iv_3)
    ImageView mIv3;

    public FeatureGoodsFragment recommendFragment;
    public GoodItemsFragment goodItemsFragment;
    /**
     * Order in this list fixes the pager indices: recommendFragment is page 0 and
     * goodItemsFragment page 1, which onPageSelected relies on.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Built only when an intent is present, then handed to the recommend fragment in
     * initFragments.
     */
    public SinpleFeatureGoodsBo goodsBo;

    public String headUrl;
    public String nickName;
    public String vImgUrl;//认证图标url
    public String certificationDesc;//认证描述
    public int showType;
    public int consumerId;
    /**
     * Int extras default to 0 when absent; sex 1 and 2 select gendered wording, any other value
     * the neutral form.
     */
    public int sex;
    public int shopId;

    /**
     * Set by the recommend fragment's type selection; when empty, shareActivity uses a generic
     * title.
     */
    public String goodsName;
    /**
     * Overwritten by every item event from either stream, so it holds the most recent one.
     */
    public String appletImageUrl;//小程序分享商品图标
    /**
     * URLs for the slots mIv1 to mIv3: the recommend set is shown on page 0, the goods set on page
     * 1.
     */
    public String recommendImg1;
    public String recommendImg2;
    public String recommendImg3;
    public String goodsImg1;
    public String goodsImg2;
    public String goodsImg3;
    /**
     * Snapshot of mLlText taken at share time; cleared when the recommend type changes.
     */
    public Bitmap shareBitmap;

    /**
     * Each flag marks its slot as filled, and an event fills the first unfilled slot; only the
     * recommend flags are ever reset, by the type-selection listener.
     */
    public boolean recommendImg1Loaded = false;
    public boolean recommendImg2Loaded = false;
    public boolean recommendImg3Loaded = false;
    public boolean goodsImg1Loaded = false;
    public boolean goodsImg2Loaded = false;
    public boolean goodsImg3Loaded = false;

    public static void initJoinPointStaticParts() {
        Factory factory = new Factory("FeaturedGoodsActivity.java", FeaturedGoodsActivity.class);
        NAME_NOT_FOUND_HANDLER = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.found.ui.activity.FeaturedGoodsActivity",
                "android.content.pm.PackageManager$NameNotFoundException", "e"), 515);
        NAME_NOT_FOUND_HANDLER_2 = factory.makeSJP("exception-handler",
                factory.makeCatchClauseSig("com.obleto.found.ui.activity.FeaturedGoodsActivity",
                "android.content.pm.PackageManager$NameNotFoundException", "e"), 515);
        ON_DESTROY_EXECUTION = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.obleto.found.ui.activity.FeaturedGoodsActivity", "", "", "",
                "void"), 591);
    }

    /**
     * The extra keys here must match readIntentExtras exactly, including the capitalised VImgUrl.
     */
    public static void start(Activity context,String headUrl,String nickname,String vimgUrl,String caerificationDesc,int showType,int consumerId,int sex,int shopId){
        Intent intent = new Intent(context,FeaturedGoodsActivity.class);
        intent.putExtra("headUrl",headUrl);
        intent.putExtra("nickName",nickname);
        intent.putExtra("VImgUrl",vimgUrl);
        intent.putExtra("certificationDesc",caerificationDesc);
        intent.putExtra("showType",showType);
        intent.putExtra("consumerId",consumerId);
        intent.putExtra("sex",sex);
        intent.putExtra("shopId",shopId);
        context.startActivity(intent);
        context.overridePendingTransition(0,0);//无切换效果
    }


    @Override
    public ImmersionBar getImmersionBar() {
        // Keeps content clear of the status bar and asks for dark status-bar text.
        return super.getImmersionBar()
                .fitsSystemWindows(true)
                .statusBarDarkFont(true,0.5f);
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_act_feature_goods;
    }

    @Override
    public void initView() {
        // Order matters: the fragments are built from the extras, and the click wiring uses the
        // fragments and pager adapter set up by initFragments.
        readIntentExtras();
        // Reports the default recommend tab on entry, the same event the recommend-tab click
        // sends.
        YJReportTrack.trackTabOthers("21355",consumerId+"", "推荐","推荐");
        initFragments();
        bindClickListeners();
    }

    public final void readIntentExtras() {
        // Missing int extras fall back to 0 and missing strings to null.
        if (getIntent() != null){
            Intent intent = getIntent();
            headUrl = intent.getStringExtra("headUrl");
            nickName = intent.getStringExtra("nickName");
            vImgUrl = intent.getStringExtra("VImgUrl");
            showType = intent.getIntExtra("showType",0);
            consumerId = intent.getIntExtra("consumerId",0);
            sex = intent.getIntExtra("sex",0);
            shopId = intent.getIntExtra("shopId",0);
            certificationDesc = intent.getStringExtra("certificationDesc");
            goodsBo = new SinpleFeatureGoodsBo(headUrl,nickName,vImgUrl,certificationDesc);
        }
    }

    public final void initFragments(){
        recommendFragment = FeatureGoodsFragment.newInstance(showType,consumerId,goodsBo,sex);
        // When the recommend fragment reports a new type, the share title and thumbnail are reset
        // and the three recommend slots reopen, so the next three recommend events refill mIv1 to
        // mIv3; stored URLs and goods flags stay as they are.
        recommendFragment.setTypeSelectListener(new BiConsumer<String, Integer>() {
            @Override
            public void accept(String s, Integer integer) {
                goodsName = s;
                shareBitmap = null;
                recommendImg1Loaded = false;
                recommendImg2Loaded = false;
                recommendImg3Loaded = false;
            }
        });
        goodItemsFragment = GoodItemsFragment.createWithArgs(sex,consumerId);
        fragments.add(recommendFragment);
        fragments.add(goodItemsFragment);
        // With only two pages, a limit of 2 keeps both fragments alive while switching.
        mVp.setOffscreenPageLimit(2);
        CommonFragmentPagerAdapter commonFragmentPagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        mVp.setAdapter(commonFragmentPagerAdapter);
    }

    // onDestroy runs through the RenderAspect around-advice
    @Override
    public void onDestroy() {
        // Builds the join point for onDestroy and hands RenderAspect a closure holding this
        // activity and the join point; the closure's run performs the teardown in onDestroyAdvice.
        JoinPoint joinPoint = Factory.makeJP(ON_DESTROY_EXECUTION, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] state = {this, joinPoint};
        aspect.aspectOnDestroy(new FeaturedGoodsActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
    }

    /**
     * Teardown reached through the closure: runs the framework onDestroy, detaches the pager
     * listener and unregisters from EventBus, balancing the registration made in onResume.
     */
    public static final void onDestroyAdvice(FeaturedGoodsActivity activity, JoinPoint joinPoint) {
        activity.superOnDestroy();
        activity.mVp.removeOnPageChangeListener(activity);
        EventBus.getDefault().unregister(activity);
    }

    /**
     * A static method cannot call super, so this instance method exposes super.onDestroy to
     * onDestroyAdvice.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }

    public final void bindClickListeners(){

        // Page changes from here on drive onPageSelected; the listener is removed again in
        // onDestroyAdvice.
        mVp.addOnPageChangeListener(this);

        CommonTools.setClickListenerWithId(mTvRecommend,1, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Styles the tabs as onPageSelected does for position 0 before moving the pager,
                // so a resulting page change reapplies the same styling.
                mTvRecommend.setTextColor(getResources().getColor(R.color.bg_FA3C3C));
                mTvRecommend.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTvGoods.setTypeface(Typeface.defaultFromStyle( Typeface.NORMAL));
                mTvGoods.setTextColor(getResources().getColor(R.color.text_999999));
                mVRecommend.setVisibility(View.VISIBLE);
                mVGoods.setVisibility(View.GONE);
                selectFragment(recommendFragment);
                YJReportTrack.trackTabOthers("21355",consumerId+"", "推荐","推荐");
            }
        });

        CommonTools.setClickListenerWithId(mTvGoods,1, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The goods tab opens only for a logged-in user; otherwise the login chooser is
                // launched and the pager stays put.
                if (BoHelp.getInstance().isLogin()) {
                    mVRecommend.setVisibility(View.GONE);
                    mVGoods.setVisibility(View.VISIBLE);
                    mTvRecommend.setTypeface(Typeface.defaultFromStyle( Typeface.NORMAL));
                    mTvGoods.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    mTvRecommend.setTextColor(getResources().getColor(R.color.text_999999));
                    mTvGoods.setTextColor(getResources().getColor(R.color.bg_FA3C3C));
                    selectFragment(goodItemsFragment);
                    YJReportTrack.trackTabOthers("21358",consumerId+"", "好物榜","好物榜");
                }else{
                    ACTLaunch.getInstance().openSelectLoginFrom(FeaturedGoodsActivity.this,2);
                }
            }
        });

        CommonTools.setClickListenerWithId(mRlBack,1, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });

        CommonTools.setClickListenerWithId(mIvShare,3, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                shareActivity();
                YJReportTrack.trackOthersWithPageId("21359", consumerId + "", "分享");
            }
        });
    }

    public final void shareActivity() {
        ShareBo shareBo = new ShareBo();
        // The title depends on sex: 1 picks the masculine pronoun, 2 the feminine, anything else
        // the neutral TA, and with no goodsName the generic selected-goods wording is used; for
        // example sex 2 with goodsName shoes gives 为您推荐了她的shoes.
        if(!EmptyUtils.isEmpty(goodsName)){
            if (1 == sex){
                shareBo.setTitle("为您推荐了他的"+goodsName);
            }else if (2 == sex){
                shareBo.setTitle("为您推荐了她的"+goodsName);
            }else{
                shareBo.setTitle("为您推荐了TA的"+goodsName);
            }
        }else {
            if (1 == sex){
                shareBo.setTitle("为您推荐了他的精选好货");
            }else if (2 == sex){
                shareBo.setTitle("为您推荐了她的精选好货");
            }else{
                shareBo.setTitle("为您推荐了TA的精选好货");
            }
        }
        if (appletImageUrl != null){
            shareBo.setAppletImg(appletImageUrl);
        }
        shareToWxMiniProgram(shareBo);
    }


    /**
     * 分享小程序分享参数
     */
    public void shareToWxMiniProgram(ShareBo shareBo) {
        // The install check uses the app id from the WXPayScheme meta-data; without WeChat a toast
        // is shown and no request is made.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(Cxt.get(), getWxPayScheme(), false);
        if (!iwxapi.isWXAppInstalled()){
            CommonTools.showToastNow(Cxt.get(), Cxt.get().getString(R.string.wechat_not_installed));
            return;
        }
        // Requests mini-program details with argument "1" asynchronously; the card is sent from
        // doNext, so this method returns before anything is shared.
        new BaseWechatUtils().requestMiniAppletByLink("1", new BaseYJSubscriber<MiniAppletResponse>() {
            // Static part describing the catch clause in doNext, built once per subscriber and
            // used to report send failures to TryCatchAspect.
            private final JoinPoint.StaticPart exceptionHandlerPart = createExceptionHandlerPart();

            private JoinPoint.StaticPart createExceptionHandlerPart() {
                Factory factory = new Factory("FeaturedGoodsActivity.java", getClass());
                return factory.makeSJP("exception-handler",
                        factory.makeCatchClauseSig("com.obleto.found.ui.activity.FeaturedGoodsActivity$6",
                        "java.lang.Exception", "e"), 451);
            }

            @Override
            public void doNextError(int code, String message) {
                // The server message is shown only when non-empty; the error code is not used.
                if (!StringUtils.isNullOrEmpty(message)) {
                    CommonTools.showToastMessage(Cxt.get(), message);
                }
            }

            @Override
            public void doNext(MiniAppletResponse miniAppletResponse) {
                MiniAppletResponse.MiniAppletInfo data = miniAppletResponse.getData();
                // A response without data ends the share with no message to the user.
                if (data != null){
                    String appId = data.getWeixinAppIdForApp();
                    String path = data.getWebPageUrl();
                    // Appends this activity's consumerId to the mini-program page path from the
                    // response.
                    String mShareUserPath = appendConsumerId(data.getChoseGoodPath(), consumerId);

                    // An empty or missing app id in the response falls back to the WXPayScheme
                    // meta-data value.
                    if ("".equals(appId) || appId == null) {
                        appId = getWxPayScheme();
                    }

                    IWXAPI mIWXAPI = WXAPIFactory.createWXAPI(Cxt.get(), appId, false);
                    // The app id is registered with WeChat before the request is sent through this
                    // same API object.
                    mIWXAPI.registerApp(appId);

                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = path;// 兼容低版本的网页链接
                    miniProgramObj.userName = data.getUserName();// 小程序原始id
                    miniProgramObj.path = mShareUserPath;//小程序页面路径
                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    msg.title = shareBo.getTitle();
                    msg.description = data.getDescription();

                    // The thumbnail is a snapshot of mLlText, so it shows whatever header images
                    // and text are loaded when share is tapped; a null snapshot means no message
                    // is sent.
                    shareBitmap = CommonTools.viewToBitmap(mLlText);
                    if (shareBitmap != null){
                        try {
                            // Failures while compressing the thumbnail or sending are caught below
                            // instead of escaping doNext.
                            msg.thumbData = BitmapTools.compressSquareImage(shareBitmap, 128);

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = newTransactionId();
                            req.message = msg;
                            // WXSceneSession sends the card to a chat conversation rather than to
                            // moments.
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            mIWXAPI.sendReq(req);

                        } catch (Exception e) {
                            // Reports the exception through TryCatchAspect with the catch-clause
                            // join point, then prints the trace; nothing is retried.
                            JoinPoint joinPoint = Factory.makeJP(exceptionHandlerPart, this, null, e);
                            TryCatchAspect.aspectOf().handleException(joinPoint);
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    /**
     * The id is webpage followed by the current millisecond count, so two calls within the same
     * millisecond return the same id.
     */
    public static String buildWebpageId() {
        return "webpage" + System.currentTimeMillis();
    }

    public static String newTransactionId() {
        return buildWebpageId();
    }

    /**
     * 查询微信支付ID
     */
    public String getWxPayScheme(){
        try {
            // Reads the WXPayScheme entry from the application meta-data; the result stays empty
            // when the bundle is absent, and Bundle.getString yields null when the key alone is
            // missing, so callers can receive null.
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String payApp = "";
            if(null != appInfo){
                if(null != appInfo.metaData){
                    payApp = appInfo.metaData.getString("WXPayScheme");
                }
            }
            return payApp;
        }catch (PackageManager.NameNotFoundException e){
            // Reports the lookup failure to TryCatchAspect once per catch-clause static part, then
            // returns an empty id.
            JoinPoint joinPoint = Factory.makeJP(NAME_NOT_FOUND_HANDLER, this, null, e);
            TryCatchAspect.aspectOf().handleException(joinPoint);
            JoinPoint joinPoint2 = Factory.makeJP(NAME_NOT_FOUND_HANDLER_2, this, null, e);
            TryCatchAspect.aspectOf().handleException(joinPoint2);
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 拼接消费者id
     */
    @NonNull
    public final String appendConsumerId(String url, int consumerId) {
        // url must be non-null; an existing query gets &consumerId added, otherwise one is
        // started: with consumerId 42, pages/a becomes pages/a?consumerId=42 and pages/a?x=1
        // becomes pages/a?x=1&consumerId=42.
        if (url.contains("?")) {
            url += "&consumerId=" + consumerId;
        } else {
            url += "?consumerId=" + consumerId;
        }
        return url;
    }

    public final void selectFragment(Fragment fragment){
        // The page index is the fragment's position in fragments, so recommendFragment selects
        // page 0 and goodItemsFragment page 1.
        if (!CollectionUtils.isEmpty(fragments) && fragment != null) {
            mVp.setCurrentItem(fragments.indexOf(fragment));
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Picks the description like the share title: 1 masculine, 2 feminine, any other value
        // neutral.
        String desc;
        if (1 == sex){
            desc = "为您推荐了他的美丽橱窗";
        }else if (2 == sex){
            desc = "为您推荐了她的美丽橱窗";
        }else{
            desc = "为您推荐了TA的美丽橱窗";
        }
        // Position 0 shows the recommend slots and 1 the goods slots; name, description and avatar
        // refresh only when that page's first image is set, and a slot whose URL is empty keeps
        // whatever image the other page put there.
        if (position == 0){
            mVRecommend.setVisibility(View.VISIBLE);
            mVGoods.setVisibility(View.GONE);
            mTvRecommend.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvGoods.setTypeface(Typeface.defaultFromStyle( Typeface.NORMAL));
            mTvRecommend.setTextColor(getResources().getColor(R.color.bg_FA3C3C));
            mTvGoods.setTextColor(getResources().getColor(R.color.text_999999));
            if (!EmptyUtils.isEmpty(recommendImg1)){
                ImageLoaderUtils.setImageRandomRound2(4.0f,recommendImg1,mIv1);
                mTvHead.setText(nickName);
                mTvDesc.setText(desc);
                ImageLoaderUtils.setImageCircle(headUrl,mIvHead, R.drawable.icon_new2018cirle);
            }
            if (!EmptyUtils.isEmpty(recommendImg2)){
                ImageLoaderUtils.setImageRandomRound2(4.0f,recommendImg2,mIv2);
            }
            if (!EmptyUtils.isEmpty(recommendImg3)){
                ImageLoaderUtils.setImageRandomRound2(4.0f,recommendImg3,mIv3);
            }
        }else if (1 == position){
            mVRecommend.setVisibility(View.GONE);
            mVGoods.setVisibility(View.VISIBLE);
            mTvRecommend.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            mTvGoods.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTvRecommend.setTextColor(getResources().getColor(R.color.text_999999));
            mTvGoods.setTextColor(getResources().getColor(R.color.bg_FA3C3C));
            if (!EmptyUtils.isEmpty(goodsImg1)){
                ImageLoaderUtils.setImageRandomRound2(4.0f,goodsImg1,mIv1);
                mTvHead.setText(nickName);
                mTvDesc.setText(desc);
                ImageLoaderUtils.setImageCircle(headUrl,mIvHead, R.drawable.icon_new2018cirle);
            }
            if (!EmptyUtils.isEmpty(goodsImg2)){
                ImageLoaderUtils.setImageRandomRound2(4.0f,goodsImg2,mIv2);
            }
            if (!EmptyUtils.isEmpty(goodsImg3)){
                ImageLoaderUtils.setImageRandomRound2(4.0f,goodsImg3,mIv3);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // The guard stops repeated resumes from registering twice, which EventBus rejects with an
        // exception; since unregistering happens only in onDestroyAdvice, events still arrive
        // while paused.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Delivered on the main thread because it updates views; each recommend item fills and shows
     * the first unfilled of three slots with the header, and once all three are filled further
     * items only change appletImageUrl. Type 1 items use the item image, other types the video
     * cover.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(FetureGoodsRecommendBo.itemBo recommendBo) {
        if (recommendBo != null){
            String desc;
            if (1 == sex){
                desc = "为您推荐了他的美丽橱窗";
            }else if (2 == sex){
                desc = "为您推荐了她的美丽橱窗";
            }else{
                desc = "为您推荐了TA的美丽橱窗";
            }
            if (1 == recommendBo.getRecommendType()){
                appletImageUrl = recommendBo.getItemImg();
            }else{
                appletImageUrl = recommendBo.getVideoCoverImg();
            }
            // After a type change resets the flags, the next three items land in mIv1, mIv2 and
            // mIv3 in arrival order.
            if (!recommendImg1Loaded){
                recommendImg1Loaded = true;
                recommendImg1 = appletImageUrl;//取第一张推荐图;
                ImageLoaderUtils.setImageRandomRound2(4.0f,recommendImg1,mIv1);
                mTvHead.setText(nickName);
                mTvDesc.setText(desc);
                ImageLoaderUtils.setImageCircle(headUrl,mIvHead, R.drawable.icon_new2018cirle);
                return;
            }
            if (!recommendImg2Loaded){
                recommendImg2Loaded = true;
                recommendImg2 = appletImageUrl;
                ImageLoaderUtils.setImageRandomRound2(4.0f,recommendImg2,mIv2);
                mTvHead.setText(nickName);
                mTvDesc.setText(desc);
                ImageLoaderUtils.setImageCircle(headUrl,mIvHead, R.drawable.icon_new2018cirle);
                return;
            }
            if (!recommendImg3Loaded){
                recommendImg3Loaded = true;
                recommendImg3 = appletImageUrl;
                ImageLoaderUtils.setImageRandomRound2(4.0f,recommendImg3,mIv3);
                mTvHead.setText(nickName);
                mTvDesc.setText(desc);
                ImageLoaderUtils.setImageCircle(headUrl,mIvHead, R.drawable.icon_new2018cirle);
                return;
            }
        }
    }


    /**
     * Goods items only record URLs for the goods slots without touching views; they appear when
     * page 1 is selected. getItemListBo is dereferenced directly, so it must be non-null, and
     * because goods flags are never reset only the first three items ever fill the slots.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(GoodItemsBo.itemBo goodsBo) {
        if (goodsBo != null){
            appletImageUrl = goodsBo.getItemListBo().getItemImgSmall();
            if (!goodsImg1Loaded){
                goodsImg1Loaded = true;
                goodsImg1 = appletImageUrl;//取第一张推荐图;
                return;
            }
            if (!goodsImg2Loaded){
                goodsImg2Loaded = true;
                goodsImg2 = appletImageUrl;
                return;
            }
            if (!goodsImg3Loaded){
                goodsImg3Loaded = true;
                goodsImg3 = appletImageUrl;
                return;
            }
        }
    }



}
