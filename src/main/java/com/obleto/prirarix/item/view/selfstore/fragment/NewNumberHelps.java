/*
 * Shows a count in a TextView that slides down while fading in, pauses, then slides back up while
 * fading out. show and hide each build their ObjectAnimator once, on first use, and reuse it. The
 * show animator's end callback posts hide, so one show call plays the whole cycle. The showing and
 * hiding flags are set from the animator callbacks and turn repeat calls into no-ops while the
 * same animation runs.
 */
package com.obleto.prirarix.item.view.selfstore.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.item.R;

public class NewNumberHelps {

    public TextView textView;
    public Context context;

    public ObjectAnimator showAnimator;
    public ObjectAnimator hideAnimator;

    public boolean showing = false;
    public boolean hiding = false;

    /**
     * Formats newNumber into a string resource and renders it as HTML; with a null TextView
     * nothing is set and context stays null.
     */
    public NewNumberHelps(TextView textView, long newNumber) {
        this.textView = textView;
        if (textView != null) {
            this.context = textView.getContext();
            String text = Cxt.getStr(R.string.yj_item_goods_info4, newNumber);
            this.textView.setText(Html.fromHtml(text));
        }
    }

    public static NewNumberHelps newInstance(TextView textView, long newNumber) {
        return new NewNumberHelps(textView, newNumber);
    }

    public final void show() {
        if (showAnimator == null) {
            // The y property is the view's top inside its parent, so the text moves from 176 dp
            // down to 226 dp over 450 ms, decelerating. These pixel values are fixed when the
            // animator is first built.
            float startY = PhoneUtils.dpToPx(context, 176);
            float endY = PhoneUtils.dpToPx(context, 226);

            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
            PropertyValuesHolder posY = PropertyValuesHolder.ofFloat("y", startY, endY);

            showAnimator = ObjectAnimator.ofPropertyValuesHolder(textView, alpha, posY).setDuration(450);
            showAnimator.setInterpolator(new DecelerateInterpolator());
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The view is made visible here so that a view left hidden appears as the
                    // fade-in begins.
                    showing = true;
                    if (textView != null) {
                        textView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    showing = false;
                    // The delay is posted on the view's own queue, so hide runs 650 ms after the
                    // slide-in ends; a full cycle takes 450 + 650 + 650 = 1750 ms.
                    if (textView != null) {
                        // fade out again after a short pause
                        textView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                hide();
                            }
                        }, 650);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        // Skips the restart while a show is running, so repeated calls do not jump the text back
        // to its start position.
        if (!showing) {
            showAnimator.start();
        }
    }

    public final void hide() {
        if (hideAnimator == null) {
            float startY = PhoneUtils.dpToPx(context, 226);
            float endY = PhoneUtils.dpToPx(context, 176);

            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            PropertyValuesHolder posY = PropertyValuesHolder.ofFloat("y", startY, endY);

            // Mirrors the show path, from 226 dp back to 176 dp over 650 ms; no interpolator is
            // set, so the ObjectAnimator default applies.
            hideAnimator = ObjectAnimator.ofPropertyValuesHolder(textView, alpha, posY).setDuration(650);
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    hiding = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    hiding = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        // The hide path never changes visibility, so the view stays VISIBLE at alpha 0 after it
        // ends.
        if (!hiding) {
            hideAnimator.start();
        }
    }

    /**
     * Calls show 800 ms later on the shared handler and rechecks textView when it runs.
     */
    public void scheduleShow(){
        GoHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (textView != null) {
                    show();
                }
            }
        }, 800);
    }

}
