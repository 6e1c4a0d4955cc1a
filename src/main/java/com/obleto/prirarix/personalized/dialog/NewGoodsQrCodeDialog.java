/*
 * Builds and shares a product share card. The card is a layout holding the product image, price,
 * title, shopkeeper avatar and a QR code that points to the item share URL, or to recommendLink in
 * recommend style. The QR code is built from the URL returned by ShareUrlUtils.requestShortUrl and
 * reported back through handler, while the price and subtitle views are styled by item category. A
 * click either renders qrCodeLayout to a bitmap and sends it straight to WeChat or microblog, or
 * it first checks storage permission and then saves the card through saveQrCodeImage. The sharing
 * flag, set before that call, decides whether the saved file is shared to QQ or only kept. A
 * styleType equal to stype_recommend switches the QR link, subtitle and shopkeeper views to their
 * recommend variants.
 */
package com.obleto.prirarix.personalized.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.prirarix.utils.log.KLog;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.YJQrcodeUtils;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.QrcodeItemBo;
import com.obleto.prirarix.personalized.cloudtoken.AutoShareUtil;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.prirarix.personalized.view.CircleImageView;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 二维码Dialog
 */

public class NewGoodsQrCodeDialog implements View.OnClickListener {
    /**
     * Host activity; it supplies color resources, and the permission-gated QQ and save paths only
     * run when it is a BaseYJActivity.
     */
    Activity activity;

    /**
     * Null-checked in dismissDialog, so dismissing before the dialog exists does nothing.
     */
    BaseDialog baseDialog;

    /**
     * Root of the whole card; this view, not just the QR image, is what gets rendered to a bitmap
     * for sharing and saving.
     */
    RelativeLayout qrCodeLayout;

    TextView nicknameView;

    ImageView qrCodeView;

    TextView priceView;

    TextView presellView;

    TextView depositView;

    TextView recommendNameView;

    ImageView productImageView;

    ImageView newItemView;

    CircleImageView headView;

    CircleImageView recommendHeadView;

    ImageView blurBackgroundView;

    TextView titleView;

    TextView subtitleView;

    TextView purchaseMinView;

    TextView startTimeView;

    TextView categoryView;

    Subscription loadSubscription;

    LoadingDialog loadingDialog;

    /**
     * When non-null, NewGoodsQrCodeDialog$9 reports QR readiness to it with onNext("ok") or
     * onError, and skips its save and share toasts.
     */
    Subscriber resultSubscriber;

    /**
     * Only the exact value stype_recommend is tested; any other value, including null, takes the
     * regular item path.
     */
    String styleType;

    /**
     * Used as both width and height when the product image is loaded, so the crop is square.
     */
    int imageSize;

    private RelativeLayout discountLayout;
    /**
     * QR target in recommend style; when it is empty there, the QR URL is built from an empty
     * base.
     */
    private String recommendLink;

    public void dismissDialog() {
        if (baseDialog != null) baseDialog.dismiss();
    }

    /**
     * Set true only after a non-null QR bitmap is placed in qrCodeView; NewGoodsQrCodeDialog$16
     * reads it to gate work on the QR code being ready.
     */
    boolean bitmapReady;

    /**
     * Set together with bitmapReady when the QR bitmap arrives.
     */
    boolean qrCodeReady;

    /**
     * Receives results from the QR builder and the image-save helpers; the message codes it gets
     * drive dismissal of the loading dialog, the toasts and sharing.
     */
    @SuppressLint("HandlerLeak")
    Handler handler;

    /**
     * A value set beforehand wins over the item image returned by the server.
     */
    String itemImage;

    /**
     * Chooses the path in saveQrCodeImage and in the handler: true stores the image and shares its
     * path to QQ, false saves it and shows a toast. It must be set before each saveQrCodeImage
     * call.
     */
    boolean sharing;

    /**
     * Rendered from qrCodeLayout on the first WeChat or microblog share and reused after that, so
     * later changes to the card do not appear in it.
     */
    private Bitmap cachedBitmap;

    /**
     * WeChat and microblog send the in-memory card bitmap directly, while QQ needs storage
     * permission first because it shares a saved file. The dialog is dismissed only when the
     * target app is reported as installed.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.common_share_wechat) {
            // Runs before the install check here, while the QQ path calls it only after permission
            // and its install check pass.
            new AutoShareUtil().autoAddShareItem(activity);
            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_wechat", true)) {
                if (cachedBitmap == null) {
                    cachedBitmap = BitmapTools.viewToBitmap(qrCodeLayout, true);
                }
                ShareOtherUtils.shareBitmapToWechat(activity, cachedBitmap, 1);
                dismissDialog();
            }
        } else if (v.getId() == R.id.common_share_qq) {
            // When the host is not a BaseYJActivity, a QQ click does nothing.
            if(activity != null && activity instanceof BaseYJActivity){
                ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean isAllGranted) {
                        if(isAllGranted) {
                            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_qq", true)) {
                                // Set before saving so the handler shares the stored file instead
                                // of showing the save toast.
                                sharing = true;
                                new AutoShareUtil().autoAddShareItem(activity);
                                saveQrCodeImage();
                                dismissDialog();
                            }
                        }

                    }
                }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
            }

        } else if (v.getId() == R.id.common_share_microblog) {
            new AutoShareUtil().autoAddShareItem(activity);
            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_microblog", true)) {
                if (cachedBitmap == null) {
                    cachedBitmap = BitmapTools.viewToBitmap(qrCodeLayout, true);
                }
                ShareOtherUtils.shareImageToSina(activity, cachedBitmap);
                dismissDialog();
            }
        }
    }

    /**
     * Its dialog field must be assigned before the first click; a click only dismisses the dialog.
     */
    class DelImgOnClickListener implements View.OnClickListener {

        NewGoodsQrCodeDialog dialog;

        @Override
        public void onClick(View v) {
            dialog.dismissDialog();
        }
    }

    /**
     * Saves the card to storage once permission is granted. The loading dialog shown here is
     * closed by the handler on the next message it receives.
     */
    class SaveImgOnClickListenet implements View.OnClickListener {

        NewGoodsQrCodeDialog dialog;

        @Override
        public void onClick(View v) {
            if(dialog.activity != null && dialog.activity instanceof BaseYJActivity){
                ((BaseYJActivity) dialog.activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean isAllGranted) {
                        if(isAllGranted) {
                            new AutoShareUtil().autoAddShareItem(dialog.activity);
                            dialog.loadingDialog = new LoadingDialog(dialog.activity);
                            dialog.loadingDialog.show();
                            // false makes the handler show the save-result toast and then dismiss
                            // the dialog.
                            dialog.sharing = false;
                            dialog.saveQrCodeImage();
                        }

                    }
                }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
            }
        }
    }

    /**
     * Picks the QR target, appends pageSource=1, resolves the URL through ShareUrlUtils and builds
     * the QR bitmap in the callback. itemType and itemID only matter outside recommend style.
     */
    void loadQrCode(int itemType, int itemID){
        String url = "";
        // Read once and passed to both QR builds below.
        String levelStr = AppPreference.getInstance().getVersionInfo().getCorrectionLevel();
        if (!TextUtils.isEmpty(styleType) && styleType.equals("stype_recommend")) {
            // An empty recommendLink leaves url as "", so the string handed to adjustEnvUrl is
            // just "&pageSource=1".
            if (!TextUtils.isEmpty(recommendLink)){
                url = recommendLink;
            }
        } else {
            url = Constants.getItemShareUrl(itemID, itemType);
        }

        // The suffix starts with &, so it joins a URL that already has a query: "a?id=5" becomes
        // "a?id=5&pageSource=1".
        String newUrl = BaseYJConstants.adjustEnvUrl(url + "&pageSource=" + 1);

        ShareUrlUtils.getInstance().requestShortUrl(newUrl, "item", new ShareUrlUtils.ShortUrlIntercept() {
            @Override
            public void onResult(String url, boolean useShortUrl) {
                // The goods_qrcode_icon drawable is passed only when getObletoLogoCloseSwitch() is
                // true and useShortUrl is true; otherwise 0 goes in its place.
                if(AppPreference.getInstance().getVersionInfo().getObletoLogoCloseSwitch() && useShortUrl){
                    YJQrcodeUtils.createQrcode(activity, BaseYJConstants.adjustEnvUrl(url), R.drawable.goods_qrcode_icon, 0, 16250874, 200, handler, levelStr);
                }else{
                    YJQrcodeUtils.createQrcode(activity, BaseYJConstants.adjustEnvUrl(url), 0, 0, 16250874, 200, handler, levelStr);
                }

            }
        });


    }


    /**
     * Sets the color and size of the category label, its line view and the price according to item
     * category. Category 3 gets the F25D00 scheme with a larger bold amount, category 1 gets a red
     * or purple scheme chosen by channel, and any other category hides the category views. priceTv
     * must already hold the text built from the item, because this method restyles that text.
     */
    final void bindCategoryStyle(QrcodeItemBo.DataBean data, TextView discountTv,
                                 TextView discountLineTv, TextView priceTv, TextView titleTv) {

        if (data.getItemCategory() == 3) { // 定金预售
            discountTv.setText("定金预售");
            discountTv.setBackgroundResource(R.drawable.react_line_f25d00);
            discountTv.setTextColor(activity.getResources().getColor(R.color.text_F25D00));
            discountLineTv.setBackgroundColor(activity.getResources().getColor(R.color.text_F25D00));
            priceTv.setTextColor(activity.getResources().getColor(R.color.text_F25D00));
            discountLayout.setVisibility(View.VISIBLE);
            discountTv.setVisibility(View.VISIBLE);
            discountLineTv.setVisibility(View.VISIBLE);
            // The 10sp base size covers everything outside the span below. For "到手价￥99起", ￥ is at
            // 3 and 起 at 6, so only "￥99" becomes 16sp bold.
            priceTv.setTextSize(10);
            String str = priceTv.getText().toString();
            SpannableString ss = new SpannableString(str);
            // The span ends at the first 起, else at the first (, else at the end of the text; a
            // missing ￥ would give a start of -1 and setSpan would throw.
            if (str.indexOf("起") != -1) {
                ss.setSpan(new AbsoluteSizeSpan(16, true),
                        str.indexOf("￥"), str.indexOf("起"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                        str.indexOf("￥"), str.indexOf("起"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                if(str.contains("(")){
                    ss.setSpan(new AbsoluteSizeSpan(16, true),
                            str.indexOf("￥"), str.indexOf("("), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                            str.indexOf("￥"), str.indexOf("("), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else{
                    ss.setSpan(new AbsoluteSizeSpan(16, true),
                            str.indexOf("￥"), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                            str.indexOf("￥"), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
            priceTv.setText(ss);
        } else if (data.getItemCategory() == 1) {  // 限时特卖
            discountTv.setText("限时特卖");
            // Channels 0, 1, 2 and 4 use the F10D3B scheme; every other channel uses 853fd4.
            if (data.getItemChannel() == 0
                    || data.getItemChannel() == 1
                    || data.getItemChannel() == 2
                    || data.getItemChannel() == 4) {
                discountTv.setBackgroundResource(R.drawable.react_line_ee2532);
                discountTv.setTextColor(activity.getResources().getColor(R.color.text_F10D3B));
                discountLineTv.setBackgroundColor(activity.getResources().getColor(R.color.text_F10D3B));
                priceTv.setTextColor(activity.getResources().getColor(R.color.text_F10D3B));
                // applyColorSpans sizes from index 0, so here the whole leading run of the price
                // is bold at 16sp up to 起 or (.
                applyColorSpans(priceTv, R.color.text_F10D3B);
            } else {
                discountTv.setBackgroundResource(R.drawable.react_line_853fd4);
                discountTv.setTextColor(activity.getResources().getColor(R.color.text_853fd4));
                discountLineTv.setBackgroundColor(activity.getResources().getColor(R.color.text_853fd4));
                priceTv.setTextColor(activity.getResources().getColor(R.color.text_853fd4));
                applyColorSpans(priceTv, R.color.text_853fd4);
            }
            discountLayout.setVisibility(View.VISIBLE);
            discountTv.setVisibility(View.VISIBLE);
            discountLineTv.setVisibility(View.VISIBLE);

        } else{
            // Any other category still gets F10D3B spans on the price, but the plain text color is
            // left as it was.
            applyColorSpans(priceTv, R.color.text_F10D3B);
            discountLayout.setVisibility(View.GONE);
            discountTv.setVisibility(View.GONE);
            discountLineTv.setVisibility(View.GONE);

        }

    }

    /**
     * Splits the text at 起 and at (. The part before the first marker is 16sp bold, the rest is
     * 10sp, and the whole text takes priceColorRes. For "￥99起(x)", 起 is at 3 and ( at 4, so "￥99"
     * is 16sp bold while "起" and "(x)" are 10sp. When both markers are present, 起 must come before
     * (, otherwise the middle span would end before it starts and setSpan throws.
     */
    private void applyColorSpans(TextView titleTv, @ColorRes int priceColorRes) {
        String str = titleTv.getText().toString();
        SpannableString ss = new SpannableString(str);

        if (str.contains("起")) {
            if (str.contains("(")){
                ss.setSpan(new AbsoluteSizeSpan(16, true),
                        0, str.indexOf("起"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(10, true),
                        str.indexOf("起"), str.indexOf("("), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(10, true),
                        str.indexOf("("), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                        0, str.indexOf("起"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The two color spans meet at ( and together cover the whole text.
                ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(priceColorRes)),
                        0, str.indexOf("("), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(priceColorRes)),
                        str.indexOf("("), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }else{
                ss.setSpan(new AbsoluteSizeSpan(16, true),
                        0, str.indexOf("起"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ss.setSpan(new AbsoluteSizeSpan(10, true),
                        str.indexOf("起"), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                        0, str.indexOf("起"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(priceColorRes)),
                        0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } else {
            if(str.contains("(")){
                ss.setSpan(new AbsoluteSizeSpan(16, true),
                        0, str.indexOf("("), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(10, true),
                        str.indexOf("("), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                        0, str.indexOf("("), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(priceColorRes)),
                        0, str.indexOf("("), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(priceColorRes)),
                        str.indexOf("("), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }else{
                // With neither marker, the whole text is a single 16sp bold colored run.
                ss.setSpan(new AbsoluteSizeSpan(16, true),
                        0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD),
                        0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(priceColorRes)),
                        0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        titleTv.setText(ss);
    }

    /**
     * 判断当前标题下有无副标题
     *
     * @param itemType
     * @param subtitle
     * @param titleView
     * @param subtitleView
     */
    final void bindSubtitle(int itemType, String subtitle, TextView titleView, TextView subtitleView) {
        // Recommend style hides the subtitle and leaves the title's max lines untouched.
        if (!TextUtils.isEmpty(styleType) && styleType.equals("stype_recommend")) {
            subtitleView.setVisibility(View.GONE);
        } else {
            // Outside recommend style the title is capped at two lines whether or not a subtitle
            // shows.
            if (TextUtils.isEmpty(subtitle)) {
                titleView.setMaxLines(2);
                CommonTools.hideView(subtitleView);
            } else {
                titleView.setMaxLines(2);
                subtitleView.setText(subtitle);
                CommonTools.showView(subtitleView);
            }

        }
    }


    /**
     * Draws the view into a new bitmap of its current size. Bitmap.createBitmap throws
     * IllegalArgumentException when width or height is 0, which is the case before layout.
     */
    final Bitmap captureView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        // ARGB_8888 uses 4 bytes per pixel, so a 1080x1920 view takes 8,294,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Renders qrCodeLayout and passes the bitmap to a save helper. If productImageView has no
     * drawable yet, this fails rather than capturing a card without the product image.
     */
    private void saveQrCodeImage() {
        // subscribeOn mainThread keeps the view drawing on the UI thread, and observeOn io moves
        // the save work off it.
        Observable.create(new Observable.OnSubscribe<Bitmap>() {

            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                try {
                    // A null qrCodeLayout or an empty product image both end as an error here, and
                    // any thrown exception is caught below and sent as an error too.
                    if (null != qrCodeLayout && productImageView.getDrawable() != null) {
                        Bitmap bitmap = BitmapTools.viewToBitmap(qrCodeLayout, true);
                        if (bitmap != null) {
                            subscriber.onNext(bitmap);
                        } else {
                            subscriber.onError(new NullPointerException("bitmap is null"));
                        }
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new NullPointerException("qrCodeLayout is null"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e.toString());
                        // What 3 is the save-failure message; while sharing, nothing is sent, so
                        // the failure is only logged.
                        if (!sharing) handler.sendEmptyMessage(3);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // Both helpers receive handler. When sharing, the handler's what-2 branch
                        // reads the saved file path from the message's imgPath entry.
                        if (sharing) {
                            ImageUtils.saveImgToLocal(activity, 1000, bitmap, false, handler);
                        } else {
                            ImageUtils.saveImageWithMessage(activity, bitmap, false, handler);
                        }
                    }
                });
    }
}
