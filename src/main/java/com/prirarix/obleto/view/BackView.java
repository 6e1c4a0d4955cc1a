/*
 * Binds the shared back area (public_back_layout) in the given Activity to a BackInterface, so a
 * tap on it calls onBack. That view must already be in the activity's content when the constructor
 * runs, or findViewById returns null and setOnClickListener throws.
 */
package com.prirarix.obleto.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.prirarix.obleto.R;

public class BackView {
	private BackInterface backInterface;
	private LinearLayout backLayout;

	public interface BackInterface {
		public void onBack();
	}

	public BackView(Activity activity, BackInterface backInterface) {
		this.backInterface = backInterface;
		this.backLayout = (LinearLayout) activity.findViewById(R.id.public_back_layout);
		this.backLayout.setOnClickListener(new BackOnClicklistener());
	}

	class BackOnClicklistener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			if (backInterface != null){
				backInterface.onBack();
			}
		}

	}

}
