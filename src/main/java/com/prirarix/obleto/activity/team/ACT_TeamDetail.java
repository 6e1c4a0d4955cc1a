/*
 * onCreate reads the TeamIncomeBo passed under PARAM_ORG, fills the header from it and requests
 * page 0 of that org's members. Every request goes through getData. It parses the reply into bo,
 * advances pageIndex, appends the page through loadDatas into MemberListAdapter, and sets the
 * footer state by comparing the rows held with the reported total. Later pages are requested by
 * tapping the footer or by stopping a scroll at the last row. Both paths skip the request while
 * foot.isLoading() is true. The adapter only grows, so each page lands after the ones before it.
 */
package com.prirarix.obleto.activity.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Network;
import com.prirarix.obleto.bo.GetMemberIncomeResponse;
import com.prirarix.obleto.bo.MemberIncomeBo;
import com.prirarix.obleto.bo.TeamIncomeBo;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.ShowUtils;
import com.prirarix.yunjicore.view.AlwaysMarqueeTextView;
import com.prirarix.obleto.view.FootViewManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the members and income of one team, loaded page by page.
 */
public class ACT_TeamDetail extends ACT_Network {
    /**
     * Member endpoint; each request appends orgId, pageIndex and pageSize, for example
     * orgId=7&pageIndex=0&pageSize=20 for the first page.
     */
    private String url = "https://app.shop.example/shopapp/app/getteamdetail.json";
    /**
     * Intent extra key for the team's TeamIncomeBo; ACT_NewMyTeam also uses it when starting
     * ACT_Dealers.
     */
    public static String PARAM_ORG = "orgBo";
    private ListView listview;
	/**
	 * Latest page reply, also read by the scroll listener for the total count.
	 */
	private GetMemberIncomeResponse bo;
	/**
	 * Set by onScroll when the last row is visible, and read by onScrollStateChanged to decide
	 * whether to load more.
	 */
	private boolean isScrollToBottom;
	private MemberListAdapter listAdapter;
	private TeamIncomeBo income;
	private TextView headerQuotaTv, headerUserTv;
	private Context mContext;

	private AlwaysMarqueeTextView mTitle;
	private TextView mTeamIncome;
	private TextView mTeamCount;
	private FootViewManager foot;
	/**
	 * Zero-based index of the next page to request. It advances only after a reply parses, so a
	 * failed page is requested again at the same index.
	 */
	private int pageIndex = 0;
	private int pageSize = 20;

	public static void launch(Context context, TeamIncomeBo bo) {
        Intent intent = new Intent(context, ACT_TeamDetail.class);
        intent.putExtra(PARAM_ORG, bo);
        context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_teamdetail);
		// The extra must be present, because findViews and the first URL use income straight away.
		income = (TeamIncomeBo) getIntent().getSerializableExtra(PARAM_ORG);
		// findViews has to run before getData, because getData uses foot, which initFootView
		// creates inside findViews.
		findViews();

		String userTeamUrl = url + "?orgId=" + income.getOrgId() + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize;
		getData(userTeamUrl);
	}

	/**
	 * The footer also serves as a retry and load-more button: a tap requests the page at the
	 * current pageIndex unless a load is already running.
	 */
	public void initFootView() {
		foot = new FootViewManager(this, listview);
        foot.initFootView();
		foot.setNoMoreResID(R.string.nomore);
		foot.getmFootView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if (!foot.isLoading()) {
					getData(url + "?orgId=" + income.getOrgId() + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize);
				}
			}

		});
	}

	/**
	 * Footer state after a page: a total of 0 marks everything loaded. Fewer rows than the total,
	 * such as 20 of 45, leaves the footer ready for more. Rows at or above the total with a footer
	 * attached, such as 45 of 45 after the third page, marks everything loaded. Parse errors, lost
	 * connections and server failures all switch the footer to retry without moving pageIndex.
	 */
	private void getData(String url) {
		foot.setLoadBegin();
		HttpHelper helper = new HttpHelper(mContext);
		helper.getLogin(url, new HttpHelper.CallBack() {
			@Override
			public void onSuccess(JSONObject obj) {
				try {
					Gson gson = new Gson();
					bo = gson.fromJson(obj.toString(), GetMemberIncomeResponse.class);
					++pageIndex;
					loadDatas();
					int mTotalCount = bo.getTotalCount();
					if (bo.getTotalCount() == 0) {
						foot.setAllLoadEnd();
						if (listAdapter.getCount() == 0) {
							return;
						}
					} else if (listAdapter.getCount() < mTotalCount) {
						foot.setLoadEnd();
						return;
					} else if (listAdapter != null && listAdapter.getCount() != 0
							&& listAdapter.getCount() >= mTotalCount && listview.getFooterViewsCount() > 0) {
						foot.setAllLoadEnd();
						return;
					}
					foot.setLoadEnd();
				} catch (Exception e) {
					e.printStackTrace();
					toast(R.string.network_failure);
					foot.setAgainLoad();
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

	private void findViews() {
		listview = (ListView) findViewById(R.id.listview);
		mContext = this;
		headerQuotaTv = (TextView) findViewById(R.id.team_detail_quota);
		headerUserTv = (TextView) findViewById(R.id.team_detail_user);
		headerUserTv.setVisibility(View.VISIBLE);
		headerQuotaTv.setVisibility(View.GONE);

		initFootView();

		mTitle = (AlwaysMarqueeTextView) findViewById(R.id.title);
		mTeamIncome = (TextView) findViewById(R.id.team_income);
		mTeamCount = (TextView) findViewById(R.id.team_count);

		// The title is given half the screen width, such as 540 px on a 1080 px wide display, so
		// long titles stay within that width.
		int w = getResources().getDisplayMetrics().widthPixels;

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTitle.getLayoutParams();

		lp.width = (int) (w * 0.5);
		mTitle.setLayoutParams(lp);

		mTitle.setText(income.getUserName() + "(" + income.getOrgTypeDesc() + ")的团队");
		// The header money is built with CommonTools.doubleToString(2, …) inside the show_money
		// string, while list rows use ShowUtils.getMoneyText.
		mTeamIncome.setText(String.format(getString(R.string.show_money), CommonTools.doubleToString(2, income.getTeamIncome())));
		mTeamCount.setText(income.getTotalMember() + "人");

		listAdapter = new MemberListAdapter();
		listview.setAdapter(listAdapter);
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page when scrolling stops or flings with the last row visible, no
				// load running and a nonzero total known. If every row is already held and a
				// footer is attached, nothing is requested. Otherwise the list jumps to its end so
				// the footer shows, and the page at pageIndex is fetched.
				if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
						&& !foot.isLoading() && isScrollToBottom && bo!=null && bo.getTotalCount() != 0) {
					if (listAdapter != null && listAdapter.getCount() != 0 && listAdapter.getCount() >= bo.getTotalCount()
							&& listview.getFooterViewsCount() > 0) {

						return;
					}
					listview.setSelection(listview.getCount());
					foot.setLoadBegin();
					getData(url + "?orgId=" + income.getOrgId() + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// totalItemCount counts the footer view too, so while it is attached the last
				// position is the footer.
				if (listview.getLastVisiblePosition() == (totalItemCount - 1)) {
					isScrollToBottom = true;
				} else {
					isScrollToBottom = false;
				}
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}

	/**
	 * Override of the ACT_Network hook that replaces bo and returns its error code; getData parses
	 * replies itself rather than calling it.
	 */
	@Override
	protected int parseJson(JSONObject result) throws JSONException {
		Gson gson = new Gson();
		bo = gson.fromJson(result.toString(), GetMemberIncomeResponse.class);
		return bo.getErrorCode();
	}

	/**
	 * Appends the page just parsed; the adapter ignores null or empty pages.
	 */
	@Override
	protected void loadDatas() {
		listAdapter.setMemberList(bo.getIncomeList());
	}

	private class MemberListAdapter extends BaseAdapter {
		private List<MemberIncomeBo> mList;
		private LayoutInflater mInflater = LayoutInflater.from(ACT_TeamDetail.this);

		MemberListAdapter() {
			super();
			mList = new ArrayList<MemberIncomeBo>();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Appends rather than replaces, which paging relies on, and notifyDataSetChanged runs only
		 * when rows were added.
		 */
		public void setMemberList(List<MemberIncomeBo> list) {
			if (list == null || list.size() == 0) {
				return;
			}
			mList.addAll(list);
			notifyDataSetChanged();
		}

		/**
		 * The recount image is hidden once, when a row is inflated, and recycled rows keep it
		 * hidden. The quota view is hidden for both branches of the org type check. Its text is
		 * still set: quota_max at 10000 or more, otherwise the plain number, so 250 shows as 250.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.team_member_item, null);
				holder = new ViewHolder();
                holder.name = (AlwaysMarqueeTextView) convertView.findViewById(R.id.name);
				holder.orgtype = (TextView) convertView.findViewById(R.id.orgtype);
				holder.income = (TextView) convertView.findViewById(R.id.income);
				holder.recCountImg = (ImageView) convertView.findViewById(R.id.team_member_item_reccount_img);
				holder.recCountImg.setVisibility(View.GONE);
				holder.quota = (TextView) convertView.findViewById(R.id.quota);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(mList.get(position).getName());
			holder.income.setText(ShowUtils.getMoneyText(ACT_TeamDetail.this, mList.get(position).getMoney()));
			holder.orgtype.setText(mList.get(position).getOrgTypeDesc());
			if (mList.get(position).getOrgType() != 1) {
				holder.quota.setVisibility(View.GONE);
			} else {

				holder.quota.setVisibility(View.GONE);
				holder.orgtype.setVisibility(View.VISIBLE);
			}
			if (mList.get(position).getQuotasCount() >= 10000) {
				holder.quota.setText(mContext.getString(R.string.quota_max));
			} else {
				holder.quota.setText(mList.get(position).getQuotasCount() + "");
			}
			return convertView;
		}

		class ViewHolder {
			AlwaysMarqueeTextView name;
			TextView orgtype;
			TextView income;
			TextView quota;
			ImageView recCountImg;

		}
	}
}
