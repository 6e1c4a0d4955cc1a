/*
 * Wraps a two-button modal dialog. init inflates the layout into a non-cancelable Dialog and binds
 * its views, and setTextData fills the title, message and button labels. Each button click reports
 * to the CallBack before closing the dialog.
 */
package com.prirarix.obleto.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.utils.StringUtils;

public class SmallAlertDialog implements View.OnClickListener
{
	private Context context;

	private LinearLayout titleLayout;
	
	private TextView titleText;
	
	private LinearLayout msgLayout;
	
	private TextView msgText;

	private Button  leftBtn;

	private Button  rightBtn;

	private Dialog  dialog;

	private CallBack  callBack;

	public interface CallBack
	{
		public void onLeftBack();
		
		public void onRightBack();
	}
	
	
	/**
	 * Views are bound but left without text, so setTextData should be called before show.
	 */
	public SmallAlertDialog(Context context,CallBack callBack)
	{
		this.context = context;
		this.callBack = callBack;
		
		init();
	}
	
	public SmallAlertDialog(Context context,String title,String message,String leftName,String rightName,CallBack callBack)
	{
		this.context = context;
		this.callBack = callBack;
		
		// init must run first, because setTextData writes into the views it binds.
		init();

		setTextData(title,message,leftName,rightName);
	}
	 
	public void setTextData(String title,String message,String leftName,String rightName)
	{
		
		// An empty title hides the whole title row instead of showing a blank one.
		if(StringUtils.isEmpty(title))
		{
			titleLayout.setVisibility(View.GONE);
		}
		else
		{
			titleLayout.setVisibility(View.VISIBLE);
			titleText.setText(title);
		}

		msgText.setText(message);

		leftBtn.setText(leftName);

		rightBtn.setText(rightName);


	}
	
	public void show()
	{

		// Showing is skipped when no context was given.
		if(context != null)
		{

			dialog.show();

		}
	}
	
	public void dismiss()
	{

		dialog.dismiss();

	}
	private void init()
	{

		dialog = new Dialog(context, R.style.loading_dialog);
		dialog.setContentView(R.layout.small_dialog);
		// Back presses and outside touches cannot close it, so only the two buttons dismiss the
		// dialog.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		titleLayout = (LinearLayout) dialog.findViewById(R.id.small_title_layout);
		titleText = (TextView) dialog.findViewById(R.id.small_title);

		msgLayout = (LinearLayout) dialog.findViewById(R.id.small_msg_layout);
		msgText = (TextView) dialog.findViewById(R.id.small_message);

		leftBtn = (Button) dialog.findViewById(R.id.small_positiveButton);
		rightBtn = (Button) dialog.findViewById(R.id.small_negativeButton);

		rightBtn.setTextColor(context.getResources().getColor(R.color.qr_code_price_color));
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The left button is the layout's positive button and the right one the negative button;
		// in both cases the callback runs before dismiss.
		switch (v.getId())
		{
			case R.id.small_positiveButton:
				if(callBack != null)
				{
					callBack.onLeftBack();
				}
				dismiss();
				break;
			case R.id.small_negativeButton:
				if(callBack != null)
				{
					callBack.onRightBack();
				}
				dismiss();
				break;
		}
	}
}
