/*
 * Shows a full-screen, swipeable browser of image URLs with pinch zoom, a page counter and a
 * bottom bar of save, share, QR and link actions; which actions appear depends on the seller flag,
 * the FoundBo content type and displayMode. Construction builds one FrameLayout per URL up front
 * (image, optional SKU spec strip, optional text tag) and hands that fixed list to
 * PageViewAdapter. The starting page is loaded in loadPages, and any page is loaded again each
 * time it is selected. For page 0 the loaded image may be joined with an SGS tag strip and/or a
 * price line strip into mergedBitmap, which save and share use instead of downloading while page 0
 * is current. The dialog appears only through toggleDialog, because show() is overridden with an
 * empty body.
 */
package com.obleto.prirarix.personalized.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.SpanUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.obleto.activity.ACT_ItemDetail;
import com.prirarix.yunjicore.callback.OnCommonCallback;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.ImageTextQrBo;
import com.obleto.prirarix.personalized.bo.ShopBrandBo;
import com.obleto.prirarix.personalized.bo.SkuSpecification;
import com.obleto.prirarix.personalized.bo.shop.PriceLineInfo;
import com.obleto.prirarix.personalized.bo.shop.SgsInfo;
import com.obleto.prirarix.personalized.bo.shop.SgsSpecialTag;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.dialog.ImageTextQrCodeDialog;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.ImageUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 图片查看
 */
@Deprecated
public class LargePictureBrowseDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Built in bindViews before initData runs, because loadPages passes it to each
     * GestureImageView via enableScrollInViewPager.
     */
    public ViewPager viewPager;
    public View linkGotoLayout;
    public View generateItemQrLayout;
    public View tipShareLayout;
    public LoadingDialog loadingDialog;
    /**
     * Page the pager opens on. loadPages starts a full load only for the page whose index equals
     * this; every other page gets only preloadWebp.
     */
    public int initialIndex;
    public TextView moreMaterialText;
    public View moreMaterialLayout;
    /**
     * Y position, in pixels, where SKU spec views start. bindViews computes it before initData, so
     * it is ready when loadPages calls addSkuSpecView.
     */
    public int topOffset;
    /**
     * Called from the download branch of the save action in onClick.
     */
    public PermanentCallback saveCallback;
    /**
     * QR entry visibility is driven only when this is true and the user is a seller; see
     * updateQrVisibility.
     */
    public boolean showQrEntry = false;
    /**
     * When true, updateQrVisibility hides the QR entry on page 0 and shows it on every other page.
     */
    public boolean hideQrOnFirst = false;
    /**
     * Extra parameter attached to report events; the save click reports only when it is non-empty.
     */
    public String reportParam = null;
    public View generateItemShareLayout;

    /**
     * displayMode is assigned after the chained constructor has finished, so it affects only later
     * calls such as showMoreMaterial and the report methods. It does not affect construction.
     */
    public LargePictureBrowseDialog(Context context, List<String> imgs, List<SkuSpecification> styleInfos, int index, FoundBo foundBo, boolean showTextTags, List<String> texts, int displayMode){
        this(context, imgs, styleInfos, index, foundBo, showTextTags, texts);
        this.displayMode = displayMode;
    }

    /**
     * Shown while a page image loads and hidden again from both the success and the failure
     * callback.
     */
    public RelativeLayout imageLoadLayout; //加载图片的布局
    /**
     * Index of the page on screen. It is set from initialIndex in initData and then from
     * onPageSelected. Save, share, QR and generate-QR actions read it.
     */
    public int currentPosition; //当前显示图片
    public FoundBo foundBo;
    public List<String > imageUrls;
    /**
     * One FrameLayout per entry of imageUrls, in the same order. Its child 0 is always the
     * GestureImageView that the load callbacks cast and tag.
     */
    public List<FrameLayout>pageLayouts;
    /**
     * May be shorter than imageUrls; only pages whose index falls inside this list get a spec
     * view.
     */
    public List<SkuSpecification>specifications;
    public View saveQrLayout;
    public View saveImageLayout;
    public TextView indexText;
    public Context context;
    public ImageTextQrCodeDialog qrDialog;
    /**
     * Per-page text tags. Like specifications, the list may be shorter than imageUrls.
     */
    public List<String>tags;
    public boolean showTextTags;
    /**
     * In activity mode, dismiss is skipped once the hosting Activity is finishing. Construction
     * reads this as false because the setter can only run afterwards, so loadPages always starts
     * the initial load.
     */
    public boolean activityMode;
    /**
     * When set with a background image URL, loadPriceLineBackground adds a price line strip under
     * the first page's image.
     */
    public PriceLineInfo priceLineInfo;
    /**
     * Last composite built for page 0 by the SGS merge or by loadPriceLineBackground. Save and
     * share use it only while page 0 is current and it is not recycled.
     */
    public Bitmap mergedBitmap;
    /**
     * 1000 is the default. 1001 and 1002 switch on the share tip, report events and the hiding of
     * the more-material button; those modes are checked as plain numbers.
     */
    public int displayMode = 1000;
    /**
     * Defaults displayMode to 1000. There is no FoundBo, so the link and save-QR buttons stay as
     * bindViews and hideSaveQrIfNeeded leave them.
     */
    public LargePictureBrowseDialog(Context context, List<String> imgs, int index){
        this(context,imgs,index,1000);
    }

    public LargePictureBrowseDialog(Context context, List<String> imgs, int index,int displayMode){
        this(context,imgs,index,null,displayMode);
    }

    /**
     * Calls updateQrVisibility again after setting the flags. During the chained construction
     * showQrEntry was still false, so the starting page's QR entry had not been decided.
     */
    public LargePictureBrowseDialog(Context context, List<String> imgs, int index,boolean showQrEntry,boolean hideQrOnFirst,int displayMode){
        this(context,imgs,index,null,displayMode);
        this.showQrEntry = showQrEntry;
        this.hideQrOnFirst = hideQrOnFirst;
        updateQrVisibility(index);
    }

    /**
     * Passes an empty spec list and no text tags. showShareTipOnce runs only after displayMode is
     * assigned, so its displayMode == 1001 check sees the caller's value.
     */
    public LargePictureBrowseDialog(Context context, List<String> imgs, int index, FoundBo foundBo,int displayMode){
        this(context,imgs,new ArrayList<>(),index,foundBo,false,null);
        this.displayMode = displayMode;
        showShareTipOnce();
    }

    /**
     * The order of steps matters. Views must be bound before initData uses the pager, counter and
     * loading layout. hideSaveQrIfNeeded must run after initData because initData can make the
     * save-QR button visible again. A null image list becomes an empty one, which gives an adapter
     * with zero pages.
     */
    public LargePictureBrowseDialog(Context context, List<String> imgs, List<SkuSpecification> styleInfos, int index, FoundBo foundBo, boolean showTextTags, List<String> texts) {
        super(context, R.style.yj_full_dialog);
        this.showTextTags = showTextTags;
        this.tags = texts;
        this.specifications = styleInfos;
        this.context = context;
        // Inflates the layout into a holder whose root becomes the content view. Every findRawView
        // lookup in bindViews reads from this holder.
        final GenericViewHolder holder = new GenericViewHolder(context, R.layout.large_picture_browse_dialog);

        setContentView(holder.getRootView());
        // Stretches the window to match the parent in both directions, so pages fill the screen
        // instead of the theme's default dialog size.
        if (getWindow() != null) {
            getWindow().setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT,
                    android.view.WindowManager.LayoutParams.MATCH_PARENT);
        }

        this.foundBo = foundBo;
        this.initialIndex = index;
        if (imgs == null)
            this.imageUrls = new ArrayList<>();
        else
            this.imageUrls = imgs;

        bindViews(holder);
        initData();
        hideSaveQrIfNeeded();
        // Touches outside never close the dialog, but the back key does. Tapping the image also
        // closes it through the listener set in loadPages.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        adjustBottomButtons();
    }
    /**
     * Button widths are only known after layout, so the check runs in a one-shot global layout
     * listener. If any of the six bottom buttons is wider than PhoneUtils.dp2px(111), all six get
     * a fixed size of PhoneUtils.dp2px(111) by PhoneUtils.dp2px(32) so they line up. The rounded
     * translucent background is applied whether or not the sizes change.
     */
    public final void adjustBottomButtons() {
        final LinearLayoutCompat qrCodeLayout = findViewById(R.id.ll_qrcode);
        final LinearLayoutCompat detailLayout = findViewById(R.id.ll_detail);
        final LinearLayoutCompat saveLayout = findViewById(R.id.ll_save);
        final LinearLayoutCompat goodsQrLayout = findViewById(R.id.ll_goods_qrcode);
        final LinearLayoutCompat shareLayout = findViewById(R.id.ll_share);
        final LinearLayoutCompat moreMaterialBtn = findViewById(R.id.ll_moreMaterial);
        final View bottomLayout = findViewById(R.id.bottom_layout);
        bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed at the start so the resizing runs only on the first layout pass and not
                // on every later pass.
                bottomLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (qrCodeLayout.getWidth() > PhoneUtils.dp2px(111) ||
                        detailLayout.getWidth() > PhoneUtils.dp2px(111) ||
                        saveLayout.getWidth() > PhoneUtils.dp2px(111) ||
                        goodsQrLayout.getWidth() > PhoneUtils.dp2px(111) ||
                        shareLayout.getWidth() > PhoneUtils.dp2px(111) ||
                        moreMaterialBtn.getWidth() > PhoneUtils.dp2px(111)
                ) {
                    LinearLayoutCompat.LayoutParams qrCodeParams = (LinearLayoutCompat.LayoutParams) qrCodeLayout.getLayoutParams();
                    LinearLayoutCompat.LayoutParams detailParams = (LinearLayoutCompat.LayoutParams) detailLayout.getLayoutParams();
                    LinearLayoutCompat.LayoutParams saveParams = (LinearLayoutCompat.LayoutParams) saveLayout.getLayoutParams();
                    LinearLayoutCompat.LayoutParams goodsParams = (LinearLayoutCompat.LayoutParams) goodsQrLayout.getLayoutParams();
                    LinearLayoutCompat.LayoutParams shareParams = (LinearLayoutCompat.LayoutParams) shareLayout.getLayoutParams();
                    LinearLayoutCompat.LayoutParams moreMaterialParams = (LinearLayoutCompat.LayoutParams) moreMaterialBtn.getLayoutParams();

                    // Only the LayoutParams fields are changed here; the new width and height
                    // apply when these buttons are next laid out.
                    qrCodeParams.width = PhoneUtils.dp2px(111);
                    qrCodeParams.height = PhoneUtils.dp2px(32);
                    detailParams.width = PhoneUtils.dp2px(111);
                    detailParams.height = PhoneUtils.dp2px(32);
                    saveParams.width = PhoneUtils.dp2px(111);
                    saveParams.height = PhoneUtils.dp2px(32);
                    goodsParams.width = PhoneUtils.dp2px(111);
                    goodsParams.height = PhoneUtils.dp2px(32);
                    shareParams.width = PhoneUtils.dp2px(111);
                    shareParams.height = PhoneUtils.dp2px(32);
                    moreMaterialParams.width = PhoneUtils.dp2px(111);
                    moreMaterialParams.height = PhoneUtils.dp2px(32);
                }
                qrCodeLayout.setBackgroundResource(R.drawable.shape_fill_a6ffffff_r16);
                detailLayout.setBackgroundResource(R.drawable.shape_fill_a6ffffff_r16);
                saveLayout.setBackgroundResource(R.drawable.shape_fill_a6ffffff_r16);
                goodsQrLayout.setBackgroundResource(R.drawable.shape_fill_a6ffffff_r16);
                shareLayout.setBackgroundResource(R.drawable.shape_fill_a6ffffff_r16);
                moreMaterialBtn.setBackgroundResource(R.drawable.shape_fill_a6ffffff_r16);
            }
        });
    }

    /**
     * Calls super.show() directly, because this class's own show() is overridden with an empty
     * body. A second call while showing closes the dialog through the overridden dismiss.
     */
    public void toggleDialog(View anchor) {
        if (!isShowing()) {
            super.show();
        } else {
            this.dismiss();
        }
    }

    @Override
    public void show() {

    }

    /**
     * Replaces the click listener of the generate-QR button; it does nothing when the button was
     * not found. The callback receives the page index on screen. Anything it throws is caught and
     * printed, and in that case reportBackClick is skipped.
     */
    public void setGenerateQrClickListener(final Consumer<Integer> callback) {
        if (generateItemQrLayout != null) {
            generateItemQrLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        callback.accept(currentPosition);
                        reportBackClick();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void setReportParam(String reportParam) {
        this.reportParam = reportParam;
    }

    public void setActivityMode(boolean activityMode) {
        this.activityMode = activityMode;
    }

    /**
     * Contexts that are not an Activity always count as alive. For an Activity, the result is
     * false once it is finishing.
     */
    public final boolean isActivityAlive(Context context) {
        if (context instanceof Activity) {
            return !((Activity) context).isFinishing();
        }
        return true;
    }

    @Override
    public void dismiss() {
        // In activity mode a finishing Activity leaves the dialog undismissed. In the default mode
        // dismiss always goes through.
        if (activityMode) {
            if (isActivityAlive(context)) {
                super.dismiss();
            }
        } else {
            super.dismiss();
        }
    }

    /**
     * 数据填充
     */
    public void initData() {
        // Builds the pages, then the adapter over them, then the counter: with 5 URLs and
        // initialIndex 2 it reads "3/5".
        pageLayouts = new ArrayList<>();
        loadPages(PhoneUtils.dpToPx(context, 8), PhoneUtils.getScreenHeight(context));
        PageViewAdapter adapter = new PageViewAdapter(pageLayouts);
        viewPager.setAdapter(adapter);
        indexText.setText((initialIndex + 1) + "/"
                + imageUrls.size());
        // Button rules for content types. Type 8 always shows both buttons. Otherwise a positive
        // bizId shows the link, and save-QR stays only for types 1, 2, 6, or 9 whose packageType
        // is not 9. A bizId of 0 or less hides both. Type 4 then forces both visible whatever the
        // bizId. These settings can replace the seller-only hiding done earlier in bindViews.
        if (foundBo != null) {
            if (foundBo.getDiscoverType() == 8) {
                linkGotoLayout.setVisibility(View.VISIBLE);
                saveQrLayout.setVisibility(View.VISIBLE);
            } else {
                if (foundBo.getBizId() > 0) {
                    saveQrLayout.setVisibility(View.VISIBLE);
                    linkGotoLayout.setVisibility(View.VISIBLE);
                    if(foundBo.getDiscoverType() == 1 || foundBo.getDiscoverType() == 2 ||
                            foundBo.getDiscoverType() == 6 || (foundBo.getDiscoverType() == 9 && foundBo.getPackageType() != 9)) {
                        saveQrLayout.setVisibility(View.VISIBLE);
                    } else {
                        saveQrLayout.setVisibility(View.GONE);
                    }
                }else{
                    linkGotoLayout.setVisibility(View.GONE);
                    saveQrLayout.setVisibility(View.GONE);
                }
                if (foundBo.getDiscoverType() == 4){
                    saveQrLayout.setVisibility(View.VISIBLE);
                    linkGotoLayout.setVisibility(View.VISIBLE);
                }

            }
            // Click listeners for the link and save-QR buttons are attached only when foundBo is
            // non-null. That is what lets handleLinkClick and prepareQrDialog read foundBo without
            // a null check.
            linkGotoLayout.setOnClickListener(this);
            saveQrLayout.setOnClickListener(this);
        }

        try {
            // Matches the exact runtime class of the context against ACT_ItemDetail by name, so a
            // subclass of that Activity does not hide the link button.
            if (context.getClass().getName().equals(Class.forName(ACT_ItemDetail.class.getName()).getName())) {
                linkGotoLayout.setVisibility(View.GONE);
            }
        } catch(ClassNotFoundException e){
            e.printStackTrace();
        }
        // setCurrentItem runs before the page listener is attached, so the starting page does not
        // fire onPageSelected. That is why loadPages loads that page itself.
        viewPager.setCurrentItem(initialIndex);
        currentPosition = initialIndex;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixel) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection loads the page again with loadImagebrowse. This path only sets
                // the success or failure code on the view's tag and toggles the text tag; it does
                // not build the SGS or price line composite.
                imageLoadLayout.setVisibility(View.VISIBLE);
                indexText.setText((position + 1) + "/"
                        + imageUrls.size());
                currentPosition = position;
                GestureImageView view = (GestureImageView) pageLayouts.get(position).getChildAt(0);
                // The glide_code tag is set to 1002 before a load starts, then to 1000 on success
                // or 1001 on failure.
                view.setTag(R.id.glide_code,1002);
                ImageLoaderUtils.loadImagebrowse(imageUrls.get(position), view, new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        UIUtil.setGoneOrVisible(true, imageLoadLayout);
                        if(showTextTags && tagLabel(position) != null){
                            tagLabel(position).setVisibility(View.GONE);
                        }
                        pageLayouts.get(position).getChildAt(0).setTag(R.id.glide_code,1001);
                        CommonTools.showToastMessage(context, "图片加载失败");
                        // Returning false leaves Glide to set the error drawable on the target as
                        // usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        UIUtil.setGoneOrVisible(true, imageLoadLayout);
                        pageLayouts.get(position).getChildAt(0).setTag(R.id.glide_code,1000);
                        if(showTextTags && tagLabel(position) != null){
                            tagLabel(position).setVisibility(View.VISIBLE);
                        }
                        return false;

                    }
                });

                // Keeps the generate-QR button in step with the new page, for example hiding it on
                // page 0 when hideQrOnFirst is set.
                updateQrVisibility(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setSgsInfo(SgsInfo sgsInfo) {
        this.sgsInfo = sgsInfo;
    }

    public SgsInfo sgsInfo;

    /**
     * Returns the page's last child, which is its text tag when tags has an entry for that
     * position. Callers also check showTextTags, because without it no tag view was added and the
     * last child could be the image or a spec view.
     */
    private View tagLabel(int position) {
        if (tags == null || position >= tags.size()) {
            return null;
        }
        FrameLayout layout = pageLayouts.get(position);
        return layout.getChildAt(layout.getChildCount() - 1);
    }

    /**
     * For each URL this builds the page's views, appends the page to pageLayouts and, outside
     * activity mode, starts a load. The page at initialIndex gets a full load with a listener.
     * Every other page only gets preloadWebp, and its full load comes from onPageSelected when it
     * is first shown.
     */
    public final void loadPages(int padding, int screenHeight) {
        for (int i = 0; i < imageUrls.size(); i++) {
            // Copied into a final local so the anonymous listeners below can read the loop index.
            final int position = i;
            FrameLayout frameLayout = new FrameLayout(context);
            final GestureImageView view = new GestureImageView(context);
            configureImageView(view);
            // Links each image's gesture controller to the pager, so horizontal swipes can move
            // between pages. configureImageView must have run first.
            view.getController().enableScrollInViewPager(viewPager);
            view.setTag(R.id.glide_code,1002);
            frameLayout.addView(view);

            // Child order in each page is fixed: 0 is the image, then the spec view if one is
            // added, then the text tag. The load callbacks reach the text tag as the last child
            // (tagLabel), whether or not a spec view was added for that page.
            if(specifications != null && i < specifications.size()){
                SkuSpecification specification = specifications.get(i);
                addSkuSpecView(frameLayout, specification);

            }

            if(showTextTags && tags != null && i < tags.size()){
                TextView textView = new TextView(context);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Places the tag a fifth of the screen height from the top. On a 2000 px screen it
                // starts at 400 px.
                layoutParams.setMargins(0, screenHeight / 5, 0, 0);
                textView.setLayoutParams(layoutParams);
                // The right padding is double the others: with padding = dpToPx(8) that is 8 dp on
                // three sides and 16 dp on the right.
                textView.setPadding(padding, padding, padding * 2, padding);
                textView.setTextColor(ContextCompat.getColor(context,R.color.white));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                textView.setText(tags.get(i));
                textView.setBackgroundResource(R.drawable.qc_bg);
                // Starts hidden; the success callback shows it once the image is ready, and the
                // failure callback keeps it hidden.
                textView.setVisibility(View.GONE);
                frameLayout.addView(textView);
            }

            pageLayouts.add(frameLayout);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    LargePictureBrowseDialog.this.dismiss();
                }
            });

            if (!activityMode) {
                if (i == initialIndex) {
                    imageLoadLayout.setVisibility(View.VISIBLE);
                    // Only the starting page gets this listener, so it is the only place where the
                    // page-0 composites are built.
                    RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            view.setTag(R.id.glide_code,1001);
                            UIUtil.setGoneOrVisible(true, imageLoadLayout);
                            if(showTextTags && tagLabel(position) != null){
                                tagLabel(position).setVisibility(View.GONE);
                            }
                            CommonTools.showToastMessage(context, "图片加载失败");
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning true tells Glide not to set the resource on the view,
                            // because the code here sets the drawable itself, sometimes later from
                            // a download callback. Returning false lets Glide show the plain
                            // image. Composites apply only to position 0: the SGS strip when
                            // sgsInfo has special tags or an icon, otherwise the price line strip
                            // when priceLineInfo has a background URL.
                            UIUtil.setGoneOrVisible(true, imageLoadLayout);
                            view.setTag(R.id.glide_code, 1000);
                            if (showTextTags && tagLabel(position) != null) {
                                tagLabel(position).setVisibility(View.VISIBLE);
                            }
                            try {
                                if ((sgsInfo != null && (EmptyUtils.isNotEmpty(sgsInfo.getSgsSpecialTag()) || EmptyUtils.isNotEmpty(sgsInfo.getSgsIcon()))) && position == 0) {
                                    Bitmap imageBitmap = BitmapTools.drawableToBitmap(resource);
                                    // Exact MeasureSpecs built from the image's pixel size, so the
                                    // inflated tag view is measured to the same size as the image
                                    // before it is rendered to a bitmap.
                                    int imageWidth = View.MeasureSpec.makeMeasureSpec(imageBitmap.getWidth(), View.MeasureSpec.EXACTLY);
                                    int imageHeight = View.MeasureSpec.makeMeasureSpec(imageBitmap.getHeight(), View.MeasureSpec.EXACTLY);
                                    //销量视图
                                    View salesView = LayoutInflater.from(context).inflate(R.layout.sgs_tag_layout, null, false);
                                    ImageView ivSgsTag = salesView.findViewById(R.id.ivSgsTag);
                                    LinearLayout llSalesLy = salesView.findViewById(R.id.llSalesLy);

                                    String imageUrl = sgsInfo.getSgsIcon();

                                    // The icon is downloaded first. A null bitmap hides the icon
                                    // view but still builds the strip, so the composite does not
                                    // depend on the icon loading.
                                    ImageLoaderUtils.downLoadBitmap(context, imageUrl, new ImageLoaderUtils.OnLoadBitmapListener() {
                                        @Override
                                        public void onLoad(Bitmap bitmap) {
                                            if (bitmap != null) {
                                                ivSgsTag.setVisibility(View.VISIBLE);
                                                Drawable drawable = new BitmapDrawable(Cxt.get().getResources(), bitmap);
                                                ivSgsTag.setImageDrawable(drawable);
                                            } else {
                                                ivSgsTag.setVisibility(View.GONE);
                                            }
                                            if (EmptyUtils.isNotEmpty(sgsInfo.getSgsSpecialTag())) {
                                                // Adds the special tags one at a time. Each tag view
                                                // reports back through its bind callback, and this
                                                // callback then adds the next index. With 3 tags the
                                                // calls go 0, 1, 2; at index 2 (size - 1) the strip
                                                // is rendered and joined under the image.
                                                addSalesTag(0, sgsInfo.getSgsSpecialTag(), llSalesLy, new OnCommonCallback<Integer>() {
                                                    @Override
                                                    public void onResult(Integer position1) {
                                                        if (position1 < sgsInfo.getSgsSpecialTag().size() - 1)
                                                            addSalesTag(position1 + 1, sgsInfo.getSgsSpecialTag(), llSalesLy, this);
                                                        else {
                                                            // If the strip bitmap or the merge is null, the code
                                                            // falls back to the plain resource. In every branch
                                                            // the result still goes through
                                                            // loadPriceLineBackground when a price line
                                                            // background URL is set.
                                                            Bitmap salesBitmap = CommonTools.measureViewToBitmap(salesView, imageWidth, imageHeight);
                                                            if (salesBitmap != null) {
                                                                mergedBitmap = CommonTools.concatBitmapsVertically(imageBitmap, salesBitmap);
                                                                if (mergedBitmap != null) {
                                                                    Drawable mergedDrawable = new BitmapDrawable(Cxt.get().getResources(), mergedBitmap);
                                                                    if (priceLineInfo != null && EmptyUtils.isNotEmpty(priceLineInfo.getBackgroundImageUrl())) {
                                                                        // Passing the merged drawable stacks the price line
                                                                        // strip below the SGS strip, so the final image is
                                                                        // image, then tags, then price line.
                                                                        loadPriceLineBackground(mergedDrawable, view);
                                                                    } else {
                                                                        view.setImageDrawable(mergedDrawable);
                                                                    }
                                                                } else if (priceLineInfo != null && EmptyUtils.isNotEmpty(priceLineInfo.getBackgroundImageUrl())) {
                                                                    loadPriceLineBackground(resource, view);
                                                                } else {
                                                                    view.setImageDrawable(resource);
                                                                }
                                                            } else if (priceLineInfo != null && EmptyUtils.isNotEmpty(priceLineInfo.getBackgroundImageUrl())) {
                                                                loadPriceLineBackground(resource, view);
                                                            } else {
                                                                view.setImageDrawable(resource);
                                                            }
                                                        }
                                                    }
                                                });
                                            } else {
                                                // Same combining as the final step of the tag chain
                                                // above, used when there are no special tags and
                                                // only the icon goes into the strip.
                                                Bitmap salesBitmap = CommonTools.measureViewToBitmap(salesView, imageWidth, imageHeight);
                                                if (salesBitmap != null) {
                                                    mergedBitmap = CommonTools.concatBitmapsVertically(imageBitmap, salesBitmap);// 合并两张图片
                                                    if (mergedBitmap != null) {
                                                        Drawable mergedDrawable = new BitmapDrawable(Cxt.get().getResources(), mergedBitmap);
                                                        if (priceLineInfo != null && EmptyUtils.isNotEmpty(priceLineInfo.getBackgroundImageUrl())) {
                                                            loadPriceLineBackground(mergedDrawable, view);
                                                        } else {
                                                            view.setImageDrawable(mergedDrawable);
                                                        }
                                                    } else if (priceLineInfo != null && EmptyUtils.isNotEmpty(priceLineInfo.getBackgroundImageUrl())) {
                                                        loadPriceLineBackground(resource, view);
                                                    } else {
                                                        view.setImageDrawable(resource);
                                                    }
                                                } else if (priceLineInfo != null && EmptyUtils.isNotEmpty(priceLineInfo.getBackgroundImageUrl())) {
                                                    loadPriceLineBackground(resource, view);
                                                } else {
                                                    view.setImageDrawable(resource);
                                                }
                                            }
                                        }
                                    });
                                    // The view is filled later by the download callback, so Glide
                                    // must not overwrite it with the plain resource.
                                    return true;
                                } else if (priceLineInfo != null && EmptyUtils.isNotEmpty(priceLineInfo.getBackgroundImageUrl())) {
                                    if (position == 0) {
                                        loadPriceLineBackground(resource, view);
                                        return true;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return false;
                        }
                    };

                    // URLs ending in .gif use the plain loader. All other URLs use the thumbnail
                    // loader, and both show image_load_default1 while loading.
                    if(imageUrls.get(i).endsWith(".gif")){
                        ImageLoaderUtils.loadImage(view,imageUrls.get(i),R.drawable.image_load_default1,requestListener);
                    }else{
                        ImageLoaderUtils.loadImageThumbnail(imageUrls.get(i), view, R.drawable.image_load_default1, requestListener);
                    }
                }else{
                    ImageLoaderUtils.preloadWebp(context, imageUrls.get(i));
                }
            }
        }
    }

    public final void configureImageView(GestureImageView view){
        // Pan, zoom and double-tap zoom are on and rotation is off. Zoom is capped at 2.5 times
        // the fitted size, with the same limit for overzoom.
        view.getController().getSettings()
                .setPanEnabled(true)
                .setZoomEnabled(true)
                .setDoubleTapEnabled(true)
                .setRotationEnabled(false)
                .setRestrictRotation(false)
                .setOverscrollDistance(context, 0f, 0f)//越界距离设为0，禁用超出范围滚动
                .setOverzoomFactor(2.5f)//允许过度缩放
                .setMaxZoom(2.5f)       //最大缩放
                .setFillViewport(true)  //用内容填充可用视口的整个空间
                .setFitMethod(Settings.Fit.INSIDE)      //设置初始图像缩放方法
                .setBoundsType(Settings.Bounds.NORMAL)  //设置初始图像放置边界
                .setGravity(Gravity.CENTER)
                .setAnimationsDuration(300);
    }

    /**
     * Thin wrapper that picks the tag at position and adds its view. Callers must keep position
     * inside data's bounds; the chain in loadPages stops at size - 1.
     */
    public final void addSalesTag(int position, List<SgsSpecialTag> data, ViewGroup parent, OnCommonCallback<Integer> callback) {
        addSalesTagView(position, parent, data.get(position), callback);
    }

    /**
     * Does nothing unless the user is a seller and showQrEntry is set, so the visibility chosen in
     * bindViews stays in place otherwise.
     */
    public final void updateQrVisibility(int position) {
        if (Authentication.getInstance().isSeller() && showQrEntry) {
            if (position == 0 && hideQrOnFirst) {
                generateItemQrLayout.setVisibility(View.GONE);
            } else {
                generateItemQrLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Runs after initData and wins over it: with no FoundBo, or with packageType 9, the save-QR
     * button is always hidden.
     */
    public final void hideSaveQrIfNeeded() {
        if (foundBo == null || foundBo.getPackageType() == 9) {
            saveQrLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the QR data from the current page's image and foundBo, which must be non-null; only
     * the save-QR click calls this. Types 1, 2 and 9 with a positive bizId link to item detail,
     * type 3 to a brand list, type 4 to the normalized content URL and type 8 to the WeChat link.
     * Any other type, or type 9 without a bizId, leaves the share URL null and the biz type unset.
     */
    public final void prepareQrDialog() {
        ImageTextQrBo imageTextQrBo = new ImageTextQrBo();
        imageTextQrBo.setQrMainImg(imageUrls.get(currentPosition));
        imageTextQrBo.setQrDesc(foundBo.getDiscoverDesc());

        String qrContent = null;
        switch (foundBo.getDiscoverType()) {
            case 1:
            case 2:
                qrContent = IBaseUrl.BASE_NEW_ITEMDETAIL + "shopId=" + Authentication.getInstance().getShopId() + "&itemId=" + foundBo.getBizId();
                imageTextQrBo.setQrBizType(1);
                break;
            case 3:
                qrContent = IBaseUrl.BASE_NEW_BRANDLIST + "shopId=" + Authentication.getInstance().getShopId() + "&brandId=" + foundBo.getBizId();
                imageTextQrBo.setQrBizType(3);
                break;
            case 4:
                qrContent = wrapContentUrl(foundBo.getContentUrl());
                imageTextQrBo.setQrBizType(2);
                break;
            case 9:
                if(foundBo.getBizId() > 0){
                    qrContent = IBaseUrl.BASE_NEW_ITEMDETAIL + "shopId=" + Authentication.getInstance().getShopId() + "&itemId=" + foundBo.getBizId();
                    imageTextQrBo.setQrBizType(1);
                }
                break;
            case 8:
                qrContent = foundBo.getWxLink();
                imageTextQrBo.setQrBizType(4);
                break;
        }
        imageTextQrBo.setQrBizId(foundBo.getBizId());
        imageTextQrBo.setTextType(foundBo.getTextType());
        imageTextQrBo.setQrTitle(foundBo.getDiscoverTitle());
        imageTextQrBo.setShareUrl(qrContent);

        // A new dialog is created on every call, replacing the previous one. The context must be
        // an Activity, or the cast fails.
        qrDialog = new ImageTextQrCodeDialog((Activity) context, imageTextQrBo);
    }


    public final String wrapContentUrl(String contentUrl) {
        return WebViewUtils.normalizeUrl(contentUrl);
    }


    /**
     * Does nothing if the button views were not found. It hides the button when the text or URL is
     * empty, or in displayMode 1001. The report uses one pair of page and point ids when found is
     * 1 and another pair for every other value.
     */
    public void showMoreMaterial(String btText, String jumpUrl, int found) {
        if (moreMaterialText ==null || moreMaterialLayout == null ) {
            return;
        }
        if (EmptyUtils.isEmpty(btText) || EmptyUtils.isEmpty(jumpUrl) || displayMode == 1001) {
            moreMaterialLayout.setVisibility(View.GONE);
            return;
        }
        moreMaterialText.setText(btText);
        moreMaterialLayout.setVisibility(View.VISIBLE);
        CommonTools.setClickListener(moreMaterialLayout, new Consumer() {
            @Override
            public void accept(Object obj) throws Throwable {
                ACTLaunch.getInstance().openWebUrl(jumpUrl);
                String event = found == 1 ? "81230" : "10008";
                String itemId = found == 1 ? "30611" : "30617";
                YjReportEvent.pageLoad().putValue("page_id", event).putValue("point_id", itemId).withParam(reportParam).send();
            }
        });
    }

    public void bindViews(GenericViewHolder holder) {

        // The lookups must run before bindViews' listener setup and before initData, which reads
        // the pager, counter and loading layout.
        saveImageLayout = holder.findRawView(R.id.img_rl_saveimg_layout);
        tipShareLayout = holder.findRawView(R.id.tip_share);
        imageLoadLayout = (RelativeLayout) holder.findRawView(R.id.rl_imageload);
        saveQrLayout = holder.findRawView(R.id.save_qr_rl);

        generateItemQrLayout = holder.findRawView(R.id.generate_item_qr_rl);

        generateItemShareLayout = holder.findRawView(R.id.generate_item_share);

        saveImageLayout.setOnClickListener(this);
        //底部显示查看的商品
        linkGotoLayout = holder.findRawView(R.id.img_rl_linkgoto);
        viewPager = (ViewPager) holder.findRawView(R.id.img_viewpager);
        indexText = holder.findTextView(R.id.tv_index);
        moreMaterialText = holder.findTextView(R.id.tvMoreMaterial);
        moreMaterialLayout = holder.findRawView(R.id.moreMaterial);
        // Non-sellers lose the save, generate-QR, save-QR and share buttons. initData runs later
        // and can show save-QR again for some FoundBo types.
        if(!Authentication.getInstance().isSeller()){
            saveImageLayout.setVisibility(View.GONE);
            generateItemQrLayout.setVisibility(View.GONE);
            saveQrLayout.setVisibility(View.GONE);
            generateItemShareLayout.setVisibility(View.GONE);
        }

        int screenWidth = PhoneUtils.getScreenWidth(getContext());
        // Half of the screen's extra height over its width. With a 1080 x 2340 screen this is
        // (2340 - 1080) / 2 = 630, so topOffset = 1080 + 630 = 1710: the bottom edge of a
        // full-width square image centred on the screen.
        float imageHeightToWidthRatio = (PhoneUtils.getScreenHeight(getContext()) - screenWidth) / 2f;
        topOffset = screenWidth + (int) imageHeightToWidthRatio;
        generateItemShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportBrowseEvent();

                // Asks for the storage permission group on every tap. Denial does nothing, and the
                // share flow runs only in onGranted.
                PermissionUtils.permission("android.permission-group.STORAGE")
                        .callback( new PermissionUtils.SimpleCallback() {
                            @Override
                            public void onGranted() {
                                if(tipShareLayout.getVisibility() == View.VISIBLE){
                                    tipShareLayout.setVisibility(View.GONE);
                                }

                                // Checks the index first, because the list can be empty or
                                // currentPosition can be out of range.
                                if (currentPosition >= 0 && currentPosition < imageUrls.size()) {
                                    // On page 0 with a live composite, the composite is saved to
                                    // the gallery and that URI is shared, so the shared image
                                    // includes the tag and price strips. If that throws, the code
                                    // falls through to downloading the plain image.
                                    if (mergedBitmap != null && !mergedBitmap.isRecycled() && currentPosition == 0) {
                                        try {
                                            Uri uri = Uri.parse(ImageUtils.saveBitmapToGallery(context, mergedBitmap, imageUrls.get(currentPosition)));
                                            if (isShowing()) {
                                                ShareOtherUtils.shareImageWithChooser(getContext(), "", uri);
                                            }
                                            return;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    ArrayList<String> list = new ArrayList<>();
                                    list.add(imageUrls.get(currentPosition));
                                    // The lookup result is cast to ComponentActivity so the
                                    // download subscription can be tied to its destroy event.
                                    ComponentActivity componentActivity = (ComponentActivity) ActivityUtils.getActivityByContext(getContext());
                                    // Downloads and saves off the main thread, then shares the
                                    // first saved record on the main thread. The share is skipped
                                    // if the dialog has closed in the meantime.
                                    ImageUtils.downloadAndSaveImagesWithLoading(getContext(), list, false)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .compose(RxLife.bindOnDestroy(componentActivity))
                                            .subscribe(new Consumer<List<ImageUtils.DownloadRecoder>>() {
                                                @Override
                                                public void accept(List<ImageUtils.DownloadRecoder> downloadRecoders) {
                                                    if (isShowing()) {
                                                        ShareOtherUtils.shareImageWithChooser(getContext(), "", downloadRecoders.get(0).getUri());
                                                    }
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) {
                                                    throwable.printStackTrace();
                                                }
                                            });
                                }
                            }

                            @Override
                            public void onDenied() {

                            }
                        }).request();
            }
        });
    }

    public void setPriceLineInfo(PriceLineInfo priceLineInfo) {
        this.priceLineInfo = priceLineInfo;
    }
    /**
     * priceLineInfo must be non-null with a background URL; every caller checks this first. The
     * strip is measured at the input drawable's size and joined below it, and the result replaces
     * mergedBitmap. If the strip or the merge yields null, the input drawable is shown unchanged.
     */
    public final void loadPriceLineBackground(Drawable drawable,GestureImageView view){
        Bitmap backgroundBitmap = BitmapTools.drawableToBitmap(drawable);
        int backgroundWidth = View.MeasureSpec.makeMeasureSpec(backgroundBitmap.getWidth(), View.MeasureSpec.EXACTLY);
        int backgroundHeight = View.MeasureSpec.makeMeasureSpec(backgroundBitmap.getHeight(), View.MeasureSpec.EXACTLY);
        //活动价视图
        View salesView = LayoutInflater.from(context).inflate(R.layout.price_line_layout, null, false);
        ImageView activityBgIv = salesView.findViewById(R.id.activity_bg_iv);
        View activityLineLayout = salesView.findViewById(R.id.activityLineLayout);
        TextView tvDailyPrice = salesView.findViewById(R.id.tvDailyPrice);
        TextView tvAfterActivity = salesView.findViewById(R.id.tvAfterActivity);
        TextView tvDownTitle = salesView.findViewById(R.id.tvDownTitle);
        TextView tvDown = salesView.findViewById(R.id.tvDown);
        TextView tvActivityPriceTitle = salesView.findViewById(R.id.tvActivityPriceTitle);
        TextView tvActivityPrice = salesView.findViewById(R.id.tvActivityPrice);
        // The price texts are filled only after the background downloads and only when
        // getHasPriceLineImg is non-empty. If the download returns null, both the background and
        // the price line stay out of the strip.
        ImageLoaderUtils.downLoadBitmap(context, priceLineInfo.getBackgroundImageUrl(), new ImageLoaderUtils.OnLoadBitmapListener() {
            @Override
            public void onLoad(Bitmap bitmap) {
                if (bitmap != null) {
                    activityBgIv.setVisibility(View.VISIBLE);
                    Drawable drawable = new BitmapDrawable(Cxt.get().getResources(), bitmap);
                    activityBgIv.setImageDrawable(drawable);

                    if (priceLineInfo != null && EmptyUtils.isNotEmpty(priceLineInfo.getHasPriceLineImg())) {
                        activityLineLayout.setVisibility(View.VISIBLE);
                        //日常价
                        tvDailyPrice.setText("日常¥" + CommonTools.formatDecimal(priceLineInfo.getMinItemVipPrice()));
                        tvAfterActivity.setText(priceLineInfo.getActivityEndText() + "¥" + CommonTools.formatDecimal(priceLineInfo.getMinItemVipPrice()));
                        // The reduction label and amount both show only when getReducePrice is
                        // above zero; otherwise both are set to empty text, so no stale value
                        // stays in the view.
                        if (priceLineInfo.getReducePrice() > 0) {
                            tvDownTitle.setText("直降");
                        } else {
                            tvDownTitle.setText("");
                        }
                        tvDown.setTypeface(TypefaceUtils.getDinSemiBoldTypeface());
                        if (priceLineInfo.getReducePrice() > 0) {
                            tvDown.setText(CommonTools.formatDecimal(priceLineInfo.getReducePrice()));
                        } else {
                            tvDown.setText("");
                        }
                        tvActivityPriceTitle.setText(priceLineInfo.getActivityPriceText());
                        tvActivityPrice.setTypeface(TypefaceUtils.getDinSemiBoldTypeface());
                        tvActivityPrice.setText(CommonTools.formatDecimal(priceLineInfo.getOptimalPrice()));
                    } else {
                        activityLineLayout.setVisibility(View.GONE);
                    }
                } else {
                    activityBgIv.setVisibility(View.GONE);
                }
                // Runs whether or not the background loaded, so the strip is rendered in every
                // case once the download reports back.
                Bitmap salesBitmap = CommonTools.measureViewToBitmap(salesView, backgroundWidth, backgroundHeight);
                if (salesBitmap != null) {
                    mergedBitmap = CommonTools.concatBitmapsVertically(backgroundBitmap, salesBitmap);// 合并两张图片
                    if (mergedBitmap != null) {
                        Drawable mergedDrawable = new BitmapDrawable(Cxt.get().getResources(), mergedBitmap);
                        view.setImageDrawable(mergedDrawable);
                    } else {
                        view.setImageDrawable(drawable);
                    }
                } else {
                    view.setImageDrawable(drawable);
                }
            }
        });
    }

    /**
     * Builds one tag view and adds it under the previous ones, right-aligned with an 8 dp bottom
     * gap. The bind callback passes this view's position back, and that call is what moves the
     * loadPages chain to the next tag.
     */
    public final void addSalesTagView(int position, ViewGroup parent, SgsSpecialTag sgsSpecialTag, OnCommonCallback<Integer> callback) {
        SalesItemView salesItemView = new SalesItemView(context);
        // styleIcon receives the tag's colour as it arrives, before the default below is filled
        // in.
        salesItemView.styleIcon(16, 2, 4, 2, sgsSpecialTag.getBackgroundColor());
        salesItemView.styleSalesTag(4, 4, 14);
        // 背景色为空时使用默认色
        if (TextUtils.isEmpty(sgsSpecialTag.getBackgroundColor())) {
            // Writes the default colour into the SgsSpecialTag object itself, so it stays on that
            // tag in sgsInfo for any later use.
            sgsSpecialTag.setBackgroundColor("#73221506");
        }
        salesItemView.setBackground(new ShapeBuilder()
                .fillColor(sgsSpecialTag.getBackgroundColor())
                .cornerRadius(14)
                .build());
        salesItemView.getSuffixTv().setBackground(new ShapeBuilder()
                .fillColorRes(R.color.white)
                .cornerRadius(10)
                .build());
        salesItemView.styleSuffix(0, 2, 2, 2, 14);
        salesItemView.getSuffixTv().setPadding(CommonTools.dpToPx(4), CommonTools.dpToPx(0), CommonTools.dpToPx(4), CommonTools.dpToPx(0));
        salesItemView.bind(sgsSpecialTag, new OnCommonCallback<SgsSpecialTag>() {
            @Override
            public void onResult(SgsSpecialTag result) {
                callback.onResult(position);
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = CommonTools.dpToPx(8);
        params.gravity = Gravity.RIGHT;
        parent.addView(salesItemView, params);
    }

    @NotNull
    public final SpanUtils buildPriceSpan(SkuSpecification specification) {
        SpanUtils spanUtils = new SpanUtils()
                .append(Cxt.getStr(R.string.deal_yuan)).setFontSize(16, true).setForegroundColor(Cxt.getColor(R.color.white)).setBold()
                .append(CommonTools.formatDecimal(Double.parseDouble(specification.getPrice()))).setFontSize(20, true).setForegroundColor(Cxt.getColor(R.color.white)).setBold();
        if (Authentication.getInstance().isSeller()) {
            if (Double.parseDouble(specification.getCommission()) > 0){
                spanUtils.append("/").setFontSize(11, true).setForegroundColor(Cxt.getColor(R.color.white))
                        .append(Cxt.getStr(R.string.gain)).setFontSize(13, true).setForegroundColor(Cxt.getColor(R.color.white))
                        .append(CommonTools.formatDecimal(Double.parseDouble(specification.getCommission()))).setFontSize(16, true).setForegroundColor(Cxt.getColor(R.color.white)).setBold();
            }
        } else {
            spanUtils.append("/").setFontSize(11, true).setForegroundColor(Cxt.getColor(R.color.white))
                    .append(Cxt.getStr(R.string.deal_yuan)).setFontSize(16, true).setForegroundColor(Cxt.getColor(R.color.c_ffffff_60)).setStrikethrough().setBold()
                    .append(CommonTools.formatDecimal(Double.parseDouble(specification.getVipPrice()))).setFontSize(16, true).setForegroundColor(Cxt.getColor(R.color.c_ffffff_60)).setStrikethrough().setBold();
        }
        return spanUtils;
    }

    /**
     * The spec view is pinned at topOffset plus a design-scaled 5, so it sits just below where a
     * centred square image ends; with topOffset 1710 it starts just past 1710 px. If the price
     * span fails, the name is still shown and the price is left unset.
     */
    public final void addSkuSpecView(FrameLayout container, SkuSpecification specification) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sku_specification, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        params.topMargin = topOffset + ViewModifyUtils.scaleValueWithDesign(5);
        container.addView(view, params);
        TextView tvStyle = view.findViewById(R.id.tvStyle);
        TextView tvPrice = view.findViewById(R.id.tvPrice);
        UIUtil.setText(tvStyle, specification.getItemName());
        try {
            tvPrice.setText(buildPriceSpan(specification).create());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tip shows at most once for the whole install. The stored flag is set as soon as the tip
     * appears, and it appears only for sellers in displayMode 1001. Tapping the tip hides it, and
     * a granted share request also hides it.
     */
    public final void showShareTipOnce() {
        CommonTools.setClickListener(tipShareLayout, new Consumer(){
            @Override
            public void accept(Object o) throws Throwable {
                tipShareLayout.setVisibility(View.GONE);
            }
        });
        if(YJPersonalizedPreference.getInstance().getBoolean("detail_show_share_tip") != true
                && displayMode == 1001
                && Authentication.getInstance().isSeller()){
            tipShareLayout.setVisibility(View.VISIBLE);
            YJPersonalizedPreference.getInstance().saveBoolean("detail_show_share_tip", true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_rl_saveimg_layout) {
            // The save click is reported only when a reportParam was supplied.
            if(StringUtils.isNotEmptyObject(reportParam)){
                YjReportEvent.others().withPointId("23484").withParam(reportParam).send();
            }
            // Saving works only when the context is a BaseYJActivity; for any other context the
            // click does nothing.
            if(context != null && context instanceof BaseYJActivity){
                ((BaseYJActivity) context).checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    @CatchException
                    public void superPermission(boolean success) {
                        if(success){
                            if(isShowing()){
                                // The loading dialog is created once and reused; saveHandler
                                // dismisses it when a save result arrives.
                                if(loadingDialog == null){
                                    loadingDialog = new LoadingDialog(context);
                                }
                                loadingDialog.setMessage(Cxt.getStr(R.string.save_loading));
                                loadingDialog.showTransparent();
                                if(CollectionUtils.isValidIndex(imageUrls,currentPosition)){
                                    // On page 0 with a live composite, the composite is saved and
                                    // the method returns. The watermarked download below and
                                    // saveCallback are then not reached.
                                    if (mergedBitmap != null && !mergedBitmap.isRecycled() && currentPosition == 0) {
                                        try {
                                            ImageUtils.saveBitmapToAlbum(mergedBitmap, context, imageUrls.get(currentPosition), saveHandler, false);
                                            return;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    ImageUtils.downloadWatermarkedImages(context, imageUrls.get(currentPosition), 0, saveHandler);
                                    // Called straight after downloadWatermarkedImages is started,
                                    // without waiting for saveHandler's result.
                                    if (saveCallback != null) {
                                        saveCallback.onSaveFinished();
                                    }
                                }
                            }
                        }
                    }
                },21,"存储", PermissionConstant.PermissionGroup.storagePermissions);
            }
        } else if (id == R.id.img_rl_linkgoto) {
            handleLinkClick();

        } else if (id == R.id.save_qr_rl) {
            // Builds a new QR dialog on every tap and shows it unless it is already showing.
            prepareQrDialog();
            if (qrDialog != null) {
                if (!qrDialog.isShowing()) {
                    qrDialog.show();
                }
            }
        }
    }

    /**
     * Receives save results. It always dismisses the loading dialog, then toasts success for what
     * == 2 and failure for what == -1; any other code only closes the loading dialog. Created in a
     * field initializer, so it exists before any constructor body runs.
     */
    public Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(loadingDialog != null){
                loadingDialog.dismiss();
            }
            switch (msg.what) {
                case 2:
                    CommonTools.showToastNow(context, context.getString(R.string.save_success));
                    break;
                case -1:
                    CommonTools.showToastNow(context, context.getString(R.string.save_filed));
                    break;
            }
        }
    };

    /**
     * 点击浏览图的【查看商品】
     */

    public final void handleLinkClick() {
        // Opens the target for the content type and then dismisses. Type 5 only dismisses. Type 9
        // without a positive bizId only dismisses. Type 6 opens item detail for status 1 or 2, the
        // limit-activity detail for status 3 or 4, and for any other status only dismisses. Types
        // not listed leave the dialog open.
        switch (foundBo.getDiscoverType()) {
            case 1:
            case 2:
                ACTLaunch.getInstance().openItemDetail(foundBo.getBizId(), 0, false);
                this.dismiss();
                break;
            case 5:
                this.dismiss();
                break;
            case 4:
                ACTLaunch.getInstance().openSpecialTopicById("" + foundBo.getBizId());
                this.dismiss();
                break;
            case 3:
                // The brand's image is the first segment taken from discoverImg by
                // StringUtils.firstSegment.
                String shopBrandBoList = StringUtils.firstSegment(foundBo.getDiscoverImg());
                ShopBrandBo shopBrandBo = new ShopBrandBo();
                shopBrandBo.setBrandId(foundBo.getBizId());
                shopBrandBo.setBrandName(foundBo.getBizName());
                shopBrandBo.setBrandImgs(shopBrandBoList);
                ACTLaunch.getInstance().openMyShopBrandItems(foundBo.getDiscoverId(), shopBrandBo, 2);
                this.dismiss();
                break;
            case 6:
                if (foundBo.getStatus() == 1
                        || foundBo.getStatus() == 2) {
                    ACTLaunch.getInstance().openItemDetail(foundBo.getBizId(), 0, true);
                } else if (foundBo.getStatus() == 3
                        || foundBo.getStatus() == 4) {
                    ACTLaunch.getInstance().openItemDetailWithLimitId(foundBo.getBizId(), 0, foundBo.getLimitActivityId(), true);
                }
                this.dismiss();
                break;
            case 9:
                if (foundBo.getBizId() > 0) {
                    ACTLaunch.getInstance().openItemDetail(foundBo.getBizId(), 0, false);
                }
                this.dismiss();
                break;
            case 8:
                ACTLaunch.getInstance().openFoundWebView(foundBo);
                this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the report only in displayMode 1001; it runs after a generate-QR callback succeeds.
     */
    public final void reportBackClick() {
        if (displayMode == 1001) {
            YjReportEvent.pageLoad().withPageId("10008").withPointId("30249").send();
        }
    }

    /**
     * Mode 1002 reports point 30252 and mode 1001 reports point 30250, both on page 10008; other
     * modes send nothing.
     */
    public final void reportBrowseEvent() {
        if(displayMode == 1002 || displayMode == 1001){
            String itemId = displayMode == 1002?"30252":"30250";
            YjReportEvent.pageLoad().withPageId("10008").putValue("point_id", itemId).send();
        }
    }

    public void setSaveCallback(PermanentCallback callback) {
        this.saveCallback = callback;
    }

    public interface PermanentCallback {
        void onSaveFinished();
    }

    /**
     * Serves the prebuilt page views instead of creating them, so the same FrameLayout is added
     * back each time the pager needs it. Page state, such as zoom and the glide_code tag, stays
     * with that view.
     */
    public class PageViewAdapter extends PagerAdapter {

        List<FrameLayout> mLayouts;

        private PageViewAdapter(List<FrameLayout> list) {
            this.mLayouts = list;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView(mLayouts.get(position));
        }

        @Override
        public int getCount() {
            return mLayouts.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view itself is the key object, which is why isViewFromObject can compare by
            // identity.
            container.addView(mLayouts.get(position));
            return mLayouts.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
