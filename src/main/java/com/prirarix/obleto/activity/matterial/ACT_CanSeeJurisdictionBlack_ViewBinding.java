/*
 * ButterKnife binding for the dark visibility screen. The constructor looks up the two check-mark
 * ImageViews and the two clickable rows in the source view, stores the marks in the activity's
 * fields and routes row clicks to onClickView. unbind reverses every assignment, and the row views
 * are kept in fields only so unbind can detach their listeners.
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

public class ACT_CanSeeJurisdictionBlack_ViewBinding implements Unbinder {
    public ACT_CanSeeJurisdictionBlack target;

    public View onlyMyselfCanseeView;
    public View everybodyCanseeView;

    @UiThread
    public ACT_CanSeeJurisdictionBlack_ViewBinding(final ACT_CanSeeJurisdictionBlack target,
                                                   View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or is not an ImageView, so the layout
        // must contain both marks.
        target.mIvSelectEverybodyCansee = Utils.findRequiredViewAsType(source, R.id.iv_select_everybody_cansee, "field 'mIvSelectEverybodyCansee'", ImageView.class);
        target.mIvOnlyMyselfCansee = Utils.findRequiredViewAsType(source, R.id.iv_only_myself_cansee, "field 'mIvOnlyMyselfCansee'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_only_myself_cansee, "method 'onClickView'");
        onlyMyselfCanseeView = view;
        // The debouncing listener drops a second tap that arrives before the first is handled, so
        // returnResult does not run twice.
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
        ACT_CanSeeJurisdictionBlack target = this.target;
        // Because target is set to null on the first call, a second unbind fails with this
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvSelectEverybodyCansee = null;
        target.mIvOnlyMyselfCansee = null;

        onlyMyselfCanseeView.setOnClickListener(null);
        onlyMyselfCanseeView = null;
        everybodyCanseeView.setOnClickListener(null);
        everybodyCanseeView = null;
    }
}
