/*
 * Reminder badge that slides down and fades in, then after a pause slides back up while fading
 * out. bindViewHolder finds the text view, hides the root view and builds the show animator once.
 * showRemind updates the text, starts that animator and makes the root visible. When the show
 * animator's translation part starts, it schedules a second animation through playRemindAnimation,
 * so each show runs the full in-and-out sequence.
 */
package com.obleto.found.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.found.R;

public class YJMarketRemindView extends YJBaseItemView {
    public View remindContainer;
    public TextView remindNumText;
    public AnimatorSet showAnimator;

    public YJMarketRemindView(@NonNull Context context) {
        super(context);
    }

    public YJMarketRemindView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YJMarketRemindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showRemind(String remindContent) {
        // Empty text keeps the previous content.
        if(!TextUtils.isEmpty(remindContent)) {
            remindNumText.setText(remindContent);
        }
        // Without the animator built in bindViewHolder, nothing starts and the view stays hidden.
        if(showAnimator != null) {
            showAnimator.start();
            remindContainer.setVisibility(VISIBLE);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_market_remin_view;
    }

    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        remindNumText = holder.findTextView(R.id.tv_remind_num);
        remindContainer = holder.getRootView();
        remindContainer.setVisibility(GONE);
        initAnimators();
    }

    public final void playRemindAnimation() {
        // Reverses the show motion: the view moves from 20dp down back to 0 while its alpha goes
        // from 1 to 0, both over 300 ms.
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(this, "translationY", PhoneUtils.dpToPx(context, 20f), 0f);

        showAnimator.setDuration(300);

        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
                .setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(showAnimator).with(hideAnimator);
        // Delayed 1000 ms from the start of the show, so the badge stays fully visible for about
        // 800 ms after its 200 ms entry; it ends at alpha 0 but is still VISIBLE.
        GoHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                animatorSet.start();
            }
        }, 1000);
    }


    public final void initAnimators() {
        // Built once per instance; later calls reuse it.
        if(showAnimator == null) {
            float translationY = PhoneUtils.dpToPx(context, 20f);
            showAnimator = new AnimatorSet();

            // Three keyframes over 200 ms: the view moves down 20dp in roughly the first half and
            // holds there for the rest.
            ObjectAnimator offAnimator = ObjectAnimator.ofFloat(this, "translationY", 0f, translationY, translationY);
            offAnimator.setDuration(200);
            offAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Fires on every start of the show animator, so each showRemind queues its own
                    // delayed hide.
                    playRemindAnimation();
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

            ObjectAnimator downAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
            downAnimator.setDuration(200);

            showAnimator.play(offAnimator).with(downAnimator);
        }
    }
}
