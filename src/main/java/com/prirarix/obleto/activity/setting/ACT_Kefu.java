/*
 * Shows a static screen: it inflates act_kefu and adds a navigation bar titled from kefu_str whose
 * back action finishes the activity, with no other behavior wired here.
 */
package com.prirarix.obleto.activity.setting;

import android.os.Bundle;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.view.PublicNavigationView;

public class ACT_Kefu extends ACT_Base {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_kefu);

		new PublicNavigationView(this, getString(R.string.kefu_str),
				new PublicNavigationView.BackInterface() {
					@Override
					public void onBack() {
						finish();
					}
				});

	}
}
