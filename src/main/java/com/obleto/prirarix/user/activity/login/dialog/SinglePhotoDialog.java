/*
 * Dialog that shows one image and saves whatever its image view currently displays. Companion
 * classes reach its fields through static accessors. The save click creates the loading dialog and
 * calls startSaving. saveQrImage renders the image view to a bitmap and passes it to ImageUtils
 * together with the handler. The handler then closes the loading dialog and reports the outcome.
 * Failures while rendering send code 3 to the handler.
 */
package com.obleto.prirarix.user.activity.login.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.utils.BitmapTools;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SinglePhotoDialog extends BaseDialog {
    public Context context;
    public LoadingDialog loadingDialog;
    public ImageView imageView;

    /**
     * Receives the result codes; it must be assigned before a save starts, since onError calls it
     * directly.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler;

    public static Handler getHandler(SinglePhotoDialog dialog) {
        return dialog.handler;
    }

    public static LoadingDialog getLoadingDialog(SinglePhotoDialog dialog) {
        return dialog.loadingDialog;
    }

    /**
     * Returns the dialog it stored so a caller can use it at once, as the click handler does.
     */
    public static LoadingDialog setLoadingDialog(SinglePhotoDialog dialog, LoadingDialog loadingDialog) {
        dialog.loadingDialog = loadingDialog;
        return loadingDialog;
    }

    public static ImageView getImageView(SinglePhotoDialog dialog) {
        return dialog.imageView;
    }

    public static Context getHostContext(SinglePhotoDialog dialog) {
        return dialog.context;
    }

    public static void startSaving(SinglePhotoDialog dialog) {
        dialog.saveQrImage();
    }

    /**
     * 保存二维码图片
     */
    public final void saveQrImage() {
        // subscribeOn keeps the render on the main thread, where the view can be read, and
        // observeOn moves the save onto an io thread.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                try {
                    // A missing image view or an image view with no drawable fails the stream,
                    // which becomes code 3.
                    if(imageView != null && imageView.getDrawable()!=null) {
                        Bitmap bitmap =BitmapTools.viewToBitmap(imageView, true);
                        if(bitmap != null) {
                            emitter.onNext(bitmap);
                        } else {
                            emitter.onError(new NullPointerException("bitmap is null"));
                        }
                        // After onError above, this onComplete is ignored, because the stream has
                        // already ended.
                        emitter.onComplete();
                    } else {
                        emitter.onError(new NullPointerException("qrCodeLayout is null"));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    emitter.onError(ex);
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io()).subscribe(new Observer<Bitmap>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Bitmap value) {
                // Runs on an io thread; ImageUtils gets the handler so its result message reaches
                // the handler.
                ImageUtils.saveImageWithMessage(context, value, false, handler);
            }

            @Override
            public void onError(Throwable e) {
                // Logs the error and posts code 3, so the handler closes the loading dialog and
                // shows the failure toast.
                YjLog.appInfoLog("SinglePhotoDialog",e.toString());
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onComplete() {

            }
        });
    }
    @Override
    public void show() {
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;

            layoutParams.width = DpUtil.getScreenWidth(getContext());
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(layoutParams);
        }
        super.show();
    }

    protected SinglePhotoDialog() {
        // Hands null to the base constructor; context, imageView and handler stay null until
        // assigned from outside.
        super(null);
    }
}
