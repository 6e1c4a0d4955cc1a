/*
 * Shows a shop's star rating and one score row per module inside an existing view. The constructor
 * finds the child views, gives the card and the star view rounded backgrounds, and wires the hint
 * button to a popup. bindGrade then decides whether the whole root view is visible and sets the
 * star value. It rebuilds the module rows through fillModuleScores, which styles each progress bar
 * with styleProgress and labels it with formatScore. isScoreEmpty is static, so callers can test
 * the data before binding.
 */
package com.obleto.prirarix.item.view.selfstore;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.PopGradeRespBo;
import com.obleto.prirarix.item.widget.StarScoreView;
import com.obleto.prirarix.item.widget.popu.AssessPopWindow;
import com.obleto.prirarix.item.widget.view.ProgressView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @ClassName AssessViewHelper
 * @Description 星级评分
 */
public class AssessViewHelper {
    /**
     * The view passed in. bindGrade shows or hides it as a whole and does nothing while it is
     * null.
     */
    public View rootView;
    public ConstraintLayout assessLayout;
    public StarScoreView starScoreView;
    public View btnRatingHint;
    public LinearLayout otherLayout;
    public AssessPopWindow popWindow;

    public AssessViewHelper(@NotNull View view) {
        if (view == null) return;
        rootView = view;
        assessLayout = rootView.findViewById(R.id.mAssessLayout);
        starScoreView = rootView.findViewById(R.id.mStarScoreView);
        btnRatingHint = rootView.findViewById(R.id.mBtnRatingHint);
        otherLayout = rootView.findViewById(R.id.mOtherLayout);
        // The cast throws a ClassCastException unless the view's context is an Activity.
        popWindow = new AssessPopWindow((Activity) view.getContext());

        if (null != assessLayout) {
            assessLayout.setBackground(new ShapeBuilder().radius(8).solid(R.color.white).build());
        }

        if (null != starScoreView) {
            starScoreView.setBackground(new ShapeBuilder().radius(8).solid(R.color.bg_eeeeee).build());
        }

        if (null != btnRatingHint) {
            btnRatingHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != popWindow) {
                        popWindow.show(view);
                    }
                }
            });
        }
    }

    // 无店铺评分，或任一模块评分不大于0时视为无评分
    public static boolean isScoreEmpty(PopGradeRespBo popGradeRespBo) {
        // Null data counts as empty. A store score of 0 or below is empty whatever the modules
        // hold. With a positive store score, a single module at 0 or below (e.g. 4.8, 4.6, 0) also
        // makes it empty, while null module entries are skipped.
        if(null == popGradeRespBo)  return true;

        if(popGradeRespBo.getStoreScore()>0){
            for(PopGradeRespBo.ModuleScoreVo moduleScoreVo:popGradeRespBo.getModuleScoreVos()){
                if(null !=moduleScoreVo && moduleScoreVo.getModuleScore() <= 0) return true;
            }
            return false;
        }
        return true;
    }

    public final SpannableStringBuilder formatScore(double score,String level) {
        // This is the default label color. Only the level text "低" switches to the second color;
        // any other, empty or null level keeps the default.
        int color = Color.parseColor("#F10D3B");
        if (!TextUtils.isEmpty(level) && "低". equals(level)) {
            color = Color.parseColor("#22A86E");
        }

        // The label is the formatted score, a space, then the level. A null level is appended as
        // the text "null".
        String scoreLevel = CommonTools.formatDecimal(score) + " " + level;
        SpanUtils spanUtils=new SpanUtils().append(scoreLevel);
        // The whole label shares one size, bold weight and color.
        spanUtils.setFontSize(12,true).setBold().setForegroundColor(color);
        return spanUtils.create();
    }

    /**
     * 绑定评价
     */
    public void bindGrade(PopGradeRespBo popGradeRespBo) {
        if (null == popGradeRespBo) return;
        if (null == rootView) return;

        //仅B方案展示评分
        if (!"B".equals(popGradeRespBo.getaBScheme() + "") || popGradeRespBo.getDuringProTime() == 1 || isScoreEmpty(popGradeRespBo)) {
            CommonTools.hideView(rootView);
            return;
        } else {
            CommonTools.showView(rootView);
        }
        if (null != starScoreView) {
            starScoreView.setValue((float) popGradeRespBo.getStoreScore());
        }
        fillModuleScores(popGradeRespBo.getModuleScoreVos());
    }

    /**
     * 填充其他评分
     */
    public final void fillModuleScores(List<PopGradeRespBo.ModuleScoreVo> moduleScoreVos) {
        if (null == otherLayout) return;
        // Old rows are cleared first, so a second bind replaces the rows rather than appending to
        // them.
        otherLayout.removeAllViews();
        for (PopGradeRespBo.ModuleScoreVo moduleScoreVo : moduleScoreVos) {
            if (null == moduleScoreVo) continue;

            // Inflating with a null parent leaves the row root's XML layout attributes unapplied;
            // addView below attaches the row with the container's default parameters.
            View view = LayoutInflater.from(otherLayout.getContext()).inflate(R.layout.yj_item_item_assess_view, null, false);
            TextView tvAssessTitle = view.findViewById(R.id.mTvAssessTitle);
            ProgressView pvAssess = view.findViewById(R.id.mItemAssessPv);
            TextView tvItemAssessText = view.findViewById(R.id.mTvItemAssessText);

            if (null != tvAssessTitle && !TextUtils.isEmpty(moduleScoreVo.getModuleName())) {
                tvAssessTitle.setText(moduleScoreVo.getModuleName());
            }
            if (null != pvAssess) {
                styleProgress(pvAssess);
                // The module score is scaled by 20, so a score of 4.5 sets progress 90 and a score
                // of 5 sets 100.
                pvAssess.setProgress((float) (moduleScoreVo.getModuleScore() * 20));
            }
            if (null != tvItemAssessText) {
                tvItemAssessText.setText(formatScore(moduleScoreVo.getModuleScore(),moduleScoreVo.getScoreRating()));
            }
            otherLayout.addView(view);
        }
    }

    /**
     * Gives every row's bar the same look: a background color and two progress colors as resource
     * ids, no text on the bar, and 8dp corners converted to pixels.
     */
    public final void styleProgress(ProgressView pvAssess) {
        if (null == pvAssess) return;
        pvAssess.setBgColor(R.color.bg_eeeeee);
        pvAssess.setPrColor(R.color.bg_FF5423,R.color.bg_F10D3B);
        pvAssess.setIsShowText(false);
        pvAssess.setFillet(PhoneUtils.dpToPx(pvAssess.getContext(),8f));
    }
}
