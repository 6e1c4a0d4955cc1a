/*
 * Builds a dropdown list of sort options and reports the one the user picks. The constructor calls
 * initData, which fills the SortBo list through the overridable createSortData and hands it to a
 * SortAdapter. The adapter draws the checked row using the color and icon hooks. A tap goes
 * through clickHandle: redirectData marks that single row checked, the selection callback fires,
 * and the window closes 100 ms later. restoreData re-checks the row remembered by the most recent
 * addSortBo call.
 */
package com.obleto.prirarix.item.widget.popu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.config.ConfigUtil;

import java.util.ArrayList;
import java.util.List;

public class SortPopuWindow extends BasePopupWindow{

	private ListView sortView;
	private LinearLayout root_layout;
	private List<SortBo> list;
	private SortAdapter adapter;
    /**
     * A main-looper handler, so the delayed dismiss in clickHandle runs on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
	private SelectedChangeIterface changeIterface;
	/**
	 * Read once in initData right before createSortData, so whether the commission option appears
	 * depends on the seller state at construction.
	 */
	private boolean isSeller = true;
	/**
	 * Every addSortBo call overwrites this: it becomes the new row's index when the row is added
	 * checked, otherwise 0.
	 */
	private int mFirstCheckedPosition;
	public SortPopuWindow(Activity activity,SelectedChangeIterface iterface) {
		super(activity);
		changeIterface = iterface;

		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(false);
		// initData calls sortView.setAdapter, so sortView, which only initView sets, must already
		// exist when this runs.
		initData();
	}

	public void initData(){
		isSeller = Authentication.getInstance().isSeller();
		list = new ArrayList<SortBo>();
		// The adapter keeps this same list object, so later changes from redirectData appear once
		// notifyDataSetChanged is called.
		createSortData();

		adapter = new SortAdapter(mActivity, list);
		sortView.setAdapter(adapter);
	}

	public void createSortData() {
		addSortBo(R.string.itemlist_sort_default, "", true, R.drawable.selectitemlist_default_sort_icon_selected, R.drawable.common_default_sort_icon_normal);
		// The commission option is added only for a seller when ConfigUtil.enabled is set; it
		// pushes the two price options down one place.
		if (isSeller && ConfigUtil.enabled) {//如果是分享员
			addSortBo(R.string.itemlist_sort_money, "commissdown", false, R.drawable.common_profit_drop_icon_selected, R.drawable.common_profit_drop_icon_normal);
		}
		addSortBo(R.string.itemlist_sort_high_price, "pricedown", false, R.drawable.common_price_drop_icon_selected, R.drawable.common_price_drop_icon_normal);
		addSortBo(R.string.itemlist_sort_low_price, "priceup", false, R.drawable.common_price_up_icon_selected, R.drawable.common_price_up_icon_normal);
	}

	public class SortBo {
		String sortName;	//分类名字
		boolean isClicked;	//分类是否选中
		String sortVal;	 	//分类需要上传的参数
		int tag;			//分类对应的tag
		int selectedLeftIcon;		//选中时侧面的icon
		int unselectedLeftIcon;		//未选中时侧面的icon
		String reportData;//埋点点击数据
		
		public SortBo(String sortName, String sortVal, boolean isClicked,
				int tag,int selectedLeftIcon,int unselectedLeftIcon,String reportData) {
			super();
			this.sortName = sortName;
			this.isClicked = isClicked;
			this.sortVal = sortVal;
			this.tag = tag;
			this.selectedLeftIcon = selectedLeftIcon;
			this.unselectedLeftIcon = unselectedLeftIcon;
			this.reportData = reportData;
		}

		public SortBo(String sortName, String sortVal, boolean isClicked,
				int tag,int selectedLeftIcon,int unselectedLeftIcon) {
			// The report data defaults to a fixed prefix followed by the option name.
			this(sortName, sortVal, isClicked, tag, selectedLeftIcon, unselectedLeftIcon, "btn_下拉框点击"+sortName);
		}

		public String getReportData() {
			return reportData;
		}

		public void setReportData(String reportData) {
			this.reportData = reportData;
		}

		public int getSelectedLeftIcon() {
			return selectedLeftIcon;
		}

		public String getSortName() {
			return sortName;
		}
		public boolean isClicked() {
			return isClicked;
		}
		public String getSortVal() {
			return sortVal;
		}
		public int getTag() {
			return tag;
		}
		public int getUnselectedLeftIcon() {
			return unselectedLeftIcon;
		}
	}

	public String getString(int resId){
		return mActivity.getString(resId);
	}

	public void addSortBo(int nameId,String val,boolean isClicked){
		addSortBo(nameId, val, isClicked, 0, 0);
	}
	
	public void clearData(){
		list.clear();
	}
	
	public void addSortBo(int nameId,String val,boolean isClicked,int selectedLeftIcon,int unselectedLeftIcon){
		String name = getString(nameId);
		addSortBo(name, val, isClicked, selectedLeftIcon, unselectedLeftIcon);
	}
	
	public void addSortBo(String name,String val,boolean isClicked){
		addSortBo(name, val, isClicked, 0, 0);
	}

	public void addSortBo(String name,String val,boolean isClicked,
			int selectedLeftIcon,int unselectedLeftIcon){
		// The tag equals the new row's index, for example 0 for the first row and 2 for the third.
		SortBo bo = new SortBo(name, val, isClicked,
                list.isEmpty()?0:list.size(),selectedLeftIcon,unselectedLeftIcon);
		list.add(bo);
		// Example: adding a checked, a checked and then an unchecked row leaves 0 here, because
		// the last, unchecked call resets it.
		mFirstCheckedPosition = isClicked ? (list.size() - 1) : 0;
	}
	
	public void addSortBo(String name,String val,boolean isClicked,int selectedLeftIcon,int unselectedLeftIcon,String reportData){
		SortBo bo = new SortBo(name, val, isClicked,
                list.isEmpty()?0:list.size(),selectedLeftIcon,unselectedLeftIcon,reportData);
		list.add(bo);
		mFirstCheckedPosition = isClicked ? (list.size() - 1) : 0;
	}

	public class SortAdapter extends BaseAdapter {

		private List<SortBo> list;
		private Context context;

		public SortAdapter(Context context, List<SortBo> list) {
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
			// Rows are recycled: a new row stores its ViewHolder as the view tag, and a recycled
			// row reads it back.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.yj_item_itemlist_popuwindow_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			SortBo bo = list.get(position);

			holder.tv.setText(bo.sortName);
			if(bo.isClicked){
				holder.tv.setTextColor(getItemTextSelectedColor());
			}else{
				holder.tv.setTextColor(getItemTextUnselectedColor());
			}
			// Every row gets the check icon; only its visibility marks the checked row. INVISIBLE
			// keeps the icon's space, so the text does not shift.
			holder.iv.setBackgroundResource(getItemSelectedIconResource());
			
			if(bo.isClicked){
				setLeftImgView(holder,bo.getSelectedLeftIcon());
			}else{
				setLeftImgView(holder, bo.getUnselectedLeftIcon());
			}
			
			if(bo.isClicked){
				holder.iv.setVisibility(View.VISIBLE);
			}else{
				holder.iv.setVisibility(View.INVISIBLE);
			}

			return convertView;
		}

		private void setLeftImgView(ViewHolder holder,int resId){
			
			// A resource id of 0 or below means no side icon, and the text's compound drawables
			// are left as they are.
			if (resId <= 0) {
				return;
			}
			Drawable selectedDrawable = ContextCompat.getDrawable(context, resId);
			if (selectedDrawable != null) {
				// Compound drawables need explicit bounds, so the drawable's minimum size is used.
				selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());
			}
			holder.tv.setCompoundDrawables(selectedDrawable, null, null, null);
		}
	}

	public class ViewHolder {
		TextView tv;
		ImageView iv;
		public ViewHolder(View v) {
			tv = (TextView) v.findViewById(R.id.sort_name);
			iv = (ImageView) v.findViewById(R.id.sort_chose);
		}
	}

	public void restoreData(){
		redirectData(mFirstCheckedPosition);
	}
	
	public void redirectData(int position){
		// With no rows nothing is marked. A position outside 0..size-1 unchecks every row.
		if(list.isEmpty()){
			return ;
		}
		for(int i = 0; i < list.size(); i++){
			if(position == i){
				list.get(i).isClicked = true;
			}else{
				list.get(i).isClicked = false;
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	public void notifyDataSetChanged(){
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean getIsShowMaskLayer() {
		return false;
	}

	@Override
	public int setLayoutId() {
		return R.layout.yj_item_popuwindow_sort;
	}


	@Override
	public void initView(GenericViewHolder holder) {
		this.setAnimationStyle(R.style.sort_style);
		root_layout = (LinearLayout) holder.findRawView(R.id.root_layout);
		// Tapping the root layout dismisses the window without reporting any selection.
		root_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SortPopuWindow.this.dismiss();
			}
		});

		sortView = (ListView) holder.findRawView(R.id.itemlist_sort_list);
		sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// By default a tap on the already-checked row is ignored. Subclasses that return
				// true from isNeedCheckedClick report it again.
				if (!isNeedCheckedClick()) {
                    if (!list.get(position).isClicked) {
                        clickHandle(position);
                    }
                } else {
                    clickHandle(position);
                }
			}
		});
	}

	private void clickHandle(final int position){
        redirectData(position);

        // The dismiss is posted to run 100 ms later, so the callback below runs while the window
        // is still showing.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 100);

        if(changeIterface!=null){
            changeIterface.selectedChange(list.get(position));
        }
    }

	public boolean isNeedCheckedClick(){
		return false;
	}

	public int getItemSelectedIconResource() {
		return R.drawable.common_selected_icon_normal;
	}

	public int getItemTextSelectedColor() {
		return 0xFF212121;
	}

	public int getItemTextUnselectedColor() {
		return 0xFF9A9A9A;
	}

	/**
	 * description:设置listview的右边距
	 *
	 * @param rightMarginDp:dp单位
	 */
	public void setListViewRightMargin(int rightMarginDp)
	{
		if (sortView == null)
		{
			return;
		}
		// The cast assumes the list's parent is a LinearLayout, and the margin is converted from
		// dp to pixels.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sortView.getLayoutParams();
		if (params != null)
		{
			params.rightMargin = PhoneUtils.dpToPx(mActivity, rightMarginDp);
			sortView.setLayoutParams(params);
		}
	}


	public interface SelectedChangeIterface{
		void selectedChange(SortBo bo);
	}

	public void setChangeIterface(SelectedChangeIterface changeIterface) {
		this.changeIterface = changeIterface;
	}

    public void show(View topToolbar)
    {
        WindowManager windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        // The x offset is half the display width minus half the window width. For example, a 1080
        // px display and a 600 px window give 540 - 300 = 240, placed 1 px below the anchor.
        int offSet = (width /2) - (this.getWidth()/2);
        showAsDropDown(topToolbar,offSet,1);
    }
}
