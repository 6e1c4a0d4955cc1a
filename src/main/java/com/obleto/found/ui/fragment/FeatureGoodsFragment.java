/*
 * Shows a scrolling page of three stacked sections (a header, a category selector and a paged
 * goods list), all served by one DelegateAdapter over a VirtualLayoutManager. When the fragment
 * resumes with dataReady unset, it asks the presenter for the category list. The first category is
 * then chosen and its goods are requested. Goods arrive in onRecommendListLoaded, which either
 * replaces or appends to the shared goodsList depending on the refreshing and reloading flags.
 * pageIndex tracks the page requested and steps back when a later page fails. The presenter and
 * adapters built in initView2 are used by every later callback, so they must exist before any data
 * request.
 */
package com.obleto.found.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirarix.yunjicore.utils.CommonTools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.found.R;
import com.obleto.found.adapter.FeatureGoodsHeadAdapter;
import com.obleto.found.adapter.FeatureGoodsMiddleAdapter;
import com.obleto.found.adapter.FeatureGoodsNormalAdapter;
import com.obleto.found.aspectj.AutoPlayAspectj;
import com.obleto.foundlib.bo.FetureGoodsRecommendBo;
import com.obleto.foundlib.bo.ShowTypeListBo;
import com.obleto.foundlib.bo.ShowTypeListResponse;
import com.obleto.foundlib.bo.SinpleFeatureGoodsBo;
import com.obleto.foundlib.contract.ShoppingAroundContract;
import com.obleto.foundlib.presenter.ShoppingAroundPresenter;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

public class FeatureGoodsFragment extends BaseYJFragment implements ShoppingAroundContract.GetRecommendList, ShoppingAroundContract.GetShowTypeList,ShoppingAroundContract.DelRecommendByRec, ShoppingAroundContract.DelRecommend{
    /**
     * Static join point for initView, built once in the static block and handed to the advice at
     * the end of initView2.
     */
    private static JoinPoint.StaticPart initView_aroundBody1$advice;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the join point with a Factory from the method's name, class and return type; it must
     * run before any initView2 call reads initView_aroundBody1$advice.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("FeatureGoodsFragment.java", FeatureGoodsFragment.class);
        initView_aroundBody1$advice = factory.makeSJP("method-execution", factory.makeMethodSig("4", "initView", "com.obleto.found.ui.fragment.FeatureGoodsFragment", "", "", "", "void"), 110);
    }


    /**
     * These view fields are set by FeatureGoodsFragment_ViewBinding and nulled again on unbind,
     * which is why the delayed runnables check mSmartRefreshLayout for null.
     */
    @BindView(11600)
    RecyclerView mRv;
    @BindView(11365)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(10430)
    ImageView mIvSmoothTop;
    @BindView(11465)
    RelativeLayout mRlEmpty;
    @BindView(12337)
    TextView mTvGoodItems;
    private FeatureGoodsHeadAdapter headAdapter;
    private FeatureGoodsNormalAdapter normalAdapter;
    /**
     * Holds one empty string, so the head and middle adapters each get a single item to render.
     */
    private List<String> headDataList = new ArrayList<>();
    private FeatureGoodsMiddleAdapter middleAdapter;
    /**
     * Shared with normalAdapter and changed in place, so each change must be followed by a notify
     * call on that adapter.
     */
    private List<FetureGoodsRecommendBo.itemBo> goodsList = new ArrayList<>();
    private int consumerId,sex;
    private ShoppingAroundPresenter presenter;
    /**
     * Zero-based page sent to the presenter: incremented on load more, set to 0 on reloads and
     * decremented when a later page fails.
     */
    private int pageIndex = 0;
    /**
     * refreshing is set by a category pick and reloading by resume or a delete; both make the next
     * result replace the list. dataReady gates the resume reload, and firstLoad8 makes the first
     * result post its top items.
     */
    private boolean refreshing = false, reloading = false, dataReady = false,firstLoad8 = true;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private int showType;
    private BiConsumer<String, Integer> typeSelectListener;
    private List<ShowTypeListBo> showTypeList = new ArrayList<>();
    private SinpleFeatureGoodsBo tempGoodsBo;
    private String possessivePrefix;


    /**
     * The arguments are stored under the same keys that handleArguments reads back.
     */
    public static FeatureGoodsFragment newInstance(int showType, int consumerId, SinpleFeatureGoodsBo tempBo,int sex) {
        FeatureGoodsFragment fragment = new FeatureGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("showType", showType);
        bundle.putInt("consumerId", consumerId);
        bundle.putInt("sex", sex);
        bundle.putSerializable("tempBo", tempBo);
        fragment.setArguments(bundle);
        return fragment;
    }



    /**
     * Handles a page of goods; a null bo is ignored and changes nothing.
     */
    @Override
    public void onRecommendListLoaded(FetureGoodsRecommendBo bo) {
        if(bo != null){
            List<FetureGoodsRecommendBo.itemBo> tempGoodsList = bo.getDataList();
            if(tempGoodsList != null && tempGoodsList.size() > 0){
                mRlEmpty.setVisibility(View.GONE);
                // Posts up to the first three items as separate EventBus events; for example, a
                // result of two items posts items 0 and 1 only.
                if(firstLoad8 || refreshing){
                    firstLoad8 = false;
                    FetureGoodsRecommendBo.itemBo itemBo = tempGoodsList.get(0);
                    EventBus.getDefault().post(itemBo);
                    if(tempGoodsList.size() > 1){
                        itemBo = tempGoodsList.get(1);
                        EventBus.getDefault().post(itemBo);
                    }
                     if(tempGoodsList.size() > 2){
                         itemBo = tempGoodsList.get(2);
                         EventBus.getDefault().post(itemBo);
                     }
                }
                // Replacing rebuilds the whole list, while appending notifies just the new range.
                // For example, 10 items held plus 10 received gives oldSize 10 and inserts
                // positions 10 to 19.
                if (refreshing || reloading) {
                    refreshing = false;
                    goodsList.clear();
                    goodsList.addAll(tempGoodsList);
                    normalAdapter.notifyDataSetChanged();
                } else {
                    int oldSize = goodsList.size();
                    goodsList.addAll(tempGoodsList);
                    normalAdapter.notifyItemRangeInserted(oldSize, tempGoodsList.size());
                }
                // Exactly two sections means the goods section was removed after an empty result,
                // so it is added back once here.
                if(2 == delegateAdapter.getAdaptersCount()){
                    delegateAdapter.addAdapter(normalAdapter);
                }
                normalAdapter.setDatas(goodsList);
                reloading = false;
            }else {
                // An empty result past page 0 leaves the list as it is; on page 0 it shows the
                // empty view and drops the goods section at index 2.
                if (pageIndex == 0) {
                    mRlEmpty.setVisibility(View.VISIBLE);
                    delegateAdapter.removeAdapter(2);
                }
            }
        }
    }

    /**
     * Stepping back lets the next load more retry the same page: a failure on page 3 leaves
     * pageIndex at 2, and the next pull asks for page 3 again.
     */
    @Override
    public void onRecommendListFailed(int errorCode, String message) {
        if (pageIndex == 0) {
            mRlEmpty.setVisibility(View.VISIBLE);
        } else {
            pageIndex--;
        }
    }

    /**
     * Creates the presenter first because the refresh and adapter listeners call it. The finally
     * block makes onInitView run even if a setup step throws.
     */
    @Override
    public void initView2() {
        JoinPoint makeJP = Factory.makeJP(initView_aroundBody1$advice,this,this);
        try {
            initPresenter();
            initRefresh();
            initAdapters();
            bindGoodItemsClick();
        }finally {
            AutoPlayAspectj.aspectOf().onInitView(makeJP);
        }
    }

    /**
     * showType is only an initial value, because the first loaded category overwrites it.
     */
    @Override
    public void handleArguments(@Nullable Bundle args) {
        super.handleArguments(args);
        if(args != null){
            showType = args.getInt("showType");
            consumerId = args.getInt("consumerId", 0);
            sex = args.getInt("sex", 0);
            tempGoodsBo = (SinpleFeatureGoodsBo) args.getSerializable("tempBo");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_feature_goods_fragment;
    }


    /**
     * Reads possessivePrefix, which initAdapters sets, so the adapters must be built before this
     * response arrives. The request uses the current pageIndex, which onResume has set to 0.
     */
    @Override
    public void onShowTypeListLoaded(ShowTypeListResponse response) {
        if(response != null){
            showTypeList.clear();
            List<ShowTypeListBo> list = response.getData();
            if (list != null && list.size() > 0) {
                if (middleAdapter != null) middleAdapter.showSelectLayout();
                YJReportTrack.trackTabOthers("21361", consumerId+"", "品类筛选", possessivePrefix+list.get(0).getShowTypeName());
                showTypeList.addAll(list);
                showType = list.get(0).getShowType();
                loadRecommendList();
            }else {
                if(pageIndex == 0){
                    mRlEmpty.setVisibility(View.VISIBLE);
                    if(middleAdapter != null) middleAdapter.hideSelectLayout();
                    delegateAdapter.removeAdapter(2);
                }
            }
            // The selector's categories are updated unless a refresh is pending with no reload.
            if(middleAdapter != null && (!refreshing || reloading)){
                middleAdapter.updateShowTypes(showTypeList);
            }
        }
    }

    @Override
    public void onShowTypeListFailed(int errorCode, String message) {
        if(pageIndex == 0){
            mRlEmpty.setVisibility(View.VISIBLE);
            // Failure on the first page hides the selector and removes the goods section, so a
            // later load adds the goods back once.
            if(middleAdapter != null) middleAdapter.hideSelectLayout();
            delegateAdapter.removeAdapter(2);
        }
    }

    /**
     * Only an error code of 0 reloads; page 0 is fetched with reloading set, so the returned page
     * replaces the list.
     */
    @Override
    public void onDelRecommendSucceeded(BaseYJBo bo) {
        if(bo.getErrorCode() == 0){
           pageIndex = 0;
           reloading = true;
            loadRecommendList();
        }
    }

    /**
     * A failed delete only shows a toast and leaves the list and paging state unchanged.
     */
    @Override
    public void onDelRecommendFailed(int errorCode, String message) {
        CommonTools.showGlobalToastMessage("取消商品推荐失败");
    }

    /**
     * Same reload as after deleteRecommend: page 0 replaces the current list.
     */
    @Override
    public void onDelRecommendByRecSucceeded(BaseYJBo bo) {
        if(bo.getErrorCode() == 0){
            pageIndex = 0;
            reloading = true;
            loadRecommendList();
        }
    }

    @Override
    public void onDelRecommendByRecFailed(int errorCode, String message) {
        CommonTools.showGlobalToastMessage("取消代言失败");
    }

    /**
     * A full reload starts from the category list. The header click clears dataReady and a goods
     * click sets it, so only returning from the header triggers a reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(!dataReady){
            dataReady = true;
            pageIndex = 0;
            reloading = true;
            requestShowTypeList();
        }
    }

    /**
     * Tapping the goods-items label opens the "/found/robgoods" route through ARouter.
     */
    private void bindGoodItemsClick(){
        CommonTools.setClickListenerWithId(mTvGoodItems, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ARouter.getInstance().build("/found/robgoods").navigation();
            }
        });
    }

    /**
     * The same key is used to register the presenter, look it up and attach this view, so all
     * three must match.
     */
    private void initPresenter() {
        putPresenter(281, new ShoppingAroundPresenter(context, 281));
        presenter = getPresenter13(281, ShoppingAroundPresenter.class);
        presenter.putView(281, this);
    }

    /**
     * The layout manager is created once, but the DelegateAdapter is replaced on each call.
     * Sections go in as head (0), middle (1) and goods (2), and index 2 is what the empty-state
     * code removes.
     */
    private void initAdapters() {
        if (layoutManager == null) {
            layoutManager = new VirtualLayoutManager(activity);
            mRv.setLayoutManager(layoutManager);
        }
        delegateAdapter = new DelegateAdapter(layoutManager);
        mRv.setAdapter(delegateAdapter);
        headDataList.clear();
        headDataList.add("");
        headAdapter = new FeatureGoodsHeadAdapter(activity, headDataList);
        if(tempGoodsBo != null){
            headAdapter.setGoods(tempGoodsBo);
        }
        headAdapter.setMemberId(consumerId);
        headAdapter.setClickAction(new Action() {
            @Override
            public void run() throws Throwable {
                dataReady = false;
            }
        });
        middleAdapter = new FeatureGoodsMiddleAdapter(activity, headDataList);
        middleAdapter.setReportPosition(consumerId);
        // title prefix depends on whether this is the user's own page and on the owner's sex
        BoHelp boHelp = BoHelp.getInstance();
        // On the user's own page the prefix is "我的"; otherwise sex 1 gives "他的", sex 2 gives "她的",
        // and any other value, such as 0, gives "TA的".
        if(boHelp.isFoundSelf(consumerId)){
            possessivePrefix = "我的";
            middleAdapter.setPrefix(possessivePrefix);
        }else {
            if (1 == sex) {
                possessivePrefix = "他的";
                middleAdapter.setPrefix(possessivePrefix);
            } else if ( 2 == sex) {
                possessivePrefix = "她的";
                middleAdapter.setPrefix(possessivePrefix);
            } else {
                possessivePrefix = "TA的";
                middleAdapter.setPrefix(possessivePrefix);
            }
        }
        // A category pick calls the outside listener if one is set, then reloads page 0 of the
        // chosen type with refreshing set, so the list is replaced and its top items are posted
        // again.
        middleAdapter.setSelectListener(new BiConsumer<String, Integer>() {
            @Override
            public void accept(String s, Integer integer) throws Throwable {
                if (typeSelectListener != null)
                    typeSelectListener.accept(s, integer);
                refreshing = true;
                pageIndex = 0;
                showType = integer;
                loadRecommendList();
            }
        });
        normalAdapter = new FeatureGoodsNormalAdapter(activity, goodsList);
        normalAdapter.setMemberId(consumerId);
        // fetchRole 0 calls deleteRecommend, and any other value calls deleteRecommendByRec with
        // that role; each result returns through the matching callback above.
        normalAdapter.setRecommendListener(new BiConsumer<Integer, Integer>() {
            @Override
            public void accept(Integer itemId, Integer fetchRole) {
                if (fetchRole == 0) {
                    presenter.deleteRecommend(itemId);
                } else {
                    presenter.deleteRecommendByRec(itemId, fetchRole);
                }
            }
        });

        normalAdapter.setClickAction(new Action() {
            @Override
            public void run() throws Throwable {
                dataReady = true;
            }
        });

        delegateAdapter.addAdapter(headAdapter);
        delegateAdapter.addAdapter(middleAdapter);
        delegateAdapter.addAdapter(normalAdapter);
    }

    /**
     * Pull-to-refresh fetches nothing and only closes after 2000 ms. Load more advances pageIndex,
     * requests that page, and closes its indicator after 2000 ms whether or not the result has
     * come back.
     */
    private void initRefresh() {
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setHeaderHeight(0);
        mSmartRefreshLayout.setReboundInterpolator(new DecelerateInterpolator());
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@Nullable RefreshLayout refreshLayout) {
                mSmartRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSmartRefreshLayout != null)
                            mSmartRefreshLayout.finishRefresh(true);
                    }
                }, 2000);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                loadRecommendList();
                mSmartRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mSmartRefreshLayout != null) mSmartRefreshLayout.finishLoadMore();
                    }
                }, 2000);
            }
        });
    }

    private void requestShowTypeList(){
        presenter.loadShowTypeList(consumerId);
    }

    /**
     * Requests pages of 10 items for the current category and consumer.
     */
    private void loadRecommendList() {
        presenter.loadRecommendGoods(pageIndex, 10, showType,consumerId);
    }


    /**
     * The listener may stay null, in which case a category pick only reloads the list.
     */
    public void setTypeSelectListener(BiConsumer<String, Integer> typeSelectListener) {
        this.typeSelectListener = typeSelectListener;
    }
}
