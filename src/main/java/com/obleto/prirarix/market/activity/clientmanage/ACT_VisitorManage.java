/*
 * Shows the shop's visitor statistics screen: a pv/uv trend chart with today's totals, a hot
 * category grid and a hot goods list, each section with its own empty and error panel. initView
 * styles the page and sets up pull-to-refresh, then creates the presenter, which sends three
 * requests keyed by the shop id, and wires the listeners. The presenter answers through the view
 * callbacks, each of which first removes the full-page loading overlay and then either binds a
 * section or reveals one retry panel. Retry icons and pull-to-refresh send the requests again, and
 * touching the chart updates the header counts from the stored pv and uv lists.
 */
package com.obleto.prirarix.market.activity.clientmanage;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.clientmanage.adapter.HotItemAdapter;
import com.obleto.prirarix.market.activity.clientmanage.contract.CustomerManageContract;
import com.obleto.prirarix.market.activity.clientmanage.presenter.CustomerManagePresenter;
import com.obleto.prirarix.market.entitys.HostBaseBo;
import com.obleto.prirarix.market.entitys.HotCategoryBo;
import com.obleto.prirarix.market.entitys.HotItemBo;
import com.obleto.prirarix.market.view.LineView;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;

import java.util.List;

/**
 * <pre >
 *     desc  : {App客户管理}
 * </pre>
 */
@Route(path = "/market/visitor_manage")
@Deprecated
public class ACT_VisitorManage extends YJSwipeBackActivity implements CustomerManageContract.VisitorManageView {

    /**
     * Registered under key 1001 in initPresenter; each listener checks it for null before sending
     * requests.
     */
    public CustomerManagePresenter presenter;

    @BindView(R.id.tv_uv_count)
    TextView uvCount;
    @BindView(R.id.tv_pv_count)
    TextView pvCount;

    @BindView(R.id.rv_hot_category)
    RecyclerView rvHotCategory;
    @BindView(R.id.rv_hot_goods)
    RecyclerView rvHotGoods;

    @BindView(R.id.ll_empty01)
    LinearLayout llEmpty01;
    @BindView(R.id.ll_empty02)
    LinearLayout llEmpty02;
    @BindView(R.id.ll_empty03)
    LinearLayout llEmpty03;


    @BindView(R.id.lineView)
    LineView lineView;
    @BindView(R.id.lineView1)
    LineView lineView1;

    @BindView(R.id.tv_deal_time)
    TextView tvDealTime;
    @BindView(R.id.tv_deal_time1)
    TextView tvDealTime1;
    @BindView(R.id.tv_deal_time2)
    TextView tvDealTime2;


    @BindView(R.id.tv_uv_count3)
    TextView tvUvCount;
    @BindView(R.id.tv_pv_count2)
    TextView tvPvCount;

    @BindView(R.id.rl_lineView)
    RelativeLayout rlLineView;

    @BindView(R.id.scrollView)
    ViewGroup scrollView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Daily series filled by bindVisitorData; the chart touch listener reads uvList and pvList at
     * the index the chart reports, so they must stay aligned with the data handed to the charts.
     */
    public List<Integer> uvList;
    public List<Integer> pvList;
    public List<String> dates;

    @BindView(R.id.ll_abnormal01)
    LinearLayout llAbnormal01;
    @BindView(R.id.ll_abnormal02)
    LinearLayout llAbnormal02;
    @BindView(R.id.ll_abnormal03)
    LinearLayout llAbnormal03;
    /**
     * Shop id read from Authentication in initPresenter and sent with every request, including
     * retries and refreshes.
     */
    public int userId;
    /**
     * Full-page loading overlay over refreshLayout; every presenter callback calls restore on it
     * before touching its section.
     */
    public LoadViewHelper loadViewHelper;


    @Override
    public int setLayoutId() {
        return R.layout.yj_market_visitor_manage;
    }

    @Override
    public void initView() {
        // context is set first because the refresh header built further down is created from it.
        context = this;
        NewTitleView newTitleView = new NewTitleView(this, R.string.yj_market_visitor_manage,
                new NewTitleView.BackInterface() {
                    @Override
                    public void onBack() {
                        ACT_VisitorManage.this.finish();
                    }
                });
        newTitleView.setCutlineVisibility(View.GONE);
        newTitleView.setBarColor("#F10D3B");
        newTitleView.setTitleColor("#FFFFFF");
        newTitleView.setTitleSize(20);
        newTitleView.tintBackIcon("#FFFFFF");
        // v_pv and v_uv get solid rounded fills, and the proposal button below gets a thin rounded
        // outline.
        findViewById(R.id.v_pv).setBackground(
                new ShapeBuilder()
                        .solid(R.color.text_FA6600)
                        .radius(4)
                        .build());

        findViewById(R.id.v_uv).setBackground(
                new ShapeBuilder()
                        .solid(R.color.bg_F10D3B)
                        .radius(4)
                        .build());

        findViewById(R.id.tv_business_proposal).setBackground(
                new ShapeBuilder()
                        .stroke(R.color.bg_cccccc, 0.5f)
                        .radius(20)
                        .build());

        // Only pull-down refresh is used: load-more is off, and the header, 100 high, may be
        // dragged to 1.5 times that height.
        refreshLayout.setEnableLoadMore(false);
        YJRefreshHeader header = new YJRefreshHeader(context);
        header.setColorType(1);
        refreshLayout.setHeaderMaxDragRate(1.5f);
        refreshLayout.setHeaderHeight(100);
        refreshLayout.setRefreshHeader(header);


        // With nested scrolling off, drags inside the two lists are not handed to the parent as
        // nested scrolls.
        rvHotCategory.setNestedScrollingEnabled(false);
        rvHotGoods.setNestedScrollingEnabled(false);

        // Header counts read 0 until bindVisitorData sets them to the latest day.
        uvCount.setText(getString(R.string.yj_market_uv_count, 0));
        pvCount.setText(getString(R.string.yj_market_pv_count, 0));

        // initPresenter runs before initListeners, yet the listeners still null-check presenter.
        initPresenter();
        initListeners();
    }

    public final void initListeners() {


        // Pull-to-refresh asks for all three sections again and closes the header after 1500 ms
        // whatever the responses do.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (presenter != null) {
                    presenter.requestHostBase(userId);
                    presenter.requestHotItem(userId);
                    presenter.requestHotCategory(userId);
                }

                refreshLayout.finishRefresh(1500);
            }
        });

        // index comes from lineView, whose data is pvList, and the same index is read from uvList,
        // so both lists need that many entries; index 2 on pv [4,6,9] and uv [1,3,5] shows pv 9
        // and uv 5.
        lineView.setTouchIndexListener(new LineView.TouchIndexListener() {
            @Override
            public void onIndexChanged(int index) {

                uvCount.setText(getString(R.string.yj_market_uv_count, uvList.get(index)));
                pvCount.setText(getString(R.string.yj_market_pv_count, pvList.get(index)));

            }
        });


        // Every touch in the chart area goes to both charts, so their selected index moves
        // together.
        rlLineView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                lineView.onTouch(event);
                lineView1.onTouch(event);

                // For any action but ACTION_UP the outer scroll container may not intercept, so a
                // drag along the chart is not taken as a page scroll; lifting the finger gives
                // interception back.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }

                // Returning true consumes the event, so this layout keeps receiving the rest of
                // the gesture.
                return true;
            }
        });

        // Each retry panel's refresh icon requests only its own section again.
        llAbnormal01.findViewById(R.id.iv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.requestHostBase(userId);
                }
            }
        });
        llAbnormal02.findViewById(R.id.iv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.requestHotCategory(userId);
                }
            }
        });
        llAbnormal03.findViewById(R.id.iv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.requestHotItem(userId);
                }
            }
        });

    }

    /**
     * 初始化presenter
     */
    public final void initPresenter() {
        // The presenter is added under key 1001, read back by that key and given this activity as
        // its view under the same key, so all three calls must share it.
        addPresenter(1001, new CustomerManagePresenter(context, 1001));
        this.presenter = getPresenter(1001, CustomerManagePresenter.class);
        this.presenter.putView(1001, this);

        // userId must be set before the requests below, since each is sent with it.
        userId = Authentication.getInstance().getShopId();
        //请求后台访客数据
        presenter.requestHostBase(userId);
        //热门商品
        presenter.requestHotItem(userId);
        //热门分类
        presenter.requestHotCategory(userId);

        // The overlay is created after the requests go out; the callbacks null-check it, so one
        // that runs before this line only skips restore.
        loadViewHelper = new LoadViewHelper(refreshLayout);
        loadViewHelper.showLoadingByResId(R.string.loading);

    }

    /**
     * These three callbacks each clear the overlay and reveal one retry panel: onVisitorRefresh
     * shows llAbnormal03, onVisitorEmpty shows llAbnormal01 and showVisitorLoading shows
     * llAbnormal02; a later successful bind hides that panel again.
     */
    @Override
    public void onVisitorRefresh() {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        llAbnormal03.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVisitorEmpty() {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }

        llAbnormal01.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVisitorLoading() {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }

        llAbnormal02.setVisibility(View.VISIBLE);
    }

    /**
     * The three show callbacks clear the overlay and hand the response to the matching bind
     * method.
     */
    @Override
    public void showHostBase(HostBaseBo hostBaseBo) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        bindVisitorData(hostBaseBo);

    }

    @Override
    public void showHotCategory(HotCategoryBo hotCategoryBo) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        bindHotCategory(hotCategoryBo);
    }

    @Override
    public void showHotItems(HotItemBo hotItems) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        bindHotItems(hotItems);
    }

    /**
     * Toggles the empty panel against the list and its time label, hides the retry panel in both
     * cases, then installs a fresh adapter on every call, even for an empty list.
     */
    public final void bindHotCategory(HotCategoryBo hotCategoryBo) {

        List<HotCategoryBo.DataBean> data = hotCategoryBo.getData();
        if (CollectionUtils.isEmpty(data)) {
            llEmpty02.setVisibility(View.VISIBLE);
            llAbnormal02.setVisibility(View.GONE);
            rvHotCategory.setVisibility(View.GONE);
            tvDealTime1.setVisibility(View.GONE);
        } else {
            llEmpty02.setVisibility(View.GONE);
            llAbnormal02.setVisibility(View.GONE);
            rvHotCategory.setVisibility(View.VISIBLE);
            tvDealTime1.setVisibility(View.VISIBLE);
        }

        // Each row gets a black rounded cover, the category image rounded with radius 4 and the
        // category name.
        CommonAdapter commonAdapter = new CommonAdapter<HotCategoryBo.DataBean>(this,R.layout.yj_market_item_hotcategory,data) {
            @Override
            public void convert(ViewHolder holder, HotCategoryBo.DataBean item, int position) {
                ImageView ivHot = (ImageView) holder.getView(R.id.iv_hot);
                TextView status = (TextView) holder.getView(R.id.tv_hot);

                View viewById = holder.getView(R.id.v_cover);
                viewById.setBackground(
                        new ShapeBuilder()
                                .solid(R.color.black)
                                .radius(4)
                                .build());

                ImageLoaderUtils.setImageRound(4, item.getCategoryLevelImg(), ivHot);

                status.setText(item.getCategoryLevelName());


            }
        };


        rvHotCategory.setAdapter(commonAdapter);


    }

    /**
     * Same pattern as bindHotCategory for the goods list, with rows drawn by HotItemAdapter.
     */
    public final void bindHotItems(HotItemBo hotItems) {
        List<HotItemBo.DataBean> data = hotItems.getData();

        if (CollectionUtils.isEmpty(data)) {
            llEmpty03.setVisibility(View.VISIBLE);
            llAbnormal03.setVisibility(View.GONE);
            rvHotGoods.setVisibility(View.GONE);
            tvDealTime2.setVisibility(View.GONE);
        } else {
            llEmpty03.setVisibility(View.GONE);
            llAbnormal03.setVisibility(View.GONE);
            rvHotGoods.setVisibility(View.VISIBLE);
            tvDealTime2.setVisibility(View.VISIBLE);
        }

        HotItemAdapter commonAdapter = new HotItemAdapter(this, data);


        rvHotGoods.setAdapter(commonAdapter);


    }

    /**
     * 绑定访客数据
     */
    public final void bindVisitorData(final HostBaseBo hostBaseBo) {

        // The lists are kept in fields because the chart touch listener reads them later.
        dates = hostBaseBo.getData().getDates();
        pvList = hostBaseBo.getData().getPv();
        uvList = hostBaseBo.getData().getUv();
        // Emptiness is judged on pv alone: a null, empty or all-zero pv list shows the empty panel
        // and hides the chart, whatever uv holds.
        if (isAllZero(pvList)) {
            llEmpty01.setVisibility(View.VISIBLE);
            llAbnormal01.setVisibility(View.GONE);
            tvDealTime.setVisibility(View.GONE);
            rlLineView.setVisibility(View.GONE);
        } else {
            llEmpty01.setVisibility(View.GONE);
            llAbnormal01.setVisibility(View.GONE);
            tvDealTime.setVisibility(View.VISIBLE);
            rlLineView.setVisibility(View.VISIBLE);

            // The header shows the last entry, the latest day; for pv [2,5,9] it reads 9. This
            // branch also needs uvList to be non-empty.
            uvCount.setText(getString(R.string.yj_market_uv_count, uvList.get(uvList.size() - 1)));
            pvCount.setText(getString(R.string.yj_market_pv_count, pvList.get(pvList.size() - 1)));


            // Both charts take their maximum from pvList, so they share one vertical scale; for pv
            // [2,5,9] and uv [1,3,4] both use 9.
            lineView.setData(pvList);
            lineView.setMax(getMaxValue(pvList));
            lineView.setLables(dates);

            lineView1.setData(uvList);
            lineView1.setMax(getMaxValue(pvList));
            lineView1.setLables(dates);
        }
        // Today's totals are set in both branches, so they show even when the chart is hidden.
        tvPvCount.setText(getString(R.string.yj_market_pv_count1, hostBaseBo.getData().getTodayPv()));
        tvUvCount.setText(getString(R.string.yj_market_uv_count2, hostBaseBo.getData().getTodayUv()));


    }


    /**
     * 判断是否数组中的元素全等于 0
     */
    public final boolean isAllZero(List<Integer> pvList) {
        // Null or empty counts as all zero; [0,0] gives true, and [0,3] gives false at the first
        // non-zero entry.
        if (CollectionUtils.isEmpty(pvList)) {
            return true;
        }
        for (Integer integer : pvList) {
            if (integer != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取数组中最大的元素
     */
    public final int getMaxValue(List<Integer> pvList) {
        // The search starts from 0, so the result is never below 0: [3,7,5] gives 7, null or []
        // gives 0, and an all-negative list gives 0.
        if (pvList == null || pvList.size() == 0) {
            return 0;
        }
        int max = 0;
        for (int i = 0; i < pvList.size(); i++) {
            if (max < pvList.get(i)) {
                max = pvList.get(i);
            }
        }
        return max;
    }

    /**
     * Only the business proposal button is bound here; it opens a one-button notice dialog.
     */
    @OnClick({R.id.tv_business_proposal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_business_proposal:


                YJDialog yjDialog = new YJDialog(context);

                yjDialog.setContentText(R.string.yj_market_visitor_business_proposal)
                        .setConfirmText(R.string.yj_market_visitor_i_know)
                        .showWithStyle(YJDialog.Style.Style1);
                break;
            default:
        }

    }
}
