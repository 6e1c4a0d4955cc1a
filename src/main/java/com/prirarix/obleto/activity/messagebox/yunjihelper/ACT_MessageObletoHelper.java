/*
 * Shows the helper message list on top of the shared list activity, which fetches pages from the
 * URL built here and hands each item to convertItem. The max ID from the first page is kept and,
 * on destroy, written to the message model as read status with type 3. A tap opens the coin
 * screen, a share detail or an item search, depending on the message's exit and type codes. It
 * then marks that row's read flag false so its text redraws black, and a long tap offers to copy
 * the message text.
 */
package com.prirarix.obleto.activity.messagebox.yunjihelper;

import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.itemlist.ACT_ItemListSerach;
import com.prirarix.obleto.activity.messagebox.MessageModel;
import com.obleto.prirarix.market.activity.yunbi.ACT_YunBi;
import com.prirarix.obleto.activity.yunbi.ACT_YunBiShareDetail;
import com.prirarix.obleto.bo.BaseListResponse;
import com.prirarix.obleto.bo.NewMessageInfo;
import com.prirarix.obleto.comm.ACT_BaseListView;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.yunjicore.utils.HtmlFilterUtil;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.yunjicore.view.poupwin.ContentOperPopWindow;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;

public class ACT_MessageObletoHelper extends ACT_BaseListView<NewMessageInfo>
{
	ContentOperPopWindow popWindow;
	
	/**
	 * Max message ID reported by the first page; it stays 0 if no first page loaded, and 0 is then
	 * what onDestroy writes.
	 */
	private int mMaxID = 0;
	
	@Override
	protected void initBaseView() {
		initListData(R.string.message_title_obleto, R.layout.itemlist_messagebox);

		popWindow = new ContentOperPopWindow(this);
	}

	@Override
	protected void initRecycleView() {
		setListViewType();
	}
	
	@Override
	protected String getUrl() {
		return URIConstants.getObletoHelperUrl(pageIndex);
	}
	
	@Override
	protected void loadData(int pageIndex, BaseListResponse<NewMessageInfo> baseListResponse)
	{
		// Only page 0 sets the ID recorded on destroy; later pages leave it unchanged.
		if(pageIndex==0)
		{
			mMaxID = baseListResponse.getMaxId();
		}
	}

	@Override
	protected void convertItem(ViewHolder holder, NewMessageInfo item,int position) {
		// A new binder is built for every bind; it keeps no state beyond the row's views.
		MessageObletoHelperItemView itemView = new MessageObletoHelperItemView(holder, this);
		itemView.setData(item, position);
	}

	@Override
	public void onItemClick(View view, RecyclerView.ViewHolder holder,NewMessageInfo o, int position) {
		// Exit code 2 with type 5 opens the coin screen, and other types with exit 2 open the
		// share detail for the object ID. Exit 1 searches by item name, and any other code only
		// marks the row.
		if(o.getMessageExit()==2)
		{
			if(o.getMessageType()==5)
			{
				ACT_YunBi.launch(this, ACT_YunBi.class);
			}else
			{
				ACT_YunBiShareDetail.launch(this, o.getObjectId());
			}
		}else if(o.getMessageExit()==1)
		{
			ACT_ItemListSerach.launchItemSearch(this, o.getItemName(), 3);
		}
		// With the flag false, the item view draws this row black even when its ID is above the
		// stored read ID.
		datas.get(position).setReadStatue(false);
		adapter.notifyDataSetChanged();
	}      
	
	@Override
	public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder,final NewMessageInfo newInfo, int position) {
		if (!popWindow.isShowing()) {
			popWindow.setTitleText(getString(R.string.copy_content));
			popWindow.setOnClickLister(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(newInfo!=null){
						try {
							// HTML tags are removed from the description before copying; any
							// failure is logged and shown as a short toast.
							StringUtils.copyStr(ACT_MessageObletoHelper.this, HtmlFilterUtil.stripHtml(newInfo.getMessageDesc()));
						} catch (Exception e) {
							e.printStackTrace();
							CommonTools.showShortToast(ACT_MessageObletoHelper.this, "复制失败");
						}
					}
					popWindow.dismiss();
				}
			});
			if (!popWindow.isShowing()) {
				// The popup is anchored at the top centre of the window and pushed down by the
				// row's top plus half its height.
				popWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, view.getTop() + view.getHeight() / 2);
			}
		}
		// Returning true consumes the long press, so no click follows it.
		return true;
	}

	@Override
	protected void onDestroy()
	{
		try 
		{
			// Exceptions are swallowed so that super.onDestroy still runs.
			MessageModel.getInstance(this).updateMessageReadStatus(mMaxID, 3);
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
