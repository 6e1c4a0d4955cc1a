/*
 * Shows the current shop's VIP customers in a list that grows a page at a time as the user scrolls
 * or taps the footer. onCreate builds the views, fetches the first page, and then attaches the
 * scroll listener. Every fetch goes through requestData, which posts the current page index and
 * size, appends the parsed customers to the list shared with the adapter, and advances the index.
 * The footer manager holds the loading state that blocks overlapping requests. isLoadComplete
 * stops scroll-triggered loads once the loaded rows reach the server's total count.
 */
package com.prirarix.obleto.activity.clientmanage;

import com.obleto.prirarix.market.entitys.MagngeInfoBo;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.view.FootViewManager;
import com.prirarix.obleto.view.PublicNavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ACT_VipManage extends ACT_Base{
    private ListView mLvVip;
    private TextView mTvEmptyData;
    /**
     * Set by onScroll while the last row is visible, and read by onScrollStateChanged to decide
     * whether to fetch the next page.
     */
    private boolean isScrollToBottom=false;
    /**
     * Becomes true once the loaded rows reach the server total and is never reset, so scroll
     * loading stops for the life of the activity.
     */
    private boolean isLoadComplete=false;
    private FootViewManager footViewManager;
    private String requestUrl= URIConstants.queryVipListUrl();
    private MagngeInfoBo magngeInfo;
    /**
     * index is the next page to request; it starts at 0 and is incremented only after a successful
     * response. pageSize is sent with every request as the page length.
     */
    private int index=0,pageSize=10;
    private ManageAdapter manageAdapter;
    private List<MagngeInfoBo.DataBean.ConsumerBosBean> datas;
    private TextView mTvDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initEvent();
    }

    /**
     * Starts this screen from another activity with no extras.
     */
    public static void launch(Activity context){
        Intent intent=new Intent(context, ACT_VipManage.class);
        context.startActivity(intent);
    }

    private void initView() {
        setContentView(R.layout.act_vipmanage);
        new PublicNavigationView(this, getString(R.string.vipmanage), new PublicNavigationView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });

        mLvVip=(ListView)findViewById(R.id.lv_vip);
        mTvDesc=(TextView)findViewById(R.id.tv_desc);
        mTvEmptyData = (TextView) findViewById(R.id.tv_empty_data);
        footViewManager=new FootViewManager(this,mLvVip);
        footViewManager.initFootView();
        footViewManager.setNoMoreResID(R.string.nomore);
        // Tapping the footer loads the next page, or retries the same page after a failure,
        // because index only moves on success. The isLoading check stops a second request while
        // one is in flight.
        footViewManager.getmFootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!footViewManager.isLoading()){
                    footViewManager.setLoadBegin();
                    requestData();
                }
            }
        });
    }

    private void initData() {
        // Needs mTvDesc from initView, so initView must run first; the hint is filled with the
        // shop id of the shop held by the application singleton.
        mTvDesc.setText(String.format(getResources().getString(R.string.vip_manage_hint),ObleToApp.getInstance().getShopSummaryBo().getShopId()));
        // The adapter gets this same list instance, so requestData only mutates it and then calls
        // notifyDataSetChanged.
        datas=new ArrayList<>();
        manageAdapter=new ManageAdapter(datas,this);
        mLvVip.setAdapter(manageAdapter);
        footViewManager.setLoadBegin();
        requestData();
    }

    private void initEvent() {
        mLvVip.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if((scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE||scrollState==AbsListView.OnScrollListener.SCROLL_STATE_FLING)
                        && !footViewManager.isLoading()
                        && isScrollToBottom
                        && !isLoadComplete){
                    // Jumps the list to its end before loading, so the footer is in view while the
                    // next page arrives.
                    mLvVip.setSelection(mLvVip.getCount());
                    footViewManager.setLoadBegin();
                    requestData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount - 1 is the last position, so the flag is true only while the
                // final row is on screen.
                if(mLvVip.getLastVisiblePosition()==totalItemCount-1){
                    isScrollToBottom=true;
                } else{
                    isScrollToBottom=false;
                }
            }
        });
    }

    private void requestData(){
        HttpHelper helper = new HttpHelper(this);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("pageIndex",String.valueOf(index));
        map.put("pageSize",String.valueOf(pageSize));
        helper.post(requestUrl,map, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                Gson gson = new Gson();
                magngeInfo = gson.fromJson(obj.toString(), MagngeInfoBo.class);
                if(magngeInfo != null){
                    if(index==0){
                        datas.clear();
                        datas.addAll(magngeInfo.getData().getConsumerBos());
                    }else {
                        datas.addAll(magngeInfo.getData().getConsumerBos());
                    }
                    manageAdapter.notifyDataSetChanged();
                    index++;
                    // The empty-data text replaces the list only when the server reports a total
                    // count of 0.
                    if(magngeInfo.getData().getCount()==0){
                        mTvEmptyData.setVisibility(View.VISIBLE);
                        mLvVip.setVisibility(View.GONE);
                    }else{
                        mLvVip.setVisibility(View.VISIBLE);
                        mTvEmptyData.setVisibility(View.GONE);
                    }
                    // Example: with a total of 25 and pageSize 10, the adapter holds 10, 20 and 25
                    // rows after pages 0, 1 and 2, so only the third response marks the load
                    // complete.
                    if(manageAdapter.getCount() >= magngeInfo.getData().getCount()){
                        // 已加载条数 >= 总数时，证明数据已经加载完毕
                        isLoadComplete = true;
                        footViewManager.setLoadEndText(magngeInfo.getData().getCount()+"位VIP");
                        footViewManager.setFoodViewBackGroud(R.color.gray);
                        // Returning here skips setLoadEnd, which leaves the footer with the end
                        // text and gray background set above.
                        return;
                    } else {
                        footViewManager.setFoodViewBackGroud(R.color.white);
                    }
                }
                footViewManager.setLoadEnd();
            }

            @Override
            public void onFailure(int errorCode, String error) {
                // index is not advanced, so the next footer tap or scroll requests the same page
                // again.
                footViewManager.setLoadEnd();

            }

            @Override
            public void onNotConnected() {
                footViewManager.setLoadEnd();

            }
        });
    }
}
