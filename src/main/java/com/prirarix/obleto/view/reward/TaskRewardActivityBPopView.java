/*
 * Fills the "plan B" section of the reward dialog: a title, tips, a TaskRewardProgressView built
 * from the ladder steps, a guide hint, a go button and the total-reward link. refreshView sets
 * every part from data and hides the mask at once. When there are more than three steps and the
 * last complete one is the fourth or later, the progress view is scrolled forward over 600 ms. The
 * go button and the reward link both close the dialog after opening their target.
 */
package com.prirarix.obleto.view.reward;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.SpanUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.utils.TaskRewardDialogReportUtil;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.personalized.bo.TaskRewardActivityResponseBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import java.util.List;

public class TaskRewardActivityBPopView extends BaseTaskRewardItem<TaskRewardActivityResponseBo.TaskRewardActivityBo> {
    private TaskRewardProgressView progressView;
    private ConstraintLayout popLayout;
    private TextView activityTitle;
    private TextView activitySubTitle;
    private TextView rewardHint;
    private TextView goButton;
    private Drawable arrowDrawable;
    private ValueAnimator scrollAnimator;
    /**
     * Copied from data on each refresh and used in the go-button report.
     */
    private int venueId;
    private ConstraintLayout rootContent;
    private ConstraintLayout progressContainer;
    private List<TaskRewardActivityResponseBo.TaskRewardActivityBo.ProgressLadderListBean> progressLadder;

    /**
     * 342 dp in pixels, used as the height of the pop layout.
     */
    private final static int PROGRESS_WIDTH = DpUtil.dp2px(342f);

    public TaskRewardActivityBPopView(Dialog dialog, TaskRewardActivityResponseBo.TaskRewardActivityBo data, View rootView) {
        super(dialog, data, rootView);
        try {
            this.typeface = Typeface.createFromAsset(Cxt.get().getAssets(), "fonts/DINAlternateBold.ttf");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    void bindViews() {
        if (rootView == null) return;
        rootContent = rootView.findViewById(R.id.cl_task_reward_pop_b);
        activityTitle = rootView.findViewById(R.id.tv_activity_title);
        activitySubTitle = rootView.findViewById(R.id.tv_activity_sub_title);
        progressContainer = rootView.findViewById(R.id.cl_activity_content);
        rewardHint = rootView.findViewById(R.id.tv_activity_reward_hint);
        goButton = rootView.findViewById(R.id.tv_activity_go);
    }

    /**
     * Replaces the data and rebuilds the section.
     */
    public void updateData(TaskRewardActivityResponseBo.TaskRewardActivityBo data, View maskView) {
        this.data = data;
        refreshView(maskView);
    }

    /**
     * Requires a root view that holds cl_task_reward_pop and the views found in bindViews.
     */
    public void refreshView(View maskView) {
        if (data == null) return;

        venueId = data.getVenueId();

        if (titleView != null) {
            // The shared title is hidden; this section shows activityTitle instead.
            titleView.setVisibility(View.GONE);
        }
        rootContent.setAlpha(1);
        popLayout = rootView.findViewById(R.id.cl_task_reward_pop);
        popLayout.setBackgroundResource(R.drawable.bg_task_reward_level);
        popLayout.getLayoutParams().height = PROGRESS_WIDTH;

        arrowDrawable = Cxt.getRes().getDrawable(R.drawable.icon_arrow_right_ffe7d2);

        if (typeface != null) {
            activityTitle.setTypeface(typeface);
        }
        activityTitle.setText(data.getActivityName());
        activitySubTitle.setText(data.getTipsInfo());

        if (ruleIcon != null && ruleSpace != null) {
            ruleIcon.setVisibility(View.VISIBLE);
            ruleIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TaskRewardDialogReportUtil.reportRuleClick();
                    ACTLaunch.getInstance().openSpecialTopicById(data.getPopId() + "");
                    dismissDialog();
                }
            });
            ConstraintLayout.LayoutParams spaceParams = (ConstraintLayout.LayoutParams) ruleSpace.getLayoutParams();
            spaceParams.topMargin = DpUtil.dp2px(16f);
        }

        setupProgress();

        // The hint text is 12 dip once the top step is complete and 14 dip otherwise. The go
        // button text switches between "go and see" and "go" on the same condition.
        rewardHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, data.isHighestLadderComplete() ? 12 : 14);
        rewardHint.setText(data.getGuideInfo());
        if (typeface != null) {
            goButton.setTypeface(typeface);
        }

        if (data.isHighestLadderComplete()) {
            goButton.setText(Cxt.getStr(R.string.reward_task_go_and_see));
        } else {
            goButton.setText(Cxt.getStr(R.string.reward_task_go));
        }
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports with the venueId field and opens data's venueId; both are set from the
                // same data in refreshView.
                TaskRewardDialogReportUtil.reportGoClick(venueId + "");
                ACTLaunch.getInstance().openSpecialTopicById(data.getVenueId() + "");
                dismissDialog();
            }
        });

        SpanUtils spanUtils = new SpanUtils()
                .setForegroundColor(Cxt.getColor(R.color.c_FFE7D2))
                .append(Cxt.getStr(R.string.reward_task_mine_reward))
                .setFontSize(12, true);
        if (data.getTotalAward() > 0) {
            spanUtils.append(" " + data.getTotalAward() + " ")
                    .setFontSize(16, true)
                    .append(Cxt.getStr(R.string.yuan))
                    .setFontSize(12, true);
        }

        SpannableStringBuilder totalReward = spanUtils.create();

        // Unlike plan A, this link opens the task center rather than a venue topic, and it gets a
        // 12 dp bottom margin.
        if (extraView != null) {
            ConstraintLayout.LayoutParams extraParams = (ConstraintLayout.LayoutParams) extraView.getLayoutParams();
            extraParams.bottomMargin = DpUtil.dp2px(12f);
            extraView.setText(totalReward);
            extraView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrowDrawable, null);
            extraView.setCompoundDrawablePadding(DpUtil.dp2px(6f));
            extraView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TaskRewardDialogReportUtil.reportRewardClick();
                    ACTLaunch.getInstance().openTaskCenter(0);
                    dismissDialog();
                }
            });
        }

        if (maskView != null) {
            maskView.setAlpha(0);
            maskView.setVisibility(View.GONE);
        }

        TaskRewardDialogReportUtil.reportOpenEvent();
    }

    /**
     * Removes any earlier progress view first, so repeated refreshes do not stack views. Nothing
     * is added when the ladder is empty or there is no context.
     */
    private void setupProgress() {
        if (progressView != null) {
            progressContainer.removeView(progressView);
            progressView = null;
        }
        if (data == null || CollectionUtils.isEmpty(data.getProgressLadderList())) {
            return;
        }
        if (context == null) return;

        progressLadder = data.getProgressLadderList();
        progressView = new TaskRewardProgressView(context, data);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        progressContainer.addView(progressView, params);
        // Scans from the last step down to index 1 for the last complete step; index 0 is never
        // tested but is the default. Example: five steps with the first four complete gives index
        // 3, which is above 2, so the scroll runs. With only the first three complete, index is 2
        // and the view stays put.
        if (progressLadder.size() > 3) {
            // last completed ladder step; scroll when it lies beyond the visible steps
            int index = 0;
            for (int i = progressLadder.size() - 1; i > 0; i--) {
                if (progressLadder.get(i).isComplete()) {
                    index = i;
                    break;
                }
            }
            if(index > 2) {
                startScrollAnimation();
            }
        }
    }

    /**
     * Moves the progress view's content from 0 to TaskRewardProgressView.SCROLL_DISTANCE with an
     * accelerating curve over 600 ms. It does not scroll back, so the view stays scrolled.
     */
    private void startScrollAnimation() {
        scrollAnimator = ValueAnimator.ofInt(0, TaskRewardProgressView.SCROLL_DISTANCE);
        scrollAnimator.setInterpolator(new AccelerateInterpolator());
        scrollAnimator.setDuration(600);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (progressView != null) {
                    int x = (int) valueAnimator.getAnimatedValue();
                    progressView.scrollTo(x, 0);
                }
            }
        });
        scrollAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Removes the listeners once the scroll has finished.
                cancelScrollAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        scrollAnimator.start();
    }

    private void cancelScrollAnimation() {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
            scrollAnimator.removeAllListeners();
            scrollAnimator.removeAllUpdateListeners();
        }
    }
}
