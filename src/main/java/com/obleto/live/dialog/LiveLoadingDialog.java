/*
 * A loading-indicator dialog whose look is fixed by a type code at construction. Type 1 shows the
 * system ProgressBar on a wrap-content drawable background. Types 2 and 3 show a rotating image on
 * a rounded shape, in a 100dp or 150dp square respectively. showTask and dismissTask wrap show and
 * dismiss as Runnables for the handler, and dismiss clears every queued task. Both show and
 * dismiss catch and print exceptions instead of throwing.
 */
package com.obleto.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.found.R;

import java.lang.ref.WeakReference;

/******************************************************************
 * 类描述：自定义loading
 *****************************************************************/
public class LiveLoadingDialog extends BaseDialog {

    public final static int TYPE_DO_NOTHING = 1;
    public final static int TYPE_GIF = 2;
    public final static int TYPE_PNG = 3;

    @IntDef({TYPE_DO_NOTHING, TYPE_GIF, TYPE_PNG}) public @interface Type {}; //1:系统的loading; 2、3:自定义旋转图片;

    /**
     * Read only by updateStyle, which runs once during construction, so changing this later has no
     * visible effect.
     */
    @Type public int type;
    public Context context;
    public LinearLayout rootLayout;
    public ProgressBar progressBar;
    public ImageView loadingImage;
    public TextView loadingText;

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the dialog, so
     * construction must happen on a thread that has one, such as the main thread.
     */
    public WeakHandler handler;

    public Runnable showTask = new Runnable() {
        @Override
        public void run() {
            show();
        }
    };
    public Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public LiveLoadingDialog(Context context, @Type int type) {
        super(context, R.style.loading_dialog);
        this.context = context;
        this.type = type;
        handler = new WeakHandler(this.context);
        initView();
    }

    /**
     * Returns this so the call can be chained.
     */
    public final Dialog initView() {
        View root = LayoutInflater.from(context).inflate(R.layout.live_loading_dialog, null, false);
        setContentView(root);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.getAttributes().gravity = Gravity.CENTER;
        }
        setCancelable(true);//false点击返回钮时，对话框不消失
        setCanceledOnTouchOutside(false);//false点击屏幕时，对话框不消失

        rootLayout = (LinearLayout) root.findViewById(R.id.mRootView);
        progressBar = (ProgressBar) root.findViewById(R.id.mPbLoading);
        loadingImage = (ImageView) root.findViewById(R.id.mIvLoading);
        loadingText = (TextView) root.findViewById(R.id.mTvLoading);
        updateStyle();

        setPriority(-1);

        return this;
    }

    /**
     * Clearing the queue after closing means a showTask posted earlier cannot reopen the dialog.
     * removeCallbacksAndMessages(null) already covers both named tasks.
     */
    @Override
    public void dismiss() {
        try{
            super.dismiss();
            handler.removeCallbacks(showTask);
            handler.removeCallbacks(dismissTask);
            handler.removeCallbacksAndMessages(null);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateStyle() {
        // load
        if (type == TYPE_DO_NOTHING) {
            loadingImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            loadingImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }

        // message
        LinearLayout.LayoutParams tvLayoutParams = (LinearLayout.LayoutParams) loadingText.getLayoutParams();
        // Type 1 puts 10dp above the message, and every other type puts 16dp.
        tvLayoutParams.topMargin = PhoneUtils.dpToPx(context, type == 1 ? 10f : 16f);
        loadingText.setLayoutParams(tvLayoutParams);

        // root
        ViewGroup.LayoutParams rootLayoutParams = rootLayout.getLayoutParams();
        // Type 3 gives a 150dp square. Type 2, and any other value that is not 1, gives a 100dp
        // square.
        if(type == TYPE_DO_NOTHING) {
            rootLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            rootLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else if(type == TYPE_PNG) {
            rootLayoutParams.width = PhoneUtils.dpToPx(context, 150F);
            rootLayoutParams.height = PhoneUtils.dpToPx(context, 150F);
        } else {
            rootLayoutParams.width = PhoneUtils.dpToPx(context, 100F);
            rootLayoutParams.height = PhoneUtils.dpToPx(context, 100F);
        }
        rootLayout.setLayoutParams(rootLayoutParams);

        // background
        if(type == TYPE_DO_NOTHING) {
            rootLayout.setBackgroundResource(R.drawable.loading_background);
        } else {
            rootLayout.setBackground(new ShapeBuilder()
                    .solidColorRes(R.color.alpna_80)
                    .cornerRadius(8f)
                    .build());
        }

        // animation
        if(type == TYPE_GIF ||  type == TYPE_PNG) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_rotate_anim);
            loadingImage.startAnimation(animation);
        }

    }

    /**
     * Returns this so a message can be chained onto construction, for example new
     * LiveLoadingDialog(ctx, TYPE_GIF).setMessage(text).show().
     */
    public LiveLoadingDialog setMessage(String message) {
        loadingText.setText(message);
        return this;
    }

    @Override
    public void show() {
        try{
            super.show();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A Handler bound to the constructing thread's Looper, which keeps the context only through a
     * WeakReference.
     */
    public static class WeakHandler extends Handler {

        public WeakReference<Context> contextRef;

        public WeakHandler(Context context) {
            this.contextRef = new WeakReference<>(context);
        }
    }
}
