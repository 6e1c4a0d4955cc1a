/*
 * Shows a full-screen, centered help dialog whose single line of text depends on whether a target
 * was reached, with a close icon that dismisses it. The constructor inflates the layout, sets it
 * as content and only then wires the views, so reached must be assigned before initView reads it.
 * setReached later swaps the text on the view that initView already bound.
 */
package com.obleto.prirarix.market.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.internal.DebouncingOnClickListener;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.dialog.BaseDialog;
import com.prirarix.yunjicore.utils.GenericViewHolder;

public class CalendarHelpDialog extends BaseDialog {

    public boolean reached;
    public GenericViewHolder viewHolder;
    public ImageView closeView;
    public TextView notReachView;

    public CalendarHelpDialog(@NonNull Context context,boolean reached) {
        super(context, R.style.yj_dialog);
        // Assigned before initView runs, because the first choice of text reads this field.
        this.reached = reached;
        viewHolder = new GenericViewHolder(getContext(), com.obleto.prirarix.market.R.layout.yj_market_dialog_calendar_help);
        setContentView(viewHolder.getRootView());
        initView();
    }

    public final void initView() {
        if(null != getWindow()){
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // Both dimensions are set to MATCH_PARENT so the window covers the screen and the
            // layout places its own content.
            params.width =  WindowManager.LayoutParams.MATCH_PARENT;
            params.height =  WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(params);
            getWindow().setGravity(Gravity.CENTER);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        closeView = viewHolder.findImageView(com.obleto.prirarix.market.R.id.iv_close);
        notReachView = viewHolder.findTextView(com.obleto.prirarix.market.R.id.tv_not_reach);
        // true picks the yj_market_task_help_not_reach string, false picks
        // yj_market_task_help_not_reach_pre.
        notReachView.setText(reached ? Cxt.getStr(com.obleto.prirarix.market.R.string.yj_market_task_help_not_reach) : Cxt.getStr(com.obleto.prirarix.market.R.string.yj_market_task_help_not_reach_pre));

        // The debouncing listener ignores further taps until the current click has been handled,
        // so a quick double tap dismisses only once.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
               dismiss();
            }
        });
    }

    public void setReached(boolean reached) {
        // Depends on notReachView having been bound by initView, which the constructor always
        // runs.
        this.reached = reached;
        notReachView.setText(reached ? Cxt.getStr(com.obleto.prirarix.market.R.string.yj_market_task_help_not_reach) : Cxt.getStr(com.obleto.prirarix.market.R.string.yj_market_task_help_not_reach_pre));
    }
}
