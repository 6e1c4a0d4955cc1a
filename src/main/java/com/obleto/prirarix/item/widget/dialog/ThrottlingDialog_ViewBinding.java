/*
 * Assigns ThrottlingDialog's eight view fields from a layout and clears them again. The
 * constructor finds each view by id under source and requires the right type. unbind forgets the
 * target and resets the fields, after which those fields read null.
 */
package com.obleto.prirarix.item.widget.dialog;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.item.R;

public class ThrottlingDialog_ViewBinding implements Unbinder {

    private ThrottlingDialog target;

    @UiThread
    public ThrottlingDialog_ViewBinding(ThrottlingDialog target, View source) {
        this.target = target;
        // Each lookup throws if source lacks the id or the view has a different type, so all eight
        // ids must be present in the dialog layout.
        target.mElevenDlgXl1 = (TextView) Utils.findRequiredViewAsType(source, R.id.eleven_dlg_xl_1, "field 'mElevenDlgXl1'", TextView.class);
        target.mCdnTv = (TextView) Utils.findRequiredViewAsType(source, R.id.eleven_dlg_xl_cdn_tv, "field 'mCdnTv'", TextView.class);
        target.mDlgDlgBack1 = (ImageButton) Utils.findRequiredViewAsType(source, R.id.dlg_dlg_back1, "field 'mDlgDlgBack1'", ImageButton.class);
        target.mElevenDlgXlLl = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.eleven_dlg_xl_ll, "field 'mElevenDlgXlLl'", LinearLayout.class);
        target.mElevenDlgXl2 = (TextView) Utils.findRequiredViewAsType(source, R.id.eleven_dlg_xl_2, "field 'mElevenDlgXl2'", TextView.class);
        target.mContentTip = (TextView) Utils.findRequiredViewAsType(source, R.id.eleven_dlg_xl_cont_tip, "field 'mContentTip'", TextView.class);
        target.mDlgDlgWait = (ImageButton) Utils.findRequiredViewAsType(source, R.id.dlg_dlg_wait, "field 'mDlgDlgWait'", ImageButton.class);
        target.mElevenDlgXl2Ll = (LinearLayout) Utils.findRequiredViewAsType(source, R.id.eleven_dlg_xl2_ll, "field 'mElevenDlgXl2Ll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThrottlingDialog target = this.target;
        // Unbinding twice throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mElevenDlgXl1 = null;
        target.mCdnTv = null;
        target.mDlgDlgBack1 = null;
        target.mElevenDlgXlLl = null;
        target.mElevenDlgXl2 = null;
        target.mContentTip = null;
        target.mDlgDlgWait = null;
        target.mElevenDlgXl2Ll = null;

    }

}
