/*
 * Shows a paged list of text material items for one shop item and keeps it in step with deletions,
 * edits and uploads made elsewhere. initView2 builds the adapter chain, footer and MatterPresenter
 * and registers for EventBus, but only shows the loading view; requests go out through
 * requestMatterList from loadNextPageIfEnabled, the preload scroll listener, retry handlers or
 * events. Replies arrive in onShopMatterLoaded or onShopMatterError, which update the shared
 * userTextList, pageIndex, totalCount and footer state. deletedCount counts items removed locally
 * since the last reply and is sent with the next page request. The host is told of the total and
 * the isShow flag through ShopkeeperMatterCallBack.
 */
package com.obleto.found.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.obleto.found.R;
import com.obleto.found.adapter.CommUserTextAdapter;
import com.obleto.found.callback.ISubPage;
import com.obleto.foundlib.contract.MatterContract;
import com.obleto.foundlib.presenter.MatterPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.bo.ItemMatterBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.db.entity.UploadPicturesOrVideoVO;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopkeeperMatterFragment extends BaseYJFragment implements MatterContract.ShopekeeperMatterView,
            MatterContract.MineMaterialClickDataView {

    /**
     * Stays true until the first successful load, so loadNextPageIfEnabled can start (or restart
     * after an error) the first request and then becomes a no-op.
     */
    boolean autoLoad = true;
    int pendingRequests = 2;
    int retryCount = 0;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private HeaderAndFooterRecyclerViewAdapter headerAdapter;
    private CommUserTextAdapter userTextAdapter;
    private MatterPresenter matterPresenter;
    private LoadViewHelper loadViewHelper;
    private List<UserTextBo> userTextList;

    /**
     * Index of the next page to request; 0 means the reply replaces the list, and each successful
     * reply adds one.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    /**
     * Total reported by the last reply, lowered by one for each locally deleted item while a
     * callback is set.
     */
    private int totalCount;
    private ShopItemBo shopItemBo;
    private boolean isShow;
    /**
     * Reset to 0 by every reply, success or error, and by every reload from the first page.
     */
    private int deletedCount;
    private boolean isFromRecruitPackage;
    private ShopkeeperMatterCallBack callBack;

    /**
     * When the footer already shows Loading, onLoadNextPage returns at once, so a request in
     * flight is not sent twice.
     */
    private PreloadRecyclerOnScrollListener preloadScrollListener = new PreloadRecyclerOnScrollListener(2, 0, true) {
        @Override
        public void onLoadNextPage(View view) {
            LoadingFooterMore.State status = RecyclerViewStateUtilsMore.getFooterState(mRecyclerView);

            if (status == LoadingFooterMore.State.Loading) {
                return;
            }

            if (null != mRecyclerView) {
                // More items remain while the list is shorter than the total, e.g. 20 of 25 loaded
                // with pageIndex 2 requests page 2 with the current deletedCount.
                if (userTextList.size() < totalCount) {
                    setLoading(false);
                    RecyclerViewStateUtilsMore.updateFooter(activity, mRecyclerView, LoadingFooterMore.State.Loading, null, 0);
                    requestMatterList(pageIndex, deletedCount);
                } else {
                    // Sets the same loading flag that onShopMatterLoaded sets once every item is
                    // in, and both branches below show the end footer.
                    setLoading(true);
                    if (totalCount <= pageSize) {
                        RecyclerViewStateUtilsMore.updateFooter(activity, mRecyclerView, LoadingFooterMore.State.TheEnd, null, 0);
                    } else {
                        RecyclerViewStateUtilsMore.updateFooter(activity, mRecyclerView, LoadingFooterMore.State.TheEnd, null, 0);
                    }
                }
            }
        }
    };

    /**
     * The argument keys must match the ones read back in handleArguments.
     */
    public static ShopkeeperMatterFragment newInstance(ShopItemBo shopItemBo, boolean isFromRecruitPackage) {
        ShopkeeperMatterFragment fragment = new ShopkeeperMatterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("shopItemBo", shopItemBo);
        bundle.putBoolean("isFromRecruitPackage", isFromRecruitPackage);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * On a delete event it removes the item with the matching recId, or reloads from page 0 when
     * no item matches or removal fails; on an edit event it reloads from page 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(EventBusBo eventBusBo) {
        if (eventBusBo != null) {
            if (eventBusBo.isRefreshDeleteWenAn() && !CollectionUtils.isEmpty(userTextList)) {
                for (UserTextBo userTextBo : userTextList) {
                    if (userTextBo.getRecId() == eventBusBo.getDeleteRecId()) {
                        boolean isRemoved = userTextList.remove(userTextBo);
                        if (isRemoved) {
                            if (CollectionUtils.isEmpty(userTextList)) {
                                // Same empty view as onShopMatterLoaded shows for an empty first
                                // page.
                                LinearLayout.LayoutParams empParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                empParams.gravity = Gravity.CENTER;
                                empParams.bottomMargin = CommonTools.dpToPxWithContext(context, 60);
                                loadViewHelper.showEmptyCustom(empParams, Cxt.getColor(R.color.bg_F2F2F2), Cxt.getStr(R.string.unity_empty_hint), "", R.drawable.common_empty_list_circle, 8, null);
                            } else {
                                headerAdapter.notifyDataSetChanged();
                            }

                            if (callBack != null) {
                                // These counters change only when a callback is set, so with no
                                // host the next page request carries no deletion offset.
                                totalCount--;
                                deletedCount++;
                                callBack.onListUpdated(totalCount, isShow, mRecyclerView);
                            }
                        } else {
                            pageIndex = 0;
                            deletedCount = 0;
                            requestMatterList(0, 0);
                        }
                        // Leaves right after the list changed, so the for-each loop never advances
                        // over the modified list.
                        return;
                    }
                }
                // No matching item in the list: reload from the first page
                pageIndex = 0;
                deletedCount = 0;
                requestMatterList(0, 0);
            } else if (eventBusBo.isRefreshEditMatter()) {
                pageIndex = 0;
                deletedCount = 0;
                requestMatterList(0, 0);
            }
        }
    }

    /**
     * Only uploads whose sortIndex is 2 trigger a reload from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(UploadPicturesOrVideoVO videoVO) {
        if (videoVO != null && videoVO.getSortIndex() == 2) {
            pageIndex = 0;
            deletedCount = 0;
            requestMatterList(0, 0);
        }
    }

    @Override
    public void onMineMaterialClick() {
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With null arguments shopItemBo stays null and every requestMatterList call does nothing.
     */
    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        if (arguments != null) {
            shopItemBo = (ShopItemBo) arguments.getSerializable("shopItemBo");
            isFromRecruitPackage = arguments.getBoolean("isFromRecruitPackage");
        }
    }

    @Override
    public void initView2() {
        // The adapter is handed this list instance, so later clear and addAll calls on
        // userTextList change what it shows.
        userTextList = new ArrayList<>();
        userTextAdapter = new CommUserTextAdapter(activity, userTextList, 2);
        // The callback must be set before this runs for the adapter to get the sub page key.
        if (callBack != null) {
            userTextAdapter.setSubPageId(callBack.getSubPageKey());
        }

        userTextAdapter.setHorizontal(isFromRecruitPackage);
        userTextAdapter.setHighlighted(true);
        userTextAdapter.setColumnCount(1);
        userTextAdapter.setShopItem(shopItemBo);
        userTextAdapter.setContentType(108);
        userTextAdapter.setPageSource("钻石会员素材");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        headerAdapter = new HeaderAndFooterRecyclerViewAdapter(userTextAdapter);

        // Turning off change animations stops rows from cross-fading on each notifyDataSetChanged.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        mRecyclerView.setAdapter(headerAdapter);
        LoadingFooterMore footer = new LoadingFooterMore(activity);
        footer.setState(LoadingFooterMore.State.Normal, true, 11);
        footer.setLoadingFooterBackGround(R.color.white);

        RecyclerViewUtils.addFooterView(mRecyclerView, footer);

        // The presenter is stored and fetched under key 1000 and this fragment is attached as its
        // view under the same key.
        putPresenter(1000, new MatterPresenter(context, 1000));
        matterPresenter = getPresenter13(1000, MatterPresenter.class);
        matterPresenter.putView(1000, this);
        loadViewHelper = new LoadViewHelper(mRecyclerView);
        // Added only after the presenter exists, so scroll-triggered requests have a presenter to
        // go through.
        addScrollListener();
        loadViewHelper.showLoadingByResId(R.string.loading);
        // Unregistered in onDestroyView; both EventRefresh handlers run on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_layout_official_material;
    }

    /**
     * A failed later page shows a retry footer under the items already shown, while a failed first
     * page replaces the list with a full error view; both retries resend the current pageIndex.
     */
    @Override
    public void onShopMatterError() {
        deletedCount = 0;
        loadViewHelper.restore();
        RecyclerViewStateUtilsMore.updateFooter(activity, mRecyclerView, LoadingFooterMore.State.Normal, null, 0);
        if (pageIndex != 0) {
            // 分页加载失败
            RecyclerViewStateUtilsMore.updateFooter(activity, mRecyclerView, LoadingFooterMore.State.NetWorkError, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestMatterList(pageIndex, deletedCount);
                }
            }, 0);
        } else {
            // 错误页
            loadViewHelper.setTopMargin(100);
            loadViewHelper.showErrorRetry(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    requestMatterList(pageIndex, deletedCount);
                }
            });
        }
    }

    @Override
    public void onShopMatterLoaded(ItemMatterBo materialBo) {
        // Turns off loadNextPageIfEnabled; later pages come only from the scroll listener.
        autoLoad = false;
        deletedCount = 0;
        loadViewHelper.restore();
        if (materialBo != null) {
            totalCount = materialBo.getTotalCount();

            // Only the first page clears the list and reports the total and isShow to the host, so
            // later pages append.
            if (pageIndex == 0) {
                if (callBack != null) {
                    isShow = materialBo.getIsShow() == 1;
                    callBack.onListUpdated(totalCount, isShow, mRecyclerView);
                }
                userTextList.clear();
            }

            if (!CollectionUtils.isEmpty(materialBo.getUserTextList())) {
                userTextList.addAll(materialBo.getUserTextList());
            }

            matterPresenter.praiseRecentMineItems(userTextList);

            // Advanced before the end check so the scroll listener asks for the following page
            // next.
            pageIndex = pageIndex + 1;
            headerAdapter.notifyDataSetChanged();

            // With totalCount 25 the third page of 10 brings the list to 25 and shows TheEnd; a
            // total of 0 also ends paging even if items came back.
            if (userTextList.size() >= totalCount || totalCount == 0) {
                if (preloadScrollListener != null) {
                    preloadScrollListener.setLoading(true);
                }
                RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.TheEnd);
            } else {
                if (preloadScrollListener != null) {
                    preloadScrollListener.setLoading(false);
                }
                RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.Normal);
            }

            // Checked after appending, so the empty view shows only when the first page brought no
            // items.
            if (CollectionUtils.isEmpty(userTextList)) {
                LinearLayout.LayoutParams empParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                empParams.gravity = Gravity.CENTER;
                empParams.bottomMargin = CommonTools.dpToPxWithContext(context, 60);
                loadViewHelper.showEmptyCustom(empParams, Cxt.getColor(R.color.bg_F2F2F2), Cxt.getStr(R.string.unity_empty_hint), "", R.drawable.common_empty_list_circle, 8, null);
            }
        }
    }
    /**
     * Requests the page in pageIndex only while no load has yet succeeded.
     */
    public void loadNextPageIfEnabled() {
        if (autoLoad) {
            requestMatterList(pageIndex, deletedCount);
        }
    }

    private void addScrollListener() {
        if (mRecyclerView != null) {
            mRecyclerView.addOnScrollListener(preloadScrollListener);
        }
    }

    /**
     * The parameters shadow the fields of the same names; the call silently does nothing until the
     * presenter and shopItemBo are both set.
     */
    private void requestMatterList(int pageIndex, int deletedCount) {
        if (matterPresenter != null && shopItemBo != null) {
            matterPresenter.loadShopekeeperMatters(shopItemBo.getItemId(), pageIndex, deletedCount, pageSize);
        }
    }

    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    public void setCallBack(ShopkeeperMatterCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onDestroyView() {
        // Unregistering first keeps events from reaching the fragment while its views are torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        if (userTextAdapter != null) {
            userTextAdapter.unregisterListener();
        }
    }

    /**
     * The host learns of count changes through onListUpdated after each first-page load and each
     * local delete, and supplies the sub page key through ISubPage.
     */
    public interface ShopkeeperMatterCallBack extends ISubPage {
        void onListUpdated(int totalCount, boolean isShow, RecyclerView recyclerView);
    }
}
