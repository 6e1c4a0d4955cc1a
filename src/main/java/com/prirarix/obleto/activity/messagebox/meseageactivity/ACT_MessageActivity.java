/*
 * Shows the paged list of activity messages on top of ACT_BaseListView. The base class builds each
 * page's URL from getUrl and hands each response to loadData, which keeps the first page's maxId.
 * Rows are drawn by MessageActivityItemView, which colours unread rows against the stored read ID.
 * Tapping a row may open a detail screen and marks it seen in memory. A long press offers copying
 * the message text. When the screen is destroyed, the kept maxId is saved as the read ID for type
 * 5.
 */
package com.prirarix.obleto.activity.messagebox.meseageactivity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.prirarix.obleto.R;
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

public class ACT_MessageActivity extends ACT_BaseListView<NewMessageInfo> {
	ContentOperPopWindow popWindow;
	private int mMaxID=0;

	@Override
	protected void initBaseView() {
		initListData(R.string.message_title_activity, R.layout.itemlist_messagebox);
		popWindow=new ContentOperPopWindow(this);
	}

	@Override
	protected void initRecycleView() {
		setListViewType();
	}

    @Override
    protected String getUrl() {
        // pageIndex is the base class's current page, so each load requests the page the base
        // class is on.
        return URIConstants.getMessageActivity(pageIndex);
    }

    @Override
    protected void loadData(int page, BaseListResponse<NewMessageInfo> baseListResponse) {
        // Only the first page's maxId is kept. Later pages never change the value saved on
        // destroy.
        if(page == 0)
            mMaxID = baseListResponse.getMaxId();
    }

	@Override
	protected void convertItem(ViewHolder holder, final NewMessageInfo mNewMessageInfo, final int position) {
        // A new wrapper is created on every bind, and it looks up the holder's views each time.
        final MessageActivityItemView mMessageActivityItemView = new MessageActivityItemView(holder, this);
        mMessageActivityItemView.setData(mNewMessageInfo, position);
	}


	@Override
	public void onItemClick(View view, RecyclerView.ViewHolder holder, NewMessageInfo newMessageInfo, int position) {
		// Only messages with messageExit 2 open a screen: ACT_YunBi for message type 5, otherwise
		// the share detail for objectId. Any other tap only marks the row.
		if (newMessageInfo.getMessageExit() == 2) {
			if(newMessageInfo.getMessageType()==5){
				ACT_YunBi.launch(this, ACT_YunBi.class);
			}else{
				ACT_YunBiShareDetail.launch(this, newMessageInfo.getObjectId());
			}
			
		}
		// A false readStatue makes MessageActivityItemView paint a newer-than-stored message black
		// instead of red, without touching the stored read ID.
		datas.get(position).setReadStatue(false);
        adapter.notifyDataSetChanged();
	};

	@Override
	public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final NewMessageInfo kind, int position) {
		final NewMessageInfo newInfo = kind;
		popWindow.setTitleText(getString(R.string.copy_content));
		popWindow.setOnClickLister(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (newInfo != null) {
					try{
						StringUtils.copyStr(ACT_MessageActivity.this, HtmlFilterUtil.stripHtml(newInfo.getMessageDesc()));
					}catch(Exception e){
						e.printStackTrace();
						CommonTools.showShortToast(ACT_MessageActivity.this, "复制失败");
					}
				}

				popWindow.dismiss();
			}
		});
		if (!popWindow.isShowing()) {
			// Shows the popup horizontally centred at the top, offset by the row's top plus half
			// its height. It is not reopened while already showing.
			popWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, view.getTop() + view.getHeight()/2);
		}

		// Returning true consumes the long press so it is not also handled as a click.
		return true;
	}

	// 页面销毁
	@Override
	protected void onDestroy() {
		try {
			// A zero maxId is skipped, which matches updateMessageReadStatus ignoring id 0. The
			// write happens before super.onDestroy.
			if (mMaxID != 0) {
                MessageModel.getInstance(this).updateMessageReadStatus(mMaxID, 5);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
