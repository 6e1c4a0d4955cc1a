/*
 * Lists VIP members page by page in a ListView, with a banner header built from a separate
 * register request and a footer that shows loading, load-more or a total tip. initView sets up the
 * title and footer. loadInitialData then registers a CustomerManagePresenter, whose answers come
 * back through showVipList and showVipRegister, and bindListeners attaches footer-tap and scroll
 * paging. pageIndex, reachedTotal and the footer's loading state are shared by these paths. A page
 * is requested only when the footer is not loading and the total is not reached, and pageIndex
 * advances only when a response arrives.
 */
package com.obleto.prirarix.market.activity.clientmanage;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.FootViewManager;
import com.prirarix.yunjicore.view.NetworkImageHolderView;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.convenientbanner.ConvenientBanner;
import com.prirarix.yunjicore.view.convenientbanner.holder.CBViewHolderCreator;
import com.prirarix.yunjicore.view.convenientbanner.listener.OnItemClickListener;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.clientmanage.adapter.ManageAdapter;
import com.obleto.prirarix.market.activity.clientmanage.contract.CustomerManageContract;
import com.obleto.prirarix.market.activity.clientmanage.presenter.CustomerManagePresenter;
import com.obleto.prirarix.market.entitys.MagngeInfoBo;
import com.obleto.prirarix.market.entitys.VipRegisterBo;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.eventbusbo.EventBusVipCountBo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/market/vip_manage")
public class ACT_VipManage extends YJSwipeBackActivity implements CustomerManageContract.VipManageView {

    @BindView(R.id.lv_vip)
    ListView mLvVip;
    @BindView(R.id.tv_empty_data)
    TextView mTvEmptyData;
    @BindView(R.id.layout_network_error)
    View mLayoutNetworkError;

    private NewTitleView titleView;
    private ManageAdapter adapter;
    /**
     * Rows given to the adapter: page 0 replaces the contents, later pages append, and the adapter
     * is then notified.
     */
    private List<MagngeInfoBo.DataBean.ConsumerBosBean> consumerBos;
    private CustomerManagePresenter presenter;
    private FootViewManager footViewManager;
    /**
     * Rewritten on every scroll callback; true while the last item, footer included, is visible.
     * It is read when scrolling stops or flings.
     */
    private boolean atListEnd = false;
    /**
     * Set once the adapter holds at least the server's count. The scroll and footer paths check
     * it before requesting.
     */
    private boolean reachedTotal = false;
    /**
     * Next page to request. It starts at 0 and is incremented only in showVipList, so a failed
     * request is asked again with the same index.
     */
    private int pageIndex = 0;
    /**
     * Total from the last list response; it is also passed to the invite and explain screens.
     */
    private int vipCount;
    private ConvenientBanner banner;
    /**
     * Image URLs in the same order as the register beans, so a banner index maps back to its bean.
     */
    private List<String> bannerImageUrls;
    private LoadViewHelper loadViewHelper;

    @Override
    public String getPageId() {
        return "page-10061";
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_vipmanage;
    }

    private void loadInitialData() {
        consumerBos = new ArrayList<>();
        bannerImageUrls = new ArrayList<>();
        adapter = new ManageAdapter(consumerBos, this);
        mLvVip.setAdapter(adapter);

        // The key 1001 must match across addPresenter, getPresenter and putView, which register
        // this activity as that presenter's view.
        addPresenter(1001, new CustomerManagePresenter(context, 1001));
        presenter = getPresenter(1001, CustomerManagePresenter.class);
        presenter.putView(1001, this);

        presenter.requestVipRegister();
        presenter.requestMagngeInfo(pageIndex);
        // The loading overlay covers the list until showVipList or onVipEmpty calls restore; both
        // of them need it created here.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mLvVip);
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }
    }

    @Override
    public void showVipList(MagngeInfoBo bo) {
        // Clears the first-load overlay and brings the list back in place of the error layout.
        loadViewHelper.restore();
        if (mLayoutNetworkError.getVisibility() != View.GONE) {
            mLayoutNetworkError.setVisibility(View.GONE);
        }
        if (mLvVip.getVisibility() != View.VISIBLE) {
            mLvVip.setVisibility(View.VISIBLE);
        }
        if (bo != null) {
            // Page 0 replaces the rows, so a retried first page does not duplicate them; later
            // pages append.
            if (pageIndex == 0) {
                consumerBos.clear();
                consumerBos.addAll(bo.getData().getConsumerBos());
            } else {
                consumerBos.addAll(bo.getData().getConsumerBos());
            }
            // The total is posted on the default EventBus on every response, not only the first
            // one.
            EventBusVipCountBo eventBusVipCountBo = new EventBusVipCountBo();
            vipCount = bo.getData().getCount();
            eventBusVipCountBo.setVipCount(vipCount);
            EventBus.getDefault().post(eventBusVipCountBo);
            adapter.notifyDataSetChanged();

            pageIndex++;
            // A total of 0 shows the empty text instead of the list, even if rows came back.
            if (vipCount==0){
                mTvEmptyData.setVisibility(View.VISIBLE);
                mLvVip.setVisibility(View.GONE);
            }else {
                mLvVip.setVisibility(View.VISIBLE);
                mTvEmptyData.setVisibility(View.GONE);
            }
            // Example: with a total of 25 and pages of 10, the third response brings the adapter
            // count to 25. That sets reachedTotal, shows the total tip on a gray footer and
            // returns before showLoadMore. A total of 0 with no rows also ends paging, since 0 >=
            // 0.
            if (adapter.getCount() >= vipCount) {
                reachedTotal = true;
                String vip = vipCount + "位VIP会员";
                footViewManager.showTips(vip);
                footViewManager.setFootBackground(R.color.bg_gray_20);
                return;
            } else {
                footViewManager.setFootBackground(R.color.white);
            }
        }
        // Reached on a null response or while rows remain, and puts back the tappable load-more
        // footer.
        footViewManager.showLoadMore();
    }

    @Override
    public void showVipRegister(VipRegisterBo bo) {
        setupBannerHeader(bo, this);
    }

    private void bindListeners() {
        // A tap requests the next page unless a request is in flight or the total was reached.
        // showLoading marks the request as in flight until a callback replaces that state.
        footViewManager.getFootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (footViewManager.isLoading() || reachedTotal) {
                    return;
                }
                footViewManager.showLoading();
                presenter.requestMagngeInfo(pageIndex);
            }
        });

        mLvVip.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes header and footer views. For example, a header, 3 rows
                // and the footer give 5, so the end is reached when position 4 is the last visible
                // one.
                if ((mLvVip.getLastVisiblePosition()) == totalItemCount - 1) {
                    atListEnd = true;
                } else {
                    atListEnd = false;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Paging is checked when scrolling comes to rest or starts a fling, not during
                // touch scrolling.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ||
                        scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    if (footViewManager.isLoading()) {
                        return;
                    }
                    if (atListEnd) {
                        if (reachedTotal) return;
                        // Scrolls to the bottom so the footer's loading state stays in view while
                        // the request runs.
                        mLvVip.setSelection(mLvVip.getCount());
                        footViewManager.showLoading();
                        presenter.requestMagngeInfo(pageIndex);
                    }
                }
            }
        });
    }


    /**
     * 填充banner
     */
    private void setupBannerHeader(final VipRegisterBo vipRegisterBo, Context context) {
        // A new container on each call. With no register entries it is still added as a header,
        // but hidden.
        LinearLayout linearLayout = new LinearLayout(context);
        if (vipRegisterBo != null && vipRegisterBo.getVipRegisterBos().size() > 0) {
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.removeAllViews();
            banner = new ConvenientBanner(context);
            int width = PhoneUtils.getScreenWidth(context);
            // Keeps a 375:170 width-to-height ratio at full screen width. For example, 1080 px
            // wide gives 1080*170/375 = 489 px after integer division.
            int height = width * 170 / 375;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            banner.setLayoutParams(layoutParams);
            banner.setCanLoop(true);
            banner.setVisibility(View.VISIBLE);
            bannerImageUrls.clear();
            // URLs are collected in bean order, matching the index that onItemClick receives.
            for (int i = 0; i < vipRegisterBo.getVipRegisterBos().size(); i++) {
                bannerImageUrls.add(vipRegisterBo.getVipRegisterBos().get(i).getImgUrl());
            }
            banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, bannerImageUrls)
                    .setPageIndicator(new int[]{R.drawable.icon_banner_unselected, R.drawable.icon_banner_selected},
                            3)
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int i) {
                    VipRegisterBo.VipRegisterBosBean bean= vipRegisterBo.getVipRegisterBos().get(i);
                    // Type 0 opens the explain page with the bean's URL and the current vipCount.
                    // Type 1 opens a topic by its business id as a string, and any other type does
                    // nothing.
                    if (bean.getBusinessType() == 0){
                        ACTLaunch.getInstance().openVipExplain(bean.getAddressUrl(), vipCount);
                    }else if (bean.getBusinessType() == 1){
                        ACTLaunch.getInstance().openSpecialTopicById(bean.getBusinessId() + "");
                    }
                }
            });
            // Only more than one image loops, swipes and auto-turns; a single image stays still.
            if (bannerImageUrls.size() > 1) {
                banner.setManualPageable(true);
                banner.setCanLoop(true);
                banner.startTurning(4000L);
            } else {
                banner.setManualPageable(false);
                banner.setCanLoop(false);
            }
            if (bannerImageUrls.size() > 0) {
                linearLayout.addView(banner);
            }
            // A full-width spacer (-1 is MATCH_PARENT) below the banner, with its height from
            // dpToPx(context, 6.0F).
            ImageView iv = new ImageView(context);
            int height1 = PhoneUtils.dpToPx(context, 6.0F);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(-1, height1);
            iv.setLayoutParams(layoutParams1);
            linearLayout.addView(iv);
            linearLayout.setPadding(0, 0, 0, 0);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        // As a ListView header it takes position 0 and counts toward totalItemCount in the scroll
        // listener.
        mLvVip.addHeaderView(linearLayout);
    }

    @Override
    public void initView() {
        titleView = new NewTitleView(this, getString(R.string.yj_market_vipmanage), new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        titleView.setRightTextStyle(getString(R.string.yj_market_vip_invite), R.color.black, 14.0F);
        // The invite text is hidden here, though its action listener is still set below.
        titleView.setRightLayoutVisible(false);
        titleView.setActionListener(new NewTitleView.ActionInterface() {
            @Override
            public void onAction(View v) {
                ACTLaunch.getInstance().openInviteVip(vipCount);
            }
        });

        // The footer is created before loadInitialData and bindListeners, because showVipList and
        // both paging listeners use it.
        footViewManager = new FootViewManager(this, mLvVip);
        footViewManager.addFootView();
        footViewManager.setNoMoreTipRes(R.string.nomore);
        loadInitialData();
        bindListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // banner stays null until a register response with entries builds it.
        if (banner!=null){
            banner.stopTurning();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (banner!=null){
            // Restarts turning with the same 4000 interval used when the banner is built.
            banner.startTurning(4000L);
        }
    }

    @Override
    public void onVipEmpty() {
        // The loading overlay is cleared, and a footer left loading by a failed page is reset so
        // it can be tapped again. The list and empty text are left as they are.
        loadViewHelper.restore();
        if (footViewManager.isLoading() && !reachedTotal) {
            footViewManager.showLoadMore();
        }
    }

    @OnClick({R.id.tv_loading_again})
    public void onClick(View v){
        final int  i = v.getId();
        // Retry neither resets pageIndex nor shows the loading footer; it asks again for the page
        // that was pending.
        if (i == R.id.tv_loading_again) {
            presenter.requestMagngeInfo(pageIndex);
        }
    }
}
