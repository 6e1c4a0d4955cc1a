/*
 * Wraps an Android Dialog built from one layout with an optional title, an HTML message and up to
 * two buttons, and reports button taps through CallBack. Either constructor runs init first, which
 * sets up the dialog and looks up its views, so the setters only work after construction. The
 * dialog starts non-cancelable; setMsgStyle and setShowStyle make it cancelable, and the other
 * setters change colors, margins and visibility before show is called.
 */
package com.prirarix.obleto.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.StringUtils;

public class AlertDialog implements View.OnClickListener {
	private Context context;
	private Dialog dialog;
	private LinearLayout allLayout, titleLayout, msgLayout;
	private LinearLayout mDialogBottom;
	private TextView titleText, msgText, lineTv;
	private Button leftBtn, rightBtn;
	private CallBack callBack;

	public AlertDialog(Context context, CallBack callBack) {
		this.context = context;
		this.callBack = callBack;
		init();
	}
	
	/**
	 * init must run before setTextData, because setTextData writes into the views that init looks
	 * up.
	 */
	public AlertDialog(Context context, String title, String msg, String leftName, String rightName, CallBack callBack) {
		this.context = context;
		this.callBack = callBack;
		init();
		setTextData(title, msg, leftName, rightName);
	}

	/**
	 * set title, message, button text
	 */
	public void setTextData(String title, String msg, String leftName, String rightName) {

		// An empty title hides the whole title row rather than showing a blank line.
		if (StringUtils.isEmpty(title)) {
			this.titleLayout.setVisibility(View.GONE);

		} else {
			this.titleLayout.setVisibility(View.VISIBLE);
			this.titleText.setText(title);
		}

		if (StringUtils.isEmpty(leftName)) {
			this.leftBtn.setVisibility(View.GONE);
			this.lineTv.setVisibility(View.GONE);
		} else {
			this.leftBtn.setVisibility(View.VISIBLE);
			this.lineTv.setVisibility(View.VISIBLE);
		}

		// This block runs after the left-button block and sets lineTv again, so the split line
		// shows only when both leftName and rightName are set.
		if (StringUtils.isEmpty(rightName)) {
			this.rightBtn.setVisibility(View.GONE);
			this.lineTv.setVisibility(View.GONE);
		} else {
			this.rightBtn.setVisibility(View.VISIBLE);
			this.lineTv.setVisibility(StringUtils.isEmpty(leftName) ? View.GONE : View.VISIBLE);
		}

		// msg is parsed as HTML, so markup in it is rendered as formatting and not shown as text.
		this.msgText.setText(Html.fromHtml(msg));
		this.leftBtn.setText(leftName);
		this.rightBtn.setText(rightName);
	}

	/**
	 * set the message color and make the dialog cancelable
	 */
	public void setMsgStyle() {
		msgText.setTextColor(context.getResources().getColor(R.color.shop_item_name_color));
		this.dialog.setCancelable(true);
		this.dialog.setCanceledOnTouchOutside(true);
	}

	public void setDialogPadding(){
		if (null != allLayout){
			// The cast requires the parent of dialog_layout to be a FrameLayout; any other parent
			// type throws ClassCastException here.
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) allLayout.getLayoutParams();
			// Sets a 50 dp margin on each side, converted to pixels for the current screen
			// density.
			lp.leftMargin = CommonTools.dp2px(this.context, 50);
			lp.rightMargin = CommonTools.dp2px(this.context, 50);
			allLayout.setLayoutParams(lp);
		}
	}
	
	/**
	 * A color id of 0 leaves that button's color unchanged; note that the right button's id comes
	 * first.
	 */
	public void setBtnStyle(int rightColorId, int leftColorId) {
		if (rightColorId != 0 && rightBtn != null){
			rightBtn.setTextColor(context.getResources().getColor(rightColorId));
		}
		if (leftColorId != 0 && leftBtn != null){
			leftBtn.setTextColor(context.getResources().getColor(leftColorId));
		}
	}

	/**
	 * 弹出dialog
	 */
	public void show() {
		// When context is null the call does nothing.
		if (this.context != null){
			this.dialog.show();
		}
	}

	/**
	 * 隐藏dialog
	 */
	public void dismiss() {
		this.dialog.dismiss();
	}

	private void init() {
		// The dialog starts non-cancelable, so the back key and taps outside do nothing until
		// setMsgStyle or setShowStyle is called.
		this.dialog = new Dialog(this.context, R.style.loading_dialog);
		this.dialog.setContentView(R.layout.dialog);
		this.dialog.setCancelable(false);
		this.dialog.setCanceledOnTouchOutside(false);
		this.allLayout = (LinearLayout) this.dialog.findViewById(R.id.dialog_layout);
		this.titleLayout = (LinearLayout) this.dialog.findViewById(R.id.title_layout);
		this.mDialogBottom = (LinearLayout) this.dialog.findViewById(R.id.dialog_bottom);
		this.titleText = (TextView) this.dialog.findViewById(R.id.title);
		this.msgLayout = (LinearLayout) this.dialog.findViewById(R.id.msg_layout);
		this.msgText = (TextView) this.dialog.findViewById(R.id.message);
		// Makes the message fill the dialog width, whatever the layout file sets.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) msgText.getLayoutParams();
		lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
		msgText.setLayoutParams(lp);
		this.lineTv = (TextView) this.dialog.findViewById(R.id.btn_split_line);
		// positiveButton is the left button and negativeButton is the right one, and onClick maps
		// them the same way.
		this.leftBtn = (Button) this.dialog.findViewById(R.id.positiveButton);
		this.rightBtn = (Button) this.dialog.findViewById(R.id.negativeButton);
		this.leftBtn.setOnClickListener(this);
		this.rightBtn.setOnClickListener(this);
	}
	public void setShowStyle(){
		if (dialog != null) {
			this.dialog.setCancelable(true);
			this.dialog.setCanceledOnTouchOutside(true);
		}
	}
	public void setVipTxtColor(){
		this.titleText.setTextColor(Color.parseColor("#181818"));
		this.leftBtn.setTextColor(Color.parseColor("#181818"));
		this.rightBtn.setTextColor(Color.parseColor("#181818"));
	}
	public void setLeftStyle(){
		this.leftBtn.setTextColor(Color.parseColor("#dd3c34"));
		this.rightBtn.setTextColor(Color.parseColor("#181818"));
	}

	/**
	 * set the bottom is gone
	 */
	public void setBottomInVisible() {
		mDialogBottom.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Each button runs its callback first and then closes the dialog, so the callback still
		// sees the dialog on screen; with a null callBack the tap only closes it.
		switch (v.getId()) {
		case R.id.positiveButton:
			if (this.callBack != null){
				this.callBack.onLeftBack();
			}
			dismiss();
			break;
		case R.id.negativeButton:
			if (this.callBack != null){
				this.callBack.onRightBack();
			}
			dismiss();
			break;
		default:
			break;
		}

	}
	
	/**
	 * onLeftBack answers the left (positiveButton) button and onRightBack answers the right
	 * (negativeButton) one.
	 */
	public interface CallBack{
		public void onLeftBack();
		
		public void onRightBack();
	}

}
