/*
 * Builds one tab in code: a vertical LinearLayout holding an icon above a small label, with a 40dp
 * right margin. setStatus compares the selected position with this tab's own index to swap icon
 * and text color. Waiting-to-ship tabs keep gray text and use their own icon pair. A click
 * highlights the tab and reports its index to the listener.
 */
package com.prirarix.obleto.activity.order.logistics;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.utils.CommonTools;

public class LogistcsTypeView {

	private LinearLayout layout;
	private ImageView logistcsImg;
	private TextView logistcsTv;
	private Context context;
	/**
	 * This tab's position in the row, equal to the pager page it stands for.
	 */
	private int index;
	/**
	 * Must be set before setData, because the setStatus call inside setData reads it.
	 */
	private boolean isSendItem;
	private LogistcsTypeOnClickListener clickListener;

	public void setSendItem(boolean isSendItem) {
		this.isSendItem = isSendItem;
	}

	public void setClickListener(LogistcsTypeOnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public LogistcsTypeView(Context context, int index){

		this.context = context;
		this.index = index;
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layout_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout_lp.setMargins(0, 0, CommonTools.dp2px(context, 40), 0);
		layout.setLayoutParams(layout_lp);
		layout.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams view_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		logistcsImg = new ImageView(context);
		logistcsImg.setImageResource(R.drawable.order_senditem_nochoose);
		logistcsImg.setLayoutParams(view_lp);

		logistcsTv = new TextView(context);
		logistcsTv.setTextSize(10);
		// The margin is set in raw pixels, not converted from dp like the outer margin.
		view_lp.topMargin = 10;
		logistcsTv.setLayoutParams(view_lp);

		layout.addView(logistcsImg);
		layout.addView(logistcsTv);
	}

	/**
	 * For example, for the tab with index 2, position 2 gives the chosen icon, plus red text on a
	 * shipped-package tab. Any other position gives the unchosen icon and, on a shipped tab, black
	 * text.
	 */
	public void setStatus(int positon){

		if(isSendItem){
			logistcsTv.setTextColor(context.getResources().getColor(R.color.text_gray_04));
			if(positon == index){
				logistcsImg.setImageResource(R.drawable.order_senditem_choose);
			}
			else{
				logistcsImg.setImageResource(R.drawable.order_senditem_nochoose);
			}
		}
		else{

			if(positon == index){
				logistcsTv.setTextColor(context.getResources().getColor(R.color.text_red_01));
				logistcsImg.setImageResource(R.drawable.order_logistics_choose);
			}
			else{
				logistcsTv.setTextColor(context.getResources().getColor(R.color.text_black_01));
				logistcsImg.setImageResource(R.drawable.order_logistics_nochoose);
			}
		}
	}

	public void setData(String typeName, int positon){
		logistcsTv.setText(typeName);
		setStatus(positon);
		// Each call replaces the earlier click listener. The tab highlights itself before
		// notifying, and the activity ignores a click on the tab that is already current.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setStatus(index);
				if(clickListener != null){
					clickListener.onClickListener(index);
				}
			}
		});
	}

	public View getView(){
		return layout;
	}

	public interface LogistcsTypeOnClickListener{

		void onClickListener(int index);
	}
}
