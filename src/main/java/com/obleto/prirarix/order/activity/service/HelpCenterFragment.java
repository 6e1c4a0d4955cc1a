/*
 * Shows a paged list of help-center entries for one help id and opens the question detail screen
 * when an entry is tapped. newInstance stores the id in the fragment arguments, and initView2
 * reads it back. initView2 then builds the list and its adapter, creates the presenter under key
 * 20004 and registers this fragment as that presenter's view. Page requests from the adapter go to
 * presenter.searchCategory, and the presenter answers through showCategoryResults or
 * showCategoryEmpty, which hand the outcome back to the adapter. The host activity must be a
 * HelpCenterActivity, because the list borrows that activity's recycled view pool.
 */
package com.obleto.prirarix.order.activity.service;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.activity.service.contract.CustomerServiceContract;
import com.obleto.prirarix.order.activity.service.presenter.CustomerServicePresenterImpl;
import com.obleto.prirarix.order.entity.SearchResultResponse;
import com.obleto.prirarix.order.views.BaseLoadMoreAdapter;
import com.obleto.prirarix.personalized.view.CommonLoadView;
import com.obleto.prirarix.order.views.LoadMoreDelegate;

/**
 * 帮助中心
 */
public class HelpCenterFragment extends BaseYJFragment implements CustomerServiceContract.CategoryListView {
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;
    public LoadViewHelper loadViewHelper;
    public CustomerServicePresenterImpl presenter;
    public CategoryListAdapter categoryAdapter;
    /**
     * Help id read from the "centerHelpId" argument; while it is null or empty, page requests show
     * loading but send no search.
     */
    public String helpId;

    @Override
    public int getLayoutId() {
        return R.layout.yj_order_fragment_help_center;
    }

    public static HelpCenterFragment newInstance(String helpId) {
        Bundle bundle = new Bundle();
        // This key must match the one initView2 reads back, or helpId stays null.
        bundle.putString("centerHelpId", helpId);
        HelpCenterFragment helpCenterFragment = new HelpCenterFragment();
        helpCenterFragment.setArguments(bundle);
        return helpCenterFragment;
    }

    @Override
    public void initView2() {
        if (getArguments() != null) {
            helpId = getArguments().getString("centerHelpId");
        }
        // Created only once, so a repeated initView2 call keeps the same helper over the list.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mRecyclerView);
        }
        // The adapter is built before the presenter exists; onRequest checks presenter for null,
        // so an early request sends no search instead of crashing.
        setupRecyclerView();
        putPresenter(20004,
                new CustomerServicePresenterImpl(context, 20004));
        // Fetches the instance just stored under the same key, so presenter and fragment share one
        // object for key 20004.
        presenter = getPresenter13(20004, CustomerServicePresenterImpl.class);
        presenter.putView(20004, this);
    }

    @Override
    public void lazyLoad() {
        // lazyLoad can run before setupRecyclerView has built the adapter, hence the null check;
        // paging state lives in the adapter, and onRequest below is where a page becomes a
        // presenter call.
        if (categoryAdapter != null) {
            categoryAdapter.startLoadingMore();
        }
    }

    @Override
    public void showCategoryResults(SearchResultResponse resultResponse) {
        if (resultResponse == null) {
            return;
        }
        // The null checks drop results that arrive after the list is torn down; the total travels
        // with the page data to the adapter.
        if (mRecyclerView != null && categoryAdapter != null) {
            categoryAdapter.setLoadMoreData(resultResponse.getData(), resultResponse.getTotal());
        }
    }

    @Override
    public void showCategoryEmpty() {
        if (categoryAdapter != null) {
            categoryAdapter.startLoadMore();
        }
    }

    public final void setupRecyclerView() {
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Casts the host to HelpCenterActivity to share its view pool; any other host activity
        // throws ClassCastException here.
        mRecyclerView.setRecycledViewPool(((HelpCenterActivity)activity).getRecycledViewPool());

        categoryAdapter = new CategoryListAdapter(activity, R.layout.yj_order_item_help_center_list);
        CommonLoadView loadView = new CommonLoadView();
        loadView.setBackgroundColor(Cxt.getColor(R.color.bg_F2F2F2));
        // This listener links the adapter's paging to the presenter and to loadViewHelper, and
        // loadView is passed in as the adapter's load view.
        categoryAdapter.setOnRequestListenerWithView(new LoadMoreDelegate.SimpleOnRequestListener(){

            @Override
            public void onRequest(int page, boolean isFirstLoad) {
                // Only the first load covers the list with the full loading view; later pages do
                // not show it.
                if (isFirstLoad && loadViewHelper != null) {
                    loadViewHelper.showLoadingByResId(R.string.new_loading);
                }
                if (presenter != null && !StringUtils.isNullOrEmpty(helpId)) {
                    presenter.searchCategory(helpId, page);
                }
            }

            @Override
            public LoadViewHelper getLoadViewHelper() {
                return loadViewHelper;
            }

            @Override
            public boolean handleEmpty(BaseQuickAdapter adapter, int page) {
                // On page 0 an empty result means there are no entries at all, so the full empty
                // view is shown and true reports the case as handled; on later pages it returns
                // false and leaves the case to the adapter.
                if (page == 0) {
                    if (loadViewHelper != null) {
                        loadViewHelper.showEmptyWithDrawable(getString(R.string.load_empty),
                                0, R.drawable.common_empty_list_circle, 100, 100,
                                13);
                    }
                    return true;
                }
                return false;
            }
        }, loadView);
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter holds SearchResultBean items, so the cast matches its type; the
                // title and knowledgeMasterId become the detail screen's extras.
                SearchResultResponse.SearchResultBean resultBean =
                        (SearchResultResponse.SearchResultBean)adapter.getItem(position);
                if (resultBean != null) {
                    QuestionDetailsActivity.launch(activity, resultBean.getTitle(), resultBean.getKnowledgeMasterId());
                }
            }
        });
        // Binding comes last, after the request and click listeners are attached.
        categoryAdapter.bindToRecyclerView(mRecyclerView);
    }

    /**
     * Styles rows as one rounded card: a rounded top on the first row, a rounded bottom with 5dp
     * bottom padding on the last data row, and plain white in between.
     */
    public static class CategoryListAdapter extends BaseLoadMoreAdapter<SearchResultResponse.SearchResultBean,
            BaseViewHolder> {

        public final Context context;

        public CategoryListAdapter(Context context, int layoutResId) {
            super(layoutResId);
            this.context = context;
        }

        @Override
        public void convert(BaseViewHolder helper, SearchResultResponse.SearchResultBean item) {
            View rootView = helper.getView(R.id.item_layout_root);
            TextView nameTv = helper.getView(R.id.text);
            nameTv.setText(item.getTitle());
            CommonTools.setRightDrawableSized(nameTv, R.drawable.yj_order_ic_right_arrow, 8, 8);
            final int position = helper.getAdapterPosition();
            final int count = getItemCount();
            // In this adapter library the setGone flag means visible, so every row except the
            // first shows its divider.
            helper.setGone(R.id.divider, position != 0);

            // count - 2 marks the last data row when getItemCount includes one trailing extra
            // view. For example, 5 entries plus that view give a count of 6, so row 4 gets the
            // bottom style and rows 1 to 3 get plain white. With a single entry, position 0 also
            // equals count - 2, but the first branch wins and the row gets the top style.
            if (position == 0) {
                rootView.setBackgroundResource(R.drawable.yj_order_bg_white_rect_top);
                rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(),
                        rootView.getPaddingRight(),
                        0);
            } else if (count - 2 == position) {
                rootView.setBackgroundResource(R.drawable.yj_order_bg_white_rect_bottom);
                rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(),
                        rootView.getPaddingRight(),
                        CommonTools.dpToPxWithContext(context, 5));
            } else if (position < count - 2) {
                rootView.setBackgroundResource(R.color.bg_ffffff);
                rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(),
                        rootView.getPaddingRight(),0);
            }
        }
    }
}
