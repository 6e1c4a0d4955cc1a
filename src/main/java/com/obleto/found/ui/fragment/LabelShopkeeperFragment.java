/*
 * Shows a paged list of user text cards for one label, loaded through the shopping-around
 * presenter, with loading, error and empty views and EventBus-driven updates. initView2 registers
 * with EventBus and builds the adapter chain. lazyLoad requests page 0, scrollListener requests
 * later pages while the last page was not empty, and onShopkeeperLoaded merges each result into
 * userTextList. Every request path shares page and lastPageSize: onUserTextLoaded increments page
 * after each non-null result, while reload and the edit event reset page to 0 so the next result
 * replaces the list. Whether the first page is empty is reported to an optional
 * OnLabelIsEmptyListener.
 */
package com.obleto.found.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.PreloadRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.adapter.CommUserTextAdapter;
import com.obleto.found.aspectj.AutoPlayAspectj;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.bo.RelationUserTextBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LabelShopkeeperFragment extends BaseYJFragment implements ShoppingAroundContract.LableShopkeeperView {

    @BindView(R2.id.fragment_label_recyclerview)
    RecyclerView mLabelRecyclerview;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    public ShoppingAroundPresenter shoppingAroundPresenter;
    /**
     * Defaults to 0. Unlike the referral fragment, every handleArguments call with a bundle
     * overwrites it, and it is also handed to the adapter through setSelectedIndex.
     */
    public int labelId;
    public int page = 0;
    public int lastPageSize;
    public List<UserTextBo> userTextList;
    public HeaderAndFooterRecyclerViewAdapter headerAdapter;
    public LoadViewHelper loadViewHelper;
    public CommUserTextAdapter userTextAdapter;
    public int preloadThreshold = 2;
    public int preloadCount = 2;

    @Override
    public void handleArguments(Bundle arguments) {
        if( null != arguments ){
            // Bundle.getInt returns 0 when the key is missing.
            labelId = arguments.getInt("labelId");
        }
    }

    public static JoinPoint.StaticPart initViewStaticPart;
    static {
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("LabelShopkeeperFragment.java", LabelShopkeeperFragment.class);
        initViewStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "initView",
                "com.obleto.found.ui.fragment.LabelShopkeeperFragment", "", "", "", "void"), 73);
    }

    @Override
    public void initView2() {

        JoinPoint joinPoint = Factory.makeJP(initViewStaticPart, this, this);
        try {
            // Paired with the unregister in onDestroyView; without it, EventRefresh never receives
            // events.
            EventBus.getDefault().register(this);
            // Wraps the refresh layout rather than the RecyclerView, so the loading, error and
            // empty views cover the whole refresh area.
            loadViewHelper = new LoadViewHelper(mRefreshLayout);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            // When the RecyclerView is detached from the window, the layout manager returns its
            // children to the shared recycled view pool.
            layoutManager.setRecycleChildrenOnDetach(true);
            mLabelRecyclerview.setLayoutManager(layoutManager);
            userTextList = new ArrayList<>();
            userTextAdapter = new CommUserTextAdapter(activity, (ArrayList<UserTextBo>) userTextList, 4);
            userTextAdapter.setListWidth(11);
            userTextAdapter.setCardStyle(4);
            userTextAdapter.setPageSource("最新");
            userTextAdapter.bindToRecyclerView(mLabelRecyclerview);
            userTextAdapter.setSelectedIndex(labelId);
            userTextAdapter.setContentType(103);
            // All change notifications go through this wrapper, and item positions are offset by
            // its header count.
            headerAdapter = new HeaderAndFooterRecyclerViewAdapter(userTextAdapter);
            mLabelRecyclerview.setAdapter(headerAdapter);

            // Zero remove and change durations make removals from EventRefresh and in-place
            // refreshes take effect with no animation.
            if (mLabelRecyclerview.getItemAnimator() != null) {
                ((SimpleItemAnimator) mLabelRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
                mLabelRecyclerview.getItemAnimator().setRemoveDuration(0);
                mLabelRecyclerview.getItemAnimator().setChangeDuration(0);
            }
            mLabelRecyclerview.addOnScrollListener(scrollListener);

            // Both lazyLoad and scrollListener call this presenter directly, so it must be set
            // here before either runs.
            putPresenter(1002, new ShoppingAroundPresenter(context, 1002));
            shoppingAroundPresenter = getPresenter13(1002, ShoppingAroundPresenter.class);
            shoppingAroundPresenter.putView(1002, this);

            LoadingFooterMore activityViewMore = new LoadingFooterMore(activity);
            // The footer starts in Normal, the only state in which scrollListener will request
            // another page.
            activityViewMore.setState(LoadingFooterMore.State.Normal, true, 11);
            activityViewMore.setLoadingFooterBackGround(R.color.yj_market_bg_F3F5F7);
            RecyclerViewUtils.addFooterView(mLabelRecyclerview, activityViewMore);

        } finally {

            AutoPlayAspectj.aspectOf().onInitView(joinPoint);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_label_fragment_layout;
    }

    /**
     * Works like the referral list: the request goes out only while the footer is Normal and the
     * last page had items, and the Loading state blocks repeated triggers until the result resets
     * the footer.
     */
    public PreloadRecyclerOnScrollListener scrollListener = new PreloadRecyclerOnScrollListener(2,2, true) {
        @Override
        public void onLoadNextPage(View view) {
            if (RecyclerViewStateUtilsMore.getFooterState(mLabelRecyclerview) != LoadingFooterMore.State.Normal) {
                return;
            }
            if (null == mLabelRecyclerview || null == mLabelRecyclerview) {
                return;
            }
            if (lastPageSize != 0) {
                RecyclerViewStateUtilsMore.setFooterState(mLabelRecyclerview, LoadingFooterMore.State.Loading);
                shoppingAroundPresenter.loadLableShopkeeper(page, labelId);
            } else {
                RecyclerViewStateUtilsMore.setFooterState(mLabelRecyclerview, LoadingFooterMore.State.TheEnd);
            }
        }
    };

    @Override
    public void onShopkeeperLoaded(RelationUserTextBo returnBo) {
      onUserTextLoaded(returnBo);
    }

    public final void onUserTextLoaded(RelationUserTextBo returnBo) {
        // Clears the loading overlay first. A null result shows the error layout and returns
        // before page advances, so retryConsumer asks for the same page.
        loadViewHelper.restore();
        if( null == returnBo ){
            loadViewHelper.showErrorLayout(R.layout.load_error_margintop50, retryConsumer);
            return;
        }
        userTextAdapter.setShowPraise(true);
        if (!CollectionUtils.isEmpty(returnBo.getUsertextList())) {
            // The list is cleared only when new items arrive, so on reload the old cards stay
            // visible until the new first page replaces them.
            if (page == 0) {
                userTextList.clear();
            }
            // Taken after any clear. For example, with 20 items, one header and a new page of 10,
            // notifyItemRangeInserted(21, 10) covers adapter positions 21 to 30.
            int oldSize = userTextList.size();
            if ( null != emptyListener )emptyListener.onLabelEmptyChanged(false);
            lastPageSize = returnBo.getUsertextList().size();
            userTextList.addAll(returnBo.getUsertextList());
            // The first page gets a full refresh because the clear may have removed items that a
            // range insert would not account for.
            if (page == 0) {
                headerAdapter.notifyDataSetChanged();
            } else {
                headerAdapter.notifyItemRangeInserted(headerAdapter.getHeaderViewsCount() + oldSize, userTextList.size() - oldSize);
            }
        } else {
            // An empty later page keeps the existing items and only ends paging. An empty first
            // page clears the list, reports true to emptyListener and shows the empty view.
            lastPageSize = 0;
            if (page == 0) {
                userTextList.clear();
                headerAdapter.notifyDataSetChanged();
                if ( null != emptyListener )emptyListener.onLabelEmptyChanged(true);
                showEmptyView();
            }
        }
        if (lastPageSize != 0) {
            RecyclerViewStateUtilsMore.setFooterState(mLabelRecyclerview, LoadingFooterMore.State.Normal);
        } else {
            RecyclerViewStateUtilsMore.setFooterState(mLabelRecyclerview, LoadingFooterMore.State.TheEnd);
        }
        // Also advances after an empty page; lastPageSize 0 stops scrollListener from requesting
        // more.
        page++;
    }

    @Override
    public void onShopkeeperEmpty() {
        // If the first page fails, a full error layout with retryConsumer appears. A later failure
        // keeps the list and turns the footer into a network-error footer whose click sets Loading
        // and requests the same page again.
        if (page == 0) {
            loadViewHelper.showErrorLayout(R.layout.load_error_margintop50, retryConsumer);
        }else {
            RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mLabelRecyclerview, false, 10, LoadingFooterMore.State.NetWorkError, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != shoppingAroundPresenter) {
                        RecyclerViewStateUtilsMore.setFooterState(mLabelRecyclerview, LoadingFooterMore.State.Loading);
                        shoppingAroundPresenter.loadLableShopkeeper(page, labelId);
                    }
                }
            },-1);
        }
    }

    /**
     * Requests the current page again; used by the error layouts for a null result and for a
     * failure on the first page.
     */
    public Consumer retryConsumer = new Consumer() {
        @Override
        public void accept(Object o) throws Exception {
            shoppingAroundPresenter.loadLableShopkeeper(page, labelId);
        }
    };

    public final void showEmptyView(){
        // Converts 100 dp to pixels for the current screen density.
        int marginTop = CommonTools.dpToPxWithContext(activity, 100);
        loadViewHelper.showEmptyNoMarginTop(marginTop,0, Cxt.getStr(R.string.load_empty), null, R.drawable.common_empty_list, 10, null );
    }

    /**
     * Runs on the main thread because it changes the adapter's list and sends notifications.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(EventBusBo content) {
        if (null != content) {
            // With an empty list, both event kinds are ignored, including the edit refresh.
            if ( CollectionUtils.isEmpty(userTextList)) return;
            if (content.isRefreshDeleteWenAn()) {
                for ( UserTextBo bo: userTextList) {
                    if ( bo.getRecId() == content.getDeleteRecId() ){
                        // Adds the header count to get the adapter position; for example, list
                        // index 3 with one header gives position 4.
                        int deletedIndex = userTextList.indexOf(bo);
                        userTextList.remove( bo );
                        if ( deletedIndex != -1 ) {
                            headerAdapter.notifyItemRemoved(deletedIndex+headerAdapter.getHeaderViewsCount());
                        }
                        // the list was modified, so the iteration cannot continue
                        break;
                    }
                }
            }else if (content.isRefreshEditMatter()) {
                //重新编辑以后刷新全部列表
                page = 0;
                if (null != shoppingAroundPresenter) {
                    shoppingAroundPresenter.loadLableShopkeeper(0, labelId);
                }
            }
        }
    }

    /**
     * Resets to the first page without showing the loading overlay; the current items stay until
     * the response replaces them.
     */
    public void reload() {
        page = 0;
        if (null != shoppingAroundPresenter) {
            shoppingAroundPresenter.loadLableShopkeeper(0, labelId);
        }
    }

    @Override
    public void lazyLoad(){
        // onUserTextLoaded restores this overlay when the result arrives.
        loadViewHelper.showLoadingByResId(R.string.loading);
        shoppingAroundPresenter.loadLableShopkeeper(page, labelId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in initView2.
        EventBus.getDefault().unregister(this);
        if (null != userTextAdapter){
            userTextAdapter.unregisterListener();
        }
    }

    /**
     * Optional and may stay null; every use checks for that. It receives false whenever a page
     * with items arrives, and true only when the first page is empty.
     */
    public OnLabelIsEmptyListener emptyListener;
    public void setOnLabelIsEmptyListener(OnLabelIsEmptyListener listener){
        emptyListener = listener;
    }

    public interface OnLabelIsEmptyListener{
        void onLabelEmptyChanged(boolean isEmpty);
    }
}
