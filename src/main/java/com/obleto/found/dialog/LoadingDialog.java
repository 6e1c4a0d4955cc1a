/*
 * Bottom-anchored, full-width loading dialog that shows optional text, a rotating image and a
 * looping Lottie animation. Its height is kept in the public dialogHeight field. If nothing has
 * filled that field when show runs, show derives it from the screen height and writes it to the
 * window. onCreate, which Dialog runs on first show, applies the height again together with bottom
 * gravity. onStart rebuilds the animation state each time the dialog starts.
 */
package com.obleto.found.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.foundlib.dialog.CommonDialog;

public class LoadingDialog extends CommonDialog {
    private String loadingText;
    /**
     * Holds the view whose height LoadingDialog$1 copies into dialogHeight.
     */
    public static class Builder{
        private View view;

        public View getView() {
            return view;
        }
        
    }

    public LoadingDialog(Context context) {
        super(context);
        setPriority(-1);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public int dialogHeight;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // The back key can still cancel the dialog, but touches outside it are ignored.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if(null != window){
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if(null != layoutParams){
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = dialogHeight;
                window.setAttributes(layoutParams);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        String loadingText = this.loadingText;
        if(null != contentView) {
            contentView.setBackgroundColor(Cxt.getColor(R.color.transparent));
            TextView load_Txt = (TextView) contentView.findViewById(R.id.load_txt);
            ImageView image = (ImageView) contentView.findViewById(R.id.image);
            UIUtil.setViewVisibility(image,UIUtil.ViewState.GONE);
            LottieAnimationView lottieAnimationView = (LottieAnimationView) contentView.findViewById(R.id.animator_views);
            UIUtil.setViewVisibility(lottieAnimationView,UIUtil.ViewState.VISIBLE);
            // A running animation is stopped first, so a restart after the dialog was stopped
            // begins from a clean state.
            if(lottieAnimationView.isAnimating()){
                lottieAnimationView.pauseAnimation();
                lottieAnimationView.cancelAnimation();
            }
            // The text view is hidden when loadingText is null or empty, leaving only the
            // animations.
            if (loadingText != null && !"".equals(loadingText)) {
                load_Txt.setText(loadingText);
            } else {
                load_Txt.setVisibility(View.GONE);
            }
            ImageView image1 = (ImageView) contentView.findViewById(R.id.load_progressBar);
            Animation loadAnimation = AnimationUtils.loadAnimation(image1.getContext(),
                    R.anim.period_rotating);
            image1.startAnimation(loadAnimation);
            // Loaded from the app's assets by this file name and set to loop indefinitely.
            lottieAnimationView.setAnimation("datas.json");
            lottieAnimationView.loop(true);
            lottieAnimationView.playAnimation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void show() {
        if(dialogHeight == 0){
            // Requires context to be an Activity, or the cast throws. The height is the screen
            // height minus 64 dp: if 64 dp converts to 192 px, a 2340 px screen gives 2148 px. A
            // non-zero value set earlier, for example by LoadingDialog$1, is kept.
            dialogHeight = CommonTools.getScreenHeight((Activity) context) - CommonTools.dpToPxWithContext(context,64);
            if(null != getWindow()) {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                if(null != layoutParams) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = dialogHeight;
                    getWindow().setAttributes(layoutParams);
                }
            }
        }
        super.show();
    }
}
