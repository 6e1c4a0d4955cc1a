/*
 * Glide transformation that turns a bitmap into a circle with a border, in one of two ways chosen
 * by size. With size above zero, roundedTransform draws a filled circle of the border colour at
 * size pixels and cuts the source to a smaller circle inset by the border width on each side;
 * mergeBitmaps then lays the second over the first. With size zero, as after the two-argument or
 * empty constructor, circleCrop center-crops the source square and draws it as a circle with a
 * ring stroked by borderPaint. Border width, colour and size feed equals, hashCode and the cache
 * key.
 */
package com.prirarix.yunjicore.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.prirarix.utils.DpUtil;

import java.security.MessageDigest;

/**
 * @Description 带圆形边框的图
 */
public class GlideCircleTransform extends BitmapTransformation {

    public int padding = 0;  // 内圆与外圆之间的边距
    public int size = 0;
    public float borderWidth;  // 外圆的宽度，也就是外圆的环宽，单位:px
    public int borderColor = Color.TRANSPARENT;

    /**
     * Stroke paint used only by circleCrop. The empty constructor leaves it null, and circleCrop
     * then draws no ring.
     */
    public Paint borderPaint;

    public GlideCircleTransform(float borderWidth, int borderColor) {
        // 转化为对应的像素
        this.borderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidth;
        this.borderWidth = DpUtil.dp2px(borderWidth);
        this.borderColor = borderColor;

        borderPaint = new Paint();
        borderPaint.setDither(true);      //防止抖动
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE); // 描边
        borderPaint.setStrokeWidth(this.borderWidth);
    }

    /**
     * 创建圆边图片
     * @param borderWidth  外圆框宽 单位dp
     * @param padding 内圆与外圆之间的边距
     * @param size  圆径 单位px
     */
    public GlideCircleTransform(float borderWidth, int borderColor, int padding, int size) {
        this.borderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidth;
        this.borderWidth = DpUtil.dp2px(borderWidth);

        borderPaint = new Paint();
        borderPaint.setDither(true);      //防止抖动
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE); // 描边
        borderPaint.setStrokeWidth(this.borderWidth);

        this.size = size;
        this.padding = padding;
        this.borderColor = borderColor;
    }

    /**
     * Leaves borderWidth 0, size 0 and borderPaint null, so transform uses circleCrop with no
     * border.
     */
    public GlideCircleTransform() {
    }

    public final Bitmap roundedTransform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        if(source==null)
        {
            return null;
        }

        int size = this.size;
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);

        Bitmap outerResult = Bitmap.createBitmap(this.size, this.size, Bitmap.Config.ARGB_8888);//创建目标bitmap
        Canvas drawOuterRectCanvas = new Canvas(outerResult);

        Paint paint = new Paint();
        paint.setColor(borderColor);
        paint.setAntiAlias(true);
        Rect outerRect = new Rect(0, 0, this.size, this.size);
        RectF outerRectF = new RectF(outerRect);// Rect获取矩形边界，RectF获得矩形
        // A corner radius equal to the full size turns the rounded rectangle into a filled circle
        // of borderColor.
        drawOuterRectCanvas.drawRoundRect(outerRectF, this.size, this.size, paint);//绘制圆角矩形

        Bitmap outerRectBitmap = createCircleImage(outerResult, this.size, borderColor);
        // The inner circle's diameter is size minus twice the border width. Example: size 100 and
        // border 4 give 92.
        Bitmap resultBitmap = createCircleImage(source, (int) (this.size-borderWidth*2f),0);

        return mergeBitmaps(outerRectBitmap, resultBitmap);
    }

    /**
     * 合并两个bitmap
     */
    public final Bitmap mergeBitmaps(Bitmap outerRectBitmap, Bitmap resultBitmap){
        Bitmap merged = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawBitmap(Bitmap.createScaledBitmap(outerRectBitmap, size, size, true), new Rect(0, 0, size, size), new Rect(0, 0, size, size), null);
        // The inner circle goes into the rectangle from borderWidth to size minus borderWidth. For
        // size 100 and border 4 that spans 4 to 96, leaving a 4-pixel ring of the outer circle
        // visible.
        canvas.drawBitmap(Bitmap.createScaledBitmap(resultBitmap, (int) (size-borderWidth*2f), (int) (size-borderWidth*2f), true), new Rect(0, 0, (int) (size-borderWidth*2f), (int) (size-borderWidth*2f)), new Rect((int)borderWidth, (int) borderWidth, (int) (size-borderWidth), (int) (size-borderWidth)), null);
        return merged;
    }

    /**
     * Draws a filled circle of min pixels, then uses SRC_IN to paint the source, scaled to min by
     * min, only where that circle is opaque, so the corners stay transparent. The colour serves
     * only as the mask. A colour of 0, which equals Color.TRANSPARENT, becomes white, since a
     * fully transparent mask would keep nothing.
     */
    public Bitmap createCircleImage(Bitmap source, int min, int color) {
        final Bitmap output = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        if (color == 0) {
            color = Color.WHITE;
        }

        //在画布上绘制一个圆
        int width = min;
        int height = min;

        Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);//通过指定r g b颜色值以Alpha模式填充画布。
        paint.setColor(color);//指定颜色
        canvas.drawRoundRect(rectF, min, min, paint);//用于绘制圆角矩形
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));//只保留源图与圆重叠的部分

        Bitmap clipBitmap = Bitmap.createScaledBitmap(source, min, min, true);
        canvas.drawBitmap(clipBitmap, rect, rect, paint);
        return output;
    }

    /**
     * 裁剪成圆形
     */
    public final Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }

        // The square side shrinks by half the border width and the output grows by the full border
        // width, so a stroke centred on the circle edge fits. Example: a 200x300 source with
        // border 8 gives size 196 and offsets 2 and 52. The output is then 204 pixels with a
        // circle of radius 98 at 102, whose ring reaches 102.
        int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (borderWidth/2f));
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap result = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap bitmap = pool.get((int)(size+borderWidth), (int)(size+borderWidth), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap((int)(size+borderWidth), (int)(size+borderWidth), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(result, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);

        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r =(bitmap.getWidth()/2f);
        float r2 = size/2f;
        canvas.drawCircle(r, r,r2, paint);

        if(borderPaint!=null){
            canvas.drawCircle(r, r,r2, borderPaint);
        }
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        // Equality, hashCode and the cache key include border, colour and size, so only matching
        // instances share cached results.
        if (o instanceof GlideCircleTransform) {
            GlideCircleTransform other = (GlideCircleTransform) o;
            return Float.compare(borderWidth, other.borderWidth) == 0
                    && borderColor == other.borderColor
                    && size == other.size;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines, base 31, the same fields that equals compares; padding is not part of it.
        int h = getClass().getName().hashCode();
        h = 31 * h + Float.floatToIntBits(borderWidth);
        h = 31 * h + borderColor;
        h = 31 * h + size;
        return h;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Takes the two-circle path when a size was given; otherwise it crops to the source's own
        // smaller side.
        if(size>0){
            return roundedTransform(pool, toTransform, outWidth, outHeight);
        }else{
            return circleCrop(pool, toTransform);
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        try {
            // Uses the same fields as equals, joined with semicolons; if encoding throws, nothing
            // is added to the digest.
            messageDigest.update((getClass().getName() + ";" + borderWidth + ";" + borderColor + ";" + size).getBytes("UTF-8"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
