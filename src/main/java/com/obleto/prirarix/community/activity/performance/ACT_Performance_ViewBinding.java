/*
 * ButterKnife binding for ACT_Performance. The constructor finds four views in source by id and
 * assigns them to the target's fields, and the findRequired helpers fail when a view is missing.
 * unbind nulls those fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.obleto.prirarix.community.activity.performance;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.community.R;

public class ACT_Performance_ViewBinding implements Unbinder {

    public ACT_Performance target;

    @UiThread
    public ACT_Performance_ViewBinding(ACT_Performance target, View source) {
        this.target = target;
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'mScrollView'", ScrollView.class);
        target.mCompeteTitle = Utils.findRequiredViewAsType(source, R.id.tv_compete_title, "field 'mCompeteTitle'", TextView.class);
        target.mPromoteTxt = Utils.findRequiredViewAsType(source, R.id.tv_promote_txt, "field 'mPromoteTxt'", TextView.class);
        // The promote line is bound as a plain View, so no type is checked.
        target.mPromoteTxtLine = Utils.findRequiredView(source, R.id.tv_promote_line, "field 'mPromoteTxtLine'");
    }

    @CallSuper
    @Override
    public void unbind() {
        ACT_Performance target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollView = null;
        target.mCompeteTitle = null;
        target.mPromoteTxt = null;
        target.mPromoteTxtLine = null;
    }
}
