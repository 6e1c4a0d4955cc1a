/*
 * Builds and shows a custom toast: Build collects context, message, duration and icon type, and
 * create() hands it to the constructor. initToast inflates the custom_msg_toast layout, fills its
 * text and icon, and attaches it to a new Toast. show() and cancel() act on that toast. Exceptions
 * from show() go to TryCatchAspect through a join point built in the static initializer.
 */
package com.prirarix.yunjicore.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirarix.utils.hook.ToastCompat;
import com.prirarix.utils.hook.ToastContext;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class YJToast {
    public static JoinPoint.StaticPart showExceptionJoinPoint;
    public ImageView iconView;
    public TextView messageView;
    public Toast toast;
    public View toastView;

    public static class Build {
        public Context context;
        public int duration;
        public boolean centered;
        public String message;
        public int iconType;

        public Build(Context context) {
            this.iconType = -1;
            this.duration = 0;
            this.centered = true;
            this.context = context;
        }

        public YJToast create() {
            return new YJToast(this);
        }

        public Build setMessage(String msg) {
            this.message = msg;
            return this;
        }

        public Build setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Build setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }
    }

    public YJToast(Build builder) {
        initToast(builder);
    }

    public final void initToast(Build builder) {
        // All three views are null on a new instance, so the constructor always inflates; a later
        // call would reuse them.
        if (this.toastView == null || this.messageView == null || this.iconView == null) {
            this.toastView = LayoutInflater.from(builder.context).inflate(
                    R.layout.custom_msg_toast, null);
            this.messageView = (TextView) this.toastView.findViewById(R.id.custom_msg_tv);
            this.iconView = (ImageView) this.toastView.findViewById(R.id.custom_error_img);
        }

        // A null or empty message keeps the layout's own text.
        if (!TextUtils.isEmpty(builder.message)) {
            this.messageView.setText(builder.message);
        }
        // 0 and 1 pick the two icons; any other value, including the default -1, hides the icon
        // with GONE.
        if (builder.iconType == 0) {
            this.iconView.setVisibility(View.VISIBLE);
            this.iconView.setImageResource(R.drawable.common_toast_get_icon);
        } else if (builder.iconType == 1) {
            this.iconView.setVisibility(View.VISIBLE);
            this.iconView.setImageResource(R.drawable.common_toast_warning_icon);
        } else {
            this.iconView.setVisibility(View.GONE);
        }

        if (this.toast == null) {
            this.toast = new Toast(builder.context);
        }
        if (builder.centered) {
            // 17 is Gravity.CENTER.
            this.toast.setGravity(17, 0, 0);
        }
        // Any non-zero duration becomes 1 (LENGTH_LONG), so setDuration(3500) gives a long toast,
        // not 3.5 seconds.
        this.toast.setDuration(builder.duration == 0 ? 0 : 1);
        this.toast.setView(this.toastView);

        // Must follow setView so that getView() returns the inflated view; ToastCompat receives
        // that view with a ToastContext wrapping the context and this toast.
        ToastCompat.setContextCompat(this.toast.getView(), new ToastContext(builder.context, this.toast));
    }

    public void show() {
        try {
            if (this.toast != null) {
                this.toast.show();
            }
        } catch (Exception e) {
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(showExceptionJoinPoint, (Object) this, null, e));
            e.printStackTrace();
        }
    }

    public void cancel() {
        if (this.toast != null) {
            this.toast.cancel();
        }
    }

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("YJToast.java", YJToast.class);
        showExceptionJoinPoint = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.prirarix.yunjicore.utils.YJToast", "java.lang.Exception", "e"), 70);
    }
}
