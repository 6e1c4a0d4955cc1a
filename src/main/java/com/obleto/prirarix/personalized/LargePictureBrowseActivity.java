/*
 * Shows a full-screen, swipeable gallery of image URLs, opened by static launchers that pack
 * everything into Intent extras. initView reads the extras in initData and builds one pre-made
 * page per URL in setupPager. It then decides which bottom actions show (save image, share, item
 * QR, save QR, jump to linked content) from the caller's flags, seller status and foundBo. When a
 * source thumbnail position was passed, a GestureImageView placeholder animates from it on entry
 * and back to it on back press, and the activity finishes only once that exit reaches state 0.
 * currentIndex is updated on every page change and picks the image that the save, share and QR
 * actions use.
 */
package com.obleto.prirarix.personalized;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.animation.ViewPosition;
import com.alexvasilkov.gestures.animation.ViewPositionAnimator;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.SpanUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.ResUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.BigImageBrowseEventBo;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.ImageTextQrBo;
import com.obleto.prirarix.personalized.bo.RecruitQrcodeBo;
import com.obleto.prirarix.personalized.bo.ShopBrandBo;
import com.obleto.prirarix.personalized.bo.SkuSpecification;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.dialog.ImageTextQrCodeDialog;
import com.obleto.prirarix.personalized.utils.ImageUtils;
import com.obleto.prirarix.personalized.utils.InviteShopUtil;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 大图查看界面
 *
 */
public class LargePictureBrowseActivity extends YJSwipeBackActivity implements View.OnClickListener {

    /**
     * One pager page per URL; initData replaces a missing extra with an empty list, so this is
     * non-null once initData has run.
     */
    public List<String> imgUrls;
    /**
     * Packed ViewPosition strings of the source thumbnails, looked up by page index for the enter
     * and exit animations; the startBrowse launchers store at most one entry.
     */
    public ArrayList<String> imgPositions;

    public RelativeLayout imageLoadLayout; //未加载图片时loading图层

    public View linkGotoLayout; //内链跳转
    public View saveImgLayout; //图片保存
    public View generateItemQrLayout; //生成商品二维码
    public View generateItemShareLayout;
    public View saveQrLayout; //保存二维码
    /**
     * Page requested by the launcher, -1 when the extra is absent; only the page at this index
     * gets a full load in addPageViews.
     */
    public int index;
    public ViewPager viewPager;
    /**
     * Overlay that plays the enter and exit animations; the real pager is visible only while this
     * animator's state is exactly 1.
     */
    public GestureImageView placeHolderImage;
    public View backgroundView;

    /**
     * Page shown now; set in setupPager and on each page selection, and read by the save, share
     * and QR actions to pick the URL.
     */
    public int currentIndex;

    public TextView indexText;

    /**
     * One FrameLayout per URL, built once and reused by PageViewAdapter; child 0 is always the
     * page's GestureImageView.
     */
    public List<FrameLayout> pageLayouts;
    /**
     * Quality-check label texts by page index; a page gets a label only when showQc is set and
     * this list reaches that index.
     */
    public List<String> listText;

    public boolean showQc; // 质检报告
    public boolean isItemDetail;

    public FoundBo foundBo;
    public String activityFrom = "";    //所从属的界面
    public String subPageId = "";

    /**
     * Created on the first save and reused afterwards; SaveImgHandle and onDestroy dismiss it.
     */
    public LoadingDialog loadingDialog;

    public boolean isFromRecruitPackage;
    public boolean isFromItemMatter;

    /**
     * Passed to ImageUtils.downloadWithWatermark when the current image is saved.
     */
    public boolean fromFound;

    /**
     * Y offset of the SKU panel: screen width plus half of (height minus width), the bottom edge
     * of a full-width square centred vertically.
     */
    public int topMargin;
    /**
     * Parcelables from the sku_specification extra, each cast to SkuSpecification for the page
     * with the same index.
     */
    public ArrayList<Parcelable> skuSpecifications;
    public ImageTextQrCodeDialog qrCodeDialog;

    /**
     * Read only by updateQrVisibility, together with hideQrOnFirst; the item QR button changes
     * there only while this is true and the user is a seller.
     */
    public boolean hideGenerateQr;

    public boolean hideQrOnFirst = false;

    public LinearLayout bottomLayout;

    /**
     * Simplest launcher: not item detail, so no quality-check mode, no label texts and no SKU
     * panels.
     */
    public static void startBrowse(Activity activity, List<String> imgUrls, int index, View photoView) {
        startBrowseWithFlag(activity, imgUrls, index, photoView, false);
    }

    public static void startBrowseWithFlag(Activity activity, List<String> imgUrls, int index, View photoView, boolean isItemDetail) {
        // showQc receives the same value as isItemDetail here.
        startBrowseWithText(activity, imgUrls, index, photoView, isItemDetail, isItemDetail, null);
    }

    public static void startBrowseWithText(Activity activity, List<String> imgUrls, int index, View photoView,
                                           boolean isItemDetail, boolean showQc, List<String> listText) {
        startBrowseWithSku(activity, imgUrls, index, photoView, isItemDetail, showQc, listText, null);
    }

    public static void startBrowseWithSku(Activity activity, List<String> imgUrls, int index, View photoView,
                                          boolean isItemDetail, boolean showQc, List<String> listText, List<SkuSpecification> specifications) {

        // A non-null photoView supplies the only packed position, so the enter animation starts
        // from that view whichever page opens; a null view leaves the list empty, and back press
        // then closes without the exit animation.
        ArrayList<String> imgPositions = new ArrayList<>();
        if(photoView != null){
            imgPositions.add(ViewPosition.from(photoView).pack());
        }

        // The casts need imgUrls, listText and specifications to be ArrayList instances or null;
        // any other List type throws ClassCastException here.
        Intent intent = new Intent(activity, LargePictureBrowseActivity.class);
        intent.putExtra("index", index)
                .putStringArrayListExtra("img_position",  imgPositions)
                .putStringArrayListExtra("img_url", (ArrayList<String>)imgUrls)
                .putExtra("is_item_detail", isItemDetail)
                .putExtra("show_qc", showQc)
                .putStringArrayListExtra("list_text", (ArrayList<String>) listText)
                .putExtra("is_item_detail", isItemDetail)
                .putParcelableArrayListExtra("sku_specification", (ArrayList<? extends Parcelable>) specifications);
        activity.startActivity(intent);
        // Turns off the system window transition so that the placeholder's position animation is
        // the only one visible.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * The found-content launchers each fill in defaults and end in startFoundWithSubPage; none
     * sets show_qc, list_text or sku_specification, so their pages get no labels or SKU panels.
     */
    public static void startFound(Activity activity, List<String> imgUrls, int index, List<String> imgPosition, FoundBo foundBo) {
        startFoundWithSource(activity, imgUrls, index, imgPosition, foundBo, false,
                false, false, false, "");
    }

    public static void startFoundWithFrom(Activity activity, List<String> imgUrls, int index, List<String> imgPosition,
                                          FoundBo foundBo, String from) {
        startFoundWithSource(activity, imgUrls, index, imgPosition, foundBo, false,
                false, false, false, from);
    }

    public static void startFoundWithFlags(Activity activity, List<String> imgUrls, int index, List<String> imgPosition,
                                           FoundBo foundBo, boolean fromPqc, boolean fromFound,
                                           boolean isFromRecruitPackage, boolean isFromItemMatter) {
        startFoundWithSource(activity, imgUrls, index, imgPosition, foundBo, fromPqc,
                fromFound, isFromRecruitPackage, isFromItemMatter, "");
    }

    public static void startFoundWithSource(Activity activity, List<String> imgUrls, int index, List<String> imgPosition,
                                            FoundBo foundBo, boolean fromPqc, boolean fromFound,
                                            boolean isFromRecruitPackage, boolean isFromItemMatter, String from) {
        startFoundWithSubPage(activity, imgUrls, index, imgPosition, foundBo, fromPqc,
                fromFound, isFromRecruitPackage, isFromItemMatter, from, "");
    }

    public static void startFoundWithSubPage(Activity activity, List<String> imgUrls, int index, List<String> imgPosition,
                                             FoundBo foundBo, boolean fromPqc, boolean fromFound,
                                             boolean isFromRecruitPackage, boolean isFromItemMatter,
                                             String from, String subPageId) {
        // fromPqc is stored under is_item_detail, which later hides the jump button; foundBo is
        // read back with getSerializableExtra, so FoundBo must be Serializable.
        Intent intent = new Intent(activity, LargePictureBrowseActivity.class);
        intent.putExtra("index", index)
            .putStringArrayListExtra("img_position", (ArrayList<String>) imgPosition)
            .putStringArrayListExtra("img_url", (ArrayList<String>) imgUrls)
            .putExtra("is_item_detail", fromPqc)
            .putExtra("activity_from", from)
            .putExtra("isFromRecruitPackage", isFromRecruitPackage)
            .putExtra("isFromItemMatter", isFromItemMatter)
            .putExtra("found_bo", foundBo)
            .putExtra("sub_page_id", subPageId)
            .putExtra("from_found", fromFound);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }


    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_large_picture_browse;
    }


    /**
     * Looks up the views and then calls initData before the styling below, because the
     * goods_detail branch reads the visibility that setupPager and hideSaveQr have just set on the
     * save-QR and jump buttons; the share button is wired last.
     */
    @Override
    public void initView() {
        saveImgLayout = findViewById(R.id.img_rl_saveimg_layout);
        generateItemShareLayout = findViewById(R.id.generate_item_share);
        imageLoadLayout = (RelativeLayout) findViewById(R.id.rl_imageload);
        saveQrLayout = findViewById(R.id.save_qr_rl);
        generateItemQrLayout = findViewById(R.id.generate_item_qr_rl);
        saveImgLayout.setOnClickListener(this);
        linkGotoLayout = findViewById(R.id.img_rl_linkgoto);
        viewPager = (ViewPager) findViewById(R.id.img_viewpager);
        indexText = (TextView) findViewById(R.id.tv_index);
        placeHolderImage = (GestureImageView) findViewById(R.id.place_holder_iv);
        backgroundView = findViewById(R.id.background);
        bottomLayout = findViewById(R.id.bottom_layout);
        // 200 ms applies only until playEnterAnimation calls configureImageView, which sets 300
        // ms.
        placeHolderImage.getController().getSettings().setAnimationsDuration(200);

        // Example: a 1080 x 2340 screen gives 1080 + (2340 - 1080) / 2 = 1710 px.
        topMargin = PhoneUtils.getScreenWidth(this) +  (int)((PhoneUtils.getScreenHeight(this) - PhoneUtils.getScreenWidth(this))/2.0f);

        initData();

        TextView qrcodeTv = findViewById(R.id.tv_qrcode);
        TextView detailTv = findViewById(R.id.tv_detail);
        TextView saveTv = findViewById(R.id.tv_save);
        TextView goodsQrcodeTv = findViewById(R.id.tv_goods_qrcode);
        TextView shareTv = findViewById(R.id.tv_share);

        findViewById(R.id.rl_qrcode);
        findViewById(R.id.rl_detail);
        View saveLayout = findViewById(R.id.rl_save);
        findViewById(R.id.rl_goods_qrcode);
        View shareLayout = findViewById(R.id.rl_share);

        // Only activity_from "goods_detail" restyles the bottom buttons; every other source keeps
        // the layout's own styling.
        boolean isGoodsSource = "goods_detail".equals(activityFrom);
        if (isGoodsSource) {
            // 设置文本颜色
            qrcodeTv.setTextColor(ResUtils.getColor(R.color.text_262626));
            detailTv.setTextColor(ResUtils.getColor(R.color.text_262626));
            saveTv.setTextColor(ResUtils.getColor(R.color.text_262626));
            goodsQrcodeTv.setTextColor(ResUtils.getColor(R.color.text_262626));
            shareTv.setTextColor(ResUtils.getColor(R.color.text_262626));

            // 设置文字加粗
            qrcodeTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            detailTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            saveTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            goodsQrcodeTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            shareTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            // 文字图标着色
            ResUtils.setLeftTintedDrawable(this, qrcodeTv, R.drawable.icon_pop_btn_0_new, PhoneUtils.dp2px(18), PhoneUtils.dp2px(18), R.color.text_262626);
            ResUtils.setLeftTintedDrawable(this, detailTv, R.drawable.icon_pop_btn_01_new, PhoneUtils.dp2px(18), PhoneUtils.dp2px(18), R.color.text_262626);
            ResUtils.setLeftTintedDrawable(this, saveTv, R.drawable.icon_pop_btn_02_new, PhoneUtils.dp2px(18), PhoneUtils.dp2px(18), R.color.text_262626);
            ResUtils.setLeftTintedDrawable(this, goodsQrcodeTv, R.drawable.icon_pop_btn_0_new, PhoneUtils.dp2px(18), PhoneUtils.dp2px(18), R.color.text_262626);
            ResUtils.setLeftTintedDrawable(this, shareTv, R.drawable.ic_share_white, PhoneUtils.dp2px(18), PhoneUtils.dp2px(18), R.color.text_262626);

            // 背景和边距设置
            bottomLayout.setBackground(null);
            bottomLayout.setDividerDrawable(null);
            ((RelativeLayout.LayoutParams)bottomLayout.getLayoutParams()).setMargins(PhoneUtils.dp2px(12), 0, PhoneUtils.dp2px(12), PhoneUtils.dp2px(6));
            LinearLayout.LayoutParams linkGotoLayoutParams = (LinearLayout.LayoutParams) linkGotoLayout.getLayoutParams();
            LinearLayout.LayoutParams saveImgLayoutParams = (LinearLayout.LayoutParams) saveImgLayout.getLayoutParams();
            LinearLayout.LayoutParams generateItemQrParams = (LinearLayout.LayoutParams) generateItemQrLayout.getLayoutParams();
            LinearLayout.LayoutParams generateItemShareParams = (LinearLayout.LayoutParams) generateItemShareLayout.getLayoutParams();
            linkGotoLayoutParams.setMarginStart(PhoneUtils.dp2px(9));
            saveImgLayoutParams.setMarginStart(PhoneUtils.dp2px(9));
            generateItemQrParams.setMarginStart(PhoneUtils.dp2px(9));
            generateItemShareParams.setMarginStart(PhoneUtils.dp2px(9));
            // 保存、分享两个按钮样式修改
            if (saveQrLayout.getVisibility() == View.GONE && linkGotoLayout.getVisibility() == View.GONE) {
                RelativeLayout.LayoutParams saveLayoutParams = (RelativeLayout.LayoutParams) saveLayout.getLayoutParams();
                RelativeLayout.LayoutParams shareLayoutParams = (RelativeLayout.LayoutParams) shareLayout.getLayoutParams();
                saveLayoutParams.width = PhoneUtils.dp2px(111);
                saveLayoutParams.height = PhoneUtils.dp2px(32);
                shareLayoutParams.width = PhoneUtils.dp2px(111);
                shareLayoutParams.height = PhoneUtils.dp2px(32);
                saveTv.setBackgroundResource(R.drawable.shape_fill_a6ffffff_r40);
                shareTv.setBackgroundResource(R.drawable.shape_fill_a6ffffff_r40);
            } else {
                // 底部的按钮背景设置
                saveQrLayout.setBackgroundResource(R.drawable.shape_fill_a6ffffff_r40);
                linkGotoLayout.setBackgroundResource(R.drawable.shape_fill_a6ffffff_r40);
                saveImgLayout.setBackgroundResource(R.drawable.shape_fill_a6ffffff_r40);
                generateItemQrLayout.setBackgroundResource(R.drawable.shape_fill_a6ffffff_r40);
                generateItemShareLayout.setBackgroundResource(R.drawable.shape_fill_a6ffffff_r40);
            }
        }

        setupShareClick();
    }

    //读取传递的数据
    public final void initData() {
        // getStringExtra returns null for a missing extra, so activityFrom and subPageId become
        // null instead of "" when a launcher did not set them; the comparisons elsewhere put the
        // literal first, so they still work.
        if(getIntent() != null) {
            Intent intent = getIntent();
            fromFound = intent.getBooleanExtra("from_found", false);
            subPageId = intent.getStringExtra("sub_page_id");
            showQc = intent.getBooleanExtra("show_qc", false);
            listText = intent.getStringArrayListExtra("list_text");
            isItemDetail = intent.getBooleanExtra("is_item_detail", false);
            activityFrom = intent.getStringExtra("activity_from");
            isFromRecruitPackage = intent.getBooleanExtra("isFromRecruitPackage", false);
            isFromItemMatter = intent.getBooleanExtra("isFromItemMatter", false);
            skuSpecifications = intent.getParcelableArrayListExtra("sku_specification");

            // Null for the startBrowse launchers, which keeps every foundBo-driven button from
            // being shown in setupPager.
            foundBo = (FoundBo) intent.getSerializableExtra("found_bo");

            // Example: without the extra, index is -1, no page matches it in addPageViews, so
            // every page is only preloaded and the counter reads 0/n.
            index = intent.getIntExtra("index", -1);
            imgUrls = intent.getStringArrayListExtra("img_url");
            imgPositions = intent.getStringArrayListExtra("img_position");
            if(imgUrls == null) {
                imgUrls = new ArrayList<>();
            }
        }

        // The placeholder and enter animation are set up only when URLs and source positions both
        // exist. currentIndex is read here before setupPager assigns it, so it still holds its
        // earlier value.
        if(!CollectionUtils.isEmpty(imgUrls) && !CollectionUtils.isEmpty(imgPositions) && !StringUtils.isNullOrEmpty(imgUrls.get(currentIndex))){
            ImageLoaderUtils.loadImageThumbnail(imgUrls.get(currentIndex), placeHolderImage, R.drawable.image_load_default1,
                    new RequestListener() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            // Returning false from both callbacks lets Glide deliver the result to
                            // the placeholder as usual.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {

                            return false;
                        }
                    });


            // The listener drives the background alpha, pager visibility and the final finish; the
            // enter animation waits for the first pre-draw so the placeholder is laid out first.
            placeHolderImage.getPositionAnimator().addPositionUpdateListener(positionUpdateListener);
            waitForPreDraw(enterAnimationRunnable);
        }

        // Uses the starting index; page changes do not call this again.
        updateQrVisibility(index);

        //视图页面配置
        setupPager();
        // Must run after setupPager, because it hides the save-QR button that setupPager may have
        // shown: with no foundBo or with packageType 9, the button stays gone.
        hideSaveQr();

    }

    /**
     * state runs from 0 (at the thumbnail) to 1 (full screen). The background fades with the
     * state; at exactly 1 the pager replaces the placeholder, and at any other state the
     * placeholder shows instead.
     */
    public ViewPositionAnimator.PositionUpdateListener positionUpdateListener = new ViewPositionAnimator.PositionUpdateListener() {
        @Override
        public void onPositionUpdate(float state, boolean isLeaving) {
            YjLog.appInfoLog("LargePictureBrowseActivity","onPositionUpdate: position = "+state+"  isLeaving = "+isLeaving);
            final boolean fullyExit = state == 0f && isLeaving;
            backgroundView.setAlpha(state);
            backgroundView.setVisibility(fullyExit ? View.INVISIBLE : View.VISIBLE);
            placeHolderImage.setVisibility(fullyExit ? View.INVISIBLE : View.VISIBLE);
            if(state == 1f){
                placeHolderImage.setVisibility(View.INVISIBLE);
            }
            viewPager.setVisibility(state == 1f ? View.VISIBLE : View.INVISIBLE);
            // Reached only when a leaving animation gets to 0: bounds are disabled and the state
            // is forced to 0 without animation, then the activity finishes after the post delay
            // with no window transition.
            if (fullyExit) {
                placeHolderImage.getController().getSettings().disableBounds();
                placeHolderImage.getPositionAnimator().setState(0,false,false);
                postDelayedRunnable(new Runnable() {
                    @Override
                    public void run() {
                        LargePictureBrowseActivity.this.finish();
                        LargePictureBrowseActivity.this.overridePendingTransition(0,0);
                    }
                });
            }
        }
    };

    /**
     * Posted through waitForPreDraw; plays the animated entry from the source thumbnail.
     */
    public Runnable enterAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            playEnterAnimation(true);
        }
    };

    //进入动画
    public final void playEnterAnimation(boolean animate) {
        // Gives the placeholder the same gesture settings as the pages, including the 300 ms
        // animation time.
        configureImageView(placeHolderImage);

        ViewPosition position;
        try {
            // Uses the current page's packed position when it exists, otherwise the first one;
            // e.g. startBrowse packs one position, so opening page 3 still animates from that one
            // view. An unpack failure, or get(0) on an empty list, falls back to a fresh
            // ViewPosition.
            if(CollectionUtils.isNotEmpty(imgPositions) && currentIndex < imgPositions.size()){
                position = ViewPosition.unpack(imgPositions.get(currentIndex));
            } else {
                position = ViewPosition.unpack(imgPositions.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
            position = ViewPosition.newInstance();
        }
        placeHolderImage.getPositionAnimator().enter(position, animate);
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    public final void hideSaveQr() {
        if (foundBo == null || foundBo.getPackageType() == 9) {
            saveQrLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Delegates to WebViewUtils; used for the discoverType 4 QR target.
     */
    public final String buildWebUrl(String url) {
        return WebViewUtils.normalizeUrl(url);
    }

    /**
     * Cache time for the recruit QR request comes from the stored version info, or 0 when none is
     * stored.
     */
    public final int getQrcodeCacheTime() {
        VersionBo versionBo = AppPreference.getInstance().getVersionInfo();
        return versionBo != null ? versionBo.getQrcodeCacheTime() : 0;
    }

    /**
     * The view is inflated without a parent, so its layout params are built here: full width,
     * top-aligned, topMargin plus a 5-unit design value down. It is added after the image view and
     * before any quality-check label.
     */
    public final void addSkuSpecification(FrameLayout layout, SkuSpecification specification) {
        View skuView = LayoutInflater.from(this).inflate(R.layout.sku_specification, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP;
        layoutParams.topMargin = topMargin + ViewModifyUtils.scaleValueWithDesign(5);
        layout.addView(skuView, layoutParams);

        TextView tvStyle = skuView.findViewById(R.id.tvStyle);
        TextView tvPrice = skuView.findViewById(R.id.tvPrice);

        UIUtil.setText(tvStyle, specification.getItemName());

        // A price or commission that Double.parseDouble rejects throws inside buildPriceSpan; the
        // throw is caught here and the price text is left unset.
        try {
            SpanUtils spanUtils = buildPriceSpan(specification);
            tvPrice.setText(spanUtils.create());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless the user is a seller and hideGenerateQr is true; then the item QR button
     * hides on page 0 when hideQrOnFirst is also set, and shows in every other case.
     */
    public final void updateQrVisibility(int index) {
        if (Authentication.getInstance().isSeller() && hideGenerateQr) {
            if (index == 0 && hideQrOnFirst) {
                generateItemQrLayout.setVisibility(View.GONE);
            } else {
                generateItemQrLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @NotNull
    public final SpanUtils buildPriceSpan(SkuSpecification specification) {
        // Starts with a bold white currency sign and price. Sellers get "/", the gain label and
        // the commission only when the commission is above 0; everyone else gets "/", the gain
        // label, a currency sign and the VIP price struck through in c_ffffff_60.
        SpanUtils spanUtils = new SpanUtils();
        spanUtils
                .append(Cxt.getStr(R.string.deal_yuan))
                .setFontSize(16, true)
                .setForegroundColor(Cxt.getColor(R.color.white))
                .setBold()
                .append(CommonTools.formatDecimal(Double.parseDouble(specification.getPrice())))
                .setFontSize(20, true)
                .setForegroundColor(Cxt.getColor(R.color.white))
                .setBold();

        if (Authentication.getInstance().isSeller()) {
            if (Double.parseDouble(specification.getCommission()) > 0) {
                spanUtils
                        .append("/")
                        .setFontSize(11, true)
                        .setForegroundColor(Cxt.getColor(R.color.white))
                        .append(Cxt.getStr(R.string.gain))
                        .setFontSize(13, true)
                        .setForegroundColor(Cxt.getColor(R.color.white))
                        .append(CommonTools.formatDecimal(Double.parseDouble(specification.getCommission())))
                        .setFontSize(16, true)
                        .setForegroundColor(Cxt.getColor(R.color.white))
                        .setBold();
            }
        } else {
            spanUtils
                    .append("/")
                    .setFontSize(11, true)
                    .setForegroundColor(Cxt.getColor(R.color.white))
                    .append(Cxt.getStr(R.string.gain))
                    .append(Cxt.getStr(R.string.deal_yuan))
                    .setFontSize(16, true)
                    .setForegroundColor(Cxt.getColor(R.color.c_ffffff_60))
                    .setStrikethrough()
                    .setBold()
                    .append(CommonTools.formatDecimal(Double.parseDouble(specification.getVipPrice())))
                    .setFontSize(16, true)
                    .setForegroundColor(Cxt.getColor(R.color.c_ffffff_60))
                    .setStrikethrough()
                    .setBold();
        }

        return spanUtils;
    }

    /**
     * Returns null when listText is null or too short. With showQc false the last child is some
     * other view, so every caller checks showQc first.
     */
    private View qcLabel(int position) {
        if (listText == null || position >= listText.size()) {
            return null;
        }
        FrameLayout layout = pageLayouts.get(position);
        return layout.getChildAt(layout.getChildCount() - 1);
    }

    //延迟执行runnable
    public final void postDelayedRunnable(Runnable runnable) {
        // View.postDelayed runs the runnable on the main thread 17 ms later, through the
        // placeholder's queue.
        placeHolderImage.postDelayed(runnable, 17);
    }

    //等待UI完成绘制（包含layout、measure、draw）
    public final void waitForPreDraw(final Runnable runnable) {

        // Removes itself on the first pre-draw so the runnable is posted only once, and returns
        // true so that frame still draws.
        final ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                placeHolderImage.getViewTreeObserver().removeOnPreDrawListener(this);
                postDelayedRunnable(runnable);
                return true;
            }
        };

        placeHolderImage.getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
        // Requests a redraw so that a pre-draw pass gets scheduled and the listener fires.
        placeHolderImage.invalidate();
    }

    //手势图片配置
    public final void configureImageView(GestureImageView imageView) {
        // Pan, zoom and double tap on, rotation off, zoom and overzoom capped at 3x, image fitted
        // inside and centred, no overscroll, 300 ms animations; shared by every page and the
        // placeholder.
        imageView.getController().getSettings()
                .setPanEnabled(true)
                .setZoomEnabled(true)
                .setDoubleTapEnabled(true)
                .setRotationEnabled(false)
                .setRestrictRotation(false)
                .setOverscrollDistance(context, 0f, 0f)
                .setOverzoomFactor(3f)
                .setMaxZoom(3f)
                .setFillViewport(true)
                .setFitMethod(Settings.Fit.INSIDE)
                .setBoundsType(Settings.Bounds.NORMAL)
                .setGravity(Gravity.CENTER)
                .setAnimationsDuration(300);
    }

    //给viewpager的layout 添加view
    public final void addPageViews(int padding, int height) {
        // Child order inside each page is fixed: image at 0, optional SKU panel, optional
        // quality-check label last; onPageSelected and qcLabel depend on this order.
        for(int i = 0; i < imgUrls.size(); i ++) {
            // Final copy of i, used by the load callbacks below.
            final int current = i;
            FrameLayout layout = new FrameLayout(this);
            GestureImageView imageView = new GestureImageView(this);
            configureImageView(imageView);
            // Connects the image's gestures to the pager so that swipes can still move between
            // pages.
            imageView.getController().enableScrollInViewPager(viewPager);

            layout.addView(imageView);
            if (skuSpecifications != null && i < skuSpecifications.size()) {
                addSkuSpecification(layout, (SkuSpecification) skuSpecifications.get(i));
            }

            // The quality-check label starts hidden and is shown once the page image loads. It is
            // added last, so the load callbacks find it as the last child (qcLabel).
            if(showQc && listText != null && i < listText.size()) {
                TextView textView = new TextView(this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The label sits a fifth of the screen height down, e.g. 468 px on a 2340 px tall
                // screen, with double padding on its right side.
                layoutParams.setMargins(0, height / 5, 0, 0);
                textView.setLayoutParams(layoutParams);
                textView.setPadding(padding, padding, padding * 2, padding);
                textView.setTextColor(ContextCompat.getColor(this, R.color.white));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView.setText(listText.get(i));
                textView.setBackgroundResource(R.drawable.qc_bg);
                textView.setVisibility(View.GONE);
                layout.addView(textView);
            }
            // Appended in URL order, so pageLayouts.get(i) matches imgUrls.get(i).
            pageLayouts.add(layout);

            //点击关闭图片
            imageView.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // A tap on any page acts like back, so it plays the exit animation when source
                    // positions exist.
                    onBackPressed();
                }
            });

            //第一次加载预览的图片
            if(i == index){
                RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Failure makes the same loading-layer call as success, keeps the label
                        // hidden and shows a toast; any exception in here is swallowed.
                        UIUtil.setGoneOrVisible(true, imageLoadLayout);
                        try {
                            if(showQc && qcLabel(current) != null){
                                qcLabel(current).setVisibility(View.GONE);
                            }
                            CommonTools.showToastMessage(LargePictureBrowseActivity.this, "图片加载失败");
                        } catch (Exception e1) {

                        }

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        UIUtil.setGoneOrVisible(true, imageLoadLayout);
                        try {
                            if(showQc && qcLabel(current) != null){
                                qcLabel(current).setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            YjLog.appInfoLog("LargePictureBrowseActivity","error message : "+e.getMessage());
                        }

                        return false;
                    }
                };
                ImageLoaderUtils.loadImagebrowse(imgUrls.get(i), imageView, listener);
            } else {
                ImageLoaderUtils.preloadWebp(this, imgUrls.get(i));
            }

        }
    }

    //页面适配器
    public class PageViewAdapter extends PagerAdapter {


        /**
         * Serves the pre-built layouts instead of creating views; each page's key object is its
         * own layout, hence the identity check.
         */
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            return mLayouts.size();
        }

        /**
         * The list passed in by setupPager, so the page count equals the URL count.
         */
        List<FrameLayout> mLayouts;

        private PageViewAdapter(List<FrameLayout> layouts) {
            mLayouts = layouts;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the stored layout on every call; destroyItem removes it, so the same view is
            // not attached twice.
            container.addView(mLayouts.get(position));
            return mLayouts.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mLayouts.get(position));
        }
    }


    /**
     * Builds the pages with 8 dp label padding and the screen height, attaches the adapter, then
     * sets the counter, the starting page and the foundBo button rules.
     */
    public void setupPager() {
        pageLayouts = new ArrayList<>();

        int padding = PhoneUtils.dpToPx(this, 8.0f);
        int height = PhoneUtils.getScreenHeight(this);
        addPageViews(padding, height);

        //viewpager 适配器
        viewPager.setAdapter(new PageViewAdapter(pageLayouts));
        // Keeps up to 3 pages on each side attached, so their stored layouts are detached and
        // re-added less often.
        viewPager.setOffscreenPageLimit(3);

        // The counter is 1-based: index 2 of 5 URLs shows 3/5.
        indexText.setText((index + 1) + "/" + imgUrls.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                indexText.setText((position + 1) + "/" + imgUrls.size());

                // Set before the loads below so that the save, share and QR actions use the page
                // now shown.
                currentIndex = position;
                // Reloads the page image on every selection; the cast holds because addPageViews
                // puts the image view at child 0.
                final GestureImageView imageView = (GestureImageView) pageLayouts.get(position).getChildAt(0);
                ImageLoaderUtils.loadImagebrowse(imgUrls.get(position), imageView, new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        if(showQc && qcLabel(position) != null){
                            qcLabel(position).setVisibility(View.GONE);
                        }
                        CommonTools.showToastMessage(LargePictureBrowseActivity.this, "图片加载失败");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        if(showQc && qcLabel(position) != null){
                            qcLabel(position).setVisibility(View.VISIBLE);
                        }
                        return false;
                    }
                });
                // Keeps the placeholder on the current image so that an exit starts from it.
                ImageLoaderUtils.loadImg(imgUrls.get(position), placeHolderImage);

                // Retargets the exit to this page's own thumbnail position when one was packed; a
                // page without one keeps the last position set.
                if (!CollectionUtils.isEmpty(imgPositions) && currentIndex < imgPositions.size()) {
                    try {
                        placeHolderImage.getPositionAnimator().update(ViewPosition.unpack(imgPositions.get(currentIndex)));
                    } catch (Exception e) {
                        YjLog.appInfoLog("LargePictureBrowseActivity","error message : "+e.getMessage());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // ViewPager fires no selection callback when the target is already the current item, such
        // as page 0, so currentIndex is also set directly.
        viewPager.setCurrentItem(index);
        currentIndex = index;

        // discoverType 8 shows jump and save-QR; otherwise bizId > 0 shows jump and, for the types
        // tested below, save-QR, while bizId <= 0 hides both. Listeners for these two buttons are
        // attached only here, so without foundBo they do nothing.
        if (foundBo != null) {
            if (foundBo.getDiscoverType() == 8) {
                linkGotoLayout.setVisibility(View.VISIBLE);
                saveQrLayout.setVisibility(View.VISIBLE);
            } else {
                if (foundBo.getBizId() > 0) {
                    saveQrLayout.setVisibility(View.VISIBLE);
                    linkGotoLayout.setVisibility(View.VISIBLE);
                    // && binds tighter than ||, so the packageType != 9 test applies only to
                    // discoverType 9; types 1, 2 and 6 pass whatever their packageType.
                    if (foundBo.getDiscoverType() == 1 || foundBo.getDiscoverType() == 2 || foundBo.getDiscoverType() == 6 || foundBo.getDiscoverType() == 9 && foundBo.getPackageType() != 9) {
                        saveQrLayout.setVisibility(View.VISIBLE);
                    } else {
                        saveQrLayout.setVisibility(View.GONE);
                    }
                } else {
                    linkGotoLayout.setVisibility(View.GONE);
                    saveQrLayout.setVisibility(View.GONE);
                }

                // Type 4 overrides the bizId result above: both buttons show even when bizId <= 0.
                if (foundBo.getDiscoverType() == 4) {
                    saveQrLayout.setVisibility(View.VISIBLE);
                    linkGotoLayout.setVisibility(View.VISIBLE);
                }
            }

            linkGotoLayout.setOnClickListener(this);
            saveQrLayout.setOnClickListener(this);
        }

        // Runs after the foundBo rules, so item-detail mode always hides the jump button.
        if (isItemDetail) {
            linkGotoLayout.setVisibility(View.GONE);
        }

        // Runs last, so non-sellers lose every bottom action except the jump button.
        if (!Authentication.getInstance().isSeller()) {
            saveImgLayout.setVisibility(View.GONE);
            generateItemShareLayout.setVisibility(View.GONE);
            generateItemQrLayout.setVisibility(View.GONE);
            saveQrLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The bottom bar hides at once; with no source positions, the activity closes through the
        // normal back handling.
        UIUtil.setViewVisibility(bottomLayout, UIUtil.ViewState.GONE);
        if (CollectionUtils.isEmpty(imgPositions)) {
            super.onBackPressed();
            return;
        }
        // Otherwise super is not called. The activity finishes from positionUpdateListener once the exit
        // reaches state 0. The guard keeps repeated back presses from restarting the exit.
        if (!placeHolderImage.getPositionAnimator().isLeaving()) {
            placeHolderImage.getPositionAnimator().exit(true);
        }
    }

    /**
     * Receives the save result from ImageUtils.downloadWithWatermark. The weak reference leaves
     * the activity collectable, and messages that arrive after it is gone or finishing are
     * dropped.
     */
    public static class SaveImgHandle extends Handler {
        public WeakReference<Context> contextRef;

        public  SaveImgHandle(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            if (contextRef != null) {
                if(contextRef.get() != null){
                    if (contextRef.get() instanceof LargePictureBrowseActivity) {
                        LargePictureBrowseActivity pictureBrowseActivity = (LargePictureBrowseActivity) contextRef.get();
                        if (!pictureBrowseActivity.isFinishing()) {
                            // The loading dialog is dismissed for every message; what -1 shows the
                            // failure toast, 2 the success toast, and any other value nothing
                            // more.
                            if (pictureBrowseActivity.getLoadingDialog() != null) {
                                pictureBrowseActivity.getLoadingDialog().dismiss();
                            }
                            switch (msg.what) {
                                case -1:
                                    CommonTools.showToastNow(pictureBrowseActivity, pictureBrowseActivity.getResources().getString(R.string.save_filed));
                                    break;
                                case 2:
                                    CommonTools.showToastNow(pictureBrowseActivity, pictureBrowseActivity.getResources().getString(R.string.save_success));
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    @CatchException
    public void onDestroy() {
        // Both dialogs are dismissed before super.onDestroy, so neither window outlives the
        // activity.
        if (qrCodeDialog != null && qrCodeDialog.isShowing()) {
            qrCodeDialog.dismiss();
        }
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    public final void prepareQrDialog(String url) {

        // Rebuilds qrCodeDialog from the current page's image and foundBo without showing it.
        // Callers reach this only with foundBo set: the save-QR listener exists only when foundBo
        // does, and loadRecruitQrcode checks for it first.
        ImageTextQrBo qrBo = new ImageTextQrBo();
        qrBo.setQrMainImg(imgUrls.get(currentIndex));
        qrBo.setQrDesc(foundBo.getDiscoverDesc());

        String wxQr = null;

        // Recruit packages get biz type 5 and no URL of their own, so their share URL comes only
        // from the url argument.
        if (isFromRecruitPackage || (foundBo != null && foundBo.getPackageType() == 2)) {
            qrBo.setQrBizType(5);
        } else {
            // Types not listed here, and type 9 with bizId <= 0, leave wxQr null and set no biz
            // type.
            switch (foundBo.getDiscoverType()) {
                case 1:
                case 2:
                    wxQr = IBaseUrl.BASE_NEW_ITEMDETAIL + "shopId=" + Authentication.getInstance().getShopId() + "&itemId=" + foundBo.getBizId();
                    qrBo.setQrBizType(1);
                    break;
                case 3:
                    wxQr = IBaseUrl.BASE_NEW_BRANDLIST + "shopId=" + Authentication.getInstance().getShopId() + "&brandId=" + foundBo.getBizId();
                    qrBo.setQrBizType(3);
                    break;
                case 4:
                    wxQr = buildWebUrl(foundBo.getContentUrl());
                    qrBo.setQrBizType(2);
                    break;
                case 9:
                    if (foundBo.getBizId() > 0) {
                        wxQr = IBaseUrl.BASE_NEW_ITEMDETAIL + "shopId=" + Authentication.getInstance().getShopId() + "&itemId=" + foundBo.getBizId();
                        qrBo.setQrBizType(1);
                    }
                    break;
                case 8:
                    wxQr = foundBo.getWxLink();
                    qrBo.setQrBizType(4);
                    break;
            }
        }

        qrBo.setQrBizId(foundBo.getBizId());
        qrBo.setTextType(foundBo.getTextType());
        qrBo.setQrTitle(foundBo.getDiscoverTitle());
        // A non-empty url argument wins; showQrDialog passes null, so it falls back to wxQr.
        qrBo.setShareUrl(TextUtils.isEmpty(url) ? wxQr : url);

        // Each call replaces the previous dialog object; onDestroy dismisses only the latest one.
        qrCodeDialog = new ImageTextQrCodeDialog(this, qrBo);
    }


    //发现项跳转
    public final void onDiscoverClick() {
        // Once foundBo is set, this always finishes the activity, even when the type or status
        // matched no screen to open.
        if (foundBo == null) {
            return;
        }

        switch (foundBo.getDiscoverType()) {
            case 9: //商品
                if (foundBo.getBizId() > 0) {
                    ACTLaunch.getInstance().openItemDetailShareWithPageType(foundBo.getBizId(), 0, false, foundBo.getPageType());
                }
                break;
            case 1: //商品
            case 2:
                ACTLaunch.getInstance().openItemDetailShareWithPageType(foundBo.getBizId(), 0, false, foundBo.getPageType());
                break;
            // Status 1 or 2 opens item detail with the flag true, 3 or 4 the limit-activity page;
            // any other status opens nothing.
            case 6:
                if (foundBo.getStatus() == 1 || foundBo.getStatus() == 2) {
                    ACTLaunch.getInstance().openItemDetailShareWithPageType(foundBo.getBizId(), 0, true, foundBo.getPageType());
                } else if (foundBo.getStatus() == 3 || foundBo.getStatus() == 4) {
                    ACTLaunch.getInstance().openItemDetailWithLimitPage(foundBo.getBizId(), 0, foundBo.getLimitActivityId(), true, foundBo.getPageType());
                }
                break;
            case 3: //品牌
                // The brand image is the first segment of discoverImg, as returned by
                // StringUtils.firstSegment.
                String brandImg = StringUtils.firstSegment(foundBo.getDiscoverImg());
                ShopBrandBo brandBo = new ShopBrandBo();
                brandBo.setBrandId(foundBo.getBizId());
                brandBo.setBrandName(foundBo.getBizName());
                brandBo.setBrandImgs(brandImg);
                ACTLaunch.getInstance().openMyShopBrandItems(foundBo.getDiscoverId(), brandBo, 2);
                break;
            case 4:
                ACTLaunch.getInstance().openSpecialTopicById("" + foundBo.getBizId());
                break;
            case 8: //链接
                ACTLaunch.getInstance().openFoundWebView(foundBo);
                break;
        }

        finish();
    }

    //视图点击事件
    @Override
    public void onClick(View v) {
        // Dispatches the bottom buttons by view id; the share button has its own listener from
        // setupShareClick.
        int id = v.getId();
        if (id == R.id.img_rl_saveimg_layout) {
            // Recruit-package and item-matter sources send a tracking event first; the item-matter
            // map stays empty when foundBo is null.
            if (isFromRecruitPackage) {
                Map<String, String> saveImgMap = new HashMap<>();
                YJReportTrack.trackOthersMap("80247", "22374", "礼包素材保存图片点击", saveImgMap);
            } else if (isFromItemMatter) {
                Map<String, String> saveImgMap = new HashMap<>();
                if (foundBo != null) {
                    saveImgMap.put("content_id", String.valueOf(foundBo.getRecId()));
                    saveImgMap.put("item_id", String.valueOf(foundBo.getBizId()));
                    saveImgMap.put("sub_page_id", subPageId);
                }
                YJReportTrack.trackOthersMap("10008", "23512", "素材圈-图片查看-保存图片", saveImgMap);
            }

            // Request code 21 for the storage group. On grant, the loading dialog shows, the
            // current image downloads with a watermark, SaveImgHandle dismisses the dialog with
            // the result, and a BigImageBrowseEventBo is posted at once without waiting for the
            // download.
            checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean isSure) {
                    if (isSure) {

                        // Created on the first save, then reused.
                        if (loadingDialog == null)
                            loadingDialog = new LoadingDialog(LargePictureBrowseActivity.this);
                        loadingDialog.setMessage(Cxt.getStr(R.string.save_loading));
                        loadingDialog.showTransparent();

                        String url = imgUrls.get(currentIndex);
                        ImageUtils.downloadWithWatermark(LargePictureBrowseActivity.this, url, 0, fromFound, new SaveImgHandle(LargePictureBrowseActivity.this));
                        BigImageBrowseEventBo bigImageBrowseEventBo = new BigImageBrowseEventBo();
                        bigImageBrowseEventBo.setPermanentCallback(true);
                        EventBus.getDefault().post(bigImageBrowseEventBo);
                    }
                }
            }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
        } else if (id == R.id.img_rl_linkgoto) {
            // Recruit packages and packageType 2 request an item QR code for bizId instead of
            // navigating away.
            if (!isFromRecruitPackage && (foundBo == null || foundBo.getPackageType() != 2)) {
                onDiscoverClick();
            } else {
                InviteShopUtil.loadQrcodeForItem(foundBo.getBizId());
            }
        } else if (id == R.id.save_qr_rl) {
            // Same test as prepareQrDialog's biz type 5 branch; these fetch a recruit link first,
            // while other sources show the dialog at once.
            if (isFromRecruitPackage || (foundBo != null && foundBo.getPackageType() == 2)) {
                if (isFromRecruitPackage) {
                    Map<String, String> qrMap = new HashMap<>();
                    YJReportTrack.trackOthersMap("80247", "22373", "礼包素材生成二维码点击", qrMap);
                }
                // 礼包二维码
                loadRecruitQrcode();
            } else {
                if (isFromItemMatter) {
                    Map<String, String> qrMap = new HashMap<>();
                    if (foundBo != null) {
                        qrMap.put("content_id", String.valueOf(foundBo.getRecId()));
                        qrMap.put("item_id", String.valueOf(foundBo.getBizId()));
                        qrMap.put("sub_page_id", subPageId);
                    }
                    YJReportTrack.trackOthersMap("10008", "23520", "素材圈-图片查看-二维码", qrMap);
                }
                showQrDialog();
            }
        }
    }

    /**
     * 显示二维码弹窗
     */
    public final void showQrDialog() {
        // Rebuilt on every call, so the dialog reflects the page shown now.
        prepareQrDialog(null);
        if (qrCodeDialog != null && !qrCodeDialog.isShowing())
            qrCodeDialog.show();
    }

    public final void loadRecruitQrcode() {
        // The request runs on the io scheduler with the cache time from the version info; results
        // arrive on the main thread.
        final String url = Constants.getRecruitedQrCodeUrl(0, 2, 1);
        Observable.create(new ObservableOnSubscribe<RecruitQrcodeBo>() {
            @Override
            public void subscribe(ObservableEmitter<RecruitQrcodeBo> emitter) throws Throwable {
                int cacheTime = getQrcodeCacheTime();
                YJApiNetTools.getInstance().getWithCache(url, cacheTime, emitter, RecruitQrcodeBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<RecruitQrcodeBo>() {
                    @Override
                    public void doNext(RecruitQrcodeBo recruitQrcodeBo) {
                        YjLog.appInfoLog("LargePictureBrowseActivity", "loadQrcodeSuccess()");
                        // Nothing shows unless data exists, the recruit URL is non-empty,
                        // expireTime is non-zero and foundBo has a non-zero bizId.
                        if (recruitQrcodeBo.getData() == null) {
                            return;
                        }

                        RecruitQrcodeBo.DataBean dataBean = recruitQrcodeBo.getData();
                        if (TextUtils.isEmpty(dataBean.getRecruityUrl()) || dataBean.getExpireTime() == 0 ||
                                foundBo == null || foundBo.getBizId() == 0) {
                            return;
                        }

                        // Example: bizId 123 appends "&itemId=123" to the recruit URL, which then
                        // overrides the type-based URL in prepareQrDialog.
                        String shareUrl = dataBean.getRecruityUrl() + "&itemId=" + foundBo.getBizId();
                        prepareQrDialog(shareUrl);
                        if (qrCodeDialog != null && !qrCodeDialog.isShowing())
                            qrCodeDialog.show();
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        // Failures are only logged; the user sees nothing.
                        YjLog.appInfoLog("LargePictureBrowseActivity", "loadQrcodeFaild()");
                    }
                });
    }

    public final void setupShareClick() {
        // Asks for the storage group, downloads the current image, then opens a share chooser for
        // the first saved URI.
        generateItemShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.SimpleCallback permissionCallback = new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        // The URL is captured at grant time; a page change during the download
                        // does not change what is shared.
                        final ArrayList<String> imageList = new ArrayList<>();
                        imageList.add(imgUrls.get(currentIndex));
                        ImageUtils.downloadAndSaveImagesWithLoading(LargePictureBrowseActivity.this, imageList, false)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .compose(RxLife.bindOnDestroy(LargePictureBrowseActivity.this))
                                .subscribe(new Consumer<List<ImageUtils.DownloadRecoder>>() {
                                    @Override
                                    public void accept(List<ImageUtils.DownloadRecoder> recoders) throws Throwable {
                                        // Only the first record is used; the list asked for holds
                                        // the single current image.
                                        ShareOtherUtils.shareImageWithChooser(LargePictureBrowseActivity.this, "",
                                                recoders.get(0).getUri());
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Throwable {
                                        YjLog.appInfoLog("LargePictureBrowseActivity", "error message : " + throwable.getMessage());
                                    }
                                });

                        // Tracking runs right after subscribing, before the download finishes, and
                        // only for the goods_detail and user_center sources.
                        if ("goods_detail".equals(activityFrom)) {
                            YjReportEvent.others().withPageId("10008").withPointId("30252").send();
                        } else if ("user_center".equals(activityFrom)) {
                            YjReportEvent.others().withPageId("10270").withPointId("20263").send();
                        }
                    }

                    // A denial does nothing and shows no message.
                    @Override
                    public void onDenied() {

                    }
                };
                PermissionUtils.permission("android.permission-group.STORAGE").callback(permissionCallback).request();
            }
        });
    }

    public interface PermanentCallback {
    }

}
