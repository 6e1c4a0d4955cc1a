/*
 * Hosts the order list screen: a ViewPager of five order-list fragments, each filtered by an order
 * status, with a tab strip, a profit toggle and VIP entry points. initView builds the presenter,
 * the fragments and the adapter, picks the start tab from the intent's "type" extra, then binds
 * listeners, shows the one-time VIP tip and asks the presenter for VIP order counts, which come
 * back through showOrderVipCount or showOrderVipError. Tab switches and onPause report
 * recommendation exposure for the tab being left, with currentTab as the shared state. Preferences
 * keep the profit toggle, the last seen VIP order count and the hint-dismissal flags.
 */
package com.obleto.prirarix.order.activity.orders;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.activity.orders.contract.OrderContract;
import com.obleto.prirarix.order.activity.orders.orderlist.OrderVipActivity;
import com.obleto.prirarix.order.activity.orders.presenter.OrderPresenter;
import com.obleto.prirarix.order.entity.OrderVipCountBo;
import com.obleto.prirarix.order.utils.OrderPreference;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ActMarketLaunch;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.utils.PayTools;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.view.ViewPagerTabView;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/order/orderlist")
public class OrderListActivity extends YJSwipeBackActivity implements OrderContract.OrderVipView
{

    @BindView(R2.id.orderlist_cb_rightshow)
    CheckBox rightBtn;
    @BindView(R2.id.orderlist_pager)
    ViewPager mViewPager;
    @BindView(R2.id.orderlist_iv_helper)
    ImageView mHelperView;
    @BindView(R2.id.layout_title)
    ViewPagerTabView mTabView;
    @BindView(R2.id.other_order_rl)
    RelativeLayout otherOrderLayout;
    @BindView(R2.id.vip_tips)
    ViewStub vipTipsLayout;
    @BindView(R2.id.orderlist_see_vip)
    ImageView seeVipImg;
    @BindView(R2.id.order_red_dot)
    View orderRedDot;
    @BindView(R2.id.ol_vip_sharehint_rl)
    RelativeLayout vipShareHintRl;
    @BindView(R2.id.ol_vip_sharehint_close)
    ImageView vipShareHintClose;
    public OrderPresenter presenter;

    /**
     * Filled once by createFragments in a fixed order; the pager adapter, the tab titles and the
     * intent-type mapping all depend on that order.
     */
    public List<NewOrderListFragment> fragments;
    public MyAdapter pagerAdapter;
    public View vipTipsView;
    /**
     * Index of the tab last reported as shown. onPageSelected reads it before overwriting it, so
     * exposure is sent for the tab being left.
     */
    public int currentTab;
    /**
     * True only while the pager is in SCROLL_STATE_SETTLING. onPageSelected uses it to decide
     * whether to trigger the first load of the newly selected fragment.
     */
    public boolean pageDragging = false;
    /**
     * Read from the "isPaySuccess" extra. When true, leaving through the back button or the back
     * key opens the main screen before finishing.
     */
    public boolean paySuccess = false;
    public int tabType;
    /**
     * Current state of the profit checkbox. It is copied into each fragment as the hide-buyer-info
     * flag.
     */
    public boolean profitChecked;
    /**
     * Set from the VIP count reply. showVipShareHint shows nothing while it is 0, so a hint
     * requested before the reply arrives is skipped.
     */
    public int shareOrderCount;

    public OrderListActivity()
    {
        this.fragments = new ArrayList<>();
        this.currentTab = 0;
    }

    @Override
    public String getPageId()
    {
        return "page-10015";
    }

    @Override
    public int setLayoutId()
    {
        return R.layout.yj_order_act_orderlist_tab;
    }

    @Override
    public void showOrderVipCount(OrderVipCountBo bo)
    {
        // On a null reply the red dot and the stored count stay as they were.
        if(bo == null) return;

        long lastTotal = YJPersonalizedPreference.getInstance().getVipOrderCount();
        long total = bo.getTotalCount();
        shareOrderCount = bo.getShareOrderCount();

        // initView calls showVipTips before requesting the count, so the tip flag is already
        // non-zero here, even on the first launch. While the inflated tip is still visible, the
        // share hint waits until the tip is tapped, because the tip's click handler calls
        // showVipShareHint.
        if(YJPersonalizedPreference.getInstance().getSeeVipTips() != 0)
        {
            if(vipTipsView == null || (vipTipsView != null && vipTipsView.getVisibility()!=View.VISIBLE))
                showVipShareHint();
        }

        // The stored total is updated either way, so the dot shows only for growth since the last
        // reply. With stored 3 and a reply of 5, the dot shows and 5 is saved; a later reply of 5
        // hides it.
        if(total > lastTotal){  //红点
            CommonTools.showView(orderRedDot);
            orderRedDot.setBackground(new ShapeBuilder().solidColor(R.color.red).cornerRadius(2.0F).build());
            CommonTools.showView(orderRedDot);
            YJPersonalizedPreference.getInstance().setVipOrderCount(total);
        }else {
            YJPersonalizedPreference.getInstance().setVipOrderCount(total);
            CommonTools.hideView(orderRedDot);
        }

    }


    @Override
    public void showOrderVipError(int error, String erreMsg)
    {
        // Only error code 10000 changes the UI, by hiding the dot; other errors leave it as it is.
        if(error == 10000)
        {
            CommonTools.hideView(orderRedDot);
        }
    }

    /**
     * tab标题
     */
    public final String getTabTitle(int page){
        String title = "";
        // Any page outside 1..4, including negative values, falls back to entry 0, so the array
        // needs at least five entries.
        String[] tabTitle = getResources().getStringArray(R.array.yj_order_order_list_tab);
        switch (page)
        {
            case 1:
                title = tabTitle[1];
                break;
            case 2:
                title = tabTitle[2];
                break;
            case 3:
                title = tabTitle[3];
                break;
            case 4:
                title = tabTitle[4];
                break;
            default:
                title = tabTitle[0];
                break;
        }
        return title;
    }

    public final void bindListeners()
    {
        // Only user toggles reach this listener, because initView sets the checked state before
        // bindListeners runs. Both the fragments and the preference are updated only once the
        // adapter exists.
        rightBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if (pagerAdapter != null) {
                    applyProfitStatus(isChecked);
                    OrderPreference.getUserInstance().setProfitStatue(isChecked);
                }
            }
        });

        mTabView.setOnTabSelectedListener(new ViewPagerTabView.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(View tabView, int index)
            {
                try {
                    // Tab taps are reported with the title only; a failure while reporting is
                    // printed and does not block the tab switch.
                    YJReportTrack.trackOperationWithParams("", "", "", getTabTitle(index), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                // The report must run before currentTab is overwritten, because it reads the tab
                // that is being left.
                reportRecommendExposure(currentTab); //页面切换触发上报
                currentTab = position;
                // Recovers from a -1 position by returning to the first tab and making sure its
                // data loads.
                if (currentTab == -1) {
                    currentTab = 0;
                    fragments.get(0).loadOnFirstVisible();
                    mViewPager.setCurrentItem(0);
                }

                // When the page change arrives while settling, the target fragment gets its
                // first-visible load; otherwise the fragment is not asked to load here.
                if(pageDragging)
                    fragments.get(position).loadOnFirstVisible();
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
                if (state == ViewPager.SCROLL_STATE_SETTLING)
                {
                    pageDragging = true;
                } else {
                    pageDragging = false;
                }
            }
        });

    }

    public final void createFragments(){
        // Page index and status pairs: 0→0, 1→1, 2→2, 3→-2, 4→-3. initView maps the intent "type"
        // extra through the same pairs, so type -2 opens page 3. Each fragment starts with the
        // profit checkbox state captured in initView.
        NewOrderListFragment fragment = new NewOrderListFragment();
        fragment.setOrderStatus(0);
        fragment.setHideBuyerInfo(profitChecked);
        fragment.setPageSource(0);

        NewOrderListFragment fragment1 = new NewOrderListFragment();
        fragment1.setOrderStatus(1);
        fragment1.setHideBuyerInfo(profitChecked);
        fragment1.setPageSource(1);

        NewOrderListFragment fragment2 = new NewOrderListFragment();
        fragment2.setOrderStatus(2);
        fragment2.setHideBuyerInfo(profitChecked);
        fragment2.setPageSource(2);

        NewOrderListFragment fragment3 = new NewOrderListFragment();
        fragment3.setOrderStatus(-2);
        fragment3.setHideBuyerInfo(profitChecked);
        fragment3.setPageSource(3);

        NewOrderListFragment fragment4 = new NewOrderListFragment();
        fragment4.setOrderStatus(-3);
        fragment4.setHideBuyerInfo(profitChecked);
        fragment4.setPageSource(4);

        fragments.add(fragment);
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);
    }

    public final void initPresenter(){
        // The presenter is registered and looked up under key 1017 and gets this activity as its
        // view. This has to run before initView calls loadOrderVipCount.
        addPresenter(1017, new OrderPresenter(context, 1017));

        presenter = getPresenter(1017, OrderPresenter.class);
        presenter.putView(1017,this);
    }

    /**
     * 首次展示vip提示
     */
    public final void showVipTips(){
        // The stub is inflated only while the preference is 0, and the preference is set to 1
        // right after, so the tip appears on one launch only. A tap hides it and then tries the
        // share hint.
        if (YJPersonalizedPreference.getInstance().getSeeVipTips() == 0)
        {
            vipTipsView = vipTipsLayout.inflate();
            vipTipsView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(vipTipsView != null)
                    {
                        vipTipsView.setVisibility(View.GONE);
                        showVipShareHint();
                    }
                }
            });
            YJPersonalizedPreference.getInstance().saveSeeVipTips(1);
        }
    }

    public void selectTab(int type) {
        // Only indices below the fragment count move the pager; larger values are ignored. Unlike
        // initView, it does not trigger loadOnFirstVisible.
        if (type < fragments.size())
        {
            mViewPager.setCurrentItem(type);
            currentTab = type;
        }
    }

    public final void showVipShareHint()
    {
        // The dismissal flag is stored per shop id, so closing the hint for one shop does not hide
        // it for another.
        boolean isCloseHint = YJPersonalizedPreference.getInstance().getBoolean("ol_vipshare_close_"+ Authentication.getInstance().getShopId(), false);
        if(shareOrderCount>0 && !isCloseHint)
        {
            vipShareHintRl.setVisibility(View.VISIBLE);
            vipShareHintClose.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    vipShareHintRl.setVisibility(View.GONE);
                    YJPersonalizedPreference.getInstance().save("ol_vipshare_close_"+ Authentication.getInstance().getShopId(), true);
                }
            });
        }
    }

    public void applyProfitStatus(boolean isChecked){
        if(fragments!=null) {
            profitChecked = isChecked ;
            // Loops up to the adapter count, which equals the fragment list size, and stores the
            // flag so later reads see the new state.
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                fragments.get(i).setHideBuyerInfo(isChecked);
            }
        }
    }

    @OnClick({R2.id.public_back_layout, R2.id.orderlist_search_edit, R2.id.other_order_rl, R2.id.orderlist_see_vip})
    public void onViewClicked(View view)
    {
        if(view.getId() ==  R.id.public_back_layout) {     //顶部返回
            // After a payment, going back goes through the main screen (when logged in) and then
            // closes this one.
            if(paySuccess)
                ACTLaunch.getInstance().openActMainIfLogged();
            finish();
        }else if(view.getId() ==  R.id.orderlist_search_edit) {  //顶部订单搜索按钮
            startActivity(new Intent(OrderListActivity.this, OrderSearchActivity.class));
        }else if(view.getId() == R.id.other_order_rl)  //生活服务
        {
            YJReportTrack.trackOperation("btn_生活服务浮标", null);
            // The life-service order page opens only when its base URL is non-empty, with shop
            // parameters added to it.
            if(!StringUtils.isNullOrEmpty(IBaseUrl.BASE_LOCAL_LIFELIST))
                ACTLaunch.getInstance().openLifeOrder(WebViewUtils.addShopParams(IBaseUrl.BASE_LOCAL_LIFELIST));
        }else if(view.getId() == R.id.orderlist_see_vip) //vip入口
        {
            // Opening the VIP page clears the dot right away; the stored count was already updated
            // when the reply arrived.
            CommonTools.hideView(orderRedDot);
            OrderVipActivity.launch(activity);
        }
    }

    /**
     * Runs only while the custom-recommend switch is on. Tab 0 and indices outside the fragment
     * list send nothing. Up to three exposure events are sent: the recommended item list when both
     * title and item ids are present, and each resource item that the fragment has flagged as
     * removed.
     */
    public final void reportRecommendExposure(int tabIndex){
        if (YJPersonalizedPreference.getInstance().getCustomRecommendSwitcher()) {
            if (tabIndex == 0) {
                return;
            }
            if (CollectionUtils.isEmpty(fragments) || fragments.size() <= tabIndex) {
                return;
            }
            NewOrderListFragment fragment = fragments.get(tabIndex);
            // Judging by its name, this getter also clears the fragment's exposed ids, so a second
            // report for the same tab sends only items exposed since the first.
            String itemId = fragment.getExposedItemIdsAndPrune();
            String name = fragment.getTabTitle();
            String pageTrackData = fragment.getItemTrackDataString();
            ItemBo itemBo = fragment.getItemA();
            ItemBo secondItemBo = fragment.getItemB();
            boolean firstItemBoExposure = fragment.removedItemA;
            boolean secondItemBoExposure = fragment.removedItemB;
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(itemId)) {
                YjReportEvent.exposure()
                        .withPageId("10015")
                        .withPointId("21246")
                        .withContentType("为你推荐")
                        .withPageTrackData(pageTrackData)
                        .withItemId(itemId)
                        .withEventName("exposure")
                        .withIndex(fragment.getExposedPositions())
                        .withPointName("推荐商品离开曝光")
                        .withTabName(getTabTitle(tabIndex))
                        .send();
            }

            if (itemBo != null && firstItemBoExposure) {
                YjReportEvent.exposure()
                        .withPageId("10015")
                        .withPointId("26046")
                        .withActivityId(itemBo.getLimitActivityId())
                        .withContentType("商品")
                        .withContentId(itemBo.getItemId())
                        .withContentSource(IBaseUrl.recommendResourcebitId)
                        .withPointName("资源位商品离开曝光")
                        .withSourceContentId(itemBo.getItemBizWordsBo().getResourceConfigureId())
                        .send();
            }

            if (secondItemBo != null && secondItemBoExposure) {
                YjReportEvent.exposure()
                        .withPageId("10015")
                        .withPointId("26046")
                        .withIndex(6)
                        .withContentType("商品")
                        .withContentId(secondItemBo.getItemId())
                        .withContentSource(IBaseUrl.pandoraNewFlowSixResourceId)
                        .withSourceContentId(secondItemBo.getItemBizWordsBo().getResourceConfigureId())
                        .send();
            }
        }
    }

    @Override
    public void initView()
    {
        // The checkbox is restored from the preference and profitChecked is read back before
        // createFragments, so each fragment starts with the saved state.
        rightBtn.setChecked(OrderPreference.getUserInstance().getProfitStatue());
        profitChecked = rightBtn.isChecked() ;
        initPresenter();
        createFragments();
        // A limit of 5 keeps all five pages alive, so switching tabs does not rebuild the
        // fragments.
        mViewPager.setOffscreenPageLimit(5);
        pagerAdapter = new MyAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabView.setTabBackground(getResources().getColor(R.color.bg_fafafa));
        mTabView.setNeedInitScrollWith(false);
        mTabView.setUpWith(mViewPager);

        paySuccess = getIntent().getBooleanExtra("isPaySuccess",false);
        tabType = getIntent().getIntExtra("type", 0);
        // Each case loads the target fragment itself, because the page listener is bound later in
        // bindListeners and does not see this initial selection.
        switch (tabType) {
            case 2:
                fragments.get(2).loadOnFirstVisible();
                mViewPager.setCurrentItem(2);
                currentTab = 2;
                break;
            case 1:
                fragments.get(1).loadOnFirstVisible();
                mViewPager.setCurrentItem(1);
                currentTab = 1;
                break;
            case -2:
                fragments.get(3).loadOnFirstVisible();
                mViewPager.setCurrentItem(3);
                currentTab = 3;
                break;
            case -3:
                fragments.get(4).loadOnFirstVisible();
                mViewPager.setCurrentItem(4);
                currentTab = 4;
                break;
            default:
                fragments.get(0).loadOnFirstVisible();
                mViewPager.setCurrentItem(0);
                currentTab = 0;
                break;
        }

        bindListeners();
        showVipTips();
        presenter.loadOrderVipCount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1000 with RESULT_OK, a first path containing ".mp4" opens the video editor
        // and any other first path opens the material editor. An empty list falls back to the
        // single "videoUrl" extra, if present.
        if(requestCode==1000&&resultCode==RESULT_OK)
        {
            ArrayList<String> dataList= (ArrayList<String>) data.getSerializableExtra("data");
            String videoUrl= data.getStringExtra("videoUrl");
            if(dataList!=null&&!CollectionUtils.isEmpty(dataList))
            {
                if(dataList.get(0).contains(".mp4"))
                {
                    ActMarketLaunch.getInstance().openVideoEditWithLabel(0, "", dataList, 1, "my_material");
                }else {
                    ActMarketLaunch.getInstance().openMatterEdit(false, dataList);
                }
            }else {
                if(!StringUtils.isNullOrEmpty(videoUrl))
                {
                    ArrayList<String> tempList=new ArrayList<>();
                    tempList.add(videoUrl);
                    ActMarketLaunch.getInstance().openVideoEditWithLabel(0, "", tempList, 1, "my_material");
                }
            }
        }
        // Every result, whatever its request code, is also passed on to the payment helper.
        PayTools.handlePayActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // After a successful payment, the back key opens the main screen and finishes. The key is
        // still passed on to super.
        if(paySuccess && keyCode == KeyEvent.KEYCODE_BACK)
        {
            ACTLaunch.getInstance().openActMainIfLogged();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Leaving the screen reports exposure for the visible tab in the same way a tab switch
        // does.
        reportRecommendExposure(currentTab);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        PayTools.checkWxPayResult(null);
    }

    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm){
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // Returns the fragments built in createFragments instead of creating new ones, so
            // pages keep the flags set on them.
            return fragments.get(position);
        }

        @Override
        public int getCount()
        {
            return fragments == null ? 0 : fragments.size();
        }

    }

    public String getCurrentTabTitle(){
        // Reads the pager's own position, which can differ from currentTab while a page change is
        // still in progress.
        return getTabTitle(mViewPager.getCurrentItem());
    }
}
