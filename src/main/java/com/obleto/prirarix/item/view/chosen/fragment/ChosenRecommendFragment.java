/*
 * Shows a paged, pull-to-refresh list of recommended items for the current shop, titled with the
 * member's nickname. initView2 builds the data, presenter, refresh layout and adapter in that
 * order. lazyLoad, onRefresh and onLoadMore ask the presenter for the page at pageIndex, and
 * results come back through the IRequestCallback methods. Each result is appended to itemList,
 * which the adapter holds directly, followed by a redraw, a label-rule request and a swap between
 * list and empty layout.
 */
package com.obleto.prirarix.item.view.chosen.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.SmartLoadFooter;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.bo.ItemListBean;
import com.obleto.prirarix.item.bo.MemberAnalysis;
import com.obleto.prirarix.item.bo.ShopItems;
import com.obleto.prirarix.item.utils.label.LabelLoadUtils;
import com.obleto.prirarix.item.view.chosen.adapter.ChosenRecommendAdapter;
import com.obleto.prirarix.item.view.chosen.contract.ChosenRecommendContract;
import com.obleto.prirarix.item.view.chosen.presenter.ChosenRecommendPresenter;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.utils.label.MarkAnalysis;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ChosenRecommendFragment extends BaseYJFragment implements OnRefreshListener, OnLoadMoreListener, ChosenRecommendContract.IRequestCallback {

    @BindView(R2.id.ll_toolbar)
    LinearLayout mLlToolbar;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.v_line)
    View mVLine;
    @BindView(R2.id.srl_refresh_Layout)
    SmartRefreshLayout mSrlRefreshLayout;
    @BindView(R2.id.rv_chosen_list)
    RecyclerView mRvChosenList;
    @BindView(R2.id.ll_empty_layout)
    LinearLayout mEmptyLayout;
    /**
     * The same list instance is handed to the adapter, so it must exist before initRecyclerView
     * and must not be replaced afterwards.
     */
    public List<ItemListBean> itemList;
    public ChosenRecommendAdapter adapter;

    public ChosenRecommendPresenter presenter;
    /**
     * Total reported with page 0; compared with itemList.size() to detect the last page.
     */
    public int totalCount = 0;
    public int userId=-1;
    /**
     * Index of the next page to request; reset to 0 on refresh and advanced after each page
     * handled by onItemsLoaded.
     */
    public int pageIndex=0;
    /**
     * -1 until a gesture starts a load, 0 for pull-to-refresh, 1 for load-more; it picks which
     * spinner finishPull and onItemsLoaded stop.
     */
    public int refreshType=-1;
    public LoadViewHelper loadViewHelper;


    @Override
    public void initView2() {
        ImmersionBar.with(activity).transparentStatusBar().statusBarDarkFont(true, 0.2f).init();

        // initData must run first: it creates itemList and the LoadViewHelper around the refresh
        // layout before initRecyclerView hands that list to the adapter.
        initData();
        initPresenter();
        initRefreshLayout();
        initRecyclerView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_item_fragment_chosen_recommend;
    }

    @Override
    public void onRequestError(int pageFlag, int code,String message) {
        YjLog.appInfoLog("ChosenRecommendFragment", "type:"+pageFlag+" code:"+code+" msg:"+message);
        finishPull();
        if(1 == pageFlag){
        }else if(2 == pageFlag){
            if(loadViewHelper != null && itemList.size() <= 0){
                loadViewHelper.showErrorSimple("诶？信号哪去了", R.drawable.common_empty_icon, 8, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        lazyLoad();
                    }
                });
            }else{
                updateEmptyState();
            }
        }else if(3 == pageFlag){
            updateEmptyState();
        }else{
            updateEmptyState();
        }
    }

    public final void initData() {
        itemList = new ArrayList<>();
        userId = Authentication.getInstance().getShopId();
        loadViewHelper = new LoadViewHelper(mSrlRefreshLayout);
    }

    public final void initPresenter() {
        // The presenter is registered and fetched under the same key 100001 it is constructed
        // with, then this fragment is attached as its view under that key.
        putPresenter(100001, new ChosenRecommendPresenter(context, 100001));
        presenter = getPresenter13(100001, ChosenRecommendPresenter.class);
        presenter.putView(100001, this);
    }

    public final void initRecyclerView() {
        mRvChosenList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ChosenRecommendAdapter(context, itemList);
        mRvChosenList.setAdapter(adapter);
    }

    public final void initRefreshLayout() {
        mSrlRefreshLayout.setEnableOverScrollDrag(false);
        mSrlRefreshLayout.setEnableOverScrollBounce(false);
        mSrlRefreshLayout.setHeaderMaxDragRate(1.5f);
        mSrlRefreshLayout.setHeaderHeight(100);
        mSrlRefreshLayout.setRefreshHeader(new YJRefreshHeader(context));
        mSrlRefreshLayout.setRefreshFooter(new SmartLoadFooter(context));
        mSrlRefreshLayout.setOnRefreshListener(this);
        mSrlRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onItemsLoaded(ShopItems info) {
        // Even with a missing payload, the spinner and loading view are cleared so the screen does
        // not stay stuck.
        if(info == null || info.getData() == null || itemList == null) {
            finishPull();
            if (loadViewHelper != null) {
                loadViewHelper.restore();
            }
            updateEmptyState();
            return;
        }

        // Page 0 replaces the list and records the total; later pages only append.
        if(pageIndex == 0){
            itemList.clear();
            totalCount = info.getData().getTotalCount();
        }

        itemList.addAll(info.getData().getItemList());
        if(presenter != null){
            presenter.loadMarkAnalysis(itemList);
        }

        if(adapter != null){
            adapter.notifyDataSetChanged();
        }

        // When the recorded total is 0 and the list is still empty, it falls back to
        // loadShopItems. Otherwise pageIndex advances: for example, page 0 returning 10 of 25
        // items makes the next request ask for page 1.
        if(totalCount == itemList.size() && totalCount == 0){
            if (presenter != null) {
                presenter.loadShopItems(userId);
            }
        }else{
            pageIndex++;
        }

        if(refreshType != -1 && mSrlRefreshLayout != null){
            if(refreshType == 0){
                mSrlRefreshLayout.finishRefresh();
            }else if(refreshType == 1){
                mSrlRefreshLayout.finishLoadMore();
                // Compares against this response's total, so after pages of 10, 10 and 5 with a
                // total of 25, the footer stops offering more.
                if(info.getData().getTotalCount() == itemList.size()){
                    mSrlRefreshLayout.setNoMoreData(true);
                }
            }
        }

        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        updateEmptyState();
    }

    private void finishPull() {
        if(refreshType != -1 && mSrlRefreshLayout != null){
            if(refreshType == 0){
                mSrlRefreshLayout.finishRefresh();
            }else if(refreshType == 1){
                mSrlRefreshLayout.finishLoadMore();
            }
        }
    }

    public final void updateEmptyState(){
        if(itemList.size() > 0){
            CommonTools.showView(mSrlRefreshLayout);
            CommonTools.hideView(mEmptyLayout);
        }else{
            CommonTools.showView(mEmptyLayout);
            CommonTools.hideView(mSrlRefreshLayout);
        }
    }

    @Override
    public void lazyLoad() {
        if (presenter != null) {
            presenter.loadMemberAnalysis();

            // The full-screen loading text appears only when nothing is shown yet; later loads
            // rely on the refresh spinners.
            if(loadViewHelper != null && itemList.size() <= 0){
                loadViewHelper.showLoadingText(Cxt.getStr(R.string.obleto_loading_hint));
            }
            // refreshType is not changed here, so the spinner stopped afterwards belongs to
            // whichever gesture ran last, or none while it is -1.
            presenter.loadPagedShopItems(userId, pageIndex);
        }
    }

    @Override
    public void showMemberTitle(MemberAnalysis bo) {
        if(bo != null && bo.getData() != null){
            String nickName = bo.getData().getNickName();
            if(!TextUtils.isEmpty(nickName)){
                // Names longer than 8 characters are cut: a 10-character name keeps its first 8
                // and gets "..." before the suffix. If bo or its data is null, the title is left
                // unchanged.
                if(nickName.length() > 8){
                    UIUtil.setText(mTvTitle, nickName.substring(0, 8) + "...的精选推荐");
                }else{
                    UIUtil.setText(mTvTitle, nickName + "的精选推荐");
                }
            }else{
                UIUtil.setText(mTvTitle, "精选推荐");
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (presenter != null ) {
            refreshType = 1;
            // Uses pageIndex as already advanced by the last onItemsLoaded, so after a failed page
            // the same page is requested again.
            presenter.loadPagedShopItems(userId, pageIndex);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (presenter != null) {
            refreshType = 0;
            // Resetting pageIndex makes onItemsLoaded clear the list, and setNoMoreData(false)
            // re-enables a footer that an earlier last page had disabled.
            pageIndex = 0;
            if(refreshLayout != null) {
                refreshLayout.setNoMoreData(false);
            }
            presenter.loadPagedShopItems(userId, pageIndex);
        }
    }

    @Override
    public void onMoreItemsLoaded(ShopItems info) {
        // Unlike onItemsLoaded, this path leaves pageIndex, totalCount and the spinners untouched.
        if(info == null || info.getData() == null || itemList == null) {
            updateEmptyState();
            return;
        }

        itemList.addAll(info.getData().getItemList());
        if(presenter != null){
            // The whole list, not just the new page, is sent for label rules.
            presenter.loadMarkAnalysis(itemList);
        }
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }

        updateEmptyState();
    }

    @Override
    public void applyMarkAnalysis(MarkAnalysis bo) {
        // Passes the rules and itemList to LabelLoadUtils, then redraws every row so any label
        // changes show.
        LabelLoadUtils.applyLabelRules(bo, itemList);

        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }
}
