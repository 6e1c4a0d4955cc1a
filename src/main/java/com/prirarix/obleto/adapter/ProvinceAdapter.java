/*
 * Feeds a list of strings to a spinner or list. Each new row inflates spinner_item once and keeps
 * its text view in a ViewHolder stored as the view's tag. A reused row only has its text reset to
 * the string at that position.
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

public class ProvinceAdapter extends BaseAdapter {
	
	private Context context;
	private List<String> pros;
	
	public ProvinceAdapter(Context context, List<String> pros) {
		super();
		this.context = context;
		this.pros = pros;
	}

	@Override
	public int getCount() {
		return pros.size();
	}

	@Override
	public Object getItem(int prosition) {
		return pros.get(prosition);
	}

	@Override
	public long getItemId(int prosition) {
		return 0;
	}

	@Override
	public View getView(int prosition, View contentView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row skips inflation and findViewById, because the holder kept in its tag
		// already points at the same TextView.
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(R.layout.spinner_item, null);
			holder = new ViewHolder(contentView);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		holder.nameText.setText(pros.get(prosition));
		return contentView;
	}
	
	class ViewHolder {
		TextView nameText;
		
		public ViewHolder(View view) {
			nameText = (TextView) view.findViewById(R.id.spinner_name);
		}
	}
}
