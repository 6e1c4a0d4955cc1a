/*
 * Connects ACT_AddToAccount's views to its fields and routes clicks to onViewClicked. The
 * constructor looks up each required view by id, casts it into the target's field and, for the
 * back, area code and delete views, installs a debouncing click listener. Those three views are
 * kept so that unbind can detach their listeners after clearing the target's fields. A second
 * unbind call throws.
 */
package com.obleto.prirarix.user.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class ACT_AddToAccount_ViewBinding implements Unbinder {
  public ACT_AddToAccount target;

  /**
   * These views are held only so that unbind can remove their click listeners.
   */
  public View navBackView;
  public View areaCodeView;
  public View deleteNumView;

  @UiThread
  public ACT_AddToAccount_ViewBinding(ACT_AddToAccount target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.new_topnav_back, "field 'navBack' and method 'onViewClicked'");
    target.navBack = Utils.castView(view, R.id.new_topnav_back, "field 'navBack'", AppCompatImageView.class);
    navBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_area_code, "field 'tvAreaCode' and method 'onViewClicked'");
    target.tvAreaCode = Utils.castView(view, R.id.tv_login_area_code, "field 'tvAreaCode'", TextView.class);
    areaCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The phone input gets no listener here; the activity attaches its own in
    // bindPhoneInputListeners.
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_login_input_phone_num, "field 'etPhoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_login_delete_num, "field 'ivDeleteNum' and method 'onViewClicked'");
    target.ivDeleteNum = Utils.castView(view, R.id.iv_login_delete_num, "field 'ivDeleteNum'", ImageView.class);
    deleteNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvVerifiCode = Utils.findRequiredViewAsType(source, R.id.tv_login_verifi_code, "field 'tvVerifiCode'", TextView.class);
    target.bindLayout = Utils.findRequiredViewAsType(source, R.id.bind_layout, "field 'bindLayout'", RelativeLayout.class);
    target.bindProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_bind_progress, "field 'bindProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_AddToAccount target = this.target;
    // A null target means unbind already ran, so a repeat call fails instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that any later call hits the check above.
    this.target = null;

    target.navBack = null;
    target.tvAreaCode = null;
    target.etPhoneNum = null;
    target.ivDeleteNum = null;
    target.tvVerifiCode = null;
    target.bindLayout = null;
    target.bindProgressBar = null;

    // The listeners are detached so the views no longer call back into the activity.
    navBackView.setOnClickListener(null);
    navBackView = null;
    areaCodeView.setOnClickListener(null);
    areaCodeView = null;
    deleteNumView.setOnClickListener(null);
    deleteNumView = null;
  }
}
