/*
 * Builds a full-screen dialog whose window background is a blurred capture of the host activity,
 * with a translucent colour layer on the content root. Subclasses supply the layout id and bind
 * their views. The constructor inflates that layout, sizes the window to the screen, installs the
 * content and the blur, and only then calls onBindView, so binding code can rely on the view being
 * attached.
 */
package com.obleto.found.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.BlurUtil;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.obleto.found.R;
import com.obleto.prirarix.log.YjLog;

/**
 * 高斯模糊框功能
 */

public abstract class BaseBlurDialog extends BaseDialog {

    public Context context;
    public BitmapDrawable blurDrawable;
    public GenericViewHolder viewHolder;

    public BaseBlurDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        setPriority(-1);
        // getLayoutId is called from this superclass constructor before any subclass field
        // initialisers have run, so it must return a constant rather than read subclass fields.
        viewHolder = new GenericViewHolder(context,getLayoutId());
        if(getWindow() == null){
            return;
        }

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // The context is cast to Activity here without a guard, so a non-Activity context throws
        // in the constructor.
        attributes.width = CommonTools.getScreenWidth((Activity) this.context);
        attributes.height = CommonTools.getScreenHeight((Activity) this.context);
        attributes.flags = attributes.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        attributes.gravity = Gravity.CENTER;
        getWindow().setAttributes(attributes);
        viewHolder.getRootView().setBackgroundColor(Cxt.getColor(R.color.bg_80000000));
        setContentView(viewHolder.getRootView());
        applyBlurBackground();
        onBindView(viewHolder);
    }

    public final void applyBlurBackground() {
        try{
            // The blur is computed once and cached in blurDrawable, and later calls reuse it. Any
            // exception, including a failed Activity cast, is logged and leaves the window
            // background unchanged.
            if(blurDrawable == null){
                blurDrawable = new BitmapDrawable(Cxt.getRes(), BlurUtil.getBlurBitmap((Activity) context));
            }
        }catch (Exception e){
            YjLog.appInfoLog("BaseBlurDialog","activity 高斯模糊异常");
            e.printStackTrace();
        }
        if(blurDrawable == null || getWindow() == null){
           return;
        }
        getWindow().setBackgroundDrawable(blurDrawable);
    }

    public abstract int getLayoutId();

    public abstract void onBindView(GenericViewHolder viewHolder);
}
