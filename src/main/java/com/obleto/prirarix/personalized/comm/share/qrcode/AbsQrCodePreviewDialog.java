/*
 * Builds a share preview dialog whose pages show a QR code for an item or recommendation link, and
 * lets the user save or share those pages. When the business bean arrives, onBeanReady builds the
 * share URL, optionally enriches and shortens it, and has YJQrcodeUtils render the QR code;
 * mainHandler receives the bitmap as message 0. The handler then chains account loading, item mark
 * loading, and finally show() or onDataError(). Saving walks selectedViews one page at a time,
 * using savedCount plus failCount as the next index and handler messages 2 and 3 to advance. A QQ
 * share sets saveToFile so the same messages carry a cached file path instead, and dismissPreview
 * releases the share request, the QR bitmap and every page bitmap.
 */
package com.obleto.prirarix.personalized.comm.share.qrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.YJQrcodeUtils;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseObserver;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.AccountBo;
import com.obleto.prirarix.personalized.bo.ItemMarkBo;
import com.obleto.prirarix.personalized.bo.OrderShareResponse;
import com.obleto.prirarix.personalized.cloudtoken.AutoShareUtil;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.comm.share.AbsSharePreviewDialog;
import com.obleto.prirarix.personalized.comm.share.ShareHelper;
import com.obleto.prirarix.personalized.comm.share.newqrcode.ItemType;
import com.obleto.prirarix.personalized.comm.share.newqrcode.ShareChannelView;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 利用业务BO中的URL生成二维码预览
 */
@Deprecated
public abstract class AbsQrCodePreviewDialog<T extends BaseYJBo> extends AbsSharePreviewDialog<T> implements View.OnClickListener {

    public ImageButton cancelButton;

    public TextView selectAllButton;

    public ViewPager contentPager;

    /**
     * Stays null until initPager runs, so every save or share entry point checks it first and
     * otherwise shows a "please wait" toast.
     */
    public AbsQrCodePagerAdapter pagerAdapter;

    /**
     * Used for the item mark request, the default item share URL and every report call;
     * requestShareUrl skips the share-data request when it is zero or negative.
     */
    public int itemId;

    /**
     * Always appended to the QR URL as the spikeActivityId parameter, so the default of 0 still
     * produces "spikeActivityId=0".
     */
    public int spikeActivityId = 0;

    public int sourceId;

    public TextView headTextView;//促销语描述

    public TextView profitTextView;//可赚额描述

    /**
     * Used as the QR base URL only when shareType is exactly "stype_recommend" and this value is
     * non-empty.
     */
    public String recommendUrl;

    public String shareType;

    public AccountBo account;

    /**
     * Assigned from message 0 of mainHandler and recycled in recycler; the pages draw their own
     * bitmaps, which are cached separately on each ShareQrCodeView.
     */
    public Bitmap qrBitmap;//二维码图片

    /**
     * Subscription of the optional share-data request; recycler disposes it so a dismissed dialog
     * no longer receives its callback.
     */
    public Disposable shareDisposable;

    /**
     * The page to open first; refreshPager passes it through resolvePosition and writes the result
     * back here.
     */
    public int currentPosition = 0;

    /**
     * Switches how mainHandler treats messages 2 and 3: true means a QQ share is waiting for a
     * cached file, false means they count toward the batch save.
     */
    public boolean saveToFile;

    /**
     * savedCount plus failCount is both the index of the next page to save and the number of
     * results already received; the batch ends when it reaches totalCount.
     */
    public int savedCount = 0;

    public int failCount = 0;

    /**
     * Number of pages in the current batch; reportTrack also writes 1 here for single-channel
     * reports.
     */
    public int totalCount = 0;

    /**
     * Pages queued for saving: the whole adapter list for save-all, or a one-element list for the
     * current page.
     */
    public List<ShareQrCodeView> selectedViews = null;

    /**
     * Bound to the main looper, so counters and views are only touched on the UI thread, even when
     * the save or share work posts from an io thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 carries the generated QR bitmap in obj. A non-null bitmap continues the
            // loading chain, while a null one ends it with onDataError.
            if (msg.what == 0) { // 二维码创建完毕
                qrBitmap = (Bitmap) msg.obj;
                if (qrBitmap != null) {
                    if (hasPreloadedQr()) {
                        loadAccount();
                    } else {
                        loadItemMark();
                    }
                } else {
                    onDataError();
                }
            }
            // Messages 2 and 3 are read as success and failure, matching what saveBitmapAndShare
            // posts; a message 0 falls through this switch untouched.
            switch (msg.what) {
                case 2:
                    // In batch mode each result advances the count and lets finishSave decide
                    // whether to save the next page or show the summary toast.
                    if (!saveToFile) {
                        savedCount++;
                        finishSave();
                    } else {
                        // Clears the QQ flag before sharing, so later save results go back to the
                        // batch path.
                        saveToFile = false;
                        dismissLoading();

                        String imgPath = msg.getData().getString("imgPath");
                        if (!TextUtils.isEmpty(imgPath)) { // 分享本地图片
                            ShareOtherUtils.shareImageToQQ(getActivity(), imgPath);
                        } else {
                            CommonTools.showToastFromResource(getActivity(), R.string.share_failed);
                        }
                    }
                    break;
                case 3:
                    if (!saveToFile) {
                        failCount++;
                        finishSave();
                    } else {
                        saveToFile = false;
                        dismissLoading();
                        CommonTools.showToastFromResource(getActivity(), R.string.share_failed);
                    }
                    break;
            }
        }
    };

    /**
     * Set to true for the save-all button and false for a single-page save.
     */
    public boolean saveAll = false;//是否是保存全部

    /**
     * Appended verbatim after the pageSource and spikeActivityId parameters in getQrCodeUrl, so it
     * must start with its own separator.
     */
    public String urlSuffix;// URL 追加的参数

    /**
     * 通过BO对象创建二维码
     */
    public AbsQrCodePreviewDialog(Activity activity, T bo) {
        super(activity, bo);
    }

    /**
     * 通过Url请求BO
     */
    public AbsQrCodePreviewDialog(Activity activity, String shareImgUrl, Class<T> clazz) {
        super(activity, shareImgUrl);
    }

    public AbsQrCodePreviewDialog(Activity activity, String shareImgUrl, int itemId, int sourceId, int spikeActivityId, String recommendUrl, String shareType) {
        // Delegates with currentPosition 0, so the pager opens on the first page unless
        // resolvePosition says otherwise.
        this(activity, shareImgUrl, itemId, sourceId, spikeActivityId, recommendUrl, shareType, 0);
    }

    /**
     * @param recommendUrl    商品要分享对应递归商品Url
     * @param shareType       分享类型，stype_recommend 时使用 recommendUrl
     */
    public AbsQrCodePreviewDialog(Activity activity, String shareImgUrl, int itemId, int sourceId, int spikeActivityId, String recommendUrl, String shareType, int currentPosition) {
        super(activity, shareImgUrl);
        this.itemId = itemId;
        this.sourceId = sourceId;
        this.spikeActivityId = spikeActivityId;
        this.recommendUrl = recommendUrl;
        this.shareType = shareType;
        this.currentPosition = currentPosition;
    }

    public AccountBo getAccount() {
        return account;
    }

    public Bitmap getQrBitmap() {
        return qrBitmap;
    }

    public String getH5ExtraParam1() {
        return null;
    }

    public String getH5ExtraParam2() {
        return null;
    }

    @Override public int getContentLayoutId() {
        return R.layout.dialog_qr_cdoe_preview;
    }

    public String getReportPrefix() {
        return "二维码";
    }

    /**
     * When true, a finished QR code first loads the account and then the item mark; when false,
     * the account load is skipped.
     */
    public abstract boolean hasPreloadedQr();

    /**
     * Final gate in showQrCodeOrFallback: false makes the dialog call onDataError instead of
     * show().
     */
    public abstract boolean isBoShareable(T bo);

    public abstract void bindMarkBean(ItemMarkBo.MarkBean bean);

    @Override
    public void bindContentView(View view) {
        // Looks up the controls of dialog_qr_cdoe_preview; the title row is shown only when
        // hasShareHeader returns true, which it does not by default.
        cancelButton = view.findViewById(R.id.share_cancel_btn);
        selectAllButton = view.findViewById(R.id.share_all_check_btn);
        contentPager = view.findViewById(R.id.share_content_vp);
        LinearLayout llLayout = view.findViewById(R.id.ll_share_title);
        headTextView = view.findViewById(R.id.tv_share_head);
        profitTextView = view.findViewById(R.id.tv_profit);
        if (!isSelectAllEnabled()) {
            selectAllButton.setVisibility(View.INVISIBLE);
        }
        selectAllButton.setBackground(new ShapeBuilder().radius(15.0F).solidColorRes(R.color.color_4d262626).build());
        if (hasShareHeader()) {
            llLayout.setVisibility(View.VISIBLE);
        } else {
            llLayout.setVisibility(View.GONE);
        }

        cancelButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        //viewpager翻页时的缩放和遮罩效果
        contentPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override public void transformPage(View page, float v) {
                View coverView = page.findViewById(R.id.cover_v);
                if (coverView != null) {
                    float absV = Math.abs(v);
                    if (absV >= 1) {
                        coverView.setAlpha(1.0f);
                        page.setScaleX(0.9f);
                        page.setScaleY(0.9f);
                    } else if (absV >= 0.5) {
                        coverView.setAlpha(2 * absV - 1.0f);
                        page.setScaleX(1.1f - absV * 0.2f);
                        page.setScaleY(1.1f - absV * 0.2f);
                    } else {
                        coverView.setAlpha(0.0f);
                        page.setScaleX(1.0f);
                        page.setScaleY(1.0f);
                    }
                }
            }
        });
        contentPager.setPageMargin(getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_10));
        // The value 270 is passed as is to ViewModifyUtils.setHeightWithFlags; subclasses can turn
        // this off by overriding shouldFixPagerHeight.
        if (shouldFixPagerHeight()) { //固定pager高度
            ViewModifyUtils.setHeightWithFlags(contentPager, 270);
        }
    }

    public boolean shouldFixPagerHeight() {
        return true;
    }


    public boolean hasShareHeader() {
        return false;
    }

    /**
     * 初始化ViewPager
     */
    public void initPager(AbsQrCodePagerAdapter pagerAdapter) {
        // Must run before any save or share: it stores the adapter that every entry point reads
        // the pages from.
        this.pagerAdapter = pagerAdapter;
        contentPager.setAdapter(pagerAdapter);
        if (getIndicatorView() != null) {
            getIndicatorView().setViewPager(contentPager);
            // Channel padding is 15 for a single page and 10 once the adapter holds two or more
            // pages.
            int padding = 15;
            if (pagerAdapter.getCount() > 1) { //多个图时，间距需要修改
                padding = 10;
            }
            setChannelPadding(padding);
        }
        // Setting the offscreen limit to the page count keeps every page instantiated instead of
        // letting ViewPager destroy distant ones.
        contentPager.setOffscreenPageLimit(pagerAdapter.getCount());
        // Picks the start page and the select-all visibility before the adapter is told its data
        // changed.
        refreshPager();
        pagerAdapter.notifyDataSetChanged();
    }
    // 加载账户
    public final void loadAccount() {
        // Both outcomes continue to loadItemMark, so a failed account fetch only swaps in a
        // default nickname and never stops the preview.
        requestBean(BaseYJConstants.appendAppCont(BaseYJConstants.userInfoUrl()), AccountBo.class,
                new BaseYJSubscriber<AccountBo>() {
                    @Override public void doNext(AccountBo model) {
                        // A response with no model or no data is routed into the error path, so it
                        // also gets the default account.
                        if (model == null || model.getData() == null) {
                            doNextError(-1, "");
                            return;
                        }

                        account = model;
                        loadItemMark();
                    }

                    @Override public void doNextError(int code, String msg) {
                        account = new AccountBo();
                        AccountBo.AccountBean bean = new AccountBo.AccountBean();
                        // The fallback nickname depends on whether the current user is a seller.
                        bean.setNickName(Cxt.getStr(Authentication.getInstance().isSeller() ?
                                R.string.seller_default_name : R.string.vip_default_name));
                        account.setData(bean);
                        loadItemMark();
                    }
                });
    }

    // 加载标识
    public final void loadItemMark() {
        // Subclasses that return false from isItemMarkRequired go straight to the shareable check
        // without any network call.
        if (!isItemMarkRequired()) {
            showQrCodeOrFallback();
            return;
        }

        requestBean(BaseYJConstants.businessMarkUrl("" + itemId), ItemMarkBo.class,
                new BaseYJSubscriber<ItemMarkBo>() {
                    @Override
                    public void doNext(ItemMarkBo bo) {
                        // Only the first mark is bound; an empty or missing list, like a failed
                        // request, still proceeds to showQrCodeOrFallback, leaving the mark
                        // unbound.
                        if (bo == null || bo.data == null || bo.data.isEmpty()) {
                            doNextError(-1, "");
                            return;
                        }
                        bindMarkBean(bo.data.get(0));
                        showQrCodeOrFallback();
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        showQrCodeOrFallback();
                    }
                });
    }

    public boolean isItemMarkRequired() {
        return true;
    }

    public final void showQrCodeOrFallback() {
        // Last step of the loading chain started by mainHandler's message 0; whether the dialog
        // appears depends only on the subclass check of the current bean.
        if (isBoShareable(getBean())) {
            show();
        } else {
            onDataError();
        }
    }

    @Override
    public void onBeanReady(T bo) {
        // Url返回之后才创建二维码
        requestShareUrl();
        // The header binds right away, while the dialog itself only shows after the asynchronous
        // QR and data chain finishes.
        bindHeaderData(bo);
    }

    public final void bindHeaderData(T bo) {
        try {
            // Header text applies only when the subclass enables a header and the bean is an
            // OrderShareResponse; any other bean leaves the header views untouched.
            if (hasShareHeader() && bo instanceof OrderShareResponse) {
                OrderShareResponse shareResponse = (OrderShareResponse) bo;
                if (shareResponse.getData() != null) {
                    OrderShareResponse.DataBean orderShareDataBean = shareResponse.getData();
                    if (!StringUtils.isNullOrEmpty(orderShareDataBean.getShareHeading())) {
                        headTextView.setVisibility(View.VISIBLE);
                        headTextView.setText(orderShareDataBean.getShareHeading());
                    } else {
                        headTextView.setVisibility(View.GONE);
                    }

                    // The commission line needs both a non-empty value and a seller account;
                    // otherwise it is hidden.
                    if (!StringUtils.isNullOrEmpty(orderShareDataBean.getShareHeadCommissionValue())
                            && Authentication.getInstance().isSeller()) {
                        profitTextView.setVisibility(View.VISIBLE);
                        profitTextView.setText(orderShareDataBean.getShareHeadCommissionValue());
                    } else {
                        profitTextView.setVisibility(View.GONE);
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void refreshPager() {
        // Depends on initPager having set pagerAdapter and contentPager; calling it earlier would
        // dereference a null adapter.
        int pageCount = pagerAdapter.getCount();
        currentPosition = resolvePosition(currentPosition, pageCount, pagerAdapter);
        // The indicator is told about the page only when the start page is past the first one.
        if (getIndicatorView() != null && currentPosition > 0) {
            getIndicatorView().onPageSelected(currentPosition);
        }
        contentPager.setCurrentItem(currentPosition);

        // Save-all is offered only for two or more pages and when the subclass allows it; a single
        // page hides the button.
        if (pageCount > 1 && isSelectAllEnabled()) {
            selectAllButton.setVisibility(View.VISIBLE);
        } else {
            selectAllButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hook for subclasses to move the start page once the page count is known; the default keeps
     * the requested index unchanged.
     */
    public int resolvePosition(int currentPosition, int pageCount, AbsQrCodePagerAdapter pagerAdapter) {
        return currentPosition;
    }


    public boolean isSelectAllEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Cancel sends its report event before dismissPreview, which also frees all bitmaps
        // through recycler.
        if (cancelButton == v) { // 取消分享
            YjReportEvent.others().withPageId("80451").withPointId("24028").send();
            dismissPreview();
        } else if (selectAllButton == v) { //保存所有图片
            if (pagerAdapter == null) {
                CommonTools.showToastMessage(getActivity(), "请稍等，正在准备中");
                return;
            }
            // Storage permission is requested through the hosting BaseYJActivity, so any other
            // kind of host silently does nothing.
            if (activity == null || !(activity instanceof BaseYJActivity)) {
                return;
            }
            ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean isAllPermGranted) {
                    if (isAllPermGranted) {
                        // Queues every adapter page and resets both counters, so saveNextBitmap
                        // starts at index 0. The save-all report is sent even when there was
                        // nothing to save.
                        selectedViews = pagerAdapter.getPagerDataList();
                        totalCount = selectedViews.size();
                        savedCount = 0;
                        failCount = 0;
                        if (!selectedViews.isEmpty()) {
                            saveAll = true;
                            showLoadingMessage("正在保存中...");
                            saveNextBitmap();
                        } else {
                            CommonTools.showToastMessage(getActivity(), "没有可保存的商品");
                        }
                        reportTrack(-1, "保存全部图片", true);
                    }
                }
            }, 21, "存储",
                    PermissionConstant.PermissionGroup.storagePermissions);

        }
    }

    @Override
    public void onShareClickHandle(String platformCode) {

    }

    public ShareChannelView getShareChannelView() {
        return getChannelView();
    }

    /**
     * 保存下一张图片
     */
    public final void saveNextBitmap() {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // The next page is the count of results already received. For example, with 3
                // pages, 1 saved and 1 failed, index 2 is rendered.
                int position = savedCount + failCount;
                if (position <= totalCount) {
                    ShareQrCodeView qrCodeView = selectedViews.get(position);
                    // The rendered page bitmap is cached on the view, so later saves or shares of
                    // that page skip drawing it again.
                    if (qrCodeView.getQrCodeBitmap() == null) {
                        qrCodeView.setQrCodeBitmap(BitmapTools.viewToBitmap(qrCodeView.getContentView(), true));
                    }
                    // An exception thrown here, including a failed render, reaches onError and is
                    // counted as a failure through message 3.
                    emitter.onNext(Bitmap.createBitmap(qrCodeView.getQrCodeBitmap()));
                    emitter.onComplete();
                } else {
                    emitter.onError(new NumberFormatException());
                }
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Bitmap>() {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        try {
                            if (bitmap != null) {
                                // The result arrives later as message 2 or 3 on mainHandler, which
                                // advances the counters and calls finishSave.
                                ImageUtils.saveImageWithMessage(getActivity(), bitmap, false, mainHandler);
                            } else {
                                onError(new NullPointerException("bitmap is not null"));
                            }
                            // Subclasses can close the dialog after the last handed-off save. That
                            // runs recycler, which frees the page bitmaps and clears the page
                            // list.
                            if (shouldDismissAfterSave() && savedCount + failCount + 1 >= totalCount) {
                                dismissPreview();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Posting failure message 3 keeps the batch moving: failCount grows and
                        // finishSave goes on to the next page.
                        mainHandler.sendEmptyMessage(3);
                    }
                });
    }

    /**
     * 保存图片
     */
    public void saveBitmapAndShare(final Bitmap bitmap) {
        // Used by the QQ share: when saveToFile is set, the bitmap is written to the app cache on
        // an io thread and the file path is sent back to mainHandler.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                try {
                    if (bitmap != null) {
                        // A null bitmap goes to onError, which posts failure message 3 only in
                        // batch mode.
                        e.onNext(bitmap);
                    } else {
                        e.onError(new NullPointerException("bitmap is null"));
                    }
                    e.onComplete();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Bitmap>() {
                    @Override public void onSubscribe(Disposable d) {

                    }

                    @Override public void onNext(Bitmap bitmap) {
                        if (saveToFile) { //保存图片后跳转分享
                            // Every share overwrites the same file name in the "qrcode" cache
                            // directory.
                            File file = ImageUtils.saveCompressedBitmap(FileUtils.getAppCacheDir("qrcode").getAbsolutePath()
                                    + File.separator + "qrcode_good_detail.png", bitmap, 5242880L);
                            if (file != null && file.exists()) {
                                YjLog.appInfoLog("AbsQrCodePreviewDialog", "保存图片 path=" + file
                                        .getAbsolutePath());
                                // Message 2 carries the absolute path under the key "imgPath",
                                // which mainHandler passes to the QQ share.
                                Message msg = mainHandler.obtainMessage();
                                msg.what = 2;
                                Bundle b = new Bundle();
                                b.putString("imgPath", file.getAbsolutePath());
                                msg.setData(b);
                                mainHandler.sendMessage(msg);
                            } else {
                                YjLog.appInfoLog("AbsQrCodePreviewDialog", "分享图片失败");
                                mainHandler.sendEmptyMessage(3);
                                // On a failed write the bitmap handed in is recycled here, because
                                // no later step will use it.
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    bitmap.recycle();//回收
                                }
                            }
                        } else {
                            // Without saveToFile, the bitmap goes to the gallery save, whose
                            // result message feeds the batch counters.
                            ImageUtils.saveImageWithMessage(getActivity(), bitmap, false, mainHandler);   // 保存到本地
                        }
                    }

                    @Override public void onError(Throwable e) {
                        YjLog.appInfoLog("AbsQrCodePreviewDialog", e.toString());
                        if (!saveToFile) {
                            mainHandler.sendEmptyMessage(3);
                        }
                    }

                    @Override public void onComplete() {

                    }

                });
    }


    /**
     * 保存完一张自动递增
     */
    public final void finishSave() {
        // Called once per result message. When all pages are accounted for, it picks the summary
        // toast: partial when both counts are non-zero, failure when nothing saved, success
        // otherwise. For example, 2 saved and 1 failed out of 3 shows the partial toast.
        int position = savedCount + failCount;
        if (position >= totalCount) {
            if (failCount != 0 && savedCount != 0) { // 部分成功，部分失败
                CommonTools.showToastMessage(getActivity(), getActivity().getString(R.string.save_image_fail_bufen));

            } else if (savedCount == 0 && failCount > 0) { // 全部失败
                CommonTools.showToastMessage(getActivity(), getActivity().getString(R.string.save_image_fail));
            } else { // 全部成功
                CommonTools.showToastMessage(getActivity(), getActivity().getString(R.string.save_image_succ));
            }
            dismissLoading(); // dimiss
        } else {
            if (activity == null || !(activity instanceof BaseYJActivity)) {
                return;
            }
            ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean isAllPermGranted) {
                    if (isAllPermGranted) {
                        saveNextBitmap();
                    }
                }
            }, 21, "存储",
                    PermissionConstant.PermissionGroup.storagePermissions);
        }
    }

    @Override
    public void onClickSavePicture(String reportStr) {
        // Auto-share runs before the adapter and host checks, so it fires even when nothing can be
        // saved.
        autoShare();
        if (pagerAdapter == null || activity == null || !(activity instanceof BaseYJActivity)) {
            return;
        }
        ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
            @Override
            public void superPermission(boolean isAllPermGranted) {
                if (isAllPermGranted) {
                    // Builds a one-page batch from the visible page and resets the counters; if
                    // the adapter has no view there, only the report is sent.
                    selectedViews = new ArrayList<>(1);
                    ShareQrCodeView selectQR = pagerAdapter.getQrCodeViewByPosition(contentPager.getCurrentItem());
                    savedCount = failCount = 0;
                    if (selectQR != null) {
                        saveAll = false;
                        selectedViews.add(selectQR);
                        totalCount = selectedViews.size();
                        showLoadingMessage("正在保存中...");
                        saveNextBitmap();
                    }
                    reportTrack(ItemType.SAVE_PIC.getCode(), reportStr, false);
                }
            }
        }, 21, "存储",
                PermissionConstant.PermissionGroup.storagePermissions);
    }

    @Override
    public void onClickWeChat(String reportStr) {
        autoShare();
        if (CheckApkExistUtils.isShareAppInstalled(getActivity(), "apk_wechat", true)) {
            // The second argument to shareBitmapToWechat is 1 here and 2 in onClickWeChatFriends,
            // which tells the two WeChat channels apart.
            withQrBitmap(new Consumer<Bitmap>() {
                @Override public void accept(Bitmap bitmap) {
                    ShareOtherUtils.shareBitmapToWechat(getActivity(), bitmap, 1);
                }
            });
        }
        // This report uses the fixed label "微信" rather than the reportStr passed in.
        reportTrack(ItemType.WE_CHAT.getCode(),"微信", false);
    }

    @Override
    public void onClickWeChatFriends(String reportStr) {
        autoShare();
        if (CheckApkExistUtils.isShareAppInstalled(getActivity(), "apk_wechat", true)) {
            withQrBitmap(new Consumer<Bitmap>() {
                @Override public void accept(Bitmap bitmap) throws Exception {
                    ShareOtherUtils.shareBitmapToWechat(getActivity(), bitmap, 2);
                }
            });
        }
        reportTrack(ItemType.WE_CHAT_CIRCLE.getCode(), reportStr, false);
    }

    /**
     * 分享到QQ
     */
    @Override
    public void onClickQQ(String reportStr) {
        autoShare();
        if (CheckApkExistUtils.isShareAppInstalled(getActivity(), "apk_qq", true)) {
            withQrBitmap(new Consumer<Bitmap>() {
                @Override
                public void accept(Bitmap bitmap) {
                    // QQ shares a file rather than a bitmap, so storage permission is needed
                    // before saveToFile is set and saveBitmapAndShare writes the file; mainHandler
                    // then completes the share.
                    if (activity == null || !(activity instanceof BaseYJActivity)) {
                        return;
                    }
                    ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                        @Override
                        public void superPermission(boolean isAllPermGranted) {
                            if (isAllPermGranted) {
                                saveToFile = true;
                                showLoadingMessage("正在分享中...");
                                saveBitmapAndShare(bitmap);
                            }
                        }
                    }, 21, "存储",
                            PermissionConstant.PermissionGroup.storagePermissions);
                }
            });
        }
        reportTrack(ItemType.QQ.getCode(), reportStr, false);
    }

    @Override
    public void onClickWeiBo(String reportStr) {
        autoShare();
        if (CheckApkExistUtils.isShareAppInstalled(getActivity(), "apk_microblog", true)) {
            withQrBitmap(new Consumer<Bitmap>() {
                @Override public void accept(Bitmap bitmap) {
                    ShareOtherUtils.shareImageToSina(getActivity(), bitmap);
                }
            });
        }
        reportTrack(ItemType.WEI_BO.getCode(), reportStr, false);
    }

    public final void autoShare() {
        if (isAutoShareEnabled()) {
            // Runs before every channel click and save when isAutoShareEnabled is true, which is
            // the default.
            new AutoShareUtil().autoAddShareItem(getActivity());
        }
    }

    public boolean isAutoShareEnabled() {
        return true;
    }

    /**
     * Renders and caches the visible page's bitmap if needed, then passes Bitmap.createBitmap of
     * it to the consumer. Errors from the consumer are only printed, so a failed channel share
     * shows no toast here.
     */
    public final void withQrBitmap(Consumer<Bitmap> consumer) {
        if (pagerAdapter != null) {
            ShareQrCodeView qrCodeView = pagerAdapter.getQrCodeViewByPosition(contentPager.getCurrentItem());
            if (qrCodeView != null) {
                if (qrCodeView.getQrCodeBitmap() == null) {
                    qrCodeView.setQrCodeBitmap(BitmapTools.viewToBitmap(qrCodeView.getContentView(), true));
                }

                try {
                    consumer.accept(Bitmap.createBitmap(qrCodeView.getQrCodeBitmap()));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            } else {
                CommonTools.showToastMessage(getActivity(), "分享出错");
            }
        } else {
            CommonTools.showToastMessage(getActivity(), "请稍等，正在准备中");
        }
    }

    @Override
    public void dismissPreview() {
        // Cleanup runs after the parent closes the preview; every channel and save path reads from
        // pages that recycler empties.
        super.dismissPreview();
        recycler();
    }

    /**
     * 回收内部的合成图片
     */
    @CatchException
    private void recycler() {
        // Disposing the pending share-data request stops a late createQrCode call after the dialog
        // is gone.
        if (shareDisposable != null && !shareDisposable.isDisposed()) {
            shareDisposable.dispose();
            shareDisposable = null;
        }

        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
            qrBitmap = null;
        }

        // Recycles each page's cached bitmap, drops its views and image URLs, then clears the
        // adapter's list, so the adapter holds no pages afterwards.
        if (pagerAdapter != null && EmptyUtils.isNotEmpty(pagerAdapter.getPagerDataList())) {
            for (Object object : pagerAdapter.getPagerDataList()) {
                if (object instanceof ShareQrCodeView) {
                    ShareQrCodeView shareQrCodeView = ((ShareQrCodeView) object);
                    if (shareQrCodeView.getQrCodeBitmap() != null && !shareQrCodeView.getQrCodeBitmap().isRecycled()) {
                        shareQrCodeView.getQrCodeBitmap().recycle();
                        shareQrCodeView.setQrCodeBitmap(null);
                    }
                    shareQrCodeView.setBaseView(null);
                    shareQrCodeView.setContentView(null);
                    if (EmptyUtils.isNotEmpty(shareQrCodeView.getImageUrls())) {
                        shareQrCodeView.getImageUrls().clear();
                    }
                }
            }
            pagerAdapter.getPagerDataList().clear();
        }
    }

    //保存图片后是否关闭弹窗
    public boolean shouldDismissAfterSave() {
        return false;
    }

    public String getShortUrlType() {
        return "item";
    }

    public boolean isShortUrlEnabled() {
        return true;
    }

    public boolean isShareRequestEnabled() {
        return false;
    }

    /**
     * Declared final and always true, so reportTrack always sends.
     */
    public final boolean isReportEnabled() {
        return true;
    }

    /**
     * 默认上报商品的数量是 totalCount = 1
     */
    public void reportTrack(int channel, String label, boolean isAllSaveLocal) {
        // A save-all report carries no image-count detail. Other reports set totalCount to 1 and
        // send "图片的数量1"; with the default prefix, a save-all label reads "二维码-保存全部图片".
        if (!isReportEnabled()) {
            return;
        }
        if (isAllSaveLocal) {
            YJReportTrack.trackItemShareDetail(itemId + "", getReportPrefix() + "-" + label, null, false, false, false);
        } else {
            totalCount = 1;
            YJReportTrack.trackItemShareDetail(itemId + "", getReportPrefix() + "-" + label, "图片的数量" + totalCount, false, false, false);
        }
    }

    public final void requestShareUrl() {
        final String sharingUrl = BaseYJConstants.adjustNetworkUrl(getQrCodeUrl());

        // With the default isShareRequestEnabled returning false, or with no valid itemId, the QR
        // code is built straight from the base URL.
        if (!isShareRequestEnabled() || itemId <= 0)  {
            createQrCode(sharingUrl);
            return;
        }

        shareDisposable = ShareHelper.loadShareData(itemId, new BaseObserver<String>() {
            @Override
            public void onNext(String isBuy) {
                // The H5 extra parameters and the isBuy value are added only on success; on error
                // the QR code falls back to the unmodified base URL.
                String finalUrl = UrlUtils.addH5NeedParams(sharingUrl, getH5ExtraParam1()
                        , getH5ExtraParam2());
                finalUrl = ShareHelper.appendIsBuyParam(finalUrl, isBuy);
                createQrCode(finalUrl);
            }

            @Override
            public void onError(Throwable e) {
                createQrCode(sharingUrl);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public String getQrCodeUrl() {
        String sharingUrl = "";

        // The recommendation URL is used only for the exact "stype_recommend" type, and the base
        // stays empty if that URL is empty. Every other type uses the item share URL built from
        // itemId and sourceId.
        if (!TextUtils.isEmpty(shareType) && shareType.equals("stype_recommend")) {
            if (!TextUtils.isEmpty(recommendUrl)) {//推荐
                sharingUrl = recommendUrl;
            }
        } else {
            sharingUrl = Constants.getItemShareUrl(itemId, sourceId);
        }

        // Always appended with a leading "&", so the base URL is expected to already carry a query
        // string; for example, spikeActivityId 0 adds "&pageSource=1&spikeActivityId=0".
        sharingUrl += "&pageSource=1&spikeActivityId=" + spikeActivityId;

        if (!StringUtils.isNullOrEmpty(urlSuffix)) {
            sharingUrl = sharingUrl + urlSuffix;
        }

        return UrlUtils.addConsumerIdAndAppShareSourceUrl(sharingUrl);
    }

    public final void createQrCode(String url) {
        // The error-correction level comes from the stored version info and is passed unchanged to
        // the generator.
        String correctionLevel = AppPreference.getInstance().getVersionInfo().getCorrectionLevel();
        if (isShortUrlEnabled()) {
            // The short-URL callback always generates the QR code from whatever URL it returns,
            // with the same arguments as the direct branch; the isShort flag is not checked.
            ShareUrlUtils.getInstance().requestShortUrl(url, getShortUrlType(), new ShareUrlUtils.ShortUrlIntercept() {
                @Override
                public void onResult(String shortUrl, boolean isShort) {
                    YJQrcodeUtils.generateQrCode(getActivity(),
                            BaseYJConstants.adjustNetworkUrl(shortUrl), 0, 0, 16250874,
                            200, mainHandler, correctionLevel);
                }
            });
        } else {
            // The generated bitmap is delivered to mainHandler, whose message 0 continues the
            // loading chain.
            YJQrcodeUtils.generateQrCode(getActivity(), url, 0, 0, 16250874, 200, mainHandler, correctionLevel);
        }
    }
}
