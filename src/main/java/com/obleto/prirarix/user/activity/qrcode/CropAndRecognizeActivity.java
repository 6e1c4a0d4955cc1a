/*
 * Crops an image passed in through the "sourceUri" extra, uploads the cropped result and searches
 * for matching goods. initView builds one UCrop fragment for that image. Tapping the recognize
 * text asks the fragment to crop and save, and UCrop answers through onCropFinish. onCropFinish
 * loads the saved file as a bitmap and hands it to uploadAndSearch, which compresses it to JPEG,
 * uploads it with CloudTools and queries ScanRepository. A hit is saved to preferences and shown
 * in a bottom popup; a miss or failure shows a toast and finishes the page. The screen switches
 * between a pre-recognize group and a recognizing group with a pulsing animation, and
 * searchDisposable is shared so stop, cancel or a new upload can drop a pending search.
 */
package com.obleto.prirarix.user.activity.qrcode;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropFragment;
import com.yalantis.ucrop.UCropFragmentCallback;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.base.BaseFragment;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.qiniu.CloudCompressUtils;
import com.obleto.prirarix.personalized.qiniu.CloudTools;
import com.obleto.prirarix.personalized.qiniu.CloudUploadListener;
import com.obleto.prirarix.personalized.utils.kotlin.BitmapUtils;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.qrcode.bo.SearchPhotoGoodsBo;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 裁剪识别图片页面
 */
@Route(path = "/yjuser/crop_recognize_img")
public class CropAndRecognizeActivity extends YJSwipeBackActivity implements UCropFragmentCallback {

    public View topBarLayout;
    public ImageView backImageView;
    /**
     * Created once through ensureCropFragment and startCrop; the recognize button does nothing
     * unless this fragment is non-null and currently added.
     */
    public UCropFragment cropFragment;

    public Group recognizePreGroup;//裁剪
    public Group recognizingGroup;//识别中
    public ImageView photoRecognizingView;
    public ImageView recognizeAnimatorView;
    public TextView cancelTextView;
    public TextView recognizeTextView;
    /**
     * Both animators are built lazily in startAnimators and kept after cancel, so later starts
     * reuse the same instances.
     */
    public ObjectAnimator scaleXAnimator;
    public ObjectAnimator scaleYAnimator;

    /**
     * Built on the first successful search and reused for later results instead of being created
     * again.
     */
    public ScanPhotoGoodsPopup scanPopup;
    /**
     * Set in onSubscribe of the goods search; it stays null until an upload succeeds, and
     * cancelSearch disposes it.
     */
    public Disposable searchDisposable;

    public CloudCompressUtils cloudCompressUtils;

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_activity_crop_recognize;
    }

    @Override
    public void initView() {
        SmartStatusBarUtil.setStatusBarTransparent(this);
        topBarLayout = findViewById(R.id.topBarLayout);
        backImageView = findViewById(R.id.imageBack);

        // The status bar was just made transparent, so the top bar gets a top margin equal to its
        // height; this is skipped when the layout params carry no margins.
        if (topBarLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) topBarLayout.getLayoutParams();
            marginLayoutParams.topMargin = PhoneUtils.getStatusBarHeight(this);
        }

        recognizingGroup = findViewById(R.id.group_recognizing);
        recognizePreGroup = findViewById(R.id.group_recognize_pre);
        photoRecognizingView = findViewById(R.id.ivPhotoRecognizing);
        recognizeAnimatorView = findViewById(R.id.iv_recornize_animator);
        cancelTextView = findViewById(R.id.tv_cancel_recornize);
        recognizeTextView = findViewById(R.id.tv_recornize);

        cancelTextView.setBackground(new ShapeBuilder().solid(R.color.c_ffffff_08).stroke(R.color.c_ffffff_70, 1).radius(15).build());

        CommonTools.setClickListener(backImageView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                finish();
                YjReportEvent.others().withPageId("81417")
                        .withPointId("31695")
                        .withClickType("左上角返回")
                        .send();
            }
        });

        // Starting the crop is asynchronous: the result comes back later through onCropFinish, not
        // from this call.
        CommonTools.setClickListener(recognizeTextView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                if (cropFragment != null && cropFragment.isAdded()) {
                    cropFragment.cropAndSaveImage();
                }
            }
        });

        // Disposes any pending search and stops the pulse before the click is reported and the
        // page closes.
        CommonTools.setClickListener(cancelTextView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Throwable {
                cancelRecognize();
                YjReportEvent.others().withPageId("81417")
                        .withPointId("31695")
                        .withClickType("取消-关闭图片")
                        .send();
                finish();
            }
        });

        // Without extras or without a "sourceUri" value, no crop fragment is shown and the
        // container stays empty.
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            Uri uri = extras.getParcelable("sourceUri");
            if (null != uri) {
                showFragment(ensureCropFragment(uri));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposes the in-flight search so its result and error callbacks no longer run; the
        // visible group is not changed here.
        cancelSearch();
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.fragmentContainerFramelayout;
    }

    /**
     * Stops the pulse before hiding the recognizing group, so no animation keeps running on a
     * hidden view.
     */
    public void showRecognizePre() {
        cancelAnimators();
        recognizingGroup.setVisibility(View.GONE);
        recognizePreGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the cropped-image preview and the recognizing group, then starts the pulse on the
     * animator view.
     */
    public void showRecognizing() {
        photoRecognizingView.setVisibility(View.VISIBLE);
        recognizePreGroup.setVisibility(View.GONE);
        recognizingGroup.setVisibility(View.VISIBLE);
        startAnimators();
    }

    public void cancelRecognize() {
        cancelSearch();
        cancelAnimators();
        recognizingGroup.setVisibility(View.GONE);
        recognizePreGroup.setVisibility(View.VISIBLE);
    }

    /**
     * Each animator scales 1 → 2 → 1 over 2000 ms, so the view reaches double size at the 1000 ms
     * mark and returns, repeating until cancelAnimators. The isStarted checks keep a repeated call
     * from restarting a running cycle.
     */
    public final void startAnimators() {
        if (scaleXAnimator == null) {
            scaleXAnimator = ObjectAnimator.ofFloat(recognizeAnimatorView, "scaleX", 1f, 2f, 1f);
            scaleXAnimator.setDuration(2000);
            scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (scaleYAnimator == null) {
            scaleYAnimator = ObjectAnimator.ofFloat(recognizeAnimatorView, "scaleY", 1f, 2f, 1f);
            scaleYAnimator.setDuration(2000);
            scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }

        if (!scaleXAnimator.isStarted()) scaleXAnimator.start();
        if (!scaleYAnimator.isStarted()) scaleYAnimator.start();
    }

    /**
     * Null checks are needed because the animators only exist after the first startAnimators call.
     */
    public final void cancelAnimators() {
        if (scaleXAnimator != null && scaleXAnimator.isStarted()) {
            scaleXAnimator.cancel();
        }
        if (scaleYAnimator != null && scaleYAnimator.isStarted()) {
            scaleYAnimator.cancel();
        }
    }

    public void cancelSearch() {
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
    }

    /**
     * Runs in three steps: compress and name the file, switch to the recognizing state, then
     * upload. Only after a successful upload is the search started, and every outcome except a hit
     * ends with a reset and finish().
     */
    public final void uploadAndSearch(Bitmap bitmap) {
        final byte[] bitmapBytes = BitmapUtils.compressToJpeg(bitmap);
        // Example: shop id "12" at millisecond time 1000 gives the file name
        // "photo_scan_12_1000.jpg".
        String imageName = "photo_scan_" + BoHelp.getInstance().getShopSummaryBo().getShopId();
        String fileName = imageName + "_" + System.currentTimeMillis() + ".jpg";
        if (null == cloudCompressUtils){
            cloudCompressUtils = CloudCompressUtils.createNamed(context, fileName);
        }
        // Drops an earlier search still pending, so its callbacks cannot fire alongside this
        // attempt.
        cancelSearch();
        showRecognizing();
        // An upload failure shows a network toast, resets the screen and closes the page without
        // searching.
        CloudTools.uploadBytes(bitmapBytes, fileName, new CloudUploadListener() {
            @Override
            public void onFailed(@NonNull String error) {
                StringBuilder er = new StringBuilder().append("upload Error = ").append(error);
                CommonTools.showGlobalToastMessage("网络有点不给力，请检查网络后重新上传");
                showRecognizePre();
                finish();
            }

            @Override
            public void onSuccess(@NonNull String remoteUrl) {
                ScanRepository repository = new ScanRepository();
                // The 5000 ms timeout sends a slow search into onError, which shows the same
                // network toast as an upload failure.
                repository.searchPhotoGoods(remoteUrl, 0)
                        .timeout(5000, TimeUnit.MILLISECONDS)
                        .subscribe(new Observer<SearchPhotoGoodsBo>() {
                            @Override
                            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                                // Kept so that cancelSearch, onStop and the cancel button can
                                // dispose this request.
                                searchDisposable = d;
                            }

                            @Override
                            public void onNext(@io.reactivex.rxjava3.annotations.NonNull SearchPhotoGoodsBo bo) {
                                // A hit needs a non-null response whose data and data list are
                                // both non-empty; anything else takes the else branch.
                                if (bo != null && EmptyUtils.isNotEmpty(bo.getData()) && EmptyUtils.isNotEmpty(bo.getData().getList())) {
                                    // The result is stored as JSON; onCropFinish clears this entry
                                    // to "" before each new recognition.
                                    YJPersonalizedPreference.saveScanPhotoData(GsonUtils.getInstance().toJson(bo.getData()));

                                    // The dismiss listener is attached only when the popup is
                                    // first created. A later hit restarts the existing popup with
                                    // dispatchStart and shows it again.
                                    if (null == scanPopup) {
                                        scanPopup = new ScanPhotoGoodsPopup(CropAndRecognizeActivity.this).showAtBottom(CommonTools.getContentRootView(CropAndRecognizeActivity.this));
                                        scanPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                            @Override
                                            public void onDismiss() {
                                                // Dismissing the popup notifies it to stop, resets
                                                // the screen and closes the page.
                                                scanPopup.sendStopToWeb();
                                                showRecognizePre();
                                                finish();
                                            }
                                        });
                                    } else {
                                        scanPopup.dispatchStart();
                                        scanPopup.showAtBottom(CommonTools.getContentRootView(CropAndRecognizeActivity.this));
                                    }
                                    //曝光
                                    YjReportEvent.pageLoad().withPageId("81418")
                                            .withPointId("31696")
                                            .send();
                                } else {
                                    // The server message is shown only when the error code is
                                    // non-zero and the message is non-empty; every other miss
                                    // shows the generic no-match toast.
                                    if (bo != null && bo.getErrorCode() != 0 && EmptyUtils.isNotEmpty(bo.getErrorMessage())) {
                                        CommonTools.showGlobalToastMessage(bo.getErrorMessage());
                                    } else {
                                        CommonTools.showGlobalToastMessage("暂未匹配到相似商品，\n换张图片再试试~");
                                    }
                                    showRecognizePre();
                                    finish();
                                }
                            }

                            @Override
                            public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                                // Also reached on the 5 s timeout and on any upload-side error
                                // surfaced by the search stream.
                                CommonTools.showGlobalToastMessage("网络有点不给力，请检查网络后重新上传");
                                showRecognizePre();
                                finish();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        });
    }

    /**
     * Returns the existing fragment when there is one, so the crop view is built only once per
     * activity.
     */
    public final BaseFragment ensureCropFragment(Uri uri) {
        if (cropFragment == null) {
            cropFragment = startCrop(uri);
        }
        return cropFragment;
    }

    /**
     * Writes the crop as a timestamped PNG at quality 100 in the cache directory. The ratio starts
     * at 1:1, but free-style cropping lets the user change it, and the grid, frame and bottom
     * controls are hidden.
     */
    public final UCropFragment startCrop(@io.reactivex.rxjava3.annotations.NonNull Uri uri) {
        String destinationFileName = System.currentTimeMillis() + "yjCropImage.png";
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName))).withAspectRatio(1, 1);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(true);
        options.setShowCropGrid(false);
        options.setShowCropFrame(false);
        options.setCropFrameStrokeWidth(CommonTools.dpToPx(3));
        uCrop.withOptions(options);

        // Builds the fragment from the extras UCrop would give its own activity, and also stores
        // it in cropFragment.
        return cropFragment = uCrop.getFragment(uCrop.getIntent(this).getExtras());
    }

    @Override
    public void onCropFinish(UCropFragment.UCropResult result) {
        // Only RESULT_OK is handled; any other result code leaves the page as it is.
        switch (result.mResultCode) {
            case RESULT_OK:
                Uri uri = UCrop.getOutput(result.mResultData);
                if (null != uri) {
                    uri.toString();
                    YJPersonalizedPreference.saveScanPhotoData("");
                    ImageLoaderUtils.downBitmap(this, uri, null, new ImageLoaderUtils.OnLoadBitmapListener() {
                        @Override
                        public void onLoad(Bitmap bitmap) {
                            // If the bitmap fails to load, nothing happens and the screen stays in
                            // the pre-recognize state.
                            if (null != bitmap) {
                                photoRecognizingView.setImageBitmap(bitmap);
                                uploadAndSearch(bitmap);
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void loadingProgress(boolean showLoader) {

    }
}
