/*
 * Binds one helper message row: an icon, the formatted creation time, the HTML description with
 * tappable links, and a black or red text colour. The colour compares the message ID with the
 * helper read ID held by the message model and checks the item's own read flag.
 */
package com.prirarix.obleto.activity.messagebox.yunjihelper;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.messagebox.MessageModel;
import com.prirarix.obleto.bo.NewMessageInfo;
import com.prirarix.obleto.utils.DateUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.yunjicore.widget.TextViewFixTouchConsume;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;

public class MessageObletoHelperItemView
{
	private View view;
	private TextView time;
	private TextViewFixTouchConsume content;
	private ImageView mImage;
	private Activity activity;

	/**
	 * Takes the three row views from the recycled holder; the activity is kept for resources and
	 * the message model.
	 */
	public MessageObletoHelperItemView(ViewHolder holder,Activity activity)
	{
		this.activity = activity;
		time = (TextView)holder.getView(R.id.item_messagebox_time);
		content =(TextViewFixTouchConsume)holder.getView(R.id.item_messagebox_content);
		mImage =(ImageView)holder.getView(R.id.item_messagebox_logo);
	}

	public View getView() 
	{
		return view;
	}

	public void setData(NewMessageInfo info,int postion) 
	{
		mImage.setImageResource(R.drawable.icon_msg_notice);
		time.setText(DateUtils.getBoxTime(info.getCreateTime()));
		// With an empty description, the recycled row's earlier text is cleared.
		if(!StringUtils.isEmpty(info.getMessageDesc())){
			content.setText(Html.fromHtml(info.getMessageDesc()));
			content.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
		}else {
			content.setText("");
		}
		// The link listener is attached on every bind, whether or not text was set.
		MessageModel.getInstance(activity).setTxtLinkListener(activity, content);

		int Id = MessageModel.getInstance(activity).getMessageReadStatus().getmMessageObletoHelperID();
		// Example with a stored read ID of 40: message 38 is black, while message 42 is red as
		// long as its read flag is true and turns black once the flag is false.
		if(info.getMessageId() <= Id)
		{
			setViewColor(content, 0);
		}else {
			setViewColor(content, 1);
			if (!info.isReadStatue()) {
				setViewColor(content, 0);
			}
		}
	}

	/**
	 * A value of 1 selects red; any other value keeps black.
	 */
	public void setViewColor(TextView view, int i) {
		int c = activity.getResources().getColor(R.color.text_black_01);
		if(i==1){
			c = activity.getResources().getColor(R.color.text_red_01);
		}
		view.setTextColor(c);
	}
}
