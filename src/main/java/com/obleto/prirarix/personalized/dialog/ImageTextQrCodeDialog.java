/*
 * Shows a full-screen dialog holding a poster card for an item, topic, brand group or text entry,
 * with a QR code for the share link, and lets the user save the card or send it to a share
 * channel. The constructor picks the card layout, finds the views, fills them from the
 * ImageTextQrBo and wires the buttons, in that order. Network results (item details, shop account,
 * short link) arrive on the main thread and write straight into the views. Saving and sharing both
 * go through saveImage, which captures rootLayout into the cached qrBitmap and reports back
 * through handler; the message code and the shareType field decide the next step, and dismiss
 * clears both.
 */
package com.obleto.prirarix.personalized.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.YJQrcodeUtils;
import com.prirarix.yunjicore.widget.StickerSpan;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.AccountBo;
import com.obleto.prirarix.personalized.bo.ImageTextQrBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.WeiXinResultBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.comm.share.newqrcode.IShareCallback;
import com.obleto.prirarix.personalized.comm.share.newqrcode.ShareChannelView;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.xaop.annotation.IOThread;
import com.obleto.xaop.enums.ThreadType;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * State shared by the methods: views looked up once in initViews, the last capture in qrBitmap,
 * and shareType, which tells the handler what to do once a save finishes.
 */
public class ImageTextQrCodeDialog extends BaseDialog {

    private CardView brandCard;
    private Activity activity;
    private RelativeLayout rootLayout;
    private ImageView mainIcon;
    private TextView wenanContent;
    private ImageView shopIcon;
    private TextView qrTitle;
    private TextView qrDesc;
    private ImageView qrCodeImage;
    private Dialog dialog;
    /**
     * Cached capture of the card; null until the first successful save, and set back to null in
     * dismiss after recycling. shareImage uses it only when it is non-null and not recycled.
     */
    private Bitmap qrBitmap = null;
    private TextView sellTime;
    private TextView itemPrice;
    private TextView itemTax;
    private TextView earnestText;
    private TextView hint;
    private LoadingDialog loadingDialog;
    /**
     * -1 means save only and show a toast; 1 to 4 are the share channels routed in
     * shareIfAppInstalled. shareImage and the save-picture click set it, and saveImage's observer
     * and the handler read it later.
     */
    private int shareType = -1;
    /**
     * Written by the main image pre-draw listener in bindQrContent and read by the text pre-draw
     * listener to pick a bottom margin; it stays false until the image listener has run.
     */
    private boolean isTallLayout = false;
    private RelativeLayout mainIconLayout;
    private ImageView closeButton;
    private ShareChannelView shareChannel;

    public ImageTextQrCodeDialog(final Activity context, final ImageTextQrBo imageTextQrBo) {
        // The window flags are applied before the content is set. A ColorDrawable with value 0 is
        // fully transparent, so the dialog's default background is replaced and only the inflated
        // layout shows.
        super(context, R.style.imagetext_qr_code_dialog);
        setupWindow();
        setContentView(R.layout.dialog_imgtext_share);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        int layoutRes = R.layout.layout_subject_qrcode;
        // Types 1 and 5 get the item layout with its price views; every other value, unknown ones
        // included, gets the subject layout.
        if (imageTextQrBo.getQrBizType() == 1 || imageTextQrBo.getQrBizType() == 5) {
            layoutRes = R.layout.layout_item_qrcode;
        }
        FrameLayout contentLayout = findViewById(R.id.fl_brand_content);
        // Inflating with a null parent drops the inflated root's own layout_ attributes; addView
        // then gives it the FrameLayout's default params.
        contentLayout.addView(LayoutInflater.from(context).inflate(layoutRes, null));
        // activity has to be assigned before initViews, which measures the screen through it, and
        // before bindBoInfo, whose callbacks use it for strings and toasts.
        activity = context;
        dialog = this;
        if(getWindow() != null){
            // Forces width and height to MATCH_PARENT so the dialog covers the whole screen
            // instead of wrapping its content.
            WindowManager.LayoutParams  layoutParams = getWindow().getAttributes();

            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(layoutParams);

        }
        // Order matters: bindBoInfo and initListeners write to the fields that initViews fills, so
        // calling them earlier would reach null views.
        initViews();
        bindBoInfo(imageTextQrBo);
        initListeners(imageTextQrBo);


    }

    /**
     * Fetches the item on an IO thread and updates the sale time and price views on the main
     * thread. An id of -1 means there is no item, so no request is made. doNextError is empty, so
     * on failure the views keep what the layout gives them.
     */
    private void loadItemInfo(final int itemId) {
        if(itemId == -1){
            return;
        }
        Observable.create(new ObservableOnSubscribe<ItemBo>() {
            @Override
            public void subscribe(ObservableEmitter<ItemBo> observableEmitter) throws Exception {
                YJApiNetTools.getInstance()
                        .getAsync(BaseYJConstants.itemBoUrl(itemId, 0, 0), observableEmitter, ItemBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<ItemBo>() {
                    @Override
                    public void doNext(ItemBo itemBo) {
                        if(itemBo == null){
                            return;
                        }
                        // Categories 1 and 3 show the start time through two different string
                        // templates; any other category hides the row.
                        if (itemBo.getItemCategory() == 1) {
                            sellTime.setVisibility(View.VISIBLE);
                            sellTime.setText(String.format(activity.getString(R.string.item_limited_time), DateUtils.formatMonthDayTime(itemBo.getStartTime())));
                        } else if (itemBo.getItemCategory() == 3) {
                            sellTime.setVisibility(View.VISIBLE);
                            sellTime.setText(String.format(activity.getString(R.string.item_dinjing_time), DateUtils.formatMonthDayTime(itemBo.getStartTime())));
                        } else {
                            sellTime.setVisibility(View.GONE);
                        }
                        updatePriceText(itemBo);
                    }

                    @Override
                    public void doNextError(int code, String message) {

                    }
                });
    }

    @IOThread(ThreadType.Single)
    private void blur(ImageView shopIcon) {
        // Captures the activity's current view to a bitmap and passes it to
        // ImageLoaderUtils.setBlurByGlide with the target view and the argument 10. The annotation
        // marks the method for ThreadType.Single.
        Bitmap bitmap = BitmapTools.captureActivityView(activity);
        ImageLoaderUtils.setBlurByGlide(bitmap, shopIcon, 10);
    }

    /**
     * 分享
     *
     * @param shareType
     */
    private void shareIfAppInstalled(int shareType) {
        // Each channel first checks that its app is installed, using the key passed to
        // CheckApkExistUtils; channels 1 and 2 share a key. When the check fails, shareImage is
        // not called, so the shareType field keeps its previous value. Values other than 1 to 4 do
        // nothing.
        if (shareType == 1 || shareType == 2) {
            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_wechat", true)) {
                shareImage(shareType);
            }
        } else if (shareType == 3) {
            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_qq", true)) {
                shareImage(shareType);
            }
        } else if (shareType == 4) { // 微博
            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_microblog", true)) {
                shareImage(shareType);
            }
        }
    }

    private void bindBoInfo(ImageTextQrBo imgTextstalkImgTextQrBo) {
        String specialItemId;

        WeiXinResultBo weixinBo = AppPreference.getInstance().getWeiXinResult();
        // With no stored user result or no bo, the method returns before the hint, avatar and QR
        // code are set, so the card shows only what the layout provides.
        if (weixinBo == null || imgTextstalkImgTextQrBo == null) {
            return;
        }
        //店铺名
        qrDesc.setText(StringUtils.isNullOrEmpty(weixinBo.getUserName()) ? "钻石会员" : weixinBo.getUserName());
        // This local string goes to the short link request and is separate from the int field of
        // the same name. Type 4 and any unknown type leave it "default" and leave title empty.
        String shareType = "default";
        String title = "";
        switch (imgTextstalkImgTextQrBo.getQrBizType()) {
            case 1://商品
                bindMainImage(imgTextstalkImgTextQrBo);
                // An item with no share URL gets one built from the item detail base, the shop id
                // and the item id. Writing it back into the bo makes the short link request below
                // use it. Type 5 has no such fallback.
                if (StringUtils.isNullOrEmpty(imgTextstalkImgTextQrBo.getShareUrl())) {
                    specialItemId = IBaseUrl.BASE_NEW_ITEMDETAIL + "shopId=" + weixinBo.getShopId() + "&itemId=" + imgTextstalkImgTextQrBo.getQrBizId();
                    imgTextstalkImgTextQrBo.setShareUrl(specialItemId);
                }
                title = "商品";
                shareType = "item";
                loadItemInfo(imgTextstalkImgTextQrBo.getQrBizId());
                break;
            case 2://专题
                bindQrContent(imgTextstalkImgTextQrBo);
                title = "专题";
                shareType = "subject";
                break;
            case 3://品牌团
                bindQrContent(imgTextstalkImgTextQrBo);
                title = "品牌团";
                shareType = "brands";
                break;
            case 4://文案
                bindQrContent(imgTextstalkImgTextQrBo);
                break;
            case 5://大促星计划
                bindMainImage(imgTextstalkImgTextQrBo);
                title = "商品";
                shareType = "starplan";
                loadItemInfo(imgTextstalkImgTextQrBo.getQrBizId());
                break;
        }
        // title fills the qr_hint template, so type 4 gets the template with an empty string.
        hint.setText(String.format(activity.getString(R.string.qr_hint), title));
        try {
            String headImgUrl = BaseYJConstants.commonQueryParams();
            final String accountUrl = BaseYJConstants.shopAccountUrl();
            // Fetches the shop account with cache. On success it sets the round avatar and, only
            // for types 1 and 5, replaces qrTitle with the nickname; other types keep the title
            // set by bindQrContent. Missing data throws inside the inner try and is only printed.
            Observable.create(new ObservableOnSubscribe<AccountBo>() {
                @Override
                public void subscribe(ObservableEmitter<AccountBo> observableEmitter) throws Exception {
                    YJApiNetTools.getInstance()
                            .getWithCache(accountUrl, 0, observableEmitter, AccountBo.class);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseYJSubscriber<AccountBo>() {
                        @Override
                        public void doNext(AccountBo accountBo) {
                            try {
                                ImageLoaderUtils.setImageCircle(accountBo.getData().getHeadUrl(), shopIcon, R.drawable.icon_new2018head);
                                if (imgTextstalkImgTextQrBo.getQrBizType() == 1 || imgTextstalkImgTextQrBo.getQrBizType() == 5) {//商品
                                    qrTitle.setText(accountBo.getData().getNickName());
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void doNextError(int code, String message) {

                        }
                    });
            // The share URL is adjusted for the environment and then shortened. onResult encodes
            // the returned URL as a QR code carrying the shop logo and passes the handler in;
            // message 0 is the case that puts a bitmap into qrCodeImage.
            String shortUrlParam = BaseYJConstants.adjustEnvUrl(imgTextstalkImgTextQrBo.getShareUrl());
            ShareUrlUtils.getInstance()
                    .requestShortUrl(shortUrlParam, shareType, new ShareUrlUtils.ShortUrlIntercept() {
                        @Override
                        public void onResult(String reportUrl, boolean isSuccess) {
                            String avatarUrl = BoHelp.getInstance()
                                    .getShopSummaryBo()
                                    .getShopLogo();
                            YJQrcodeUtils.createQrCode(activity, reportUrl, avatarUrl, handler, false);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享图片
     *
     * @param shareType
     */
    public void shareImage(int shareType) {
        // The channel is stored first so that, when no capture exists yet, the handler can call
        // back here once saveImage finishes. Trace for channel 1 on a fresh dialog: qrBitmap is
        // null, so saveImage captures and caches the card, saves it to the gallery and sends
        // message 2. The handler sees shareType 1 and calls shareImage(1) again, which now takes
        // the else branch.
        this.shareType = shareType;

        if (qrBitmap == null || qrBitmap.isRecycled()) {
            saveImage();
        } else {
            // Channels receive the result of copyBitmap rather than qrBitmap itself, which dismiss
            // may recycle. Channel 3 is given the handler; the handler's message 2 branch for
            // shareType 3 expects an imgPath string in the message data.
            Bitmap resultBitmap = BitmapTools.copyBitmap(qrBitmap);
            switch (shareType) {
                case 1:
                case 2:
                    ShareOtherUtils.shareBitmapToWechatWithDialog(activity, resultBitmap, shareType, false);
                    break;
                case 3:
                    ImageUtils.saveImgToLocal(activity, 1000, resultBitmap, false, handler);
                    break;
                case 4:
                    ShareOtherUtils.shareImageToSina(activity, resultBitmap);
                    break;
            }
        }

    }

    /**
     * earnestText is shown only for category 3 with non-empty deposit text, and visibility is
     * changed only when it differs. The tax label depends on the channel: 3 adds the tax price, 5
     * and 7 to 13 share one label, 6 has another, and any other channel leaves it empty. Example:
     * channel 3, price 99, tax 9 gives "￥99" and "(需加税￥9)".
     */
    private void updatePriceText(ItemBo itemBo) {
        if (itemBo.getItemCategory() != 3) {
            if (earnestText.getVisibility() != View.GONE) {
                earnestText.setVisibility(View.GONE);
            }
        } else {
            if (TextUtils.isEmpty(itemBo.getDepositText())) {
                if (earnestText.getVisibility() != View.GONE) {
                    earnestText.setVisibility(View.GONE);
                }
            } else {
                if (earnestText.getVisibility() != View.VISIBLE) {
                    earnestText.setVisibility(View.VISIBLE);
                }
                earnestText.setText(itemBo.getDepositText());
            }
        }
        String price = "￥" + itemBo.getItemPrice();
        String tax = "";
        switch (itemBo.getItemChannel()) {
            case 3:
                tax = "(需加税￥" + itemBo.getTaxPrice() + ")";
                break;
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                tax = "(直邮)";
                break;
            case 6:
                tax = "(包税)";
                break;
        }
        itemPrice.setText(price);
        itemTax.setText(tax);
    }

    private void initListeners(final ImageTextQrBo imageTextQrBo) {
        // Closing goes through the overridden dismiss, so pending handler messages and the cached
        // bitmap are cleared as well.
        CommonTools.setClickListener(closeButton, new Consumer() {
            @Override
            public void accept(Object view) throws Exception {
                ImageTextQrCodeDialog.this.dismiss();
            }
        });
        // The callbacks ignore shareImagePath. The four channel handlers send tracking after
        // calling shareIfAppInstalled, whether or not the app was found. Type 5 adds an extra
        // event for every choice except channel 2. Nothing is tracked when the bo is null.
        shareChannel.setShareCallback(new IShareCallback() {
            @Override
            public void onClickWeChat(String shareImagePath) {
                shareIfAppInstalled(1);
                if (imageTextQrBo != null) {
                    if (imageTextQrBo.getQrBizType() == 5){
                        Map<String,String> map = new HashMap<>();
                        map.put("share_method", "微信好友");
                        YJReportTrack.trackOthersMap("80247", "22375",
                                "礼包素材图片二维码分享", map);
                    }
                    YJReportTrack.trackSharePageSimple(imageTextQrBo.getQrBizType() + "", imageTextQrBo.getQrBizId() + "", "图文二维码-微信");
                }
            }

            @Override
            public void onClickSavePicture(String shareImagePath) {
                // -1 makes the handler show the saved toast instead of starting a share once the
                // save finishes.
                shareType = -1;
                saveImage();
                if (imageTextQrBo != null) {
                    if (imageTextQrBo.getQrBizType() == 5){
                        Map<String,String> map = new HashMap<>();
                        map.put("share_method", "保存图片");
                        YJReportTrack.trackOthersMap("80247", "22375",
                                "礼包素材图片二维码分享", map);
                    }
                    YJReportTrack.trackSharePageSimple(imageTextQrBo.getQrBizType() + "", imageTextQrBo.getQrBizId() + "", "图文二维码-保存图片");
                }
            }

            @Override
            public void onClickWeChatFriends(String shareImagePath) {
                shareIfAppInstalled(2);
                if (imageTextQrBo != null) {
                    YJReportTrack.trackSharePageSimple(imageTextQrBo.getQrBizType() + "", imageTextQrBo.getQrBizId() + "", "图文二维码-朋友圈");
                }
            }

            @Override
            public void onClickQQ(String shareImagePath) {
                shareIfAppInstalled(3);
                if (imageTextQrBo != null) {

                    if (imageTextQrBo.getQrBizType() == 5){
                        Map<String,String> map = new HashMap<>();
                        map.put("share_method", "QQ");
                        YJReportTrack.trackOthersMap("80247", "22375",
                                "礼包素材图片二维码分享", map);
                    }

                    YJReportTrack.trackSharePageSimple(imageTextQrBo.getQrBizType() + "", imageTextQrBo.getQrBizId() + "", "图文二维码-QQ");
                }
            }

            @Override
            public void onClickWeiBo(String shareImagePath) {
                shareIfAppInstalled(4);
                if (imageTextQrBo != null) {
                    if (imageTextQrBo.getQrBizType() == 5){
                        Map<String,String> map = new HashMap<>();
                        map.put("share_method", "微博");
                        YJReportTrack.trackOthersMap("80247", "22375",
                                "礼包素材图片二维码分享", map);
                    }
                    YJReportTrack.trackSharePageSimple(imageTextQrBo.getQrBizType() + "", imageTextQrBo.getQrBizId() + "", "图文二维码-微博");

                }
            }

            @Override
            public void onShareClickHandle(String shareImagePath) {

            }

            @Override
            public void onClickAfter(String shareImagePath) {

            }
        });
    }

    /**
     * Lets the content lay out under the status bar and makes the bar transparent, so the
     * full-screen dialog reaches the top edge of the screen.
     */
    private void setupWindow() {
        if(getWindow() != null){
            Window window = getWindow();
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(flag);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }


    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Pending messages are dropped after super.dismiss, so a late QR code or save result
        // cannot update views or start a share. The cached capture is then recycled and cleared,
        // so a later shareImage on this instance captures again.
        if(this.handler != null){
            this.handler.removeCallbacksAndMessages(null);
        }

        if (qrBitmap != null && !qrBitmap.isRecycled()){
            this.qrBitmap.recycle();
            this.qrBitmap = null;
        }
    }

    /**
     * 0：显示生成的二维码；2：图片保存完成；3：图片保存失败
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The codes are checked with separate ifs, but they are distinct, so one branch runs
            // per message; any other code is ignored.
            if (msg.what == 0) {
                Bitmap qrCodeBitmap = (Bitmap) msg.obj;
                qrCodeImage.setImageBitmap(qrCodeBitmap);
            }
            if (msg.what == 2) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (shareType == -1) {//保存并且Toast提示用户
                    CommonTools.showToastMessage(activity, activity.getString(R.string.save_photo_album1));
                } else if (shareType == 3) {
                    String path = msg.getData().getString("imgPath");
                    if (!TextUtils.isEmpty(path)) {
                        ShareOtherUtils.shareImageToQQ(activity, path);
                    } else {
                        CommonTools.showToastFromResource(activity, R.string.share_failed);
                    }
                } else {
                    // Channels 1, 2 and 4 loop back into shareImage, which now finds qrBitmap set
                    // and shares the copy.
                    shareImage(shareType);
                }
            }
            // Any failure in saveImage's chain ends here: the loading dialog closes and the
            // save-failed toast is shown.
            if (msg.what == 3) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                CommonTools.showToastMessage(activity, activity.getString(R.string.save_image_fail1));
            }
        }
    };

    /**
     * Used for types 2, 3 and 4. qrMainImg may hold several URLs separated by ";" and only the
     * first is loaded, so "a.jpg;b.jpg" loads a.jpg. Sizes are set in pre-draw listeners because
     * views have no width or height until they are laid out.
     */
    public void bindQrContent(ImageTextQrBo imageTextQrBo) {

        if (imageTextQrBo == null) {
            return;
        }
        String mainimg = imageTextQrBo.getQrMainImg();
        String imgUrl;
        if (!StringUtils.isNullOrEmpty(mainimg) && mainimg.contains(";")) {
            imgUrl = mainimg.split(";")[0];
        } else {
            imgUrl = mainimg;
        }
        mainIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoaderUtils.setImage(imgUrl, mainIcon);
        // The listener removes itself so it runs once. If the laid-out height exceeds the width by
        // more than 20dp, the image becomes a maxWidth square and isTallLayout is true. Otherwise
        // it becomes a 75:34 strip and its container gets 18dp extra. Example: a 1080px screen at
        // density 3 gives maxWidth 1020, strip 1020*34/75 = 462 and container 462+54 = 516.
        mainIcon.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                try {
                    mainIcon.getViewTreeObserver().removeOnPreDrawListener(this);
                    int realWidth = mainIcon.getWidth();
                    int realHeight = mainIcon.getHeight();
                    int maxWidth = PhoneUtils.getScreenWidth(activity) - PhoneUtils.dpToPx(activity, 20);
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainIcon.getLayoutParams();
                    if (realHeight > realWidth + PhoneUtils.dpToPx(activity,20)) {//正方形
                        lp.width = maxWidth;
                        lp.height = maxWidth;
                        isTallLayout = true;
                    } else {//长方形
                        lp.width = maxWidth;
                        lp.height = maxWidth * 34 / 75;
                        isTallLayout = false;
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mainIconLayout.getLayoutParams();
                        linearParams.width = maxWidth;
                        linearParams.height = maxWidth * 34 / 75 + PhoneUtils.dpToPx(activity, 18);
                        mainIconLayout.setLayoutParams(linearParams);
                    }
                    mainIcon.setLayoutParams(lp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        qrTitle.setText(imageTextQrBo.getQrTitle());
        wenanContent.setText(imageTextQrBo.getQrDesc());
        final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) wenanContent.getLayoutParams();
        wenanContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                wenanContent.getViewTreeObserver().removeOnPreDrawListener(this);

                if (isTallLayout) {
                    if (wenanContent.getLineCount() > 2) {
                        lp.setMargins(PhoneUtils.dpToPx(activity, 30), PhoneUtils.dpToPx(activity, 10), PhoneUtils.dpToPx(activity, 30), PhoneUtils.dpToPx(activity, 25));
                        wenanContent.setLayoutParams(lp);
                    } else {
                        lp.setMargins(PhoneUtils.dpToPx(activity, 30), PhoneUtils.dpToPx(activity, 10), PhoneUtils.dpToPx(activity, 30), PhoneUtils.dpToPx(activity, 38));
                        wenanContent.setLayoutParams(lp);
                    }
                } else {
                    if (wenanContent.getLineCount() > 2) {
                        lp.setMargins(PhoneUtils.dpToPx(activity, 30), PhoneUtils.dpToPx(activity, 10), PhoneUtils.dpToPx(activity, 30), PhoneUtils.dpToPx(activity, 40));
                        wenanContent.setLayoutParams(lp);
                    } else {
                        lp.setMargins(PhoneUtils.dpToPx(activity, 30), PhoneUtils.dpToPx(activity, 10), PhoneUtils.dpToPx(activity, 30), PhoneUtils.dpToPx(activity, 100));
                        wenanContent.setLayoutParams(lp);
                    }
                }
                return true;
            }
        });

    }

    private void initViews() {

        rootLayout = (RelativeLayout) findViewById(R.id.qrcode_layout_root);
        mainIcon = (ImageView) findViewById(R.id.iv_mainicon);
        mainIconLayout = (RelativeLayout) findViewById(R.id.rl_mainicon);
        shopIcon = (ImageView) findViewById(R.id.iv_shopicon);
        qrCodeImage = (ImageView) findViewById(R.id.iv_qr_code);
        qrTitle = (TextView) findViewById(R.id.tv_qr_title);
        qrDesc = (TextView) findViewById(R.id.tv_qr_desc);
        wenanContent = (TextView) findViewById(R.id.tv_wenan_content);

        sellTime = (TextView) findViewById(R.id.tv_sell_time);
        itemPrice = (TextView) findViewById(R.id.tv_item_price);
        itemTax = (TextView) findViewById(R.id.tv_item_tax);
        earnestText = (TextView) findViewById(R.id.special_item_earnest);
        hint = (TextView) findViewById(R.id.tv_hint);
        closeButton = (ImageView) findViewById(R.id.btn_close);
        brandCard = (CardView) findViewById(R.id.cv_brand_content);

        // The card height is 1.5 times the screen width minus 75dp. Example: 1080px at density 3
        // gives 855, and 855*450/300 = 1282 in integer math.
        int container_w = PhoneUtils.getScreenWidth(activity) - PhoneUtils.dpToPx(activity, 75);
        ViewGroup.LayoutParams vlp = brandCard.getLayoutParams();
        vlp.height = container_w * 450 /300;
        brandCard.setLayoutParams(vlp);
        shareChannel = (ShareChannelView) findViewById(R.id.share_control_scv);
    }

    /**
     * Used for types 1 and 5. The image fills the width, and the pre-draw listener sets its height
     * to its measured width once, making it square. Text type 4 loads the video cover; other types
     * load the first URL of the ";" list.
     */
    public void bindMainImage(ImageTextQrBo imageTextQrBo) {

        if (imageTextQrBo == null) {
            return;
        }
        final RelativeLayout.LayoutParams mainIconParams = (RelativeLayout.LayoutParams) mainIcon.getLayoutParams();
        mainIconParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mainIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mainIcon.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mainIconParams.height = mainIcon.getWidth();
                mainIcon.setLayoutParams(mainIconParams);
                mainIcon.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        if (imageTextQrBo.getTextType() == 4) {
            ImageLoaderUtils.setImage(imageTextQrBo.getVideoCoverImg(), mainIcon);
        } else {
            String mainimg = imageTextQrBo.getQrMainImg();
            String imgUrl;
            if (!StringUtils.isNullOrEmpty(mainimg) && mainimg.contains(";")) {
                imgUrl = mainimg.split(";")[0];
            } else {
                imgUrl = mainimg;
            }
            ImageLoaderUtils.setImage(imgUrl, mainIcon);
        }
        if (!TextUtils.isEmpty(imageTextQrBo.getQrDesc())) {
            // The drawable resource id is written as the img src so the ImageGetter can parse it
            // back into an id; a non-numeric src yields null and no image. Newlines are removed
            // from the description before it is parsed.
            String imgTag = "<img src='" + R.drawable.icon_imagtext_tag + "'/> &nbsp;";
            Html.ImageGetter imgGetter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    int id;
                    try {
                        id = Integer.parseInt(source);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                    Drawable drawable = activity.getResources().getDrawable(id);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    return drawable;
                }
            };
            CharSequence sp = Html.fromHtml(imgTag + "  " + imageTextQrBo.getQrDesc().replace("\n", ""), imgGetter, null);
            // fromHtml is declared to return Spanned, so the cast is checked first. The span array
            // is taken before the loop, so spans added inside it are not revisited. Each image
            // range gets a StickerSpan with the same drawable, aligned to the baseline.
            if (sp instanceof SpannableStringBuilder) {
                ImageSpan[] spans = ((SpannableStringBuilder) sp).getSpans(0, sp.length(), ImageSpan.class);
                for (ImageSpan sp1 : spans) {
                    int start = ((SpannableStringBuilder) sp).getSpanStart(sp1);
                    int end = ((SpannableStringBuilder) sp).getSpanEnd(sp1);
                    Drawable d = sp1.getDrawable();
                    StickerSpan flexSpan = new StickerSpan(d, DynamicDrawableSpan.ALIGN_BASELINE);
                    ((SpannableStringBuilder) sp).setSpan(flexSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            wenanContent.setText(sp);
        }
    }

    /**
     * Works only when the host is a BaseYJActivity. With any other host, or when the storage
     * permission is denied, nothing is saved and no handler message is sent, so a pending share
     * does not continue.
     */
    public void saveImage() {
        if (activity instanceof BaseYJActivity) {
            ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                @Override
                public void superPermission(boolean isPermission) {
                    if(isPermission){
                        loadingDialog = new LoadingDialog(activity);
                        // The handler closes this loading dialog on message 2 or 3.
                        loadingDialog.show();

                        Observable.create(new ObservableOnSubscribe<Bitmap>() {
                            @Override
                            public void subscribe(ObservableEmitter<Bitmap> observableEmitter) throws Exception {
                                if (rootLayout != null && qrCodeImage != null) {
                                    // Reuses the cached bitmap when present, otherwise captures
                                    // rootLayout. This runs on the main thread.
                                    Bitmap bitmap = qrBitmap == null ? BitmapTools.drawViewToBitmap(rootLayout) : qrBitmap;
                                    observableEmitter.onNext(bitmap);
                                    observableEmitter.onComplete();
                                } else {
                                    // With a missing view the chain goes to onError, which sends
                                    // message 3.
                                    observableEmitter.onError(new Throwable("控件为null"));
                                }

                            }
                        }).subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Bitmap>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Bitmap bitmap) {
                                        try {
                                            if (bitmap != null) {
                                                // The cache is replaced by a copy of the capture
                                                // before either branch, so later shareImage calls
                                                // reuse it. Channel 3 writes a file and waits for
                                                // the helper to report through handler. Save-only
                                                // and channels 1, 2 and 4 save to the gallery and
                                                // post message 2 at once.
                                                qrBitmap = BitmapTools.copyBitmap(bitmap);
                                                if (shareType == 3) {
                                                    ImageUtils.saveImgToLocal(activity, 5000, qrBitmap, false, handler);
                                                } else {
                                                    ImageUtils.saveImage(activity, bitmap, false);
                                                    if (handler != null) {
                                                        handler.sendEmptyMessage(2);
                                                    }
                                                }
                                            } else {
                                                // A null bitmap is routed to this observer's own
                                                // onError, like the caught exception below, so both
                                                // end as message 3.
                                                onError(new NullPointerException("bitmap is not null"));
                                            }
                                        } catch (final Exception e) {
                                            e.printStackTrace();
                                            onError(e);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (handler != null) {
                                            handler.sendEmptyMessage(3);
                                        }
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });

                    }
                }
            }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);

        }
    }
}
