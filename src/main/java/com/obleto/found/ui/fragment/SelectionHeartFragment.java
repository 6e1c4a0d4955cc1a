/*
 * Shows the texts collected under one shop item as a two-column staggered grid, loaded a page at a
 * time through MatterPresenter. newInstance packs the item and a flag into the arguments,
 * handleArguments reads them back, and initView2 then builds the presenter, adapter, spacing and
 * load-more hook. Both loadIfEnabled and the adapter's load-more listener call loadPage with the
 * current page. The presenter answers through onHeartLoaded or onHeartError, which append to the
 * shared userTexts list that backs the adapter. EventBus delete events remove matching entries,
 * and each change to the total is reported to the optional callback.
 */
package com.obleto.found.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.RecyclerViewUtil;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.found.R;
import com.obleto.found.adapter.LongTextMoreAdapter;
import com.obleto.found.callback.ISubPage;
import com.obleto.foundlib.contract.MatterContract;
import com.obleto.foundlib.presenter.MatterPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.bo.TextCollectBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.eventbusbo.EventBusBo;
import com.obleto.prirarix.personalized.view.CommonLoadView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectionHeartFragment extends BaseYJFragment implements MatterContract.ItemSelectionHeartView, MatterContract.OfficialSelectionClickDataView {
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * page is the next page to request and only advances after a non-empty response; insertStart
     * and insertEnd hold the adapter range added by the latest page.
     */
    private int page = 0, pageSize = 10, totalCount, insertStart, insertEnd;
    /**
     * canLoadMore only gates loadIfEnabled; any response clears it, so that method triggers at
     * most one load after a successful reply.
     */
    private boolean canLoadMore = true, fromRecruitPackage;
    private LoadViewHelper loadViewHelper;
    private CommonLoadView loadMoreView;
    private LongTextMoreAdapter adapter;
    private List<UserTextBo> userTexts;
    private ShopItemBo shopItemBo;
    private MatterPresenter matterPresenter;
    private RecyclerView.ItemDecoration itemDecoration;
    private StaggeredGridLayoutManager layoutManager;
    private SelectionHeartCallBack callBack;


    public static SelectionHeartFragment newInstance(ShopItemBo shopItemBo, boolean fromRecruitPackage) {
        SelectionHeartFragment selectionHeartFragment = new SelectionHeartFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("shopItemBo", shopItemBo);
        bundle.putBoolean("isFromRecruitPackage", fromRecruitPackage);
        selectionHeartFragment.setArguments(bundle);
        return selectionHeartFragment;
    }
    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        if (bundle != null) {
            shopItemBo = (ShopItemBo) bundle.getSerializable("shopItemBo");
            fromRecruitPackage = bundle.getBoolean("isFromRecruitPackage");
        }
    }

    @Override
    public void initView2() {
        userTexts = new ArrayList<>();
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // The presenter is stored and fetched under key 1000, and this fragment is attached as its
        // view under the same key, so its callbacks reach this instance.
        putPresenter(1000, new MatterPresenter(context, 1000));
        matterPresenter = getPresenter13(1000, MatterPresenter.class);
        matterPresenter.putView(1000, this);
        loadViewHelper = new LoadViewHelper(mRecyclerView);
        // The loading state stays until onHeartLoaded restores the view or onHeartError swaps it
        // for a retry prompt.
        loadViewHelper.showLoadingByResId(R.string.loading);
        adapter = new LongTextMoreAdapter(context, userTexts);
        adapter.setFromRecruitPackage(fromRecruitPackage);
        adapter.setShowType(1);
        mRecyclerView.setAdapter(adapter);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        if (itemDecoration == null) {
            itemDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    // Even span indexes get a wide left and narrow right margin, and odd ones the
                    // reverse, so the outer edges get 12dp and the gap between columns gets 4dp
                    // plus 4dp.
                    if (layoutParams.getSpanIndex() % 2 == 0) {
                        layoutParams.leftMargin = CommonTools.dpToPxWithContext(context, 12);
                        layoutParams.rightMargin = CommonTools.dpToPxWithContext(context, 4);
                    } else {
                        layoutParams.leftMargin = CommonTools.dpToPxWithContext(context, 4);
                        layoutParams.rightMargin = CommonTools.dpToPxWithContext(context, 12);
                    }
                    layoutParams.topMargin = CommonTools.dpToPxWithContext(context, 7);
                }
            };
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        adapter.setEnableLoadMore(true);
        loadMoreView = new CommonLoadView();
        adapter.setLoadMoreView(loadMoreView);
        initLoadMore();
        // Registration here is matched by the unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_selection_heart_fragment;
    }

    @Override
    public void onHeartError() {
        loadViewHelper.setTopMargin(100);
        // The retry reloads the same page, because page is only incremented after a successful
        // non-empty response.
        loadViewHelper.showErrorRetry(obj -> loadPage(page));
    }

    @Override
    public void onHeartLoaded(TextCollectBo textCollectBo) {
        loadViewHelper.restore();
        canLoadMore = false;
        if (textCollectBo != null) {
            totalCount = textCollectBo.getData().getTotalCount();
            // A first-page response replaces the list and reports the total; later pages only
            // append.
            if (page == 0) {
                if (callBack != null) {
                    callBack.onTotalCountChanged2(totalCount, mRecyclerView);
                }
                userTexts.clear();
            }
            // A zero total shows the empty view and leaves page unchanged, so a later load
            // requests page 0 again.
            if (totalCount == 0) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
                lp.gravity = Gravity.CENTER;
                lp.bottomMargin = CommonTools.dpToPxWithContext(context, 60);
                loadViewHelper.showEmptyCustom(lp, Cxt.getColor(R.color.bg_F2F2F2), Cxt.getStr(R.string.unity_empty_hint), "", R.drawable.common_empty_list_circle, 8, null);
            } else {
                insertStart = userTexts.size();
                userTexts.addAll(textCollectBo.getData().getUserTextList());
                insertEnd = userTexts.size();
                // Only the appended range is announced. For example, with 10 rows already present
                // and 10 new ones, rows 10 to 19 are inserted.
                adapter.notifyItemRangeInserted(insertStart, insertEnd - insertStart);
                page++;
                // With pageSize 10 and totalCount 25, pages 0 and 1 end with loadMoreComplete, and
                // page 2 brings the size to 25 and ends load-more.
                if (userTexts.size() >= totalCount) {
                    adapter.loadMoreEnd(false);
                } else {
                    adapter.loadMoreComplete();
                }
                // Only the rows from this response are passed on for their praise state.
                matterPresenter.praiseItemsById(textCollectBo.getData().getUserTextList());
            }
        }
    }

    public void loadIfEnabled() {
        if (canLoadMore) {
            loadPage(page);
        }
    }

    private void initLoadMore() {
        // The listener reads the field page when it fires, not its value when the listener was
        // set, so each scroll-triggered load asks for the next page.
        adapter.setOnLoadMoreListener(() -> loadPage(page), mRecyclerView);
        RecyclerViewUtil.resetDispatchScrollCounter(mRecyclerView);
    }

    private void loadPage(int page) {
        // Nothing is requested before initView2 has created the presenter or when no shop item
        // came in the arguments.
        if (matterPresenter != null && shopItemBo != null) {
            matterPresenter.loadTextCollect(shopItemBo.getItemId(), page, pageSize);
        }
    }

    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    public void setCallBack(SelectionHeartCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adapter != null) {
            // The adapter's market listener is released along with the view, and the EventBus
            // subscription is dropped to mirror initView2.
            adapter.unregisterMarketEventListener();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventBusBo eventBusBo) {
        if (eventBusBo != null) {
            if (eventBusBo.isRefreshDeleteWenAn() || eventBusBo.isRefreshDeleteItemMatter()) {
                if (!CollectionUtils.isEmpty(userTexts)) {
                    // remove the first entry whose id matches the deleted one
                    for (UserTextBo userTextBo : userTexts) {
                        // Only the first entry with the deleted id is removed. The break leaves
                        // the loop right after the list is modified, so the iterator is never
                        // advanced on a changed list.
                        if (userTextBo.getRecId() == eventBusBo.getDeleteRecId()) {
                            // The index is taken before removal so the adapter can be told which
                            // row disappeared.
                            int index = userTexts.indexOf(userTextBo);
                            if (userTexts.remove(userTextBo)) {
                                totalCount--;
                                if (callBack != null) {
                                    callBack.onTotalCountChanged2(totalCount, mRecyclerView);
                                }
                            }
                            adapter.notifyItemRemoved(index);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onOfficialSelectionClick() {
        // Only the rows added by the most recent page are rebound, because insertStart and
        // insertEnd are overwritten on each load.
        adapter.notifyItemRangeChanged(insertStart, insertEnd - insertStart);
    }

    @Override
    public void onOfficialSelectionSecondClick() {

    }


    public interface SelectionHeartCallBack extends ISubPage {

        /**
         * Called with the server total on the first page and with the reduced total after each
         * delete event.
         */
        void onTotalCountChanged2(int total, RecyclerView recyclerView);
    }
}
