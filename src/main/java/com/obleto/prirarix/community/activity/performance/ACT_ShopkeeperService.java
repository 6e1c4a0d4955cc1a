/*
 * Shows two paged lists of refund shop records, switched by a radio group: flag "1" drives the
 * unused list and flag "2" the expired list, each with its own data list, adapter, footer, page
 * counter and end flag. initView wires views and footers, then adapters and scroll listeners, then
 * item clicks, and finally requests the first unused page. loadPage fetches on an I/O thread and,
 * on the main thread, parses the JSON into ShopkeeperServiceBo. It replaces the list on page 0 or
 * appends otherwise, then advances that tab's page counter and footer state. Scrolling to the
 * bottom or tapping a footer loads more, while tab switches, error retries and returning from a
 * detail screen restart a list at page 0.
 */
package com.obleto.prirarix.community.activity.performance;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.FootViewManager;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.community.R;
import com.obleto.prirarix.community.activity.performance.adapter.ShopkeeperServiceAdapter;
import com.obleto.prirarix.community.common.Constants;
import com.obleto.prirarix.community.entitys.ShopkeeperServiceBo;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 业绩管理-店主服务
 */
@Route(path = "/community/achievementManager/ShopkeeperServicePage")
public class ACT_ShopkeeperService extends YJSwipeBackActivity {

    /**
     * The checked state of these buttons decides which tab updateEmptyState may change and which
     * list onActivityResult reloads.
     */
    public RadioButton rbUnused,rbExproed;
    public ListView unusedListview,expiredListView;
    /**
     * Each list backs its adapter and is cleared and refilled in place, so the adapter keeps the
     * same reference and only needs notifyDataSetChanged.
     */
    public List<ShopkeeperServiceBo.DataBean.RefundShopListBean> unusedlist,expiredlist;
    public ShopkeeperServiceAdapter unusedAdapter,expiredAdapter;
    /**
     * Footers double as load-more buttons and as loading or no-more indicators; their isLoading
     * state guards against overlapping page requests.
     */
    public FootViewManager unusedFootView,expiredFootView;
    /**
     * Kept so the retry callback inside the anonymous subscriber can pass this activity to
     * showLoadingFromContext.
     */
    public Activity currentActivity;
    /**
     * Created in bindViews on the unused list; doNext restores it and doNextError turns it into a
     * retry screen.
     */
    public LoadViewHelper loadViewHelper;
    /**
     * Shared by both tabs and rewritten on every loadPage call. The request reads this field when
     * the URL is built, via a local copy, not when the subscription runs.
     */
    public String requestUrl=null;
    /**
     * Zero-based index of the next page to request per tab; zero means the response replaces the
     * list, and doNext increments it only after a non-null list arrives.
     */
    public int unusedPage=0,expiredPage=0;
    /**
     * AtBottom flags are written by onScroll, endReached flags by doNext when the adapter count
     * reaches the server's totalCount.
     */
    public boolean unusedEndReached=false,unusedAtBottom=false;
    public boolean expiredAtBottom=false,expiredEndReached=false;

    @Override
    public void initView() {
        currentActivity=this;
        // bindViews must run first because initData uses the list views and the footers it
        // creates.
        bindViews();
        initData();
        initListener();
    }


    public final void initData() {
        unusedlist=new ArrayList<>();
        unusedAdapter=new ShopkeeperServiceAdapter(unusedlist,ACT_ShopkeeperService.this,"1");
        unusedListview.setAdapter(unusedAdapter);

        expiredlist=new ArrayList<>();
        expiredAdapter=new ShopkeeperServiceAdapter(expiredlist,ACT_ShopkeeperService.this,"2");
        expiredListView.setAdapter(expiredAdapter);

        // First request for the unused tab, matching the loading view bindViews has already shown
        // on that list.
        loadPage("1");

        expiredListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The footer row counts in totalItemCount, so this is true once the footer is the
                // last visible row.
                expiredAtBottom=expiredListView.getLastVisiblePosition() == (totalItemCount - 1);
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loading is decided only when the scroll settles or flings, not on every onScroll
                // callback.
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING){
                    // Without this guard a second gesture would request the same page again, since
                    // expiredPage only advances when a response arrives.
                    if(expiredFootView.isLoading()){
                        return;
                    }
                    if(expiredAtBottom) {//滑到底部后自动加载，判断listview已经滑到最底部
                        if(expiredEndReached){
                            return;
                        }
                        // Jumps to the end so the footer's loading state is in view while the next
                        // page is fetched.
                        expiredListView.setSelection(expiredListView.getCount());
                        expiredFootView.showLoading();
                        loadPage("2");
                    }
                }
            }
        });
        unusedListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Same bottom check as the expired list, kept separately so each tab pages on its
                // own.
                unusedAtBottom=unusedListview.getLastVisiblePosition() == (totalItemCount - 1);
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING){
                    if(unusedFootView.isLoading()){
                        return;
                    }
                    if(unusedAtBottom) {//滑到底部后自动加载，判断listview已经滑到最底部
                        if(unusedEndReached){
                            return;
                        }
                        unusedListview.setSelection(unusedListview.getCount());
                        unusedFootView.showLoading();
                        loadPage("1");
                    }
                }
            }
        });
    }

    /**
     * 分页拉取列表 未使用=1，已过期=2
     * @param flag 列表标识
     */
    public final void loadPage(String flag) {
        // A flag other than "1" or "2" leaves requestUrl as the previous call set it, so that URL
        // is fetched again.
        if("1".equals(flag)) {//未使用
            requestUrl = Constants.getRefundListUrl("1",String.valueOf(unusedPage), String.valueOf(10),1);
        }else if("2".equals(flag)){
            requestUrl = Constants.getRefundListUrl("2",String.valueOf(expiredPage), String.valueOf(10),1);
        }

        final String url = requestUrl;
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {
                // The emitter is handed to getStringAsync, which delivers the response string;
                // subscribeOn below puts this work on the I/O scheduler.
                YJApiNetTools.getInstance().getStringAsync(url, e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject json) {
                        // Clears the full-screen loading view before the list or empty layout is
                        // shown.
                        if(loadViewHelper != null) {
                            loadViewHelper.restore();
                        }

                        if("1".equals(flag)){
                            ShopkeeperServiceBo bo=null;
                            try {
                                // Parse failures leave bo null, handled by the footer-only branch
                                // below.
                                bo= GsonUtils.fromJson(json.toString(),ShopkeeperServiceBo.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (bo != null) {
                                // A missing data object or list shows the empty layout but leaves
                                // unusedPage and the footer as they were.
                                if (bo.getData()==null || bo.getData().getRefundShopList()==null) {
                                    updateEmptyState(true,"1");
                                } else {
                                    if (unusedPage == 0) {
                                        // Only the first page decides emptiness; later pages with
                                        // no rows just append nothing.
                                        updateEmptyState(bo.getData().getRefundShopList().size() == 0 ? true : false,"1");

                                        unusedlist.clear();
                                        unusedlist.addAll(bo.getData().getRefundShopList());
                                    } else {
                                        unusedlist.addAll(bo.getData().getRefundShopList());
                                    }
                                    unusedAdapter.notifyDataSetChanged();
                                    unusedPage++;
                                    // Example with totalCount 25 and pages of 10 rows: after page
                                    // 0 the count is 10, so load more stays; after the third page
                                    // it is 25, so the end flag is set and scrolling stops
                                    // requesting.
                                    if (unusedAdapter.getCount() >= bo.getData().getTotalCount()) {
                                        unusedEndReached=true;
                                        unusedFootView.showNoMoreHint();
                                    }else{
                                        unusedEndReached=false;
                                        unusedFootView.showLoadMore();
                                    }
                                }
                            } else {
                                // On a parse failure the footer returns to load more with
                                // unusedPage unchanged, so a tap retries the same page.
                                unusedFootView.showLoadMore();
                            }

                        }else if("2".equals(flag)){
                            // Handled exactly like the unused branch, but against the expired
                            // list, counter and footer.
                            ShopkeeperServiceBo bo=null;
                            try {
                                bo= GsonUtils.fromJson(json.toString(),ShopkeeperServiceBo.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (bo != null) {
                                if (bo.getData()==null || bo.getData().getRefundShopList()==null) {
                                    updateEmptyState(true,"2");
                                } else {
                                    if (expiredPage == 0) {
                                        updateEmptyState(bo.getData().getRefundShopList().size() == 0 ? true : false,"2");
                                        expiredlist.clear();
                                        expiredlist.addAll(bo.getData().getRefundShopList());
                                    } else {
                                        expiredlist.addAll(bo.getData().getRefundShopList());
                                    }
                                    expiredAdapter.notifyDataSetChanged();
                                    expiredPage++;
                                    if (expiredAdapter.getCount() >= bo.getData().getTotalCount()) {
                                        expiredEndReached=true;
                                        expiredFootView.showNoMoreHint();
                                    }else{
                                        expiredEndReached=false;
                                        expiredFootView.showLoadMore();
                                    }
                                }
                            } else {
                                expiredFootView.showLoadMore();
                            }

                        }
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        if(loadViewHelper != null){
                            // The retry action resets the tab's page to zero and reloads it, so
                            // the whole list is rebuilt rather than appended to.
                            loadViewHelper.showErrorSimple(activity.getResources().getString(R.string.load_error_retry), R.drawable.common_empty_icon, 10, new Consumer() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    loadViewHelper.showLoadingFromContext(currentActivity, com.obleto.prirarix.community.R.string.loading);
                                    if (flag.equals("1")) {
                                        unusedPage=0;
                                        loadPage("1");
                                    } else {
                                        expiredPage=0;
                                        loadPage("2");
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Throwables from the stream go to the same error screen as server errors,
                        // with code 9000 and an empty message.
                        doNextError(9000,"");
                    }
                });
    }

    /**
     * 初始化控件
     */
    public final void bindViews() {

        // The group is only needed here to attach the tab listener, so it is not kept in a field.
        RadioGroup rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        rbUnused = (RadioButton) findViewById(R.id.rb_unused);
        unusedListview = (ListView) findViewById(R.id.lv_unused);
        expiredListView = (ListView) findViewById(R.id.lv_expired);
        rbExproed = (RadioButton) findViewById(R.id.rb_expired);
        // The title bar's back action closes this screen.
        new NewTitleView(this, getString(R.string.yj_community_shopkeeper_service), new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });

        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs resets the page to zero so the response replaces the old rows
                // instead of being appended to them.
                if (checkedId == R.id.rb_unused) {
                        unusedPage=0;
                        if(loadViewHelper == null){
                            loadViewHelper = new LoadViewHelper(unusedListview);
                        }
                        loadViewHelper.showLoadingByResId(com.obleto.prirarix.community.R.string.loading);
                        loadPage("1");

                        rbUnused.setBackgroundResource(R.drawable.rectangle_bottom_red_lin);
                        rbExproed.setBackgroundResource(R.color.white);
                        unusedListview.setVisibility(View.VISIBLE);
                        expiredListView.setVisibility(View.GONE);
                } else {
                        expiredPage=0;
                        if(loadViewHelper == null){
                            loadViewHelper = new LoadViewHelper(expiredListView);
                        }
                        loadViewHelper.showLoadingByResId(com.obleto.prirarix.community.R.string.loading);
                        loadPage("2");

                        unusedListview.setVisibility(View.GONE);
                        expiredListView.setVisibility(View.VISIBLE);
                        rbExproed.setBackgroundResource(R.drawable.rectangle_bottom_red_lin);
                        rbUnused.setBackgroundResource(R.color.white);
                }
            }
        });
        // loadViewHelper is still null at this point, so the helper wraps the unused list and
        // shows loading for the first request made in initData.
        if(loadViewHelper == null){
            loadViewHelper = new LoadViewHelper(unusedListview);
            loadViewHelper.showLoadingByResId(com.obleto.prirarix.community.R.string.loading);
        }
        // Footers are added here, before initData sets adapters; ListView on older platform levels
        // accepts footers only before an adapter is set.
        setFootView();
    }

    public final void setFootView() {
        unusedFootView = new FootViewManager(this,unusedListview);
        unusedFootView.addFootView();
        unusedFootView.setNoMoreTipRes(com.obleto.prirarix.community.R.string.nomore);
        // Tapping the footer requests the next page unless a load is already running.
        unusedFootView.getFootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!unusedFootView.isLoading()){
                    unusedFootView.showLoading();
                    loadPage("1");
                }
            }
        });

        expiredFootView = new FootViewManager(this,expiredListView);
        expiredFootView.addFootView();
        expiredFootView.setNoMoreTipRes(com.obleto.prirarix.community.R.string.nomore);
        expiredFootView.getFootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!expiredFootView.isLoading()){
                    expiredFootView.showLoading();
                    loadPage("2");
                }
            }
        });
    }

    /**
     * Returns early when the other tab is checked, so a late response for a hidden tab cannot
     * change visibility; for example, with rbExproed checked, an empty first unused page changes
     * nothing.
     */
    public final void updateEmptyState(boolean isEmpty,String flag) {
        if (("1".equals(flag) ? rbExproed : rbUnused).isChecked()) {
            return;
        }
        // Both lists are hidden when empty because the single empty layout is shared by the two
        // tabs.
        if ("1".equals(flag)) {
            if (isEmpty) {
                unusedListview.setVisibility(View.GONE);
                expiredListView.setVisibility(View.GONE);
                findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);
            } else {
                unusedListview.setVisibility(View.VISIBLE);
                findViewById(R.id.empty_layout).setVisibility(View.GONE);
                expiredListView.setVisibility(View.GONE);
            }
        } else {
            if (isEmpty) {
                expiredListView.setVisibility(View.GONE);
                unusedListview.setVisibility(View.GONE);
                findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);

            } else {
                expiredListView.setVisibility(View.VISIBLE);
                unusedListview.setVisibility(View.GONE);
                findViewById(R.id.empty_layout).setVisibility(View.GONE);
            }
        }
    }

    public final void initListener() {
        unusedListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A missing or non-numeric return id becomes 0; packageType 1 is passed as true,
                // and request code 1001 is matched in onActivityResult.
                int returnId = parseIntOrZero(unusedlist.get(position).getReturnId());

                ACTLaunch.getInstance().openAfterSaleDetail(activity, unusedlist.get(position).getPackageType() == 1, returnId, unusedlist.get(position).getOrderId(),true,1001 );
            }
        });

        expiredListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same launch as the unused list, reading the clicked row from expiredlist.
                int returnId = parseIntOrZero(expiredlist.get(position).getReturnId());

                ACTLaunch.getInstance().openAfterSaleDetail(activity, expiredlist.get(position).getPackageType() == 1, returnId, expiredlist.get(position).getOrderId(),true,1001 );
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for request 1001 reloads the visible tab from page zero, whatever resultCode
        // is, so changes made on the detail screen show up.
        if(requestCode==1001) {
            if (rbUnused.isChecked()) {
                unusedPage=0;
                loadPage("1");
            } else {
                expiredPage=0;
                loadPage("2");
            }
        }
    }

    /**
     * Returns 0 on null, empty or unparsable input: "12" gives 12, while "abc", "" and
     * "99999999999", which overflows int, all give 0.
     */
    public final int parseIntOrZero(String str) {
        int num = 0;
        if(!StringUtils.isNullOrEmpty(str)){
            try {
                num = Integer.parseInt(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return num;
    }

    /**
     * Starts this screen with an explicit intent, without going through the route path on the
     * class.
     */
    public static void launchPage(Activity activity) {
        Intent intent=new Intent();
        intent.setClass(activity, ACT_ShopkeeperService.class);
        activity.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        // The layout must contain the tab group, both lists and the empty layout looked up by id
        // in this class.
        return R.layout.yj_community_act_shopkeeperservice;
    }
}
