/*
 * Base for the sections of the task reward dialog. It keeps the dialog, the data and a root view.
 * It looks up the shared content, title, rule icon, extra text and spacer views in that root,
 * loads a bold digit font from assets, and then calls the subclass's bindViews. Subclasses call
 * dismissDialog to close the host dialog after a click.
 */
package com.prirarix.obleto.view.reward;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prirarix.utils.Cxt;
import com.prirarix.obleto.R;

public abstract class BaseTaskRewardItem<T> {
    protected Dialog dialog;
    protected Context context;
    protected T data;

    protected TextView titleView;
    protected ImageView ruleIcon;
    protected TextView extraView;
    protected Space ruleSpace;
    protected View rootView;
    protected Typeface typeface;
    protected ConstraintLayout activityContent;

    public BaseTaskRewardItem(Dialog dialog, T data, View rootView) {
        this.dialog = dialog;
        this.data = data;
        this.rootView = rootView;

        // Without a dialog the context stays null, so subclasses that build views from it must
        // check it first.
        if (dialog != null) {
            this.context = dialog.getContext();
        }
        // A missing or unreadable font asset is only logged, and typeface stays null.
        try {
            this.typeface = Typeface.createFromAsset(Cxt.get().getAssets(), "fonts/DINAlternateBold.ttf");
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (rootView != null) {
            activityContent = rootView.findViewById(R.id.cl_task_content);

            titleView = rootView.findViewById(R.id.tv_task_title);
            ruleIcon = rootView.findViewById(R.id.iv_task_reward_rule);
            extraView = rootView.findViewById(R.id.tv_task_reward_extra);
            ruleSpace = rootView.findViewById(R.id.space_rule);
        }
        // Runs inside this constructor, before any subclass field initialisers or constructor
        // body. Implementations can rely only on the fields set above, and a subclass initialiser
        // would overwrite any value set here.
        bindViews();
    }

    abstract void bindViews();

    void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
