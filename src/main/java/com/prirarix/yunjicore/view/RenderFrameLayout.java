/*
 * A FrameLayout that logs a timestamp through YjLog when constructed and each time it draws its
 * children, so the delay from creation to first draw can be read from the logs.
 */
package com.prirarix.yunjicore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obleto.prirarix.log.YjLog;

public class RenderFrameLayout extends FrameLayout {
    public RenderFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public RenderFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RenderFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        YjLog.appInfoLog("RenderFrameLayout","---render-c--"+
                System.currentTimeMillis());
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Logged after super, so the time marks the end of drawing the children.
        super.dispatchDraw(canvas);
        YjLog.appInfoLog("RenderFrameLayout","---render-draw---"+
                System.currentTimeMillis());
    }
}
