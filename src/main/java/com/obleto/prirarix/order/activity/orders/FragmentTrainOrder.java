/*
 * Shows a paged list of train orders for the current shop user, with an optional keyword search.
 * initView2 builds the list and wraps the item adapter in a header/footer adapter that carries a
 * loading footer. It then reads the arguments, registers the presenter and requests page 0.
 * requestOrders and searchOrders call the presenter, and results come back through the
 * TrainOrderView methods such as showTrainOrderList. The shared mLoading flag is set when a
 * request goes out and cleared only in updateEmptyView, so further requests are dropped until that
 * runs. In-place search exists only when the fragment was created with cold set; otherwise tapping
 * the search box opens a separate search screen.
 */
package com.obleto.prirarix.order.activity.orders;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.IMEUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.DividerDecoration;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.config.OrderHelper;
import com.obleto.prirarix.order.activity.orders.contract.OrderContract;
import com.obleto.prirarix.order.activity.orders.presenter.OrderPresenter;
import com.obleto.prirarix.order.comm.RouteActivityLaunch;
import com.obleto.prirarix.order.entity.TrainOrderList;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.IBaseUrl;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class FragmentTrainOrder extends BaseYJFragment implements OrderContract.TrainOrderView {
    /**
     * These view fields are assigned by FragmentTrainOrder_ViewBinding from the inflated layout
     * and set back to null by its unbind.
     */
    @BindView(10407)
    EditText mSearchEdit;
    @BindView(8565)
    ImageView mDeleIv;
    @BindView(10401)
    TextView mSeachTv;
    @BindView(10419)
    RelativeLayout mSearchTop;
    @BindView(10161)
    RecyclerView mRecyclerView;
    @BindView(10172)
    SmartRefreshLayout mRefreshLayout;

    public LoadingFooterMore mLoadingFooter;
    public OrderPresenter mPresenter;
    public TrainItemAdapter mAdapter;
    public Activity mActivity;
    public HeaderAndFooterRecyclerViewAdapter mHeaderFooterAdapter;
    /**
     * Index of the next page to request. requestOrders(true) resets it to 0, and each non-empty,
     * non-search result advances it by one.
     */
    public int mPage = 0;
    /**
     * A non-search page shorter than this ends the list: for example, 7 rows with a size of 10 set
     * mHasMore to false and show the end footer.
     */
    public int mPageSize = 10;
    public int mTotalCount;
    public List<TrainOrderList> mOrders;
    /**
     * Copy of the paged list, taken when typing starts in the cold-mode search box and put back
     * into mOrders when the box is cleared.
     */
    public List<TrainOrderList> mSearchBackup = new ArrayList<>();
    /**
     * True while search results are shown. It stops scroll paging and selects the search-specific
     * empty hint.
     */
    public boolean mSearching = false;
    public int mOrderType;
    /**
     * Taken from the "cold" argument. When true, the search box filters in place, the filtered
     * presenter load is used, and the footer never offers the more link.
     */
    public boolean mCold = false;
    // 6 shows the "more" entry in the footer and the empty view, 4 does not
    public int mFooterStyle = 6;
    public LoadViewHelper mLoadViewHelper;
    public boolean mHasMore = true;

    /**
     * initParams reads these arguments back and falls back to type 1 and cold false if they are
     * missing.
     */
    public static FragmentTrainOrder newInstance(int type, boolean cold) {
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putBoolean("cold", cold);
        FragmentTrainOrder trainOrder = new FragmentTrainOrder();
        trainOrder.setArguments(b);
        return trainOrder;
    }

    @Override
    public void initView2() {
        mLoadViewHelper = new LoadViewHelper(mRefreshLayout);
        mActivity = getActivity();
        mOrders = new ArrayList<>();
        // The refresh layout's own refresh and load-more stay off, because paging is driven by the
        // scroll listener and the footer.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.addItemDecoration(new DividerDecoration(PhoneUtils.dpToPx(mActivity, 10.0F), 48, R.color.bg_F2F2F2));
        mAdapter = new TrainItemAdapter(context, R.layout.yj_order_item_train_order, mOrders);
        mHeaderFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderFooterAdapter);

        mLoadingFooter = new LoadingFooterMore(mActivity);
        RecyclerViewUtils.addFooterView(mRecyclerView, mLoadingFooter);

        // initParams must run before requestOrders because mOrderType and mCold choose the
        // presenter call. initPresenter must also come first, since requestOrders uses mPresenter.
        initParams();
        initListListeners();
        initPresenter();

        requestOrders(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_order_fragment_train_order;
    }

    public final void initParams() {
        if (getArguments() != null) {
            mOrderType = getArguments().getInt("type", 1);
            mCold = getArguments().getBoolean("cold", false);
        }
        if (!mCold) {
            mSearchEdit.setHint(R.string.yj_order_train_search_hint);
            // Not focusable, so a tap does not open the keyboard here but reaches the click
            // listener that opens the search screen.
            mSearchEdit.setFocusable(false);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrainOrderSearchActivity.start(activity, mOrderType);
                }
            };
            mSearchEdit.setOnClickListener(clickListener);
            mSeachTv.setOnClickListener(clickListener);
        } else {
            initSearchListeners();
        }

    }

    /**
     * Toggles the shop name in each row. It does nothing before initView2 has created the adapter.
     */
    public void setAdapterEnabled(boolean doEnabled) {
        if (mAdapter != null) {
            mAdapter.setShopNameVisible(doEnabled);
        }
    }

    /**
     * Runs when the list scrolls near its end. Unless a load or a search is in progress, it
     * requests the next page, or marks the footer as the end once the last page has arrived.
     */
    public EndlessRecyclerOnScrollListener mScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View currentView) {
            if (!mLoading && !mSearching) {
                if (mHasMore) {
                    RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.Loading);
                    requestOrders(false);
                } else {
                    RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.TheEnd);
                }
            }
        }
    };

    public final void initListListeners() {
        mRecyclerView.addOnScrollListener(mScrollListener);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                TrainOrderList orderList = mAdapter.getItem(position);

                // Type 3 opens a web detail page. The separator depends on whether the base URL
                // already has a query: a base without "?" gets "?productType=taotaoEdu&orderId="
                // plus the third-party id, and a base with one gets "&" instead.
                if (orderList.orderType == 3) {
                    if (!StringUtils.isNullOrEmpty(IBaseUrl.COURSE_ORDER_DETAIL)) {

                        String url = IBaseUrl.COURSE_ORDER_DETAIL;
                        if (IBaseUrl.COURSE_ORDER_DETAIL.contains("?")) {
                            url += "&productType=taotaoEdu&orderId=" + orderList.thirdOrderId;
                        } else {
                            url += "?productType=taotaoEdu&orderId=" + orderList.thirdOrderId;
                        }
                        ACTLaunch.getInstance().openSubWebViewUrl(url);
                    }
                } else if (orderList.orderType == 4) {
                    if (!TextUtils.isEmpty(orderList.notOrderDetailAlert)) {
                        CommonTools.showGlobalToastMessage(orderList.notOrderDetailAlert);
                    }
                } else {
                    OrderHelper.launchPersonalizedPage(mActivity, orderList.orderId);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                // Returns false, so long presses are not consumed.
                return false;
            }
        });
    }

    @Override
    public void showTrainOrderLoading() {
        mLoadViewHelper.showLoadingByResId(R.string.loading);
    }

    @Override
    public void showTrainOrderEmpty() {
        mLoadViewHelper.restore();
    }

    /**
     * Treated as the failure path: updateEmptyView(true) shows the network error footer when rows
     * exist, or an empty view without the more button when there are none.
     */
    @Override
    public void hideTrainOrderLoading() {
        updateEmptyView(true);
    }

    /**
     * A search result replaces the list, a page-0 result replaces it and refreshes the footer
     * style from more, and later pages append. Example: a first page of 10 rows gives mPage 1,
     * mHasMore true and a Normal footer; a next page of 3 rows gives mPage 2, mHasMore false and
     * TheEnd.
     */
    @Override
    public void showTrainOrderList(int count, List<TrainOrderList> orderList, boolean more, boolean doSearch) {
        mSearching = doSearch;
        if (doSearch) {
            mOrders.clear();
        }
        if (mPage == 0) {
            updateFooterStyle(more);
            mOrders.clear();
        }

        if (EmptyUtils.isNotEmpty(orderList)) {
            mOrders.addAll(orderList);
            if (!doSearch) {
                mPage++;
            }
            mHeaderFooterAdapter.notifyDataSetChanged();

            if (doSearch) {
                // Search results are not paged, so they leave mHasMore and the footer state as
                // they are.
            } else if (orderList.size() < mPageSize) {
                mHasMore = false;
                RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.TheEnd);
            } else {
                mHasMore = true;
                RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.Normal);
            }

        }
        // Runs even when orderList is empty, so mLoading is always released and an empty first
        // page shows the empty view.
        updateEmptyView(false);
    }

    /**
     * When the server reports no more rows or the fragment is cold, the footer gets style 4 and no
     * click handler. Otherwise it gets style 6, and tapping it opens the full order screen through
     * mMoreListener.
     */
    public final void updateFooterStyle(boolean more) {
        View.OnClickListener listener = mMoreListener;
        if (!more || mCold) {
            mFooterStyle = 4;
            listener = null;
        } else {
            mFooterStyle = 6;
        }
        mLoadingFooter.setOnClickListener(listener);
        mLoadingFooter.setStyle(mFooterStyle);
    }

    /**
     * Hides the list and shows an empty view when there are no rows. Otherwise it restores the
     * list and, if netFailed, adds the network error footer with retry. It ends by clearing
     * mLoading, and every response path reaches this through one of its callers.
     */
    public final void updateEmptyView(boolean netFailed) {
        if (mRecyclerView != null && mOrders != null) {
            if (mOrders.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);

                String hint;
                if (mSearching) {
                    hint = getString(R.string.yj_order_serach_empty);
                    mOrders.clear();
                } else {
                    hint = getString(R.string.yj_order_empty_train_order);
                }
                String bn = "";

                // The button label and its listener share one condition, so the button appears
                // only with style 6 and no failure.
                if(!netFailed && mFooterStyle == 6) {
                    bn = "查看更多";
                }
                mLoadViewHelper.showEmptyWithButtons(hint, bn, R.drawable.common_empty_list, 10, !netFailed && mFooterStyle == 6 ? mMoreListener : null);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mLoadViewHelper.restore();
                if(netFailed) {
                    RecyclerViewStateUtilsMore.showFooter(mActivity, mRecyclerView, mPageSize, LoadingFooterMore.State.NetWorkError, mRetryListener, mFooterStyle);
                }
            }
        }
        mLoading = false;
    }


    /**
     * The presenter is stored under key 1004, and this fragment is registered as its view under
     * the same key.
     */
    public final void initPresenter() {
        this.putPresenter(1004, new OrderPresenter(context, 1004));
        mPresenter = this.getPresenter13(1004, OrderPresenter.class);
        mPresenter.putView(1004, this);
    }

    public boolean mLoading;
    public String mUserId;

    /**
     * clear restarts from page 0. A call made while mLoading is set is dropped rather than queued.
     */
    public void requestOrders(boolean clear) {
        if (mLoading) {
            return;
        }

        // Emptying the search box first means that in cold mode a box with text triggers the
        // watcher's restore branch before the request.
        mSearchEdit.getText().clear();

        if (CommonTools.isNetworkConnected(mActivity)) {
            if (clear) {
                mPage = 0;
                mTotalCount = 0;
            }
            // The user id is read once and then cached for every later request and search.
            if (mUserId == null) {
                mUserId = String.valueOf(BoHelp.getInstance().getShopSummaryBo().getUserId());
            }
             if(mCold) {
                 mPresenter.loadTrainOrderFiltered(mUserId, mOrderType, mPage);
             } else {
                 mPresenter.loadTrainOrderByStatus(mUserId, mOrderType, mPage);
             }
            mLoading = true;
        } else {
            // When offline, a first-page failure shows a full error view whose retry calls
            // requestOrders(false). A later-page failure shows the network error footer with
            // mRetryListener.
            if (mPage == 0) {
                mLoadViewHelper.showErrorSimple(null, 0, 0, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        requestOrders(false);
                    }
                });
            } else {
                RecyclerViewStateUtilsMore.showFooter(mActivity, mRecyclerView, mPageSize, LoadingFooterMore.State.NetWorkError, mRetryListener, mFooterStyle);
            }

        }
    }

    /**
     * Empties the visible list at once and then asks the presenter for keyword matches, setting
     * mLoading like requestOrders does.
     */
    public final void searchOrders(String keyword) {
        if (mLoading) {
            return;
        }

        if (CommonTools.isNetworkConnected(mActivity)) {

            if (mUserId == null) {
                mUserId = String.valueOf(BoHelp.getInstance().getShopSummaryBo().getUserId());
            }
            mOrders.clear();
            mHeaderFooterAdapter.notifyDataSetChanged();
            mPresenter.loadTrainOrderList(mUserId, mOrderType, keyword);
            mLoading = true;
        } else {
            mLoadViewHelper.showErrorSimple(null, 0, 0, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    requestOrders(false);
                }
            });
        }
    }

    public final void initSearchListeners() {

        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While the box is empty, the search button is grey and disabled and the delete
                // icon is hidden.
                if (s.toString().length() == 0) {
                    mSeachTv.setTextColor(getResources().getColor(R.color.text_9a9a9a));
                    mSeachTv.setEnabled(false);
                    mDeleIv.setVisibility(View.GONE);
                } else {
                    mSeachTv.setTextColor(getResources().getColor(R.color.text_212121));
                    mSeachTv.setEnabled(true);
                    mDeleIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The backup is taken once per search session: mSearching and the containsAll
                // check stop repeat copies while typing. If mOrders is empty, containsAll is true,
                // so no backup is taken.
                if (s.length() > 0) {
                    if (!mSearchBackup.containsAll(mOrders) && !mSearching) {
                        mSearchBackup.clear();
                        mSearchBackup.addAll(mOrders);
                        mLoadingFooter.setVisibility(View.GONE);
                        mLoadViewHelper.restore();
                        mSearching = true;
                    }
                } else {
                    mOrders.clear();
                    mOrders.addAll(mSearchBackup);
                    mAdapter.notifyDataSetChanged();
                    mSearchBackup.clear();
                    mLoadingFooter.setVisibility(View.VISIBLE);
                    updateEmptyView(false);
                    mSearching = false;
                }
            }
        });

        mSearchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only on key down, so one Enter press searches once. It consumes Enter
                // even when the trimmed text is empty and no search runs.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String getData = mSearchEdit.getEditableText().toString().trim();
                    IMEUtils.hideInput(mSearchEdit);
                    if (EmptyUtils.isNotEmpty(getData)) {
                        searchOrders(getData);
                    }
                    return true;
                }
                return false;
            }
        });

        mDeleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEdit.getText().clear();
            }
        });

        mSeachTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String getData = mSearchEdit.getEditableText().toString().trim();
                IMEUtils.hideInput(mSearchEdit);
                if (EmptyUtils.isNotEmpty(getData)) {
                    searchOrders(getData);
                }
            }
        });
    }

    /**
     * Retries the current page from the footer. It only shows a toast if the network is still
     * down.
     */
    public View.OnClickListener mRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (CommonTools.isNetworkConnected(mActivity)) {
                RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.Loading);
                requestOrders(false);
            } else {
                CommonTools.showToastFromResource(mActivity, R.string.timeout_error);
            }
        }
    };
    /**
     * Casts the host to TrainOrderActivity, so this only works while the fragment sits in that
     * activity. It opens the train order screen with the host's order type and true.
     */
    public View.OnClickListener mMoreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RouteActivityLaunch.getInstance().navigateToTrainOrder(((TrainOrderActivity) mActivity).getOrderType(), true);
        }
    };

    /**
     * Hides the keyboard and detaches the scroll listener before the base class tears the view
     * down.
     */
    @Override
    public void onDestroyView() {
        IMEUtils.hideInput(mSearchEdit);
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        super.onDestroyView();
    }
}
