/*
 * Shows a share dialog for a live room, built from a LiveShareBo.DataBean, and lets the user save
 * or share a rounded screenshot of it. The constructor fills the views, requests the QR image and
 * a blurred cover background, then wires the buttons. A save or share click captures dialogRoot on
 * the calling thread and hands the bitmap to saveBitmap, which writes it on an IO thread. The save
 * code reports back through the main-thread handler, which closes the loading dialog and either
 * shares the file or shows a toast. The shareToWechat flag, set by the click, decides which save
 * routine runs and what the handler does on success.
 */
package com.obleto.live.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.image.loader.LoadFilter;
import com.prirarix.yunjicore.utils.BlurUtil;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.utils.ClicksUtils;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.YJQrcodeUtils;
import com.obleto.found.R;
import com.obleto.foundlib.bo.LiveShareBo;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.SimpleStringBo;
import com.obleto.prirarix.personalized.utils.BaseWechatUtils;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.regex.Pattern;

/**
 * Dialog whose visible card (dialogRoot) is also the image that gets saved, so whatever is drawn
 * there ends up in the file.
 */
public class LiveQrCodeDialog extends BaseDialog{

    public LinearLayout downloadLayout;
    public LinearLayout wechatLayout;
    public Context context;
    /**
     * Set on the IO thread just before the save call, then read on the main thread when message 2
     * arrives, so the share always uses the most recent file name.
     */
    public String imageFileName;
    /**
     * Stays 0 until setLiveInfo is called, and both the tracking calls and the request scene read
     * it, so setLiveInfo should run before those happen.
     */
    public int liveId;

    public RelativeLayout dialogRoot;
    public RelativeLayout dialogLayout;
    /** 是否为主播进入直播时调用 */
    public boolean isAnchorView;
    /**
     * Replaced on every show and set to null on every dismiss, so the null check is the only sign
     * that a loading dialog is live.
     */
    public LoadingDialog loadingDialog;
    /** 是否分享到微信 */
    public boolean shareToWechat = false;

    public ImageView closeButton;
    /** 封面图片 */
    public ImageView coverImage;
    /** 头像 */
    public ImageView headImage;
    /** 二维码 */
    public ImageView qrCodeImage;
    /** 直播标题 */
    public TextView liveTitleText;
    /** 直播状态标识 */
    public ImageView liveStateImage;
    /** 直播间主播名 */
    public TextView nicknameText;
    /** 预计开播时间 */
    public TextView preLiveTimeText;

    /**
     * Must not be null: initData reads it without checking, straight from the constructor.
     */
    public LiveShareBo.DataBean shareData = null;

    /**
     * Bound to the main looper so the QR and save routines, which receive this handler, can post
     * results from any thread and still touch views safely.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Case 0 carries the generated QR bitmap in msg.obj; a null or wrong-typed object
                // is ignored, and the catch stops a bad cast from crashing the UI thread.
                case 0://直播间二维码
                    try {
                        Bitmap bitmap = (Bitmap) msg.obj;
                        if (null != bitmap) {
                            qrCodeImage.setImageBitmap(bitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The success path reads shareToWechat here rather than at click time, so the flag
                // must not change between the click and the end of the save.
                case 2://图片保存成功
                    dismissLoadingDialog();
                    if(shareToWechat) {
                        ShareOtherUtils.shareImageFromPath(context, imageFileName);
                    } else {
                        CommonTools.showGlobalToastMessage("图片保存成功");
                    }
                    break;
                // Failure only clears the loading dialog and shows a toast, and the saved-file
                // name is left as it was.
                case 3://图片保存失败
                    dismissLoadingDialog();
                    CommonTools.showGlobalToastMessage("图片保存失败");
                    break;
                default:
                    break;
            }
        }
    };
    public Pattern numberPattern = Pattern.compile("[0-9]*");

    /**
     * The call order matters: initView must find the views before initData writes to them, and
     * bindListeners runs last so no click can arrive while fields are still null.
     */
    public LiveQrCodeDialog(@NonNull Context context, LiveShareBo.DataBean shareData, boolean isAnchorView) {
        super(context, R.style.dialog);
        this.context = context;
        this.shareData = shareData;
        this.isAnchorView = isAnchorView;
        initView();
        initData();
        bindListeners();
    }

    /**
     * 视图初始化
     */
    public final void initView(){
        // The layout comes from getLayoutResId, so a subclass can supply a different layout as
        // long as it keeps every view id looked up below.
        View contentView = View.inflate(context, getLayoutResId(), null);
        setContentView(contentView);

        closeButton = contentView.findViewById(R.id.iv_cancel);
        downloadLayout = contentView.findViewById(R.id.ll_dowmload);
        wechatLayout = contentView.findViewById(R.id.ll_wechat);
        dialogRoot = contentView.findViewById(R.id.rl_dialog);
        dialogLayout = contentView.findViewById(R.id.dialog_layout);
        coverImage = contentView.findViewById(R.id.iv_cover);
        headImage = contentView.findViewById(R.id.iv_head);
        qrCodeImage = contentView.findViewById(R.id.iv_qr_code);
        liveTitleText = contentView.findViewById(R.id.tv_live_title);
        liveStateImage = contentView.findViewById(R.id.iv_live_state);
        nicknameText = contentView.findViewById(R.id.tv_nickname);
        preLiveTimeText = contentView.findViewById(R.id.tv_pre_live_time);

    }

    /**
     * 监听绑定
     */
    public final void bindListeners(){
        //退出
        ClicksUtils.setOnclickListener(closeButton, 3, new Consumer(){

            @Override
            public void accept(Object o) throws Exception {
                dismiss();
            }
        });
        //保存到本地
        ClicksUtils.setOnclickListener(downloadLayout, 3, new Consumer(){

            @Override
            public void accept(Object o) throws Exception {
                // Only the event code differs between the anchor and viewer cases; the consumer id
                // and liveId are both sent as strings.
                if(isAnchorView) {
                    YJReportTrack.trackLiveOthers("20654", "others", BoHelp.getInstance().getConsumerId() + "", liveId + "", "直播二维码保存");
                } else {
                    YJReportTrack.trackLiveOthers("20659", "others", BoHelp.getInstance().getConsumerId() + "", liveId + "", "直播二维码保存");
                }
                // The flag must be set before captureDialog, because saveBitmap and the handler
                // read it later on other threads.
                shareToWechat = false;
                showLoadingDialog("正在保存中");
                // The capture runs on the trampoline scheduler, so it draws dialogRoot right here,
                // before dismiss() on the next line removes the window; the save itself happens
                // afterwards.
                captureDialog();
                dismiss();
            }
        });
        //微信分享
        ClicksUtils.setOnclickListener(wechatLayout, 3, new Consumer(){

            @Override
            public void accept(Object o) throws Exception {
                if(isAnchorView) {
                    YJReportTrack.trackLiveOthers("20655", "others", BoHelp.getInstance().getConsumerId() + "", liveId + "", "直播二维码分享给微信好友");
                } else {
                    YJReportTrack.trackLiveOthers("20660", "others", BoHelp.getInstance().getConsumerId() + "", liveId + "", "直播二维码分享给微信好友");
                }

                shareToWechat = true;
                showLoadingDialog("正在保存中");
                captureDialog();
                dismiss();
            }
        });
    }

    /**
     * 初始化相关数据
     */
    public final void initData(){
        // Status 2 gets the pre-live icon, status 3 the other video icon, and every other value,
        // including unknown ones, falls back to the living icon.
        if(shareData.getStatus() == 2) {
            liveStateImage.setImageResource(R.drawable.pre_live_qr_icon);
        } else if(shareData.getStatus() == 3) {
            liveStateImage.setImageResource(R.drawable.live_video_qr_icon);
        } else {
            liveStateImage.setImageResource(R.drawable.living_qr_icon);
        }

        // The start time is shown only for status 2 with a positive heraldTime; for example status
        // 2 with heraldTime 0 hides the text completely.
        if(shareData.getStatus() == 2 && shareData.getHeraldTime() > 0) {
            preLiveTimeText.setVisibility(View.VISIBLE);
            preLiveTimeText.setText(DateUtils.formatDateTimeMinute(shareData.getHeraldTime()) + "开播");
        } else {
            preLiveTimeText.setVisibility(View.GONE);
        }

        ImageLoaderUtils.setImageRandomRound2(8, shareData.getCoverUrl(), coverImage, R.drawable.placeholde_circle);

        // An empty title becomes a sentence built around the nickname, and the nickname itself
        // falls back to a fixed default name when it is empty too.
        String title = shareData.getTitle();
        if(EmptyUtils.isEmpty(title)) {
            String nickName = shareData.getNickName();
            if(EmptyUtils.isEmpty(nickName)) {
                nickName = "云集用户";
            }
            title = "快来看看" + nickName + "的精彩直播";
        } else {
            title = shareData.getTitle();
        }
        liveTitleText.setText(title);
        ImageLoaderUtils.loadCircle(shareData.getHeadUrl(), headImage, R.drawable.placeholde_circle);
        nicknameText.setText((EmptyUtils.isEmpty(shareData.getNickName()) ? "云集用户" : shareData.getNickName()) + "的直播");

        //加载二维码
        if(AppUrlConfig.loadingState == 0) {
            // Generates the QR code locally only in loading state 0; in state 1 setLiveInfo
            // requests the image from the server instead, and in any other state neither path
            // fills qrCodeImage.
            YJQrcodeUtils.createQrCode(context, shareData.getShareUrl(), LoadFilter.getDefaultThumbnailUrl(shareData.getCoverUrl()), handler, false);
        }

        // Runs when the cover thumbnail has loaded; a null bitmap leaves the default background
        // unchanged, and the catch keeps a failed blur from reaching the caller.
        Consumer getBitmapConsumer = new Consumer() {

            @Override
            public void accept(Object obj) throws Exception {
                try {
                    Bitmap coverBitmap = (Bitmap) obj;
                    if (coverBitmap != null) {
                        // Blurs the cover with radius 50 and uses the result as the card
                        // background, so the saved screenshot includes this blur.
                        Bitmap bitmap = BlurUtil.blur(coverBitmap, 50);

                        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                        dialogLayout.setBackground(bitmapDrawable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Uses the same thumbnail URL that is passed to the QR generator, so the background and
        // the QR centre image come from a single source.
        ImageLoaderUtils.getBitmapFromUrl(coverImage, LoadFilter.getDefaultThumbnailUrl(shareData.getCoverUrl()), getBitmapConsumer);
    }

    public int getLayoutResId() {
        return R.layout.dialog_live_share_qr_code;
    }

    /**
     * 截取弹窗
     */
    public final void captureDialog(){
        // Emits exactly one bitmap and then completes, so onNext runs once per click and
        // onComplete needs no work.
        Observable.create(new ObservableOnSubscribe<Bitmap>(){
            @Override
            public void subscribe(@NonNull ObservableEmitter<Bitmap> emitter) throws Exception {
                // dialogRoot has to be laid out and attached at this moment; that is guaranteed by
                // running synchronously inside the click handler before dismiss.
                Bitmap bmp = BitmapTools.drawViewToBitmap(dialogRoot);
                Bitmap newbmp = Bitmap.createBitmap(bmp);
                emitter.onNext(newbmp);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.trampoline())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Bitmap o) {
                        try {
                            if(o != null) {
                                saveBitmap(o);
                            } else {
                                dismissLoadingDialog();
                                onError(new NullPointerException("bitmap is not null"));
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                            onError(e);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissLoadingDialog();
                        CommonTools.showGlobalToastMessage("下载失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Moves the captured bitmap onto an IO thread so that rounding and writing it do not block the
     * main thread; the result is reported only through handler messages 2 and 3.
     */
    public void saveBitmap(final Bitmap bitmap) {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Bitmap> emitter) throws Exception {
                try {
                    if (null != bitmap) {
                        emitter.onNext(bitmap);
                    } else {
                        dismissLoadingDialog();
                        emitter.onError(new NullPointerException("bitmap is null"));
                    }
                    emitter.onComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Bitmap bitmap) {
                        // Rounds the corners with radius 10 before saving, so the file matches the
                        // card's rounded look rather than being a plain rectangle.
                        Bitmap bitmapCornor = YJQrcodeUtils.roundCorners(bitmap, 10);
                        // The file name is the current time in milliseconds plus ".png", for
                        // example "<millis>.png", so clicking again later does not overwrite an
                        // earlier save.
                        imageFileName = System.currentTimeMillis() + ".png";
                        try {
                            // Sharing uses a save routine that only reports to the handler, while
                            // a plain save also keeps the image in the album; in both cases the
                            // handler receives the result.
                            if(shareToWechat) {
                                ImageUtils.saveBitmapWithHandler(context, bitmapCornor, imageFileName, handler);
                            } else {
                                ImageUtils.saveBitmapKeepAlbum(context, bitmapCornor, imageFileName, handler);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        YjLog.appInfoLog("LiveQrCodeDialog", e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 设置直播间ID，按配置请求微信小程序码
     *
     * @param liveId 直播间id
     * @param anchorId 主播id
     * @param shopId 店铺id
     */
    public void setLiveInfo(final int liveId, int anchorId, int shopId) {
        // liveId is stored before the request because requestWechatQrCode builds its scene from
        // the field, not from the parameter.
        this.liveId = liveId;
        if(AppUrlConfig.loadingState == 1) {
            requestWechatQrCode(anchorId, shopId);
        }
    }

    /**
     * 获取微信小程序码
     */
    public final void requestWechatQrCode(int anchorId, int shopId){
        BaseWechatUtils baseWechatUtils =  new BaseWechatUtils();
        // When pendingRequestCount is 1 the page path is empty; otherwise it points at the live
        // room page.
        String pagePath = AppUrlConfig.pendingRequestCount == 1 ? "" : "live/pages/live/index";
        // Builds JSON by string concatenation; for example liveId 12, anchorId 5 and shopId 7 give
        // {"consumerId":<id>,"liveId":12,"anchorId":5,"shopId":7,...} with the fixed source id at
        // the end.
        String scene = "{\"consumerId\":"+ BoHelp.getInstance().getConsumerId()+",\"liveId\":"+liveId+",\"anchorId\":"+anchorId+",\"shopId\":"+shopId+",\"sourceContentId\":\"07_2_80067\"}";//直播间二维码添加参数
        baseWechatUtils.requestSimpleStringByPair(pagePath, scene, new BaseYJSubscriber<SimpleStringBo>(){

            @Override
            public void doNext(SimpleStringBo bo) {
                if(null != bo) {
                    String bitmapData = bo.getData();
                    try {
                        // The server returns the image as Base64 text; if decoding fails or yields
                        // no bitmap, the QR view keeps whatever it was showing before.
                        byte[] bitmapArray = Base64.decode(bitmapData, Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
                        if (null != bitmap) {
                            qrCodeImage.setImageBitmap(bitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null response or an error response fills the QR slot with a flat
                    // background colour, so the card never shows a stale image in those cases.
                    qrCodeImage.setImageResource(R.color.bg_f5f5f5);
                }
            }

            @Override
            public void doNextError(int code, String message) {
                qrCodeImage.setImageResource(R.color.bg_f5f5f5);
            }
        });
    }

    /**
     * 展示等待弹窗
     */
    public void showLoadingDialog(String message) {
        // With no context nothing is shown, and loadingDialog is left unchanged.
        if (context == null)
            return;

        // Closes any loading dialog that is already showing before creating a new one, so a quick
        // second click does not leave an orphaned dialog on screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(context);
        if (message != null)
            loadingDialog.setMessage(message);

        // Priority -1 is passed to LoadingDialog as is; how it is used depends on that class.
        loadingDialog.setPriority(-1);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The reference is cleared even when the dialog was not showing, so a later dismiss call
        // does nothing and the next show always starts fresh.
        loadingDialog = null;
    }
}
