/*
 * Shows the paged list of discover items. onCreate reads push messages from the intent, sets up
 * the list, footer and scroll listener, then asks for the first page. Each getData call uses
 * getPreviewModeType to pick normal mode, a paged list request, or preview mode, one item fetched
 * by discoverId. On success it reports the opened push messages, adds the results to the list the
 * adapter shares, clears pending pushes and sets the footer state. The footer's loading flag keeps
 * scroll and footer taps from starting a second request while one is pending.
 */
package com.prirarix.obleto.activity.found;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirarix.obleto.AppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.bo.DiscoverLog;
import com.prirarix.obleto.bo.FoundBo;
import com.prirarix.obleto.bo.FoundResponse;
import com.obleto.prirarix.personalized.bo.PushMsgBo;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.receiver.CustomPushReceiver;
import com.prirarix.obleto.service.MessageHandler;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.LogCatUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.FootViewManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ACT_Found extends ACT_Base {

	private String url = "https://app.shop.example/mallapp/app/reportDiscoverLogBatch.json";
	
	private String foundUrl = "https://app.shop.example/mallapp/app/getNewDiscoverList.json";
	
	private String previewmodeUrl = "https://app.shop.example/mallapp/app/getAppointDiscover.json";
	
	private FoundAdapter adapter;
	
	private ListView foundListView;
	
	private TextView foundBackImg;
	
	private FootViewManager foot;
	
	private List<FoundBo> list;

	private List<PushMsgBo> pushList;

	private FoundResponse response;

	//分页信息，第一次请求默认为0;
	private int pageIndex = 0;
	/**
	 * Normal mode asks for 5 items per page. pageIndex starts at 0 and goes up by one after each
	 * good normal-mode response.
	 */
	private int pageSize = 5;
	//是否滚到列表底部
	private boolean isScrollToBottom = false;
	
	//预览模式：appointDiscover；正常模式为其它
	private static final String PREVIEWTYPE = "appointDiscover";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_found);
		CommonTools.clearNotification();
        pushList = (List<PushMsgBo>) getIntent().
                getSerializableExtra("pushList");
        // A missing or empty push list becomes a new empty list, so later code can loop over
        // pushList without a null check.
        if (!(pushList!=null&&pushList.size()>0)) {
        	pushList = new ArrayList<PushMsgBo>();
		}
        
		foundListView = (ListView) findViewById(R.id.found_listview);
		foundBackImg = (TextView) findViewById(R.id.public_topnav_back);
		foundBackImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ImageView img = (ImageView) findViewById(R.id.public_topnav_title);
		img.setImageResource(R.drawable.icon_found_flag);
		
		list = new ArrayList<FoundBo>();
		// The footer needs foundListView, which is looked up above, and it must exist before
		// getData, which calls foot.setLoadBegin.
		initFootView();
		
		adapter = new FoundAdapter(this, list, foundListView);
		foundListView.setAdapter(adapter);
		foundListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				if (arg1 == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || arg1 == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
	                // The next page is loaded only when scrolling has stopped or is flinging, the
	                // list is at the bottom, no request is pending, and the server gave a non-zero
	                // total. For example, a total of 12 with 10 rows loaded passes the inner
	                // check.
	                if (!foot.isLoading() && isScrollToBottom && response!=null && response.getTotalCount() != 0) {
						if (adapter==null || adapter.getCount()==0 || adapter.getCount() < response.getTotalCount() || foundListView.getFooterViewsCount()<=0) {
							// Jumping to the last position brings the footer into view while it
							// shows the loading state.
							foundListView.setSelection(foundListView.getCount());
			                foot.setLoadBegin();
			                getData();
						}
	                }
	            }
			}
			
			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				// The last argument is the total item count, footer included. The list counts as
				// at the bottom when the last visible position is count minus 1.
				if (foundListView.getLastVisiblePosition() == arg3 -1) {
					isScrollToBottom = true;
				} else {
					isScrollToBottom = false;
				}
			}
		});
		getData();
		// The guide overlay uses the class name plus "1" as its key. It stays until tapped once,
		// and then the preference records that it was shown.
		final String cName = getClass().getName()+"1";
		if (!AppPreference.getInstance().activityIsGuided(this,cName)) {
			findViewById(R.id.guide_iv).setVisibility(View.VISIBLE);
			findViewById(R.id.guide_iv).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AppPreference.getInstance().setIsGuided(ACT_Found.this, cName);
					findViewById(R.id.guide_iv).setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * 判断是正常模式还是预览模式
	 * @return true正常模式，false预览模式
	 */
	private boolean getPreviewModeType() {
		// Returns false (preview mode) only when every push message has the appointDiscover type.
		// An empty list, or any other type, gives normal mode. discoverId is set from each message
		// the loop reaches. For types [appointDiscover, appointDiscover] the result is false and
		// discoverId is the second message's bizId.
		boolean isMode=false;
        
		if (pushList.size()>0) {
	        for (int i = 0; i < pushList.size(); i++) {
	        	PushMsgBo msgBo = pushList.get(i);
	        	String type = msgBo.getMsgType();
	        	discoverId = msgBo.getBizId();
	        	if (!type.equals(PREVIEWTYPE)) {
	        		isMode = true;
	        		break;
				} 
			}
	        return isMode;
		} else {
			return true;
		}
        
	}
	
	private String discoverId;
	
	/**
	 * 上报当前打开的动窗消息数
	 */
	private void reportFound(){
		// Builds one log with action type 1 for each push message. Each bizId must be a decimal
		// integer string, as Integer.parseInt requires.
		List<DiscoverLog> list = new ArrayList<DiscoverLog>();
        for (int i = 0; i < pushList.size(); i++) {
        	PushMsgBo msgBo = pushList.get(i);
        	DiscoverLog log = new DiscoverLog();
        	log.setActionUserId(ObleToApp.getInstance().getShopSummaryBo().getUserId());
        	log.setDiscoverId(Integer.parseInt(msgBo.getBizId()));
        	log.setActionType(1);
        	list.add(log);
		}
        // Nothing is sent when pushList is empty. After clearNotify empties it, later pages send
        // no report.
        if (list.size()>0) {
	        Gson gson = new Gson();
	        String json = gson.toJson(list);
	        /**
	         * 上报发现推送记录
	         */
	        String reportUrl = url + "?json=" + Uri.encode(json);
	        HttpHelper httpHelper = new HttpHelper(this);
	        httpHelper.reportDiscoversPost(reportUrl, null);
        }
	}
	
	/**
	 * 初始化加载更多View
	 */
    public void initFootView() {
    	foot = new FootViewManager(this, foundListView);
    	foot.initFootView();
    	foot.setNoMoreResID(R.string.nomore);
    	foot.getmFootView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A footer tap starts a load only when no request is pending. After a failure,
				// this gives the user a way to retry.
				if (!foot.isLoading()) {
					getData();
				}
			}
		});
	}
    
	/**
	 * 是否显示空页面文件
	 */
	private void showEmptyTip(boolean b) {
		RelativeLayout emptyLay = (RelativeLayout) findViewById(R.id.empty_found_layout);
		if (b) {
		
			// Exactly one of the list and the empty layout is visible at a time. Each view is
			// changed only when its visibility differs.
			if (foundListView.getVisibility() != View.GONE) {
				foundListView.setVisibility(View.GONE);
			}
			if (emptyLay.getVisibility() != View.VISIBLE) {
				emptyLay.setVisibility(View.VISIBLE);
			}
			
		} else {
			
			if (foundListView.getVisibility() != View.VISIBLE) {
				foundListView.setVisibility(View.VISIBLE);
			}
			if (emptyLay.getVisibility() != View.GONE) {
				emptyLay.setVisibility(View.GONE);
			}
		}
	}


	/**
	 * 请求发现列表数据
	 */
	private void getData() {
		// The loading flag is set before the request, so the scroll and footer handlers skip while
		// it is pending.
		foot.setLoadBegin();
		String url;
		final boolean normalMode = getPreviewModeType();
		if (normalMode) {
			// Model 0 means normal and model 1 means preview. The adapter passes the value on to
			// each FoundItemView as rows bind.
			adapter.setModel(0);
			url = foundUrl + "?version=4&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
			
		} else {
			adapter.setModel(1);
			url = previewmodeUrl + "?discoverId=" + discoverId;
		}
		HttpHelper httpHelper = new HttpHelper(this);
		httpHelper.getLogin(url, new HttpHelper.CallBack() {
			@Override
			public void onSuccess(JSONObject json) {
				// The report runs on every successful callback, before the body is parsed.
				reportFound();
				if (json != null) {
					boolean isEmpty = StringUtils.isEmpty(json.toString());
					try {
						if (!isEmpty) {
							response = new Gson().fromJson(json.toString(),FoundResponse.class);
							if (response != null && response.getDiscoverList() != null) {
									// Results are added to the list object the adapter holds, so
									// notifyDataSetChanged shows them without a new adapter.
									list.addAll(response.getDiscoverList());
									// pageIndex still holds the page just loaded, so this logging
									// runs for page 0. In preview mode pageIndex never grows, so
									// it runs on every load. An index error from a short list is
									// caught here.
									if (pageIndex == 0) {//测试
										try {
											LogCatUtils.setLog("FundClass_01:"+list.get(0).toString());
											LogCatUtils.setLog("FundClass_02:"+list.get(1).toString());
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									// Clearing pushList here means the next getPreviewModeType
									// call sees no messages and picks normal mode, even after a
									// preview load.
									clearNotify();
									adapter.notifyDataSetChanged();
									//下一页
									if (normalMode) {
										pageIndex = pageIndex + 1;
									}
									//总数
									int mTotalCount = response.getTotalCount();
									// A total of 0 marks everything loaded, and the empty layout
									// appears if no rows exist. With fewer rows than the total,
									// the footer stays ready for more, for example 10 of 12. When
									// rows reach the total and a footer is attached, the footer
									// shows that nothing more is left.
									if (response.getTotalCount() == 0) {
										foot.setAllLoadEnd();
										if (adapter.getCount()==0) {
											showEmptyTip(true);
										} else {
											foot.setLoadEnd();
										}
									} else if (adapter.getCount()<mTotalCount) {
										foot.setLoadEnd();
										showEmptyTip(false);
									} else if (adapter!=null && adapter.getCount()!=0 && adapter.getCount()>=mTotalCount && foundListView.getFooterViewsCount()>0) {
										foot.setAllLoadEnd();
										showEmptyTip(false);
									} else {
										foot.setLoadEnd();
									}
							} else {
								// A null body or a null item list leaves the list unchanged and
								// sets the footer to its retry state.
								foot.setAgainLoad();
							}
						} else {
							foot.setAgainLoad();
						}
					} catch (Exception e) {
						// A parse error also shows the network_failure toast.
						e.printStackTrace();
						foot.setAgainLoad();
						toast(R.string.network_failure);
					}
				} else {
					foot.setAgainLoad();
				}
			}

			@Override
			public void onNotConnected() {
				foot.setAgainLoad();
			}

			@Override
			public void onFailure(int code, String msg) {
				foot.setAgainLoad();
			}
		});
	}
	
	/**
	 * 进入发现时把状态栏的消息数清除
	 */
	private void clearNotify(){
		// A new empty list replaces pushList. It is passed to CustomPushReceiver.clearPushMsg and
		// sent as the message object through a MessageHandler.
		pushList = new ArrayList<PushMsgBo>();
		CustomPushReceiver.clearPushMsg(pushList);
		MessageHandler messageHandler = new MessageHandler(ACT_Found.this);
        Message message= new Message();
        message.obj = pushList;
        messageHandler.sendMessage(message);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	public View getRootView() {
		return findViewById(R.id.layout_root);
	}

}
