/*
 * Shows the user's cash-withdrawal records as a paged list under a header view that displays the
 * withdrawable amount and a withdraw button, plus a help dialog opened from the navigation action.
 * Each server request through EarningsModel gets a JsonObjectListener whose type picks the
 * handler: 1 for help text, 2 for amount and permission, 3 for a page of records. The amount and
 * permission are refetched on every resume, and a withdraw click either uses them or fetches them
 * first. Returning successfully from the bank-info screen clears the list and reloads it from page
 * 0.
 */
package com.prirarix.obleto.activity.earnings.cashwithdrawal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.earnings.EarningsModel;
import com.prirarix.obleto.bo.CashWithDrawalBo;
import com.prirarix.obleto.bo.GetCashWithDrawalResponse;
import com.prirarix.obleto.listener.PaseToJsonLitener;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.FootViewManager;
import com.prirarix.obleto.view.HelpDialog;
import com.prirarix.obleto.view.PublicNavigationView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**申请提现-入口 */
public class ACT_CashWithDrawal extends ACT_Base {

    private PublicNavigationView navigationView;
    private ListView cashListView;
    private Activity activity;
    /**
     * Issues every server request; its answers come back through JsonObjectListener.
     */
    private EarningsModel model;
    private CashWithDrawalAdapter adapter;
    /**
     * Backing list shared with the adapter, so pages appended here appear once
     * notifyDataSetChanged runs.
     */
    private List<CashWithDrawalBo> drawalBos;
    private CashWithDrawalTopView topView;
    /**
     * Index of the next page to request; it only advances after a page is parsed and appended.
     */
    private int pageIndex = 0;
    /**
     * Latest parsed page, which the scroll listener reads to decide whether more pages remain.
     */
    private GetCashWithDrawalResponse response;
    private FootViewManager foot;
    private HelpDialog dialog;
    private String cashHelpMsg;
    /**
     * Withdrawable amount; -1 means it has not been loaded since the last resume.
     */
    private double monery = -1;
    /**
     * Withdrawal permission flag; -1 means not loaded, and 1 makes the withdraw action show the
     * withdrawal_ban toast instead of opening the bank-info screen.
     */
    private int applyOrNot = -1;
    private boolean isScrollToBottom = false; // 是否滑到底部
    /**
     * Set when a withdraw click found no loaded data, so that the next type-2 answer continues the
     * withdrawal.
     */
    private boolean isAgainGetPoundage = false; //提现需要再次一键提现所需数据
    /**
     * Request code for the bank-info screen; onActivityResult reloads the list only for this code.
     */
    private static int CASHWITHDRAWALBANKCODE = 10011;

    public static void launch(Context context) {
        Intent t = new Intent(context, ACT_CashWithDrawal.class);
        context.startActivity(t);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        activity = this;
        model = new EarningsModel(this);
        drawalBos = new ArrayList<CashWithDrawalBo>();
        setContentView(R.layout.act_cashwithdrawal);
        navigationView = new PublicNavigationView(this, R.string.applyCash, new PublicNavigationView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }

        });
        dialog = new HelpDialog(activity);
        navigationView.setActionBg(R.drawable.icon_sales_helper);
        // The help text is fetched once; after that the cached cashHelpMsg is shown without a
        // request.
        navigationView.setActionInterface(new PublicNavigationView.ActionInterface() {

            @Override
            public void onAction(View v) {
                dialog.showTitle(true);
                dialog.setTitle(getString(R.string.applycash_help_title));
                if (StringUtils.isEmpty(cashHelpMsg)) {
                    model.getApplyCashHelpContent(new JsonObjectListener(1));
                }else {
                    dialog.setContent(cashHelpMsg);
                    dialog.show();
                }
            }

        });
        // The header view reports withdraw-button taps to BankCashOnClickListener.
        topView = new CashWithDrawalTopView(this, new BankCashOnClickListener());
        init();
    }

    private void init() {
        cashListView = (ListView)findViewById(R.id.cashwithdrawal_listview);
        cashListView.setVerticalScrollBarEnabled(false);
        // Added before setAdapter so the header view scrolls with the records.
        cashListView.addHeaderView(topView.getView());
        initFootView();
        adapter = new CashWithDrawalAdapter(activity, drawalBos);
        cashListView.setAdapter(adapter);
        cashListView.setOnScrollListener(new ListViewOnScrollViewListener());
        // Loads page 0, since pageIndex starts at 0.
        getData();
    }


    public void initFootView() {
        foot = new FootViewManager(this, cashListView);
        foot.initFootView();
        foot.setLoadBackGround(R.color.bg_gray_05, R.color.text_black_08);
        foot.setNoMoreResID(R.string.no_more_data);
        // Tapping the footer retries or loads the next page, but only when no request is already
        // running.
        foot.getmFootView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!foot.isLoading()) {
                    ACT_CashWithDrawal.this.getData();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting to -1 marks the amount and permission as stale until the type-2 answer
        // arrives, so a click in between goes through the fetch path in BankCashOnClickListener.
        applyOrNot = -1;
        monery = -1;
        isAgainGetPoundage = false;
        model.getApplyOrNot(new JsonObjectListener(2));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == CASHWITHDRAWALBANKCODE) {
                    // The list is cleared and paging restarted so that the new records are not
                    // appended after the old ones.
                    drawalBos.clear();
                    pageIndex = 0;
                    getData();
                }
            }
        }

    }
	/** 获取提现记录 */
    private void getData() {
        if(foot != null) {
            foot.setLoadBegin();
        }
        // The type-3 listener appends the page and advances pageIndex.
        model.getCashWithDrawalList(pageIndex, new JsonObjectListener(3));
    }

    /**
     * Switches between the empty-state layout and the header plus footer padding; the show branch
     * acts only when the empty layout is not already visible.
     */
    private void showEmptyTip(boolean isShow) {
        LinearLayout emptyLay = (LinearLayout) findViewById(R.id.cashwithdrawal_empty_layout);
        if (isShow) {
            if (emptyLay.getVisibility() != View.VISIBLE) {
                emptyLay.setVisibility(View.VISIBLE);
                foot.hiddenPaddingView();
                topView.setVisibility(View.GONE);
            }
        } else {
            topView.setVisibility(View.VISIBLE);
            foot.showPaddingView();
            if (cashListView.getVisibility() != View.VISIBLE) {
                cashListView.setVisibility(View.VISIBLE);
            }
            if (emptyLay.getVisibility() != View.GONE) {
                emptyLay.setVisibility(View.GONE);
            }
        }
    }
    /** 提现信息 回调 */
    class JsonObjectListener implements PaseToJsonLitener {
        /**
         * Selects the handler in onLoadSuccess and onLoadFailue: 1 help text, 2 amount and
         * permission, 3 record page.
         */
        private int type;

        public JsonObjectListener(int type){
            this.type = type;
        }
        @Override
        public void onLoadSuccess(JSONObject obj) {
            if (obj != null) {
                try {
                    switch (type) {
                        case 1:
                            // The help text is read from the errorMessage key; if it is absent,
                            // the dialog shows whatever cashHelpMsg already held.
                            if (obj.has("errorMessage")) {
                                cashHelpMsg = obj.getString("errorMessage");
                            }
                            if (dialog != null) {
                                dialog.setContent(cashHelpMsg);
                                dialog.show();
                            }
                            break;

                        case 2:
                            if (obj.has("money")) {
                                monery = obj.getDouble("money");
                            }
                            if (obj.has("applyOrNot")) {
                                applyOrNot = obj.getInt("applyOrNot");
                            }
                            // Fields missing from the answer keep their -1 value, which the header
                            // receives as the amount.
                            topView.setData(monery);
                            // Only a click that found no loaded data continues here, applying the
                            // same ban check as the click handler.
                            if(isAgainGetPoundage){
                                //再次一键提现
                                if (applyOrNot == 1) {
                                    CommonTools.showShortToast(activity, getString(R.string.withdrawal_ban));
                                } else {
                                    ACT_CashWithDrawalBankInfo.launch(activity,CASHWITHDRAWALBANKCODE);
                                }
                            }
                            break;

                        case 3:
                            if (obj != null && !StringUtils.isEmpty(obj.toString())) {
                                try {
                                    // A parse failure falls into the inner catch, which turns the
                                    // footer into a retry and shows a network-failure toast.
                                    response = new Gson().fromJson(obj.toString(), GetCashWithDrawalResponse.class);
                                    if (response != null && response.getMoneyList() != null) {
                                        drawalBos.addAll(response.getMoneyList());
                                        pageIndex++;
                                        adapter.notifyDataSetChanged();
                                        int mTotalCount = response.getTotalCount();
                                        // A total of 0 ends paging; with no records at all the
                                        // empty tip replaces the header.
                                        if (response.getTotalCount() == 0) { // 加载完成
                                            foot.setAllLoadEnd();
                                            if (adapter.getCount() == 0) {  //处理－无数据则显示空提示
                                                showEmptyTip(true);
                                            } else {
                                                foot.setLoadEnd();
                                            }
                                        }else {
                                            // With more records than loaded, paging stays open.
                                            // Example: total 25, 10 rows loaded gives setLoadEnd;
                                            // after later pages reach 25 rows with a footer
                                            // attached, the else branch calls setAllLoadEnd.
                                            if (adapter.getCount() < mTotalCount) {
                                                foot.setLoadEnd();
                                                showEmptyTip(false);
                                            } else {
                                                if (adapter != null && adapter.getCount() != 0 && adapter.getCount() >= mTotalCount
                                                        && cashListView.getFooterViewsCount() > 0) {
                                                    foot.setAllLoadEnd();
                                                    showEmptyTip(false);
                                                } else {
                                                    foot.setLoadEnd();
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    foot.setAgainLoad();
                                    toast(R.string.network_failure);
                                }
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * A failed list request turns the footer into a retry; a failed type-2 request started by
         * a click shows a toast and drops the pending withdrawal.
         */
        @Override
        public void onLoadFailue() {
            if(type == 3 && foot != null) {
                foot.setAgainLoad();
            }
            if(type == 2 && isAgainGetPoundage) {
                CommonTools.showShortToast(activity,getString(R.string.network_failure));
                isAgainGetPoundage = false;
            }
        }

    }

    /** 提现监听 */
    class BankCashOnClickListener implements CashWithDrawalTopView.ClickListener {
        @Override
        public void onClickListener() {
            // Either value still at -1 means the resume fetch has not succeeded, so the data is
            // requested with isAgainGetPoundage set and the type-2 handler finishes the click.
            if(monery == -1 || applyOrNot == -1) {
                // 提现信息没 load 成功进行刷新操作
                isAgainGetPoundage = true;
                model.getPoundage(new JsonObjectListener(2));
            }else {
                if (applyOrNot == 1) {
                    CommonTools.showShortToast(activity, getString(R.string.withdrawal_ban));
                    return;
                }
                ACT_CashWithDrawalBankInfo.launch(activity,CASHWITHDRAWALBANKCODE);
            }
        }
    }

    /**
     * 滑到底部时加载更多
     */
    class ListViewOnScrollViewListener implements AbsListView.OnScrollListener {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			 // totalItemCount counts the header and footer rows as well, so this is true only when
			 // the last row of the list is visible.
			 if (cashListView.getLastVisiblePosition() == (totalItemCount - 1)) {
				 isScrollToBottom = true;
             } else {
                 isScrollToBottom = false;
             }
		}

		@Override
		public void onScrollStateChanged(AbsListView listView, int scrollState) {
			// Loads the next page when scrolling stops or flings at the bottom while no request is
			// running.
			if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
                     && !foot.isLoading() && isScrollToBottom) {
				// A page must have arrived with a non-zero total, and either fewer rows than the
				// total are loaded or no footer is attached.
				if (response != null &&
                        response.getTotalCount() != 0 &&
						(adapter == null || adapter.getCount() == 0 ||
								adapter.getCount() < response.getTotalCount() ||
							cashListView.getFooterViewsCount() <= 0)) {
					// Jumps to the end so the footer's loading state is visible while the next
					// page is fetched.
					cashListView.setSelection(cashListView.getCount());
					foot.setLoadBegin();
					getData();
				}
			}
		}
    }
}
