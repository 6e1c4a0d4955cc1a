/*
 * Styles the keys built by KeyList: each Button gets a 56dp-high layout with weight 1, 1dp side
 * and top margins, a 4dp bottom margin, black centred text taken from its tag, and the
 * fw_img_delete_selector background. Views that are not Buttons are left untouched, and release
 * has nothing to free.
 */
package com.lanvelix.cbframework.securitykeyboard.impl;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cbframework.common.util.CBDeviceUtil;

public class NineButtonDecorator implements ViewDecorator{
	public Application app;
	public Resources mRes;
	int innerMargin = CBDeviceUtil.dip2px(1);
	int bottomMargin = CBDeviceUtil.dip2px(4);

	@Override
	public void decorate(View view) {
		if (view instanceof  Button) {
			// The application and its resources are fetched again on every call, not at
			// construction.
			app = CBFramework.getApplication();
			mRes = app.getResources();
			Button button = (Button) view;
			// A width of 0 together with weight 1 lets the row share its width equally among the
			// keys.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT);
			layoutParams.height = CBDeviceUtil.dip2px(56);
			layoutParams.weight = 1;
			layoutParams.setMargins(innerMargin,innerMargin,innerMargin,bottomMargin);
			button.setLayoutParams(layoutParams);
			button.setTextColor(Color.BLACK);

			button.setBackgroundResource(mRes.getIdentifier("fw_img_delete_selector", "drawable", app.getPackageName()));
			
			// The button must carry a tag, because a null tag throws here.
			button.setText(button.getTag().toString());
			
			button.setGravity(Gravity.CENTER);
		}
	}

	@Override
	public void release() {

	}
}
