/*
 * Shows the notice message list in a ListView, loading pages of five through the message model and
 * caching each page with the DAO. If the first page fails, the list falls back to the cache. A
 * footer manager shows the loading, retry and end states, and scrolling to the bottom or tapping
 * the footer fetches the next page, with pageIndex counting pages received. On destroy the first
 * page's max ID is saved as read with type 0. Taps open an item search for exit types 1 and 2 and
 * mark the row; long presses offer to copy the text.
 */
package com.prirarix.obleto.activity.messagebox.yunjinotice;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.itemlist.ACT_ItemListSerach;
import com.prirarix.obleto.activity.messagebox.MessageModel;
import com.prirarix.obleto.bo.MessageInfo;
import com.prirarix.obleto.db.dao.MessageBoxDAO;
import com.prirarix.obleto.listener.PaseToJsonLitener;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.yunjicore.utils.HtmlFilterUtil;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.FootViewManager;
import com.prirarix.obleto.view.PublicNavigationView;
import com.prirarix.yunjicore.view.poupwin.ContentOperPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ACT_MessageBox extends ACT_Base implements View.OnClickListener
{		
	private Context mContext;
	private ListView listView;
	private MessageBoxAdapter mAdapter;
	private FootViewManager foot;
	private List<MessageInfo> msgTxtBox;

	private int pageIndex=0;
	private int pageSize=5;//分页从0开始，拉取5条数据
	/**
	 * Set by onScroll while the last position is visible, and read when scrolling settles to
	 * decide whether to load the next page.
	 */
	private boolean isScrollToBottom = false;	
	/**
	 * Once true, scrolling no longer triggers loads; it is set when the last page arrives or when
	 * the cache is shown.
	 */
	private boolean isLoadComplete = false;
	
	/**
	 * Filled from the latest-ID request only when the response carries the key; otherwise it stays
	 * 0.
	 */
	private int mLatestObletoNoticeMessageId=0;
	/**
	 * Max ID from the first successful page; while it is 0, nothing is written on destroy.
	 */
	private int mMaxId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_messagebox);
		initView();
		initData();
	}
	
	private void initView() 
	{
		listView = (ListView)findViewById(R.id.listview_messagebox);
				 new PublicNavigationView(this, R.string.message_yunjinotice_title, new PublicNavigationView.BackInterface() {
					@Override
					public void onBack() {
						ACT_MessageBox.this.finish();
					}
				});
		
	}
	
	private void initData() 
	{
		// The footer must exist before getData runs, since getData calls into it straight away.
		initFootView();
		msgTxtBox = new ArrayList<MessageInfo>();
		mAdapter = new MessageBoxAdapter(this);
		listView.setAdapter(mAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				MessageInfo info = (MessageInfo)mAdapter.getItem(position);
				if(info.getExitType()==1 || info.getExitType()==2)
				{
					ACT_ItemListSerach.launchItemSearch(ACT_MessageBox.this, info.getItemName(), 3);
				}
				// The row is marked whether or not a search was launched, so a tapped row redraws
				// black.
				mAdapter.updateReadStatue(position);
			}
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() 
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int status) {
				// Loads on idle or fling; the footer loading check stops a second request while
				// one is still running.
				if (status == SCROLL_STATE_IDLE
						|| status == SCROLL_STATE_FLING) {
					if (!foot.isLoading() && isScrollToBottom&&!isLoadComplete) {
						listView.setSelection(listView.getCount());
						foot.setLoadBegin();
						getData();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int items) {
				// items is the list's total count, so this holds only when the final position is
				// on screen.
				if (listView.getLastVisiblePosition() == items - 1) {
					isScrollToBottom = true;
				} else {
					isScrollToBottom = false;
				}
			}
		});
		// The first page request and the latest-ID request start together, and their callbacks may
		// arrive in either order.
		getData();
		getMaxMsg();
		// One popup is shared by all long presses; its click listener is replaced each time with
		// one bound to the row that was pressed.
		final ContentOperPopWindow popWindow = new ContentOperPopWindow(this);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
				final MessageInfo info = (MessageInfo) mAdapter.getItem(position);
				popWindow.setTitleText(getString(R.string.copy_content));
				popWindow.setOnClickLister(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(info!=null){
							try {
								StringUtils.copyStr(ACT_MessageBox.this, HtmlFilterUtil.stripHtml(info.getMessageDesc()));
							} catch (Exception e) {
								e.printStackTrace();
								CommonTools.showShortToast(ACT_MessageBox.this, "复制失败");
							}
						}
						popWindow.dismiss();
					}
				});

				int[] location = new int[2];
				view.getLocationOnScreen(location);
				if (!popWindow.isShowing()) {
					// The y offset puts the popup's bottom edge at the row's top on screen.
					popWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] - popWindow.getHeight());
				}
				return true;
			}
		});
	}	
	
	private void getMaxMsg()
	{
		MessageModel.getInstance(this).getMessageLatestID(new PaseToJsonLitener()
		{
			@Override
			public void onLoadSuccess(JSONObject obj) 
			{
				try 
				{
					// The value is read only when this key is present; parse errors are logged and
					// ignored.
					if(obj.has("notcieMessage"))
					{
						mLatestObletoNoticeMessageId=obj.getInt("notcieMessage");
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			@Override
			public void onLoadFailue() {
				
			}
		});
		
	}
	
	public void initFootView() 
	{
		foot = new FootViewManager(this, listView);
		foot.initFootView();
		foot.setNoMoreResID(R.string.nomore);
		foot.getmFootView().setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View paramView) 
			{
				if (!foot.isLoading())
				{
					getData();
				}
			}
		});
	}
	
	protected void getData() 
	{
		foot.setLoadBegin();
		MessageModel.getInstance(this).getMessageObletoNotice(pageIndex, pageSize, new MessageModel.MessageBoxCallback()
		{
			@Override
			public void onSuccess(List<MessageInfo> mDatas, int maxPage,int maxID) 
			{
				try
				{
					MessageBoxDAO mBoxDAO=new MessageBoxDAO();
					//保存云集消息到缓存
					mBoxDAO.saveOrUpdateData(mDatas);
					// Page 0 replaces the whole list and records the max ID, and later pages are
					// appended to the adapter.
					if(pageIndex==0)
					{
						msgTxtBox.clear();
						msgTxtBox.addAll(mDatas);
						mAdapter.setItems(msgTxtBox);
						mMaxId = maxID;
					}else
					{
						mAdapter.addItems(mDatas);
					}
					// pageIndex advances only on success, so a failed page is requested again on
					// the next load.
					pageIndex++;
					mAdapter.notifyDataSetChanged();
					// maxPage is compared with the item count. With maxPage 12, counts of 5 and 10
					// keep paging and 15 ends it, while a maxPage of 0 ends paging at once.
					if (maxPage != 0 && mAdapter.getCount() < maxPage)
					{
						foot.setLoadEnd();
					}
					else
					{
						isLoadComplete = true;
						foot.setAllLoadEnd2();
					}
					
				} catch (Exception e)
				{
					// A failure while saving or showing the page leaves pageIndex unchanged, shows
					// the retry footer and raises a network toast.
					e.printStackTrace();
					foot.setAgainLoad();
					toast(R.string.network_failure);
				}
			}
			@Override
			public void onFailed() 
			{
				foot.setAgainLoad();
				// Only a failed first page falls back to the cache; later failures keep the rows
				// already shown.
				if (pageIndex==0)
				{
					getCacheData();
				}
				
			}
		});
	}
	
	public void getCacheData() 
	{
		MessageBoxDAO mBoxDAO=new MessageBoxDAO();
		msgTxtBox.clear();
		// Replaces the shown rows with every cached message and stops further paging, since the
		// cache is loaded in one piece.
		List<MessageInfo> queryAllMessageByID = mBoxDAO.queryAllMessageByID();
		msgTxtBox.addAll(queryAllMessageByID);
		mAdapter.setItems(msgTxtBox);
		mAdapter.notifyDataSetChanged();
		foot.setAllLoadEnd2();
		isLoadComplete = true;
	}		
	
	@Override
	protected void onDestroy()
	{
		// Runs before super.onDestroy, while the list is still populated.
		setObleToMessageReaded();
		super.onDestroy();
	}	
	
	//设置最新云集提醒消息ID
	private void setObleToMessageReaded()
	{
		try 
		{
			// Skipped when no first page loaded; an empty list makes get(0) throw, and the catch
			// logs it.
			if(mMaxId!=0)
			{
				MessageModel.getInstance(this).updateMessageReadStatus(mMaxId, 0);
				msgTxtBox.get(0).setReadStatue(true);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the top navigation back button is handled here.
		switch(v.getId())
		{
		case R.id.public_topnav_back:
			finish();
			break;
		}		
	}
}
