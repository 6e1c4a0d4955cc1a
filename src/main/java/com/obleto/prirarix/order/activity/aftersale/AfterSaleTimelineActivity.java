/*
 * Shows the after-sale progress timeline for one return. launch packs the return id and scene type
 * into the intent, getIntentDatas reads them back, and initView builds the title, a loading
 * overlay and an empty adapter before initPresenter starts the request. The presenter answers
 * through one of two callbacks. onAfterSaleTrackLoaded swaps in the loaded steps or shows an empty
 * state. onTrackRefreshed shows an error page whose retry repeats the same request. initView
 * depends on returnId and sceneType already being set, because both the title and the request use
 * them.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.activity.aftersale.adapter.AfterSaleTimelineAdapter;
import com.obleto.prirarix.order.activity.aftersale.contract.AfterContract;
import com.obleto.prirarix.order.activity.aftersale.presenter.AfterSalePresenterImpl;
import com.obleto.prirarix.order.activity.analysis.AfterSaleAnalysis;
import com.obleto.prirarix.order.entity.AfterSaleTrackBo;
import com.obleto.prirarix.order.entity.ReturnProgressDetail;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能说明：售后轨迹界面
 */
public class AfterSaleTimelineActivity extends YJSwipeBackActivity implements AfterContract.AfterTrackView{

    @BindView(R2.id.content_layout)
    View mContentLayout;
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Defaults to 0 when the extra is missing. It is sent to the presenter as a decimal string and
     * also handed to the adapter.
     */
    public int returnId;
    /**
     * A value of 2 picks the consult title and any other value picks the track title. It is also
     * passed unchanged to every load request.
     */
    public int sceneType; //场景类型
    /**
     * Starts as the empty list the adapter was built with. After a successful load it points at
     * the response's own list instead.
     */
    public List<ReturnProgressDetail> progressDetails;
    public AfterSaleTimelineAdapter adapter;
    public AfterSalePresenterImpl presenter;
    public LoadViewHelper loadHelper;

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_aftersale_timeline;
    }

    /**
     * The extra keys here must match the ones read in getIntentDatas, or both values silently fall
     * back to 0.
     */
    public static void launch(Activity activity, int returnId,int sceneType){
        Intent intent=new Intent(activity,AfterSaleTimelineActivity.class);
        intent.putExtra("returnId",returnId);
        intent.putExtra("sceneType",sceneType);
        activity.startActivity(intent);
    }

    @Override
    public void getIntentDatas() {
        // With no extras, returnId stays 0 and the request is made for the string "0".
        returnId=getIntent().getIntExtra("returnId",0);
        sceneType=getIntent().getIntExtra("sceneType",0);
    }

    @Override
    public void initView() {
        // For example, sceneType 2 gives the consult title and 1 gives the track title. The back
        // button records an event before finishing.
        NewTitleView titleView= new NewTitleView(this, sceneType==2?R.string.yj_order_new_audit_consult_title: R.string.yj_order_new_audit_track_title, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                AfterSaleAnalysis.trackEvent("20522");
                finish();
            }
        });
        titleView.setBarBackgroundRes(R.color.transparent);

        // The null check keeps a single helper, and the loading state is shown only when the
        // helper is first created.
        if (loadHelper == null) {
            loadHelper = new LoadViewHelper(mContentLayout);
            loadHelper.showLoadingByResId(R.string.new_loading);
        }

        // The list starts empty so the adapter can be bound to the RecyclerView before any data
        // arrives.
        progressDetails =new ArrayList<>();
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter=new AfterSaleTimelineAdapter(this, R.layout.yj_order_item_aftersale_timeline,progressDetails);
        adapter.setReturnId(returnId);
        adapter.bindToRecyclerView(mRecyclerView);
        initPresenter();
    }

    /**
     * Registers the presenter under key 10009, reads it back by that key, attaches this view under
     * it, then starts the load. All three calls must use the same key for the presenter's
     * callbacks to reach this activity.
     */
    public final void initPresenter(){
        addPresenter(10009,new AfterSalePresenterImpl(context, 10009));
        presenter= getPresenter(10009, AfterSalePresenterImpl.class);
        presenter.putView(10009,this);
        presenter.loadAfterTrack(String.valueOf(returnId),sceneType);
    }

    @Override
    public void pageLoad(String fromPageId, String pageId, Map<String, Object> params) {
        if(shouldReportPage()){
            // Writes returnId into the caller's map as sub_page_id, so the map passed in is
            // changed.
            params.put("sub_page_id",returnId);
            AfterSaleAnalysis.trackPageLoad("page-80010",params);
        }
    }

    /**
     * 加载售后轨迹
     */
    @Override
    public void onAfterSaleTrackLoaded(AfterSaleTrackBo trackBo) {
        // Only a non-empty list counts as data. A null response, null data, a null list or a list
        // of size 0 all end in the empty text.
        if(trackBo!=null&&trackBo.data!=null&&trackBo.data.returnProgressDetailList!=null&&trackBo.data.returnProgressDetailList.size()>0){
            if(loadHelper!=null){
                loadHelper.restore();
            }
            progressDetails=trackBo.data.returnProgressDetailList;
            if(adapter!=null){
                adapter.replaceData(progressDetails);
            }
        }else{
            if(loadHelper!=null){
                loadHelper.showEmptyText();
            }

        }
    }

    @Override
    public void onTrackRefreshed() {
        if(loadHelper!=null){
            // The retry shows the loading state again and repeats the request with the same
            // returnId and sceneType. Its result comes back through the same two callbacks.
            loadHelper.showErrorRetry(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    loadHelper.showLoadingByResId(R.string.new_loading);
                    presenter.loadAfterTrack(String.valueOf(returnId),sceneType);
                }
            });
        }
    }
}
