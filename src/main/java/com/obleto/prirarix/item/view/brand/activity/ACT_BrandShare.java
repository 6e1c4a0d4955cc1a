/*
 * Share screen shown over the previous activity. It reads a share type and either brand data or a
 * store code from the intent. For type 0 it shows a brand contract fragment, for any other type an
 * ordinary brand fragment, with save and share channels below. Channel clicks go through
 * performShare to whichever fragment was created, and a report may follow depending on the store
 * code and the type. The background is a blurred capture of the launching activity, reached
 * through a static weak reference that both launch methods set. The long image is read from a
 * shared YJCache and its entries are removed on destroy.
 */
package com.obleto.prirarix.item.view.brand.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.YJCache;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.bo.BrandsBo;
import com.obleto.prirarix.item.comm.ItemPath;
import com.obleto.prirarix.item.view.brand.fragment.BrandContractFragment;
import com.obleto.prirarix.item.view.brand.fragment.BrandOrdinaryFragment;
import com.obleto.prirarix.item.widget.video.ObleToVideoPlayer;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.comm.share.newqrcode.ChannelHelper;
import com.obleto.prirarix.personalized.comm.share.newqrcode.IShareCallback;
import com.obleto.prirarix.personalized.comm.share.newqrcode.ShareChannelView;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import java.io.Serializable;
import java.lang.ref.WeakReference;

/**
 * Description 品牌签约的分享界面
 */
@Route(path= "/item/brandShare")
public class ACT_BrandShare extends BaseActivity {

    @BindView(R2.id.tv_brand_contract_material)
    TextView tvBrandContractMaterial;
    @BindView(R2.id.share_control_scv)
    ShareChannelView shareControlScv;
    @BindView(R2.id.iv_blur)
    ImageView mIvBlur;
    @BindView(R2.id.cv_brand_content)
    CardView mCardView;
    /**
     * Only one of these is created in initView, chosen by shareType; the other stays null, which
     * is why every use checks for null.
     */
    public BrandContractFragment brandContractFragment;
    public BrandOrdinaryFragment brandOrdinaryFragment;

    public BrandsBo.DataBean.BrandInfoBean brandInfo;

    /**
     * 0 and 1 are as described on launchBrandShare. 2 also loads the cached long image and
     * relabels the header. 3 is treated separately only in the after-share report.
     */
    public int shareType = 0;
    /**
     * The long image from the cache, loaded for every type except 0 and recycled in onDestroy.
     */
    public Bitmap bitmap;
    /**
     * 缓存框架的包装
     */
    public YJCache cache;
    /**
     * Static and weak, so the new screen can capture the launcher's view without keeping that
     * activity alive.
     */
    public static WeakReference<Activity> lastActivity;
    /**
     * Non-empty switches the reports and the page id to the store variants. It may become null
     * when the extra is missing, which TextUtils.isEmpty treats as empty.
     */
    public String storeCode = "";

    @Override
    public int setLayoutId() {
        return R.layout.act_brand_share;
    }

    /**
     * 启动活动
     * @param activity 依附的activity
     * @param type 类型 0 品牌签约  1 普通品牌
     */
    public static void launchBrandShare(Activity activity,int type, BrandsBo.DataBean.BrandInfoBean bo){

        // Throws in debug builds; in release the launch is silently skipped.
        if(bo == null){
            if(Cxt.isDebug()){
                throw new NullPointerException("品牌数据不能传null");
            }else {
                return;
            }
        }
        Intent intent = new Intent(activity,ACT_BrandShare.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putSerializable("bo",bo);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Set right after startActivity, before the new screen's initView runs and reads it for
        // the blur.
        lastActivity = new WeakReference<>(activity);
    }
    
    /**
     * No brand bean is passed. If the type is 0 or 2, getIntentDatas builds a brand from separate
     * extras, which are absent here.
     */
    public static void launchStoreShare(Activity activity, int shareType, String storeCode){
        Intent intent = new Intent(activity,ACT_BrandShare.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", shareType);
        bundle.putString("storeCode", storeCode);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        lastActivity = new WeakReference<>(activity);
    }

    public void showContentFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // replace, not add, so fl_brand_content only ever holds one of the two fragments.
        beginTransaction.replace(R.id.fl_brand_content, fragment);
        beginTransaction.commit();
    }

    @Override
    public void getIntentDatas() {
        Bundle b = getIntent().getExtras();
        // Fetched whatever the extras are; onDestroy calls remove on it with no null check.
        cache = YJCache.get(ItemPath.cachePath);
        if(b != null){
            shareType = b.getInt("type",0);
            storeCode = b.getString("storeCode");
        }

        if(shareType == 0 || shareType ==2){
            if (b != null){
                Serializable bo = b.getSerializable("bo");
                if(bo instanceof BrandsBo.DataBean.BrandInfoBean){
                    brandInfo = (BrandsBo.DataBean.BrandInfoBean) bo;
                }else {
                    brandInfo = new BrandsBo.DataBean.BrandInfoBean();
                    brandInfo.setBrandAuthImg(b.getString("brandAuthImg"));
                    brandInfo.setBrandLogoImg(b.getString("brandLogoImg"));
                    brandInfo.setBrandName(b.getString("brandName"));
                    brandInfo.setBrandId(b.getInt("brandId", 0));
                }
            }
            // Guarantees a non-null brand for types 0 and 2. For other types brandInfo stays null,
            // and only type 2's report checks it.
            if(brandInfo == null){
                brandInfo = new BrandsBo.DataBean.BrandInfoBean();
            }

            //合长图
            if(shareType ==2){
                bitmap = cache.getAsBitmap("savelong");
            }
        }else {
            // Types other than 0 and 2 read the same long-image entry that type 2 uses.
            bitmap = cache.getAsBitmap("savelong");
        }
    }

    @Override
    public void initView() {
        if(shareType == 0){
            if(!TextUtils.isEmpty(brandInfo.getBrandAuthVideo())){

            }
        }
        // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift between
        // types.
        tvBrandContractMaterial.setVisibility(shareType == 0 || shareType ==2 ?View.VISIBLE:View.INVISIBLE);
        if(shareType == 2){
            tvBrandContractMaterial.setText("品牌长图");
            tvBrandContractMaterial.setTextSize(12);
            tvBrandContractMaterial.getPaint().setFakeBoldText(false);
        }
        ViewModifyUtils.setHeightWithFlags(mCardView, 450);
        // The save channel reads 保存 for type 0 and 保存图片 for every other type.
        String label = "保存";
        if(shareType == 0){
            label = "保存";
        }else {
            label = "保存图片";
        }
        if(shareType == 0){
            brandContractFragment = BrandContractFragment.newInstance(brandInfo);
            showContentFragment(brandContractFragment);
        }else {
            brandOrdinaryFragment = BrandOrdinaryFragment.newInstance();
            showContentFragment(brandOrdinaryFragment);
        }

        // Non-sellers get save, WeChat and WeChat circle; sellers also get QQ and Weibo.
        if(!Authentication.getInstance().isSeller()){
            shareControlScv.addWeightedItems(
                    ChannelHelper.createSavePicItem().setName(label),
                    ChannelHelper.createWeChatItem(),
                    ChannelHelper.createWeChatCircleItem()
            );
        }else {
            shareControlScv.addWeightedItems(
                    ChannelHelper.createSavePicItem().setName(label),
                    ChannelHelper.createWeChatItem(),
                    ChannelHelper.createWeChatCircleItem(),
                    ChannelHelper.createQqItem(),
                    ChannelHelper.createWeiBoItem()
            );
        }

        String title = "品牌签约";
        // Only the type 2 report uses this, as a prefix to the channel name.
        if(shareType != 0){
            title = "品牌二维码-";
        }
        final String finalTitle = title;
        // Action codes sent to the fragments: save 0, WeChat 1, QQ 2, Weibo 3, WeChat friends 4.
        shareControlScv.setShareCallback(new IShareCallback() {
            @Override
            public void onShareClickHandle(String data) {

            }
            @Override
            public void onClickSavePicture(String data) {
                performShare(0);

            }
            @Override
            public void onClickWeChat(String data) {
                // Shares only when CheckApkExistUtils reports that the app is installed.
                if(CheckApkExistUtils.isShareAppInstalled(activity,"apk_wechat",true)){
                    performShare(1);
                }
            }
            @Override
            public void onClickWeChatFriends(String data) {
                performShare(4);
            }
            @Override
            public void onClickQQ(String data) {
                if(CheckApkExistUtils.isShareAppInstalled(activity,"apk_qq",true)){
                    performShare(2);
                }
            }
            @Override
            public void onClickWeiBo(String data) {
                if(CheckApkExistUtils.isShareAppInstalled(activity,"apk_microblog",true)){
                    performShare(3);
                }
            }

            @Override
            public void onClickAfter(String data) {
                YjReportEvent reportEvent;
                // A store code takes precedence over shareType: only the store report is sent. For
                // example, code S1 gives key PREFIX_STORE key plus S1, labelled 长图二维码- plus the
                // channel.
                if(!TextUtils.isEmpty(storeCode)){
                    YJPID pid = YJPID.PREFIX_STORE;
                    String key = pid.getKey() + storeCode;
                    YJReportTrack.trackSharePageSimple(pid.getValue(), key, "长图二维码-"+data);
                    return;
                }
                // Types 0 and 1 send no report after sharing.
                if(shareType == 0 || shareType ==1){
                    return;
                }
                if(shareType == 2){
                    if(brandInfo != null){
                        // Example: brandId 12 and channel 微信 give key PREFIX_BRAND key plus 12 and
                        // label 品牌二维码-微信.
                        YJReportTrack.trackBrandShareDefault(YJPID.PREFIX_BRAND.getKey() + brandInfo.getBrandId(), "", finalTitle + data);
                    }
                }else if (shareType == 3) {
                    // Type 3 sends a click event with fixed page and point ids, using the channel
                    // name as the share method.
                    reportEvent = YjReportEvent.clickList().withPageId("80238").withPointId("22336").withStoreId(storeCode).withShareMethod(data);
                    reportEvent.send();
                }
            }
        });

        loadBlurBackground();
    }

    /**
     * Stores a capture of the given activity under window_bg; onDestroy removes that entry.
     */
    public static void cacheWindowBackground(Activity activity){
        if(activity == null){
            return;
        }
        Bitmap bitmap = BitmapTools.captureActivityView(activity);
        YJCache.get(ItemPath.cachePath).put("window_bg",bitmap);
    }

    /**
     * Captures the launcher's view as it is now and blurs it with radius 10. If the launcher is
     * gone or the capture is null, mIvBlur keeps its layout visibility.
     */
    public final void loadBlurBackground() {
        if(lastActivity!= null){
            Activity activity = lastActivity.get();
            if(activity != null){
                Bitmap bitmap = BitmapTools.captureActivityView(activity);
                if(bitmap != null){
                    mIvBlur.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.setBlurByGlide(bitmap,mIvBlur,10);
                }
            }
        }
    }
    /**
     * Type 0 goes to the contract fragment's shareContent, every other type to the ordinary
     * fragment's handleClick, matching what initView created.
     */
    public final void performShare(int type){
        if(shareType == 0){
            if(this.brandContractFragment != null){
                this.brandContractFragment.shareContent(type);
            }
        } else {
            if(this.brandOrdinaryFragment != null){
                this.brandOrdinaryFragment.handleClick(type);
            }
        }
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Lets the contract fragment's video player react to the new orientation before the
        // default handling.
        if (this.brandContractFragment != null){
            ObleToVideoPlayer mObleToVideoPlayer =this.brandContractFragment.getVideoPlayer();
            if (mObleToVideoPlayer != null) {
                mObleToVideoPlayer.fullScreenChange(newConfig.orientation);
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isRecycled guards against recycling a bitmap that was already released.
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
        }
        // Clears the shared cache entries so the next share screen cannot pick up this one's long
        // image, background or logo.
        cache.remove("window_bg");
        cache.remove("savelong");
        cache.remove("brand_logo");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.brandContractFragment != null){
                ObleToVideoPlayer mObleToVideoPlayer =this.brandContractFragment.getVideoPlayer();
                // The video player gets the Back key first; the activity handles it only if the
                // player returns false.
                if (mObleToVideoPlayer != null && mObleToVideoPlayer.backPressedHandle()) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R2.id.btn_close)
    public void onViewClicked(View view) {
        int id = view.getId();
        if(id == R.id.btn_close){
            onBackPressed();
            // The close report is sent only for store shares.
            if(!TextUtils.isEmpty(storeCode)){
                YJPID pid = YJPID.PREFIX_STORE;
                String key = pid.getKey() + storeCode;
                YJReportTrack.trackStoreOperation("btn_关闭长图二维码", key);
            }
        }
    }

    @Override
    public String getPageId() {
        // Brand shares report no page id; store shares report page-10211.
        if(TextUtils.isEmpty(storeCode)){
            return "";
        }
        return "page-10211";
    }

    @Override
    public void finish() {
        super.finish();
        // The same fade pair is used when leaving this screen and when opening another from it.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
