/*
 * Builds a full-screen share card for one item, with title, subtitle, current price,
 * struck-through original price, item image and QR code. Its buttons save the card, share the link
 * or the card image through ShareOtherUtils, or open the item. bindData fills the views and
 * requests a short URL, and the QR code for that URL is encoded with handler passed in. The same
 * handler also reports the result of saving the card. itemData, shareUrl and shareBo are shared
 * between bindData, the click actions and the asynchronous share-text request, so those actions
 * depend on bindData having stored itemData.
 */
package com.obleto.prirarix.personalized.dialog.newshopper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.YJQrcodeUtils;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.IAppletCardBo;
import com.obleto.prirarix.personalized.bo.NewShopperShareContentBo;
import com.obleto.prirarix.personalized.bo.QrcodeItemBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONObject;

public class NewShopperShareDialog implements View.OnClickListener {
    public TextView titleView;
    public ImageView contentImage;
    public TextView newPriceView;
    public TextView oldPriceView;
    public TextView subTitleView;
    public ImageView qrCodeImage;
    public LinearLayout qrCodeLayout;

    public View contentView;
    public Activity activity;
    public Dialog dialog;

    public LoadingDialog loadingDialog;
    public ShareBo shareBo;

    public QrcodeItemBo.DataBean itemData;
    public String shareUrl;

    /**
     * The handler is bound to the looper of the thread that constructs the dialog. Every message
     * first closes the loading dialog. In what 0, obj must hold a Bitmap, which becomes the QR
     * image; saveQrCodeImage posts what 3 itself. The handler is also passed to YJQrcodeUtils and
     * ImageUtils. Unknown codes are ignored, and returning false lets the Handler's own
     * handleMessage run as well.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            switch (msg.what) {
                case 0:
                    Bitmap resource = (Bitmap) msg.obj;
                    qrCodeImage.setImageBitmap(resource);
                    break;
                case 2:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    CommonTools.showToastMessage(activity, activity.getString(R.string.save_image_succ));
                    // On a successful save the share dialog closes too; on failure (what 3) it
                    // stays open so the user can try again.
                    dismissDialog();
                    break;
                case 3:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    CommonTools.showToastMessage(activity, activity.getString(R.string.save_image_fail));
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    public NewShopperShareDialog(Activity activity) {
        this.activity = activity;

        // initDialog must come first, because initViews reads contentView and
        // setStatusBarTransparent reads dialog.
        initDialog();
        initViews();
    }

    public final void initDialog() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_new_shopper_share, null);
        dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(contentView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // Without a window the dialog keeps its content but skips the full-screen size, the
        // animation setting and the gravity below.
        if (window == null) {
            return;
        }
        window.setWindowAnimations(0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);

        //设置dialog显示的位置
        window.setGravity(Gravity.CENTER_VERTICAL);
    }

    public final void initViews() {
        qrCodeLayout = contentView.findViewById(R.id.rl_main_layout);
        titleView = contentView.findViewById(R.id.tv_title);
        contentImage = contentView.findViewById(R.id.img_content);
        newPriceView = contentView.findViewById(R.id.tv_new_shop_price);
        oldPriceView = contentView.findViewById(R.id.tv_old_shop_price);
        subTitleView = contentView.findViewById(R.id.tv_sub_title);
        qrCodeImage = contentView.findViewById(R.id.img_qr_code);

        // Relies on dialog, which initDialog has already created.
        setStatusBarTransparent();

        // ORs in the strike-through flag, so the view keeps the paint flags it already has.
        oldPriceView.setPaintFlags(oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        contentView.findViewById(R.id.img_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_save_image).setOnClickListener(this);
        contentView.findViewById(R.id.tv_share_goods).setOnClickListener(this);
        contentView.findViewById(R.id.tv_share_goods_image).setOnClickListener(this);
        contentView.findViewById(R.id.tv_share_buy).setOnClickListener(this);
    }

    public final void setStatusBarTransparent() {
        Window window = dialog.getWindow();
        // Keeps the default status bar when there is no window or activity, or when PhoneUtils
        // reports a large status bar.
        if (window == null || activity == null || PhoneUtils.hasLargeStatusBar(activity)) {
            return;
        }

        View decor = window.getDecorView();
        // Lets the content lay out under the status bar, which is then made transparent so the
        // full-screen card shows through it.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Does nothing if bo or its data is null. In that case itemData stays unset, so the click
     * actions use item id 0 and shareItemLink returns early. shareTag is appended to the link as
     * the newShopperShare parameter.
     */
    public void bindData(QrcodeItemBo bo, String shareTag) {
        if (bo == null || bo.getData() == null) {
            return;
        }
        itemData = bo.getData();
        titleView.setText(itemData.getItemName());
        subTitleView.setText(itemData.getSubtitle());
        newPriceView.setText(CommonTools.formatMoney(itemData.getMinPrice()));
        // Only the original price gets the ¥ prefix; the current price is shown as the formatted
        // amount alone.
        oldPriceView.setText("¥" + CommonTools.formatMoney(itemData.getItemPrice()));
        ImageLoaderUtils.loadImg(StringUtils.nullToEmpty(itemData.getItemImage()), contentImage, R.drawable.placeholde_square);

        String link = BaseYJConstants.adjustEnvUrl(Constants.getItemShareUrl(itemData.getItemId(), 0) + "&newShopperShare=" + shareTag);
        // Until the short-URL callback arrives, shareUrl holds the long link, so a link shared
        // before then uses it.
        shareUrl = link;
        ShareUrlUtils.getInstance().requestShortUrl(link, "item", new ShareUrlUtils.ShortUrlIntercept() {
            @Override
            public void onResult(String shortUrl, boolean isSuc) {
                // The returned value replaces shareUrl whatever isSuc is, and after adjustEnvUrl
                // it is the text the QR code encodes.
                shareUrl = shortUrl;
                YJQrcodeUtils.encodeQrToHandler(activity, BaseYJConstants.adjustEnvUrl(shortUrl), 0, 0, 16250874,200, handler);
            }
        });
    }

    @Override
    public void onClick(View view) {
        IAppletCardBo data = itemData;
        // Stays 0 when no data was bound, so tracking and openItemDetailById then receive 0.
        int itemId = 0;
        if (data != null) {
            itemId = data.getItemId();
        }
        int id = view.getId();
        if (id == R.id.img_cancel) {
            dismissDialog();

        } else if (id == R.id.tv_save_image) {
            YJReportTrack.trackItemShareForPage("10199", "", YJPID.PREFIX_ITEM.getKey() + itemId, "保存商品图片", "");
            // Saving goes through BaseYJActivity's storage permission check; from any other
            // Activity the tap only records the tracking event.
            if (activity != null && activity instanceof BaseYJActivity) {
                ((BaseYJActivity) activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean b) {
                        if (b) {
                            // Only a granted permission leads to saving; a denial leaves the
                            // dialog open and shows nothing here.
                            saveQrCodeImage();
                        }
                    }
                }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
            }

        } else if (id == R.id.tv_share_goods) {
            YJReportTrack.trackItemShareForPage("10199", "", YJPID.PREFIX_ITEM.getKey() + itemId, "分享商品至微信", "");
            shareItemLink();

        } else if (id == R.id.tv_share_goods_image) {
            YJReportTrack.trackItemShareForPage("10199", "", YJPID.PREFIX_ITEM.getKey() + itemId, "分享商品图片至微信", "");
            shareImage();

        } else if (id == R.id.tv_share_buy) {
            YJReportTrack.trackEnterItem("10199", "", "", "", "", "", "", "1", YJPID.PREFIX_ITEM.getKey() + itemId, "");
            ACTLaunch.getInstance().openItemDetailById(itemId);
            dismissDialog();
        }
    }

    public final void shareItemLink() {
        if (itemData == null) {
            return;
        }
        // A new ShareBo is made for each tap. It must exist before requestShareMsg, because that
        // request's callback sets the title and description on this same object.
        shareBo = new ShareBo();
        shareBo.setTitle(itemData.getItemName());
        shareBo.setUrl(shareUrl);
        shareBo.setImg(itemData.getItemImage());
        shareBo.setSubtitle(itemData.getSubtitle());

        requestShareMsg(itemData.getItemId());

        // The dialog closes at once. The actual share happens later in requestShareMsg's callback,
        // and if that request fails only a toast appears.
        dismissDialog();
    }

    public void requestShareMsg(int itemId){
        int shopId = Authentication.getInstance().getShopId();
        // The item id, the shop id from Authentication and a fixed newBornShareType of 2 are sent
        // as query parameters.
        final  String url = IBaseUrl.BASE_NEW_APP + "getRandomShareMsgV1.json?itemId="+itemId+"&shopId="+shopId+"&newBornShareType=2";
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Throwable {
                YJApiNetTools.getInstance().getStringAsync(url, emitter);
            }
        }).subscribeOn(Schedulers.io()).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new BaseJsonSubscriber<String>() {
                            @Override
                            public void doNext(JSONObject result) {
                                try {
                                    NewShopperShareContentBo bo = GsonUtils.getInstance().fromJson(result.toString(), NewShopperShareContentBo.class);
                                    if (bo != null && bo.data != null) {
                                        //分享文案
                                        String reducePrice = CommonTools.trimTrailingZeros(CommonTools.formatMoney(itemData.getItemPrice() - itemData.getMinPrice()));
                                        String shopPrice = CommonTools.trimTrailingZeros(CommonTools.formatMoney(itemData.getMinPrice()));
                                        // The placeholders {itemname}, {reducePrice} and
                                        // {itemPrice} in the server's templates are replaced. A
                                        // null title or desc throws here and is caught below,
                                        // where it shows the network-error toast.
                                        String title = bo.data.title.replace("{itemname}", StringUtils.nullToEmpty(itemData.getItemName()));
                                        String desc = bo.data.desc.replace("{reducePrice}", reducePrice)
                                                .replace("{itemPrice}", shopPrice);
                                        shareWithContent(title, desc);
                                    } else {
                                        CommonTools.showGlobalToastMessage("网络异常");
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    CommonTools.showGlobalToastMessage("网络异常");
                                }
                            }

            @Override
            public void doNextError(int errorCode, String errorMessage) {
                CommonTools.showGlobalToastMessage("网络异常");
            }
        });
    }

    public final void shareWithContent(String title, String desc) {
        // Replaces the item name set in shareItemLink with the server title; the url, image and
        // subtitle set there stay as they were.
        shareBo.setTitle(title);
        shareBo.setDesc(desc);
        ShareOtherUtils.shareToWechat(activity, shareBo, 1);
    }

    public final void shareImage() {
        // Captures the card layout as it is currently drawn, including the QR code if it has been
        // set by then.
        Bitmap bitmap = BitmapTools.captureViewCache(qrCodeLayout, 0);
        ShareOtherUtils.shareBitmapToWechat(activity, bitmap, 1);
        dismissDialog();
    }

    /**
     * The loading dialog is created once and reused. The view is drawn on the main thread;
     * observeOn uses Schedulers.io(), so onNext and onError run there; they report back through
     * handler instead of touching views.
     */
    public final void saveQrCodeImage() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) {
                try {
                    if (qrCodeLayout != null) {
                        Bitmap bitmap = BitmapTools.viewToBitmap(qrCodeLayout, true);
                        if (bitmap != null) {
                            emitter.onNext(bitmap);
                        } else {
                            emitter.onError(new NullPointerException("bitmap is null"));
                        }
                        // onComplete follows both the onNext and the null-bitmap onError; after an
                        // onError, RxJava ignores this later onComplete.
                        emitter.onComplete();
                    } else {
                        emitter.onError(new NullPointerException("qrCodeLayout is null"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // Passes handler so the save result comes back to the handler's thread as
                        // a message; the handler's cases 2 and 3 show the success or failure
                        // toast.
                        ImageUtils.saveImageWithMessage(activity, bitmap, false, handler);
                    }

                    @Override
                    public void onError(Throwable e) {
                        YjLog.appInfoLog("NewShopperShareDialog", e.toString());
                        // Posts what 3, which closes the loading dialog and shows the save-failed
                        // toast on the handler's thread.
                        handler.sendEmptyMessage(3);
                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }
}
