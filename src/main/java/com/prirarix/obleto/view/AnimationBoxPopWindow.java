/*
 * Shows a centered popup that plays a Lottie animation unpacked from a zip archive. showAnimation
 * makes the animation view visible, starts loadZipResource and shows the popup at once. The
 * archive is fetched and unzipped on an IO thread. Then, on the main thread, loadComposition reads
 * data.json from the returned directory, parses it and plays it, loading each image from the
 * images folder through decodeAssetBitmap. When playback ends, a count request is sent, the shared
 * animationFinished flag is set and the popup closes; a failure on the way closes it too.
 */
package com.prirarix.obleto.view;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.LottieResult;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.model.MainModel;
import com.prirarix.obleto.bo.HomeAtmosphereBean;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.utils.ZipDownUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.base.rxutil.BaseOnSubscribe;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class AnimationBoxPopWindow extends BasePopupWindow {

    public LottieAnimationView animationView;
    public PopupWindow.OnDismissListener dismissListener;
    public Activity activity;
    public final HomeAtmosphereBean atmosphere;
    /**
     * Static, so every instance shares it: it turns true when any popup's animation reaches its
     * end, and nothing in this class sets it back to false.
     */
    public static boolean animationFinished = false;

    public AnimationBoxPopWindow(Activity activity, HomeAtmosphereBean atmosphere) {
        super(activity);
        this.activity = activity;
        this.atmosphere = atmosphere;
    }

    // Unpacks the animation zip in the background, then plays it on the main thread
    public final void loadZipResource() {

        // An exception thrown by downloadAndUnzip, or a null path passed to onNext, which RxJava
        // turns into a NullPointerException, reaches onError and closes the popup.
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<String> emitter) {
                        emitter.onNext(ZipDownUtils.downloadAndUnzip(atmosphere.getZipFilePath()));
                        emitter.onComplete();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseOnSubscribe<String>() {
                    @Override
                    public void onNext(String s) {
                        // The directory string is joined to the file names without a separator, so
                        // it must end with one: a result of "/cache/anim/" gives
                        // "/cache/anim/data.json" and "/cache/anim/images/".
                        File jsonFile = new File(s + "data.json");
                        File imagesDir = new File(s + "images/");
                        loadComposition(jsonFile, imagesDir);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismiss();
                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }

    /**
     * The popup appears right away while the archive is still loading, so the animation starts
     * later, once loadComposition runs on the main thread; animationView must already be set by
     * initView.
     */
    public void showAnimation(View parent) {
        animationView.setVisibility(View.VISIBLE);
        loadZipResource();
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public boolean getIsShowMaskLayer() {
        return true;
    }

    @Override
    public void initView(GenericViewHolder holder) {
        animationView = (LottieAnimationView) holder.findView(R.id.src_icon);
    }

    /**
     * Sends a request to the count URL built from the atmosphere id; the response and any error
     * are ignored, so no state changes here.
     */
    public final void fetchAtmosphereData() {
        String url = URIConstants.addHomeAtmosphereCountUrl(atmosphere.getId());
        new MainModel()
                .createObservable(url, String.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseOnSubscribe<String>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onNext(@NonNull String response) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public int setLayoutId() {
        return R.layout.popwin_animation;
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(listener);
        dismissListener = listener;
    }


    /**
     * Runs on the main thread, so the JSON is read and parsed synchronously there. Lines are
     * joined without newlines, which JSON tolerates. A read or parse failure closes the popup.
     */
    public final void loadComposition(File jsonFile, File imagesDir) {
        StringBuilder jsonContent = new StringBuilder();
        try (BufferedReader br = new BufferedReader(new FileReader(jsonFile))) {
            String line;
            while ((line = br.readLine()) != null) {
                jsonContent.append(line);
            }
        } catch (IOException e) {
            dismiss();
            return;
        }
        // A null cache key means Lottie parses this JSON without storing the composition in its
        // cache; a parse failure leaves the result's value null.
        LottieResult<LottieComposition> result = LottieCompositionFactory.fromJsonStringSync(jsonContent.toString(), null);
        LottieComposition composition = result.getValue();
        if (composition == null) {
            dismiss();
            return;
        }
        // Each image asset named in the JSON is looked up by its file name inside imagesDir, the
        // folder unzipped next to data.json.
        animationView.setImageAssetDelegate(asset->decodeAssetBitmap(imagesDir, asset));
        animationView.setComposition(composition);
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            // At the end the count is reported, the flag is set, then the popup closes; a
            // cancelled animation does none of this.
            @Override
            public void onAnimationEnd(Animator animator) {
                fetchAtmosphereData();
                animationFinished = true;
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animationView.playAnimation();

    }

    /**
     * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, so such
     * an asset gets a null bitmap.
     */
    public static Bitmap decodeAssetBitmap(File imagesDir, LottieImageAsset asset) {
        var bitmap = BitmapFactory.decodeFile(
                new File(imagesDir, asset.getFileName()).getAbsolutePath()
        );
        return bitmap;
    }

}
