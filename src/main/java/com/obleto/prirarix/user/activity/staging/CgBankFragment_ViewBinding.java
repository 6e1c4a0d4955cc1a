/*
 * ButterKnife-style binding for CgBankFragment. The constructor looks up ten views by id into the
 * fragment's fields and wires five clickable views to onViewClicked, keeping those views so unbind
 * can detach them. unbind may run once; it clears both the fields and the listeners.
 */
package com.obleto.prirarix.user.activity.staging;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

/**
 * Binds CgBankFragment's @BindView fields and sends its five @OnClick views to onViewClicked.
 */
public class CgBankFragment_ViewBinding implements Unbinder {
  public CgBankFragment target;

  /**
   * The five views that got listeners, in clickIds order; they are kept so unbind can remove each
   * listener.
   */
  public View[] clickViews;

  @UiThread
  public CgBankFragment_ViewBinding(final CgBankFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so a layout change fails here rather than later on a null field.
    target.mIvBankIcon = Utils.findRequiredViewAsType(source, R.id.ivBankIcon, "field 'mIvBankIcon'", ImageView.class);
    target.mIvPhoneClear = Utils.findRequiredViewAsType(source, R.id.ivPhoneClear, "field 'mIvPhoneClear'", ImageView.class);
    target.mTvBank = Utils.findRequiredViewAsType(source, R.id.tvBankName, "field 'mTvBank'", TextView.class);
    target.mTvSendCode = Utils.findRequiredViewAsType(source, R.id.tvSendCode, "field 'mTvSendCode'", TextView.class);
    target.mPbTimeLoad = Utils.findRequiredViewAsType(source, R.id.pbTimeLoad, "field 'mPbTimeLoad'", ProgressBar.class);
    target.mBankNext = Utils.findRequiredViewAsType(source, R.id.tvComplete, "field 'mBankNext'", TextView.class);
    target.mTvCardholder = Utils.findRequiredViewAsType(source, R.id.tvCardholder, "field 'mTvCardholder'", TextView.class);
    target.mEtBankNum = Utils.findRequiredViewAsType(source, R.id.etCardNum, "field 'mEtBankNum'", EditText.class);
    target.mEtBankPhone = Utils.findRequiredViewAsType(source, R.id.etPhoneNum, "field 'mEtBankPhone'", EditText.class);
    target.mEtSmsCode = Utils.findRequiredViewAsType(source, R.id.etSmsCode, "field 'mEtSmsCode'", EditText.class);

    // tvComplete and ivPhoneClear are also bound to fields above, so those two views carry both a
    // field and a click listener.
    int[] clickIds = {R.id.ivCardScan, R.id.tvComplete, R.id.tvBankName, R.id.tvSendCode, R.id.ivPhoneClear};
    clickViews = new View[clickIds.length];
    for (int i = 0; i < clickIds.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, clickIds[i], "method 'onViewClicked'");
      // The debouncing listener lets a fast double tap on any of these views reach onViewClicked
      // only once.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is passed through, so onViewClicked has to tell the five views apart
          // by id.
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    CgBankFragment target = this.target;
    // A second unbind finds target already null and throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBankIcon = null;
    target.mIvPhoneClear = null;
    target.mTvBank = null;
    target.mTvSendCode = null;
    target.mPbTimeLoad = null;
    target.mBankNext = null;
    target.mTvCardholder = null;
    target.mEtBankNum = null;
    target.mEtBankPhone = null;
    target.mEtSmsCode = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
