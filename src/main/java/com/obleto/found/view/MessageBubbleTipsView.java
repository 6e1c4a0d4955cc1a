/*
 * Shows a message bubble positioned against an anchor view inside a ConstraintLayout. The
 * constructor inflates the bubble and builds one AnimatorSet that is reused by each show call.
 * show sets the text, then positions the bubble and starts the animation on a later UI pass, and
 * registers a tap handler that opens the message screen and hides the bubble.
 */
package com.obleto.found.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.obleto.found.R;
import com.obleto.found.ui.foundmessage.ACT_FoundMessage;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 消息气泡提示框
 */
public class MessageBubbleTipsView {
    private Context context;
    //气泡提示框
    private GenericViewHolder viewHolder;
    //提示语言
    private TextView descText;
    /**
     * Plays the grow-in and shrink-out animators together. Its end listener sets the bubble to
     * GONE.
     */
    private AnimatorSet animatorSet;

    public MessageBubbleTipsView(Context context) {
        this.context = context;
        // The layout must contain tv_desc, since descText and setText both use that id.
        viewHolder = new GenericViewHolder(context, R.layout.yj_market_message_bubble_tips);
        descText = viewHolder.findTextView(R.id.tv_desc);
        initAnimators();
    }

    public View getView() {
        if (viewHolder != null) {
            return viewHolder.getRootView();
        } else {
            return null;
        }
    }

    private void initAnimators() {
        // All four animators start together. Each lasts 500ms, and the shrink pair waits 4000ms,
        // so the bubble grows during 0–500ms, holds, shrinks during 4000–4500ms and then hides.
        ObjectAnimator scaleXIn = ObjectAnimator.ofFloat(getView(), "scaleX", 0, 1);
        ObjectAnimator scaleYIn = ObjectAnimator.ofFloat(getView(), "scaleY", 0, 1);

        ObjectAnimator scaleXOut = ObjectAnimator.ofFloat(getView(), "scaleX", 1, 0);
        ObjectAnimator scaleYOut = ObjectAnimator.ofFloat(getView(), "scaleY", 1, 0);

        scaleXIn.setDuration(500);
        scaleYIn.setDuration(500);

        scaleXOut.setDuration(500);
        scaleYOut.setDuration(500);

        scaleXOut.setStartDelay(4000);
        scaleYOut.setStartDelay(4000);

        animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                viewHolder.getRootView().setVisibility(View.GONE);
            }
        });

        animatorSet.playTogether(scaleXIn, scaleXOut, scaleYIn, scaleYOut);
    }

    public void show(final View anchor, String text, final int leftMargin, final int topMargin) {
        // A null text, or no view holder, shows nothing.
        if (viewHolder == null || text == null) return;

        viewHolder.setText(R.id.tv_desc, text);
        // Posting moves the positioning and the animation start onto a later pass of the UI
        // message queue. The text is set before that, synchronously.
        descText.post(new Runnable() {
            @Override
            public void run() {
                UIUtil.setViewVisibility(getView(), UIUtil.ViewState.VISIBLE);
                // The constraints pin the bubble's top and start to the anchor, offset by the
                // margins, so the bubble's parent has to be a ConstraintLayout that also holds the
                // anchor.
                ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                lp.topToTop = anchor.getId();
                lp.startToStart = anchor.getId();
                lp.leftMargin = leftMargin;
                lp.topMargin = topMargin;
                getView().setLayoutParams(lp);

                if (animatorSet != null) {
                    // The pivot sits leftMargin pixels across and 1px down, so the scaling grows
                    // from and shrinks toward a point near the top edge.
                    getView().setPivotX(leftMargin);
                    getView().setPivotY(1);
                    animatorSet.start();
                }
            }
        });


        // Registered on every show call. A tap reports the button, opens the message page and
        // hides the bubble.
        CommonTools.setClickListener(getView(), new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                YJReportTrack.trackButtonClick("btn_消息提示", "消息提示", "", BoHelp.getInstance().getConsumerId() + "");
                ACT_FoundMessage.start(context);
                UIUtil.setViewVisibility(getView(), UIUtil.ViewState.GONE);
            }
        });
    }
}
