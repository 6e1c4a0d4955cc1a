/*
 * Shows a paged list of hot labels and a paged list of keyword search results, and hands the
 * tapped label, added to the labels already chosen, back to the hosting activity as its result.
 * onDataBound sets up the dialog, both lists, the refresh layout, the search-box listener and the
 * presenter in that order, then requests the first hot page. The presenter calls back into
 * onHotLabelsLoaded and onSearchLabelLoaded, which replace or append a page and advance the page
 * counters, while the matching Complete callbacks show a retry view or a failed load-more footer.
 * The binding's hasContent flag picks which list is showing and which list a tap reads from, and
 * the labels chosen so far arrive as a sticky EventBus list.
 */
package com.obleto.found.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.header.FalsifyHeader;
import com.obleto.found.R;
import com.obleto.found.adapter.DataBindingAdapter;
import com.obleto.found.databinding.YjMarketAddLabelLayoutBinding;
import com.obleto.found.ui.activity.ACT_EditMaterialSearch;
import com.obleto.foundlib.bo.MatterPublishSearchBo;
import com.obleto.foundlib.contract.MatterPublishSearchContract;
import com.obleto.foundlib.presenter.MatterPublishPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.LabelBo;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;
import com.obleto.prirarix.personalized.view.CommonLoadView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 添加标签
 */
public class AddLabelFragment extends BaseYJFragment implements MatterPublishSearchContract.GetHotLabelListView,
        MatterPublishSearchContract.SearchLabelView, BaseQuickAdapter.OnItemClickListener {
    /**
     * Typed view of the base binding, assigned in onDataBound and null before it; every init
     * method reads it, so they must run after that assignment.
     */
    public YjMarketAddLabelLayoutBinding binding4;
    public List<LabelBo> hotLabels;
    public List<LabelBo> searchLabels;
    public DataBindingAdapter<LabelBo> hotLabelAdapter;
    public DataBindingAdapter<LabelBo> searchLabelAdapter;
    public MatterPublishPresenter presenter;
    public LoadingDialog loadingDialog;
    public LoadMoreView searchLoadMoreView, hotLoadMoreView;
    /**
     * True while the pending request is for a further page, so its result is appended; false means
     * the result replaces the list.
     */
    public boolean isHotLoadingMore, isSearchLoadingMore;
    /**
     * searchPage counts result pages received since the last new keyword and is sent as the next
     * page index, so it starts at 0.
     */
    public int searchPageSize = 20, searchPage = 0;
    public int hotPageSize = 10, hotPage = 0;
    public String keyword;
    /**
     * Read from the arguments and passed unchanged to every hot-label and search request.
     */
    public int type = 0;
    /**
     * May be the very list delivered by the sticky event, so addSelectedLabel appends to that
     * object; it stays null until an event arrives or a label is added.
     */
    public List<LabelBo> selectedLabels;

    public static AddLabelFragment newInstance(int type) {
        AddLabelFragment fragment = new AddLabelFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // Falls back to 0 when newInstance was not used and the key is absent.
        type = bundle.getInt("type", 0);
    }

    @Override
    public void initView2() {

    }

    @Override
    public boolean useDataBinding() {
        return true;
    }

    @Override
    public void onDataBound() {
        binding4 = (YjMarketAddLabelLayoutBinding) binding;
        initLoadingAndLists();
        initLists();
        initRefreshLayout();
        bindSearchEditListener();
        initPresenter();
        // The first hot request replaces the list rather than appending, and hotPage is still 0,
        // so the callback also builds the headers.
        isHotLoadingMore = false;
        loadingDialog.showDelayed();
        loadHotLabels();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_add_label_layout;
    }

    /**
     * 初始化热门话题头部
     */
    public void initHotHeader() {
        // Clearing headers first stops them from stacking if this runs again for another
        // first-page load.
        hotLabelAdapter.removeAllHeaderView();
        hotLabelAdapter.addHeaderWithClick(activity, R.layout.yj_market_publish_material_search_header_video0, R.id.ll_no_join, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header row posts an EventBusBo with mNoJoinIn set to 1 for any
                // subscriber to handle.
                EventBusBo eventBusBo = new EventBusBo();
                eventBusBo.setmNoJoinIn(1);
                EventBus.getDefault().post(eventBusBo);
            }
        });

        hotLabelAdapter.addHeaderViewFromLayout(activity, R.layout.yj_market_publish_material_search_header);
    }

    //绑定搜索框监听事件
    public final void bindSearchEditListener() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ACT_EditMaterialSearch) {
            ((ACT_EditMaterialSearch) activity).setOnEditContentEmptyListener(new ACT_EditMaterialSearch.OnEditContentEmptyListener() {
                @Override
                public void onEditContentChanged(String content) {
                    // An empty box clears hasContent, which switches the screen and taps back to
                    // the hot list; a non-empty box only stores the keyword and starts no request.
                    if (content.isEmpty()) {
                        loadingDialog.dismiss();
                        binding4.setHasContent(false);
                    } else {
                        keyword = content;
                    }
                }
            });
        }
    }

    public void addSelectedLabel(int list, int position) {
        // List 0 is the search results and any other value the hot labels; position indexes that
        // list directly.
        LabelBo itemBo = (list == 0 ? searchLabels : hotLabels).get(position);

        boolean isJoin = false;
        //已经添加过
        if (EmptyUtils.isNotEmpty(selectedLabels)) {
            for (int i = 0; i < selectedLabels.size(); i++) {
                if (selectedLabels.get(i).getLabelId() == itemBo.getLabelId()) {
                    isJoin = true;
                    break;
                }
            }
        }

        if (isJoin) {
            CommonTools.showToastFromResource(activity, R.string.yj_market_already_join_in_label);
            return;
        }

        if (selectedLabels == null) {
            selectedLabels = new ArrayList<>();
        }

        // The result carries the whole list, so with two labels already chosen the activity
        // receives three; the activity then finishes, so each visit adds one label.
        selectedLabels.add(itemBo);

        if (!activity.isFinishing()) {
            Intent intent = new Intent();
            intent.putExtra("resultLabelList", (Serializable) selectedLabels);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * Sticky, so a list posted before this fragment registers is still delivered at registration
     * in initLoadingAndLists.
     */
    @Subscribe(sticky = true)
    public void getLabelList(List<LabelBo> itemboLIst) {
        YjLog.appInfoLog("AddLabelFragment", "getLabelList itemboLIst = \n" + itemboLIst.toString());
        this.selectedLabels = itemboLIst;
    }

    public final void initLoadingAndLists() {
        loadingDialog = new LoadingDialog(activity);
        hotLabels = new ArrayList<>();
        searchLabels = new ArrayList<>();
        binding4.setHasContent(false);
        // The check matters because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public final void initRefreshLayout() {
        //不启用下拉刷新
        binding4.refreshLayout.setReboundInterpolator(new DecelerateInterpolator());
        binding4.refreshLayout.setEnableLoadMore(false);
        binding4.refreshLayout.setEnableRefresh(false);
        binding4.refreshLayout.setHeaderHeight(100);
        binding4.refreshLayout.setFooterHeight(100);
        binding4.refreshLayout.setEnableOverScrollBounce(false);
        binding4.refreshLayout.setRefreshHeader(new FalsifyHeader(activity));
        binding4.refreshLayout.setRefreshFooter(new FalsifyFooter(activity));
    }

    public final void initLists() {
        // Both lists share one view pool; they use the same item layout, so item views can move
        // between them.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        initHotLabelList(recycledViewPool);
        initSearchLabelList(recycledViewPool);
    }


    public void initHotLabelList(RecyclerView.RecycledViewPool recycledViewPool) {

        LinearLayoutManager labelListManager = new LinearLayoutManager(activity);
        labelListManager.setRecycleChildrenOnDetach(true);
        binding4.labelList.setLayoutManager(labelListManager);
        hotLabelAdapter = new DataBindingAdapter<>(R.layout.yj_market_matter_publish_item_hot_label, com.obleto.found.BR.u, hotLabels);
        hotLabelAdapter.bindToRecyclerView(binding4.labelList);
        binding4.labelList.setRecycledViewPool(recycledViewPool);
        binding4.labelList.setAdapter(hotLabelAdapter);
        hotLabelAdapter.setOnItemClickListener(this);
        hotLabelAdapter.setEnableLoadMore(true);
        hotLabelAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Setting the flag before the request makes the response append to the current hot
                // list.
                isHotLoadingMore = true;
                loadHotLabels();
            }
        }, binding4.labelList);
        hotLoadMoreView = new CommonLoadView();
        hotLabelAdapter.setLoadMoreView((com.chad.library.adapter.base.loadmore.LoadMoreView) hotLoadMoreView);
        // Keeps headers and footers visible while the empty or error view is shown.
        hotLabelAdapter.setHeaderFooterEmpty(true, true);
        hotLabelAdapter.setOnItemClickListener(this);
    }

    public void initSearchLabelList(RecyclerView.RecycledViewPool recycledViewPool) {

        LinearLayoutManager labelListManager = new LinearLayoutManager(activity);
        labelListManager.setRecycleChildrenOnDetach(true);
        // Unlike the hot list, the search list gets its layout manager and adapter through binding
        // variables.
        binding4.setLayoutManager(labelListManager);
        searchLabelAdapter = new DataBindingAdapter<>(R.layout.yj_market_matter_publish_item_hot_label, com.obleto.found.BR.u, searchLabels);
        searchLabelAdapter.bindToRecyclerView(binding4.recyclerView);
        binding4.recyclerView.setRecycledViewPool(recycledViewPool);

        binding4.setAdapter(searchLabelAdapter);
        searchLabelAdapter.setEnableLoadMore(true);
        searchLabelAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                isSearchLoadingMore = true;
                // Reuses the stored keyword and the current searchPage, which already points past
                // the pages received.
                presenter.searchLabels(type, keyword, searchPage, searchPageSize);
            }
        }, binding4.recyclerView);
        searchLoadMoreView = new CommonLoadView();
        searchLabelAdapter.setLoadMoreView((com.chad.library.adapter.base.loadmore.LoadMoreView) searchLoadMoreView);
        searchLabelAdapter.setHeaderFooterEmpty(true, true);
        searchLabelAdapter.setOnItemClickListener(this);
    }

    public final void initPresenter() {
        // The presenter is stored and its view attached under the same key 1001; its results come
        // back through the two contract interfaces.
        putPresenter(1001, new MatterPublishPresenter(context, 1001));
        presenter = getPresenter13(1001, MatterPublishPresenter.class);
        presenter.putView(1001, this);
    }

    public void loadHotLabels() {
        // Requests made before initPresenter are dropped.
        if (presenter == null) {
            return;
        }

        presenter.loadHotLabelListAlt(type, hotPage, hotPageSize);
    }


    public void searchLabels(String keyword) {
        this.keyword = keyword;
        // A new keyword restarts at page 0 and its response replaces the old results.
        searchPage = 0;
        if (presenter != null) {
            loadingDialog.showDelayed();
            isSearchLoadingMore = false;
            presenter.searchLabels(type, keyword, searchPage, searchPageSize);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Three labels is the cap: with three or more selected, a hint is shown and nothing is
        // added.
        if (selectedLabels != null && selectedLabels.size() >= 3) {
            CommonTools.showToastFromResource(activity, R.string.yj_market_add_max_label_hint);
            return;
        }
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        // hasContent becomes true after any search response or failure, so taps then read from the
        // search results.
        if (binding4.getHasContent()) {
            addSelectedLabel(0, position);
        } else {
            addSelectedLabel(1, position);
        }
    }


    @Override
    public void onHotLabelsLoaded(MatterPublishSearchBo bo) {

        // Headers are built only for the first page.
        if (hotPage == 0) {
            initHotHeader();
        }
        loadingDialog.dismiss();
        if (hotLabelAdapter != null) {
            hotLabelAdapter.notifyDataSetChanged();
        }

        // The counter advances even when the page came back empty.
        hotPage++;
        // A first page or a retry that is not a load-more replaces the list.
        if (!isHotLoadingMore) {
            hotLabels.clear();
        }

        if (bo != null && !CollectionUtils.isEmpty(bo.getData())) {
            hotLabels.addAll(bo.getData());
            hotLabelAdapter.notifyDataSetChanged();
            hotLabelAdapter.loadMoreComplete();
            if (!isHotLoadingMore) {
                // Scroll to the top after a replace, delayed 10 ms.
                binding4.labelList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding4.labelList.smoothScrollToPosition(0);
                    }
                }, 10);
            }
        } else if (isHotLoadingMore) {

            if (hotLabelAdapter != null) {
                // An empty page during load-more ends paging for the hot list.
                hotLabelAdapter.loadMoreEnd(false);
            }
        }
        // The empty view appears only when no hot label is held at all, not merely when the last
        // page was empty.
        if (CollectionUtils.isEmpty(hotLabels)) {
            showHotEmpty();
        }
    }

    public View.OnClickListener hotRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retries with the current hotPage and leaves isHotLoadingMore as it was.
            presenter.loadHotLabelListAlt(type, hotPage, hotPageSize);
        }
    };

    public View.OnClickListener searchRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            searchLabels(keyword);
        }
    };

    public void showHotEmpty() {

        hotLabelAdapter.setEmptyViewWithText(R.layout.load_empty, "暂时没有热门话题",
                R.drawable.common_empty_list, CommonTools.dpToPxWithContext(activity, 10));
    }

    @Override
    public void onHotLabelsComplete() {
        loadingDialog.dismiss();
        // A failure while loading a later page marks the footer as failed; otherwise the whole
        // list is replaced by an error view with retry.
        if (isHotLoadingMore && hotPage > 0) {
            hotLabelAdapter.loadMoreFail();
        } else {
            hotLabelAdapter.setEmptyViewWithRetryOnly(R.layout.load_error, hotRetryListener);
        }
    }

    @Override
    public void onSearchLabelLoaded(MatterPublishSearchBo bo) {
        // Incremented first, so after the first result page searchPage is 1 and the next load-more
        // asks for page 1.
        searchPage++;
        loadingDialog.dismiss();
        // The search list is shown even when the result is empty, so the empty view is visible.
        binding4.setHasContent(true);
        if (!isSearchLoadingMore) {

            //搜索清空数据列表
            searchLabels.clear();
        }
        if (bo != null && !CollectionUtils.isEmpty(bo.getLabelList())) {
            searchLabels.addAll(bo.getLabelList());
            searchLabelAdapter.notifyDataSetChanged();
            searchLabelAdapter.loadMoreComplete();
            if (!isSearchLoadingMore) {
                binding4.recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding4.recyclerView.smoothScrollToPosition(0);
                    }
                }, 10);
            }
        } else if (isSearchLoadingMore) {

            // An empty page during load-more ends paging for the search list.
            searchLabelAdapter.loadMoreEnd(false);
        }
        if (searchLabels.size() == 0) {
            showSearchEmpty();
        }
    }

    public void showSearchEmpty() {

        searchLabelAdapter.setEmptyViewWithText(R.layout.load_empty, Cxt.getStr(R.string.yj_market_search_label_empty),
                R.drawable.common_empty_list, CommonTools.dpToPxWithContext(activity, 10));
    }

    @Override
    public void onSearchLabelComplete() {
        loadingDialog.dismiss();
        binding4.setHasContent(true);
        if (isSearchLoadingMore) {
            //第一页就加载失败
            if (searchPage == 0) {
                searchLabelAdapter.setEmptyViewWithRetryOnly(R.layout.load_error, searchRetryListener);
            } else {
                searchLabelAdapter.loadMoreFail();
            }
        } else {

            searchLabelAdapter.setEmptyViewWithRetryOnly(R.layout.load_error, searchRetryListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All sticky events on the default bus are removed, so a later instance does not receive
        // this selected list again.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }
}
