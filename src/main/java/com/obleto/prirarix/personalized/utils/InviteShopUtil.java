/*
 * Drives the invite-to-open-shop share flow for one Activity. startShare records the share type,
 * rule and item and shows a loading dialog, then chains loadLimitInfo into loadShareInfo, which
 * fetches the share link, shortens it and opens the share popup. Each request runs on the RxJava
 * io scheduler and delivers its result on the main thread, and the results are kept in public
 * fields that later clicks read (status, limit texts, shareBo, itemId, ruleId, shareType). A popup
 * click goes through handleShareClick, which shows a limit notice or shares, copies the link, or
 * calls loadQrcode, whose result picks one of several QR dialogs. The platform dialog captures the
 * WebView, draws the QR code through the handler and saves the composed layout, with handler
 * messages 0 to 3 carrying the QR bitmap and the save steps.
 */
package com.obleto.prirarix.personalized.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prirarix.yunjicore.dialog.DialogUtil;
import com.prirarix.yunjicore.dialog.DialogViewHolder;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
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
import com.obleto.prirarix.personalized.bo.RecruitQrcodeBo;
import com.obleto.prirarix.personalized.bo.RecruitedLimitInfoBO;
import com.obleto.prirarix.personalized.bo.RecruityResponseBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.dialog.InviteShopQrCodeDialog;
import com.obleto.prirarix.personalized.dialog.OldInviteShopQrCodeDialog;
import com.obleto.prirarix.personalized.dialog.PackageGoodsLongQrDialog;
import com.obleto.prirarix.personalized.dialog.PackageGoodsQrCodeDialog;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.report.behavior.news.YJReportTrack;

/**
 * 邀请开店工具类
 */
public class InviteShopUtil {
    /**
     * Host activity for dialogs, toasts, resources and the permission check; it is cast to
     * BaseYJActivity only when saving an image.
     */
    public Activity activity;
    public WeChatPopuWindow popupWindow;
    /**
     * Flipped when the popup is shown and flipped back in its dismiss listener; while it is true,
     * showWeChatPopup reuses the existing popupWindow instead of building a new one.
     */
    public boolean popupShowing = false;
    /**
     * Set only by startShare when type is 2, so it can still hold the view from an earlier call;
     * every page call checks it for null first.
     */
    public WebView webView;
    /**
     * Created on the first successful share lookup and reused afterwards, with its fields
     * overwritten each time.
     */
    public ShareBo shareBo;
    /**
     * Created once in startShare; loadShareInfo and loadQrcode dismiss it without a null check, so
     * they rely on startShare having run first.
     */
    public LoadingDialog loadingDialog;
    /**
     * Limit state from loadLimitInfo: 1 and 2 make showLimitHint show a notice, and any other
     * value, including the 0 set on failure, lets sharing go ahead.
     */
    public int status;
    /**
     * Parts of the limit notice; for status 1 the stop time appears between prefix and postfix. A
     * later failed lookup does not clear them, but it does reset status to 0, so they go unused.
     */
    public String limitPrefix,limitStopTime,limitPostfix;
    /**
     * Both are assigned when the platform dialog is built; the handler draws the QR code into
     * qrcodeImageView and renders saveImageLayout to a file.
     */
    public LinearLayout saveImageLayout;
    public ImageView qrcodeImageView;
    /**
     * True only when the WebView picture had a positive width and height at the last platform
     * dialog build.
     */
    public boolean pageLoaded = false;
    /**
     * WebView snapshot for the platform dialog; the save button acts only while it is non-null,
     * and clearCaptureBitmap frees it.
     */
    public Bitmap captureBitmap;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates this object; fillQrcodeView and the save flow post to it.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //生成二维码
                    // A null bitmap means the QR encode produced nothing, so the placeholder
                    // drawable is shown instead.
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if(bitmap != null){
                        if(qrcodeImageView != null){
                            qrcodeImageView.setImageBitmap(bitmap);
                        }
                    }else{
                        if(qrcodeImageView != null){
                            qrcodeImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.placeholde_square));
                        }
                    }
                    break;
                case 1: //保存图片
                    // The current time in the name gives each repeated save its own file name.
                    String filename = "yunjiplatform" + System.currentTimeMillis();
                    if(saveImageLayout != null){
                        try {
                            // Renders the whole composed layout (snapshot, QR code, expiry text)
                            // into one bitmap and passes this handler on to the async saver.
                            Bitmap bigbitmap = BitmapTools.viewConversionBitmap(saveImageLayout, true);
                            ImageUtils.saveBitmapAsync(activity, bigbitmap, filename, handler);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showSaveFailure();
                        }
                    }else{
                        showSaveFailure();
                    }
                    break;
                case 2: //保存图片成功
                    if(loadingDialog != null){
                        loadingDialog.dismiss();
                    }
                    // Restores the page's own share button, which the popup and the QR option
                    // hide.
                    if(webView != null){
                        webView.loadUrl("javascript:showShareButton(true)");
                    }
                    CommonTools.showToastNow(activity, activity.getString(R.string.save_image_succ));
                    break;
                case 3: //保存图片失败
                    showSaveFailure();
                    break;
            }
        }
    };
    /**
     * Set when the QR image option (id 3) is picked under share type 2, so the popup's dismiss
     * listener leaves the page button hidden; that listener resets it.
     */
    public boolean shareButtonHidden = false;

    /**
     * Optional; it receives every platform id passed to handleShareClick, whether or not a limit
     * notice stopped the share.
     */
    public OnInviteShopItemClick itemClickListener;
    public interface OnInviteShopItemClick{
        public void callBack(int id);
    }

    /**
     * Share mode from startShare: 1 and 4 request the plain create-code link and the others the
     * rule-based one. 2 ties in the WebView and the platform dialog, and 3 picks the invite QR
     * dialogs and turns on tracking.
     */
    public int shareType;

    /**
     * Rule and item stored by startShare; loadShareInfo and loadQrcode read them when they build
     * request URLs.
     */
    public int ruleId;
    public String itemId;
    public int ruleType;

    /**
     * Full display height in pixels, read once in the constructor and passed to the invite QR
     * dialogs.
     */
    public final int screenHeight;

    public InviteShopUtil(Activity activity){
        this.activity = activity;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        YjLog.appInfoLog("InviteShopUtil","screenHeight:  "+screenHeight);
    }


    //邀请开店分享  goodsId 商品id
    public void share(View webview,int type,String goodsId){
        // Same as shareWithRule with rule id 0.
        shareWithRule(webview,type,goodsId, 0);
    }

    //goodsId 商品id     ruleId 规则id
    public void shareWithRule(View webview,int type,String goodsId,int ruleId){
        // Same as startShare with rule type 0.
        startShare(webview,type,goodsId,ruleId,0);
    }

    public void startShare(View webview,int type,String goodsId,int ruleId,int ruleType){
        // Only type 2 casts the view to WebView; other types can pass any View and leave webView
        // as it was.
        if(type==2) this.webView = (WebView) webview;
        this.shareType = type;
        this.ruleId = ruleId;
        this.itemId = goodsId;
        this.ruleType = ruleType;
        // The dialog is built once per instance, and its message is set only if the network was up
        // on that first call.
        if(loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
            if (CommonTools.isNetworkConnected(activity)) {
                loadingDialog.setMessage("分享中…");
            }
        }
        loadingDialog.showTransparent();
        // Starts the chain: limit lookup, then share info, then the popup.
        loadLimitInfo(webview);
    }

    /**
     * Looks up the recruit QR link with the cached request and opens it as a web page with the
     * item appended. Nothing opens when itemId is 0, the data is missing, the link is empty or the
     * expiry time is 0, and errors are only logged.
     */
    public static void loadQrcodeForItem(final int itemId){
        final String url = Constants.getRecruitedQrCodeUrl(0,2,1);
        io.reactivex.rxjava3.core.Observable.create(new io.reactivex.rxjava3.core.ObservableOnSubscribe<RecruitQrcodeBo>() {
            @Override
            public void subscribe(io.reactivex.rxjava3.core.ObservableEmitter<RecruitQrcodeBo> emitter) {
                // The cache lifetime comes from stored version info and is 0 when none is stored.
                int cacheTime = getQrcodeCacheTime();
                YJApiNetTools.getInstance().getWithCache(url, cacheTime, emitter, RecruitQrcodeBo.class);
            }
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<RecruitQrcodeBo>() {
                    @Override
                    public void doNext(RecruitQrcodeBo bo) {
                        YjLog.appInfoLog("InviteShopUtil","loadQrcodeSuccess()");
                        if(bo.getData() != null){
                            RecruitQrcodeBo.DataBean dataBean = bo.getData();
                            if(!TextUtils.isEmpty(dataBean.getRecruityUrl()) && dataBean.getExpireTime() != 0){
                                if(itemId != 0){
                                    String shareUrl = dataBean.getRecruityUrl()+"&itemId="+itemId;
                                    ACTLaunch.getInstance().openWebUrl(shareUrl);
                                }
                            }
                        }
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        YjLog.appInfoLog("InviteShopUtil","loadQrcodeFaild()");
                    }
                });
    }


    // 判断邀请信息是否超限
    public final void loadLimitInfo(final View webview){
        // Fetches the invite limit state and always continues to loadShareInfo, so a failed lookup
        // never blocks sharing; failure only resets status to 0.
        final String url = Constants.getRecruitedLimitInfoUrl();
        io.reactivex.rxjava3.core.Observable.create(new io.reactivex.rxjava3.core.ObservableOnSubscribe<RecruitedLimitInfoBO>() {
            @Override
            public void subscribe(io.reactivex.rxjava3.core.ObservableEmitter<RecruitedLimitInfoBO> emitter) {
                YJApiNetTools.getInstance().getAsync(url,emitter,RecruitedLimitInfoBO.class);
            }
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<RecruitedLimitInfoBO>() {
                    @Override
                    public void doNext(RecruitedLimitInfoBO bo) {
                        if(bo != null && bo.getData() != null) {
                            RecruitedLimitInfoBO.DataBean dataBean = bo.getData();
                            status = dataBean.getStatus();
                            limitPrefix = dataBean.getRecruitedLimitInfoPrefix();
                            limitStopTime = dataBean.getRecruitLimitStopTime();
                            limitPostfix = dataBean.getRecruitedLimitInfoPostfix();
                        }else{
                            // A response without data is treated as no limit.
                            status = 0;
                        }
                        loadShareInfo(webview);
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        status = 0;
                        loadShareInfo(webview);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Sends transport errors down the same path with code -1000 and an empty
                        // message.
                        doNextError(-1000,"");
                    }
                });
    }

    /**
     * Appends a t=<current millis> query parameter so each call gives a distinct URL: a?b=1
     * becomes a?b=1&t=..., a? becomes a?t=..., and a becomes a?t=.... A null url throws.
     */
    public final String addTimestampParam(String url){
        String param = "t=" + System.currentTimeMillis();
        if(url.contains("?")){
            if(url.endsWith("?")){
                return url + param;
            }else {
                return url + "&" + param;
            }
        }else{
            return url + "?" + param;
        }
    }

    /**邀请分享**/
    public final void loadShareInfo(final View webview){
        // Fetches the invite link for the current shop user, adds a timestamp and the item id,
        // requests a short link and then shows the share popup. The user id is read on the calling
        // thread before the request is scheduled.
        final int userId = BoHelp.getInstance().getShopSummaryBo().getUserId();
        io.reactivex.rxjava3.core.Observable.create(new io.reactivex.rxjava3.core.ObservableOnSubscribe<RecruityResponseBo>() {
            @Override
            public void subscribe(io.reactivex.rxjava3.core.ObservableEmitter<RecruityResponseBo> emitter) {
                String url;
                // Types 1 and 4 request the plain create-code link; all other types pass ruleId
                // and ruleType.
                if(shareType != 1 && shareType != 4){
                    url = Constants.getCreateCodeForObleToUrl(userId, ruleId, ruleType);
                }else{
                    url = Constants.getCreateCodeUrl(userId);
                }
                YJApiNetTools.getInstance().getAsync(url,emitter, RecruityResponseBo.class);
            }
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<RecruityResponseBo>() {
                    @Override
                    public void doNext(RecruityResponseBo bo) {
                        String url = addTimestampParam(bo.getUrl());

                        // Joining with & works because addTimestampParam always leaves a query
                        // string.
                        if(!TextUtils.isEmpty(itemId)){
                            url += "&itemId="+itemId;
                        }

                        String host = BaseYJConstants.adjustNetworkUrl(url);
                        ShareUrlUtils.getInstance().requestShortUrl(host,"conscribe",
                                new ShareUrlUtils.ShortUrlIntercept() {
                            @Override
                            public void onResult(String url, boolean isShort) {
                                // The loading dialog stays up until shortening finishes.
                                loadingDialog.dismiss();
                                if(shareBo == null){
                                    shareBo = new ShareBo();
                                }
                                shareBo.setUrl(url);
                                shareBo.setImg(bo.getImageUrl());
                                shareBo.setBitmapID(R.drawable.logo_share_108);
                                shareBo.setTitle(bo.getInviteTitle());
                                shareBo.setIsActivity(bo.getIsActivity());
                                shareBo.setDesc(bo.getInviteMemo());
                                // The view passed to startShare is the anchor for the popup.
                                showWeChatPopup(shareBo,webview);
                            }
                        });
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        // Shows the offline message when there is no network, otherwise the server
                        // message if there is one; an empty message shows nothing.
                        loadingDialog.dismiss();
                        if (!CommonTools.isNetworkConnected(activity)) {
                            CommonTools.showToastFromResource(activity, R.string.network_failure);
                        }else if(!TextUtils.isEmpty(msg)){
                            CommonTools.showToastMessage(activity, msg);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        loadingDialog.dismiss();
                        if (!CommonTools.isNetworkConnected(activity)) {
                            CommonTools.showToastFromResource(activity, R.string.network_failure);
                        }
                    }
                });
    }

    /**
     * Returns the QR cache time from stored version info, or 0 when none is stored.
     */
    public static int getQrcodeCacheTime() {
        VersionBo versionBo = AppPreference.getInstance().getVersionInfo();
        if(versionBo != null){
            return versionBo.getQrcodeCacheTime();
        }
        return 0;
    }

    //获取短链与二维码
    public final void loadQrcode(final String goodIdOrRuleId,final int type){
        // Requests the recruit QR link for the given type and shows the matching dialog;
        // handleShareClick calls it with shareType as the type.
        final String url;
        // Type 3 uses the rule-based URL and a cached request. Types 1 and 4 with an item id ask
        // for entry type 1 with that item, and every other case asks for entry type 2.
        if(type == 3){
            url = Constants.getRecruitedQrCodeUrl(ruleId,2, ruleType);
        }else{
            if(type == 1 || type == 4){
                if(!TextUtils.isEmpty(itemId)){
                    url = IBaseUrl.BASE_NEW_APP + "getRecruitedQRCode.json?entryType=1&itemId="+itemId;
                } else {
                    url = IBaseUrl.BASE_NEW_APP + "getRecruitedQRCode.json?entryType=2";
                }
            }else{
                url = IBaseUrl.BASE_NEW_APP + "getRecruitedQRCode.json?entryType=2";
            }
        }

        io.reactivex.rxjava3.core.Observable.create(new io.reactivex.rxjava3.core.ObservableOnSubscribe<RecruitQrcodeBo>() {
            @Override
            public void subscribe(io.reactivex.rxjava3.core.ObservableEmitter<RecruitQrcodeBo> emitter) {
                if(type == 3){
                    int cacheTime = getQrcodeCacheTime();
                    YJApiNetTools.getInstance().getWithCache(url, cacheTime, emitter, RecruitQrcodeBo.class);
                }else{
                    YJApiNetTools.getInstance().getAsync(url,emitter, RecruitQrcodeBo.class);
                }
            }
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<RecruitQrcodeBo>() {
                    @Override
                    public void doNext(RecruitQrcodeBo bo) {
                        // Dereferences loadingDialog directly, which startShare has already
                        // created.
                        loadingDialog.dismiss();
                        YjLog.appInfoLog("InviteShopUtil","loadQrcodeSuccess()");
                        if(bo.getData() == null){
                            CommonTools.showToastFromResource(activity, R.string.network_error);
                        }else{
                            final RecruitQrcodeBo.DataBean dataBean = bo.getData();
                            // An empty link or an expiry time of 0 counts as a failed response.
                            if(TextUtils.isEmpty(dataBean.getRecruityUrl()) || dataBean.getExpireTime() == 0){
                                CommonTools.showToastFromResource(activity, R.string.network_error);
                            }else{
                                String host = addTimestampParam(dataBean.getRecruityUrl());
                                // When the argument is non-empty, the stored itemId is appended;
                                // handleShareClick passes itemId itself, so in that path the two
                                // are the same.
                                if(!TextUtils.isEmpty(goodIdOrRuleId)){
                                    host += "&itemId="+itemId;
                                }
                                // Type 4 shows the full link in the long QR dialog without
                                // shortening it.
                                if(type == 4){
                                    final PackageGoodsLongQrDialog packageLongQrDialog = new PackageGoodsLongQrDialog(activity,host);
                                    packageLongQrDialog.show();
                                }else{
                                    ShareUrlUtils.getInstance().requestShortUrl(BaseYJConstants.adjustNetworkUrl(host), "conscribe",
                                            new ShareUrlUtils.ShortUrlIntercept() {
                                        @Override
                                        public void onResult(String url, boolean isShort) {
                                            // The data bean is updated with the returned link and
                                            // its short flag so the dialogs show that link.
                                            dataBean.setRecruityUrl(url);
                                            dataBean.setShortUrl(isShort);
                                            // The dialog is chosen by the shareType field, not the
                                            // type argument; a shareType outside 1 to 3 shows
                                            // nothing.
                                            if(shareType == 1){
                                                PackageGoodsQrCodeDialog packageQrDialog = new PackageGoodsQrCodeDialog(activity,dataBean);
                                                packageQrDialog.showDialog();
                                            }else if(shareType == 2){
                                                showPlatformDialog(dataBean,isShort);
                                            }else if(shareType == 3){
                                                // isActivity 1 selects the newer invite dialog and
                                                // any other value selects the older one.
                                                if(dataBean.getIsActivity() == 1){
                                                    final InviteShopQrCodeDialog inviteQrCodeDialog = new InviteShopQrCodeDialog(activity, dataBean, screenHeight);
                                                    inviteQrCodeDialog.showDialog();
                                                }else{
                                                    final OldInviteShopQrCodeDialog inviteQrCodeDialog = new OldInviteShopQrCodeDialog(activity, dataBean, screenHeight);
                                                    inviteQrCodeDialog.showDialog();
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        loadingDialog.dismiss();
                        YjLog.appInfoLog("InviteShopUtil","loadQrcodeFaild()");
                        // Falls back to the generic network error text when the server sends none.
                        if(TextUtils.isEmpty(msg)){
                            msg = activity.getResources().getString(R.string.network_error);
                        }
                        CommonTools.showToastMessage(activity, msg);
                    }
                });
    }

    /**
     * Shows the limit notice and returns true when one applies, which stops the share. Status 1
     * needs prefix, stop time and postfix, so "A", "B", "C" becomes A, then B inside a red font
     * tag, then C. Status 2 needs only the prefix, and anything else returns false.
     */
    public final boolean showLimitHint(int status) {
        if (status == 1 && !TextUtils.isEmpty(limitPrefix) && !TextUtils.isEmpty(limitPostfix)
                && !TextUtils.isEmpty(limitStopTime)) {
            showMessageDialog(limitPrefix + "<font color='#F10D3B'>" + limitStopTime + "</font>" + limitPostfix);
            return true;
        } else if (status == 2 && !TextUtils.isEmpty(limitPrefix)) {
            showMessageDialog(limitPrefix);
            return true;
        }
        return false;
    }

    /**
     * Frees the snapshot memory; a bitmap that is already recycled is left alone and the field is
     * not cleared.
     */
    public final void clearCaptureBitmap(){
        if(captureBitmap != null && !captureBitmap.isRecycled()){
            captureBitmap.recycle();
            captureBitmap = null;
        }
    }

    /**
     * Shared failure path: dismisses the loading dialog, restores the page share button and shows
     * the failure toast.
     */
    public final void showSaveFailure(){
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        if(webView != null){
            webView.loadUrl("javascript:showShareButton(true)");
        }
        CommonTools.showToastNow(activity, activity.getString(R.string.save_image_fail));
    }

    /**
     * Shows the expiry time when it is known and starts QR encoding of the recruit link; the
     * resulting bitmap is set on qrcodeImageView.
     */
    public final void fillQrcodeView(RecruitQrcodeBo.DataBean dataBean, TextView tvTime, boolean appendUrl) {
        if(dataBean.getExpireTime() != 0){
            String timeH =  DateUtils.formatDateTimeMinuteHyphen(dataBean.getExpireTime());
            tvTime.setText("二维码在" + timeH + "后失效");
        }

        // Without stored version info no logo is added. The QR bitmap comes back to handler as message 0.
        VersionBo versionBo = AppPreference.getInstance().getVersionInfo();
        // The logo is added only when appendUrl is true and the version switch is on; the platform
        // dialog passes isShort as appendUrl.
        boolean isAddLogo = versionBo != null && versionBo.getObletoLogoCloseSwitch();
        // A null correction level is passed on when no version info is stored.
        String correctionLevel = versionBo != null ? versionBo.getCorrectionLevel() : null;
        if(appendUrl && isAddLogo){
            YJQrcodeUtils.encodeQrWithLevel(activity, dataBean.getRecruityUrl(), R.drawable.goods_qrcode_icon, 0,
                    0xF7F7FA, 200, handler,correctionLevel);
        }else{
            YJQrcodeUtils.encodeQrWithLevel(activity, dataBean.getRecruityUrl(), 0, 0,
                    0xF7F7FA, 200, handler,correctionLevel);
        }
    }

    /**
     * Checks the limit first. Only when no notice is shown does it share to the chosen platform,
     * copy the link or build a QR code, and the item listener is called in both cases.
     */
    public final void handleShareClick(final int platform, final ShareBo shareBo){
        boolean showedLimit = false;
        int account = status;
        showedLimit = showLimitHint(account);
        if(!showedLimit){
            String reportACT = "";
            String reportOperate = "";
            // false: 需要上报
            boolean needReport = true;
            // Platform ids 1, 10 and 9 go to the matching ShareOtherUtils helpers, 2 copies the
            // link and 3 loads a QR code; every case except 3 sets needReport to false.
            switch (platform){
                case 1:
                    reportACT = "微信";
                    reportOperate = "btn_分享至微信";
                    needReport = false;
                    ShareOtherUtils.shareToWechat(activity, shareBo,1);
                    break;
                case 10:
                    reportACT = "微博";
                    reportOperate = "btn_分享至微博";
                    needReport = false;
                    ShareOtherUtils.shareToSina(activity, shareBo);
                    break;
                case 9:
                    reportACT = "QQ";
                    reportOperate = "btn_分享至qq";
                    needReport = false;
                    ShareOtherUtils.shareToQQ(activity, shareBo);
                    break;
                case 2:
                    try {
                        reportACT = "复制链接";
                        reportOperate = "btn_复制链接";
                        // Any copy failure, including a null shareBo, shows a short failure toast
                        // instead of throwing.
                        String url = shareBo.getUrl();
                        StringUtils.copyTextWithMessage(activity, url, "链接已复制");
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonTools.showToastNow(activity, "复制失败");
                    }
                    needReport = false;
                    break;
                case 3:
                    // Option 3 records its own events only under share type 3 and always goes on
                    // to load the QR code.
                    if(shareType == 3){
                        reportOperate = "btn_生成二维码图片";
                        YJReportTrack.trackOperation("btn_邀请二维码");
                        YJReportTrack.trackOperation(reportOperate);
                    }
                    loadQrcode(itemId, shareType);
                    break;
                default:
                    needReport = false;
                    break;
            }
            // Tracking covers share type 3 only; option 3 keeps needReport true here because it
            // recorded its events above.
            if(shareType == 3 && !needReport){
                YJReportTrack.trackPageOperation("", reportACT);
                YJReportTrack.trackOperation(reportOperate);
            }

        }
        // The listener runs even when a limit notice stopped the share.
        if(itemClickListener != null){
            itemClickListener.callBack(platform);
        }
    }

    /**
     * The content is parsed as HTML so the font tag from showLimitHint renders in colour; cancel
     * does nothing and confirm closes the dialog.
     */
    public final void showMessageDialog(String content){
        final YJDialog dialog = new YJDialog(activity);
        dialog.setContentText(Html.fromHtml(content)).setConfirmText("我知道了").setStyle(YJDialog.Style.Style1).
                setClickListener(new YJDialog.OnDialagClickListener() {
            @Override
            public void onCancelClick() {
            }

            @Override
            public void onConfirmClick() {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Builds and shows the share popup unless one is already showing; either way the item click
     * handler is reset to use this shareBo. A null shareBo does nothing.
     */
    public final void showWeChatPopup(final ShareBo shareBo, View view){
        if(shareBo == null){
            return;
        }
        if(!popupShowing){
            popupWindow = new WeChatPopuWindow(activity);
            popupWindow.setAutoShare(false);
            popupWindow.showInviteShopPacket(shareBo,shareType);
            popupWindow.setWechatShareBlocked(true);
            popupWindow.setAutoShare(false);
            // Under share type 2 the page's own share button is hidden while the popup is open.
            if(webView!=null&&shareType==2) webView.loadUrl("javascript:showShareButton(false)");
            popupWindow.show(view);
            // Flipped here and again on dismiss, so it tracks whether this popup is open.
            popupShowing = !popupShowing;
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow.popuwindowDismiss();
                    popupShowing = !popupShowing;
                    // When the QR image option (id 3) has hidden the page's share button, this
                    // dismissal does not restore it, and the flag is then cleared.
                    if(!shareButtonHidden){
                        if(webView!=null&&shareType==2) webView.loadUrl("javascript:showShareButton(true)");
                    }
                    shareButtonHidden = false;
                }
            });
        }
        if(popupWindow != null) {
            popupWindow.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
                @Override
                public void callBack(int id) {
                    // Id 0 is the close action, which is tracked only under share type 3.
                    if (id != 0) {
                        handleShareClick(id, shareBo);
                    } else {
                        if (shareType == 3) {
                            YJReportTrack.trackOperation("btn_关闭");
                        }
                    }
                    // After option 3 the page button is hidden, and the flag tells the dismiss
                    // listener not to bring it back.
                    if(id == 3){
                        if(webView!=null&&shareType==2) {
                            shareButtonHidden = true;
                            webView.loadUrl("javascript:showShareButton(false)");
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the full-width platform dialog with a WebView snapshot scaled to fit, a blurred copy
     * of the current screen as background, and a QR code with its expiry. Its save button writes
     * the composed layout to storage.
     */
    public final void showPlatformDialog(final RecruitQrcodeBo.DataBean dataBean, final boolean isShort){
        try{
            DialogUtil obletoPlatformDialog = new DialogUtil(activity, R.layout.dialog_obleto_platform) {
                @Override
                public void convert(DialogViewHolder viewHolder) {
                    ImageView imgBackground = (ImageView) viewHolder.findView(R.id.iv_obleto_platform_bg);
                    ImageView imgBigPlatform = (ImageView) viewHolder.findView(R.id.iv_obleto_platform_big);
                    saveImageLayout = (LinearLayout) viewHolder.findView(R.id.ll_obleto_platform_layout);
                    qrcodeImageView = (ImageView) viewHolder.findView(R.id.iv_obleto_platform_qrcode);
                    TextView tvTime = (TextView) viewHolder.findView(R.id.tv_obleto_platform_time);

                    if(webView != null){
                        // An empty picture means the page has not laid out its content yet;
                        // returning here also leaves the save and delete buttons without
                        // listeners.
                        Picture picture = webView.capturePicture();
                        int pictureWidth = picture.getWidth();
                        int pictureHeight = picture.getHeight();
                        pageLoaded = (pictureWidth > 0 && pictureHeight > 0);
                        if(!pageLoaded){
                            CommonTools.showToastNow(activity, "页面尚未加载完成");
                            return;
                        }
                        captureBitmap = BitmapTools.captureWebView(activity, webView);
                        if(captureBitmap == null || saveImageLayout == null || imgBackground == null){
                            CommonTools.showToastNow(activity, activity.getString(R.string.network_failure));
                            return;
                        }
                        imgBigPlatform.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        int width = captureBitmap.getWidth();
                        int height = captureBitmap.getHeight();
                        // The width is the screen width minus 38 dp on each side, and the height
                        // keeps the snapshot's aspect ratio. If 38 dp is 114 px on a 1080 px
                        // screen, the width is 1080 - 228 = 852, and a 1080x2400 snapshot becomes
                        // 852*2400/1080 = 1893 px high after integer division.
                        int screenWidth = PhoneUtils.getScreenWidth(activity) - PhoneUtils.dpToPx(activity,38.0F)*2;
                        // This local value shadows the screenHeight field inside this block.
                        int screenHeight = screenWidth*height/width;
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth,screenHeight);
                        imgBigPlatform.setLayoutParams(lp);
                        imgBigPlatform.setImageBitmap(Bitmap.createScaledBitmap(captureBitmap, lp.width, lp.height, false));

                        saveImageLayout.setVisibility(View.VISIBLE);
                        // The layout must place saveImageLayout directly inside a ScrollView whose
                        // own layout params are LinearLayout params, or these casts throw.
                        ScrollView scrollView = (ScrollView) saveImageLayout.getParent();
                        ((LinearLayout.LayoutParams)scrollView.getLayoutParams()).setMargins(PhoneUtils.dpToPx(activity,38.0F),0,PhoneUtils.dpToPx(activity,38.0F),0);
                        // The current screen is captured and blurred for the dialog background.
                        Bitmap activityBitmap = BitmapTools.captureActivityScreen(activity);
                        ImageLoaderUtils.setBlurByGlide(activityBitmap, imgBackground, 10);
                        // isShort decides whether the QR code may carry the logo.
                        fillQrcodeView(dataBean,tvTime, isShort);
                    }

                    //保存图片
                    viewHolder.setOnClick(R.id.ll_obleto_platform_save_img, new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Saving needs a BaseYJActivity for the storage permission check, made
                            // with request code 21.
                            if(activity !=null && activity instanceof BaseYJActivity){
                                ((BaseYJActivity)activity).checkPermission(new BaseYJActivity.CheckPermListener() {
                                    @Override
                                    public void superPermission(boolean isAllGranted) {
                                        // Saving starts only when every permission was granted and
                                        // a snapshot exists; message 1 renders the layout and
                                        // stores it.
                                        if (isAllGranted && captureBitmap != null) {
                                            if(loadingDialog != null){
                                                loadingDialog.setMessage(activity.getString(R.string.save_loading));
                                                loadingDialog.show();
                                            }
                                            handler.sendEmptyMessage(1);
                                        }
                                    }
                                }, 21, "存储", PermissionConstant.PermissionGroup.storagePermissions);
                            }
                        }
                    });
                    //删除图片
                    viewHolder.setOnClick(R.id.ll_obleto_platform_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Deleting restores the page share button, closes the dialog and frees
                            // the snapshot.
                            if(webView != null){
                                webView.loadUrl("javascript:showShareButton(true)");
                            }
                            cancelDialog();
                            clearCaptureBitmap();
                        }
                    });
                }
            };
            // Touching outside the dialog closes it.
            obletoPlatformDialog.fullWidth().setCanceledOnTouchOutside(true).showDialog(R.style.qr_code_dialog);
        }catch (Exception e){
            e.printStackTrace();
            // Any exception while showing the dialog restores the page share button and shows the
            // network failure toast.
            if(webView != null){
                webView.loadUrl("javascript:showShareButton(true)");
            }
            CommonTools.showToastNow(activity,activity.getResources().getString(R.string.network_failure));
        }
    }

}
