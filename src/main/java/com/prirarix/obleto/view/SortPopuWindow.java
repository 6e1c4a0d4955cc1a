/*
 * Drop-down popup offering four fixed sort orders. The list is built by getData and shown through
 * SortAdapter, and show toggles the popup while dimming the host activity's window. Tapping a row
 * marks only that row as chosen, redraws the list, passes the row's sort value to the
 * SelectedChangeIterface and closes the popup 100 ms later. Closing restores the window's full
 * opacity.
 */
package com.prirarix.obleto.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.obleto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品排序的 popuwindow
 * 
 */
public class SortPopuWindow extends PopupWindow{
	
	private View popupView;
	private Activity context;
	private List<SortBo> list;
	private  ListView sortView;
	private  SortAdapter adapter;
	private SelectedChangeIterface changeIterface;
	
	/**
	 * The activity is kept so that show and the dismiss listener can change its window attributes.
	 */
	public SortPopuWindow(Activity context,SelectedChangeIterface changeIterface)
	{
		this.context = context;
		this.changeIterface  = changeIterface;
		
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(false);
		
		popupView = LayoutInflater.from(context).inflate(R.layout.popuwindow_sort, null);
		
		initView();
	}
	
	public void show(View parent)
	{
		// Calling show while the popup is open closes it instead, so one button can toggle it.
		if(!this.isShowing())
		{
		
			WindowManager.LayoutParams lp = context.getWindow().getAttributes();
			// Makes the host window half-transparent while the popup is open; the dismiss listener
			// resets alpha to 1.
			lp.alpha = 0.5f;
			lp.dimAmount = 0.5f;
			context.getWindow().setAttributes(lp);
			
			WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			int displayWidth = manager.getDefaultDisplay().getWidth();
			int popupWidth = this.getWidth() == ViewGroup.LayoutParams.MATCH_PARENT ? displayWidth : this.getWidth();
			// Centers the popup horizontally: with MATCH_PARENT width the offset is 0, and a 600
			// px popup on a 1080 px display gets 240.
			int xpos = displayWidth/2 - popupWidth/2;
			showAsDropDown(parent,xpos,0);
		}
		else
		{
			dismiss();
		}
	}
	
	
	private void initView()
	{
		// Fills list before the adapter below is created from it.
		getData();
		
		this.setContentView(popupView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		// 0xffffff has zero alpha, so this background is fully transparent.
		ColorDrawable dw = new ColorDrawable(0xffffff);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.sort_style);
		this.setOnDismissListener(new PopupWindow.OnDismissListener() {  
            public void onDismiss() {
            	WindowManager.LayoutParams lp = context.getWindow().getAttributes();
    			lp.alpha = 1f;
    			context.getWindow().setAttributes(lp);
                dismiss();
            }
        });
		
		
		sortView = (ListView)popupView.findViewById(R.id.itemlist_sort_list);
		adapter = new SortAdapter(context,list);
		sortView.setAdapter(adapter);
		sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Keeps exactly one row checked: the one that was tapped.
				for(int i=0;i<list.size();i++)
				{
					if(position==i)
					{
						list.get(i).isClicked = true;
					}
					else
					{
						list.get(i).isClicked = false;
					}
				}
				
				adapter.notifyDataSetChanged();
				// Short delay so the check mark is visible before the popup closes.
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						dismiss();
					}
				}, 100);
				
				// The listener is notified right away, before the delayed dismiss runs.
				changeIterface.selectedChange(list.get(position).sortVal);
				
			}
		});
		
	}
	
	Handler handler = new Handler()
	{};
	/**
	 * Rebuilds list with the default order first and checked; its value is empty, and the other
	 * rows carry the strings sent to the listener.
	 */
	private List<SortBo> getData()
	{
		list = new ArrayList<SortBo>();
		SortBo defalut = new SortBo(context.getString(R.string.itemlist_sort_default),"",true);
		SortBo money = new SortBo(context.getString(R.string.itemlist_sort_money),"commissdown",false);
		SortBo high = new SortBo(context.getString(R.string.itemlist_sort_high_price),"pricedown",false);
		SortBo low = new SortBo(context.getString(R.string.itemlist_sort_low_price),"priceup",false);
		
		list.add(defalut);
		list.add(money);
		list.add(high);
		list.add(low);
		
		return list;
	}
	
	class SortAdapter extends BaseAdapter
	{
		
		private List<SortBo> list;
		private Context context;
		
		
		
		public SortAdapter(Context context,List<SortBo> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			// Row views are recycled, and the holder stored in the tag avoids repeated
			// findViewById calls.
			if(convertView == null)
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.itemlist_popuwindow_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder)convertView.getTag();
			}
			
			holder.tv.setText(list.get(position).sortName);
			if(list.get(position).isClicked)
			{
				holder.iv.setVisibility(View.VISIBLE);
			}
			else
			{
				// INVISIBLE rather than GONE keeps the icon's space, so row text stays aligned.
				holder.iv.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
		
	}
	class ViewHolder
	{
		TextView tv;
		ImageView iv;
		public ViewHolder(View view)
		{
			tv = (TextView)view.findViewById(R.id.sort_name);
			iv = (ImageView)view.findViewById(R.id.sort_chose);
		}
	}
	
	public interface SelectedChangeIterface
	{
		public void selectedChange(String sortVal);
	}
	
	/**
	 * One sort option: its display label, its checked flag and the value handed to
	 * SelectedChangeIterface.
	 */
	class SortBo
	{
		String sortName;
		boolean isClicked;  //  是否被点击了
		String sortVal;
		public SortBo(String name,String val,boolean isClicked)
		{
			this.sortName = name;
			this.isClicked = isClicked;
			this.sortVal = val;
		}
	}
	
}
