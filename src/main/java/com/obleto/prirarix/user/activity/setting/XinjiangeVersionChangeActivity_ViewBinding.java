/*
 * ButterKnife binding for the version-change screen. The constructor finds four required views,
 * the title, two version texts and the back icon, and assigns them to the activity's fields. No
 * click listeners are attached, so unbind only nulls those fields.
 */
package com.obleto.prirarix.user.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public final class XinjiangeVersionChangeActivity_ViewBinding implements Unbinder {
  public XinjiangeVersionChangeActivity target;

  @UiThread
  public XinjiangeVersionChangeActivity_ViewBinding(XinjiangeVersionChangeActivity target,
      View source) {
    this.target = target;

    target.baseTitleTv = Utils.findRequiredViewAsType(source, R.id.new_topnav_title, "field 'baseTitleTv'", TextView.class);
    target.customVersionTv = Utils.findRequiredViewAsType(source, R.id.version1, "field 'customVersionTv'", TextView.class);
    target.xinjiangVersionTv = Utils.findRequiredViewAsType(source, R.id.version2, "field 'xinjiangVersionTv'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.new_topnav_back, "field 'backIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    XinjiangeVersionChangeActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseTitleTv = null;
    target.customVersionTv = null;
    target.xinjiangVersionTv = null;
    target.backIv = null;
  }
}
