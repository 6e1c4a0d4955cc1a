/*
 * Hosts the order-review screen: a two-page ViewPager whose tab strip labels a pending page, with
 * a count from the presenter, and a reviewed page. Each page is an OrderCommentFragment that gets
 * its type, orderId and source through arguments. initView reads the intent extras and may rebuild
 * the item payload from commentData. It must then run initPresenter, initFragments and
 * setupPageListener in that order: the fragments take the orderId that initPresenter normalized,
 * and the listener setup walks the filled fragment list. The presenter calls back into
 * showCommentTab to build or relabel the tabs, and a RESULT_OK for request code 34 switches to the
 * reviewed page and lowers the pending count.
 */
package com.obleto.prirarix.order.activity.orders.ordercomment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.ResUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.OrderCommentFragment;
import com.obleto.prirarix.order.activity.orders.contract.OrderContract;
import com.obleto.prirarix.order.activity.orders.presenter.OrderPresenter;
import com.obleto.prirarix.order.entity.CommentConfigBo;
import com.obleto.prirarix.order.entity.OrderCommentTabBo;
import com.obleto.prirarix.order.entity.VipOrderComData;
import com.obleto.prirarix.order.utils.ArrayUtils;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.view.ViewPagerTabView;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单评价
 */
@Route(path = "/order/ordercomment")
public class OrderCommentActivity extends YJSwipeBackActivity implements OrderContract.OrderCommentTabView {
    /**
     * Filled by OrderCommentActivity_ViewBinding; the text of its tab 0 carries the pending count.
     */
    @BindView(R.id.tab_layout)
    ViewPagerTabView mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Holds exactly two pages once initFragments runs: index 0 is the type-0 pending page and
     * index 1 the type-1 reviewed page, and onActivityResult indexes both directly.
     */
    private List<OrderCommentFragment> fragments = new ArrayList<>();
    private OrderPresenter presenter;
    private String orderId;
    private int commentType;
    private NewTitleView titleView;

    /**
     * Last selected page index; it is written on launch, on a new intent and on page selection,
     * but read only inside the page listener.
     */
    private int currentPosition;
    /**
     * Item JSON sent with submitOrderEvent; it comes from the intent and is replaced by barcode
     * JSON when commentData parses to a non-empty list.
     */
    private String dataList;
    private String commentData;
    /**
     * True only while the pager reports SCROLL_STATE_SETTLING; onPageSelected uses it to make a
     * page selected during settling load itself.
     */
    private boolean dragging;
    /**
     * Last count from showCommentTab, lowered by one for each handled result so tab 0 can be
     * relabelled without a reload.
     */
    private int pendingCount;
    private String source;

    /**
     * Sets no source or commentData extra, so both read back as null when the screen is opened
     * through this helper.
     */
    public static void start(Context context, String orderId, int position, String dataList, int commentType) {
        Intent intent = new Intent(context, OrderCommentActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("position", position);
        intent.putExtra("dataList", dataList);
        intent.putExtra("commentType", commentType);
        context.startActivity(intent);
    }

    @Override
    public String getPageId() {
        // Sellers report a different page id than other users.
        return Authentication.getInstance().isSeller() ? "page-10286" : "page-20137";
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_order_comment_act;
    }

    @Override
    public void initView() {
        SmartStatusBarUtil.applyStatusBar(this, ResUtils.getColor(R.color.them), 1f);
        // Pads the top navigation layout by the status bar height so it sits below the tinted
        // status bar.
        SmartStatusBarUtil.addStatusBarHeightAndPadding(this, findViewById(R.id.new_topnav_layout));

        orderId = getIntent().getStringExtra("orderId");
        dataList = getIntent().getStringExtra("dataList");
        commentData = getIntent().getStringExtra("commentData");
        commentType = getIntent().getIntExtra("commentType", 0);
        source = getIntent().getStringExtra("source");
        YjReportEvent.pageLoad().withPageId("80452").withPointId("23977").send();

        if (!StringUtils.isNullOrEmpty(commentData)) {
            try {
                // Wraps the raw array so it parses straight into VipOrderComData's data list; for
                // example [{...},{...}] becomes {"data":[{...},{...}]}.
                String jsonStr = "{\"data\":" + commentData + "}";
                VipOrderComData vipOrderComData = GsonUtils.fromJson(jsonStr, VipOrderComData.class);
                if (vipOrderComData != null && vipOrderComData.getData().size() > 0) {
                    dataList = ArrayUtils.toBarcodeJsonFromOrderItems(vipOrderComData.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        titleView = new NewTitleView(this, R.string.yj_order_order_comment, new NewTitleView.BackInterface() {

            @Override
            public void onBack() {
                finish();
                YjReportEvent.others().withPageId("80452").withPointId("23978").send();
            }
        });

        titleView.setBarBackgroundRes(R.color.bg_fafafa);
        titleView.setTitleColor("#333333");
        titleView.setCutlineVisibility(View.GONE);
        // Order matters: initFragments must see the orderId normalized in initPresenter, and
        // setupPageListener needs the filled fragment list.
        initPresenter();
        initFragments();
        setupPageListener();


        mTabLayout.setTabBackground(getResources().getColor(R.color.bg_fafafa));
        // With two pages, a limit of 2 keeps both fragments attached, so switching tabs destroys
        // neither page's view.
        mViewPager.setOffscreenPageLimit(2);

        CommentAdapter adapter=new CommentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);

        mTabLayout.setNeedInitScrollWith(false);
        mTabLayout.setUpWith(mViewPager);

        // Only the requested page is told to load. Position 1 loads and selects the reviewed page,
        // while a position of 2 or more leaves page 0 selected with nothing loaded here.
        int position = getIntent().getIntExtra("position", 0);
        if (position < fragments.size()) {
            currentPosition = position;
            fragments.get(position).setSourceAndLoad(source);
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 34 is handled: the reviewed page is flagged to reload
        // and shown, and the pending page is flagged not to.
        if (requestCode == 34 && resultCode == RESULT_OK) {
            fragments.get(0).setReloadFlag(false);
            fragments.get(1).setReloadFlag(true);
            mViewPager.setCurrentItem(1);
            // Uses showCommentTab's label format: 5 becomes 4 and shows (4), 1 becomes 0 and shows
            // the bare label, 101 becomes 100 and shows (99+). A count already at 0 is left alone.
            if (pendingCount >= 1) {
                pendingCount = pendingCount - 1;
                if (pendingCount == 0) {
                    mTabLayout.setTabText(0, "待评价");
                } else if (pendingCount >= 100) {
                    mTabLayout.setTabText(0, "待评价(99+)");
                } else {
                    mTabLayout.setTabText(0, "待评价(" + pendingCount + ")");
                }
            }
            // The reviewed page reloads one second later through GoHandler, not at once.
            GoHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragments.get(1).reloadData();
                }
            }, 1000L);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            source = intent.getStringExtra("source");
        }
        // Both source and the page index are taken from the incoming intent.
        int position = (intent != null ? intent : getIntent()).getIntExtra("position", 0);
        // Same bounds check as initView: an out-of-range position changes neither the page nor the
        // loaded data.
        if (position < fragments.size()) {
            currentPosition = position;
            fragments.get(position).setSourceAndLoad(source);
            mViewPager.setCurrentItem(position);
        }
    }

    /**
     * Serves pages straight from the fragments list. FragmentPagerAdapter calls getItem only for a
     * position that has no fragment in the manager yet, which is why initFragments adopts restored
     * instances.
     */
    public class CommentAdapter extends FragmentPagerAdapter {
        public CommentAdapter(FragmentManager fm){
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public void showCommentTab(OrderCommentTabBo orderCommentTabBo) {
        // A null result leaves the tabs as they were.
        if (orderCommentTabBo == null) {
            return;
        }
        List<String> tabs = new ArrayList<>();
        String pendingComment = "待评价";
        // When opened from memberCenter the label never shows a count, though pendingCount still
        // records it.
        if (StringUtils.isNotEmptyObject(source) && "memberCenter".equals(source)) {
            pendingComment = "待评价";
        } else {
            // Examples: 0 shows the bare label, 42 shows (42), 150 shows (99+).
            if (orderCommentTabBo.getData() == 0) {
                pendingComment = "待评价";
            } else if (orderCommentTabBo.getData() >= 100) {
                pendingComment = "待评价(99+)";
            } else {
                pendingComment = "待评价(" + orderCommentTabBo.getData() + ")";
            }
        }
        pendingCount = orderCommentTabBo.getData();
        // The first call creates both tabs; later calls only relabel tab 0, so the reviewed tab
        // and the current selection stay put.
        if (mTabLayout.getTabs() == null || mTabLayout.getTabs().size() == 0) {
            tabs.add(pendingComment);
            tabs.add("已评价");
            mTabLayout.setTabs(tabs);
        } else {
            mTabLayout.setTabText(0, pendingComment);
        }
    }

    @Override
    public void showCommentTabEmpty() {

    }

    /**
     * Shows the rule parsed as HTML, left-aligned and height-capped; a null or empty rule shows
     * nothing, and only confirm closes the dialog.
     */
    private void showRuleDialog(String rule) {
        if (StringUtils.isNullOrEmpty(rule)) {
            return;
        }

        final YJDialog dialog = new YJDialog(activity);
        dialog.setTitleText("").setContentText(Html.fromHtml(rule))
                .setContentMaxHeight(Cxt.getRes().getDimensionPixelOffset(R.dimen.dimen_400))
                .setContentGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL).setConfirmText(getString(R.string.yj_order_i_see))
                .setStyle(YJDialog.Style.Style1)
                .setClickListener(new YJDialog.OnDialagClickListener() {

                    @Override
                    public void onConfirmClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }).show();
    }

    /**
     * Registers an OrderPresenter under key 1015, binds this activity as its view for that key,
     * and then requests the tab counts.
     */
    private void initPresenter() {
        addPresenter(1015, new OrderPresenter(
                context, 1015));
        presenter = getPresenter(1015, OrderPresenter.class);
        presenter.putView(1015, this);

        // The event is submitted only when both orderId and dataList are present, and before
        // normalization, so a missing id never reaches submitOrderEvent.
        if (!StringUtils.isNullOrEmpty(orderId) && !StringUtils.isNullOrEmpty(dataList)) {
            YjLog.appInfoLog(OrderCommentActivity.class.getSimpleName(), dataList);
            presenter.submitOrderEvent(orderId, dataList, commentType);
        }

        // Normalized so loadCommentTabs and the fragment arguments never receive null.
        if (StringUtils.isNullOrEmpty(orderId)) {
            orderId = "";
        }
        loadComments();
    }

    /**
     * The result comes back through showCommentTab.
     */
    public void loadComments() {
        presenter.loadCommentTabs(orderId);
    }

    /**
     * Both pages get the launch orderId and source as arguments; a later onNewIntent passes the
     * new source only through setSourceAndLoad.
     */
    private void initFragments() {
        OrderCommentFragment fragment = new OrderCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putString("orderId", orderId);
        bundle.putString("source", source);
        fragment.setArguments(bundle);

        OrderCommentFragment reviewFragment = new OrderCommentFragment();
        bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putString("orderId", orderId);
        bundle.putString("source", source);
        reviewFragment.setArguments(bundle);

        // After recreation the pager reattaches the saved pages instead of calling getItem, so
        // those instances are kept in the list.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof OrderCommentFragment && restored.getArguments() != null) {
                int type = restored.getArguments().getInt("type", -1);
                if (type == 0) {
                    fragment = (OrderCommentFragment) restored;
                } else if (type == 1) {
                    reviewFragment = (OrderCommentFragment) restored;
                }
            }
        }

        // The add order fixes the page indexes that every other method assumes.
        fragments.add(fragment);
        fragments.add(reviewFragment);
    }

    private void setupPageListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                if (currentPosition == -1) {
                    currentPosition = 0;
                    fragments.get(0).setSourceAndLoad(source);
                    mViewPager.setCurrentItem(0);
                }

                // A page selected while the pager settles loads itself with the current source.
                if (dragging) {
                    fragments.get(position).setSourceAndLoad(source);
                }

                // Each tab reports its own point id.
                if (currentPosition == 0) {
                    YjReportEvent.others().withPageId("80452").withPointId("23980").send();
                } else {
                    YjReportEvent.others().withPageId("80452").withPointId("23981").send();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    dragging = true;
                } else {
                    dragging = false;
                }
            }
        });

        // Every page gets the same config listener, so whichever page reports its config last
        // decides the title's right-hand action.
        if (!CollectionUtils.isEmpty(fragments)) {
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).setCommentConfigListener(new OrderCommentFragment.CommentConfigListener() {
                    @Override
                    public void onConfigLoaded(final CommentConfigBo.DataBean dataBean) {
                        if (titleView != null) {

                            // A non-empty rule turns the title's right side into a rule button
                            // that opens showRuleDialog; otherwise the right side is hidden.
                            if (dataBean != null && StringUtils.isNotEmptyObject(dataBean.getCommentRule())) {
                                titleView.setRightTextStyle(Cxt.getStr(R.string.yj_order_rule), R.color.text_333333, 16);

                                titleView.setActionTvEvent(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showRuleDialog(dataBean.getCommentRule());

                                        YjReportEvent.others().withPageId("80452").withPointId("23979").send();
                                    }
                                });
                            } else {
                                titleView.setRightLayoutVisible(false);
                            }
                        }
                    }
                });
            }
        }
    }

}
