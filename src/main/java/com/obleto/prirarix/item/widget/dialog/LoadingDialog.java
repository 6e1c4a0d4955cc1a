/*
 * Shows a cancelable loading dialog whose layout holds a static image and a looping Lottie
 * animation. The constructor inflates the layout, wires the views and starts playback. show()
 * restarts the animation if it has stopped, and dismiss() pauses it, so the animation runs only
 * while the dialog is up. When playback starts, the listener hides the static image and shows the
 * animated view.
 */
package com.obleto.prirarix.item.widget.dialog;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.search.widget.filter.AbstractAnimatorListener;

public class LoadingDialog extends BaseDialog {

    private ImageView mLoadingIv;
    private LottieAnimationView mLoadingLav;

    public LoadingDialog(Context context) {
        super(context , R.style.loading_dialog_search);
        View view = View.inflate(context , R.layout.yj_item_dialog_loading, null);
        initView(view);
        setContentView(view);

        // Back press closes the dialog, but taps outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setPriority(-1);

    }

    private void initView(View root) {
        mLoadingIv = root.findViewById(R.id.loading_iv);

        mLoadingLav = root.findViewById(R.id.loading_lav);
        // The animation is loaded from the app's assets by file name, and loop(true) keeps it
        // repeating until it is paused.
        mLoadingLav.setAnimation("datas.json");
        mLoadingLav.loop(true);
        mLoadingLav.addAnimatorListener(new AbstractAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mLoadingIv != null) {
                    mLoadingIv.setVisibility(View.GONE);
                }
                if(mLoadingLav != null){
                    mLoadingLav.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onAnimationEnd(Animator animation) {}
        });
        mLoadingLav.playAnimation();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(mLoadingLav != null && mLoadingLav.isAnimating()){
            mLoadingLav.pauseAnimation();
        }
    }

    @Override
    public void show() {
        try {
            // A dialog already on screen is first dismissed, which pauses the animation, so the
            // check below starts it again before the dialog is shown anew.
            if(isShowing()){
                dismiss();
            }
            if(mLoadingLav != null && !mLoadingLav.isAnimating()){
                mLoadingLav.playAnimation();
            }

            super.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
