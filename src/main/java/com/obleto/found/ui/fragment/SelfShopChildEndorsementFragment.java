/*
 * Shows one shop's endorsement and recommendation posts as a paged list with load-more, plus
 * loading, empty and error views. lazyLoad shows the loading view and calls loadData, which asks
 * the presenter for page pageIndex of 10 items for shopCode; the results arrive through
 * onEndorseLoaded or onEndorseFailed. The first non-empty page replaces the shared recommendList;
 * later pages drop records whose rec id is already listed and append the rest. Every item is then
 * forced to item type 0. The resumed flag, set by the pause and resume callbacks, decides whether
 * the list may scroll vertically and whether video is paused when scrolling settles.
 */
package com.obleto.found.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.adapter.SelfShopChildEndoseAdapter;
import com.obleto.found.view.WrapContentLinearLayoutManager;
import com.obleto.foundlib.bo.FocusRecInfoBo;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.personalized.base.shop.BaseShopFragment;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.view.WhiteLoadView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 自己的店铺背书与推荐
 */
@Route(path = "/found/selfshop_child_endorsement_fragment")
public class SelfShopChildEndorsementFragment extends BaseShopFragment implements ShoppingAroundContract.ISelfShopEndorseView {
    /**
     * Assigned by SelfShopChildEndorsementFragment_ViewBinding from the layout's recyclerview id.
     */
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R2.id.smartRefresh)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Registered under key 1001 in initPresenter; it sends the page requests.
     */
    private ShoppingAroundPresenter presenter;//社区presenter
    private String shopCode;
    /**
     * Zero-based page number; the load-more listener raises it, and loadData forces it back to 0
     * while firstPage is true.
     */
    private int pageIndex = 0;
    private SelfShopChildEndoseAdapter endorseAdapter;
    /**
     * Created in initRecyclerView and passed to the adapter as its data, so it is changed in place
     * and then followed by an adapter notify call.
     */
    private List<UserTextBo> recommendList;
    /**
     * Stays true until a non-empty page arrives, which selects the replace path over the append
     * path in onEndorseLoaded.
     */
    private boolean firstPage = true;
    private LoadViewHelper loadViewHelper;
    /**
     * Running counter handed to items across pages; it restarts at 0 whenever a result arrives for
     * page 0.
     */
    private int reportPosition; // 上报位置

    @Override
    public void handleArguments(Bundle arguments) {
        if (arguments != null) {
            // Missing key gives an empty shop code; null arguments leave shopCode null.
            shopCode = arguments.getString("shopCode","");
        }
    }

    @Override
    public void initView2() {
        // The refresh layout and recycler view are set up before the presenter, and the
        // LoadViewHelper wraps the bound refresh layout.
        initVideoOptions();
        initRefreshLayout();
        initRecyclerView();
        initPresenter();
        // Built only once, so a repeated initView2 keeps the existing helper.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mRefreshLayout);
        }
        afterInit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_selfshop_endorse_fragment;
    }


    @Override
    public void onShopVisible() {
        if (mRecyclerview != null) {
            // Called when the shop tab becomes visible; the list returns to the top, and the null
            // check covers calls that come before binding.
            mRecyclerview.scrollToPosition(0);
        }
    }

    @Override
    public void onEndorseLoaded(FocusRecInfoBo bo) {
        if (pageIndex == 0) {
            reportPosition = 0;
        }
        hideLoading();
        // A non-empty page goes down one of the two list paths; a null or empty page goes to the
        // empty or end handling below.
        if (bo != null && bo.getRecList() != null && bo.getRecList().size() > 0) {
            if (firstPage) {
                firstPage = false;
                recommendList.clear();
                recommendList.addAll(bo.getRecList());
                // The whole list, including items from earlier pages, is set to type 0 before the
                // adapter is refreshed.
                resetItemTypes();
                List<UserTextBo> recList = bo.getRecList();
                for (int i = 0; i < recList.size(); i++) {
                    if (recList.get(i).getItemType() == 0 || recList.get(i).getItemType() == 5) {
                        recList.get(i).setReportPosition(reportPosition);
                        reportPosition++;
                    }
                }
                endorseAdapter.notifyDataSetChanged();
            } else {
                // Numbering runs on the filtered items before resetItemTypes, so original types
                // count: with types [0,3,5] and reportPosition 10, the items get 10, nothing and
                // 11, and the counter ends at 12.
                List<UserTextBo> userTextBos = filterNewRecords(bo.getRecList());
                for (int i = 0; i < userTextBos.size(); i++) {
                    if (userTextBos.get(i).getItemType() == 0 || userTextBos.get(i).getItemType() == 5) {
                        userTextBos.get(i).setReportPosition(reportPosition);
                        reportPosition++;
                    }
                }
                // Adapter positions include header views, so with 20 items, 1 header and 10 new
                // items, the insert is reported at 21 for 10 rows.
                int i = recommendList.size();
                recommendList.addAll(userTextBos);
                resetItemTypes();
                endorseAdapter.notifyItemRangeInserted(i + endorseAdapter.getHeaderLayoutCount(), userTextBos.size());
            }
            // Re-arms load-more even when every incoming record was a duplicate and nothing was
            // appended.
            endorseAdapter.loadMoreComplete();
        } else {
            // Only an empty first page shows the empty view, whose button forwards to
            // gotoHomeListener if one is set; an empty later page ends load-more.
            if (pageIndex == 0) {
                loadViewHelper.showEmptyOrError(false, false, R.drawable.goods_empty, "商家尚未发布内容哦\n去店铺首页看看吧", "去店铺首页", 104, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (gotoHomeListener != null) {
                            gotoHomeListener.onGotoHome();
                        }
                    }
                });
            } else {
                endorseAdapter.loadMoreEnd();
            }
        }
    }

    private void showLoading() {
        if (loadViewHelper != null) {
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }
    }

    @Override
    public void lazyLoad() {
        showLoading();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Read by the layout manager's canScrollVertically and by the scroll listener; only the pause
     * and resume-with-flag callbacks change it.
     */
    private boolean resumed;

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        this.resumed = false;
    }

    @Override
    public void onFragmentResume(boolean ifHiddenChange) {
        super.onFragmentResume(ifHiddenChange);
        this.resumed = true;
    }

    /**
     * Sets the option list on the shared GSYVideoManager instance, so it reaches players beyond
     * this fragment; the one option selects TCP for RTSP transport.
     */
    private void initVideoOptions() {
        List<VideoOptionModel> modelList = new ArrayList<>();
        VideoOptionModel videoOptionModel =
                new VideoOptionModel(1, "rtsp_transport", "tcp");
        modelList.add(videoOptionModel);
        GSYVideoManager.instance().setOptionModelList(modelList);
    }

    /**
     * 加载成功后，管它是什么，都当成一样的item
     */
    private void resetItemTypes() {
        // Walks the entire list on every call, so each load costs time proportional to all items
        // loaded so far.
        if (recommendList != null && recommendList.size() > 0) {
            for (int i = 0; i < recommendList.size(); i++) {
                recommendList.get(i).setItemType(0);
            }
        }
    }

    /**
     * 去除重复数据
     */
    private List<UserTextBo> filterNewRecords(List<UserTextBo> requestList) {
        // Each incoming item is compared by getRecId with every listed item; duplicates inside the
        // same incoming page are not compared with each other, so both copies are kept.
        List<UserTextBo> result = new ArrayList<>();
        if (requestList == null || requestList.size() == 0) {
            return result;
        }
        for (UserTextBo item : requestList) {
            boolean hasSame = false;
            for (UserTextBo userTextBo : recommendList) {
                if (item.getRecId() == userTextBo.getRecId()) {
                    hasSame = true;
                }
            }
            if (!hasSame) {
                result.add(item);
            }
        }
        return result;
    }

    private void hideLoading() {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
    }

    private void afterInit() {
    }

    private void initPresenter() {
        // The same key 1001 registers the presenter with the base fragment and registers this
        // fragment as the presenter's view.
        presenter = new ShoppingAroundPresenter(context, 1001);
        putPresenter(1001, presenter);
        presenter.putView(1001, this);
    }

    private void initRecyclerView() {
        // Rounds the top corners by 8 and leaves the bottom corners square.
        mRecyclerview.setBackground(new ShapeBuilder().radius(8.0F, 8.0F, 0.0F, 0.0F).solidColorRes(R.color.bg_f2f2f2).build());

        recommendList = new ArrayList<>();

        // Vertical scrolling is refused while resumed is false, so a paused fragment's list cannot
        // be dragged.
        mRecyclerview.setLayoutManager(new WrapContentLinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return resumed;
            }
        });
        endorseAdapter = new SelfShopChildEndoseAdapter(recommendList);
        endorseAdapter.bindToRecyclerView(mRecyclerview);
        endorseAdapter.setListType(134);
        // With change animations off, notifyItemRangeChanged does not cross-fade the rows.
        if (mRecyclerview.getItemAnimator() != null) {
            ((SimpleItemAnimator) mRecyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        endorseAdapter.setLoadMoreView(new WhiteLoadView());
        // With a preload count of 0, load-more fires only when the last item is reached.
        endorseAdapter.setPreLoadNumber(0);
        mRecyclerview.setAdapter(endorseAdapter);
        endorseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // firstPage is cleared before loadData so that loadData does not reset the page
                // number it has just raised.
                firstPage = false;
                pageIndex++;
                loadData();
            }
        }, mRecyclerview);

        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling settles while the fragment is not resumed, playback is paused 50
                // ms later through GoHandler.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!resumed) {
                        GoHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                GSYVideoManager.onPause();
                            }
                        }, 50);
                    }
                }
                // This runs on every scroll state change, not just on idle; a first visible
                // position of 6 hides the sticky action, and a position of 5 shows it.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                //第一个可见item位置大于5时通知吸顶栏
                if (hideStickyActionListener != null) {
                    hideStickyActionListener.hideStickyAction(firstPosition > 5);
                }
            }
        });
    }

    private void initRefreshLayout() {
        // SmartRefreshLayout's own refresh and load-more are turned off because the adapter does
        // the paging; only the overscroll bounce is kept.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollBounce(true);
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                // While the header is dragged the listener is told the list is detached; when
                // dragging stops it is told the list is attached again.
                if (isDragging) {
                    if (shopPurposeListener != null) {
                        shopPurposeListener.recyclerViewDetached(mRecyclerview);
                    }
                } else {
                    if (shopPurposeListener != null) {
                        shopPurposeListener.recyclerViewAttached(mRecyclerview);
                    }
                }
            }
        });
    }

    private void loadData() {
        // The page number is forced to 0 for a first-page load, whatever it was before.
        if (firstPage) {
            pageIndex = 0;
        }
        presenter.loadSelfShopEndorse(shopCode, pageIndex, 10);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
    }

    @Override
    public void onEndorseFailed(int status, String error) {
        // Marks load-more as failed and shows the error view; its retry resets to the first page,
        // so a later success replaces the list.
        hideLoading();
        endorseAdapter.loadMoreFail();
        loadViewHelper.showErrorSimple(Cxt.getStr(R.string.load_error_agin), R.drawable.common_empty_icon, 8, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                pageIndex = 0;
                firstPage = true;
                loadViewHelper.showLoadingFromContext(activity, R.string.loading);
                loadData();
            }
        });
    }
}
