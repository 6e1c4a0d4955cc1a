/*
 * Supplies plain strings to an AdapterView, each shown as it is in the spinner_item row's text
 * view. A recycled row is reused through the ViewHolder kept in its tag. getCount, getItem and
 * getView all read the caller's list directly.
 */
package com.prirarix.obleto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirarix.obleto.R;

import java.util.List;

public class BankAdapter extends BaseAdapter
{
    private List<String> bankList;
    private Context context;
	public BankAdapter(Context context,List<String> bankList) {
	    this.context = context;
		this.bankList = bankList;
	}

	@Override
	public int getCount() {
		return bankList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return bankList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int prosition, View contentView, ViewGroup arg2) {
		ViewHolder holder;
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(
					R.layout.spinner_item, null);
			// The text view is looked up once here and reused each time this row is recycled.
			holder = new ViewHolder(contentView);
			contentView.setTag(holder);

		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		// The position indexes straight into bankList, so it must be below getCount.
		holder.nameText.setText(bankList.get(prosition));
		return contentView;
	}
	
	class ViewHolder
	{
		TextView nameText;

		public ViewHolder(View v) {
			nameText = (TextView) v.findViewById(R.id.spinner_name);
		}
	}
}
