/*
 * Uses the same inflated gift container and click mapping as BoGofControlView, but without a
 * setData step. It inflates the layout, exposes its containers as public fields, and turns clicks
 * on child views into OnItemClickListener calls. Views tagged with a BoGofBo report (bean, 0), and
 * untagged views report (null, 1).
 */
package com.obleto.prirarix.order.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.bo.BoGofBo;

public class BoGofControlViewV2 extends FrameLayout implements View.OnClickListener {

    public LinearLayout bogofContainer;
    public View rootView;
    public Context context;
    public LinearLayout allContainer;
    public TextView afterTips;

    public BoGofControlViewV2(Context context) {
        this(context, null);
    }

    public BoGofControlViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoGofControlViewV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        // Inflated without a parent, then added as this frame's child.
        rootView = LayoutInflater.from(context).inflate(R.layout.yj_order_view_bogofcontrol, null);
        bogofContainer = (LinearLayout) rootView.findViewById(R.id.bogof_container);
        allContainer = (LinearLayout) rootView.findViewById(R.id.all_container);
        afterTips = (TextView) rootView.findViewById(R.id.after_tips);
        this.addView(rootView);
    }

    public interface BoGofCallBack {
    }

    public interface OnItemClickListener {
        public void onItemClick(BoGofBo bean, int type);
    }

    /**
     * Read directly by onClick and by the companion Consumer that reports (null, 1). A null value
     * silently drops every click.
     */
    public OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // A view tagged with anything other than a BoGofBo is ignored, and with no listener set,
        // every click is dropped.
        if (v.getTag() == null) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(null, 1);
            }
        } else if (v.getTag() instanceof BoGofBo) {
            BoGofBo bean = (BoGofBo) v.getTag();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(bean, 0);
            }
        }
    }
}
