/*
 * Shows a picture in a CropImageView and saves the chosen region into an "avatar" folder in the
 * external cache. It returns the saved file's path as the "RESULT_PATH" extra. onCreate reads the
 * source path and sizes from the intent, either plain extras or a parcelled CropBo, and wires the
 * views. It then configures the crop view and decodes the bitmap on a background thread before
 * setting it on the UI thread. Tapping finish calls save, and its success or failure callback ends
 * the page.
 */
package com.obleto.prirarix.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obleto.prirarix.album.util.AlbumUtil;
import com.obleto.prirarix.album.view.CropImageView;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * 图片裁剪页面
 */
public class CropImageActivity extends Activity implements CropImageView.OnBitmapSaveCompleteListener, View.OnClickListener {
    public Button finishButton;
    public CropImageView cropView;
    public CropBo cropBo;

    /**
     * Passed as the last argument of save; with a CropBo it takes showGuide's value, otherwise it
     * stays true.
     */
    public boolean useFixedRatio = true;

    /**
     * Output size handed to save(). It comes from the "Width"/"height" extras, or from
     * CropBo.width/height (outputWidth/outputHeight when useOutputSize is set) when a BO extra is given.
     */
    public int frameWidth;
    public int frameHeight;

    /**
     * Focus frame size in pixels for the crop view: equal to the output size for plain extras, or
     * CropBo.frameWidth/frameHeight converted from dp.
     */
    public int focusWidth;
    public int focusHeight;

    /**
     * Written by the background decode and left null if decoding throws OutOfMemoryError; recycled
     * in onDestroy.
     */
    public Bitmap bitmap;
    public String path;

    /**
     * RECTANGLE unless a CropBo sets rectangleStyle to false.
     */
    public CropImageView.Style style = CropImageView.Style.RECTANGLE;

    /**
     * The CropBo is the only input sent; the result reaches activity's onActivityResult under
     * requesCode.
     */
    public static void start(Activity activity, CropBo bo, int requesCode) {
        Intent intent = new Intent();
        intent.setClass(activity, CropImageActivity.class);
        intent.putExtra("BO", (Parcelable) bo);
        activity.startActivityForResult(intent, requesCode);
    }

    @Override
    public void onSaveSuccess(File mappedFile) {
        String path = mappedFile.getAbsolutePath();
        Intent intent = new Intent();
        intent.putExtra("RESULT_PATH", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSaveFailure(File mappedFile) {
        // The page closes without setResult, so the caller gets the default canceled result and no
        // path.
        AlbumUtil.showMessage(this, "裁剪出错请重试");
        finish();
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        // Back finishes with result code 0, the value of RESULT_CANCELED.
        if (id == R.id.iv_back) {
            //点击回退
            setResult(0);
            finish();
        } else if (id == R.id.btn_choose_finish) {
            // 裁减图片
            File cacheDirFile = new File(getExternalCacheDir(), "avatar");
            // Creates the avatar folder, and any missing parents, on first use.
            if (!cacheDirFile.exists()) {
                cacheDirFile.mkdirs();
            }
            // The outcome comes back through onSaveSuccess or onSaveFailure, registered in
            // initViews.
            cropView.save(cacheDirFile, frameWidth, frameHeight, useFixedRatio);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        // Order matters: readIntent fills path and sizes, initViews finds cropView, and
        // setupCropView needs both. A page that readIntent finished skips setupCropView.
        readIntent();
        initViews();
        if (!isFinishing()) {
            setupCropView();
        }
    }

    /**
     * 初始化裁剪相关参数
     */
    public final void setupCropView() {
        // Focus sizes are in pixels. Without a CropBo, the mask color, border color and border
        // width keep the crop view's own values.
        cropView.setFocusStyle(style);
        cropView.setFocusWidth(focusWidth);
        cropView.setFocusHeight(focusHeight);
        if (cropBo != null) {
            cropView.setMaskColor(cropBo.maskColor);
            cropView.setBorderColor(cropBo.borderColor);
            cropView.setBorderWidth(cropBo.borderWidth);
        }
        // Decoding runs off the main thread on a new cached pool; the bitmap is handed to the view
        // through runOnUiThread.
        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Get the dimensions of the bitmap
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inJustDecodeBounds = true; // Obtain only boundaries, do not pull out the entire Bitmap.
                Uri uri = Uri.parse(path);
                AlbumUtil.decodeBitmapFromUri(CropImageActivity.this, uri, bmOptions); // get only boundary
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // The sample size shrinks the image toward screen size. For example, a 4000x3000
                // photo on a 1080x1920 screen gives 4000 / 1080 = 3, so about 1333x1000 is
                // decoded.
                try {
                    //插值缩放
                    bmOptions.inSampleSize = calculateInSampleSize(bmOptions, dm.widthPixels, dm.heightPixels);
                    bmOptions.inJustDecodeBounds = false;
                    bitmap = AlbumUtil.decodeBitmapFromUri(CropImageActivity.this, uri, bmOptions); //decode
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                // The rotation read for path is applied through cropView.rotate before the bitmap
                // is shown.
                final int degree = AlbumUtil.getPhotoRotation(CropImageActivity.this, path);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cropView.setImageBitmap(cropView.rotate(bitmap, degree));//调用CropImageView的旋转
                    }
                });
            }
        });
    }

    /**
     * 插值缩放
     *
     * @param options 选项
     * @param reqWidth  宽度
     * @param reqHeight 图形高度
     * @return 采样率
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Divides the longer side by its matching requested side using integer division, so the
        // result can be any integer, not only a power of two. For example, 3000x4000 against
        // 1080x1920 gives 4000 / 1920 = 2. When neither side exceeds its request the sample stays
        // 1.
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = width / reqWidth;
            } else {
                inSampleSize = height / reqHeight;
            }

        }
        return inSampleSize;
    }

    /**
     * 读取intent数据
     */
    public final void readIntent() {
        // Plain extras are read first; a BO extra then overrides path, sizes, the ratio flag and
        // the style.
        path = getIntent().getStringExtra("PATH");
        frameWidth = getIntent().getIntExtra("Width", 0);
        frameHeight = getIntent().getIntExtra("height", 0);
        // Without a BO the focus frame matches the output size.
        focusWidth = frameWidth;
        focusHeight = frameHeight;
        if (getIntent().hasExtra("BO")) {
            cropBo = getIntent().getParcelableExtra("BO");
            // A BO key holding null closes the page; onCreate still runs initViews but not
            // setupCropView.
            if (cropBo == null) {
                finish();
                return;
            }
            path = cropBo.path;
            frameWidth = cropBo.width;
            frameHeight = cropBo.height;
            if (cropBo.useOutputSize) {
                frameWidth = cropBo.outputWidth;
                frameHeight = cropBo.outputHeight;
            }
            // CropBo frame sizes are in dp and go through AlbumUtil.dpToPx before reaching the
            // crop view.
            focusWidth = AlbumUtil.dpToPx(this, cropBo.frameWidth);
            focusHeight = AlbumUtil.dpToPx(this, cropBo.frameHeight);
            // showGuide sets the fixed-ratio flag later passed to save.
            useFixedRatio = cropBo.showGuide;
            style = cropBo.rectangleStyle ? CropImageView.Style.RECTANGLE : CropImageView.Style.CIRCLE;
        }
    }

    /**
     * Needs setContentView to have run first; registers this activity as the click and save
     * listener and sets the button and title texts.
     */
    public final void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        finishButton = findViewById(R.id.btn_choose_finish);
        TextView textView = findViewById(R.id.tv_title);
        finishButton.setText("完成");
        textView.setText("裁剪图片");
        cropView = findViewById(R.id.cv_crop_image);
        cropView.setOnBitmapSaveCompleteListener(this);
        finishButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the listener means a save that completes later no longer calls back into this
        // page.
        cropView.setOnBitmapSaveCompleteListener(null);
        // The bitmap can still be null if decoding failed or has not finished.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * Parcelable crop settings. writeToParcel and the Parcel constructor must keep the same field
     * order, with each boolean stored as one byte.
     */
    public static class CropBo implements Parcelable {

        /**
         * Only path and sizes are set here; the other fields keep their defaults until the caller
         * changes them.
         */
        public CropBo(String path, int height, int width) {
            this.path = path;
            this.height = height;
            this.width = width;
        }

        public String path;
        public int width;
        public int height;

        // Width and height in dp units
        public int frameWidth = 250;
        public int frameHeight = 250;

        public boolean rectangleStyle = true;
        public boolean showGuide = true;

        /**
         * ARGB color ints handed to setMaskColor and setBorderColor.
         */
        public int maskColor = 0xAF000000;
        public int borderColor = 0xAA808080;
        public int borderWidth = 1;

        /**
         * When set, the saved picture is scaled to outputWidth x outputHeight instead of width x height.
         */
        public boolean useOutputSize;
        public int outputWidth;
        public int outputHeight;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeString(this.path);
            dest.writeInt(this.width);
            dest.writeInt(this.height);
            dest.writeInt(this.frameWidth);
            dest.writeInt(this.frameHeight);
            dest.writeByte(this.rectangleStyle ? (byte) 1 : (byte) 0);
            dest.writeByte(this.showGuide ? (byte) 1 : (byte) 0);
            dest.writeInt(this.maskColor);
            dest.writeInt(this.borderColor);
            dest.writeInt(this.borderWidth);
            dest.writeByte(this.useOutputSize ? (byte) 1 : (byte) 0);
            dest.writeInt(this.outputWidth);
            dest.writeInt(this.outputHeight);
        }

        public CropBo(Parcel in) {
            this.path = in.readString();
            this.width = in.readInt();
            this.height = in.readInt();
            this.frameWidth = in.readInt();
            this.frameHeight = in.readInt();
            this.rectangleStyle = in.readByte() != 0;
            this.showGuide = in.readByte() != 0;
            this.maskColor = in.readInt();
            this.borderColor = in.readInt();
            this.borderWidth = in.readInt();
            this.useOutputSize = in.readByte() != 0;
            this.outputWidth = in.readInt();
            this.outputHeight = in.readInt();
        }

        /**
         * getParcelableExtra uses CREATOR to rebuild a CropBo through the Parcel constructor.
         */
        public static final Parcelable.Creator<CropBo> CREATOR = new Parcelable.Creator<CropBo>() {
            @Override
            public CropBo createFromParcel(Parcel source) {
                return new CropBo(source);
            }

            @Override
            public CropBo[] newArray(int size) {
                return new CropBo[size];
            }
        };
    }
}
