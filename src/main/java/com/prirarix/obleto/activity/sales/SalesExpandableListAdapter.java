/*
 * Backs an expandable list in which each group is one day's sales total (SalesBo) and its children
 * are that day's order rows (SalesStatisticsBo), drawn through SalesOrderItemView. Group rows show
 * a today label or a formatted date, the day's money with a gross or net prefix chosen by
 * setTypeFrom, and an arrow taken from the group's own expand flag. Children arrive later:
 * setChildDate stores a details response into a group, marks it loaded and expanded, and refreshes
 * the list, while setChildExpand changes only the flag. The SalesBo list passed to the constructor
 * is kept by reference, so the caller and this adapter share it and changes from either side are
 * seen by both.
 */
package com.prirarix.obleto.activity.sales;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.bo.SalesBo;
import com.prirarix.obleto.bo.SalesDetailsResponse;
import com.obleto.prirarix.order.entity.SalesStatisticsBo;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.DateUtils;

import java.util.List;

public class SalesExpandableListAdapter extends BaseExpandableListAdapter {
	/**
	 * Groups appear in list order, and the list may be null, in which case getGroupCount reports
	 * 0.
	 */
	private List<SalesBo> datas;
	private Activity mActivity;
	/**
	 * Stays empty until setServiceToday is called, so the today label can only appear once a
	 * matching day string has been supplied.
	 */
	private String mServiceToday = "";
	private int mTypeFrom = 0;//1 时显示净销售额

	public SalesExpandableListAdapter(Activity acitity, List<SalesBo> datas) {
		this.datas = datas;
		this.mActivity = acitity;
	}

	/**
	 * Appends to the shared list but does not call notifyDataSetChanged, so the list view only
	 * redraws after a later refresh.
	 */
	public void addDatas(List<SalesBo> datas) {
		this.datas.addAll(datas);
	}
	public void setServiceToday(String todayDate){
		this.mServiceToday = todayDate;
	}

	public void setTypeFrom(int type){
		this.mTypeFrom = type;
	}

	@Override
	public int getGroupCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null group reports no children instead of failing on getChildBo.
		if(datas==null || datas.get(groupPosition)==null){
			return 0;
		}else{
			return datas.get(groupPosition).getChildBo().size();
		}
	}

	@Override
	public SalesBo getGroup(int groupPosition) {
		return datas.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the element exactly as stored, and getChildView casts it to SalesStatisticsBo.
		return datas.get(groupPosition).getChildBo().get(childPosition);
	}

	/**
	 * Ids are plain positions: group ids are indexes, and child ids restart at 0 in every group.
	 * hasStableIds still reports true.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and convertView is not reused.
		View view = mActivity.getLayoutInflater().inflate(R.layout.item_sales_dir,null);
		try{
			TextView time = (TextView) view.findViewById(R.id.sales_dir_time);
			TextView money = (TextView) view.findViewById(R.id.sales_dir_money);
			ImageView flag = (ImageView) view.findViewById(R.id.sales_dir_expand);
			String timevalue ;
			// Only group 0 can get the today label, and only when its day equals mServiceToday
			// ignoring case; every other group shows the date formatted by DateUtils.formatDate2.
			if(groupPosition == 0 && mServiceToday.equalsIgnoreCase(datas.get(groupPosition).getDay())){
				timevalue = "今日销售";
			}else {
				timevalue =  DateUtils.formatDate2(datas.get(groupPosition).getDay());
			}
			time.setText(timevalue);
			String strPre = "销售额:";
			// Only type 1 switches to the net prefix; 0 and any other value keep the gross one.
			if(mTypeFrom == 1){
				strPre = "净销售额:";
			}
			money.setText(strPre + CommonTools.doubleToString(2,datas.get(groupPosition).getMoney()));
			// The arrow follows SalesBo.isExpand, which setChildDate and setChildExpand maintain,
			// not the isExpanded argument the list passes in.
			if(!datas.get(groupPosition).isExpand()){
				flag.setImageResource(R.drawable.text_ic_expand);
			}else{
				flag.setImageResource(R.drawable.text_ic_expand2);
			}
		}catch (Exception e){
			// If any lookup or format fails, the row is still returned, with whatever fields were
			// set before the exception.
			e.printStackTrace();
		}

		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		SalesOrderItemView itemView;
		// A new row builds a SalesOrderItemView and stores it in the view tag, and a recycled row
		// reads it back, so the child views are looked up only once per row.
		if(convertView == null){
			itemView = new SalesOrderItemView(parent, mActivity);
			convertView = itemView.getView();
			convertView.setTag(itemView);
		}else{
			itemView = (SalesOrderItemView) convertView.getTag();
		}
		SalesStatisticsBo info = (SalesStatisticsBo) datas.get(groupPosition).getChildBo().get(childPosition);
		if(info != null){
			boolean isShowMore = false;
			// getChildCount holds the server total stored by setChildDate, not the number of
			// loaded rows. For example, a total of 25 sets isShowMore, while a total of 10 does
			// not.
			if(datas.get(groupPosition).getChildCount() > 10){
				isShowMore = true;
			}
			// isEnd is true only for the last loaded child, so only that row can show the more
			// strip.
			itemView.setData(info,datas.get(groupPosition).getChildBo().size() - 1 == childPosition, isShowMore,datas.get(groupPosition));
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		// Always reports non-empty, even with no groups, so an attached empty view is not shown by
		// this adapter.
		return false;
	}


	@Override
	public void onGroupExpanded(int groupPosition) {

	}

	@Override
	public void onGroupCollapsed(int groupPosition) {

	}

	@Override
	public long getCombinedChildId(long groupId, long childId) {
		return super.getCombinedChildId(groupId, childId);
	}

	@Override
	public long getCombinedGroupId(long groupId) {
		return super.getCombinedGroupId(groupId);
	}

	/**
	 * 设置加载成功 设置
	 * @param groupPosition
	 * @param response
	 */
	public void setChildDate(int groupPosition,SalesDetailsResponse response){
		SalesBo bo = datas.get(groupPosition);
		// The total count and the loaded rows are stored separately: getChildrenCount uses the
		// size of the loaded list, while getChildView compares the total with 10.
		bo.setChildCount(response.getTotalCount());
		bo.setChildBo(response.getSaleStatistics());
		// The group is marked expanded and loaded before the refresh, so the redrawn group row
		// already shows the expanded arrow.
		bo.setExpand(true);
		bo.setChildLoadSuccess(true);
		datas.set(groupPosition,bo);
		notifyDataSetChanged();
	}
	public void  setChildExpand(int groupPosition,boolean isExpand){
		SalesBo bo = datas.get(groupPosition);
		// Only the flag changes; loaded children and the load-success mark are kept, so collapsing
		// and expanding again needs no new request.
		bo.setExpand(isExpand);
		datas.set(groupPosition,bo);
		notifyDataSetChanged();
	}


}
