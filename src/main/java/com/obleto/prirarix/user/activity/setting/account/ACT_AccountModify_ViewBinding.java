/*
 * Connects the activity's annotated fields and its clear-icon click to the views in the inflated
 * layout, and undoes both in unbind. The constructor fills mEtNick, mIvClear and mTvInputTip
 * through required lookups and routes debounced clicks on the clear icon to target.onClick.
 */
package com.obleto.prirarix.user.activity.setting.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class ACT_AccountModify_ViewBinding implements Unbinder {
  public ACT_AccountModify target;

  /**
   * Kept only so that unbind can detach its click listener.
   */
  public View clearView;

  @UiThread
  public ACT_AccountModify_ViewBinding(final ACT_AccountModify target, View source) {
    this.target = target;

    View view;
    target.mEtNick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'mEtNick'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'onClick'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    clearView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so the text is cleared only once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mTvInputTip = Utils.findRequiredViewAsType(source, R.id.tv_input_tip, "field 'mTvInputTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ACT_AccountModify target = this.target;
    // A second unbind call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtNick = null;
    target.mIvClear = null;
    target.mTvInputTip = null;

    clearView.setOnClickListener(null);
    clearView = null;
  }
}
