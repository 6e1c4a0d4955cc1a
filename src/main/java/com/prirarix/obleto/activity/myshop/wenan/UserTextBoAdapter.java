/*
 * Binds the user's own texts to rows and handles deleting them. Tapping a row's right area reports
 * the event, asks for confirmation, and then calls MyShopModel to delete the entry by record id.
 * On success it removes the entry, refreshes the list and notifies the LoadLitener set by the list
 * fragment, which uses it to adjust paging.
 */
package com.prirarix.obleto.activity.myshop.wenan;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.myshop.MyShopModel;
import com.prirarix.obleto.bo.BaseObject;
import com.prirarix.obleto.bo.UserTextBo;
import com.prirarix.obleto.comm.BaseListAdapter;
import com.prirarix.obleto.listener.LoadCallback2;
import com.prirarix.obleto.listener.LoadLitener;
import com.prirarix.obleto.report.ReportRequest;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.view.AlertDialog;
import com.prirarix.obleto.view.dialog.DialogManager;

public class UserTextBoAdapter extends BaseListAdapter<UserTextBo> {

	private Activity mActivity;
	
	public UserTextBoAdapter(Activity act){
		mActivity = act;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		WenAnItem2View itemView;
		// The view holder is kept in the tag, as in ItemRecommendAdapter.
		if(convertView == null){
			itemView = new WenAnItem2View(parent, mActivity);
			convertView = itemView.getView();
			convertView.setTag(itemView);
		} else {
			itemView = (WenAnItem2View) convertView.getTag();
		}
		
		final UserTextBo info =getItem(position);
		
		if(info !=null){
			itemView.setData(info, position, getCount());
			//删除
			itemView.getView().findViewById(R.id.layout_right).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// The listener is set again on every bind, so a recycled row always acts on
					// the entry it currently shows.
					report("10020.4.4", info);
					DialogManager.isExitEditWenan(mActivity, new AlertDialog.CallBack() {
						
						@Override
						public void onRightBack() {
							
						}
						
						@Override
						public void onLeftBack() {
							
							// onLeftBack runs the delete; onRightBack does nothing here.
							MyShopModel.getInstance(mActivity).getWenAnDelete(info.getRecId(), new LoadCallback2<BaseObject>() {
								@Override
								public void onSuccess(BaseObject data) {
									// Removes the record that was deleted, whatever its position now.
									// notifyDataSetChanged rebinds rows, so later clicks use the
									// new positions.
									getItems().remove(info);
									notifyDataSetChanged();
									CommonTools.showShortToast(mActivity, "删除成功");
									// Null until setmLoadListener is called; the user list
									// fragment sets it to count the delete and refetch if the list
									// becomes empty.
									if(mLoadListener != null){
										mLoadListener.onLoadSuccess();
									}
								}
								
								@Override
								public void onFailed() {
									CommonTools.showShortToast(mActivity, "删除失败");
								}

							});
						}
					});
					
					
				}
			});
			
		}
		return convertView;
	}
	
	
	/**
	 * Notified after each successful delete.
	 */
	private LoadLitener mLoadListener;

	public void setmLoadListener(LoadLitener mLoadListener) {
		this.mLoadListener = mLoadListener;
	}


	/**
	 * 文案统计
	 */
	private void report(String event_id, UserTextBo bo) {
		// Sends the entry's item id and record id as strings; any exception is caught and printed.
		try {
			ReportRequest.requestWenanReport(event_id, null, Fragment_WenAn.WENAN_SOURCE_PAGE_ID, "10020", "10020.4", String.valueOf(bo.getItemId()), String.valueOf(bo.getRecId()), mActivity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
