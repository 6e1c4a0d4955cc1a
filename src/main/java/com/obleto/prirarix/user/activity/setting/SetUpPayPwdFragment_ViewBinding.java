/*
 * Connects a SetUpPayPwdFragment layout to the fragment's fields and click methods, and later
 * undoes that wiring. The constructor finds each required view under source and assigns it to a
 * target field. For each clickable view it also keeps its own reference and attaches a listener
 * that calls back into the fragment. Four image views call clear(View) with the clicked view, and
 * the save button calls the no-argument onViewClicked(). unbind nulls the fields, detaches those
 * listeners and may run only once.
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

public class SetUpPayPwdFragment_ViewBinding implements Unbinder {
  public SetUpPayPwdFragment target;

  /**
   * These are held here, apart from the target's fields, so unbind can still reach them and detach
   * their listeners after the fields on the target have been nulled.
   */
  public View newPwdDelView;
  public View confirmPwdDelView;
  public View showPwdView;
  public View showNewPwdView;
  public View commitBtnView;

  @UiThread
  public SetUpPayPwdFragment_ViewBinding(final SetUpPayPwdFragment target, View source) {
    this.target = target;

    target.mNewPwd = Utils.findRequiredViewAsType(source, R.id.change_pwd_et, "field 'mNewPwd'", EditText.class);
    View view;
    // The description string is only used in the exception message thrown when the id is missing
    // from source, so a layout without this view fails here at bind time.
    view = Utils.findRequiredView(source, R.id.change_pwd_del, "field 'mNewPwdDel' and method 'clear'");
    target.mNewPwdDel = Utils.castView(view, R.id.change_pwd_del, "field 'mNewPwdDel'", ImageView.class);
    newPwdDelView = view;
    // The debouncing listener drops a click that arrives before an earlier one has been handled,
    // so a double tap does not run clear twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clear(clickedView);
      }
    });
    target.mConfirmPwd = Utils.findRequiredViewAsType(source, R.id.confirm_pwd_et, "field 'mConfirmPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_pwd_del, "field 'mConfirmPwdDel' and method 'clear'");
    target.mConfirmPwdDel = Utils.castView(view, R.id.confirm_pwd_del, "field 'mConfirmPwdDel'", ImageView.class);
    confirmPwdDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clear(clickedView);
      }
    });
    // The show-password icons route to the same clear method as the delete icons, so clear
    // receives the clicked view and must tell all four apart by it.
    view = Utils.findRequiredView(source, R.id.ivShowPwd, "field 'mIvShowPwd' and method 'clear'");
    target.mIvShowPwd = Utils.castView(view, R.id.ivShowPwd, "field 'mIvShowPwd'", ImageView.class);
    showPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clear(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShowNewPwd, "field 'mIvShowNewPwd' and method 'clear'");
    target.mIvShowNewPwd = Utils.castView(view, R.id.ivShowNewPwd, "field 'mIvShowNewPwd'", ImageView.class);
    showNewPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clear(clickedView);
      }
    });
    target.mVPwdLine = Utils.findRequiredView(source, R.id.vPwdLine, "field 'mVPwdLine'");
    target.mVNewPwdLine = Utils.findRequiredView(source, R.id.vNewPwdLine, "field 'mVNewPwdLine'");
    // The commit button is the only view here wired to onViewClicked, and the clicked view is not
    // passed on.
    view = Utils.findRequiredView(source, R.id.frag_save_btn, "field 'mFragCommitBtn' and method 'onViewClicked'");
    target.mFragCommitBtn = Utils.castView(view, R.id.frag_save_btn, "field 'mFragCommitBtn'", Button.class);
    commitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetUpPayPwdFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently touching views a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewPwd = null;
    target.mNewPwdDel = null;
    target.mConfirmPwd = null;
    target.mConfirmPwdDel = null;
    target.mIvShowPwd = null;
    target.mIvShowNewPwd = null;
    target.mVPwdLine = null;
    target.mVNewPwdLine = null;
    target.mFragCommitBtn = null;

    // Removing each listener drops the anonymous listener, which captures the fragment, so the
    // views no longer keep the fragment reachable.
    newPwdDelView.setOnClickListener(null);
    newPwdDelView = null;
    confirmPwdDelView.setOnClickListener(null);
    confirmPwdDelView = null;
    showPwdView.setOnClickListener(null);
    showPwdView = null;
    showNewPwdView.setOnClickListener(null);
    showNewPwdView = null;
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
  }
}
