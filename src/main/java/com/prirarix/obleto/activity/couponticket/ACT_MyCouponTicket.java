/*
 * Shows the user's coupons under two tabs, unused and expired, each with its own list, adapter,
 * page index, completion flag and footer manager. onCreate loads the first unused page together
 * with a count-only expired request that just fills the expired tab label. Expired pages are
 * fetched the first time that tab is selected; later pages come from scrolling to the bottom or
 * tapping a footer. getData routes on the type string for both the request parameters and the
 * response handling. A single shared empty layout is switched by showEmptyData, which acts only
 * for the tab currently checked.
 */
package com.prirarix.obleto.activity.couponticket;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.subject.ACT_SpecialOffer;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.view.FootViewManager;
import com.prirarix.obleto.view.PublicNavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**优惠券
 */
public class ACT_MyCouponTicket extends ACT_Base {
    private RadioGroup mRgTab;
    private ListView mLvUnused;
    private ListView mLvExpired;
    /**
     * UNUSED_TYPE and EXPIRED_TYPE pick a tab inside this class and match the type value posted to
     * the server. EXPIRED_COUNT_TYPE is only a local selector and posts type "1", the same as
     * EXPIRED_TYPE.
     */
    public static final String UNUSED_TYPE = "0";
    public static final String EXPIRED_TYPE = "1";
    public static final String EXPIRED_COUNT_TYPE = "3";
    private String requestUrl = URIConstants.fullCouponUrl();
    private RadioButton mRbUnused;
    private RadioButton mRbExpired;
    private TicketListAdapter unusedAdapter, expiredAdapter;
    private List<TicketInfo.DataBean> unused_datas, expired_datas;
    /**
     * Next page to request for each tab; each starts at 0 and is advanced only after a successful
     * response.
     */
    private int unusedPageIndex = 0, expiredPageIndex = 0;
    private int pageSize = 10;
    private boolean unusedIsLoadComplete = false, unusedIsScrollToBottom = false;
    private TicketInfo unusedTicketInfo, expiredTicketInfo;
    private boolean expiredIsScrollToBottom = false , expiredIsLoadComplete = false;
    private FootViewManager unusedFoot, expiredFoot;
    /**
     * The activity itself, kept so the anonymous listeners can read string resources and launch
     * other screens.
     */
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mycouponticket);
        initView();
        initData();
    }

    private void initView() {
        mRgTab = (RadioGroup)findViewById(R.id.rg_tab);
        mRbUnused = (RadioButton) findViewById(R.id.rb_unused);
        mLvUnused = (ListView) findViewById(R.id.lv_unused);
        mLvExpired = (ListView) findViewById(R.id.lv_expired);
        mRbExpired= (RadioButton) findViewById(R.id.rb_expired);
        // A zero count is shown until the count request answers.
        mRbExpired.setText(context.getString(R.string.ticket_expired)+"(0)");
        new PublicNavigationView(this, getString(R.string.mycouponticket), new PublicNavigationView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        mRgTab.setOnCheckedChangeListener(new  RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.rb_unused){
                    mRbUnused.setBackgroundResource(R.drawable.rectangle_bottom_red_lin);
                    mRbExpired.setBackgroundResource(R.color.white);
                    mLvUnused.setVisibility(View.VISIBLE);
                    mLvExpired.setVisibility(View.GONE);
                    // The listener runs after the check has changed, so showEmptyData sees the
                    // newly checked tab and acts on it.
                    showEmptyData(unused_datas.size() == 0, UNUSED_TYPE);
                }else{
                    // Only the first visit to the expired tab fetches page 0. Once that page has
                    // arrived, is loading, or all rows are in, switching tabs just shows the list
                    // already loaded.
                    if (expiredPageIndex == 0 && !expiredFoot.isLoading() && !expiredIsLoadComplete) {
                        getData(EXPIRED_TYPE);
                    }
                    mLvUnused.setVisibility(View.GONE);
                    mLvExpired.setVisibility(View.VISIBLE);
                    mRbExpired.setBackgroundResource(R.drawable.rectangle_bottom_red_lin);
                    mRbUnused.setBackgroundResource(R.color.white);
                    showEmptyData(expired_datas.size() == 0, EXPIRED_TYPE);
                }
            }
        });
        // Must run before initData, whose first getData calls use unusedFoot and expiredFoot.
        initFootView();
    }

    public void initFootView(){
        unusedFoot=new FootViewManager(this, mLvUnused);
        unusedFoot.initFootView();
        unusedFoot.setNoMoreResID(R.string.nomore);
        // getData calls setLoadBegin itself, so the click only needs the isLoading guard. After a
        // failure the same page is retried, because the page index has not changed.
        unusedFoot.getmFootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!unusedFoot.isLoading()) {
                    getData(UNUSED_TYPE);
                }
            }
        });

        expiredFoot=new FootViewManager(this, mLvExpired);
        expiredFoot.initFootView();
        expiredFoot.setNoMoreResID(R.string.nomore);
        expiredFoot.getmFootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expiredFoot.isLoading()) {
                    getData(EXPIRED_TYPE);
                }
            }
        });
    }

    private void initData() {
        unused_datas = new ArrayList<>();
        // Each list instance is shared with its adapter, so getData only mutates the list and
        // calls notifyDataSetChanged.
        unusedAdapter = new TicketListAdapter(unused_datas,UNUSED_TYPE);
        mLvUnused.setAdapter(unusedAdapter);

        expired_datas = new ArrayList<>();
        expiredAdapter = new TicketListAdapter(expired_datas,EXPIRED_TYPE);
        mLvExpired.setAdapter(expiredAdapter);
        // The two requests run concurrently. The count request leaves expiredPageIndex at 0, so
        // the first switch to the expired tab still loads page 0.
        getData(UNUSED_TYPE);
        getData(EXPIRED_COUNT_TYPE);
        mLvExpired.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if((scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE||
                        scrollState==AbsListView.OnScrollListener.SCROLL_STATE_FLING) && !expiredFoot.isLoading() &&
                        expiredIsScrollToBottom && !expiredIsLoadComplete){
                    // Jumps to the end so the footer is in view while the next expired page loads.
                    mLvExpired.setSelection(mLvExpired.getCount());
                    expiredFoot.setLoadBegin();
                    getData(EXPIRED_TYPE);
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True only while the final position, totalItemCount - 1, is on screen.
                if(mLvExpired.getLastVisiblePosition()==totalItemCount-1){
                    expiredIsScrollToBottom=true;
                } else{
                    expiredIsScrollToBottom=false;
                }
            }
        });
        mLvUnused.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if((scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE||scrollState==AbsListView.OnScrollListener.SCROLL_STATE_FLING) && !unusedFoot.isLoading() &&
                   unusedIsScrollToBottom && !unusedIsLoadComplete){
                    mLvUnused.setSelection(mLvUnused.getCount());
                    unusedFoot.setLoadBegin();
                    getData(UNUSED_TYPE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(mLvUnused.getLastVisiblePosition()==totalItemCount-1){
                    unusedIsScrollToBottom=true;
                } else{
                    unusedIsScrollToBottom=false;
                }
            }
        });
    }

    private void getData(final String type) {
        HttpHelper helper = new HttpHelper(this);
        HashMap<String, String> map = new HashMap<String, String>();
        // Each branch sends its own page index. Only the two list types put their footer into the
        // loading state; the count request leaves both footers alone.
        if (UNUSED_TYPE.equals(type)) {
            map.put("type", "0");
            map.put("pageIndex", String.valueOf(unusedPageIndex));
            unusedFoot.setLoadBegin();
        }else if(EXPIRED_TYPE.equals(type)){
            map.put("type", "1");
            map.put("pageIndex", String.valueOf(expiredPageIndex));
            expiredFoot.setLoadBegin();
        }else if(EXPIRED_COUNT_TYPE.equals(type)){
            map.put("type", "1");
            map.put("pageIndex", String.valueOf(expiredPageIndex));
        }
        map.put("pageSize", String.valueOf(pageSize));
        helper.post(requestUrl, map, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                if (UNUSED_TYPE.equals(type)) {
                    Gson gson = new Gson();
                    unusedTicketInfo = gson.fromJson(obj.toString(), TicketInfo.class);
                    mRbUnused.setText(context.getString(R.string.ticket_unused)+"("+unusedTicketInfo.getTotalCount()+")");
                    if (unusedTicketInfo != null) {
                        // Page 0 replaces the list and decides the empty view; later pages append.
                        if (unusedPageIndex == 0) {
                            showEmptyData(unusedTicketInfo.getData().size() == 0, UNUSED_TYPE);
                            unused_datas.clear();
                            unused_datas.addAll(unusedTicketInfo.getData());
                        } else {
                            unused_datas.addAll(unusedTicketInfo.getData());
                        }
                        unusedAdapter.notifyDataSetChanged();
                        unusedPageIndex++;
                        // Example with a total of 12 and pageSize 10: page 0 loads 10 rows, and
                        // since 10 < 12 the footer goes back through setLoadEnd. Page 1 adds 2
                        // rows, and since 12 >= 12 loading is marked complete.
                        if ( (unusedTicketInfo.getTotalCount()==0) || (unusedAdapter.getCount() >= unusedTicketInfo.getTotalCount())) {//总数为0或已加载条数 >= 总数时，说明数据已经加载完毕
                            unusedIsLoadComplete = true;
                            unusedFoot.setAllLoadEnd2();
                            // Returning skips the setLoadEnd below, so the footer keeps the
                            // all-loaded state set by setAllLoadEnd2.
                            return;
                        }
                    }
                    unusedFoot.setLoadEnd();
                } else if (EXPIRED_TYPE.equals(type)) {
                    Gson gson = new Gson();
                    expiredTicketInfo = gson.fromJson(obj.toString(), TicketInfo.class);
                    mRbExpired.setText(context.getString(R.string.ticket_expired)+"("+expiredTicketInfo.getTotalCount()+")");
                    if (expiredTicketInfo != null) {
                        // The expired list follows the same paging and completion rule as the
                        // unused branch.
                        if (expiredPageIndex == 0) {
                            showEmptyData(expiredTicketInfo.getData().size() == 0, EXPIRED_TYPE);
                            expired_datas.clear();
                            expired_datas.addAll(expiredTicketInfo.getData());
                        } else {
                            expired_datas.addAll(expiredTicketInfo.getData());
                        }
                        expiredAdapter.notifyDataSetChanged();
                        expiredPageIndex++;
                        if ((expiredTicketInfo.getTotalCount()==0) || (expiredAdapter.getCount() >= expiredTicketInfo.getTotalCount())) {//总数为0或已加载条数 >= 总数时，证明数据已经加载完毕
                            expiredIsLoadComplete = true;
                            expiredFoot.setAllLoadEnd2();
                            return;
                        }
                    }
                    expiredFoot.setLoadEnd();
                }else if (EXPIRED_COUNT_TYPE.equals(type)){
                    // Only refreshes the expired tab label with the server's total; the lists,
                    // page index and footers are untouched.
                    mRbExpired.setText(getResources().getString(R.string.ticket_expired)+"("+new Gson().fromJson(String.valueOf(obj),TicketInfo.class).getTotalCount()+")");
                }
            }

            @Override
            public void onFailure(int errorCode, String error) {
                // Any type other than UNUSED_TYPE, including the count-only request, puts the
                // expired footer into the retry state. Page indexes stay as they were, so a retry
                // resends the same page.
                if (type.equals(UNUSED_TYPE)){
                    unusedFoot.setAgainLoad();
                }else{
                    expiredFoot.setAgainLoad();
                }
            }

            @Override
            public void onNotConnected() {
                if (type.equals(UNUSED_TYPE)){
                    unusedFoot.setAgainLoad();
                }else{
                    expiredFoot.setAgainLoad();
                }
            }
        });

        // Tapping any unused coupon row opens the special-offer screen; the row position is not
        // used.
        mLvUnused.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ACT_SpecialOffer.launch(context);
            }
        });
    }


    /**
     * There is only one empty_layout, so only calls for the selected tab change its visibility.
     */
    private void showEmptyData(boolean isFlag,String type) {
        // Example: an UNUSED_TYPE call while rb_expired is checked gives true == true and returns.
        // An EXPIRED_TYPE call while rb_unused is checked gives false == false and also returns.
        if (UNUSED_TYPE.equals(type) == (mRgTab.getCheckedRadioButtonId() == R.id.rb_expired)) {
            return;
        }
        // When isFlag is true, the tab's list is hidden and the shared empty layout is shown; when
        // false, the reverse happens.
        if (UNUSED_TYPE.equals(type)) {
            if (isFlag) {
                mLvUnused.setVisibility(View.GONE);
                findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);
            } else {
                mLvUnused.setVisibility(View.VISIBLE);
                findViewById(R.id.empty_layout).setVisibility(View.GONE);
            }
        }else {
            if (isFlag) {
                mLvExpired.setVisibility(View.GONE);
                findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);
            } else {
                mLvExpired.setVisibility(View.VISIBLE);
                findViewById(R.id.empty_layout).setVisibility(View.GONE);
            }
        }
    }
}
