/*
 * Builds a full-screen share dialog that shows a product image, a price line, the sharer's avatar
 * and name, and a generated QR code, then lets the user save that card to storage or share it to
 * WeChat, QQ or Weibo. The constructor inflates the layout and wires the views through initViews,
 * then starts two independent network loads: shopkeeper info for the header and, when an item id
 * is given, item info that fills the card and finally requests the QR code. Results come back on
 * the main thread through RxJava, and the QR bitmap plus the save outcomes arrive as messages on
 * the shared handler. The boolean saving selects between "save to gallery" and "share to QQ" when
 * the handler reports a finished save, and subscriber, when set, takes over those reports instead
 * of toasts.
 */
package com.obleto.prirarix.personalized.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.RequiresApi;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.BlurUtil;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.YJQrcodeUtils;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.AccountBo;
import com.obleto.prirarix.personalized.bo.QrcodeItemBo;
import com.obleto.prirarix.personalized.bo.ShareVipBo;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils;
import com.obleto.prirarix.personalized.utils.CustomVerticalCenterSpan;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.prirarix.personalized.view.CircleImageView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;

import org.reactivestreams.Subscriber;

/**
 * Holds views, window state and flags shared between the constructor, the asynchronous loaders and
 * the handler, so the views must be bound by initViews before any callback touches them.
 */
public class QrCodeDialog implements View.OnClickListener {
    public TextView timeText, markText, earnestText, qrCodeName, shopNameText, shopPriceText, newItemText;
    public ImageView qrCodeImage, qrCodeImg, bgImage, newItemImage;
    public CircleImageView shopLogo;
    public RelativeLayout qrCodeLayout,qrCodeContent,imageLayout;
    /**
     * Remote image of the current item, recorded when item info arrives.
     */
    public String itemImageUrl;
    public View contentView;
    public Window window;
    public Dialog dialog;
    public Activity activity;
    public WindowManager.LayoutParams lp;
    /**
     * Both filled in initViews; screenHeight is later used to size the square product image.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Side length in pixels of the product image square, computed once in initViews.
     */
    public int qrSize;
    public TextView saveImageButton;
    /**
     * Chooses what a finished save does: false means save-to-gallery with a success or failure
     * toast, true means the saved file is then shared to QQ.
     */
    public boolean saving;
    public LoadingDialog loadingDialog;
    /**
     * Set to true once a QR bitmap reaches the handler; reset in the constructor.
     */
    public boolean imageReady = false;

    public TextView wechatButton, qqButton, microblogButton;

    public RelativeLayout bottomShareLayout;
    /**
     * The value "stype_recommend" switches the dialog to the invite-VIP header and a QR built from
     * shareCode; any other value, including null, uses the product header.
     */
    public String shareType;
    public ShareVipBo.DataBean shareVipData;
    /**
     * Only used in recommend mode; when empty no QR code is generated there.
     */
    public String shareCode;
    public CircleImageView inviteVipLogo;
    public TextView inviteVipName,inviteVipDesc;
    public LinearLayout inviteVipHeadLayout;
    public LinearLayout commonGoodsHeadLayout;

    /**
     * Optional listener; when non-null the handler reports QR and save results to it and skips its
     * own toasts and dismissals.
     */
    public Subscriber subscriber;
    /**
     * Cached snapshot of qrCodeLayout reused by the WeChat and Weibo shares, so a second share
     * sends the same picture without re-rendering.
     */
    public Bitmap shareBitmap;
    public ImageView closeButton;

    /**
     * The fields are assigned before initViews because initViews reads shareType and shareVipData
     * to pick the header; the loaders run last since their callbacks write into the views
     * initViews binds.
     */
    public QrCodeDialog(Activity activity, int itemId, int limitActivityId, ShareVipBo.DataBean shareVipData, String shareCode, String shareType) {
        this.activity = activity;

        imageReady = false;
        this.shareVipData = shareVipData;
        this.shareType = shareType;
        this.shareCode = shareCode;
        contentView = LayoutInflater.from(activity).inflate(R.layout.qr_code_dialog, null, false);
        // Cancelable by the back key but not by touching outside, since the dialog fills the whole
        // window.
        dialog = new BaseDialog(activity, R.style.qr_code_dialog);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        initViews(BoHelp.getInstance().getShopSummaryBo());// 初始化Views
        loadShopkeeperInfo();// 获取掌柜/店铺信息
        loadItemIfValid(itemId, limitActivityId);// 获取商品信息
    }

    /**
     * An itemId of 0 means no product, so no item request and, as a result, no QR generation from
     * loadItemInfo.
     */
    public final void loadItemIfValid(int itemId, int limitActivityId) {
        if (itemId == 0) {
            //没有商品ID时不加载
        } else {
            loadItemInfo(itemId, limitActivityId);// 获取商品信息
        }
    }

    /**
     * Renders qrCodeLayout to a bitmap on the main thread, then hands it to ImageUtils on an IO
     * thread; the outcome returns as handler messages 2 or 3, and a capture failure sends 3 itself
     * when saving is false.
     */
    public final void saveQrImage(){
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) {
                try {
                    Bitmap bitmap = null;
                    // The card is only captured once the product image has a drawable, so a save
                    // before the item image loads fails with an error instead of saving a blank
                    // card.
                    if (qrCodeLayout != null && qrCodeImg.getDrawable() != null) {
                        bitmap = BitmapTools.viewToBitmap(qrCodeLayout, true);
                        if(bitmap != null){
                            emitter.onNext(bitmap);
                        }else{
                            emitter.onError(new NullPointerException("bitmap is null"));
                        }
                        // When onError was already emitted just above, this onComplete is ignored
                        // by the RxJava emitter, so the observer sees exactly one terminal event.
                        emitter.onComplete();
                    } else {
                        emitter.onError(new NullPointerException("qrCodeLayout is null"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // Both calls get the handler so their result lands in handleMessage; the
                        // saving flag decides which save helper is used and therefore how message
                        // 2 is handled.
                        if(saving){
                            ImageUtils.saveImgToLocal(activity, 1000, bitmap, false, handler);
                        }else{
                            ImageUtils.saveImageWithMessage(activity, bitmap, false, handler);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        YjLog.appInfoLog("QrCodeDialog", e.toString());
                        // In share mode a failure is only logged; in save mode message 3 closes
                        // the loading dialog and shows the failure toast.
                        if(!saving){
                            handler.sendEmptyMessage(3);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Styles the activity tag (tvItemFrom, here markText), the divider (viewLine, here timeText)
     * and the price according to item category and channel, and only reads the price text already
     * set by the caller.
     */
    public final void bindItemStyle(QrcodeItemBo.DataBean data, TextView tvItemFrom, TextView viewLine, TextView shopPriceText, TextView shopNameText) {
        // Category 3 gets the orange deposit-presale tag and a dark price, and is the only branch
        // that leaves the price text without applyPriceSpan.
        if (data.getItemCategory() == 3) {
            tvItemFrom.setText("定金预售");
            tvItemFrom.setBackgroundResource(R.drawable.react_line_f25d00);
            tvItemFrom.setTextColor(activity.getResources().getColor(R.color.text_F25D00));
            viewLine.setBackgroundColor(activity.getResources().getColor(R.color.text_F25D00));
            shopPriceText.setTextColor(activity.getResources().getColor(R.color.text_212121));
            tvItemFrom.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        } else if (data.getItemCategory() == 1 || data.getItemCategory() == 4) {
            if (data.getItemCategory() == 1) {
                tvItemFrom.setText("限时特卖");
            } else {
                tvItemFrom.setText("限时秒杀");
            }

            if (data.getItemChannel() == 0 || data.getItemChannel() == 1
                    || data.getItemChannel() == 2 || data.getItemChannel() == 4) {
                tvItemFrom.setBackgroundResource(R.drawable.react_line_ee2532);
                tvItemFrom.setTextColor(activity.getResources().getColor(R.color.text_F10D3B));
                viewLine.setBackgroundColor(activity.getResources().getColor(R.color.text_F10D3B));
                shopPriceText.setTextColor(activity.getResources().getColor(R.color.text_F10D3B));
                applyPriceSpan(shopPriceText,R.color.text_F10D3B);
            } else {
                tvItemFrom.setBackgroundResource(R.drawable.react_line_853fd4);
                tvItemFrom.setTextColor(activity.getResources().getColor(R.color.text_853fd4));
                viewLine.setBackgroundColor(activity.getResources().getColor(R.color.text_853fd4));
                shopPriceText.setTextColor(activity.getResources().getColor(R.color.text_853fd4));
                applyPriceSpan(shopPriceText,R.color.text_853fd4);
            }
            tvItemFrom.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        } else {
                // Any other category hides the tag and divider and shows the price in red.
                applyPriceSpan(shopPriceText,R.color.text_F10D3B);
            tvItemFrom.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }
        // Caps the item name at two lines; for categories 1 and 3 the listener below also pads a
        // one-line name to two lines, so the card height stays the same.
        shopNameText.setMaxLines(2);
        if (data.getItemCategory() == 1 || data.getItemCategory() == 3) {
            shopNameText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onGlobalLayout() {
                    // The listener is removed before reading the count so it runs for the first
                    // layout pass only; getLineCount is meaningful only after layout, which is why
                    // it is deferred.
                    shopNameText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int lines = shopNameText.getLineCount();
                    if (lines <= 1) {
                        shopNameText.setMinLines(2);
                    }
                    shopNameText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Binds every view, picks the header for the share mode, adapts spacing to narrow screens and
     * navigation bars, sizes the product image square, and turns the dialog window into a
     * full-screen, undimmed, unanimated surface.
     */
    public final void initViews(ShopSummaryBo shopSummayaBo) {
        earnestText = (TextView) contentView.findViewById(R.id.special_item_earnest);
        // The field named screenWidth receives PhoneUtils.getScreenHeight and screenHeight
        // receives getScreenWidth; qrSize below is derived from screenHeight.
        screenWidth = PhoneUtils.getScreenHeight(activity);
        screenHeight = PhoneUtils.getScreenWidth(activity);
        window = dialog.getWindow();


        bgImage = (ImageView) contentView.findViewById(R.id.qr_code_bg_img);
        qrCodeLayout = (RelativeLayout) contentView.findViewById(R.id.qr_code_rl);

        //邀请VIP弹窗
        inviteVipHeadLayout = (LinearLayout) contentView.findViewById(R.id.invite_vip_head_layout);
        qrCodeContent = (RelativeLayout) contentView.findViewById(R.id.qr_code_conent);
        inviteVipDesc= (TextView) contentView.findViewById(R.id.invite_vip_desc);
        inviteVipName = (TextView) contentView.findViewById(R.id.qr_code_invite_vip_name);
        inviteVipLogo = (CircleImageView) contentView.findViewById(R.id.qr_code_invite_vip_code_logo);

        commonGoodsHeadLayout = (LinearLayout) contentView.findViewById(R.id.common_goods_head_layout);
        shopLogo = (CircleImageView) contentView.findViewById(R.id.qr_code_logo);
        // 掌柜名称
        qrCodeName = (TextView) contentView.findViewById(R.id.qr_code_name);
        shopNameText = (TextView) contentView.findViewById(R.id.qr_code_shop_name);

        // Recommend mode shows the invite header and hides the product header; the description
        // appears only when shareVipData carries page content.
        if(!TextUtils.isEmpty(shareType) && shareType.equals("stype_recommend")){
            commonGoodsHeadLayout.setVisibility(View.GONE);
            inviteVipHeadLayout.setVisibility(View.VISIBLE);
            if(shareVipData != null && !TextUtils.isEmpty(shareVipData.getQrcodePageContent())){
                inviteVipDesc.setVisibility(View.VISIBLE);
                inviteVipDesc.setText(shareVipData.getQrcodePageContent());
            }else {
                inviteVipDesc.setVisibility(View.GONE);
                // Without a description the invite header gets 25dp top and bottom margins in
                // pixels, keeping the header block from collapsing.
                int margin25 = PhoneUtils.dpToPx(activity,25);
                PhoneUtils.setViewMargins(inviteVipHeadLayout,0,margin25,0,margin25);
            }

        }else{
            //通用商品弹窗
            commonGoodsHeadLayout.setVisibility(View.VISIBLE);
            inviteVipHeadLayout.setVisibility(View.GONE);
            inviteVipDesc.setVisibility(View.GONE);
        }


        shopPriceText = (TextView) contentView.findViewById(R.id.qr_code_shop_price);
        timeText = (TextView) contentView.findViewById(R.id.qr_code_time);
        newItemText = (TextView) contentView.findViewById(R.id.qr_tv_newitem);
        newItemImage = (ImageView) contentView.findViewById(R.id.qr_iv_newitem);

        markText = (TextView) contentView.findViewById(R.id.qr_code_mark);
        // 隐藏
        timeText.setVisibility(View.GONE);
        markText.setVisibility(View.GONE);
        // 商品图片
        qrCodeImg = (ImageView) contentView.findViewById(R.id.qr_code_img);

        qrCodeImage = (ImageView) contentView.findViewById(R.id.qr_code);

        imageLayout = (RelativeLayout) contentView.findViewById(R.id.rl_img);
        float marginLeft = activity.getResources().getDimension(R.dimen.qrdialog_maginleft);
        bottomShareLayout = (RelativeLayout) contentView.findViewById(R.id.bottom_share_layout);
        int marginTop = PhoneUtils.dpToPx(activity, 30);

        // On a narrow screen the content block gets fixed 45dp and 32dp side margins and is
        // centered vertically, and the share bar keeps its 30dp top margin; otherwise a navigation
        // bar reduces that margin to 10dp.
        if(PhoneUtils.isNarrowScreen(activity)){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = PhoneUtils.dpToPx(activity,45);
            params.rightMargin = PhoneUtils.dpToPx(activity,32);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            qrCodeContent.setLayoutParams(params);
        }else if (PhoneUtils.hasNavigationBar(activity)) {
            marginTop = PhoneUtils.dpToPx(activity, 10);
        }

        PhoneUtils.setViewMargins(bottomShareLayout, 0, marginTop, 0, 0);

        saveImageButton = (TextView) contentView.findViewById(R.id.common_save_image);
        wechatButton = (TextView) contentView.findViewById(R.id.common_share_wechat);
        qqButton = (TextView) contentView.findViewById(R.id.common_share_qq);
        microblogButton = (TextView) contentView.findViewById(R.id.common_share_microblog);

        wechatButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        microblogButton.setOnClickListener(this);

        // The product image is a square as wide as screenHeight minus marginLeft on both sides;
        // with screenHeight 1080 and a margin of 30.0 this gives (int)(1080 - 60) = 1020 pixels.
        qrSize = (int) (screenHeight - marginLeft * 2);
        ViewGroup.LayoutParams params = qrCodeImg.getLayoutParams();
        params.width = qrSize;
        params.height = qrSize;
        qrCodeImg.setLayoutParams(params);

        // Saving needs the storage permission check, so it has its own listener, while the three
        // share buttons go through this class's onClick.
        saveImageButton.setOnClickListener(new SaveImgOnClickListenet());

        closeButton = (ImageView) contentView.findViewById(R.id.qr_code_bg_close);
        closeButton.setOnClickListener(new DelImgOnClickListener());
        window.setContentView(contentView);
        window.setWindowAnimations(0);
        // The blurred screenshot set into bgImage in showDialog serves as the backdrop, so the
        // system dim is cleared.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp = window.getAttributes();
        // The width and height are forced to MATCH_PARENT; gravity is set to BOTTOM first and then
        // CENTER_VERTICAL, and the later call is the one that stays.
        window.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER_VERTICAL);
        // The window attributes hold MATCH_PARENT (-1) for both sizes here, so the background
        // image fills its parent.
        bgImage.setLayoutParams(new RelativeLayout.LayoutParams(window.getAttributes().width, window.getAttributes().height));
    }

    /**
     * Does nothing when the dialog is already showing, so repeated calls do not stack captures.
     */
    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            Observable.create(new ObservableOnSubscribe<Bitmap>() {
                @Override
                public void subscribe(ObservableEmitter<Bitmap> emitter) {
                    // Runs on the main thread because of subscribeOn, which lets the capture read
                    // the activity's current views; a null capture emits nothing and only
                    // completes.
                    Bitmap bitmap = BlurUtil.captureScreen(activity);
                    if (bitmap != null)
                        emitter.onNext(bitmap);
                    emitter.onComplete();
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Bitmap>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Bitmap value) {
                            if (value != null)
                                ImageLoaderUtils.setBlurByGlide(value, bgImage, 10);
                            // The dialog is shown from onNext, or from onComplete when no capture
                            // was emitted. If the capture fails, the error is logged and the
                            // dialog stays hidden.
                            dialog.show();
                        }

                        @Override
                        public void onError(Throwable e) {
                            YjLog.appInfoLog("QrCodeDialog", e.toString());
                        }

                        @Override
                        public void onComplete() {
                            // Covers the no-capture case; after onNext has already shown the
                            // dialog, this check skips a second show.
                            if (!dialog.isShowing())
                                dialog.show();
                        }
                    });
        }
    }
    /**
     * Close button handler; it only dismisses the dialog.
     */
    public class DelImgOnClickListener implements View.OnClickListener {
        private DelImgOnClickListener() {}

        @Override
        public void onClick(View v) {
            dismissDialog();
        }
    }

    /**
     * Save button handler: asks for the storage permission (request code 21) through
     * BaseYJActivity, and does nothing when the activity is of another type or the permission is
     * refused.
     */
    public class SaveImgOnClickListenet implements View.OnClickListener {
        private SaveImgOnClickListenet() {}

        @Override
        public void onClick(View v) {
            if (activity != null && activity instanceof BaseYJActivity) {
                ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean flag) {
                        if (flag) {
                            // The loading dialog is closed by the handler on the next message of
                            // any kind, including message 3 posted when the capture fails.
                            loadingDialog = new LoadingDialog(activity);
                            loadingDialog.show();
                            // Puts a finished save into the save-to-gallery path, which toasts and
                            // closes the dialog.
                            saving = false;
                            saveQrImage();
                        }
                    }
                }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
            }
        }
    }

    /**
     * Created with no looper argument, so it is bound to the looper of the thread that built this
     * object, normally the main thread, and save callbacks from the IO thread are delivered there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any result ends the save wait, so the loading spinner is closed before the message
            // is examined.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            switch (msg.what) {
                // Message 0 carries the generated QR bitmap in obj; a non-null bitmap is shown and
                // marks imageReady, while null is only reported to subscriber.
                case 0:
                    Bitmap bmp = (Bitmap) msg.obj;
                    if (bmp != null) {
                        imageReady = true;
                        YjLog.appInfoLog("QrCodeDialog","bitmap.width="+bmp.getWidth()+"height="+bmp.getHeight());
                        qrCodeImage.setImageBitmap(bmp);
                        if (subscriber != null){
                            subscriber.onNext("ok");
                            subscriber.onComplete();
                        }
                    } else {
                        if (subscriber != null)
                            subscriber.onError(new NullPointerException("bitmap is null"));
                    }
                    break;
                // Message 2 is a successful save; it is acted on here only when no subscriber is
                // attached.
                case 2:
                    if (subscriber == null) {
                        // Save-to-gallery path: success toast, then the dialog closes.
                        if (!saving) {//保存图片
                            CommonTools.showToastMessage(activity, activity.getString(R.string.save_image_succ));
                            dismissDialog();
                        } else {//分享
                            // Share path: the saved file path comes from the message's "imgPath"
                            // data and is handed to the QQ share; an empty path shows the
                            // share-failed toast.
                            String path = msg.getData().getString("imgPath");
                            if (!TextUtils.isEmpty(path)) {
                                ShareOtherUtils.shareImageToQQ(activity, path);
                            } else {
                                CommonTools.showToastFromResource(activity, R.string.share_failed);
                            }
                        }
                    }

                    break;
                // Message 3 is a failed save or capture; the toast and dismissal happen only in
                // save mode without subscriber, while an attached subscriber always receives an
                // error.
                case 3:
                    if (subscriber == null) {
                        if (!saving) {
                            CommonTools.showToastMessage(activity, activity.getString(R.string.save_image_fail));
                            dismissDialog();
                        }
                    }
                    if (subscriber != null)
                        subscriber.onError(new NullPointerException("bitmap is null"));
                    break;
            }
        }
    };

    /**
     * The qrSize parameter shadows the field and is the value passed to the QR generator; within
     * this class it is reached only from loadItemInfo with 120 or 150.
     */
    public final void showQrCode(int itemId, final int limitActivityId, final int qrSize, final String rank){
        // Recommend mode encodes the URL built from shareCode directly, and skips generation when
        // shareCode is empty.
        if(!TextUtils.isEmpty(shareType) && shareType.equals("stype_recommend")){
            if(!TextUtils.isEmpty(shareCode)){
                String itemUrl = BaseYJConstants.buildUrl(shareCode);
                YJQrcodeUtils.createQrCode(activity, itemUrl, qrSize, 0xf7f7fa, handler, rank);
            }
        }else {
            //生成短链接
            String itemUrl = Constants.getItemShareUrl(itemId, limitActivityId);
            ShareUrlUtils.getInstance().requestShortUrl(itemUrl, "item", new ShareUrlUtils.ShortUrlIntercept() {
                @Override
                public void onResult(String uri, boolean isAddSid) {
                    YJQrcodeUtils.createQrCode(activity, uri, qrSize, 0xf7f7fa, handler, rank);
                }
            });
        }
    }

    //获取商品信息
    public final void loadItemInfo(int itemId, final int limitActivityId) {
        // Both ids are sent as strings; limitActivityId is included even when it is 0.
        HashMap<String, String> params = new HashMap<>();
        params.put("itemId", String.valueOf(itemId));
        params.put("limitActivityId", String.valueOf(limitActivityId));
        final String itemUrl = BaseYJConstants.qrcodeItemDefaultUrl(params);
        Observable.create(new ObservableOnSubscribe<QrcodeItemBo>() {
            @Override
            public void subscribe(ObservableEmitter<QrcodeItemBo> emitter) {
                YJApiNetTools.getInstance().getAsync(itemUrl,emitter,QrcodeItemBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<QrcodeItemBo>() {
                    @Override
                    public void doNext(QrcodeItemBo data) {
                        // The deposit line is shown only for category 3 items that carry deposit
                        // text; visibility is changed only when it differs from the current value.
                        if(data.getData().getItemCategory() == 3){
                            if(TextUtils.isEmpty(data.getData().getDepositText())){
                                if (earnestText.getVisibility() != View.GONE)
                                    earnestText.setVisibility(View.GONE);
                            }else{
                                if (earnestText.getVisibility() != View.VISIBLE)
                                    earnestText.setVisibility(View.VISIBLE);
                                earnestText.setText(data.getData().getDepositText());
                            }
                        }else{
                            if (earnestText.getVisibility() != View.GONE)
                                earnestText.setVisibility(View.GONE);
                        }

                        String presellInfo = data.getData().getPresellInfo();
                        // An empty presale note hides the label, otherwise it shows the note as
                        // given.
                        if(TextUtils.isEmpty(presellInfo)){
                            newItemText.setVisibility(View.GONE);
                        }else{
                            newItemText.setVisibility(View.VISIBLE);
                            newItemText.setText(presellInfo);
                        }


                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) newItemText.getLayoutParams();
                        // New items show the new-item image and give the label a 43dp right
                        // margin; others hide the image and use 10dp, both with a 12dp top margin.
                        if(data.getData().isNewItem()){
                            params.setMargins(0, PhoneUtils.dpToPx(activity,12), PhoneUtils.dpToPx(activity,43), 0);
                            newItemText.setLayoutParams(params);

                            newItemImage.setVisibility(View.VISIBLE);
                        }else{
                            params.setMargins(0, PhoneUtils.dpToPx(activity,12), PhoneUtils.dpToPx(activity,10), 0);
                            newItemText.setLayoutParams(params);

                            newItemImage.setVisibility(View.GONE);
                        }

                        shopNameText.setText(data.getData().getItemName());
                        StringBuilder builder = new StringBuilder();
                        // The price line is assembled before bindItemStyle, which reads it back
                        // through applyPriceSpan to style its parts.
                        builder.append("￥").append(CommonTools.formatMoney(data.getData().getItemPrice()));
                        // A price range (max different from min) appends 起, the "from" marker;
                        // with min 10 and max 20 the text ends in 起, with both 10 it does not.
                        if(data.getData().getMaxPrice()!=data.getData().getMinPrice()){
                            builder.append("起");
                        }
                        // The channel value is appended last; applyPriceSpan treats a "(" in it as
                        // the start of a grey note.
                        if (!StringUtils.isNullOrEmpty(data.getData().getItemChannelValue())){
                            builder.append(data.getData().getItemChannelValue());
                        }
                        shopPriceText.setText(builder.toString());
                        bindItemStyle(data.getData(), markText, timeText, shopPriceText, shopNameText);
                        // Runs after bindItemStyle, so the start time alone decides whether
                        // timeText is visible, whatever the category set: 0 hides it, any other
                        // value shows the formatted start time.
                        if (data.getData().getStartTime() == 0) {
                            timeText.setVisibility(View.GONE);
                        } else {
                            timeText.setVisibility(View.VISIBLE);
                            timeText.setText(DateUtils.formatMonthDayTime(data.getData().getStartTime()) + "开抢");
                        }
                        itemImageUrl = data.getData().getItemImage();
                        // Once this image is set, qrCodeImg has a drawable and saveQrImage can
                        // capture the card.
                        ImageLoaderUtils.setImageCrop(data.getData().getItemImage(), qrCodeImg, qrSize, qrSize);

                        // Items in a limited activity get a QR size of 150 instead of 120.
                        int logoSize = 120;
                        if (limitActivityId > 0) {
                            logoSize = 150;
                        }
                        // The error-correction level from the stored version info is passed
                        // through as the QR rank.
                        String versionRank = AppPreference.getInstance().getVersionInfo().getCorrectionLevel();
                        //生成二维码
                        showQrCode(itemId,limitActivityId,logoSize,versionRank);
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMessage) {
                        YjLog.appInfoLog("QrCodeDialog","errorMessage=" + errorMessage);
                    }

                    @Override
                    public void onError(Throwable e) {
                        YjLog.appInfoLog("QrCodeDialog",e.toString());
                    }
                });
    }

    //获取掌柜/店铺信息
    public void loadShopkeeperInfo() {
        // Fetches the current user's profile with an empty POST body and fills the header for the
        // current share mode.
        final String url = BaseYJConstants.appendAppCont(BaseYJConstants.userInfoUrl());
        Observable.create(new ObservableOnSubscribe<AccountBo>() {
            @Override
            public void subscribe(ObservableEmitter<AccountBo> emitter) {
                YJApiNetTools.getInstance().postMapAsync(url,new HashMap<>(),emitter,AccountBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<AccountBo>() {
                    @Override
                    public void doNext(AccountBo data) {
                        // A response without data leaves the header untouched.
                        if(data != null && data.getData() != null){
                            boolean nickNameIsEmpty = TextUtils.isEmpty(data.getData().getNickName());
                            //二维码分享 判断类型
                            if(!TextUtils.isEmpty(shareType) && shareType.equals("stype_recommend")){
                                // In recommend mode the avatar and name go to the invite header; a
                                // blank nickname falls back to the default shopkeeper string and
                                // the default head icon covers a missing avatar.
                                ImageLoaderUtils.setImageCircle(data.getData().getHeadUrl(),inviteVipLogo,R.drawable.icon_new2018head);

                                if (!nickNameIsEmpty){
                                    inviteVipName.setText(data.getData().getNickName());
                                }else {
                                    inviteVipName.setText(R.string.obleto_shopkeeper);
                                }
                            }else {
                                ImageLoaderUtils.setImageCircle(data.getData().getHeadUrl(), shopLogo, R.drawable.icon_new2018head);
                                if (!nickNameIsEmpty) {
                                    if(qrCodeName != null)
                                        qrCodeName.setText(data.getData().getNickName());
                                } else {
                                    if(qrCodeName != null)
                                        qrCodeName.setText(R.string.obleto_shopkeeper);
                                }
                            }


                        }
                    }

                    // A server-side error fills the same header with the default name and head
                    // icon.
                    @Override
                    public void doNextError(int errorCode, String errorMessage) {
                        //二维码分享 判断类型
                        if(!TextUtils.isEmpty(shareType) && shareType.equals("stype_recommend")){
                            inviteVipName.setText(R.string.obleto_shopkeeper);
                            inviteVipLogo.setImageResource(R.drawable.icon_new2018head);
                        }else {
                            shopLogo.setImageResource(R.drawable.icon_new2018head);
                            qrCodeName.setText(R.string.obleto_shopkeeper);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Every share button first checks that the target app is installed; when it is not,
        // nothing else happens.
        int id = v.getId();
        if(id == R.id.common_share_wechat){
            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_wechat", true)) {
                // WeChat and Weibo shares render the card synchronously on the main thread, send
                // the bitmap and close the dialog at once.
                if(shareBitmap == null)
                    shareBitmap = BitmapTools.viewToBitmap(qrCodeLayout,true);
                ShareOtherUtils.shareBitmapToWechat(activity, shareBitmap,1);
                dismissDialog();
            }
        }else if(id == R.id.common_share_qq){
            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_qq", true)) {
                // QQ sharing needs a file, so after the storage permission it saves the card in
                // share mode and message 2 later hands the saved path to the QQ share.
                if (activity != null && activity instanceof BaseYJActivity) {
                    ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                        @Override
                        public void superPermission(boolean flag) {
                            if (flag) {
                                saving = true;
                                saveQrImage();
                                // The dialog is dismissed right after the save is started; the
                                // share is completed by the handler, not here.
                                dismissDialog();
                            }
                        }
                    }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
                }

            }
        }else if(id == R.id.common_share_microblog){
            if (CheckApkExistUtils.isShareAppInstalled(activity, "apk_microblog", true)) {
                if(shareBitmap == null)
                     shareBitmap = BitmapTools.viewToBitmap(qrCodeLayout,true);

                ShareOtherUtils.shareImageToSina(activity, shareBitmap);
                dismissDialog();
            }
        }
    }
    /**
     * 关闭二维码弹窗
     */
    public void dismissDialog() {
        // Safe to call repeatedly; it only dismisses the dialog, so the fields and the handler
        // stay in place.
        if (dialog != null){
            dialog.dismiss();
        }
    }


    /**
     * 价格文字样式：“起”和括号内的说明单独设置字号与颜色
     * @param textView
     */
    public final void applyPriceSpan(TextView textView,@ColorRes int priceColorId){
        // Restyles the text already in the view, so it must run after the price text is set; the
        // text is split at 起 and at "(" into price, suffix and grey note.
        String itemChannelValue = textView.getText().toString();
        SpannableString spannableString = new SpannableString(itemChannelValue);
        // With both markers, for example "￥99起(abc)": 起 is at 3 and "(" at 4, so 0-3 is 14dp bold
        // in the price color, 3-4 is the size-10 centered suffix in the price color, and 4-8 is
        // the size-11 grey note.
        if(itemChannelValue.contains("起")){
            if(itemChannelValue.contains("(")){
                spannableString.setSpan(new AbsoluteSizeSpan(14,true),0,itemChannelValue.indexOf("起"),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new CustomVerticalCenterSpan(activity, 10 , priceColorId),itemChannelValue.indexOf("起"),itemChannelValue.indexOf("("),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//起
                spannableString.setSpan(new CustomVerticalCenterSpan(activity, 11 , R.color.text_9a9a9a), itemChannelValue.indexOf("("), itemChannelValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD),0,itemChannelValue.indexOf("起"),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(priceColorId)),0,itemChannelValue.indexOf("("),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_9a9a9a)), itemChannelValue.indexOf("("), itemChannelValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                // With 起 but no "(", everything from 起 to the end is the size-11 suffix in the
                // price color, and the whole text is bold and in that color.
                spannableString.setSpan(new AbsoluteSizeSpan(14,true),0,itemChannelValue.indexOf("起"),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new CustomVerticalCenterSpan(activity,11,priceColorId),itemChannelValue.indexOf("起"),itemChannelValue.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD),0,itemChannelValue.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(priceColorId)),0,itemChannelValue.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }else{
            // Without 起, a "(" still splits the text into a 14dp bold colored price and a size-11
            // grey note.
            if(itemChannelValue.contains("(")){
                spannableString.setSpan(new AbsoluteSizeSpan(14,true),0,itemChannelValue.indexOf("("),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new CustomVerticalCenterSpan(activity, 11 , R.color.text_9a9a9a), itemChannelValue.indexOf("("), itemChannelValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD),0,itemChannelValue.indexOf("("),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(priceColorId)),0,itemChannelValue.indexOf("("),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_9a9a9a)), itemChannelValue.indexOf("("), itemChannelValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                // Plain prices become 14dp bold text in the given color throughout.
                spannableString.setSpan(new AbsoluteSizeSpan(14,true),0,itemChannelValue.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD),0,itemChannelValue.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(priceColorId)),0,itemChannelValue.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Replaces the plain text, so a later call reads the same characters back and styles them
        // again.
        textView.setText(spannableString);
    }
}
