/*
 * Builds a digit-only number pad: a header, a divider and four rows in a vertical LinearLayout,
 * using a KeyList over the ten digits styled by NineButtonDecorator. The bottom row mixes two
 * keyboard-switch keys, the zero key and the function key with code 67 on a weight sum of six.
 * handleKeyClick turns the switch codes into onSwitchKeyboardType calls once the base class
 * declines a key. The zero key is kept in a field so that reinit can restore its width and
 * margins.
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
 * 安全小键盘
 */
public class SecurityNumberSubKeyboardView extends SubKeyboardViewBase {

	/**
	 * Gaps are converted to device pixels once per instance, when the instance is created.
	 */
	private int smallGap = CBDeviceUtil.dip2px(0.4F);
	private int mediumGap = CBDeviceUtil.dip2px(2.5F);
	private int bottomGap = CBDeviceUtil.dip2px(4.0F);

	/**
	 * Field initializers run only after the super constructor returns, so the base constructor
	 * cannot use app or mRes.
	 */
	public Application app =CBFramework.getApplication();
	public Resources mRes = app.getResources();

	private KeyList keys;
	/**
	 * Kept so reinit can reapply the double weight; it stays null until the constructor assigns
	 * it.
	 */
	private Button zeroKey;

	public SecurityNumberSubKeyboardView(ViewGroup viewGroup, SubKeyboardViewListener subKeyboardViewListener) {
		super(viewGroup, subKeyboardViewListener);
		Context context = viewGroup.getContext();
		this.contentView = new LinearLayout(context);
		// Only digits here, so unlike the decimal pad this KeyList has no key 10.
		keys = new KeyList(this,new String[]{"0123456789"},new NineButtonDecorator());
	
		LinearLayout layout = ((LinearLayout) this.contentView);
		layout.setOrientation(LinearLayout.VERTICAL);
		this.contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		addBlankHeight(context, 5);
		

		LayoutInflater layoutInflater = LayoutInflater.from(context);

		// The header comes from the same logo layout and its done key goes to
		// SecurityNumberDoneListener; a missing resource name yields id 0 and makes these calls
		// fail.
		View layout1 = layoutInflater.inflate(mRes.getIdentifier("layout_fw_keyboard_logo", "layout", app.getPackageName()), null);
		TextView done = (TextView) layout1.findViewById(mRes.getIdentifier("fw_key_done", "id", app.getPackageName()));
		done.setVisibility(View.VISIBLE);
		done.setOnClickListener(new SecurityNumberDoneListener(this, subKeyboardViewListener));
		this.contentView.addView(layout1);

		addBlankHeight(context, 5);

		LinearLayout line = new LinearLayout(context);
		line.setBackgroundColor(0xFFE6E6E6);
		LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CBDeviceUtil.dip2px(1));
		line.setLayoutParams(layoutParams1);
		this.contentView.addView(line);

		addBlankHeight(context, 12);

		LinearLayout numberLine1 = new LinearLayout(context);
		// Keys 1 to 3, 4 to 6 and 7 to 9 fill the first three rows, each with weight 1 and a
		// larger bottom margin.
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
		// Weights 1 + 1 + 2 + 2 add up to this sum of 6, so by weight each switch key gets a sixth
		// of the row and the zero key and the code 67 key get a third each.
		numberLine4.setWeightSum((float) 6);
		{
			Button button = this.createFunctionKey(63);
			this.getKeyLayoutParams(button).setMargins(smallGap, mediumGap, smallGap, bottomGap);
			this.getKeyLayoutParams(button).weight = 1.0F;
			button.setText("符");
			// The background id is looked up once and reused for both switch keys.
			int idOfFwImgDeleteSelector = mRes.getIdentifier("fw_img_delete_selector", "drawable", app.getPackageName());
			button.setBackgroundResource(idOfFwImgDeleteSelector);
			numberLine4.addView(button);

			button = this.createFunctionKey(204);
			this.getKeyLayoutParams(button).setMargins(smallGap, mediumGap, smallGap, bottomGap);
			this.getKeyLayoutParams(button).weight = 1.0F;
			button.setText("abc");
			button.setBackgroundResource(idOfFwImgDeleteSelector);
			numberLine4.addView(button);

			// The zero key is placed after both switch keys and held in zeroKey for reinit.
			zeroKey = keys.getKey(0);
			this.getKeyLayoutParams(zeroKey).weight = 2.0F;
			this.getKeyLayoutParams(zeroKey).setMargins(smallGap, smallGap, smallGap, bottomGap);
			numberLine4.addView(zeroKey);

			button = this.createFunctionKey(67);
			this.getKeyLayoutParams(button).weight = 2.0F;
			this.getKeyLayoutParams(button).setMargins(smallGap, mediumGap, smallGap, bottomGap);
			button.setBackgroundResource(mRes.getIdentifier("btn_delete", "drawable", app.getPackageName()));
			numberLine4.addView(button);
		}

		this.contentView.addView(numberLine4, createRowParams());
	}

	/**
	 * Each row is the full screen width and a quarter of 40% of the screen height; on a 2400 px
	 * tall screen, 2400 * 0.4 / 4 = 240 px, with any fraction dropped by the cast.
	 */
	private LinearLayout.LayoutParams createRowParams() {
		int height = CBDeviceUtil.getScreenHeight();
		double height0 = (double) height * 0.4D / 4.0D;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CBDeviceUtil.getScreenWidth(), (int) height0);
		return layoutParams;
	}

	@Override
	protected boolean handleKeyClick(View clickView, int key) {
		// Only codes the base class declines reach the switch: 63 requests keyboard type 1, 204
		// requests type 0, and any other code returns false as unhandled.
		if (!super.handleKeyClick(clickView, key)) {
			switch (key) {
			case 63:
				this.keyboardListener.onSwitchKeyboardType(1);
				break;
			case 204:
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
		// One shuffle always runs first; true then shuffles again, while false ends with
		// initOrder.
		this.keys.confuseOrder();
		if (isAngleDoubleConfuse)
			this.keys.confuseOrder();
		else
			this.keys.initOrder();
	}

	@Override
	public void reinit() {
		// The base reinit runs first, and the zero key's weight of 2 and its margins are applied
		// after it, so those values are what the key ends with.
		super.reinit();
		if (zeroKey != null) {
			this.getKeyLayoutParams(zeroKey).weight = 2.0F;
			this.getKeyLayoutParams(zeroKey).setMargins(smallGap, smallGap, smallGap, bottomGap);
		}
	}

	@Override
	public void release() {
		// Only the KeyList is released; the rows and the zeroKey reference stay in place.
		this.keys.release();
	}

}
