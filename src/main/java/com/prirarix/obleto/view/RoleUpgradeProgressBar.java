/*
 * Draws a thin horizontal progress bar from three views built in code and stacked in a
 * FrameLayout: a full-width track, a fill whose width is set on each update, and a rounded
 * percentage label that slides along the bar. init builds and styles the views and layoutChildren
 * adds them. setPropress then sizes the fill and moves the label from the view's current width.
 */
package com.prirarix.obleto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.R;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.PhoneUtils;

public class RoleUpgradeProgressBar extends FrameLayout {
    public int barHeight;
    public int labelSpacing;

    public View backgroundTrack;

    public View progressView;

    public TextView percentLabel;

    public RoleUpgradeProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The add order stacks the track at the bottom, the fill above it and the label on top; the
     * fill starts at width 0, so the bar reads empty until setPropress runs.
     */
    public final void layoutChildren() {
        removeAllViews();
        LayoutParams trackParams = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        trackParams.gravity = Gravity.CENTER_VERTICAL;
        addView(backgroundTrack, trackParams);

        LayoutParams progressParams = new LayoutParams(0, barHeight);
        progressParams.gravity = Gravity.CENTER_VERTICAL;
        addView(progressView, progressParams);

        // The label is a fixed 36dp wide and as tall as the view, while the track and fill occupy
        // only the 4dp strip centred vertically.
        LayoutParams labelParams = new LayoutParams(PhoneUtils.dpToPx(Cxt.get(), 36.0F), LayoutParams.MATCH_PARENT);
        labelParams.gravity = Gravity.CENTER_VERTICAL;
        addView(percentLabel, labelParams);
    }

    public final void init() {
        barHeight = PhoneUtils.dpToPx(Cxt.get(), 4.0F);
        labelSpacing = PhoneUtils.dpToPx(Cxt.get(), 15.0F);

        // 背景轨道
        backgroundTrack = new View(getContext());
        backgroundTrack.setBackground(new ShapeBuilder()
                .shape(0).solidColor("#EEEEEE")
                .cornerRadius(2.0F)
                .build());

        progressView = new View(getContext());
        progressView.setBackground(new ShapeBuilder()
                .shape(0).solidColor("#F10D3B")
                .cornerRadius(2.0F)
                .build());

        percentLabel = new TextView(getContext());
        percentLabel.setBackground(new ShapeBuilder()
                .shape(0)
                .gradient(R.color.F10D3B, R.color.c_f86930, 180)
                .cornerRadius(7.0F)
                .build());
        percentLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        percentLabel.setTextColor(ContextCompat.getColor(Cxt.get(), R.color.bg_ffffff));
        percentLabel.setGravity(Gravity.CENTER);
        percentLabel.setText("0");

        layoutChildren();
    }

    /**
     * Clamps progress to 0..1 and shows floor(progress*100), adding a percent sign only above 0.
     * Once progress*width exceeds the label width, the label's right edge sits at that point;
     * before that the label stays at the left. Example with width 300 and label width 90: 0.5
     * gives 150, minus 90 is 60, so the label moves to 60, the fill is 60+45=105 wide and the text
     * reads 50%. 0.2 gives 60, which is not above 90, so the label stays at 0, the fill is 45 wide
     * and the text reads 20%.
     */
    public void setPropress(float progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > 1) {
            progress = 1;
        }

        float labelLeft = progress * getWidth();
        int handleProgress = (int) Math.floor(progress * 100);
        String value = handleProgress + ((handleProgress > 0) ? "%" : "");
        percentLabel.setText(value);

        if (labelLeft <= percentLabel.getWidth()) {
            labelLeft = 0;
        } else {
            labelLeft = labelLeft - percentLabel.getWidth();
        }
        // The fill ends at the label's horizontal centre, so it seems to run under the label.
        // Before the first layout both widths are 0, which leaves the fill at 0.
        progressView.getLayoutParams().width = (int) labelLeft + percentLabel.getWidth() / 2;
        progressView.requestLayout();

        percentLabel.setTranslationX(labelLeft);

    }
}
