/*
 * Binds the three view fields of CashFaceFragment by resource id and releases them. The
 * constructor fills the fields from the given root view, and unbind clears them a single time.
 */
package com.obleto.prirarix.user.activity.staging.cash;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.user.R;

public class CashFaceFragment_ViewBinding implements Unbinder {
	public CashFaceFragment target;

	@UiThread
	public CashFaceFragment_ViewBinding(CashFaceFragment target, View source) {
		this.target = target;

		target.mTvFace01 = Utils.findRequiredViewAsType(source, R.id.tvFace01, "field 'mTvFace01'", TextView.class);
		target.mTvFace02 = Utils.findRequiredViewAsType(source, R.id.tvFace02, "field 'mTvFace02'", TextView.class);
		target.mBtFaceNext = Utils.findRequiredViewAsType(source, R.id.btFaceNext, "field 'mBtFaceNext'", AppCompatTextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CashFaceFragment target = this.target;
		// A second unbind throws, because the first one already cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields drops the fragment's references to its views.
		target.mTvFace01 = null;
		target.mTvFace02 = null;
		target.mBtFaceNext = null;
	}
}
