/*
 * Butter Knife binding that looks up the input, next and error views in the inflated layout and
 * stores them in the fragment's fields; unbind releases them and can run only once.
 */
package com.obleto.prirarix.item.view.live.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.item.R;

public class AddLiveGoodsByIdsFragment_ViewBinding implements Unbinder {

  public AddLiveGoodsByIdsFragment target;

  @UiThread
  public AddLiveGoodsByIdsFragment_ViewBinding(AddLiveGoodsByIdsFragment target,
      View source) {
    this.target = target;

    // Throws if an ID is missing or the view has another type, and names the field in the message.
    target.mEtIds = Utils.findRequiredViewAsType(source, R.id.et_input_ids, "field 'mEtIds'", EditText.class);
    target.mTvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mTvNext'", TextView.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLiveGoodsByIdsFragment target = this.target;
    // A second unbind throws; the target is cleared before its fields, so the binding keeps no
    // reference to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtIds = null;
    target.mTvNext = null;
    target.mTvError = null;
  }
}
