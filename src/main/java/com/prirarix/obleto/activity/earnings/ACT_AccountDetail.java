/*
 * Shows the signed-in user's account money log as a paged list that grows ten entries at a time.
 * onCreate builds the footer, adapter and listeners, sets page size 10 and index 0, then requests
 * the first page. Each successful response is parsed by Gson, appended through the adapter into
 * the shared logBos list, and moves the filter on to the next page index. The footer's state
 * (loading, more, all loaded, retry) gates further requests, which start either from a footer tap
 * or from a scroll that stops at the bottom of the list.
 */
package com.prirarix.obleto.activity.earnings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.order.orderdetail.ACT_OrderDetail;
import com.obleto.prirarix.user.activity.entitys.AccountDetailResponse;
import com.prirarix.obleto.bo.BaseFilter;
import com.obleto.prirarix.user.activity.entitys.UserMoneyLogBo;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.DateUtils;
import com.prirarix.obleto.utils.PhoneUtil;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.FootViewManager;
import com.prirarix.obleto.view.PublicNavigationView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ACT_AccountDetail extends ACT_Base {
	private String accountDetailUrl = "http://app.mall-platform.example/yunjiapp/app/getaccountdetailBypageByType.json";
	/**
	 * Number of pages implied by the last reported total, rounded up; set in loadDatas.
	 */
	private int pageCount;
	private Boolean finish = true;
	private PublicNavigationView navigationView;
	private FootViewManager foot;
	private AccountDetailResponse mBo;
	private HttpHelper helper;
	private Context mContext;
	private ListView listview;
	private List<UserMoneyLogBo> logBos;
	/**
	 * Holds the page size and the page index that every request URL is built from; the index is
	 * advanced only in loadDatas, after a successful response.
	 */
	private BaseFilter filter = new BaseFilter();
	private AccountDetailAdapter listAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_accountdetail);
		listview = (ListView) findViewById(R.id.listview);
		mContext = this;
		logBos = new ArrayList<UserMoneyLogBo>();
		helper = new HttpHelper(mContext);
		// initFootView runs before initView and getData so that foot exists before the request and
		// the list listeners call it.
		initFootView();
		initView();
		filter.setPageSize(10);
		filter.setPageIndex(0, true);
		navigationView = new PublicNavigationView(this, getString(R.string.accountDetail), new PublicNavigationView.BackInterface() {
			@Override
			public void onBack() {
				finish();
			}
		});
		// First page request; type=0 is sent with every page request on this screen.
		getData(accountDetailUrl + "?pageIndex=" + filter.getPageIndex() + "&pageSize=" + filter.getPageSize() + "&type=0");
	}

	public void initFootView() {
		foot = new FootViewManager(this, listview);
		foot.initFootView();
		foot.setNoMoreResID(R.string.nomore);
		// A footer tap continues or retries loading. The isLoading check stops a tap during a
		// request from sending a second request for the same page index, since the index only
		// moves when a response arrives.
		foot.getmFootView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!foot.isLoading()) {
					getData(accountDetailUrl + "?pageIndex=" + filter.getPageIndex() + "&pageSize=" + filter.getPageSize() + "&type=0");
				}
			}
		});
	}

	private void getData(String url) {
		// Marks the footer busy; the scroll and tap handlers test foot.isLoading() to avoid
		// overlapping requests.
		foot.setLoadBegin();
		helper.getLogin(url, new HttpHelper.CallBack() {
			@Override
			public void onSuccess(JSONObject obj) {
				try {
					Gson gson = new Gson();
					mBo = gson.fromJson(obj.toString(), AccountDetailResponse.class);
					// loadDatas appends the page and advances the index before the footer state
					// below is chosen, so getCount already includes the new rows.
					loadDatas();
					int mTotalCount = mBo.getTotalCount();
					// With a total of zero the footer goes to all-loaded, and an empty list
					// returns here; when rows are already shown, control falls through to
					// setLoadEnd.
					if (mBo.getTotalCount() == 0) {
						foot.setAllLoadEnd();
						if (listAdapter.getCount() == 0) {
							return;
						}
					} else if (listAdapter.getCount() < mTotalCount) {
						foot.setLoadEnd();
						return;
					} else if (listAdapter != null && listAdapter.getCount() != 0 && listAdapter.getCount() >= mTotalCount && listview.getFooterViewsCount() > 0) {
						foot.setAllLoadEnd();
						return;
					}
					foot.setLoadEnd();
				} catch (Exception e) {
					e.printStackTrace();
					foot.setAgainLoad();
					toast(R.string.network_failure);
				}
			}

			@Override
			public void onNotConnected() {
				foot.setAgainLoad();
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				foot.setAgainLoad();
			}
		});
	}

	private void initView() {
		listAdapter = new AccountDetailAdapter(mContext, logBos);
		listview.setAdapter(listAdapter);
		listview.setOnScrollListener(new MyOnScrollListener());
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes logBos directly; it is the same list object the adapter appends
				// to, so the two stay aligned.
				UserMoneyLogBo item = logBos.get(position);
				switch (item.getLogType()) {
					// only log type 1 links to an order
					case 1:
						ACT_OrderDetail.launch(ACT_AccountDetail.this, item.getBizId(), "0");
						break;
				}
			}
		});

		// Requests the next page when scrolling stops or flings while the last row is visible and
		// no request is running. It also requires that a non-zero total has been received and that
		// the list holds fewer rows than that total or has no footer attached.
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) {
					if (!foot.isLoading() && isScrollToBottom) {
						if (mBo != null && mBo.getTotalCount() != 0 && (listAdapter == null || listAdapter.getCount() == 0 || listAdapter.getCount() < mBo.getTotalCount() || listview.getFooterViewsCount() <= 0)) {
							// Scrolls to the end of the list before the load begins.
							listview.setSelection(listview.getCount());
							foot.setLoadBegin();
							getData(accountDetailUrl + "?pageIndex=" + filter.getPageIndex() + "&pageSize=" + filter.getPageSize() + "&type=0");
						}
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// totalItemCount counts footer rows too, so this is true only when the very last
				// row is on screen.
				if (listview.getLastVisiblePosition() == (totalItemCount - 1)) {
					isScrollToBottom = true;

				} else {
					isScrollToBottom = false;
				}

			}
		});
	}

	protected void loadDatas() {
		// Called once per successful response; the next URL is built from the index this leaves,
		// so pages are fetched in order.
		filter.incressIndex();
		finish = true;
		int mTotalCount = mBo.getTotalCount();
		// Ceiling division: a total of 23 with page size 10 gives 23 % 10 = 3, so 2 + 1 = 3 pages,
		// while a total of 20 gives exactly 2.
		if (mTotalCount % filter.getPageSize() == 0) {
			pageCount = mTotalCount / filter.getPageSize();
		} else {
			pageCount = (mTotalCount / filter.getPageSize()) + 1;
		}
		// Appends rather than replaces, so the list accumulates every page fetched.
		listAdapter.setDealList(mBo.getDetailList());
	}

	private boolean isScrollToBottom = false;
	/**
	 * Applies the same bottom-of-list paging check as the listener in initView, but without its
	 * non-zero total condition: a response with total 0 and an empty list still passes the
	 * getCount() == 0 test here.
	 */
	public final class MyOnScrollListener implements AbsListView.OnScrollListener {
		protected static final int GET_DATA_SUCCESS = 0;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) {
				if (!foot.isLoading() && isScrollToBottom) {
					if (mBo != null && (listAdapter == null || listAdapter.getCount() == 0 || listAdapter.getCount() < mBo.getTotalCount() || listview.getFooterViewsCount() <= 0)) {
						listview.setSelection(listview.getCount());
						foot.setLoadBegin();
						getData(accountDetailUrl + "?pageIndex=" + filter.getPageIndex() + "&pageSize=" + filter.getPageSize() + "&type=0");
					}
				}
			}

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (listview.getLastVisiblePosition() == (totalItemCount - 1)) {
				isScrollToBottom = true;

			} else {
				isScrollToBottom = false;
			}

		}
	}

	/**
	 * Backed by the list passed in, which is the activity's logBos, so appending here also changes
	 * what item clicks read.
	 */
	class AccountDetailAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		List<UserMoneyLogBo> mDetailList;
		Context mContext;

		AccountDetailAdapter(Context context, List<UserMoneyLogBo> list) {
			mInflater = LayoutInflater.from(context);
			mContext = context;
			mDetailList = list;
		}

		@Override
		public int getCount() {

			return mDetailList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		public void setDealList(List<UserMoneyLogBo> list) {
			// Null or empty pages are ignored, so an empty last page neither changes the list nor
			// triggers a redraw.
			if (list != null && list.size() != 0) {
				mDetailList.addAll(list);
				notifyDataSetChanged();
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.accountdetail_item, parent, false);
				holder = new ViewHolder();
				holder.type = (TextView) convertView.findViewById(R.id.type);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.orderno = (TextView) convertView.findViewById(R.id.orderno);
				holder.money = (TextView) convertView.findViewById(R.id.money);
				holder.mContainer = (LinearLayout) convertView.findViewById(R.id.accountdetail_layout);
				holder.line = convertView.findViewById(R.id.accountdetail_dashedline);
				holder.line2 = convertView.findViewById(R.id.accountdetail_line);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Margins are set on every call, not just on first inflate, because a recycled row
			// that was first in the list would otherwise keep its 10 dp top gap.
			if (position == 0) {
				int top = PhoneUtil.dip2px(mContext, 10);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mContainer.getLayoutParams();
				layoutParams.setMargins(0, top, 0, 0);
			} else {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mContainer.getLayoutParams();
				layoutParams.setMargins(0, 0, 0, 0);
			}

			// The last data row swaps the dashed separator for the solid line; both visibilities
			// are set each time for the same recycling reason.
			if (position == getCount() - 1) {
				holder.line.setVisibility(View.GONE);
				holder.line2.setVisibility(View.VISIBLE);
			} else {
				holder.line.setVisibility(View.VISIBLE);
				holder.line2.setVisibility(View.GONE);
			}

			UserMoneyLogBo item = mDetailList.get(position);
			if (StringUtils.isEmpty(item.getCommentDesc())) {
				holder.orderno.setVisibility(View.GONE);
			} else {
				holder.orderno.setVisibility(View.VISIBLE);
				holder.orderno.setText(item.getCommentDesc());
			}
			holder.type.setText(item.getTypeDesc());
			String timeStr = DateUtils.formatTime5(item.getLogTime());
			holder.time.setText(timeStr);
			// Positive amounts are red with a leading plus, and zero and negative amounts are
			// green. A negative value already carries its minus sign from the double-to-string
			// conversion, e.g. 12.5 shows "+12.5" and -3.0 shows "-3.0".
			if (item.getMoney() > 0.00) {
				holder.money.setTextColor(mContext.getResources().getColor(R.color.text_red_02));
			} else {
				holder.money.setTextColor(mContext.getResources().getColor(R.color.text_green_01));
			}
			String money = item.getMoney() + "";
			if (item.getMoney() > 0.00) {
				money = "+" + item.getMoney();
			}
			holder.money.setText(money);

			return convertView;

		}

		class ViewHolder {
			private TextView type;
			private TextView time;
			private TextView orderno;
			private TextView money;
			private LinearLayout mContainer;
			private View line;
			private View line2;

		}
	}
}
