/*
 * Builds, transforms and exports Android bitmaps: view and activity screenshots, WebView captures
 * capped at a fixed maximum height, rounded and circular crops, vertical and bottom-aligned
 * merges, size-limited compression and file saving. Every method is static and stateless; helpers
 * feed one another, such as makeThumbnail going through scaleRoundThumbnail and then
 * toRoundCorner, and overlayCentered resizing through scaleBitmap. QR code creation either encodes
 * at once or first downloads a logo through loadShopLogo, then embeds a rounded thumbnail of it.
 * Results reach the caller as return values, a Handler message or a BitMapCallBack. Several merge
 * methods recycle the bitmaps passed to them, so callers must not reuse those inputs.
 */
package com.obleto.prirarix.personalized.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;

import com.github.yoojia.qrcode.qrcode.QRCodeEncoder;
import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.bsnet.inter.HttpDownImageCallBack;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.utils.kotlin.BitmapUtils;
import com.obleto.xaop.annotation.CatchException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapTools {

    /**
     * Receives the outcome of an asynchronous logo load: isSuccess is true with the downloaded
     * bitmap, or false with a null bitmap.
     */
    public interface BitMapCallBack {
        public void onResult(Bitmap logoBitmap, boolean isSuccess);
    }

    /**
     * Stretches the source to exactly width x height, with each axis scaled on its own, so the
     * aspect ratio is not kept. For example, 200x100 to 100x100 gives factors 0.5 and 1.0. Any
     * exception, including a null source, is swallowed and null is returned.
     */
    public static Bitmap scaleBitmap(Bitmap mBitmap, int width, int height) {
        Bitmap bitmap = null;
        try {
            int bitWidth = mBitmap.getWidth();
            int bitHeight = mBitmap.getHeight();
            Matrix m = new Matrix();
            m.postScale((float) width / bitWidth, (float) height / bitHeight);
            // Filtering is off, so resized pixels are sampled without smoothing.
            bitmap = Bitmap.createBitmap(mBitmap, 0, 0, bitWidth, bitHeight, m, false);
        } catch (Exception e) {
        }
        return bitmap;
    }

    @Deprecated
    public static Bitmap captureActivityScreen(Activity activity) {
        // Copies the decor view's drawing cache minus the status bar strip; the crop size comes
        // from the display, not the view. Returns null if any step throws.
        Bitmap ret = null;
        try {
            //获取decorView
            View decorView = activity.getWindow().getDecorView();
            decorView.buildDrawingCache();
            //获取状态栏高度
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            // The top of the visible frame is used as the status bar height, and that many rows
            // are skipped from the top of the cache.
            int statusBarHeights = rect.top;
            Display display = activity.getWindowManager().getDefaultDisplay();
            //获取屏幕宽和高
            int widths = display.getWidth();
            //noinspection deprecation
            int heights = display.getHeight();
            //允许当前窗口保存缓存信息
            decorView.setDrawingCacheEnabled(true);
            //去掉状态栏
            ret = Bitmap.createBitmap(decorView.getDrawingCache(), 0, statusBarHeights, widths, heights - statusBarHeights);
            //销毁缓存信息
            decorView.destroyDrawingCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Same crop as captureActivityScreen, but the height and width come from the decor view
     * itself. This keeps the crop inside the cache when the window is smaller than the display.
     */
    public static Bitmap captureActivityView(Activity activity) {
        Bitmap ret = null;
        try {
            //获取decorView
            View decorView = activity.getWindow().getDecorView();
            decorView.buildDrawingCache();
            //获取状态栏高度
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int statusBarHeights = rect.top;
            //允许当前窗口保存缓存信息
            decorView.setDrawingCacheEnabled(true);
            //去掉状态栏
            ret = Bitmap.createBitmap(decorView.getDrawingCache(), 0, statusBarHeights, decorView.getWidth(), decorView.getHeight() - statusBarHeights);
            //销毁缓存信息
            decorView.destroyDrawingCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 转换圆角bitmap
     *
     * @param bitmap
     * @param pixels 表示圆角的弧度
     * @return
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        // Draws an opaque rounded rectangle, then draws the source with SRC_IN, so only source
        // pixels inside the rounded shape survive and the corners become transparent. Returns null
        // if anything throws, including a null source.
        Bitmap ret = null;
        try {
            // ARGB_8888 is needed so the clipped corners can hold transparency.
            ret = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(ret);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF rectF = new RectF(rect);
            // The same value is used for both the x and y corner radius, in pixels.
            float roundPx = pixels;
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            // Only this paint's alpha matters for the mask; its colour is replaced by the source
            // colours in the SRC_IN pass.
            paint.setColor(0xff313131);

            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            // The transfer mode is set after the mask is drawn, so it affects only the bitmap draw
            // that follows.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 对View指定宽高，进行截图
     *
     * @param view
     * @param width
     * @param height
     * @return
     */
    public static Bitmap viewToBitmapSized(View view, int width, int height, boolean isAlpha) {
        // Lays the view out at the size it measures to, then renders it into a new bitmap. The
        // view keeps the layout given here after the call.
        if (view == null) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        //进行测量
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED));
        //布局大小
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // The bitmap size is read after layout; a view that measures to zero in either axis makes
        // createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                isAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

        if (bmp != null) {
            view.draw(new Canvas(bmp));

            view.setDrawingCacheEnabled(false);
            return bmp;
        }
        return null;
    }

    /**
     * 将View转换为Bitmap
     */
    public static Bitmap drawViewToBitmap(View view) {
        // Draws the view at its current laid-out size, with no new measuring. A view with zero
        // width or height makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(b);
        // Re-applies the view's current bounds before drawing.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        Drawable d = view.getBackground();
        if (d != null) {
            d.draw(c);
        } else {
            // RGB_565 has no alpha, so with no background drawable the canvas is filled white to
            // give a known base under the view's content.
            c.drawColor(Color.WHITE);
        }
        view.draw(c);
        return b;

    }

    /**
     * 读取资源图片，按指定宽度等比缩放
     *
     * @param resID       图片资源id
     * @param targetWidth 输出图像的宽度
     * @param densityDpi  设置给原图的density
     * @return 缩放后的图片，失败返回null
     */
    public static Bitmap decodeScaledResource(Context context, int resID, int targetWidth, int densityDpi) {
        // Decodes a resource and scales it uniformly so its width becomes targetWidth. A failed
        // decode leaves bitmap null, so the next call throws and the catch returns null.
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resID);
            // The density is set on the decoded source before it is resized.
            bitmap.setDensity(densityDpi);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float scaleWidth = (float) targetWidth / width;
            // Height uses the width's factor, so the aspect ratio is kept: 400x300 with
            // targetWidth 200 gives a factor of 0.5 and a 200x150 result.
            float scaleHeight = scaleWidth;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * 制作缩略图
     * @param context
     * @param bitmap 原始图片
     * @return 返回缩略小图片
     */
    public static Bitmap makeThumbnail(Context context, Bitmap bitmap) {
        // Delegates to scaleRoundThumbnail, so the thumbnail is 25dp square with rounded corners,
        // or null for a null input.
        Bitmap ret = null;
        ret = scaleRoundThumbnail(context, bitmap);
        return ret;
    }

    /**
     * 压缩bitmap
     *
     * @return byte[]
     */
    public static byte[] compressToBytes(Bitmap bitmap, int MAX_IMAGE_SIZE) {
        // 将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first attempt is lossless PNG; if that already fits MAX_IMAGE_SIZE bytes, the PNG
        // bytes are returned with no JPEG pass.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        //压缩效率, 100最大, 此处100表示不压缩
        int options = 100;

        // 循环判断如果压缩后图片是否大于MAX_IMAGE_SIZE,大于继续压缩
        while (baos.toByteArray().length > MAX_IMAGE_SIZE && options != 10) {
            // 清空baos
            baos.reset();
            // 这里压缩options%，把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;// 每次都减少10
        }
        byte[] byteImg = baos.toByteArray();
        return byteImg;
    }

    /**
     * 保存bitmap
     *
     * @param bitmap
     * @return filePath
     */
    public static String saveBitmapToFile(Bitmap bitmap, String filePath, String fileName) {
        //判断文件夹是否存在，不存在则创建
        File fileDirFile = new File(filePath);
        // The parent directory is created if missing; whether mkdirs succeeds is not checked here,
        // so a failure shows up as an exception when the stream opens.
        if (!fileDirFile.exists()) {
            fileDirFile.mkdirs();
        }
        // The method returns the full written path, or an empty string when compressing or writing
        // fails.
        String img_path = "";
        FileOutputStream fos = null;
        try {
            img_path = filePath + File.separator + fileName;
            // The path is built before the stream opens, and is cleared again when writing
            // fails.
            fos = new FileOutputStream(img_path);
            // compress returning false means the PNG was not written, which is reported as an
            // empty path.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                img_path = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            img_path = "";
        } finally {
            try {
                if (bitmap != null && bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Flush and close run in finally, so the stream is released on both success and
            // failure paths.
            if (fos != null) {
                try {
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return img_path;
    }


    public static Bitmap captureWebView(Context context, WebView view) {
        // Captures from the top of the page, with no rows skipped.
        return captureWebViewRange(context, view, 0);
    }

    /**
     * 截取WebView内容，高度不超过getMaxBitmapHeight()，并去掉顶部top像素
     * @param context
     * @param view
     * @param top
     * @return
     */
    public static Bitmap captureWebViewRange(Context context, WebView view, int top) {
        // The page size is read through BaseWebView and clamped to getMaxBitmapHeight. If the cast
        // or the draw throws, the fallback derives the height from the content height and scale
        // instead. Either way, the top rows are dropped by shifting the canvas up. Returns null
        // when both paths fail or the page size is not positive.
        Bitmap bmp = null;
        try {
            int maxHeight = getMaxBitmapHeight();
            int width = ((BaseWebView) view).getPageWidth();
            int height = ((BaseWebView) view).getPageHeight();
            // Capping the height keeps a very long page from needing one huge bitmap. If dpToPx
            // turns 667dp into 2001 px, pages taller than 10005 px are cut there.
            if (height >= maxHeight) {
                height = maxHeight;
            }
            if (width > 0 && height > 0) {
                float scale = 1.0f;
                // The bitmap is top rows shorter than the clamped height; the translate below
                // moves drawing up by the same amount so row top lands at y=0.
                bmp = Bitmap.createBitmap(width,
                        (int) (height - (int) (top * scale)),
                        Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bmp);
                if (top > 0) {
                    canvas.translate(0, -(int) (top * scale));
                }
                view.draw(canvas);
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
                //得到原始内容高度
                float scale = view.getScale();
                // Adding 0.5 before the int cast rounds the scaled content height to the nearest
                // pixel, so 1000.6 becomes 1001.
                int height = (int) (view.getContentHeight() * scale + 0.5);
                //得到可能的图片展示最大高度，超过就无法展示
                int maxHeight = getMaxBitmapHeight();
                // This fallback uses the view's on-screen width rather than a page width.
                bmp = Bitmap.createBitmap(
                        view.getWidth(),
                        (height >= maxHeight ? maxHeight : height) - top,
                        Bitmap.Config.RGB_565);

                Canvas canvas = new Canvas(bmp);
                if (top > 0) {
                    canvas.translate(0, -top);
                }
                view.draw(canvas);
            }catch (Exception e2){
                e2.printStackTrace();
            }
        }
        return bmp;
    }

    /**
     * 取bitmap中间的正方形区域，绘制到与原图同样大小的位图上
     *
     * @param bitmap
     * @return
     */
    public static Bitmap toCircle(Bitmap bitmap) {
        // The shorter side sets the circle diameter and the size of the square cut from the
        // centre; the output keeps the input's full size, with everything outside the circle
        // transparent.
        int width = Math.min(bitmap.getWidth(), bitmap.getHeight());
        //这里设置画笔
        Paint paint = new Paint();
        //定义抗锯齿
        paint.setAntiAlias(true);
        //定义防抖动
        paint.setDither(true);
        Bitmap backgroundBm = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);//创建个空白位图和bm相同大小，用来选做背景
        Canvas canvas = new Canvas(backgroundBm);  //创建Canvas
        //绘制整个背景矩形区域
        RectF rect = new RectF();
        rect.left = 0;
        rect.top = 0;
        rect.right = backgroundBm.getWidth();
        rect.bottom = backgroundBm.getHeight();
        // This opaque circle is the mask that SRC_IN keeps in the next draw; it is centred with
        // the shorter side as its diameter, so the output is circular.
        canvas.drawCircle(rect.centerX(), rect.centerY(), width / 2f, paint); //绘制圆形区域
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        //重新定义矩形区域，让bm全部绘制到backgroundBm
        Rect rect2 = new Rect();
        // For a 300x200 input, width is 200, so the source square runs from x=50 to 250 and y=0 to
        // 200.
        rect2.left = (bitmap.getWidth() - width) / 2;
        rect2.right = (bitmap.getWidth() + width) / 2;
        rect2.top = (bitmap.getHeight() - width) / 2;
        rect2.bottom = (bitmap.getHeight() + width) / 2;

        RectF rectF = new RectF();
        rectF.left = rect2.left;
        rectF.right = rect2.right;
        rectF.top = rect2.top;
        rectF.bottom = rect2.bottom;
        // The square is drawn back at its own centre position unscaled, so a 300x200 input keeps
        // its 200x200 centre under the circular mask.
        canvas.drawBitmap(bitmap, rect2, rectF, paint); //把bm绘制到backgroundBm中

        return backgroundBm;
    }

    /**
     * 垂直合并两张图片
     *
     * @param topBitmap
     * @param bottomBitmap
     * @return
     */
    public static Bitmap concatVertical(Bitmap topBitmap, Bitmap bottomBitmap) {
        Bitmap bitmap = null;
        try {
            // The output is as wide as the wider input and as tall as both together; the narrower
            // one is left-aligned, and the rest of its row stays transparent. For example, 300x100
            // over 200x50 gives 300x150.
            int width = Math.max(topBitmap.getWidth(),
                    bottomBitmap.getWidth());
            int height = topBitmap.getHeight() + bottomBitmap.getHeight();
            bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_4444);

            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(topBitmap, 0, 0, null);
            // The bottom image starts right below the top image's last row.
            canvas.drawBitmap(bottomBitmap, 0, topBitmap.getHeight(), null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both inputs are recycled in finally, even when merging fails, so callers must not
            // use them after this call.
            if (topBitmap != null && !topBitmap.isRecycled()) {
                topBitmap.recycle();
            }
            if (bottomBitmap != null && !bottomBitmap.isRecycled()) {
                bottomBitmap.recycle();
            }
        }
        return bitmap;
    }

    /**
     * 垂直合并两张图片，scale为0.75，合并后回收缩放出的图片
     *
     * @param topBitmap
     * @param bottomBitmap
     * @return
     */
    public static Bitmap concatVerticalScaled(Bitmap topBitmap, Bitmap bottomBitmap) {
        // Each input is first copied at 0.75 scale, so a 400x200 top becomes 300x150. Unlike
        // concatVertical, only these scaled copies are recycled, and the caller's bitmaps stay
        // usable.
        Matrix matrixTop = new Matrix();
        matrixTop.setScale(0.75f, 0.75f);
        Bitmap newTopBitmap = Bitmap
                .createBitmap(topBitmap, 0, 0, topBitmap.getWidth(),
                        topBitmap.getHeight(),
                        matrixTop, true);

        Matrix matrixBottom = new Matrix();
        matrixBottom.setScale(0.75f, 0.75f);
        Bitmap newBottomBitmap = Bitmap.createBitmap(bottomBitmap, 0,
                0, bottomBitmap.getWidth(), bottomBitmap.getHeight(),
                matrixBottom, true);
        Bitmap bitmap = null;
        try {
            int width = Math.max(newTopBitmap.getWidth(),
                    newBottomBitmap.getWidth());
            int height = newTopBitmap.getHeight() + newBottomBitmap.getHeight();
            bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_4444);

            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(newTopBitmap, 0, 0, null);
            canvas.drawBitmap(newBottomBitmap, 0, newTopBitmap.getHeight(), null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The scaled copies are recycled only after they have been drawn into the result.
            if (newTopBitmap != null && !newTopBitmap.isRecycled()) {
                newTopBitmap.recycle();
            }
            if (newBottomBitmap != null && !newBottomBitmap.isRecycled()) {
                newBottomBitmap.recycle();
            }
        }
        return bitmap;
    }

    /**
     * 底部合并两张图片，安照上图进行对齐
     *
     * @param fullBitmap
     * @param topBitmap
     * @return
     */
    public static Bitmap overlayBottom(Bitmap fullBitmap, Bitmap topBitmap) {
        // The output keeps fullBitmap's height. topBitmap is drawn so that its bottom edge lines
        // up with fullBitmap's bottom edge. For a 600x1000 full image and a 600x300 overlay, the
        // overlay starts at y=700. An overlay taller than the full image starts above y=0 and is
        // clipped.
        Bitmap bitmap = null;
        try {
            int width = Math.max(fullBitmap.getWidth(),
                    topBitmap.getWidth());
            int height = fullBitmap.getHeight();
            bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_4444);

            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(fullBitmap, 0, 0, null);
            canvas.drawBitmap(topBitmap, 0,
                    fullBitmap.getHeight()
                            - topBitmap.getHeight(),
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both inputs are recycled in finally, whether or not the merge succeeded.
            if (fullBitmap != null && !fullBitmap.isRecycled()) {
                fullBitmap.recycle();
            }
            if (topBitmap != null && !topBitmap.isRecycled()) {
                topBitmap.recycle();
            }
        }
        return bitmap;
    }

    /**
     * 底部合并两张图片，安照上图进行对齐，参与合并的图缩放scale=0.75，合并后回收缩放出的图片
     *
     * @param fullBitmap
     * @param topBitmap
     * @return
     */
    public static Bitmap overlayBottomScaled(Bitmap fullBitmap,
                                             Bitmap topBitmap) {
        // Same bottom alignment as overlayBottom, applied to copies scaled by 0.75. Only those
        // copies are recycled, so the caller's bitmaps remain valid.
        Matrix matrixMain = new Matrix();
        matrixMain.setScale(0.75f, 0.75f);
        Bitmap newMainBitmap = Bitmap
                .createBitmap(fullBitmap, 0, 0, fullBitmap.getWidth(),
                        fullBitmap.getHeight(),
                        matrixMain, true);


        Matrix matrixList = new Matrix();
        matrixList.setScale(0.75f, 0.75f);
        Bitmap newListBitmap = Bitmap
                .createBitmap(topBitmap, 0, 0, topBitmap.getWidth(),
                        topBitmap.getHeight(),
                        matrixList, true);
        Bitmap bitmap = null;
        try {
            int width = Math.max(newMainBitmap.getWidth(),
                    newListBitmap.getWidth());
            int height = newMainBitmap.getHeight();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(newMainBitmap, 0, 0, null);
            // The overlay offset uses the scaled heights: 1000 and 300 become 750 and 225, so the
            // overlay starts at y=525.
            canvas.drawBitmap(newListBitmap, 0, newMainBitmap.getHeight() - newListBitmap.getHeight(), null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (newMainBitmap != null && !newMainBitmap.isRecycled()) {
                newMainBitmap.recycle();
            }
            if (newListBitmap != null && !newListBitmap.isRecycled()) {
                newListBitmap.recycle();
            }
        }
        return bitmap;
    }

    /**
     * 异步或者同步 创建二维码
     *
     * @param context
     * @param content
     * @param handler
     * @param asyn
     */
    public static void createQrCodeAsync(final Context context, final String content, final Handler handler, boolean asyn) {
        // When asyn is false, a plain 120dp QR code is encoded on the calling thread and posted to
        // the handler right away. When it is true, the shop logo is loaded first and the code is
        // posted from the load callback.
        if (!asyn) {
            //内部使用一个qrCodeEncoder进行参数构建
            Bitmap bitmap = new QRCodeEncoder.Builder()
                    .width(PhoneUtils.dpToPx(context, 120.0F))
                    .height(PhoneUtils.dpToPx(context, 120.0F))
                    .build()
                    .encode(content);//要编码的文本
            // All three branches post what=0 with the QR bitmap in obj, so the receiver cannot
            // tell whether a logo was embedded.
            Message msgMessage = Message.obtain();
            msgMessage.what = 0;
            msgMessage.obj = bitmap;
            handler.sendMessage(msgMessage);
        } else {
            //先加载店铺logo 然后返回
            loadShopLogo(context, new BitMapCallBack() {
                @Override
                public void onResult(Bitmap logoBitmap, boolean isSuccess) {
                    if(isSuccess) {
                        //先压缩，后合并
                        Bitmap bitlogo = makeThumbnail(context, logoBitmap);
                        Bitmap bitmap = new QRCodeEncoder.Builder()
                                .centerImage(bitlogo)//嵌入图片
                                .width(PhoneUtils.dpToPx(context, 120.0F))
                                .height(PhoneUtils.dpToPx(context, 120.0F))
                                .build()
                                .encode(content);//要编码的文本
                        Message msgMessage = Message.obtain();
                        msgMessage.what = 0;
                        msgMessage.obj = bitmap;
                        handler.sendMessage(msgMessage);
                    }else{//加载默认头像
                        // When the logo load fails, a bundled drawable is used as the centre image
                        // instead, so the caller still gets a message.
                        Bitmap logoBitmap1 = BitmapFactory.decodeResource(context
                                .getResources(), R.drawable.icon_new2018cirle);
                        Bitmap bitlogo = makeThumbnail(context, logoBitmap1);
                        Bitmap bitmap = new QRCodeEncoder.Builder()
                                .centerImage(bitlogo)//嵌入图片
                                .width(PhoneUtils.dpToPx(context, 120.0F))
                                .height(PhoneUtils.dpToPx(context, 120.0F))
                                .build()
                                .encode(content);//要编码的文本
                        Message msgMessage = Message.obtain();
                        msgMessage.what = 0;
                        msgMessage.obj = bitmap;
                        handler.sendMessage(msgMessage);
                    }
                }
            });
        }
    }

    /**
     * 同步 创建二维码
     *
     * @param context
     * @param content
     * @param handler
     */
    public static void createQrCode(final Context context, final String content, final Handler handler) {
        // Forwards with asyn set to false, so the plain QR code is built and posted before this
        // returns.
        createQrCodeAsync(context, content, handler, false);
    }

    /**
     * Drawable转换成Bitmap
     *
     * @param drawable
     * @return
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        // For a BitmapDrawable, the drawable's own bitmap instance is returned rather than a copy,
        // so recycling the result also affects the drawable.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap;
        // Drawables with no intrinsic size, such as a colour fill, report -1. They are rendered
        // into a 1x1 bitmap rather than passing a non-positive size to createBitmap.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // 单个像素
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // The bounds are set to the canvas size so the drawable fills the whole bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 获取bitmap的占用空间
     *
     * @param bitmap
     * @return
     */
    public static int byteCountOf(Bitmap bitmap) {
        // The allocation size can exceed getByteCount when a bitmap reuses a larger buffer.
        return bitmap.getAllocationByteCount();
    }

    /**
     * 获取视频缩略图
     *
     * @param filePath
     * @return Bitmap
     */
    public static Bitmap getVideoFrame(String filePath){
        // Null and empty paths return null before any retriever is created.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            // With no time argument, the retriever chooses the frame. Failures to open the source
            // are caught, leaving the result null.
            bitmap = retriever.getFrameAtTime();
        } catch(Exception e) {
            e.printStackTrace();

        }finally{
            try {
                // The retriever is released in finally, so its native resources are freed on both
                // success and failure.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }


    /**
     * 以667dp的屏幕高度为标准，计算出可展示的最大高度（5倍）
     *
     * @return
     */
    public static int getMaxBitmapHeight() {
        // The maximum height is five times a 667dp screen, converted to pixels with the
        // application context from Cxt.
        int standardScreenHeight = 667;
        int screenHeight = PhoneUtils.dpToPx(Cxt.get(), standardScreenHeight);
        return screenHeight * 5;
    }

    /**
     * Reads the shop logo URL from the shop summary and downloads it; the outcome is passed on
     * unchanged to the callback's success or failure path.
     */
    public static void loadShopLogo(Context context, final BitMapCallBack callback) {
        String url = BoHelp.getInstance().getShopSummaryBo().getShopLogo();
        YJApiNetTools.getInstance().downloadImage(url, new HttpDownImageCallBack() {
            @Override
            public void onSuccess(final Bitmap bitmap) {
                callback.onResult(bitmap,true);
            }

            @Override
            public void onFailure() {
                callback.onResult(null,false);
            }
        });
    }

    /**
     * 通过绘图缓存对view截图
     *
     * @param view   需要被截图的view
     * @param cornor 大于0时将截图转为圆角
     */
    public static Bitmap captureViewCache(View view,int cornor) {
        // Focus and pressed state are cleared so that highlight states are not baked into the
        // cached image.
        view.clearFocus();
        view.setPressed(false);

        boolean willNotCache = view.willNotCacheDrawing();
        // The caching flag and cache background colour are saved and changed here, then restored
        // on both return paths below.
        view.setWillNotCacheDrawing(false);

        int color = view.getDrawingCacheBackgroundColor();
        view.setDrawingCacheBackgroundColor(0);

        // A cache built with a non-zero background colour is thrown away so that it gets rebuilt
        // with the transparent background just set.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        // The cache can come back null when the view cannot be cached; the saved settings are
        // restored before returning null.
        if (cacheBitmap == null) {
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);
            return null;
        }

        // The cache is copied because it is destroyed below, before the result is returned.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        if(cornor>0){
            // Any positive cornor rounds the copy with a 20-pixel radius.
            bitmap = toRoundCorner(bitmap,20);
        }

        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    /**
     * 压缩到指定的kb长度
     *
     * @param bitmap
     * @param expectKb 单位kb
     * @return
     * @throws Exception
     */
    public static byte[] compressSquareImage(Bitmap bitmap, int expectKb) throws Exception {
        if (bitmap == null) {
            return null;
        }

        // A non-positive target falls back to 20 KB.
        if (expectKb <= 0) {
            expectKb = 20;
        }

        byte[] image;
        // The limit passed on to compressToLimit is in bytes: 20 KB becomes 20480.
        int compressKb = expectKb * 1024;
        Bitmap cacheBitmap = bitmap;

        int width = cacheBitmap.getWidth();
        int height = cacheBitmap.getHeight();
        // getByteCount gives the uncompressed size, so a 1000x600 ARGB_8888 bitmap counts as 2343
        // KB.
        int bmpSize = cacheBitmap.getByteCount() / 1024;
        YjLog.appInfoLog("BitmapTools","2 origin size="+bmpSize);
        // Compares bmpSize in KB from getByteCount with expectKb in KB. Cropping only happens
        // past that point.
        if(bmpSize >= expectKb) {
            // A non-square image is centre-cropped to a square on its shorter side: 1000x600 gives
            // a 600x600 crop starting at x=200, y=0.
            if (width != height) {
                int square = width > height ? height : width;
                int startX = width > height ? (width - height) / 2 : 0;
                int startY = width > height ? 0 : (height - width) / 2;
                cacheBitmap =Bitmap.createBitmap(cacheBitmap, startX, startY, square, square, null, false);
            }
        }

        image = BitmapUtils.compressToLimit(cacheBitmap, compressKb,true);
        YjLog.appInfoLog("BitmapTools","2 result size="+image.length/1024);
        return image;
    }

    /**
     * 制作缩略图，带圆角
     *
     * @param bitmap 原始图片
     * @return 返回缩略小图片
     */
    public static Bitmap scaleRoundThumbnail(Context context, Bitmap bitmap) {
        // Null input returns null before any scaling.
        if (bitmap == null) {
            return null;
        }

        Bitmap thumbnail;
        int roundRadius = 10;

        int targetWidth = 25;
        int targetHeight = 25;

        Matrix matrixScaled = new Matrix();
        float width = (float)bitmap.getWidth();
        float height = (float)bitmap.getHeight();

        // Each axis is scaled on its own to 25dp, so the thumbnail is square whatever the source
        // aspect, and a wide logo gets squeezed.
        matrixScaled.setScale((float)(CommonTools.dpToPxWithContext(context, targetWidth)) / width,
                (float)(CommonTools.dpToPxWithContext(context, targetHeight)) / height);

        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0,(int)width, (int)height,
                matrixScaled, true);

        // The corner radius of 10 is in pixels, not converted from dp.
        thumbnail = toRoundCorner(scaledBitmap, roundRadius);

        return thumbnail;
    }

    public static boolean isTallerThanScreen(Bitmap bitmap,int error) {
        if (bitmap == null) {
            return false;
        }

        // error lowers the threshold. With a 10005 px maximum and error 5, any height from 10000
        // up counts as too tall.
        if (bitmap.getHeight() >= getMaxBitmapHeight() - error) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 对View进行截图
     *
     * @param view
     * @return
     */
    public static Bitmap viewToBitmap(View view, boolean isAlpha) {
        // Draws the view at its current laid-out size without measuring it; an unlaid-out view has
        // zero size, and createBitmap throws.
        if (view == null) {
            return null;
        }
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), isAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

        if (bmp != null) {
            view.draw(new Canvas(bmp));

            view.setDrawingCacheEnabled(false);
            return bmp;
        }
        return null;
    }

    @CatchException
    public static Bitmap viewConversionBitmap(View v, boolean isAlpha) {
        if (v == null) {
            return null;
        }
        v.setDrawingCacheEnabled(true);
        //进行测量
        int width = 60;
        int height = 80;
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.UNSPECIFIED));
        //布局大小
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache();
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), isAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

        if (bmp != null) {
            v.draw(new Canvas(bmp));
            v.setDrawingCacheEnabled(false);
            return bmp;
        }
        return null;
    }

    /**
     * 对View截图, 在必要的时候放大处理像素
     *
     * @param view
     * @return
     */
    public static Bitmap viewToBitmapScaled(View view, boolean isAlpha) {
        // Draws the view at double resolution when the screen is narrower than 1080 px, giving
        // sharper output on low-resolution screens.
        if (view == null) {
            return null;
        }

        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        float scale = 1.0f;
        float screenWidth = PhoneUtils.getScreenWidth(Cxt.get());
        // For a 720 px screen and a 360x200 view, scale is 2, so the bitmap is 720x400 and the
        // canvas is scaled to match.
        if (screenWidth < 1080.0F) {
            scale = 2.0f;
        }
        int width = (int) (view.getWidth() * scale);
        int height = (int) (view.getHeight() * scale);

        Bitmap bmp = Bitmap.createBitmap(width, height, isAlpha ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565);

        if (bmp != null) {
            Canvas canvas = new Canvas(bmp);
            canvas.scale(scale, scale);
            view.draw(canvas);

            view.setDrawingCacheEnabled(false);
            return bmp;
        }
        return null;
    }

    public static Bitmap viewToBitmapMeasured(View view, boolean isAlpha) {
        if (view == null) {
            return null;
        }
        // Zero-size UNSPECIFIED specs let the view take its natural content size, for views that
        // have not been attached or laid out.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), isAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

        if (bmp != null) {
            view.draw(new Canvas(bmp));

            view.setDrawingCacheEnabled(false);
            return bmp;
        }
        return null;
    }

    public static Bitmap overlayCentered(Bitmap fullBitmap,
                                         Bitmap overlayBitmap, float scale) {
        // A positive scale resizes the overlay to that fraction of fullBitmap's width and height.
        // For example, 0.25 on a 400x400 base gives 100x100, drawn at (150,150). A zero or
        // negative scale draws the overlay at its own size.
        if (scale > 0) {
            int scaledWidth = (int) (fullBitmap.getWidth() * scale);
            int scaledHeight = (int) (fullBitmap.getHeight() * scale);
            overlayBitmap = BitmapTools.scaleBitmap(overlayBitmap, scaledWidth, scaledHeight);
        }
        // scaleBitmap returns null on failure, so the base image is returned unchanged rather than
        // throwing.
        if (overlayBitmap == null) {
            return fullBitmap;
        }
        // The result is a new bitmap in the base image's config; neither input is recycled.
        Bitmap bitmap = Bitmap.createBitmap(fullBitmap.getWidth(),
                fullBitmap.getHeight(), fullBitmap.getConfig());

        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(fullBitmap, 0, 0, null);
        canvas.drawBitmap(overlayBitmap, (fullBitmap.getWidth() - overlayBitmap.getWidth()) / 2,
                (fullBitmap.getHeight() - overlayBitmap.getHeight()) / 2, null);

        return bitmap;
    }

    /**
     * 复制bitmap
     * @param bitmap
     * @return
     */
    public static Bitmap copyBitmap(Bitmap bitmap) {
        // Null input is returned as is.
        if (bitmap == null) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap newBmp = Bitmap.createBitmap(width, height, bitmap.getConfig());
        Canvas cv = new Canvas(newBmp);
        Matrix matrix = new Matrix();
        // Both ratios are 1, so the matrix is identity and the copy is drawn pixel for pixel into
        // a new bitmap of the same size and config.
        float scaleWidth = (float) width / (float) width;
        float scaleHeight = (float) height / (float) height;
        matrix.setScale(scaleWidth, scaleHeight);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        cv.drawBitmap(bitmap, matrix, paint);
        return newBmp;
    }

}
