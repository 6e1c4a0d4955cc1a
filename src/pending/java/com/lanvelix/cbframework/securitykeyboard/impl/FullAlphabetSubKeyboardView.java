/*
 * Builds a full-alphabet security keyboard as a vertical LinearLayout: a logo bar with a visible
 * done label, a separator, then four rows of keys. Character keys come from a KeyList with a
 * lowercase and an uppercase page, and function keys carry codes 67, 59, 63 and 78. Clicks reach
 * onKeyClick, which lets the base class try first and then handles shift and two keyboard-type
 * switches. Shift state lives both in the shifted flag and in the KeyList page, and toggleShift
 * and reinit keep the two in step.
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

public class FullAlphabetSubKeyboardView extends SubKeyboardViewBase {
	/** 当前是否是大写*/
	private boolean shifted;
	LayoutInflater layoutInflater;
	public Resources mRes;
	public Application app;
	private KeyList keyList;



	public FullAlphabetSubKeyboardView(ViewGroup parent,
			final SubKeyboardViewListener listener) {
		super(parent, listener);
		shifted = false;
		Context context = parent.getContext();
		rootView = new LinearLayout(context);
		layoutInflater = LayoutInflater.from(context);

		app = CBFramework.getApplication();
		mRes = app.getResources();
		// Two pages of 36 characters with matching positions: 0 to 9 are digits and 10 to 35 are
		// letters in keyboard row order, which the row loops below cut at 10, 20 and 29.
		keyList = new KeyList(this, new String[] { "1234567890qwertyuiopasdfghjklzxcvbnm", "1234567890QWERTYUIOPASDFGHJKLZXCVBNM" } );

		((LinearLayout) rootView).setOrientation(LinearLayout.VERTICAL);


		addBlankHeight(context, 5);


		int logoResId = mRes.getIdentifier(
				"layout_fw_keyboard_logo", "layout", app.getPackageName());
		View logoLayout = layoutInflater.inflate(logoResId, null);
		int doneResId = mRes.getIdentifier(
				"fw_key_done", "id", app.getPackageName());
		TextView lblDone=(TextView)logoLayout.findViewById(doneResId);
		lblDone.setVisibility(View.VISIBLE);
		lblDone.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				// The done label requests keyboard type 4, the same switch the "123" key triggers
				// through onKeyClick.
				listener.onSwitchKeyboardType(4);
			}
		});
		rootView.addView(logoLayout);


		addBlankHeight(context, 5);


		LinearLayout sep = new LinearLayout(context);
		sep.setBackgroundColor(0xffe6e6e6);
		// The separator is 1 dip tall, converted to pixels for the current screen.
		sep.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, CBDeviceUtil
						.dip2px(1)));
		rootView.addView(sep);



		addBlankHeight(context, 12);

		int resId= mRes.getIdentifier("btn_alphabet_bg_selector", "drawable", app.getPackageName());
		LinearLayout keyRow = new LinearLayout(context);
		for (int i = 0; i < 10; i++) {
			Button key = getKeyButton(i);
			key.setBackgroundResource(resId);
			keyRow.addView(key);
		}
		rootView.addView(keyRow, createKeyLayoutParams());


		keyRow = new LinearLayout(context);
		for (int i = 10; i < 20; i++) {
			Button key = getKeyButton(i);
			key.setBackgroundResource(resId);
			keyRow.addView(key);
		}
		rootView.addView(keyRow, createKeyLayoutParams());

		keyRow = new LinearLayout(context);
		// This row holds only nine letters, so the function key added next brings it to ten
		// buttons like the two rows above.
		for (int i = 20; i < 29; i++) {
			Button key = getKeyButton(i);
			key.setBackgroundResource(resId);
			keyRow.addView(key);
		}

		Button deleteKey = createFunctionKey(67);
		deleteKey.setBackgroundResource(mRes.getIdentifier("btn_alphabet_del", "drawable", app.getPackageName()));
		keyRow.addView(deleteKey);
		rootView.addView(keyRow, createKeyLayoutParams());


		keyRow = new LinearLayout(context);

		Button shiftKey = createFunctionKey(59);
		shiftKey.setBackgroundResource(mRes.getIdentifier("shift_white", "drawable", app.getPackageName()));
		keyRow.addView(shiftKey);

		// Shift, seven letters, the symbol key and the "123" key make this row ten buttons as
		// well.
		for (int i = 29; i < 36; i++) {
			Button key = getKeyButton(i);
			key.setBackgroundResource(resId);
			keyRow.addView(key);
		}

		Button alterKey = createFunctionKey(63);
		alterKey.setText("符");
		alterKey.setBackgroundResource(resId);
		keyRow.addView(alterKey);

		Button doneKey = createFunctionKey(78);
		doneKey.setBackgroundResource(resId);
		doneKey.setText("123");
		keyRow.addView(doneKey);
		rootView.addView(keyRow, createKeyLayoutParams());
	}

	@SuppressWarnings("deprecation")
	private LinearLayout.LayoutParams createKeyLayoutParams() {
		// Each row spans the full screen width, and 40% of the screen height is split over the
		// four rows; on a 2000 px tall screen that gives 2000 * 0.40 / 4 = 200 px per row.
		return new LinearLayout.LayoutParams(
				CBDeviceUtil.getScreenWidth(), (int)(CBDeviceUtil
						.getScreenHeight() * 0.40 / 4));
	}

	private Button getKeyButton(int index) {
		return keyList.getKey(index);
	}

	private void toggleShift() {
		shifted = !shifted;
		// Expects the shift button to carry tag 59; if no view has that tag, findViewWithTag
		// returns null.
		Button shiftKey = (Button)rootView.findViewWithTag(59);
		int shiftUpResId =mRes.getIdentifier("shift_white", "drawable", app.getPackageName());
		int shiftDownResId =mRes.getIdentifier("shift_gray", "drawable", app.getPackageName());
		if(shifted)
			shiftKey.setBackgroundResource(shiftDownResId);
		else
			shiftKey.setBackgroundResource(shiftUpResId);
	}

	@Override
	protected boolean onKeyClick(View view, int keyCode) {
		// The base class gets the first chance at every key, and a true from it ends handling
		// here.
		if (!super.onKeyClick(view, keyCode)) {
			switch (keyCode) {
			case 59:
				toggleShift();
				keyList.switchPage();
				break;
			case 78:
				listener.onSwitchKeyboardType(4);
				break;
			case 63:
				listener.onSwitchKeyboardType(1);
				break;
			// Codes handled by neither class return false so the caller can treat them.
			default:
				return false;
			}
		}
		return true;
	}

	@Override
	public void randomKey(boolean isRandom) {
		// true shuffles the key positions and false restores the order given in the constructor.
		if( isRandom)
			keyList.confuseOrder();
		else
			keyList.initOrder();
	}

	@Override
	public void reinit() {
		keyList.setPage(0);
		// Setting shifted to true before toggleShift flips it back to false and shows the white
		// shift icon, matching the lowercase page just selected.
		shifted = true;
		toggleShift();
	}

	@Override
	public void release() {
		keyList.release();
	}
}
