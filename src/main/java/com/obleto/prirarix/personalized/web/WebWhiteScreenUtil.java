/*
 * Detects whether a WebView shows a blank white page and, if so, uploads a screenshot of it. After
 * a 500 ms delay on a handler, it captures the WebView with a 20 dp cut-out height. On a cached
 * background thread it then asks Palette for a dominant swatch. The page counts as white if that
 * swatch is opaque pure white, or otherwise if 200 random pixel samples are all near white. The
 * capture is saved as a JPEG under external storage and uploaded with QiniuUtils, and only a
 * successful upload reaches the callback, as a URL.
 */
package com.obleto.prirarix.personalized.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;

import com.prirarix.utils.GoHandler;
import com.prirarix.utils.thread.Task;
import com.prirarix.utils.thread.ThreadUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.qiniu.QiniuUtils;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.xaop.annotation.CatchException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * webview白屏检测
 */
public class WebWhiteScreenUtil {

    /**
     * Volatile so that a thread reading a non-null value in the double-checked lookup sees a fully
     * constructed object.
     */
    static volatile WebWhiteScreenUtil instance;
    private WebWhiteScreenUtil(){}

    public static WebWhiteScreenUtil getInstance(){
        if(instance == null){
            synchronized (WebWhiteScreenUtil.class) {
                // Checked again under the lock so that two threads that both passed the first
                // check still create only one instance.
                if(instance == null){
                    instance = new WebWhiteScreenUtil();
                }
            }
        }

        return instance;
    }

    /**
     * 检测 webview 是否白屏，如果白屏，截取 webview截图，上传到云平台,上传成功后通知 callback
     */
    public void checkWhiteScreen(final WebView webView, final WebWhiteScreenCallback callback){
        GoHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                int cutOutHeight = PhoneUtils.dpToPx(webView.getContext(),20.0F);
                Bitmap bitmap = BitmapTools.captureWebViewRange(webView.getContext(),webView,cutOutHeight);

                analyzeBitmap(bitmap,webView,webView.getContext(),callback);
            }
        },500);
    }


    /**
     *
     * @param bitmap  截图
     * @param view  webview
     * @param context  上下文
     * @param callback  回调
     */
    private void analyzeBitmap(final Bitmap bitmap, WebView view, final Context context, final WebWhiteScreenCallback callback) {
        // Returns silently, so the callback is never called when the capture or view is missing.
        if(view==null||context==null||bitmap==null){
            return;
        }

        // Same cut-out height as the capture, so random sampling stays out of the excluded strip.
        final int cutOutHeight = PhoneUtils.dpToPx(view.getContext(),20.0F);
        ThreadUtils.executeByCachedWithDelay(new Task.SimpleTask<Void>() {

            @Override
            public Void doInBackground() {
                try {
                    if (bitmap != null) {
                        // Palette generation with a listener runs asynchronously, so this task
                        // only starts it and the try block does not cover exceptions thrown inside
                        // onGenerated.
                        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(@Nullable Palette palette) {
                                // Prefers the light vibrant swatch and falls back to the first
                                // swatch Palette produced.
                                Palette.Swatch swatch = palette.getLightVibrantSwatch();
                                if (swatch == null) {
                                    if (palette.getSwatches().iterator().hasNext()) {
                                        swatch = palette.getSwatches().iterator().next();
                                    }
                                }

                                if (swatch != null) {

                                    // toHexString of the ARGB int gives "ffffffff" only for opaque
                                    // 255,255,255. Any other colour or alpha falls through to
                                    // pixel sampling.
                                    if ("ffffffff".equalsIgnoreCase(Integer.toHexString(swatch.getRgb()))) {//如果主色是ffffffff，则说明主调是白屏

                                        uploadWhiteScreenImage(bitmap,context,callback);

                                    } else  {

                                        if(isBitmapWhiteScreen(bitmap,context,cutOutHeight)){

                                            uploadWhiteScreenImage(bitmap,context,callback);
                                        }
                                    }

                                } else {

                                    if(isBitmapWhiteScreen(bitmap,context,cutOutHeight)){

                                        uploadWhiteScreenImage(bitmap,context,callback);
                                    }
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }, 100L, TimeUnit.MILLISECONDS);

    }

    @CatchException
    private void uploadWhiteScreenImage(final Bitmap bitmap,final Context context,final WebWhiteScreenCallback callback){

        // Holds exactly one file, which is why the success handler reads only the first key.
        List<File> files = new ArrayList<>();

        String tempPicPath = tempSaveImage(bitmap);
        files.add(new File(tempPicPath));
        QiniuUtils.create(context, "android_web_whitescreen").uploadFiles(files, new QiniuUtils.MultiUploadListener() {
            @Override
            public void onSuccess2(List<File> files, List<String> fileKeys) {
                // Public URL is the configured image base plus the key returned for the single
                // file.
                String url = AppUrlConfig.BASE_IMG_URL + fileKeys.get(0);
                if(callback!=null){
                    callback.onResult(url);
                }
            }

            // Upload failure and error are ignored, so the callback is not notified in those
            // cases.
            @Override
            public void onFailure(List<File> files, List<File> failFiles) {

            }

            @Override
            public void onError2(File file) {

            }
        });
    }

    @CatchException
    private String tempSaveImage(Bitmap bmp){
        // Folder at the external storage root. mkdir creates only this last level.
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "WhiteScreen";
        File filePic;
        File path = new File(savePath);
        if(!path.exists()){
            path.mkdir();
        }
        // Millisecond timestamp name, so two saves within the same millisecond write to the same
        // file.
        String name = System.currentTimeMillis() + ".jpg";
        filePic = new File(path, name);

        try (FileOutputStream fos = new FileOutputStream(filePic)) {
            // JPEG at quality 60 keeps the upload small.
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
        }catch (IOException e) {
            e.printStackTrace();
        }

        return savePath + "/" + name;
    }

    public interface WebWhiteScreenCallback{
        public void onResult(String url);
    }

    @CatchException
    private boolean isBitmapWhiteScreen(Bitmap bitmap, Context context, int cutOutHeight){

        int screenHeight = PhoneUtils.getScreenHeight(context);
        int screenWidth = PhoneUtils.getScreenWidth(context);

        // Stops at the first non-white sample. Only when all 200 samples are white does it report
        // a white screen.
        for (int i = 0; i<200; i++){
             Random result = new Random();
            int x = result.nextInt(screenWidth);
            // Samples span screen size, not bitmap size. For example, with a 2340 px screen and a
            // 60 px cut-out, y ranges over 0 to 2279. Points beyond the bitmap are handled by
            // isWhitePixel.
            int y = result.nextInt(screenHeight-cutOutHeight);

            if(!isWhitePixel(bitmap,x,y)){
                return false;
            }
        }
        return true;
    }

    /**
     * 判断一个指定点是否为白屏，并且判断颜色是否偏白
     */
    private  boolean isWhitePixel(Bitmap bitmap, int x, int y) {
        try {
            if (bitmap == null)
                return false;
            int maxHeight = bitmap.getHeight();
            int maxWidth = bitmap.getWidth();
            // A point outside the bitmap counts as white, so a bitmap smaller than the screen does
            // not make the check fail.
            if (x >= maxWidth || y >= maxHeight)
                return true;

            int pixel = bitmap.getPixel(x, y);

            int red = Color.red(pixel);
            int green = Color.green(pixel);
            int blue = Color.blue(pixel);
            // Near white means every channel is above 224. For example, (230,235,240) passes, but
            // (224,255,255) does not.
            if (red > 0xe0 && green > 0xe0 && blue > 0xe0)
                return true;

            String hexString = Integer.toHexString(red) + Integer.toHexString(green) + Integer.toHexString(blue);

            if ("ffffff".equals(hexString))
                return true;

        } catch (Exception e) {
            e.printStackTrace();
            // A pixel read error counts as white, so errors lean toward reporting a white screen.
            return true;
        }
        return false;
    }
}
