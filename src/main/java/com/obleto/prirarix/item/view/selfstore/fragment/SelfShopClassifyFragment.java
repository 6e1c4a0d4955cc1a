/*
 * A store page fragment that shows a scrolling header, a single shop-info card and a list of store
 * categories in one RecyclerView. The rows come from a DelegateAdapter that stacks the info
 * adapter, the category adapter and, when there are no categories, an empty-state adapter.
 * initView2 builds these pieces in a fixed order, and lazyLoad then asks SelfShopPresenter for the
 * categories, the shop, the follow status and the brand items. Shop data and follow status already
 * cached in the activity-scoped SelfShopViewModel are reused instead of being reloaded. The follow
 * state is held in favoriteStatus and kept in step with the view model, the info card and other
 * screens through ItemEventBusBo posts.
 */
package com.obleto.prirarix.item.view.selfstore.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.util.EventBusObserver;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.bo.BrandItemBo;
import com.obleto.prirarix.item.bo.ShopsBo;
import com.obleto.prirarix.item.bo.StoreClassifyBo;
import com.obleto.prirarix.item.bo.selfshop.FavoriteStoreBo;
import com.obleto.prirarix.item.view.selfstore.SelfShopDetailActivity;
import com.obleto.prirarix.item.view.selfstore.ShopClassifyDetailActivity;
import com.obleto.prirarix.item.view.selfstore.ShopInfoActivity;
import com.obleto.prirarix.item.view.selfstore.adapter.SelfShopClassifyAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.SelfShopInfoAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.ShopEmptyAdapter;
import com.obleto.prirarix.item.view.selfstore.contract.SelfShopContract;
import com.obleto.prirarix.item.view.selfstore.fragment.viewmodel.SelfShopViewModel;
import com.obleto.prirarix.item.view.selfstore.popup.CouponPopupWindow;
import com.obleto.prirarix.item.view.selfstore.popup.NoCouponPopupWindow;
import com.obleto.prirarix.item.view.selfstore.presenter.SelfShopPresenter;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.bo.shop.ItemEventBusBo;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的店铺分类列表界面
 *
 */

public class SelfShopClassifyFragment extends BaseYJFragment implements
        SelfShopContract.IClassifyView,
        SelfShopClassifyAdapter.OnClassifyClickListener,
        SelfShopInfoAdapter.OnClickListener {

    /**
     * Each BindView field here is assigned by SelfShopClassifyFragment_ViewBinding, which looks
     * the view up by the matching R.id.
     */
    @BindView(R2.id.root_layout)
    View mRootView;

    @BindView(R2.id.v_classify_bg)
    View mVClassifyBg;

    @BindView(R2.id.cl_toolbar)
    ConstraintLayout mClToolbar;

    @BindView(R2.id.rl_head_img)
    RelativeLayout mRlHeadImg;

    @BindView(R2.id.srl_refresh_layout)
    SmartRefreshLayout mSrlRefreshLayout;

    @BindView(R2.id.rv_modle_list)
    RecyclerView mRvModleList;

    @BindView(R2.id.rl_share_layout)
    RelativeLayout mRlShareLayout;//店铺shar

    @BindView(R2.id.errorMaskView)
    View errorMaskView;

    /**
     * These are created by initRecyclerView, initInfoAdapters and initPresenter, so they stay null
     * until initView2 has run.
     */
    public VirtualLayoutManager layoutManager;
    public DelegateAdapter delegateAdapter;
    public SelfShopInfoAdapter infoAdapter;
    public SelfShopClassifyAdapter classifyAdapter;
    public ShopEmptyAdapter emptyAdapter;
    public SelfShopPresenter presenter;

    /**
     * Read from the "storeCode" argument; it stays null when the fragment has no arguments.
     */
    public String storeCode;
    /**
     * Stays null until showShops receives data; updateFavoriteStatus changes its fansNum in place.
     */
    public ShopsBo.DataBean storeData;

    public SelfShopHeadHelps headHelps;

    public LoadViewHelper loadViewHelper;
    /**
     * showClassifies refills this list in place, and refreshEmptyView checks whether it is empty
     * to decide if the empty-state row is shown.
     */
    public List<StoreClassifyBo.DataBean> classifyList = new ArrayList<>();

    /**
     * The value 3 is read as "followed": onAttentionClick then sends type 3 instead of 2, and
     * updateFavoriteStatus adds a fan for 3. The field starts at 0.
     */
    public int favoriteStatus;

    /**
     * Stores the code under "storeCode", the same key readStoreCodeArgument reads back.
     */
    public static SelfShopClassifyFragment newInstance(String storeCode) {
        SelfShopClassifyFragment shopsClassifyFragment = new SelfShopClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("storeCode", storeCode);
        shopsClassifyFragment.setArguments(bundle);
        return shopsClassifyFragment;
    }
    /**
     * Request code 5 replaces the page with an error state whose retry shows loading again and
     * reruns lazyLoad. Code 3 shows a toast. Any other code is only logged.
     */
    @Override
    public void showFailure(int requsetCode, int status, String message) {
        if (requsetCode == 5) {
            if (loadViewHelper != null) {
                loadViewHelper.showErrorSimple(Cxt.getStr(R.string.load_error_agin),
                        R.drawable.common_empty_icon, 8, o -> {
                            loadViewHelper.showLoadingFromContext(activity, R.string
                                    .loading);
                            lazyLoad();
                        });
            }
        } else if (requsetCode == 3) {
            if (status == -1) {
                if (activity != null) {
                    // The tip comes from the current favoriteStatus: 3 picks the cancel-follow
                    // failure text, any other value the follow failure text.
                    String tips = favoriteStatus == 3 ? Cxt.getStr(R.string
                            .yj_item_self_shop_cancel_focus_on_failure) : Cxt.getStr(R.string
                            .yj_item_self_shop_focus_on_failure);
                    CommonTools.showToastMessage(activity, tips);
                }
            } else {
                // For code 3 with a status other than -1, the server message is shown only when it
                // is non-empty.
                if (activity != null && !TextUtils.isEmpty(message)) {
                    CommonTools.showToastMessage(activity, message);
                }
            }
        }
        // Every failure is logged, whatever its request code.
        YjLog.appInfoLog("SelfShopClassifyFragment", "type:" + requsetCode + " " + "code:" + status + " msg:" + message);
    }

    @Override
    public void onClassifyClick(View view, StoreClassifyBo.DataBean dataBean) {
        // The two store-type flags fall back to the view model's shop when storeData is not yet
        // set.
        ShopClassifyDetailActivity.launch(activity, storeCode, dataBean.categoryName, dataBean.categoryId,
                isHjcStore(), isHjcStoreOrOfficial());
    }

    /**
     * The parameter is stored as the follow status. It is also saved in the view model, so a later
     * lazyLoad sees an index other than -1 and calls showCount instead of loadFavoriteStatus.
     * Nothing changes if the fragment is detached.
     */
    @Override
    public void showCount(int isSendCoupon) {
        if (getActivity() == null) {
            return;
        }
        this.favoriteStatus = isSendCoupon;
        SelfShopViewModel viewModel = ViewModelProviders.of(getActivity())
                .get(SelfShopViewModel.class);
        viewModel.setSelectedIndex(isSendCoupon);

        if (infoAdapter != null) {
            infoAdapter.setAttentionState(favoriteStatus);
            infoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showShops(ShopsBo.DataBean data) {
        if (getActivity() == null) {
            return;
        }
        // Null data is ignored. Otherwise the shop is cached in the activity's view model so that
        // lazyLoad can skip loadShops next time.
        if (data != null) {
            storeData = data;

            SelfShopViewModel viewModel = ViewModelProviders.of(getActivity())
                    .get(SelfShopViewModel.class);
            viewModel.setSelectedShop(data);

            if (infoAdapter != null) {
                // The info card holds exactly one item. Clearing it first replaces the placeholder
                // or the previous shop without leaving duplicates.
                infoAdapter.getDatas().clear();
                infoAdapter.getDatas().add(storeData);
            }

            if (headHelps != null) {
                headHelps.bindShopData(storeData);
                headHelps.loadHeadImage(storeData.storeRecruitmentImg);
            }

            if (delegateAdapter != null) {
                delegateAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showBrandItem(BrandItemBo brandItemBo) {
        // Only the response's data is null-checked; brandItemBo itself is not.
        if (headHelps != null && brandItemBo.getData() != null) {
            headHelps.setShareItems(brandItemBo.getData().getList());
        }
    }

    @Override
    public void onInfoClick() {
        // Before any shop data arrives, a tap does nothing. storeSort 0 together with zyStoreType
        // 0 opens SelfShopDetailActivity; any other combination opens ShopInfoActivity.
        if (storeData != null) {
            if (storeData.storeSort == 0 && storeData.getZyStoreType() == 0) {
                SelfShopDetailActivity.launch(activity, storeCode);
            } else {
                ShopInfoActivity.launch(activity, storeCode);
            }
        }
    }

    @Override
    public void showClassifies(List<StoreClassifyBo.DataBean> data) {
        // Null or empty data keeps the previous list, so the empty row reflects whatever was shown
        // before. The empty view and the loading mask are still updated in every case.
        if (data != null && !data.isEmpty()) {
            classifyList.clear();
            classifyList.addAll(data);
            // This relies on initInfoAdapters having already created classifyAdapter.
            classifyAdapter.notifyDataSetChanged();
        }

        refreshEmptyView();
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
    }

    /**
     * Delivered on the main thread while the EventBusObserver added in initView2 keeps the
     * fragment registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFavoriteStatus(ItemEventBusBo eventBusBo) {
        if (eventBusBo == null) {
            return;
        }
        if (eventBusBo.isRefreshFavoriteStatus()) {
            // Events carrying the status already held are dropped.
            if (favoriteStatus == eventBusBo.getFavoriteStatus()) {
                return;
            }
            // Type 1 is the type this fragment posts itself in showFavorite, so it does not apply
            // its own change a second time.
            if (eventBusBo.getType() == 1) {
                return;
            }
            updateFavoriteStatus(eventBusBo.getFavoriteStatus());
        }
    }

    /**
     * Runs with the result of a follow or unfollow request. Coupon popups appear only when the
     * status before the update is 1.
     */
    @Override
    public void showFavorite(FavoriteStoreBo bo) {
        if (storeData == null || bo.getData() == null) {
            return;
        }

        if (favoriteStatus == 1) {
            if (bo.getData().getIsSendCoupon() == 0) {
                new NoCouponPopupWindow(getActivity(), storeCode).showNoCoupon(storeData.storeLogo);
            } else if (bo.getData().getIsSendCoupon() == 1) {
                new CouponPopupWindow(getActivity(), storeCode).showCoupon(storeData.storeLogo, bo);
            }
        }

        if (activity == null) {
            return;
        }
        // The response's status picks the tip: 0 gives the failure text, 3 the follow success
        // text, and any other value the unfollow success text. The view model stores the status
        // even when it is 0.
        int index = bo.getData().getFavoriteStoreStatus();
        SelfShopViewModel viewModel = ViewModelProviders.of(getActivity())
                .get(SelfShopViewModel.class);
        viewModel.setSelectedIndex(index);

        String tips;
        if (index == 0) {
            tips = Cxt.getStr(R.string.yj_item_self_shop_operation_failed);
        } else if (index == 3) {
            tips = Cxt.getStr(R.string.yj_item_self_shop_focus_on_success);
        } else {
            tips = Cxt.getStr(R.string.yj_item_self_shop_cancel_focus_on_success);
        }

        // For example, with a current status of 2 and a response of 3, an event of type 1 is
        // posted, fansNum goes from 10 to 11 and favoriteStatus becomes 3. A response of 0 posts
        // nothing and changes no state.
        if (index != 0) {
            EventBus.getDefault().post(new ItemEventBusBo(index, true, 1));
            updateFavoriteStatus(index);
        }

        CommonTools.showToastMessage(activity, tips);
    }
    //刷新分类列表空布局
    public final void refreshEmptyView() {
        // Any previous empty row is removed before the check, so there is never more than one, and
        // a new one is added only while classifyList is empty.
        if (emptyAdapter != null && delegateAdapter != null) {
            delegateAdapter.removeAdapter(emptyAdapter);
            emptyAdapter = null;
        }

        if (classifyList.isEmpty()) {
            emptyAdapter = new ShopEmptyAdapter(activity,
                    new LinearLayoutHelper(),
                    "",
                    R.layout.shop_load_empty,
                    Cxt.getStr(R.string.yj_item_self_shop_no_classify_data),
                    R.drawable.common_empty_list);

            emptyAdapter.setUseBackground(false);
            // The height offset is 124 dp, scaled by UIUtils.scaleDp, plus the status bar height.
            // For example, if scaleDp gives 372 and the status bar is 72 px, the offset is 444.
            int offset = (int) UIUtils.scaleDp(activity, 64 + 60);
            offset = (int) (offset + SmartStatusBarUtil.getStatusBarHeight(activity));
            emptyAdapter.setHeightOffset(offset);

            if (delegateAdapter != null) {
                delegateAdapter.addAdapter(emptyAdapter);
            }
        }

        if (delegateAdapter != null) {
            delegateAdapter.notifyDataSetChanged();
        }
    }

    //读取arguments数据
    public final void readStoreCodeArgument() {
        Bundle mData = getArguments();
        if (null != mData) {
            String storeCode = mData.getString("storeCode");
            this.storeCode = storeCode;
        }
    }
    //初始化分类列表
    public final void initInfoAdapters() {
        // The order of addAdapter calls sets the row order: info card first, then the categories,
        // then any empty row added later by refreshEmptyView. The info card starts with a blank
        // DataBean until showShops replaces it. Needs delegateAdapter from initRecyclerView.
        infoAdapter = new SelfShopInfoAdapter(activity, new ShopsBo.DataBean(), false);
        infoAdapter.setOnClickListener(this);
        delegateAdapter.addAdapter(infoAdapter);

        classifyAdapter = new SelfShopClassifyAdapter(activity, classifyList);
        classifyAdapter.setOnClickListener(this);
        delegateAdapter.addAdapter(classifyAdapter);

        delegateAdapter.notifyDataSetChanged();
    }
    //初始化顶部
    public final void initHeadHelps() {
        // Must run after readStoreCodeArgument, because it uses storeCode. It must also run before
        // initRefreshLayout and initRecyclerView, because both use headHelps.
        headHelps = new SelfShopHeadHelps(mClToolbar, mRlHeadImg, storeCode);
        headHelps.setInfoView(mVClassifyBg);
        headHelps.initShareManager(mRlShareLayout);

        loadViewHelper = new LoadViewHelper(errorMaskView);
        // The loading mask stays up until showClassifies restores it, or until a code-5 failure
        // swaps it for the error state.
        loadViewHelper.showLoadingFromContext(activity, R.string.loading);
    }

    @Override
    public void initView2() {
        // The calls below depend on each other's order; see initHeadHelps and initInfoAdapters.
        addLifecycleObserver(new EventBusObserver(this));
        readStoreCodeArgument();
        initHeadHelps();
        initRefreshLayout();
        initRecyclerView();
        initInfoAdapters();
        initPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_item_fragment_self_shop_classify;
    }

    public final void initPresenter() {
        // The presenter and this view are both registered under key 3.
        putPresenter(3, new SelfShopPresenter(context, 3));
        presenter = getPresenter13(3, SelfShopPresenter.class);
        presenter.putView(3, this);
    }

    public final void initRecyclerView() {
        layoutManager = new VirtualLayoutManager(activity);
        delegateAdapter = new DelegateAdapter(layoutManager);
        mRvModleList.setLayoutManager(layoutManager);
        mRvModleList.setAdapter(delegateAdapter);

        mRvModleList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Every scroll is passed to headHelps, which needs the RecyclerView to adjust the
                // header.
                headHelps.handleScroll(recyclerView);
            }
        });
    }

    public final void initRefreshLayout() {
        // Refresh and load-more are both off, so a pull only over-scrolls, and the listener from
        // headHelps receives those movements.
        mSrlRefreshLayout.setEnableRefresh(false);
        mSrlRefreshLayout.setEnableLoadMore(false);
        mSrlRefreshLayout.setEnableOverScrollBounce(true);
        mSrlRefreshLayout.setOnMultiPurposeListener(headHelps.createRefreshListener(mRvModleList));
    }

    @Override
    public void lazyLoad() {
        // This local activity hides the activity field for the rest of the method.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (presenter != null) {
            //加载店铺分类列表
            presenter.loadStoreClassify(storeCode);
            // This view model is scoped to the activity, so any fragment of the same activity that
            // asks for it gets the same cached shop and status.
            SelfShopViewModel viewModel = ViewModelProviders.of(activity)
                    .get(SelfShopViewModel.class);
            ShopsBo.DataBean data = viewModel.getSelectedShop();
            //加载店铺数据
            if (data == null) {
                presenter.loadShops(storeCode);
            } else {
                showShops(data);
            }

            // An index of -1 is treated as "no cached follow status", which triggers a request;
            // any other value is applied directly.
            int index = viewModel.getSelectedIndex();
            //获取关注信息
            if (index == -1) {
                presenter.loadFavoriteStatus(storeCode);
            } else {
                showCount(index);
            }
            //加载商品集合
            presenter.loadBrandItemsPage(storeCode, "", 0);
        }
    }

    //判断是否为Hjc店铺
    public final boolean isHjcStore() {
        // When storeData is not set yet, the view model's shop is used instead; the result is
        // false if neither exists.
        ShopsBo.DataBean dataBean = storeData;

        if (dataBean == null && getActivity() != null) {
            SelfShopViewModel viewModel = ViewModelProviders.of(getActivity())
                    .get(SelfShopViewModel.class);

            dataBean = viewModel.getSelectedShop();
        }

        return dataBean != null && dataBean.isHjcStore();
    }

    public final boolean isHjcStoreOrOfficial() {
        ShopsBo.DataBean dataBean = storeData;

        if (dataBean == null && getActivity() != null) {
            SelfShopViewModel viewModel = ViewModelProviders.of(getActivity())
                    .get(SelfShopViewModel.class);

            dataBean = viewModel.getSelectedShop();
        }

        // True for either store type, using the same storeData-then-view-model fallback as
        // isHjcStore.
        return dataBean != null && (dataBean.isHjcStore() || dataBean.isHjcOfficialStore());
    }

    @Override
    public void onAttentionClick() {
        if (presenter != null) {
            // A followed store (status 3) sends type 3; any other status sends type 2. The report
            // point id is chosen to match the type. Nothing is sent or reported while presenter is
            // null.
            int type = 2;
            if (favoriteStatus == 3) {
                type = 3;
            }
            presenter.loadFavoriteStore(storeCode, type);

            String pointId = type == 3 ? "22228" : "22221";
            YjReportEvent.others()
                    .withPageId("80238")
                    .withPointId(pointId)
                    .withStoreId(storeCode)
                    .send();
        }
    }

    //更新关注状态
    public final void updateFavoriteStatus(int index) {
        // 3 adds one fan, 0 changes nothing, any other value removes one. Nothing is updated
        // until storeData is set.
        if (infoAdapter != null && storeData != null) {
            if (index == 3) {
                storeData.fansNum = storeData.fansNum + 1;
            } else if (index == 0) {
            } else {
                storeData.fansNum = storeData.fansNum - 1;
            }
            // The attention state is pushed only when the status actually changes, but the card is
            // refreshed every time so that the new fansNum is shown. For example, status 3 to 2
            // takes fansNum from 11 to 10.
            if (favoriteStatus != index) {
                favoriteStatus = index;
                infoAdapter.setAttentionState(favoriteStatus);
            }

            infoAdapter.getDatas().clear();
            infoAdapter.getDatas().add(storeData);
            infoAdapter.notifyDataSetChanged();
        }
    }
}
