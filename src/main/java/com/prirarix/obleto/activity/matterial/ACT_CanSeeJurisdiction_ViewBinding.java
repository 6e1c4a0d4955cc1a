/*
 * ButterKnife binding for the light visibility screen, with the same shape as the dark one. It
 * fills the activity's two check-mark fields from the source view and hooks both rows to
 * onClickView through debouncing listeners. The row views are remembered so unbind can remove the
 * listeners and clear every reference.
 */
package com.prirarix.obleto.activity.matterial;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirarix.obleto.R;

public class ACT_CanSeeJurisdiction_ViewBinding implements Unbinder {
    public ACT_CanSeeJurisdiction target;

    public View onlyMyselfCanseeView;
    public View everybodyCanseeView;

    @UiThread
    public ACT_CanSeeJurisdiction_ViewBinding(final ACT_CanSeeJurisdiction target,
                                              View source) {
        this.target = target;

        View view;
        target.mIvSelectEverybodyCansee = Utils.findRequiredViewAsType(source, R.id.iv_select_everybody_cansee, "field 'mIvSelectEverybodyCansee'", ImageView.class);
        target.mIvOnlyMyselfCansee = Utils.findRequiredViewAsType(source, R.id.iv_only_myself_cansee, "field 'mIvOnlyMyselfCansee'", ImageView.class);
        // findRequiredView throws when a row id is missing from the layout, and it names
        // onClickView in the error message.
        view = Utils.findRequiredView(source, R.id.rl_only_myself_cansee, "method 'onClickView'");
        onlyMyselfCanseeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_everybody_cansee, "method 'onClickView'");
        everybodyCanseeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ACT_CanSeeJurisdiction target = this.target;
        // this.target doubles as the bound flag: null means unbind already ran, so a repeat call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvSelectEverybodyCansee = null;
        target.mIvOnlyMyselfCansee = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer reach the finished activity.
        onlyMyselfCanseeView.setOnClickListener(null);
        onlyMyselfCanseeView = null;
        everybodyCanseeView.setOnClickListener(null);
        everybodyCanseeView = null;
    }
}
