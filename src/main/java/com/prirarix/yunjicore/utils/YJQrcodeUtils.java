/*
 * Builds QR code bitmaps and hands them over in one of three ways: as Message.obj with what 0 on a
 * supplied Handler, as a one-item Observable, or as a return value. Most encoders use the
 * QRCodeEncoder builder; createQrBitmap instead writes a ZXing BitMatrix into pixels itself. Logo
 * helpers are shared: roundCorners masks a bitmap to rounded corners, addBorder frames it in a
 * solid colour, and scaleAndRoundBitmap scales a loaded logo to a fixed size and rounds it.
 * Handler encoders work on the calling thread, except encodeQrWithLogo with a logo, which encodes
 * inside the image-load callback.
 */
package com.prirarix.yunjicore.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.yoojia.qrcode.qrcode.QRCodeEncoder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.obleto.prirarix.log.YjLog;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.Hashtable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 二维码生成工具类
 */

public class YJQrcodeUtils {

    /**
     * Target logo edge in dp for scaleAndRoundBitmap's horizontal factor; the vertical factor uses
     * a literal 25.
     */
    private static final int SCALE_SIZE  = 25;//logo的大小 dp
    /**
     * Multiplier for padding, because addBorder adds it on both sides of each dimension.
     */
    private static final int HALF = 2;
    /**
     * Opaque black (0xFF000000) and opaque white as ARGB ints, written into createQrBitmap's pixel
     * array.
     */
    private static final int BLACK = -16777216;
    private static final int WHITE = -1;

    private static final String TAG = "YJQrcodeUtils";

    /**
     * Passed together with the caught exception to TryCatchAspect; the static initializer builds
     * them before any static method runs.
     */
    public static JoinPoint.StaticPart encodeQrExceptionPoint; // 异常信息
    public static JoinPoint.StaticPart roundBitmapExceptionPoint; // 异常信息
    public static JoinPoint.StaticPart createQrBitmapExceptionPoint;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("YJQrcodeUtils.java", YJQrcodeUtils.class);
        roundBitmapExceptionPoint= factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.YJQrcodeUtils", "java.lang.Exception", "e"), 346);
        createQrBitmapExceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.YJQrcodeUtils", "java.lang.Exception", "e"), 482);
        encodeQrExceptionPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.YJQrcodeUtils", "java.lang.Exception", "e"), 545);
    }


    /**
     * 生成二维码并处理
     *
     * @param context        context
     * @param qrStr          二维码的内容
     * @param drawId         二维码的icon
     * @param padding        icon的padding
     * @param borderColor    icon的圆角padding颜色
     * @param sizeDp         二维码的大小(dp值)
     * @param handler        MessageHandler
     */
    public static void encodeQrToHandler(final Context context, final String qrStr, @DrawableRes int drawId, int padding, @ColorInt int borderColor, int sizeDp, final Handler handler){
        Bitmap resource = BitmapFactory.decodeResource(context.getResources(), drawId);
        Bitmap centerBmp = resource;

        // With padding above zero, the logo is rounded with a 3 dp radius and then framed by
        // padding px of borderColor on every side; with zero or negative padding the raw resource
        // bitmap is used.
        if (padding > 0) {
            int logoRadians = PhoneUtils.dpToPx(context, 3);
            Bitmap backBmp = roundCorners(resource, logoRadians);//为了把logo边上变成圆角
            centerBmp = addBorder(backBmp, borderColor, padding);//给圆角加上padding,并改padding的颜色
        }

        int width = PhoneUtils.dpToPx(context, sizeDp);

        // Level H, the highest ZXing correction level, is fixed here whatever the input; width and
        // height both come from sizeDp through dpToPx.
        Bitmap returnBmp = new QRCodeEncoder.Builder()
                .errorCorrectionLevel(ErrorCorrectionLevel.H)
                .width(width)
                .height(width)
                .centerImage(centerBmp)
                .build()
                .encode(qrStr);

        // The receiving Handler processes the message on its own Looper, so the bitmap reaches the
        // caller only after that Looper gets to it.
        Message msg = new Message();
        msg.what = 0;
        msg.obj = returnBmp;
        handler.sendMessage(msg);
    }

    /**
     * 生成二维码并处理
     *
     * @param context        context
     * @param qrStr          二维码的内容
     * @param drawId         二维码的icon
     * @param padding        icon的padding
     * @param borderColor    icon的圆角padding颜色
     * @param sizeDp         二维码的大小(dp值)
     * @param handler        MessageHandler
     * @param levelStr 纠错方式
     */
    public static void encodeQrWithLevel(final Context context, final String qrStr, @DrawableRes int drawId, int padding, @ColorInt int borderColor, int sizeDp, final Handler handler, String levelStr){

        YjLog.appInfoLog(TAG, "YJQrcodeUtils --- qrcodeUrl = " + qrStr);

        Bitmap resource = BitmapFactory.decodeResource(context.getResources(), drawId);
        Bitmap centerBmp = resource;

        if (padding > 0) {
            int logoRadians = PhoneUtils.dpToPx(context, 3);
            Bitmap backBmp = roundCorners(resource, logoRadians);//为了把logo边上变成圆角
            centerBmp = addBorder(backBmp, borderColor, padding);//给圆角加上padding,并改padding的颜色
        }

        int width = PhoneUtils.dpToPx(context, sizeDp);

        // Same pipeline as encodeQrToHandler, except the level comes from
        // parseErrorCorrectionLevel, so a null, empty or unknown levelStr gives M.
        Bitmap returnBmp = new QRCodeEncoder.Builder()
                .errorCorrectionLevel(parseErrorCorrectionLevel(levelStr))
                .width(width)
                .height(width)
                .centerImage(centerBmp)
                .build()
                .encode(qrStr);

        Message msg = new Message();
        msg.what = 0;
        msg.obj = returnBmp;
        handler.sendMessage(msg);
    }


    /**
     * 生成二维码并处理
     *
     * @param context        context
     * @param qrStr          二维码的内容
     * @param drawId         二维码的icon
     * @param sizeLogoDp     logo大小(dp值)
     * @param sizeDp         二维码的大小(dp值)
     * @param handler        MessageHandler
     */
    public static void encodeQrWithResource(final Context context, final String qrStr, @DrawableRes int drawId, int sizeLogoDp, int sizeDp, final Handler handler){
        int qrcodeWidth = PhoneUtils.dpToPx(context, sizeDp);
        // The logo is passed as a drawable id and a dp size to the builder's own centerImage
        // overload; no rounding or border is applied here.
        Bitmap qrcodeBitmap = new QRCodeEncoder.Builder()
                .errorCorrectionLevel(ErrorCorrectionLevel.H)
                .width(qrcodeWidth)
                .height(qrcodeWidth)
                .centerImage(context, drawId, sizeLogoDp)
                .build()
                .encode(qrStr);

        Message msg = new Message();
        msg.what = 0;
        msg.obj = qrcodeBitmap;
        handler.sendMessage(msg);
    }

    /**
     * 生成二维码并处理
     *
     * @param context        context
     * @param qrStr          二维码的内容
     * @param sizeDp         二维码的大小(dp值)
     * @param clearColor     二维码的背景色
     * @param handler        MessageHandler
     */
    public static void encodeQrWithBackground(final Context context, final String qrStr, int sizeDp, int clearColor, final Handler handler, String levelStr){
        int qrcodeWidth = PhoneUtils.dpToPx(context, sizeDp);

        // No centre image, so there is no logo step; clearColor becomes the background, and
        // levelStr is mapped through parseErrorCorrectionLevel.
        Bitmap qrcodeBitmap = new QRCodeEncoder.Builder()
                .backgroundColor(clearColor)
                .errorCorrectionLevel(parseErrorCorrectionLevel(levelStr))
                .backgroundColor(clearColor)
                .width(qrcodeWidth)
                .height(qrcodeWidth)
                .build()
                .encode(qrStr);

        Message msg = new Message();
        msg.what = 0;
        msg.obj = qrcodeBitmap;
        handler.sendMessage(msg);
    }


    /**
     * 生成二维码并处理
     *
     * @param context        context
     * @param qrStr          二维码的内容
     * @param centerLogo     二维码的logo路径
     * @param handler        MessageHandler
     * @param isCenterLogo   二维码是否需要logo
     */
    public static void encodeQrWithLogo(final Context context, final String qrStr, final String centerLogo, final Handler handler, boolean isCenterLogo){
        final boolean needCenterLogo = isCenterLogo;

        // Without a logo, the code is a fixed 120 dp square at the builder's default correction
        // level and is sent before this method returns.
        if(!needCenterLogo){
            Bitmap qrcodeNoLogoBitmap = new QRCodeEncoder.Builder()
                    .width(PhoneUtils.dpToPx(context, 120))
                    .height(PhoneUtils.dpToPx(context, 120))
                    .build()
                    .encode(qrStr);

            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = qrcodeNoLogoBitmap;
            handler.sendMessage(msg);
        }else{
            // With a logo, encoding happens inside the loader callback, so this method returns
            // first and the message is sent only after the load succeeds or fails.
            loadBitmap(context, centerLogo, new BitMapCallBack(){
                @Override
                public void onBitmapLoaded(Bitmap bitmap, boolean loadSuccess) {
                    if (loadSuccess) {
                        //不是null就是有logo
                        bitmap = prepareCenterImage(context, bitmap);
                        Bitmap qrcodeBitmap = new QRCodeEncoder.Builder()
                                .centerImage(bitmap)
                                .width(PhoneUtils.dpToPx(context, 120))
                                .height(PhoneUtils.dpToPx(context, 120))
                                .build()
                                .encode(qrStr);

                        // Message.obtain takes a message from the shared pool instead of
                        // allocating one; the receiver sees the same what and obj as with the
                        // other encoders.
                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = qrcodeBitmap;
                        handler.sendMessage(msg);
                    }else{
                        // On load failure, the bundled drawable takes the logo's place, so a code
                        // is still delivered.
                        Bitmap bitmapDefault = BitmapFactory.decodeResource(context.getResources(), com.prirarix.yunjicore.R.drawable.icon_new2018cirle);
                        bitmapDefault = prepareCenterImage(context, bitmapDefault);

                        Bitmap qrcodeBitmapLogo = new QRCodeEncoder.Builder()
                                .centerImage(bitmapDefault)
                                .width(PhoneUtils.dpToPx(context, 120))
                                .height(PhoneUtils.dpToPx(context, 120))
                                .build()
                                .encode(qrStr);

                        Message msg = Message.obtain();
                        msg.what = 0;
                        msg.obj = qrcodeBitmapLogo;
                        handler.sendMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * 生成二维码 Observable<Bitmap>
     *
     * @param context        context
     * @param qrStr          二维码的内容
     * @param drawId         二维码的icon
     * @param padding        icon的padding
     * @param borderColor    icon的圆角padding颜色
     * @param sizeDp         二维码的大小(dp值)
     * @param levelStr       纠错方式
     */
    public static Observable<Bitmap> encodeQrObservable(final Context context, final String qrStr, @DrawableRes int drawId, int padding, @ColorInt int borderColor, int sizeDp, String levelStr) {
        // All the work runs on subscribe, on the subscriber's thread. Observable.create routes any
        // exception thrown here to onError. One bitmap is emitted, then onComplete is called.
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                YjLog.appInfoLog(TAG, "YJQrcodeUtils --- qrcodeUrl = " + qrStr);

                // Observable.create defers this work to subscription, so every subscriber triggers
                // its own decode and encode.
                Bitmap resource = BitmapFactory.decodeResource(context.getResources(), drawId);
                Bitmap centerBmp = resource;

                if (padding > 0) {
                    int logoRadians = PhoneUtils.dpToPx(context, 3);
                    Bitmap backBmp = roundCorners(resource, logoRadians);//为了把logo边上变成圆角
                    centerBmp = addBorder(backBmp, borderColor, padding);//给圆角加上padding,并改padding的颜色
                }
                int width = PhoneUtils.dpToPx(context, sizeDp);
                Bitmap returnBmp = new QRCodeEncoder.Builder()
                        .errorCorrectionLevel(parseErrorCorrectionLevel(levelStr))
                        .width(width)
                        .height(width)
                        .centerImage(centerBmp)
                        .build()
                        .encode(qrStr);
                // If the subscriber disposed during encoding, the bitmap is still built but is
                // neither emitted nor completed.
                if (!emitter.isDisposed()){
                    emitter.onNext(returnBmp);
                    emitter.onComplete();
                }
            }
        });
    }

    /**
     * logo处理，并给它加上圆角。
     */
    public static Bitmap prepareCenterImage(Context context, Bitmap bitmap) {
        return scaleAndRoundBitmap(context, bitmap);
    }

    /**
     * 生成二维码并处理
     *
     * @param context        context
     * @param data           二维码的内容
     * @param mWidth         二维码的大小
     */
    public static Bitmap createQrBitmap(Context context, String data, int mWidth) {
        // Returns null when any step throws; on success, the bitmap has the trimmed matrix size,
        // which can be smaller than mWidth because the blank border is cut away.
        Bitmap returnBmp = null;
        // 关于生成二维码参数的设定
        Hashtable<EncodeHintType, Object> qrParam = new Hashtable<>();
        // 字符集
        qrParam.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // 容错率
        qrParam.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A 1-module margin keeps the quiet zone narrow before trimBitMatrix crops to the set
        // bits.
        qrParam.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = null;
        try {
            // 生成二维矩阵像素数据
            MultiFormatWriter writer = new MultiFormatWriter();
            matrix = writer.encode(data, BarcodeFormat.QR_CODE, mWidth, mWidth);
            // Cropping happens before the pixels are drawn, so the returned image's size follows
            // the cropped matrix, not mWidth.
            matrix = trimBitMatrix(matrix);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // 生成二维码图片像素数据
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row-major, so with width 200 the module at x 5, y 2 lands
                    // at index 2 * 200 + 5 = 405.
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = BLACK; // 黑色点
                    } else {
                        pixels[y * width + x] = WHITE; // 空白点
                    }
                }
            }
            // 生成二维码图片
            returnBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the array holds exactly width pixels per row.
            returnBmp.setPixels(pixels, 0, width, 0, 0,
                    width, height);

        } catch (Exception e) {
            JoinPoint join = Factory.makeJP(createQrBitmapExceptionPoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(join);
            e.printStackTrace();
            return null;
        }
        return returnBmp;
    }

    /**
     * 去空白边
     *
     * @param oldMatrix
     * @return BitMatrix
     */
    public static BitMatrix trimBitMatrix(BitMatrix oldMatrix) {
        // ZXing returns left, top, width and height of the set bits; for a matrix with no set bits
        // it returns null, the indexing below throws, and createQrBitmap's catch turns that into a
        // null result.
        int[] oldArray = oldMatrix.getEnclosingRectangle();
        int oldWidth = oldArray[2];
        int oldHeight = oldArray[3];
        // The copy is one column and one row larger than the rectangle: for rectangle 10, 10, 180,
        // 180 the result is 181 by 181, and old point (10, 10) becomes (0, 0).
        int newWidth = oldWidth + 1;
        int newHeight = oldHeight + 1;
        BitMatrix newMatrix = new BitMatrix(newWidth, newHeight);
        newMatrix.clear();
        for (int i = 0; i < newWidth; i++) {
            for (int j = 0; j < newHeight; j++) {
                if (oldMatrix.get(oldArray[0] + i, oldArray[1] + j)) {
                    newMatrix.set(i, j);
                }
            }
        }
        return newMatrix;
    }

    /**
     * 加载图片到BitMap
     *
     * @param context        Context
     * @param url            图片url
     * @param callback       加载成功回调
     */
    public static void loadBitmap(Context context, String url, final BitMapCallBack callback) {
        // Adapts the loader's CustomTarget to BitMapCallBack: failure reports null and false,
        // success reports the bitmap and true, and clearing reports nothing.
        ImageLoaderUtils.loadImg2CallBack(context, url, new CustomTarget<Bitmap>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onBitmapLoaded(null, false);
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                callback.onBitmapLoaded(resource, true);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * Receives the loaded bitmap with true, or null with false when loading fails.
     */
    public interface BitMapCallBack {
        void onBitmapLoaded(Bitmap bitmap, boolean loadSuccess);
    }

    /**
     * Maps L, M, Q or H case-insensitively, so "q" gives Q; null, empty or any other text gives M.
     */
    public static ErrorCorrectionLevel parseErrorCorrectionLevel(String levelStr) {

        ErrorCorrectionLevel errorLevel = ErrorCorrectionLevel.M;

        if (TextUtils.isEmpty(levelStr)) {
            return errorLevel;
        }

        if ("L".equalsIgnoreCase(levelStr)) {
            errorLevel = ErrorCorrectionLevel.L;
        } else if ("M".equalsIgnoreCase(levelStr)) {
            errorLevel = ErrorCorrectionLevel.M;
        } else if ("Q".equalsIgnoreCase(levelStr)) {
            errorLevel = ErrorCorrectionLevel.Q;
        } else if ("H".equalsIgnoreCase(levelStr)) {
            errorLevel = ErrorCorrectionLevel.H;
        }
        return errorLevel;
    }

    /**
     * 缩放图片。因为LOGO规定了大小。
     * 缩放生成圆角图片。
     *
     * @param context Context
     * @param logo    logo图片。
     * @return Bitmap
     */
    public static Bitmap scaleAndRoundBitmap(Context context, Bitmap logo) {
        // A null logo passes straight through as null, so the caller gets a null centre image.
        if (logo == null) {
            return null;
        }
        Bitmap scaledLogo = null;
        Matrix matrix = new Matrix();

        float currentWidth = logo.getWidth();
        float currentHeight = logo.getHeight();

        // Each axis is scaled independently to the target size, so aspect ratio is not kept: if
        // dpToPx(context, 25) is 75, a 150 by 100 logo scales by 0.5 and 0.75 to 75 by 75.
        matrix.setScale(PhoneUtils.dpToPx(context, SCALE_SIZE) / currentWidth, PhoneUtils.dpToPx(context, 25) / currentHeight);

        scaledLogo = Bitmap.createBitmap(logo,
                0,
                0,
                (int) currentWidth,
                (int) currentHeight,
                matrix,
                true);
        // This corner radius is 10 px and is not converted from dp.
        scaledLogo = roundCorners(scaledLogo, 10);

        return scaledLogo;
    }

    /**
     * 给Bitmap加个padding的 颜色
     *
     * @param bmp
     *            原始图片Bitmap
     * @param padding
     *            padding大小
     * @param color
     *            padding的颜色
     * @return 返回加padding的图片
     */
    public static Bitmap addBorder(Bitmap bmp, @ColorInt int color, int padding) {
        // The canvas grows by padding on each side, so a 60 by 60 bitmap with padding 4 becomes 68
        // by 68 and is drawn at (4, 4).
        final int width = bmp.getWidth() + padding * HALF;// 圆角boder加在原来基础上，所以要加上padding.
        final int height = bmp.getHeight() + padding * HALF;
        Bitmap bitmap = Bitmap.createBitmap(width, height, bmp.getConfig());
        Canvas canvas = new Canvas(bitmap);
        // Filling the whole canvas first lets color show through any transparent rounded corners
        // of bmp.
        canvas.drawColor(color);//画一层颜色在上面背景上
        canvas.drawBitmap(bmp, padding, padding, null);//实际的map
        return bitmap;
    }

    /**
     * Bitmap Rounded Corners.
     *
     * @param source
     *            原始图片
     * @param roundRec
     *            半径
     * @return Bitmap 返回圆角图片
     */
    public static Bitmap roundCorners(Bitmap source, int roundRec) {
        // Stays null if creating the output bitmap throws; a failure after that returns whatever
        // was drawn so far.
        Bitmap output = null;
        try {
            // The output is ARGB_8888 whatever the source's config, so it has the alpha channel
            // the transparent corners need.
            output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            final int color = 0xff313131;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
            final RectF rectF = new RectF(rect);
            final float roundPx = roundRec;
            paint.setAntiAlias(true);
            // The canvas starts fully transparent, so pixels outside the rounded rectangle stay
            // transparent.
            canvas.drawARGB(0, 0, 0, 0);// 直接将画布清空
            paint.setColor(color);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);//先画一层圆角
            // SRC_IN keeps source pixels only where the rounded rectangle was painted, so the grey
            // colour supplies coverage only and never appears in the result.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));//画一层
            canvas.drawBitmap(source, rect, rect, paint);
        } catch (Exception e) {
            JoinPoint join = Factory.makeJP(roundBitmapExceptionPoint, null, null, e);
            TryCatchAspect.aspectOf().handleException(join);
            e.printStackTrace();
        }
        return output;
    }


    /* The short names callers use for the encoders above. */

    public static void createQrCode(Context context, String qrStr, String centerLogo, Handler handler, boolean isCenterLogo) {
        encodeQrWithLogo(context, qrStr, centerLogo, handler, isCenterLogo);
    }

    public static void createQrCode(Context context, String qrStr, @DrawableRes int drawId, int padding, @ColorInt int borderColor, int sizeDp, Handler handler) {
        encodeQrToHandler(context, qrStr, drawId, padding, borderColor, sizeDp, handler);
    }

    public static void createQrCode(Context context, String qrStr, int sizeDp, int clearColor, Handler handler, String levelStr) {
        encodeQrWithBackground(context, qrStr, sizeDp, clearColor, handler, levelStr);
    }

    /**
     * Passes a null level, which parseErrorCorrectionLevel turns into M.
     */
    public static void createQrCode(Context context, String qrStr, int sizeDp, int clearColor, Handler handler) {
        encodeQrWithBackground(context, qrStr, sizeDp, clearColor, handler, null);
    }

    /**
     * createQrcode and generateQrCode both forward to encodeQrWithLevel with the same arguments.
     */
    public static void createQrcode(Context context, String qrStr, @DrawableRes int drawId, int padding, @ColorInt int borderColor, int sizeDp, Handler handler, String levelStr) {
        encodeQrWithLevel(context, qrStr, drawId, padding, borderColor, sizeDp, handler, levelStr);
    }

    public static void generateQrCode(Context context, String qrStr, @DrawableRes int drawId, int padding, @ColorInt int borderColor, int sizeDp, Handler handler, String levelStr) {
        encodeQrWithLevel(context, qrStr, drawId, padding, borderColor, sizeDp, handler, levelStr);
    }
}
