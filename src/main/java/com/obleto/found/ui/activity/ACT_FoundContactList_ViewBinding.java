/*
 * Connects the activity's four view fields to views found in the given source view, and clears
 * them again on unbind.
 */
package com.obleto.found.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;

public class ACT_FoundContactList_ViewBinding implements Unbinder {
	public ACT_FoundContactList target;

	@UiThread
	public ACT_FoundContactList_ViewBinding(ACT_FoundContactList target, View source) {
		this.target = target;

		// Each lookup is required, so a missing id or a wrong view type throws at binding time,
		// with the quoted field name in the message.
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
		target.mRvDaily = Utils.findRequiredViewAsType(source, R.id.rv_daily, "field 'mRvDaily'", RecyclerView.class);
		target.mRlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'mRlBack'", RelativeLayout.class);
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ACT_FoundContactList target = this.target;
		// A second unbind throws because target was nulled by the first; the fields are cleared so
		// the activity no longer holds its views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRefreshLayout = null;
		target.mRvDaily = null;
		target.mRlBack = null;
		target.mTvTitle = null;
	}
}
