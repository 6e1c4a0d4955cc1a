/*
 * Toggles an order content panel between two heights when clicked, rotating an arrow icon and
 * animating the panel's layout height over 350 ms. The shorter height comes from the model's line
 * count times the summary text's line height.
 */
package com.obleto.prirarix.order.activity.orders;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.AnimalsTools;

class OrderOldModel$7 implements View.OnClickListener {
    public LinearLayout contentView;
    public TextView summaryView;
    public ImageView arrowView;
    public boolean expanded;
    public int collapsedHeight;
    public OrderOldModel model;

    @Override
    public void onClick(View view) {
        // The flag flips before anything else, so the branch below tests the state being moved to.
        this.expanded = !this.expanded;
        this.contentView.clearAnimation();
        final int contentHeight = this.contentView.getHeight();
        // The height seen on the first click is kept and becomes the target whenever the flag
        // turns true.
        if(this.collapsedHeight == 0) {
            this.collapsedHeight = contentHeight;
        }

        int duration = 350;
        int realHeight1;
        if(this.expanded) {
            realHeight1 = this.collapsedHeight - contentHeight;
            this.arrowView.startAnimation(AnimalsTools.createReverseRotateAnimation(duration));
        } else {
            // Example: line height 40, lineCount 1, current height 200 gives 40 × 1 + 5 − 200 =
            // −155, so the panel shrinks to 45.
            realHeight1 = this.summaryView.getLineHeight() * OrderOldModel.getLineCount(this.model) + 5 - contentHeight;
            this.arrowView.startAnimation(AnimalsTools.createRotateAnimation(duration));
        }

        final int heightChange = realHeight1;
        Animation a = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                ViewGroup.LayoutParams lp = OrderOldModel$7.this.contentView.getLayoutParams();
                // Interpolates linearly from the start height; at interpolatedTime 0.5 with the
                // numbers above, the height is 200 − 77.5, truncated to 122.
                lp.height = (int)((float)contentHeight + (float)heightChange * interpolatedTime);
                OrderOldModel$7.this.contentView.setLayoutParams(lp);
            }
        };
        a.setDuration(350);
        this.contentView.startAnimation(a);
    }
}
