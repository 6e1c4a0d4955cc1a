/*
 * Binds the views of NewSendBackActivity's layout into the activity's fields and sends clicks on
 * four of them to its onViewClicked method. The constructor does every lookup at once against the
 * source view, so a missing id or a wrong widget type fails when binding starts rather than later.
 * The four clickable views are also held in this object's own fields, because unbind clears the
 * activity's fields first and still has to detach their listeners afterwards. unbind may run only
 * once per binding.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.order.R;

public class NewSendBackActivity_ViewBinding implements Unbinder {
	public NewSendBackActivity target;

	/**
	 * Held only so unbind can remove the click listener; the activity holds the same view as
	 * retruntoreturnLogisticsnameTv.
	 */
	public View logisticsNameView;
	public View logisticsNumDelView;
	public View scanningView;
	public View submitView;

	@UiThread
	public NewSendBackActivity_ViewBinding(final NewSendBackActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws IllegalStateException carrying this description when the id is
		// absent from the source layout. A layout change that drops the view therefore fails
		// during binding.
		view = Utils.findRequiredView(source, R.id.retruntoreturn_logisticsname_tv, "field 'retruntoreturnLogisticsnameTv' and method 'onViewClicked'");
		target.retruntoreturnLogisticsnameTv = Utils.castView(view, R.id.retruntoreturn_logisticsname_tv, "field 'retruntoreturnLogisticsnameTv'", TextView.class);
		logisticsNameView = view;
		// All four listeners forward to the same onViewClicked, so the activity must tell the
		// views apart by the clicked view it receives. The debouncing base class drops a rapid
		// repeat tap.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
			
		});
		// The logistics number field gets no listener, so unlike the clickable views it is not
		// held on this object.
		target.retruntoreturnLogisticsnumEt = Utils.findRequiredViewAsType(source, R.id.retruntoreturn_logisticsnum_et, "field 'retruntoreturnLogisticsnumEt'", EditText.class);
		view = Utils.findRequiredView(source, R.id.retruntoreturn_logisticsnumdel_img, "field 'retruntoreturnLogisticsnumdelImg' and method 'onViewClicked'");
		target.retruntoreturnLogisticsnumdelImg = Utils.castView(view, R.id.retruntoreturn_logisticsnumdel_img, "field 'retruntoreturnLogisticsnumdelImg'", ImageView.class);
		logisticsNumDelView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
			
		});
		view = Utils.findRequiredView(source, R.id.retruntoreturn_scanning_img, "field 'retruntoreturnScanningImg' and method 'onViewClicked'");
		target.retruntoreturnScanningImg = Utils.castView(view, R.id.retruntoreturn_scanning_img, "field 'retruntoreturnScanningImg'", ImageView.class);
		scanningView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
			
		});
		view = Utils.findRequiredView(source, R.id.retruntoreturn_submit_tv, "field 'retruntoreturnSubmitTv' and method 'onViewClicked'");
		target.retruntoreturnSubmitTv = Utils.castView(view, R.id.retruntoreturn_submit_tv, "field 'retruntoreturnSubmitTv'", TextView.class);
		submitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
			
		});
		target.sendbackHintOneTv = Utils.findRequiredViewAsType(source, R.id.sendback_hint_one_tv, "field 'sendbackHintOneTv'", TextView.class);
		target.sendbackHintTwoTv = Utils.findRequiredViewAsType(source, R.id.sendback_hint_two_tv, "field 'sendbackHintTwoTv'", TextView.class);
		// Bound as a plain View, so any view class under this id is accepted.
		target.successFragment = Utils.findRequiredView(source, R.id.returntoreturn_success_layout, "field 'successFragment'");
		target.allLayout = Utils.findRequiredViewAsType(source, R.id.submit_ly, "field 'allLayout'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		NewSendBackActivity target = this.target;
		// A second call throws, because the first call nulls target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.retruntoreturnLogisticsnameTv = null;
		target.retruntoreturnLogisticsnumEt = null;
		target.retruntoreturnLogisticsnumdelImg = null;
		target.retruntoreturnScanningImg = null;
		target.retruntoreturnSubmitTv = null;
		target.sendbackHintOneTv = null;
		target.sendbackHintTwoTv = null;
		target.successFragment = null;
		target.allLayout = null;

		// The anonymous listeners capture target. Removing them stops the clickable views from
		// referencing the activity after unbind.
		logisticsNameView.setOnClickListener(null);
		logisticsNameView = null;
		logisticsNumDelView.setOnClickListener(null);
		logisticsNumDelView = null;
		scanningView.setOnClickListener(null);
		scanningView = null;
		submitView.setOnClickListener(null);
		submitView = null;
	}
}
