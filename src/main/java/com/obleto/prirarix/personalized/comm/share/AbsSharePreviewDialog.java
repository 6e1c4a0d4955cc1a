/*
 * Builds a full-screen share dialog whose base layout holds a subclass content view, a share
 * channel bar, an indicator and a background image that can show a blurred screenshot. show() is
 * the entry point and usually runs twice: the first call sets requesting and starts loadData,
 * which either fetches a bean of the subclass's type argument, using shareKey as the request URL,
 * or reuses the bean already held. onBeanReady then calls show() again, which configures the
 * window and either shows the dialog at once or first captures a screenshot, blurs it into the
 * background and then shows it. By default, data and capture errors end in onInitError's toast.
 * Subclasses steer the flow through needLoadBean, needLoadData, needPreview and getLoadingMessage.
 */
package com.obleto.prirarix.personalized.comm.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.BlurUtil;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.comm.share.newqrcode.IShareCallback;
import com.obleto.prirarix.personalized.comm.share.newqrcode.ShareChannelView;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 *
 * 分享预览dialog
 * 加载内容view+分享icon view
 * 支持内容view截图背景预览
 * 支持实体bean展示内容
 */

@Deprecated
public abstract class AbsSharePreviewDialog<T extends BaseYJBo> implements IShareCallback {

    /**
     * Layout resource for the subclass content; a value of 0 or less means no content view is
     * inflated and bindContentView is never called.
     */
    public abstract int getContentLayoutId();

    /**
     * Called from initViews inside the base constructor, before the subclass constructor body
     * runs, so subclass fields assigned there are still unset at this point.
     */
    public abstract void bindContentView(View contentView);
    public Activity activity;
    public Dialog dialog;
    /**
     * In the shareKey constructor this string is passed to requestBean as the URL; when it is
     * empty, no request is made.
     */
    public String shareKey;
    public T bean;
    public FrameLayout rootLayout; //dialog 根布局
    public View contentView;      //新添加的内容子布局
    /**
     * Optional view to snapshot for the blurred background; while null, the whole screen is
     * captured instead.
     */
    public View captureView;  //截屏布局
    public ImageView backgroundImage;
    public ShareIndicatorView indicatorView; //指示器
    public ShareChannelView channelView;

    public LoadingDialog loadingDialog;
    /**
     * Resolved by reflection only in the shareKey constructor; when null, loadData falls back to
     * whatever bean is already held.
     */
    public Class<T> beanClass;

    /**
     * Set once show() has started loadData, so the show() made from onBeanReady takes the display
     * branch instead of loading again.
     */
    public boolean requesting = false;

    @CatchException
    private Class<T> getBeanClass(){
        Class<T> cls = null;
        // Example: for FooDialog extends AbsSharePreviewDialog<FooBo>, the generic superclass is
        // AbsSharePreviewDialog<FooBo> and typeArgs[0] is FooBo.class. Only the direct superclass
        // is read, and the cast needs it to be parameterized.
        Type superType = getClass().getGenericSuperclass();
        if(superType!=null){
            ParameterizedType type = (ParameterizedType)superType;
            Type [] typeArgs = type.getActualTypeArguments();
            if(typeArgs.length>0){
                cls = (Class<T>) typeArgs[0];
            }
        }
        return cls;
    }

    public AbsSharePreviewDialog(Activity activity,String shareKey){
        this.activity = activity;
        this.shareKey = shareKey;
        this.beanClass = getBeanClass();
        initViews();
    }

    /**
     * Leaves shareKey and beanClass null, so loadData applies this bean directly without any
     * request.
     */
    public AbsSharePreviewDialog(Activity activity,T bean){
        this.activity = activity;
        this.bean = bean;
        initViews();
    }

    /**
     * 当 needLoadBean 返回true时，此方法起作用
     * loadData 会被执行
     */
    public boolean needLoadBean(){
        return true;
    }

    public void show()
    {
        // Trace with the defaults: the first show() sets requesting and loads; onBeanReady calls
        // show() again, requesting is true, so it is reset and the dialog is configured and shown.
        // A show() made while a load is still in flight also takes the display branch.
        if(needLoadBean() && !requesting){
            requesting = true;
            loadData();
        }else{
            requesting = false;
            configureDialog();
            if(needPreview()){
                loadPreviewImage();
            }else{
                showShareDialog();
            }
        }
    }

    public void setChannelPadding(int padding) {
        ViewModifyUtils.setPaddingTopWithAdapter(channelView, padding);
    }

    @CatchException
    private void showShareDialog()
    {
        // A finishing or destroyed activity gets no dialog, and the reference is dropped. This
        // branch still dismisses the loading dialog.
        if(activity!=null && (!activity.isFinishing()) && (!activity.isDestroyed())){
            try {
                dismissLoading();
                if(dialog != null){
                    dialog.show();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            dismissLoading();
            activity = null;
        }
    }

    /**
     * A null bean, whether an empty reply or none held, goes to onDataError, so the dialog is not
     * shown for it.
     */
    private void applyBean(final T bean){
        if(bean != null){
            this.bean = bean;
            onBeanReady(bean);
        }else{
            onDataError();
        }
    }

    public final void loadData()
    {
        showLoading();
        // A request needs needLoadData true, a non-empty shareKey and a resolved beanClass;
        // otherwise the held bean is used, which is null in the shareKey constructor unless set
        // elsewhere.
        if(needLoadData() && !TextUtils.isEmpty(shareKey)){
            if(beanClass != null){
                requestBean(shareKey, beanClass, new BaseYJSubscriber<T>() {
                    @Override
                    public void doNext(T obj) {
                        applyBean(obj);
                    }
                    @Override
                    public void doNextError(int code, String message) {
                        // A network or server error ends in the same failure path as a null bean.
                        onDataError();
                    }
                });
            }else{
                applyBean(bean);
            }
        }else{
            applyBean(bean);
        }
    }

    /**
     * 数据就绪后展示 子类可重写
     */
    public void onBeanReady(T datum){
        // The default re-enters show(); an override that skips show() leaves the dialog hidden and
        // the loading dialog up.
        show();
    }

    /**
     * false 则不加载数据
     * true 则加载数据
     */
    public boolean needLoadData(){
        return true;
    }

    /**
     * Final, so every failure resets requesting, letting the next show() load again, and closes
     * the loading dialog before the toast.
     */
    public final void onInitError(){
        requesting = false;
        dismissLoading();
        try {
            CommonTools.showToastMessage(activity,"初始化数据失败！");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDataError(){
        onInitError();
    }

    public void dismissPreview(){
        if(dialog != null){
            dialog.dismiss();
        }
        // Clearing the reference makes the next preview fall back to a full-screen capture.
        captureView = null;
    }


    private void applyFullScreen() {
        Window window = dialog.getWindow();
        if(window != null && activity != null)
        {
            // Only devices without a large status bar get content laid out behind a transparent
            // status bar; initViews chooses the dialog style with the same test.
            if(!PhoneUtils.hasLargeStatusBar(activity))
            {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }

    }

    /**
     * Relies on initViews having created dialog; it runs on every display pass, so window settings
     * are reapplied each time.
     */
    public final void configureDialog(){
        applyFullScreen();
        dialog.setContentView(rootLayout);
        // The back key can cancel the dialog, but a touch outside it does nothing.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();

        if(window != null){
            window.setWindowAnimations(0); // 取消系统动画
            // The window gets no dimming and is stretched to the full screen in both directions.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams wlp = window.getAttributes();
            if(wlp != null){
                wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                wlp.gravity = Gravity.CENTER_VERTICAL;
                window.setAttributes(wlp);
            }
        }
    }

    public final void initViews(){

        try {
            // Inflated without a parent; configureDialog later makes rootLayout the dialog's
            // content view. An exception here leaves the later fields, including dialog, unset and
            // is only printed.
            rootLayout = (FrameLayout)LayoutInflater.from(activity).inflate(R.layout.dialog_share_preview_base,null);
            FrameLayout contentLayout = rootLayout.findViewById(R.id.share_content_fl);
            channelView = rootLayout.findViewById(R.id.share_control_scv);
            backgroundImage = rootLayout.findViewById(R.id.share_mask_background_iv);
            indicatorView   = rootLayout.findViewById(R.id.share_indicator_view);
            // This object receives the channel bar's share callbacks through IShareCallback.
            channelView.setShareCallback(this);
            int childId = getContentLayoutId();
            if(childId > 0){
                contentView = LayoutInflater.from(activity).inflate(childId,null);
                if (contentView != null) {
                    contentLayout.removeView(contentView);
                    contentLayout.addView(contentView);
                    bindContentView(contentView);
                }
            }
            int dialogStyle = R.style.imagetext_qr_code_dialog;
            if (PhoneUtils.hasLargeStatusBar(activity)) {
                dialogStyle = R.style.qr_code_dialog;
            }
            dialog = new BaseDialog(activity, dialogStyle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public T getBean() {
        return bean;
    }

    //final 定死预览的入口 - 是否预览可重写
    public final void loadPreviewImage(){
        Observable.create(new ObservableOnSubscribe<Bitmap>()
        {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) {
                if (captureView == null) {  //如果上面没有定义界面 降级处理
                    GoHandler.getInstance().post(new Runnable()
                    {
                        @Override
                        public void run() {
                            // When the capture yields null, the dialog is shown without a blurred
                            // background and the stream completes with no value.
                            Bitmap bitmap = BlurUtil.captureScreen(activity);
                            if (bitmap != null) {
                                e.onNext(bitmap);
                            } else {
                                showShareDialog();
                            }
                            e.onComplete();
                        }
                    });
                }else{
                    // This branch also draws the view through the handler, not on the thread
                    // chosen by subscribeOn.
                    final View view = captureView;
                    GoHandler.getInstance().post(new Runnable()
                    {
                        @Override
                        public void run() {
                            try {
                                // captureView throws when the view has zero width or height,
                                // because createBitmap rejects that; the error reaches onError and
                                // ends in the failure toast instead of the dialog.
                                e.onNext(captureView(view));
                                e.onComplete();
                            } catch (Throwable t) {
                                e.onError(t);
                            }
                        }
                    });
                }
            }
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>()
                {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override public void onNext(Bitmap value) {
                        // A snapshot of a specific view is stretched to fill the background; a
                        // full-screen capture keeps the image view's own scale type.
                        if (captureView != null) {
                            backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                        if(value!=null){
                            // Blurs at radius 15; both success and failure of the blur lead to
                            // showShareDialog, so a failed blur only loses the background.
                            ImageLoaderUtils.setBlurByGlide(value, backgroundImage, 15, new ImageLoaderUtils.Callback()
                            {
                                @Override
                                public void onSuccess() {
                                    showShareDialog();
                                }

                                @Override public void onError(Exception e) {
                                    showShareDialog();
                                }
                            });
                        }else{
                            showShareDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onDataError();
                        YjLog.appInfoLog("AbsSharePreviewDialog", e.toString());
                    }

                    @Override
                    public void onComplete() {}

                });
    }

    //判定是否需要预览
    public boolean needPreview(){
        return true;
    }

    public final Bitmap captureView(View captureView){
        // The bitmap takes the view's current laid-out size, so the view must have been measured
        // and laid out first.
        Bitmap screenshot = Bitmap.createBitmap(captureView.getWidth(), captureView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        captureView.draw(canvas);
        return screenshot;
    }

    public void showLoading(){
        String message = getLoadingMessage();
        showLoadingMessage(message);
    }

    public void showLoadingMessage(String message){
        if(activity!=null && !activity.isFinishing()){
            if(loadingDialog != null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
            // A new LoadingDialog is built each time, replacing any one already shown so only one
            // is up.
            loadingDialog = new LoadingDialog(activity);
            if(message != null){
                loadingDialog.setMessage(message);
            }
            loadingDialog.setPriority(-1);
            loadingDialog.show();
        }
    }

    public String getLoadingMessage() {
        return null;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener){
        if(dialog != null && dismissListener!=null){
            dialog.setOnDismissListener(dismissListener);
        }
    }

    public void dismissLoading(){
        if(loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        // The reference is dropped so the next showLoading starts from a fresh dialog.
        loadingDialog = null;
    }

    public ShareIndicatorView getIndicatorView() {
        return indicatorView;
    }

    public ShareChannelView getChannelView() {
        return channelView;
    }

    /**
     * Generic over any BaseYJBo type, independent of T; the work is subscribed on the IO scheduler
     * and results reach subscriber on the main thread.
     */
    public<E extends BaseYJBo> void requestBean(final String url, final Class<E> cls, BaseYJSubscriber<E> subscriber){

        Observable.create(new ObservableOnSubscribe<E>()
        {
            @Override
            public void subscribe(ObservableEmitter<E> e) {
                YJApiNetTools.getInstance().getAsync(url, e, cls);
            }
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
