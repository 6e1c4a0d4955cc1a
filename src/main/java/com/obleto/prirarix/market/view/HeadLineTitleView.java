/*
 * Title bar that inflates its layout into itself and sends taps on its back area to a listener set
 * from outside.
 */
package com.obleto.prirarix.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obleto.prirarix.market.R;

public class HeadLineTitleView extends ConstraintLayout {

    public View.OnClickListener clickListener;
    public LinearLayout backLayout;

    public HeadLineTitleView(Context context) {
        this(context, null);
    }

    public HeadLineTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadLineTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.yj_market_layout_head_line_title, this);
        backLayout = findViewById(R.id.llBack);
        // The inner listener reads clickListener at tap time, so a listener set after construction
        // still takes effect.
        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Stores the listener instead of attaching it to this view, so only the back area reports
     * clicks and taps elsewhere on the bar do nothing; null silences it.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

}
