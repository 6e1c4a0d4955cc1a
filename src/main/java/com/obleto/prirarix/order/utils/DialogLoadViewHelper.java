/*
 * Shows empty, error and loading states over a target view through VaryViewHelper: each show
 * method inflates a layout, adjusts it and hands it to showView, and restoreView brings the target
 * back. The empty and error layouts push their text 100dp down, the empty one with its content
 * pinned to the top. The error layout's retry button is hidden or wired to a consumer, and the
 * loading layout gets a rotating image plus a looping Lottie animation.
 */
package com.obleto.prirarix.order.utils;

import android.animation.Animator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.airbnb.lottie.LottieAnimationView;
import com.prirarix.utils.ClicksUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.widget.loadview.IVaryViewHelper;
import com.prirarix.yunjicore.widget.loadview.VaryViewHelper;
import com.obleto.prirarix.order.R;

import io.reactivex.rxjava3.functions.Consumer;

public class DialogLoadViewHelper {
    public IVaryViewHelper varyHelper;

    public DialogLoadViewHelper(View target) {
        varyHelper = new VaryViewHelper(target);
    }

    public void showEmpty() {
        View emptyView = varyHelper.inflateLayout(R.layout.load_empty);
        LinearLayout contentLl = emptyView.findViewById(R.id.content_ll);
        // The cast requires content_ll to sit in a FrameLayout; any other parent throws
        // ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLl.getLayoutParams();
        params.gravity = Gravity.TOP;
        contentLl.setLayoutParams(params);
        TextView txt = emptyView.findViewById(R.id.load_empty_txt);
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) txt.getLayoutParams();//取控件textView当前的布局参数
        param.topMargin = PhoneUtils.dpToPx(varyHelper.getContext(), 100.0F);
        txt.setLayoutParams(param);
        varyHelper.showView(emptyView);
    }

    public void showError(@Nullable Consumer consumer) {

        View errorView = varyHelper.inflateLayout(R.layout.load_error);
        TextView txt = errorView.findViewById(R.id.load_error_txt);
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) txt.getLayoutParams();//取控件textView当前的布局参数
        param.topMargin = PhoneUtils.dpToPx(varyHelper.getContext(), 100.0F);
        txt.setLayoutParams(param);
        // Without a consumer the retry button is hidden, so the error state offers no retry.
        if (consumer == null) {
            errorView.findViewById(R.id.loading_again).setVisibility(View.GONE);
        } else {
            ClicksUtils.setOnclickListener(errorView.findViewById(R.id.loading_again), consumer);
        }
        varyHelper.showView(errorView);
    }

    /**
     * content is a string resource id, resolved to text and shown in the fixed load_ing1 layout.
     */
    public void showLoading(@StringRes int content) {
        String contentText = varyHelper.getContext().getString(content);
        showLoadingWithText(R.layout.load_ing1, contentText);
    }


    /**
     * Any layoutId passed must contain load_txt, animator_views, image and load_progressBar views,
     * or the lookups below return null and the calls on them fail.
     */
    public void showLoadingWithText(@LayoutRes int layoutId, String str) {

        View loadView = varyHelper.inflateLayout(layoutId);
        TextView loadingTxt = loadView.findViewById(R.id.load_txt);
        LottieAnimationView animationView = loadView.findViewById(R.id.animator_views);
        ImageView img = loadView.findViewById(R.id.image);

        // A null or empty text hides the text view instead of leaving a blank line.
        if (str != null && !"".equals(str)) {
            loadingTxt.setText(str);
        } else {
            loadingTxt.setVisibility(View.GONE);
        }

        ImageView imageView = loadView.findViewById(R.id.load_progressBar);

        Animation anim = AnimationUtils.loadAnimation(imageView.getContext(), R.anim.period_rotating);
        imageView.startAnimation(anim);

        // setAnimation with a string loads the named file from the app's assets.
        animationView.setAnimation("datas.json");
        animationView.loop(true);//设置动画是否循环
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Once the Lottie animation starts, the static image is hidden and the animation
                // view shown in its place.
                img.setVisibility(View.GONE);
                animationView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animationView.playAnimation();
        varyHelper.showView(loadView);
    }

    public void restoreView() {
        // varyHelper is a public field that may be set to null, hence the check.
        if (varyHelper != null)
            varyHelper.restore();
    }

}
