/*
 * Shows the user's own text materials for one shop item as a paged, vertical list with a loading
 * footer. initView2 builds the list, adapter and header/footer wrapper, registers the presenter,
 * the scroll listener and the EventBus subscription, and loadMore then asks for the first page.
 * The presenter answers through onMineMaterialLoaded or onMineMaterialError, which update the
 * shared userTextList, totalCount and pageNum. The scroll listener asks for the next page while
 * fewer items are loaded than totalCount. Delete and edit events either remove a row locally or
 * reload from page 0.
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
import com.obleto.found.R2;
import com.obleto.found.adapter.CommUserTextAdapter;
import com.obleto.found.aspectj.AutoPlayAspectj;
import com.obleto.found.callback.ISubPage;
import com.obleto.foundlib.contract.MatterContract;
import com.obleto.foundlib.presenter.MatterPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.bo.ItemMatterBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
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

/**
 * @描述：我的素材
 */
public class MineMaterialFragment extends BaseYJFragment implements MatterContract.MineMaterialView {

    /**
     * Built once in ajc$preClinit; initView2 turns it into a join point that is handed to
     * AutoPlayAspectj when view setup ends.
     */
    public static JoinPoint.StaticPart initViewJoinPoint;

    /**
     * Assigned by MineMaterialFragment_ViewBinding and set back to null when the binding is
     * unbound.
     */
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Receives every change of the total count and supplies the sub-page key to the adapter, so it
     * must be set before initView2 for that key to be applied.
     */
    public MineMaterialCallBack callBack;

    // 当前页码
    public int pageNum = 0;
    /**
     * Used only when the footer shows a network error for a later page.
     */
    public int pageSize = 10;
    // 偏移量
    public int offset = 0;
    public boolean isFromRecruitPackage;
    /**
     * loadMore requests only while this is true, and the first successful response clears it, so
     * later loadMore calls do nothing.
     */
    public boolean needsLoad = true;
    /**
     * Declared above scrollListener because field initializers run in textual order; if it came
     * later, the listener would be built with 0 instead of 2.
     */
    public int preloadCount = 2;

    public LoadViewHelper loadViewHelper;
    public CommUserTextAdapter contentAdapter;
    public HeaderAndFooterRecyclerViewAdapter headerAdapter;
    public MatterPresenter presenter;
    /**
     * Read from the arguments; requestMatter sends nothing while it is null.
     */
    public ShopItemBo shopItemBo;
    /**
     * The same list instance is handed to CommUserTextAdapter, so every change here must be
     * followed by a notify call on headerAdapter.
     */
    public List<UserTextBo> userTextList;
    /**
     * The total reported by the server; it is lowered by one for each local delete so that the
     * size-versus-total checks stay correct.
     */
    public int totalCount;// 总条数
    public int unusedCount = 0;
    public PreloadRecyclerOnScrollListener scrollListener = new PreloadRecyclerOnScrollListener(preloadCount, unusedCount, true) {
        @Override
        public void onLoadNextPage(View view) {
            // Skips the call while a request is already in flight, so fast scrolling cannot send
            // the same page twice.
            if (RecyclerViewStateUtilsMore.getFooterState(mRecyclerView) == LoadingFooterMore.State.Loading) {// 正在loading
                return;
            }
            if (mRecyclerView != null) {
                // For example, with 10 of 25 items loaded, the next page is requested; at 25 of 25
                // the footer switches to TheEnd and loading is locked.
                if (userTextList.size() < totalCount) {
                    setLoading(false);
                    RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.Loading);
                    requestMatter(pageNum, offset);
                } else {
                    setLoading(true);
                    RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.TheEnd);
                }
            }
        }
    };

    static {
        // Fills initViewJoinPoint before any instance can reach initView2.
        ajc$preClinit();
    }

    public MineMaterialFragment() {
    }

    // 创建 initView 执行时的切点
    public static void ajc$preClinit() {
        Factory factory = new Factory("MineMaterialFragment.java", MineMaterialFragment.class);
        // Describes the execution of initView on this class, which is the static part the aspect
        // receives.
        initViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "initView", "com.obleto.found.ui.fragment.MineMaterialFragment", "", "", "",
                        "void"), 96);
    }

    /**
     * The two argument keys must match the ones handleArguments reads back.
     */
    public static MineMaterialFragment newInstance(ShopItemBo shopBo, boolean isFromRecruitPackage) {
        MineMaterialFragment fragment = new MineMaterialFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("shopItemBo", shopBo);
        bundle.putBoolean("isFromRecruitPackage", isFromRecruitPackage);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs on the main thread because it changes the list and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventRefresh(EventBusBo eventBusBo) {
        if (eventBusBo != null) {
            // For a delete, the record is looked up by recId; if it is not found locally, or the
            // removal fails, the list is reloaded from page 0.
            if (eventBusBo.isRefreshDeleteWenAn() && !CollectionUtils.isEmpty(userTextList)) {
                // -1 means no row index was found, in which case no removal is sent to the
                // adapter.
                int position = -1;
                UserTextBo matched = null;
                for (UserTextBo item : userTextList) {
                    if (item.getRecId() == eventBusBo.getDeleteRecId()) {
                        matched = item;
                        position = userTextList.indexOf(item);
                        break;
                    }
                }
                if (matched != null) {
                    if (userTextList.remove(matched)) {
                        // When the last row is removed, the empty view replaces the list instead
                        // of sending a row removal.
                        if (CollectionUtils.isEmpty(userTextList)) {
                            LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            l.gravity = Gravity.CENTER;
                            l.bottomMargin = CommonTools.dpToPxWithContext(context, 60);
                            loadViewHelper.showEmptyCustom(l, Cxt.getColor(R.color.bg_F2F2F2), Cxt.getStr(R.string.unity_empty_hint), "",
                                    R.drawable.common_empty_list_circle, View.GONE, null);
                        } else {
                            if (position != -1) {
                                // The adapter position is shifted by the header count; for
                                // example, row 3 with one header becomes position 4.
                                headerAdapter.notifyItemRemoved(position + headerAdapter.getHeaderViewsCount());
                            }
                        }
                        // offset is raised by one for each delete, but onMineMaterialLoaded and
                        // onMineMaterialError reset it to 0.
                        totalCount -= 1;
                        offset += 1;
                        if (callBack != null) {
                            callBack.onTotalCountChanged3(totalCount, mRecyclerView);
                        }
                    } else {
                        pageNum = 0;
                        offset = 0;
                        requestMatter(pageNum, offset);
                    }
                } else {
                    pageNum = 0;
                    offset = 0;
                    requestMatter(pageNum, offset);
                }
            } else if (eventBusBo.isRefreshEditMatter()) {
                pageNum = 0;
                offset = 0;
                requestMatter(pageNum, offset);
            }
        }
    }


    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        // With no arguments, shopItemBo stays null and isFromRecruitPackage stays false.
        if (bundle != null) {
            shopItemBo = (ShopItemBo) bundle.getSerializable("shopItemBo");
            isFromRecruitPackage = bundle.getBoolean("isFromRecruitPackage");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_layout_official_material;
    }

    /**
     * The list must exist before the adapter that holds it. The presenter must be registered
     * before loadMore can request anything. The finally block notifies the aspect even if setup
     * throws.
     */
    @Override
    public void initView2() {
        JoinPoint joinPoint = Factory.makeJP(initViewJoinPoint, this, this);
        try {
            userTextList = new ArrayList<>();
            contentAdapter = new CommUserTextAdapter(activity, (ArrayList) userTextList, 3);
            contentAdapter.setHorizontal(isFromRecruitPackage);
            contentAdapter.setHighlighted(true);
            if (callBack != null) contentAdapter.setSubPageId(callBack.getSubPageKey());
            contentAdapter.setListWidth(8);
            contentAdapter.setCardStyle(5);
            contentAdapter.setColumnCount(1);
            contentAdapter.setPageSource("我的");
            contentAdapter.setShopItem(shopItemBo);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
            headerAdapter = new HeaderAndFooterRecyclerViewAdapter(contentAdapter);
            // Change animations are turned off, so rebinding a row does not cross-fade it.
            if (mRecyclerView.getItemAnimator() != null) {
                ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            mRecyclerView.setAdapter(headerAdapter);
            LoadingFooterMore footView = new LoadingFooterMore(activity);
            footView.setState(LoadingFooterMore.State.Normal, true, 11);
            footView.setLoadingFooterBackGround(R.color.white);
            RecyclerViewUtils.addFooterView(mRecyclerView, footView);
            // The presenter is stored under key 1000 and fetched back typed under the same key;
            // the view is attached under that key too.
            putPresenter(1000, new MatterPresenter(context, 1000));
            presenter = getPresenter13(1000, MatterPresenter.class);
            presenter.putView(1000, this);
            loadViewHelper = new LoadViewHelper(mRecyclerView);
            registerScrollListener();
            EventBus.getDefault().register(this);
        } finally {
            AutoPlayAspectj.aspectOf().onInitView(joinPoint);
        }
    }

    @Override
    public void onMineMaterialError() {
        loadViewHelper.restore();
        offset = 0;
        if (pageNum != 0) {
            RecyclerViewStateUtilsMore.showFooterWithFlag(activity, mRecyclerView, false, pageSize, LoadingFooterMore.State.NetWorkError, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.Loading);
                    requestMatter(pageNum, offset);
                }
            }, 0);
        } else {
            loadViewHelper.setTopMargin(100);
            loadViewHelper.showErrorRetry(new Consumer() {

                @Override
                public void accept(Object o) throws Exception {
                    requestMatter(pageNum, offset);
                }
            });
        }
    }

    public void loadMore() {
        if (needsLoad) {
            loadViewHelper.showLoadingByResId(R.string.loading);
            requestMatter(pageNum, offset);
        }
    }

    public final void registerScrollListener() {
        if (mRecyclerView != null)
            mRecyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Only the item id and the page number reach the presenter; the offset argument is not sent.
     */
    public final void requestMatter(int pageNum, int offset) {
        if (presenter != null && shopItemBo != null) {
            presenter.loadMineMaterial(shopItemBo.getItemId(), pageNum);
        }
    }

    @Override
    public void onMineMaterialLoaded(ItemMatterBo data) {
        loadViewHelper.restore();
        offset = 0;
        needsLoad = false;
        if (data != null) {
            totalCount = data.getTotalCount();
            if (pageNum == 0) {
                if (callBack != null) callBack.onTotalCountChanged3(totalCount, mRecyclerView);
                userTextList.clear();
            }
            // Taken before addAll so the insert range starts after the old rows; for example, one
            // header and 10 old rows plus 10 new ones gives an insert at 11 with a count of 10.
            int curSize = userTextList.size();
            if (!CollectionUtils.isEmpty(data.getUserTextList())) {
                userTextList.addAll(data.getUserTextList());
                if (pageNum == 0) {
                    headerAdapter.notifyDataSetChanged();
                } else {
                    headerAdapter.notifyItemRangeInserted(headerAdapter.getHeaderViewsCount() + curSize, userTextList.size() - curSize);
                }
            }
            // A total of 0 shows the empty view and leaves pageNum unchanged.
            if (totalCount == 0) {
                LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                l.gravity = Gravity.CENTER;
                l.bottomMargin = CommonTools.dpToPxWithContext(context, 60);
                loadViewHelper.showEmptyCustom(l, Cxt.getColor(R.color.bg_F2F2F2), Cxt.getStr(R.string.unity_empty_hint), "",
                        R.drawable.common_empty_list_circle, View.GONE, null);
            } else {
                if (userTextList.size() < totalCount) {
                    if (scrollListener != null) scrollListener.setLoading(false);
                    RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.Normal);
                } else {
                    if (scrollListener != null) scrollListener.setLoading(true);
                    RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.TheEnd);
                }
                this.pageNum++;
            }
        }
    }

    public void setCallBack(MineMaterialCallBack callBack) {
        this.callBack = callBack;
    }

    public void scrollToTop() {
        if (mRecyclerView != null) mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView2; without it the bus would keep delivering
        // events to a destroyed view.
        EventBus.getDefault().unregister(this);
        if (contentAdapter != null) contentAdapter.unregisterListener();
    }

    /**
     * Implemented by the host to receive total counts together with this fragment's RecyclerView.
     */
    public interface MineMaterialCallBack extends ISubPage {
        void onTotalCountChanged3(int totalCount, RecyclerView mRecyclerView);
    }
}
