/*
 * Resolves colors, drawables and strings from resource IDs, either through a supplied Context or
 * through the one returned by Cxt.get(), and places sized drawables into a TextView's compound
 * drawable slots. The drawable helpers build on each other: getDrawableWithContext loads the
 * drawable, getSizedDrawable and getTintedSizedDrawable set its bounds and may tint it, and the
 * setLeft, setRight and setTop methods read the view's four current drawables and replace one slot
 * while passing the other three back unchanged. A static initializer builds one catch-clause join
 * point description for OutOfMemoryError when the class loads.
 */
package com.prirarix.yunjicore.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.prirarix.utils.Cxt;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 资源相关方法
 * <p>
 * 主要为通过Context获取对应的相关资源
 */
public class ResUtils {
    @ColorInt
    public static int getColor(@ColorRes int id) {
        // Each overload without a Context delegates to its WithContext twin with Cxt.get(), so the
        // resources come from that context.
        return getColorWithContext(Cxt.get(), id);
    }

    @ColorInt
    public static int getColorWithContext(@NonNull Context context, @ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * 获取图片资源对象。
     *
     * @param id 图片的资源ID。
     * @return 返回图片对象。
     */
    public static Drawable getDrawable(@DrawableRes int id) {
        return getDrawableWithContext(Cxt.get(), id);
    }


    public static Drawable getDrawableWithContext(@NonNull Context context, @DrawableRes int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static Drawable getSizedDrawable(Context context, @DrawableRes int id, int width, int height) {
        Drawable drawable = getDrawableWithContext(context, id);
        // A null drawable is returned as is; otherwise it is sized to width by height from its
        // top-left corner, which setCompoundDrawables needs because it draws with the bounds
        // already set.
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
        }
        return drawable;
    }

    public static Drawable getTintedSizedDrawable(Context context, @DrawableRes int id, int color, int width, int height) {
        Drawable drawable = getDrawableWithContext(context, id);
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            // Here color is a color resource ID, resolved through getColor and so through
            // Cxt.get() rather than the passed context; 0 skips tinting and keeps the drawable's
            // own colors.
            if (color != 0) {
                DrawableCompat.setTint(drawable, getColor(color));
            }
        }
        return drawable;
    }

    /**
     * 获取字符串的资源数据。
     *
     * @param id 字符串的资源ID。
     * @return 返回字符串对象。
     */
    public static String getString(@StringRes int id) {
        return getStringWithContext(Cxt.get(), id);
    }

    public static String getStringWithContext(@NonNull Context context, @StringRes int id) {
        return context.getString(id);
    }

    public static void setLeftDrawable(Context context, TextView textView, @DrawableRes int id, int width, int height) {
        // getCompoundDrawables returns left, top, right and bottom in that order; only index 0 is
        // replaced, so the other three slots keep their drawables and bounds.
        Drawable[] compoundDrawables = textView.getCompoundDrawables();
        Drawable drawable = getSizedDrawable(context, id, width, height);
        textView.setCompoundDrawables(drawable, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
    }

    public static void setLeftTintedDrawable(Context context, TextView textView, @DrawableRes int id, int width, int height, int color) {
        Drawable[] compoundDrawables = textView.getCompoundDrawables();
        // Works like setLeftDrawable but adds a tint; a color of 0 leaves the drawable untinted.
        Drawable drawable = getTintedSizedDrawable(context, id, color, width, height);
        textView.setCompoundDrawables(drawable, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
    }

    public static void setLeftDrawableObject(Context context, TextView textView, Drawable drawable, int width, int height) {
        Drawable[] compoundDrawables = textView.getCompoundDrawables();
        // A null drawable clears the left slot; a non-null one gets its bounds first, since
        // setCompoundDrawables does not size it.
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            textView.setCompoundDrawables(drawable, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
        } else {
            textView.setCompoundDrawables(null, compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
        }
    }

    public static void setRightDrawable(Context context, TextView textView, @DrawableRes int id, int width, int height) {
        Drawable[] compoundDrawables = textView.getCompoundDrawables();
        Drawable drawable = getSizedDrawable(context, id, width, height);
        // Index 2 is the right slot; left, top and bottom are passed back unchanged.
        textView.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], drawable, compoundDrawables[3]);
    }

    public static void setRightDrawableObject(Context context, TextView textView, Drawable drawable, int width, int height) {
        Drawable[] compoundDrawables = textView.getCompoundDrawables();
        // As in the left variant, null clears the right slot, and a non-null drawable is sized
        // before it is set.
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            textView.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], drawable, compoundDrawables[3]);
        } else {
            textView.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], null, compoundDrawables[3]);

        }
    }

    public static void setTopDrawable(Context context, TextView textView, @DrawableRes int id, int width, int height) {
        Drawable[] compoundDrawables = textView.getCompoundDrawables();
        Drawable drawable = getSizedDrawable(context, id, width, height);
        // Index 1 is the top slot.
        textView.setCompoundDrawables(compoundDrawables[0], drawable, compoundDrawables[2], compoundDrawables[3]);

    }

    public static JoinPoint.StaticPart outOfMemoryJoinPoint;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("ResUtils.java", ResUtils.class);
        // Runs once from the static initializer and describes a catch of OutOfMemoryError in this
        // class.
        outOfMemoryJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.ResUtils", "java.lang.OutOfMemoryError", "e"), 37);
    }

}
