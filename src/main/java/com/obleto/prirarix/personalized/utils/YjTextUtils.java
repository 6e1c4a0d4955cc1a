/*
 * Places one or two drawable resources beside a TextView's text, on a side picked by a numeric
 * position code, with the dp gap converted to pixels.
 */
package com.obleto.prirarix.personalized.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.PhoneUtils;

public class YjTextUtils {


    /**
     * 设置文字显示不同方向的小图标
     *
     * @param context
     * @param tv
     * @param drawableId1
     * @param drawableId2
     * @param drawablePadding 图标和文字之间的间距
     * @param position        1:左边 2:顶部 3:右边 4:底部 5:左边和右边 6:顶部和底部
     */
    public static void setCompoundDrawableByPosition(Context context, TextView tv, int drawableId1, int
            drawableId2, int drawablePadding, int position) {
        // Space between the compound drawable and text.
        int drawableDp = PhoneUtils.dpToPx(context, drawablePadding);
        Drawable drawable1 = null;
        Drawable drawable2 = null;
        // Positions 1 to 4 need a positive drawableId1, and positions 5 and 6 need both ids
        // positive. A missing id returns before the TextView is touched, leaving its current
        // drawables.
        if (position >= 1 && position < 5) {
            if (drawableId1 <= 0) {
                return;
            }
            drawable1 = context.getResources().getDrawable(drawableId1);
            // setCompoundDrawables draws each drawable at its own bounds, so they are set to its
            // minimum width and height here; a drawable left with empty bounds draws nothing.
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        }
        if (position >= 5 && position < 7) {
            if (drawableId1 <= 0 || drawableId2 <= 0) {
                return;
            }
            drawable1 = context.getResources().getDrawable(drawableId1);
            drawable2 = context.getResources().getDrawable(drawableId2);
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        }
        if (position == 1) {
            // Set drawables for left, top, right, and bottom borders
            tv.setCompoundDrawables(drawable1, null, null, null);
            tv.setCompoundDrawablePadding(drawableDp);
        } else if (position == 2) {
            tv.setCompoundDrawables(null, drawable1, null, null);
            tv.setCompoundDrawablePadding(drawableDp);
        } else if (position == 3) {
            tv.setCompoundDrawables(null, null, drawable1, null);
            tv.setCompoundDrawablePadding(drawableDp);

        } else if (position == 4) {
            tv.setCompoundDrawables(null, null, null, drawable1);
            tv.setCompoundDrawablePadding(drawableDp);
        } else if (position == 5) {
            tv.setCompoundDrawables(drawable1, null, drawable2, null);
            tv.setCompoundDrawablePadding(drawableDp);
        } else if (position == 6) {
            tv.setCompoundDrawables(null, drawable1, null, drawable2);
            tv.setCompoundDrawablePadding(drawableDp);
        } else {
            // Any other position clears all four drawables and leaves the padding as it was.
            tv.setCompoundDrawables(null, null, null, null);
        }
    }

    public static class Builder {
    }
}
