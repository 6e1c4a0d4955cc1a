/*
 * Screen that shows a counts header above a list of shares grouped by date, loaded page by page
 * through a presenter. initView runs in a fixed order: it creates the data objects and load
 * helper, then the presenter, then the refresh layout and recycler, then the first load. Each
 * response reaches onShareListLoaded, which fills the header once and flattens the page's date
 * groups into shareList with a header row per date. It then advances page and turns off load-more
 * once the response reports the end. countByDate lasts across pages, so a date that spans two
 * pages gets only one header row.
 */
package com.obleto.prirarix.item.view.myshare;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.view.recyclerview.SmartLoadFooter;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.myshare.DataCountBo;
import com.obleto.prirarix.item.bo.myshare.ShareListBo;
import com.obleto.prirarix.item.view.myshare.adapter.DataCountAdapter;
import com.obleto.prirarix.item.view.myshare.adapter.ShareDataAdapter;
import com.obleto.prirarix.item.view.myshare.presenter.MyShareContract;
import com.obleto.prirarix.item.view.myshare.presenter.MySharePresenter;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.xaop.annotation.CatchException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/item/view/myRecommend")
public class MyShareActivity extends YJSwipeBackActivity implements MyShareContract.IBaseView, OnLoadMoreListener {

    @BindView(R.id.cl_toolbar)
    ConstraintLayout mClToolbar;
    @BindView(R.id.srl_refresh_layout)
    SmartRefreshLayout mSrlRefreshLayout;
    @BindView(R.id.rv_data_list)
    RecyclerView mRvDataList;
    public LoadViewHelper loadViewHelper;
    public MySharePresenter presenter;
    /**
     * Set by the first successful response, so later pages never replace the header counts.
     */
    public boolean dataCountLoaded;
    /**
     * Page number sent to the presenter. It starts at 0 and only advances after a response has
     * been handled, so a failed page is requested again with the same number.
     */
    public int page = 0;
    public DataCountBo.DataCount dataCount;
    public List<ShareListBo.ShareBo> shareList;
    /**
     * Item count per date, keyed by the date's string form, across all loaded pages. A present key
     * means that date's header row is already in shareList.
     */
    public Map<String, Integer> countByDate = new HashMap<>();

    public DataCountAdapter dataCountAdapter;
    public ShareDataAdapter shareDataAdapter;

    @Override
    public int setLayoutId() {
        return R.layout.activity_my_share;
    }

    @Override
    public void initView() {
        // Must run first because it creates loadViewHelper, dataCount and shareList, which
        // setupRecyclerView and loadData read.
        initToolbarAndData();
        initPresenter();
        setupRefreshLayout();
        loadData();
    }

    public final void setupRefreshLayout() {
        mSrlRefreshLayout.setEnableOverScrollBounce(false);
        mSrlRefreshLayout.setEnableOverScrollDrag(false);
        // Pull-to-refresh is off and only load-more at the bottom is on. Load-more calls
        // onLoadMore.
        mSrlRefreshLayout.setEnableRefresh(false);
        mSrlRefreshLayout.setEnableLoadMore(true);
        mSrlRefreshLayout.setRefreshFooter(new SmartLoadFooter(this));
        mSrlRefreshLayout.setFooterHeight(48.0f);
        mSrlRefreshLayout.setDragRate(0.5f);
        mSrlRefreshLayout.setReboundDuration(300);
        mSrlRefreshLayout.setOnLoadMoreListener(this);

        setupRecyclerView();
    }

    public final void setupRecyclerView() {
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        final DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager);
        // Adding the counts adapter first puts its row above the share rows in the one
        // DelegateAdapter.
        dataCountAdapter = new DataCountAdapter(this, dataCount);
        delegateAdapter.addAdapter(dataCountAdapter);
        shareDataAdapter = new ShareDataAdapter(this, shareList);
        delegateAdapter.addAdapter(shareDataAdapter);
        mRvDataList.setLayoutManager(layoutManager);
        mRvDataList.setAdapter(delegateAdapter);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mRvDataList.setRecycledViewPool(viewPool);
        // The pool keeps at most one header view and ten share-row views. Each view type is read
        // from position 0 of its adapter.
        viewPool.setMaxRecycledViews(dataCountAdapter.getItemViewType(0), 1);
        viewPool.setMaxRecycledViews(shareDataAdapter.getItemViewType(0), 10);

    }

    public final void loadData() {
        if (loadViewHelper != null)
            loadViewHelper.showLoadingText(Cxt.getStr(R.string.obleto_loading_hint));
        if (presenter != null)
            presenter.loadShareList(page);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (presenter != null)
            presenter.loadShareList(page);
    }

    public final void initPresenter() {
        // The same key registers the presenter, fetches it back and attaches this view, so all
        // three uses must match.
        addPresenter(309, new MySharePresenter(context, 309));
        this.presenter = getPresenter(309, MySharePresenter.class);
        this.presenter.putView(309, this);
    }

    public final void initToolbarAndData() {
        SmartStatusBarUtil.applyDefaultStatusBar(this);
        SmartStatusBarUtil.addStatusBarHeightAndPadding(this, mClToolbar);
        this.loadViewHelper = new LoadViewHelper(mSrlRefreshLayout);

        dataCount = new DataCountBo.DataCount();
        shareList = new ArrayList<>();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onShareListLoaded(ShareListBo bo) {
        if (bo != null && bo.getData() != null) {
            if (dataCountAdapter != null && !dataCountLoaded) {
                dataCountLoaded = true;
                dataCount = bo.getData().getShareCountVo();
                // The header adapter's list is reduced to one element, the new counts.
                dataCountAdapter.getDatas().clear();
                dataCountAdapter.getDatas().add(dataCount);
                dataCountAdapter.notifyDataSetChanged();
            }
            if (shareDataAdapter != null) {
                shareListDataHandle(bo.getData().getMyShareListVoList());
                shareDataAdapter.notifyDataSetChanged();
                // On the first load, page goes from 0 to 1 and the footer is left alone. Later, a
                // load-more with page 1 finishes the footer; if isOver is 1, no more data is shown
                // and page stays 1, otherwise page becomes 2. isOver is not checked for page 0.
                if (page > 0) {
                    mSrlRefreshLayout.finishLoadMore();
                    if (bo.getData().getIsOver() == 1) {
                        mSrlRefreshLayout.setNoMoreData(true);
                    } else {
                        page++;
                    }
                } else {
                    page++;
                }
            }
        } else {
            // A null response or null data ends load-more as failed and leaves page unchanged.
            mSrlRefreshLayout.finishLoadMore(false);
        }
        // Runs on both branches and clears the loading text shown by loadData.
        if (loadViewHelper != null)
            loadViewHelper.restore();
    }

    @Override
    public void onShareError(int status, String msg) {
        // page is not advanced, so the next load-more asks for the same page.
        mSrlRefreshLayout.finishLoadMore(false);
        if (loadViewHelper != null)
            loadViewHelper.showErrorSimple(Cxt.getStr(R.string.yj_item_my_share_load_failure), R.drawable.yj_item_no_data, 10, null);
        YjLog.appInfoLog("MyShareActivity", "code:"+status+" msg:"+msg);
    }

    @CatchException
    private void shareListDataHandle(List<ShareListBo.ListBo> pShareListVoList) {
        // Example: date D with 3 items on the first page adds a header row and 3 items, and sets
        // countByDate[D]=3. If D comes back with 2 more items on the next page, no header is
        // added, the items are appended and the count becomes 5. A new date with no items gets a
        // header, plus a type-2 row only if that date is today.
        for (ShareListBo.ListBo listVo : pShareListVoList) {
            // Becomes the map key here. The same value is also passed to Date as milliseconds for
            // the today check.
            String date = listVo.getDate() + "";
            if (!countByDate.keySet().contains(date)) {
                int size = listVo.getItemBoList().size();
                countByDate.put(date, size);
                ShareListBo.ShareBo date_vo = new ShareListBo.ShareBo();
                // Type 1 rows carry only the date. The type-2 row below has no fields set.
                date_vo.setDataType(1);
                date_vo.setDataDate(listVo.getDate());
                shareList.add(date_vo);
                if (!listVo.getItemBoList().isEmpty()) {
                    shareList.addAll(listVo.getItemBoList());
                } else {
                    boolean isToday = DateUtils.isSameDay(new Date(System.currentTimeMillis()), new Date(listVo.getDate()));
                    if (isToday) {
                        ShareListBo.ShareBo notYetPush_vo = new ShareListBo.ShareBo();
                        notYetPush_vo.setDataType(2);
                        shareList.add(notYetPush_vo);
                    }
                }
            } else {
                // get cannot return null here, because the else branch runs only when the key
                // exists.
                int count = listVo.getItemBoList().size() + countByDate.get(date);
                countByDate.put(date, count);
                shareList.addAll(listVo.getItemBoList());
            }
        }
    }

    @Override
    public void pageLoad(String pageCode, String subCode, Map<String, Object> params) {
        // Ignores the codes passed in and always reports fixed page and sub codes to the
        // superclass.
        super.pageLoad("80279", "22620", params);
    }
}
