/*
 * Share sheet offering a WeChat share, a copied link and a poster image. One constructor builds a
 * category-list URL from two ids; the other takes a caller URL, title, description and a Supplier
 * for the poster background. toggleShow opens or closes it at the bottom of the activity's decor
 * view. Tapping the poster row shows the loading dialog and calls hiddenStateCallback with true,
 * while the image itself is built only when showPoster runs createPosterBitmap and previews the
 * result. Dismissal through the wrapped listener disposes poster work and reports false after 500
 * ms.
 */
package com.obleto.prirarix.personalized.popwin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.util.Supplier;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.dialog.YJLoadingDialog;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.urlfilter.model.SubjectRuleDataModel;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.view.SingleBitmapPreviewDialog;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public class CategoryWxShareWindow extends BasePopupWindow {
    public ProfitHiddenStateCallback hiddenStateCallback;
    public Activity activity;
    public String shareUrl ; //h5跳转的地址
    public String shareTitle; // 分享标题
    public String shareDesc; // 分享的描述
    public Supplier<Bitmap> bitmapSupplier; //获取分享界面背景

    public View shareWechatView;
    public View shareUrlView;
    public View sharePosterView;
    public TextView cancelView;

    /**
     * Holds the current poster job so a later showPoster or a dismiss can dispose it.
     */
    public Disposable bitmapDisposable;
    /**
     * Created on the first showLoadingDialog and reused after that.
     */
    public YJLoadingDialog loadingDialog;

    /**
     * Example: ids 12 and 34 give BASE_DOMAIN +
     * yjcommodity/commodity-list?categoryLevelId=12&categoryId=34&appCont=0. Title, description
     * and bitmapSupplier stay null here, so sharing falls back to the default texts and poster
     * building ends in the error path.
     */
    public CategoryWxShareWindow(Activity activity, String categoryLevelId, String categoryId) {
        super(activity);
        this.activity = activity;
        shareUrl = IBaseUrl.BASE_DOMAIN + "yjcommodity/commodity-list?categoryLevelId=" +categoryLevelId+"&categoryId="+categoryId + "&appCont=0";
        ViewModifyUtils.setVisibility(sharePosterView, View.GONE);
    }

    public CategoryWxShareWindow(Activity activity, String shareUrl, String shareTitle, String shareDesc, Supplier<Bitmap> bitmapSupplier) {
        super(activity);
        this.activity = activity;
        // Unlike the category constructor, the caller's URL is passed through
        // WebViewUtils.rebuildShopUrl before being stored.
        this.shareUrl = WebViewUtils.rebuildShopUrl(shareUrl);
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        this.bitmapSupplier = bitmapSupplier;
        ViewModifyUtils.setVisibility(sharePosterView, View.VISIBLE);
    }

    /**
     * Each share option sends the same point id with its own label as content type.
     */
    public final void reportEvent(String shareType) {
        YjReportEvent.others()
                .withPointId("29292")
                .withContentType(shareType)
                .send();
    }

    public void setHiddenStateCallback(ProfitHiddenStateCallback hiddenStateCallback) {
        this.hiddenStateCallback = hiddenStateCallback;
    }

    public void toggleShow() {
        if (!isShowing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

    /**
     * Loads an image posterHeight (108 dp) tall; if loading fails, a 1x1 placeholder stands in and
     * the supplier's background is returned alone. Otherwise the image is centred in a transparent
     * strip as wide as the background and 20 dp taller than posterHeight, the strip is combined
     * with a long_img_bg bitmap by overlayBottom, and that result with the background by
     * overlayBottomScaled. Every intermediate bitmap, the loaded image and the background
     * included, is recycled.
     */
    public final Observable<Bitmap> createPosterBitmap() {
        int posterHeight = PhoneUtils.dpToPx(activity, 108);
        // The placeholder is recognised later by identity, which is how a failed load is told
        // apart from a real image.
        Bitmap emptyBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        return SubjectRuleDataModel.loadScaledBitmap(posterHeight)
                .onErrorReturnItem(emptyBitmap)
                .map(new Function<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap apply(Bitmap bitmap) throws Throwable {
                        Supplier<Bitmap> bitmapSupplier = CategoryWxShareWindow.this.bitmapSupplier;
                        // With no supplier there is no background, so the placeholder is freed and
                        // the exception reaches the subscriber's error consumer.
                        if(bitmapSupplier == null) {
                            emptyBitmap.recycle();
                            throw new IllegalStateException("bitmapSupplier is null");
                        }

                        Bitmap bg = bitmapSupplier.get();
                        // The placeholder arriving here means the load failed, so the background
                        // is returned unchanged.
                        if (bitmap == null || bitmap == emptyBitmap) {
                            emptyBitmap.recycle();
                            return bg;
                        }

                        // The placeholder is freed on this path as well.
                        emptyBitmap.recycle();

                        int padding =  PhoneUtils.dpToPx(activity, 10);

                        int bgWidth = bg.getWidth();
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // At 3 px per dp posterHeight is 324 and padding 30, so the strip is 384
                        // px high; a 300x324 image on a 1080-wide background lands at left 390,
                        // top 30.
                        Bitmap mBitmap = Bitmap.createBitmap(bgWidth, posterHeight + padding * 2, Bitmap.Config.ARGB_4444);
                        Rect src = new Rect(0, 0, width, height);
                        int left = (mBitmap.getWidth() - width) / 2;
                        int top = (mBitmap.getHeight() - height) / 2;
                        Rect dst = new Rect(left, top, left + width, top + height);
                        Canvas canvas = new Canvas(mBitmap);
                        canvas.drawColor(Color.TRANSPARENT);
                        canvas.drawBitmap(bitmap, src, dst, null);

                        // The loaded image is recycled once it has been drawn into the strip.
                        bitmap.recycle();

                        Bitmap emptyBg = BitmapTools.decodeScaledResource(activity, R.drawable.long_img_bg, bgWidth, bg.getDensity());
                        Bitmap decorateBitmap = BitmapTools.overlayBottom(emptyBg, mBitmap);
                        emptyBg.recycle();

                        mBitmap.recycle();
                        Bitmap finalBitmap = BitmapTools.overlayBottomScaled(bg, decorateBitmap);

                        // The supplier's bitmap is recycled here, so the supplier must return one
                        // it no longer uses.
                        bg.recycle();
                        decorateBitmap.recycle();

                        return finalBitmap;
                    }
                });
    }
    
    public final void showLoadingDialog() {
        if(loadingDialog == null) {
            loadingDialog = new YJLoadingDialog(activity);
        }

        loadingDialog.showWithTitleRes(R.string.loading);
    }
    
    public final void hideLoadingDialog() {
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void initView(GenericViewHolder holder) {
        shareWechatView = holder.findRawView(R.id.shareWechatLl);
        sharePosterView = holder.findRawView(R.id.sharePosterLl);
        shareUrlView = holder.findRawView(R.id.shareUrlLl);
        cancelView = holder.findTextView(R.id.cancelTv);

        // Null title or description falls back to fixed texts, the category_wx_share_icon drawable
        // is always attached, and the window stays open after sharing, unlike the copy-link
        // option.
        shareWechatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = shareTitle;
                String desc = shareDesc;

                ShareBo shareBo = new ShareBo();
                shareBo.setTitle(title == null ? "示例商城分类页" : title);
                shareBo.setDesc(desc == null ? "全网爆款，尽在示例商城" : desc);
                shareBo.setUrl(shareUrl);
                shareBo.setBitmapID(R.drawable.category_wx_share_icon);
                ShareOtherUtils.shareToWechat(Cxt.get(), shareBo, 1);

                reportEvent("微信");
            }
        });

        // This tap shows the loading dialog and reports hidden=true; it builds no image itself,
        // which is left to showPoster.
        CommonTools.setClickListener(sharePosterView, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                showLoadingDialog();

                if (hiddenStateCallback != null) {
                    hiddenStateCallback.onHiddenStateChanged(true);
                }
                reportEvent("分享海报");
            }
        });

        shareUrlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the stored link, then closes the window before reporting.
                StringUtils.copyText(activity, shareUrl);

                dismiss();

                reportEvent("复制链接");
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.category_wx_share_window;
    }

    /**
     * Wraps the caller's listener: on dismiss it disposes any poster job, posts
     * hiddenStateCallback(false) on GoHandler after 500 ms, then calls l, so l must not be null.
     * Only listeners set through this override get that cleanup.
     */
    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener l) {
        super.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(bitmapDisposable != null) {
                    bitmapDisposable.dispose();
                }

                if(hiddenStateCallback != null) {
                    GoHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hiddenStateCallback.onHiddenStateChanged(false);
                        }
                    }, 500);
                }

                l.onDismiss();
            }
        });
    }

    /**
     * An earlier poster job is disposed first, so only the latest result reaches the screen;
     * results are observed on the main thread, where the dialogs are touched.
     */
    public void showPoster() {
        if (bitmapDisposable != null) {
            bitmapDisposable.dispose();
        }

        bitmapDisposable = createPosterBitmap()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Throwable {
                        hideLoadingDialog();

                        if (bitmap == null) {
                            CommonTools.showGlobalToastMessage("海报生成失败");
                            return;
                        }

                        // The share window closes before the preview opens, which also runs the
                        // wrapped dismiss cleanup when one was set.
                        dismiss();

                        SingleBitmapPreviewDialog dialog = new SingleBitmapPreviewDialog(activity, bitmap);
                        dialog.show();
                    }
                }, new Consumer<Throwable>() {
                    // Errors, a missing bitmapSupplier included, hide the loading dialog and show
                    // the failure toast but leave the window open.
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        hideLoadingDialog();
                        CommonTools.showGlobalToastMessage("海报生成失败");
                    }
                });
    }

    /**
     * Receives true when the poster row is tapped and false 500 ms after a wrapped dismiss.
     */
    public interface ProfitHiddenStateCallback {
        void onHiddenStateChanged(boolean isHidden);
    }
}
