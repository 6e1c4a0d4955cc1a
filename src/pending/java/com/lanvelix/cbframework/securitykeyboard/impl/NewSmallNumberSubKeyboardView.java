/*
 * Builds a decimal number pad as a vertical LinearLayout: a header inflated from the logo layout
 * whose done key goes to NewNumberDoneListener, a thin divider, then four rows of keys taken from
 * one KeyList over the digits and the point. Rows are sized by createRowParams. handleKeyClick
 * asks the base class first and only then checks its own codes. randomKey and release both act on
 * the KeyList built in the constructor.
 */
package com.lanvelix.cbframework.securitykeyboard.impl;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cbframework.common.util.CBDeviceUtil;

/**
 * 带小数点的数字小键盘
 */
public class NewSmallNumberSubKeyboardView extends SubKeyboardViewBase {

	/**
	 * Field initializers run only after the super constructor returns, so the base constructor
	 * cannot use these; both serve name-based resource lookups in the app's package.
	 */
	public Application app = CBFramework.getApplication();
	public Resources mRes = app.getResources();

	private KeyList keys;

	public NewSmallNumberSubKeyboardView(ViewGroup viewGroup, SubKeyboardViewListener subKeyboardViewListener) {
		super(viewGroup, subKeyboardViewListener);
		Context context = viewGroup.getContext();
		this.contentView = new LinearLayout(context);
		// One key string holds ten digits and a point; NineButtonDecorator styles each key and
		// takes the button text from its tag.
		keys = new KeyList(this, new String[]{"0123456789."}, new NineButtonDecorator());

		((LinearLayout) this.contentView).setOrientation(LinearLayout.VERTICAL);
		this.contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		// Blank space, header, blank space, divider, blank space and rows are added in this order,
		// and that order is their top-to-bottom order on screen.
		addBlankHeight(context, 5);
		

		LayoutInflater layoutInflater = LayoutInflater.from(context);

		// Layout and view ids are looked up by name at runtime; a missing name makes getIdentifier
		// return 0, so these calls fail rather than quietly skip the header.
		View layout = layoutInflater.inflate(mRes.getIdentifier("layout_fw_keyboard_logo", "layout", app.getPackageName()), null);

		TextView done = (TextView) layout.findViewById(mRes.getIdentifier("fw_key_done", "id", app.getPackageName()));
		done.setVisibility(View.VISIBLE);
		done.setOnClickListener(new NewNumberDoneListener(this, subKeyboardViewListener));
	
		this.contentView.addView(layout);

		addBlankHeight(context, 5);

		LinearLayout line = new LinearLayout(context);
		// A 1dp light grey rule separates the header from the keys.
		line.setBackgroundColor(0xFFE6E6E6);
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CBDeviceUtil.dip2px(1));
		line.setLayoutParams(layoutParams1);
		this.contentView.addView(line);

		addBlankHeight(context, 12);
		// Digit keys get thin side and top margins and a larger bottom margin; the function key
		// uses mediumGap on top instead of smallGap.
		int smallGap = CBDeviceUtil.dip2px(0.4F);
		int mediumGap = CBDeviceUtil.dip2px(2.5F);
		int bottomGap = CBDeviceUtil.dip2px(4.0F);

		LinearLayout numberLine1 = new LinearLayout(context);
		// Keys 1 to 3, 4 to 6 and 7 to 9 fill the first three rows, each with weight 1, so three
		// keys split a row evenly.
		for (int i = 1; i < 4; ++i) {

			Button button = keys.getKey(i);
			this.getKeyLayoutParams(button).setMargins(smallGap, smallGap, smallGap, bottomGap);
			this.getKeyLayoutParams(button).weight = 1.0F;
			numberLine1.addView(button);
		}
		this.contentView.addView(numberLine1, createRowParams());

		LinearLayout numberLine2 = new LinearLayout(context);
		for (int i = 4; i < 7; ++i) {

			Button button = keys.getKey(i);
			this.getKeyLayoutParams(button).setMargins(smallGap, smallGap, smallGap, bottomGap);
			this.getKeyLayoutParams(button).weight = 1.0F;
			numberLine2.addView(button);
		}
		this.contentView.addView(numberLine2, createRowParams());

		LinearLayout numberLine3 = new LinearLayout(context);
		for (int i = 7; i < 10; ++i) {

			Button button = keys.getKey(i);
			this.getKeyLayoutParams(button).setMargins(smallGap, smallGap, smallGap, bottomGap);
			this.getKeyLayoutParams(button).weight = 1.0F;
			numberLine3.addView(button);
		}
		this.contentView.addView(numberLine3, createRowParams());

		LinearLayout numberLine4 = new LinearLayout(context);
		{
			// The bottom row holds key 10, then key 0, then the function key with code 67, which
			// gets the btn_delete drawable and no weight set here.
			Button button = keys.getKey(10);
			this.getKeyLayoutParams(button).setMargins(smallGap, smallGap, smallGap, bottomGap);
			this.getKeyLayoutParams(button).weight = 1.0F;
			numberLine4.addView(button);

			button = keys.getKey(0);
			this.getKeyLayoutParams(button).setMargins(smallGap, smallGap, smallGap, bottomGap);
			this.getKeyLayoutParams(button).weight = 1.0F;
			numberLine4.addView(button);

			button = this.createFunctionKey(67);
			this.getKeyLayoutParams(button).setMargins(smallGap, mediumGap, smallGap, bottomGap);
			button.setBackgroundResource(mRes.getIdentifier("btn_delete", "drawable", app.getPackageName()));
			numberLine4.addView(button);
		}


		 this.contentView.addView(numberLine4, createRowParams());
	}

	/**
	 * Each row is the full screen width and one quarter of 40% of the screen height, so the four
	 * rows together take about 40%; on a 1920 px tall screen, 1920 * 0.4 / 4 = 192 px per row, and
	 * the int cast drops any fraction.
	 */
	private LinearLayout.LayoutParams createRowParams() {
		int height = CBDeviceUtil.getScreenHeight();
		double height0 = (double) height * 0.4D / 4.0D;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CBDeviceUtil.getScreenWidth(), (int) height0);
		return layoutParams;
	}

	@Override
	protected boolean handleKeyClick(View clickView, int key) {
		// The base class handles a key first; only codes it declines reach the switch, where 63
		// asks the listener for keyboard type 0 and any other code returns false as unhandled.
		if (!super.handleKeyClick(clickView, key)) {
			switch (key) {
			case 63:
				this.keyboardListener.onSwitchKeyboardType(0);
				break;
			default:
				return false;
			}
		}
		return true;
	}

	@Override
	public void randomKey(boolean isAngleDoubleConfuse) {
		// One shuffle always runs first; the flag then chooses the last step, with true running
		// confuseOrder a second time and false ending with initOrder.
		this.keys.confuseOrder();
		if (isAngleDoubleConfuse)
			this.keys.confuseOrder();
		else
			this.keys.initOrder();
	}

	@Override
	public void reinit() {

	}

	@Override
	public void release() {
		this.keys.release();
	}

}
