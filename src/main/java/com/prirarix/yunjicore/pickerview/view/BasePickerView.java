/*
 * Builds, in code, a root that covers its whole parent and holds a white panel pinned to the
 * bottom: a bar with cancel, title and submit labels above an empty row that subclasses fill with
 * wheels. show adds the root to the set parent view, or to the activity's content view when none
 * is set, and dismiss removes it from whatever parent holds it. Whether it is showing is read from
 * the root having a parent, not from a flag. Subclasses hook both buttons with setOnButtonClick
 * and tell them apart by their tags.
 */
package com.prirarix.yunjicore.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.R;

/**
 * A picker that slides over the bottom of its parent (the activity's content unless another
 * parent is set), with a cancel and a confirm button above its wheels. A tap on the dimmed
 * outside closes it.
 */
public class BasePickerView {
    protected final Context context;
    protected ViewGroup parentView;
    protected FrameLayout rootView;
    protected LinearLayout contentContainer;
    protected LinearLayout wheelsContainer;
    protected TextView cancelButton;
    protected TextView submitButton;
    protected TextView titleView;

    public BasePickerView(Context context) {
        this.context = context;
        // Without a context no views are built, and show, isShowing and dismiss then do nothing.
        if (context == null) return;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        // Taps that land on the root outside the panel close the picker.
        rootView.setOnClickListener(v -> dismiss());
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        // The panel consumes its own taps, so they do not fall through to the root and dismiss the
        // picker.
        contentContainer.setClickable(true);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = DpUtil.dp2px(16);
        cancelButton = barText(context.getString(R.string.pickerview_cancel), padding);
        // The "cancel" and "submit" tags let the single listener given to setOnButtonClick tell
        // the two buttons apart.
        cancelButton.setTag("cancel");
        titleView = barText("", padding);
        titleView.setGravity(Gravity.CENTER);
        submitButton = barText(context.getString(R.string.pickerview_submit), padding);
        submitButton.setTag("submit");
        bar.addView(cancelButton);
        // Width 0 with weight 1 gives the title all the width left between the two buttons.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submitButton);
        contentContainer.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpUtil.dp2px(44)));

        wheelsContainer = new LinearLayout(context);
        wheelsContainer.setGravity(Gravity.CENTER);
        contentContainer.addView(wheelsContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        rootView.addView(contentContainer, lp);
    }

    private TextView barText(String text, int padding) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.parseColor("#EE2532"));
        view.setPadding(padding, 0, padding, 0);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /** Shows the picker over this parent instead of the activity's content. */
    public void setParentView(ViewGroup parent) {
        parentView = parent;
    }

    public void show() {
        // Doing nothing while attached means a second show never adds the root twice, which would
        // fail because a view can have only one parent.
        if (rootView == null || isShowing()) return;
        ViewGroup parent = parentView;
        // A context that is not an activity, with no parent set, leaves nothing to attach to, so
        // the picker stays hidden.
        if (parent == null && context instanceof Activity) {
            parent = ((Activity) context).findViewById(android.R.id.content);
        }
        if (parent != null) {
            parent.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isShowing() {
        return rootView != null && rootView.getParent() != null;
    }

    public void dismiss() {
        // The root is removed from the parent that actually holds it, which may differ from
        // parentView if that was changed after show.
        if (isShowing()) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    protected void setOnButtonClick(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
        submitButton.setOnClickListener(listener);
    }
}
