/*
 * Lets the shop owner replace the shop logo or the background picture, chosen by the integer extra
 * under modifyTypeExtra (1 logo, 2 background). A new image comes from the picker tile, the title
 * camera action or, for backgrounds only, a preset tile. Picked and captured images are cropped,
 * uploaded through CloudTools, and the returned URL is written into the ShopSummaryBo read from
 * BoHelp. updateShopInfo then sends the whole summary, caches it on success and finishes with
 * RESULT_OK. Request codes chain the steps (picker 1/4, camera 2/5, crop 3/6), and imageUri
 * carries the current image between them.
 */
package com.obleto.prirarix.user.activity.shop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.utils.CameraCheckUtil;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.FileUtils;
import com.prirarix.yunjicore.utils.ImageUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.VersionCompat;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.album.CropImageActivity;
import com.obleto.prirarix.album.util.AlbumUtil;
import com.obleto.prirarix.album.PickOrTakeImageActivity;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.qiniu.CloudTools;
import com.obleto.prirarix.personalized.qiniu.CloudUploadListener;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.entitys.ModifyShopImgBo;
import com.obleto.prirarix.user.comm.Constants;
import com.prirarix.yunjicore.utils.StringUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/***
 * 修改店铺头像或背景图
 */
@Route(path = "/myshop/modifyshopimg")
public class ACT_ModifyShopImg extends YJSwipeBackActivity {
    private Context context;
    private List<ModifyShopImgBo> imgList;
    /**
     * 1 edits the logo and 2 the background; any other value, such as the default 0 when the extra
     * is absent, shows only the picker tile, and neither the picker nor the camera starts.
     */
    private int modifyType;
    /**
     * Image passed between activity results: the camera target file before capture, then the
     * picked, saved or returned image handed to cropping; kept across recreation through the
     * instance state.
     */
    private Uri imageUri;
    private NewTitleView titleView;
    private GridView gridView;
    /**
     * Intent extra keys: callers pass the mode under modifyTypeExtra and read a boolean under
     * resultStatusExtra from the result.
     */
    public static String modifyTypeExtra = "modifyShopImgType";
    public static String resultStatusExtra = "resultStatus";
    private LoadingDialog loadingDialog;
    private ModifyShopImgAdapter adapter;
    /**
     * Read from BoHelp in initTitleAndGrid; uploads and preset picks overwrite its logo or
     * background field before the whole object is sent.
     */
    private ShopSummaryBo shopSummary;

    /**
     * @param shopSummary 更新相关信息
     */
    private void updateShopInfo(final ShopSummaryBo shopSummary) {
        // Shown only if not already up, because uploadImage opens the dialog before the upload and
        // this call follows its success.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        String url;
        try {
            // Every field is sent, so the cached name, description, logo and background are all
            // resubmitted along with the one that changed. The name, description, logo and
            // background go through URL encoding.
            url = Constants.getUpdateShopUrl("shopId=" + shopSummary.getShopId() +
                    "&shopName=" + URLEncoder.encode(shopSummary.getShopName(), "UTF-8") + "&shopLogo=" + StringUtils.urlEncode(shopSummary.getShopLogo()) +
                    "&shopDesc=" + URLEncoder.encode(shopSummary.getShopDesc(), "UTF-8") + "&shopBg=" + StringUtils.urlEncode(shopSummary.getShopBg()));
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the dialog is closed and no request is made.
            LoadingDialog dialog = loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.network_failure);
            return;
        }

        // The GET runs on the io scheduler and its callbacks on the main thread, so the dialog,
        // toasts and finish below run on the UI thread.
        Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> rxObservableEmitter) {
                YJApiNetTools.getInstance().getAsync(url, rxObservableEmitter, BaseYJBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

                .subscribe(new BaseYJSubscriber<BaseYJBo>() {

                    @Override
                    public void doNext(BaseYJBo fromJsonObj) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // On success the sent summary becomes the cached one and the screen closes
                        // with a positive result; any exception in these steps is reported as a
                        // network failure toast instead.
                        try {
                            CommonTools.showGlobalToastFromResourceIdAlt(R.string.yj_user_operate_success);
                            cacheShopSummary(shopSummary);
                            setResultAndFinish(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonTools.showGlobalToastFromResourceIdAlt(R.string.network_failure);
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String message) {
                        // On error the activity stays open and the cache is not replaced; a toast
                        // appears only when the server gave a message.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (!TextUtils.isEmpty(message))
                            CommonTools.showGlobalToastMessage(message);
                    }
                });
    }

    private void cacheShopSummary(ShopSummaryBo shopSummary) {
        // Later reads of BoHelp.getShopSummaryBo, as in initTitleAndGrid, return this summary.
        BoHelp.getInstance().setShopSummaryBo(shopSummary);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_modifyshopimg;
    }

    @Override
    public void initView() {
        this.context = this;
        loadingDialog = new LoadingDialog(this.context);
        imgList = new ArrayList<>();
        modifyType = getIntent().getIntExtra(modifyTypeExtra, 0);
        // initTitleAndGrid reads modifyType and the dialog and list set above, so it must run
        // last.
        initTitleAndGrid();
    }

    @Override
    public void onDestroy() {
        // Cancels the dialog so it is not left attached to the window of the destroyed activity.
        if (loadingDialog != null)
            loadingDialog.cancel();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may run while this activity is destroyed; saving the target uri lets
        // request 2 or 5 still decode the photo after recreation.
        if (imageUri != null) {
            outState.putString("imageUri", imageUri.toString());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.getString("imageUri") != null) {
            imageUri = Uri.parse(savedInstanceState.getString("imageUri"));
        }
    }

    private void initTitleAndGrid() {
        // Must be loaded before any click, since uploads and preset picks both write into it.
        shopSummary = BoHelp.getInstance().getShopSummaryBo();

        gridView = findViewById(R.id.modify_shopimg_gv);
        gridView.setHorizontalSpacing(18);
        gridView.setVerticalSpacing(18);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Needs gridView and modifyType already set, since it attaches the adapter and decides
        // whether presets appear.
        loadDefaultImages();
        gridView.setOnItemClickListener(new GridViewOnItemClickListener());
        titleView = new NewTitleView(this, "", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        titleView.setRightImageRes(R.drawable.shop_camera_black);
        titleView.setActionListener(new NewTitleView.ActionInterface() {
            @Override
            public void onAction(View v) {
                System.gc();
                checkPermission(new BaseYJActivity.CheckPermListener() {
                    @Override
                    public void superPermission(boolean isSuc) {
                        // Capture starts only when permission was granted and the device has a
                        // camera; otherwise the callback does nothing.
                        if (isSuc && CameraCheckUtil.hasCamera()) {
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                try {
                                    // imageUri keeps the plain file uri that onActivityResult
                                    // decodes, while the camera receives the uri from
                                    // VersionCompat.getUriOrFile with access granted on the
                                    // intent.
                                    File fileUri = new File(FileUtils.getImagesDir(), createImageFileName());
                                    ACT_ModifyShopImg.this.imageUri = Uri.fromFile(fileUri);
                                    Uri contentUri = VersionCompat.getUriOrFile(context, fileUri);
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
                                    VersionCompat.grantUriPermissions(context, intent, contentUri, false);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);

                                    // Request 2 leads to the square logo crop, request 5 to the
                                    // background crop.
                                    if (modifyType == 1) {
                                        startActivityForResult(intent, 2);
                                    } else if (modifyType == 2) {
                                        startActivityForResult(intent, 5);
                                    }
                                } catch (ActivityNotFoundException e) {
                                    // Thrown by startActivityForResult when no installed app
                                    // handles image capture.
                                    CommonTools.showGlobalToastFromResourceIdAlt(R.string.photoTakerNotFoundText);
                                }

                            } else {
                                CommonTools.showGlobalToastFromResourceIdAlt(R.string.no_sdcard);
                            }
                        }
                    }
                }, 24, "存储、摄像头", PermissionConstant.PermissionGroup.storageCameraPermissions);

            }
        });

    }

    /***
     * 加载默认的背景
     */
    private void loadDefaultImages() {
        // Cleared first so a repeated call does not duplicate tiles.
        imgList.clear();
        // Tile 0 has an empty URL; the grid listener treats it as the picker and the adapter gives
        // it the phone_photo default image.
        ModifyShopImgBo defalutBgBo = new ModifyShopImgBo("");
        imgList.add(defalutBgBo);
        // Only background mode gets the ten preset pictures, at positions 1 to 10.
        if (modifyType == 2) {
            ModifyShopImgBo imgBo1 = new ModifyShopImgBo("https://static.shop.example/app/icon/imshopbg/new_default1.png");
            ModifyShopImgBo imgBo2 = new ModifyShopImgBo("https://static.shop.example/app/icon/imshopbg/new_default2.png");
            ModifyShopImgBo imgBo3 = new ModifyShopImgBo("https://static.shop.example/app/icon/imshopbg/new_default3.png");
            ModifyShopImgBo imgBo4 = new ModifyShopImgBo("https://static.shop.example/app/icon/imshopbg/new_default4.png");
            ModifyShopImgBo imgBo5 = new ModifyShopImgBo("https://static.shop.example/app/icon/imshopbg/new_default5.png");
            ModifyShopImgBo imgBo6 = new ModifyShopImgBo("https://static.shop.example/app/icon/imshopbg/new_default6.png");
            ModifyShopImgBo imgBo7 = new ModifyShopImgBo("https://static.shop.example/app/icon/imshopbg/new_default7.png");
            ModifyShopImgBo imgBo8 = new ModifyShopImgBo("https://static.shop.example/app/icon/imshopbg/new_default8.png");
            ModifyShopImgBo imgBo9 = new ModifyShopImgBo("https://static.shop.example/app/icon/imshopbg/new_default9.png");
            ModifyShopImgBo imgBo10 = new ModifyShopImgBo("https://static.shop.example/app/icon/imshopbg/new_default10.png");
            imgList.add(imgBo1);
            imgList.add(imgBo2);
            imgList.add(imgBo3);
            imgList.add(imgBo4);
            imgList.add(imgBo5);
            imgList.add(imgBo6);
            imgList.add(imgBo7);
            imgList.add(imgBo8);
            imgList.add(imgBo9);
            imgList.add(imgBo10);
        }
        // The adapter holds this same list, so selection flags set in the listener show after
        // notifyDataSetChanged.
        adapter = new ModifyShopImgAdapter(context, imgList);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return here without reaching super.onActivityResult.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // A uri returned in data replaces imageUri for every request code, including the camera
        // file set before launch.
        if (data != null) {
            Uri tempUri = data.getData();
            if (tempUri != null) {
                imageUri = tempUri;
            }
        }

        // Picker results (1 logo, 4 background) carry paths under "data"; only the first is used,
        // and a file-scheme path is turned into the uri from VersionCompat.getUriOrFile before
        // cropping.
        if (data != null && (requestCode == 1 || requestCode == 4)) {
            ArrayList<String> imagePaths = data.getStringArrayListExtra("data");
            if (imagePaths != null && imagePaths.size() > 0) {
                imageUri = Uri.parse(imagePaths.get(0));
                if ("file".equals(imageUri.getScheme())) {
                    File file = new File(imageUri.getPath());
                    imageUri = VersionCompat.getUriOrFile(this, file);
                }
                if (requestCode == 1) {
                    cropShopLogo(imageUri);
                } else {
                    cropShopBackground(imageUri);
                }
            }
        } else if (requestCode == 2) {
            // Camera logo result: decodes the photo at imageUri and re-saves it compressed under a
            // new timestamped name before the square crop.
            Bitmap bitmap = AlbumUtil.decodeBitmapFromUri(context, imageUri, null);
            imageUri = saveCapturedBitmap(bitmap);
            cropShopLogo(imageUri);
        } else if (requestCode == 5) {
            // Same as request 2, but it ends in the background crop.
            Bitmap bitmap = AlbumUtil.decodeBitmapFromUri(context, imageUri, null);
            imageUri = saveCapturedBitmap(bitmap);
            cropShopBackground(imageUri);
        } else if (requestCode == 3) {
            // Crop result: RESULT_PATH holds the cropped file path; a null data or an exception
            // from starting the upload shows the operation-error toast instead.
            String urlPath;
            try {
                urlPath = data.getStringExtra("RESULT_PATH");
                uploadImage(urlPath, requestCode);
            } catch (Exception e) {
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.yj_user_operate_error);
                return;
            }
        } else if (requestCode == 6) {
            String urlPath;
            try {
                urlPath = data.getStringExtra("RESULT_PATH");
                uploadImage(urlPath, requestCode);
            } catch (Exception e) {
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.yj_user_operate_error);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @param urlPath     新的Image路径
     * @param requestCode 修改的类型
     */
    private void uploadImage(String urlPath, final int requestCode) {
        // The dialog stays up through the upload and the following update; on success it is
        // dismissed by updateShopInfo, here only on failure.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        // The key is "SHOP_", the shop id, "_" and the current millisecond time; shop 42 gives
        // "SHOP_42_" followed by that time, so uploads for one shop differ by time.
        CloudTools.uploadFile(urlPath, "SHOP_" + shopSummary.getShopId() + "_" + System.currentTimeMillis(), new CloudUploadListener() {

            @Override
            public void onFailed(@NonNull String errorInfo) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                CommonTools.showGlobalToastMessage("上传图片失败");
            }

            @Override
            public void onSuccess(@NonNull String url) {
                // Request 3 came from the logo crop and 6 from the background crop; the URL goes
                // into the matching field and the full summary is resubmitted.
                if (requestCode == 3) {
                    shopSummary.setShopLogo(url);
                } else if (requestCode == 6) {
                    shopSummary.setShopBg(url);
                }
                updateShopInfo(shopSummary);
            }
        });
    }

    /***
     * 裁剪店铺图片
     */
    private void cropShopLogo(Uri imageUri) {
        // A null uri, as from a failed camera save, ends here without cropping.
        if (imageUri == null) {
            return;
        }
        CropImageActivity.CropBo bo = new CropImageActivity.CropBo(imageUri.toString(), 100, 100);
        bo.rectangleStyle = true;

        int screenWidth = PhoneUtils.getScreenWidth(this);

        int textSize = 60;
        // Square frame: with a 360 dp wide screen both sides are 360 - 60 = 300; the crop result
        // returns as request 3.
        bo.frameWidth = DpUtil.px2dp(screenWidth) - textSize;
        bo.frameHeight = DpUtil.px2dp(screenWidth) - textSize;
        CropImageActivity.start(this, bo, 3);
    }

    /***
     * 裁剪店铺背景图
     */
    private void cropShopBackground(Uri imageUri) {
        if (imageUri == null) {
            return;
        }
        // The crop result returns as request 6.
        CropImageActivity.CropBo bo = new CropImageActivity.CropBo(imageUri.toString(), 340, 750);
        bo.rectangleStyle = true;

        int screenWidth = PhoneUtils.getScreenWidth(this);

        int textSize = 60;
        bo.frameWidth = DpUtil.px2dp(screenWidth) - textSize;
        // The height keeps the 340:750 ratio given to CropBo; with a 360 dp screen the width is
        // 300 and the height is 300 * 340 / 750 = 136 after integer division.
        bo.frameHeight = (DpUtil.px2dp(screenWidth) - textSize) * 340 / 750;
        CropImageActivity.start(this, bo, 6);
    }

    /***
     * 结束当前Activity并通过通知返回给上一层做操作
     */
    private void setResultAndFinish(boolean isSuccess) {
        // The Handler is created on the main thread, where doNext runs; 200 ms later the result
        // carries isSuccess under resultStatusExtra, which is true from the only caller here.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent data = new Intent();
                data.putExtra(resultStatusExtra, isSuccess);
                setResult(RESULT_OK, data);
                finish();
            }
        }, 200);
    }

    /***
     * GridView 的OnItemClick监听器
     */
    public class GridViewOnItemClickListener implements GridView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Tile 0 opens the picker for one image without preview: request 1 for the logo, 4 for
            // the background.
            if (position == 0) {
                Intent intent = new Intent(context, PickOrTakeImageActivity.class);
                intent.putExtra("extra_nums", 1);
                intent.putExtra("preview", false);
                if (modifyType == 1) {
                    startActivityForResult(intent, 1);
                } else if (modifyType == 2) {
                    startActivityForResult(intent, 4);
                }
            } else {
                // 选中默认背景图后修改店铺背景
                for (int i = 0; i < imgList.size(); i++) {
                    // Clears every flag so that only the tapped tile shows the mark.
                    imgList.get(i).setSelected(false);
                }
                imgList.get(position).setSelected(true);
                adapter.notifyDataSetChanged();

                // The preset URL becomes the background directly, with no crop or upload.
                shopSummary.setShopBg(imgList.get(position).getImgUrl());
                updateShopInfo(shopSummary);
            }
        }
    }

    /**
     * The captured photo, compressed into the images folder, as the uri the crop screen reads;
     * null when it could not be read or saved (the crop is then skipped).
     */
    private Uri saveCapturedBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = ImageUtils.saveCompressedBitmap(new File(FileUtils.getImagesDir(), createImageFileName()).getPath(), bitmap, 500);
        return file == null ? null : VersionCompat.getUriOrFile(this, file);
    }

    private String createImageFileName() {
        // Names are IMG_, the local date and time to the second, and .jpg, so two images created
        // within the same second get the same name.
        long timeStamp = System.currentTimeMillis();
        Date date = new Date(timeStamp);
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");

        return format.format(date) + ".jpg";
    }
}
