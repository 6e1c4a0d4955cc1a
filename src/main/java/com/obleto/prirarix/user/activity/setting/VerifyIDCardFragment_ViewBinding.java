/*
 * Wires VerifyIDCardFragment's bound fields and its click handler to views of the inflated layout,
 * and undoes it in unbind. Each of the three clickable views is kept in a field so unbind can
 * detach its listener, and all three route to the single onViewClicked, which tells them apart by
 * view id. A missing or wrongly typed view makes the lookup throw, and the quoted field
 * description names the field that failed.
 */
package com.obleto.prirarix.user.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class VerifyIDCardFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  public VerifyIDCardFragment target;

  public View nextButtonView;

  public View idCardDelView;

  public View nameDelView;

  @UiThread
  public VerifyIDCardFragment_ViewBinding(VerifyIDCardFragment target, View source) {
    this.target = target;

    target.userIdCardEdit = Utils.findRequiredViewAsType(source, R.id.idcard_del_et, "field 'userIdCardEdit'", EditText.class);
    target.realEdt = Utils.findRequiredViewAsType(source, R.id.real_edt, "field 'realEdt'", EditText.class);
    View view;
    // The view is looked up once and used both for the nextBtn field and for the click listener.
    view = Utils.findRequiredView(source, R.id.idcard_next_tv, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.idcard_next_tv, "field 'nextBtn'", Button.class);
    nextButtonView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // debounced, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.idcard_del, "field 'idCardDel' and method 'onViewClicked'");
    target.idCardDel = Utils.castView(view, R.id.idcard_del, "field 'idCardDel'", ImageView.class);
    idCardDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRealNameDel, "field 'nameDel' and method 'onViewClicked'");
    target.nameDel = Utils.castView(view, R.id.ivRealNameDel, "field 'nameDel'", ImageView.class);
    nameDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyIDCardFragment target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIdCardEdit = null;
    target.realEdt = null;
    target.nextBtn = null;
    target.idCardDel = null;
    target.nameDel = null;

    // Listeners are removed so the views no longer hold references back to the fragment.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    idCardDelView.setOnClickListener(null);
    idCardDelView = null;
    nameDelView.setOnClickListener(null);
    nameDelView = null;
  }
}
