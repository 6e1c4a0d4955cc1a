/*
 * Base for bubble views built on a LinearLayout: the one- and two-argument constructors funnel
 * into the three-argument one, which stores the context and then hands the attributes to the
 * subclass's init. isFinishing tells callers whether the hosting activity is gone.
 */
package com.obleto.prirarix.item.widget.bubble;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.prirarix.utils.Cxt;

/**
 * Description: 气泡基类
 */
public abstract class BaseBubbleView extends LinearLayout {
    protected Context mContext;

    public BaseBubbleView(Context context) {
        this(context, null);
    }

    public BaseBubbleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBubbleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        // init runs during the superclass constructor chain, before a subclass's own field
        // initializers, so those fields are still unset inside init.
        init(attrs);

    }

    public abstract void init(AttributeSet attrs);

    protected boolean isFinishing() {
        Activity activity = Cxt.getActivity(this);
        boolean isFinishing = true;
        // 取不到activity时视为已结束
        if (activity == null) {
            return isFinishing;
        }

        // 从17才有此api
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isFinishing = activity.isDestroyed() || activity.isFinishing();
        } else {
            isFinishing = activity.isFinishing();
        }

        return isFinishing;
    }
}
