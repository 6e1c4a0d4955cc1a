/*
 * Fills the "plan A" section of the reward dialog: a ViewPager with one
 * TaskRewardActivityPlanAItemView per ladder step, plus the title, the rule icon and the
 * total-reward link. refreshView sets up the texts and pages, then either plays an intro or shows
 * the pager at once. The intro scales the pager up, waits for its first layout, and sweeps it
 * right and back as a swipe hint. Both paths end in scrollToCurrentPage, which opens the first
 * unfinished step. The scrolling and layoutReady flags link the animation listeners to the page
 * transformer and to the pager's layout.
 */
package com.prirarix.obleto.view.reward;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.SpanUtils;
import com.prirarix.obleto.R;
import com.prirarix.obleto.utils.TaskRewardDialogReportUtil;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.bo.TaskRewardActivityResponseBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import java.util.ArrayList;

public class TaskRewardActivityAPopView extends BaseTaskRewardItem<TaskRewardActivityResponseBo.TaskRewardActivityBo> {
    private ViewPager pager;
    private TaskRewardActivityAdapter adapter;
    private PageTransformer pageTransformer;
    private Drawable arrowDrawable;
    private ValueAnimator scaleAnimator;
    private ValueAnimator scrollAnimator;

    /**
     * True while the hint sweep moves the pager. While it is set, PageTransformer keeps every page
     * at full size.
     */
    private boolean scrolling = false;
    /**
     * 176 dp in pixels, computed once when the class loads.
     */
    private final static int PAGE_WIDTH = DpUtil.dp2px(176f);
    /**
     * Set by the one-shot layout listener from setupPages once the pager has been laid out.
     */
    private boolean layoutReady = false;
    /**
     * Chooses between the animated intro and the direct display in refreshView.
     */
    private boolean animate;

    public TaskRewardActivityAPopView(Dialog dialog, TaskRewardActivityResponseBo.TaskRewardActivityBo data, View rootView, boolean animate) {
        super(dialog, data, rootView);
        this.animate = animate;
    }

    @Override
    void bindViews() {
        if (rootView == null) {
            return;
        }
        pager = rootView.findViewById(R.id.vp_task_reward_activity);
    }

    /**
     * Replaces the data and rebuilds the whole section. maskView is hidden only on the
     * non-animated path.
     */
    public void updateData(TaskRewardActivityResponseBo.TaskRewardActivityBo data, View maskView) {
        this.data = data;
        refreshView(maskView);
    }

    /**
     * Each call sets a new adapter, a new transformer and new click listeners, and reports an open
     * event, so calling it again redoes all of this.
     */
    public void refreshView(View maskView) {
        if (data == null) return;

        if (activityContent != null) {
            activityContent.setBackgroundResource(R.drawable.bg_task_reward_dialog);
        }
        arrowDrawable = Cxt.getRes().getDrawable(R.drawable.icon_arrow_right_ffe7d2);

        // An empty or missing activity name keeps whatever title the layout already shows.
        if (titleView != null && StringUtils.isNotEmpty((Object) data.getActivityName())) {
            titleView.setText(data.getActivityName());
        }

        if (ruleIcon != null && ruleSpace != null) {
            ruleIcon.setVisibility(View.VISIBLE);
            ruleIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TaskRewardDialogReportUtil.reportRuleClick();
                    // popId is turned into a string by concatenation, and the dialog closes after
                    // the topic is opened.
                    ACTLaunch.getInstance().openSpecialTopicById(data.getPopId() + "");
                    dismissDialog();
                }
            });
            ConstraintLayout.LayoutParams spaceParams = (ConstraintLayout.LayoutParams) ruleSpace.getLayoutParams();
            // Places the spacer 8 dp below its anchor; the B section uses 16 dp for the same
            // spacer.
            spaceParams.topMargin = DpUtil.dp2px(8f);
        }

        setupPages();


        // Builds the link text: the "mine reward" label at size 12, then, when totalAward is
        // positive, the amount padded with spaces at size 16 and the yuan unit at 12. For example,
        // totalAward 25 gives the label, " 25 " and yuan. A zero or negative total leaves only the
        // label.
        SpanUtils spanUtils = new SpanUtils()
                .setForegroundColor(Cxt.getColor(R.color.c_FFE7D2))
                .append(Cxt.getStr(R.string.reward_task_mine_reward))
                .setFontSize(12, true);
        if ((data).getTotalAward() > 0) {
            spanUtils.append(" " + (data).getTotalAward() + " ")
                    .setFontSize(16, true)
                    .append(Cxt.getStr(R.string.yuan))
                    .setFontSize(12, true);
        }

        SpannableStringBuilder totalReward = spanUtils.create();

        if (extraView != null) {
            extraView.setText(totalReward);
            extraView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrowDrawable, null);
            extraView.setCompoundDrawablePadding(DpUtil.dp2px(6f));
            extraView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TaskRewardDialogReportUtil.reportRewardClick();
                    ACTLaunch.getInstance().openSpecialTopicById(data.getVenueId() + "");
                    dismissDialog();
                }
            });
        }

        // On the animated path the transformer is attached only when the hint sweep ends, so pages
        // are not scaled during the intro.
        if (animate) {
            startScaleAnimation();
        } else {
            if (maskView != null) {
                maskView.setAlpha(0);
                maskView.setVisibility(View.GONE);
            }
            // Without the intro, the pager is made fully opaque and the transformer is attached at
            // once.
            pager.setAlpha(1);
            pager.setPageTransformer(true, pageTransformer);
            scrollToCurrentPage();
        }

        TaskRewardDialogReportUtil.reportOpenEvent();
    }

    /**
     * Builds one page per ladder step; a null list gives an adapter with no pages. Clicking any
     * page closes the dialog.
     */
    private void setupPages() {
        ArrayList<View> views = new ArrayList<>();
        if (data.getProgressLadderList() != null) for (TaskRewardActivityResponseBo.TaskRewardActivityBo.ProgressLadderListBean laddersBean : data.getProgressLadderList()) {
            TaskRewardActivityPlanAItemView itemView = new TaskRewardActivityPlanAItemView(context, laddersBean, data.getVenueId());
            itemView.setOnOrderItemClickListener(new TaskRewardActivityPlanAItemView.OnOrderItemClickListener() {
                @Override
                public void onItemClick(View v, TaskRewardActivityResponseBo.TaskRewardActivityBo.ProgressLadderListBean bean) {
                    dismissDialog();
                }
            });
            views.add(itemView);
        }

        adapter = new TaskRewardActivityAdapter(views);
        pageTransformer = new PageTransformer();
        // Keeps all pages attached at once, not only the neighbours of the current page.
        pager.setOffscreenPageLimit(views.size());
        pager.setAdapter(adapter);
        // One-shot listener: the first layout change sets layoutReady and then removes the
        // listener.
        pager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                layoutReady = true;
                view.removeOnLayoutChangeListener(this);
            }
        });
    }

    /**
     * Plays the intro. After a 400 ms delay, the pager's scale and alpha go from 0.4 up to 1.2 and
     * back to 1 over 400 ms, so it overshoots a little before settling. When the intro ends, the
     * hint sweep starts at once if the pager has been laid out, or otherwise on its next layout
     * change.
     */
    private void startScaleAnimation() {
        scaleAnimator = ValueAnimator.ofFloat(0.4f, 1.2f, 1f);
        scaleAnimator.setStartDelay(400);
        scaleAnimator.setDuration(400);
        scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float factor = (float) valueAnimator.getAnimatedValue();
                if (pager != null) {
                    pager.setScaleX(factor);
                    pager.setScaleY(factor);
                    pager.setAlpha(factor);
                }
            }
        });
        scaleAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (pager != null) {
                    pager.setAlpha(0.4f);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (pager != null) {
                    // the scroll hint needs a laid-out pager
                    if (layoutReady) {
                        startScrollAnimation();
                    } else {
                        pager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                view.removeOnLayoutChangeListener(this);
                                startScrollAnimation();
                            }
                        });
                    }
                }

                // Drops the listeners and the reference once the intro has finished.
                cancelScaleAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        scaleAnimator.start();
    }

    private void cancelScaleAnimation() {
        if (scaleAnimator != null) {
            scaleAnimator.removeAllUpdateListeners();
            scaleAnimator.removeAllListeners();
            scaleAnimator.cancel();
            scaleAnimator = null;
        }
    }

    /**
     * Hint sweep: scrolls the pager from 0 to 422 dp (3 × 176 − 58 − 48) and back to 0. size
     * counts the ladder steps, capped at 3. With no steps the pager just shows page 0 and no sweep
     * runs. The sweep takes 1200 ms for one or two steps and 1800 ms for three or more.
     */
    private void startScrollAnimation() {
        int size = CollectionUtils.isNotEmpty(data.getProgressLadderList()) ? data.getProgressLadderList().size() : 0;
        if (size > 3) {
            size = 3;
        }

        if (size == 0) {
            if (pager != null) {
                pager.setCurrentItem(0);
            }
            return;
        }

        int duration = 1200;
        if (size >= 3) {
            duration = 1800;
        }

        // scrolls the pager forward and back again as a hint that it can be swiped
        scrollAnimator = ValueAnimator.ofInt(0, PAGE_WIDTH * 3 - DpUtil.dp2px(58f) - DpUtil.dp2px(48f), 0);
        scrollAnimator.setInterpolator(new AccelerateInterpolator());
        scrollAnimator.setDuration(duration);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (pager != null) {
                    int x = (int) valueAnimator.getAnimatedValue();
                    pager.scrollTo(x, 0);
                    // Set on every frame so that PageTransformer keeps pages at scale 1 while the
                    // pager is moved by hand.
                    scrolling = true;
                }
            }
        });
        scrollAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Cleared before the transformer is attached, so its first pass applies the normal
                // scaling.
                scrolling = false;
                if (pager != null && pageTransformer != null) {
                    pager.setPageTransformer(true, pageTransformer);
                }
                // After the sweep returns to 0, snaps to the first unfinished step.
                scrollToCurrentPage();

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

    /**
     * Finds the first step whose isComplete is false and shows that page. If every step is
     * complete or the list is empty, index stays 0. Example: complete, complete, open gives page
     * 2.
     */
    private void scrollToCurrentPage() {
        if (data == null) return;

        // first ladder step that is not complete yet
        int index = 0;
        if (CollectionUtils.isNotEmpty(data.getProgressLadderList())) {
            for (int i = 0, size = data.getProgressLadderList().size(); i < size; i++) {
                if (!data.getProgressLadderList().get(i).isComplete()) {
                    index = i;
                    break;
                }
            }
        }
        if (pager != null) {
            // When page 0 is chosen, the second child is shrunk to 0.8, the same scale the
            // transformer gives a page one full position away.
            if (index == 0 && pager.getChildCount() > 1) {
                View child = pager.getChildAt(1);
                if (child != null) {
                    child.setScaleX(0.8f);
                    child.setScaleY(0.8f);
                }
            }
            pager.setCurrentItem(index);
        }
    }

    /**
     * Scales pages by their offset from the centre. A page one position or more away gets 0.8. On
     * the left side the scale grows linearly from 0.8 at −1 to 1 at 0, so −0.5 gives 0.9. On the
     * right side it is 0.8 + 0.3 × (1 − position), capped at 1, so it stays 1 up to about 0.33 and
     * gives 0.95 at 0.5.
     */
    private class PageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            if (scrolling) {
                page.setScaleX(1);
                page.setScaleY(1);
                return;
            }

            float abs = Math.abs(position);
            if (position >= 1 || position <= -1) {
                page.setScaleY(0.8f);
                page.setScaleX(0.8f);
            } else if (position < 0) {
                float factor = 0.8f + 0.19999999f * (position + 1);
                page.setScaleY(factor);
                page.setScaleX(factor);
            } else {
                float factor = 0.8f + 0.3f * (1 - abs);
                if (factor > 1) factor = 1;
                page.setScaleY(factor);
                page.setScaleX(factor);
            }
        }
    }
}
