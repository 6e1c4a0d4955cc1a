package com.prirarix.obleto.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.react.BaseScriptReactFragment;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.prirarix.obleto.R;
import com.obleto.prirarix.personalized.comm.BaseYJFilterUrl;
import com.prirarix.obleto.activity.yunjibuy.GoodsDetailFragmentAdapter;
import com.prirarix.obleto.activity.yunjibuy.contract.ItemDetailContract;
import com.prirarix.obleto.activity.yunjibuy.presenter.ItemDetailPresenter;
import com.prirarix.obleto.report.ReportIntenParam;
import com.prirarix.yunjicore.view.NoScrollViewPager;

/**
 * 商品详情: loads the item and shows its H5 detail pages in a pager. Opened by launch or by the
 * route /ordertemp/itemdetail with the extras ITEMID, DISCOVERID, CANSHARE and LIMITACTIVITYID.
 */
@Route(path = "/ordertemp/itemdetail")
public class ACT_ItemDetail extends BaseActivity implements ItemDetailContract.ItemDetailV {

    private static final int REQUEST_ITEM_DETAIL = 1;

    FrameLayout framelayoutItemdetail;
    NoScrollViewPager mViewpager;
    ViewStub mNavStub;
    ViewStub mTipsStub;

    /** Whether the open detail is the React Native page (the screenshot toast asks). */
    public static boolean isReactNative;

    /** Whether the calendar reminds set from this page skip their server request (the module service asks). */
    public static boolean skipRemindRequest;

    private int itemId;
    private int discoverId;
    private int limitActivityId;
    private int spikeActivityId;
    private String source;
    private View tipsView;
    private ItemDetailPresenter presenter;
    private GoodsDetailFragmentAdapter adapter;

    public static void launch(Context context, int itemId, int discoverId, boolean canShare) {
        launch(context, itemId, discoverId, canShare, null);
    }

    /**
     * source names the page that opened the detail, e.g. "1111" for the double-eleven page.
     */
    public static void launch(Context context, int itemId, int discoverId, boolean canShare, String source) {
        Intent intent = new Intent(context, ACT_ItemDetail.class);
        intent.putExtra("ITEMID", itemId);
        intent.putExtra("DISCOVERID", discoverId);
        intent.putExtra("CANSHARE", canShare);
        intent.putExtra("SOURCE", source);
        start(context, intent);
    }

    /** From a found post's list; index is the post's place in the list. */
    public static void launch(Context context, int itemId, int discoverId, boolean canShare, int index) {
        launch(context, itemId, discoverId, canShare);
    }

    /** An item of a limited-time activity. */
    public static void launch(Context context, int itemId, int discoverId, int limitActivityId, boolean canShare) {
        Intent intent = new Intent(context, ACT_ItemDetail.class);
        intent.putExtra("ITEMID", itemId);
        intent.putExtra("DISCOVERID", discoverId);
        intent.putExtra("LIMITACTIVITYID", limitActivityId);
        intent.putExtra("CANSHARE", canShare);
        start(context, intent);
    }

    public static void launchItemDetail(Context context, int itemId, int limitActivityId, int discoverId, int spikeActivityId) {
        Intent intent = new Intent(context, ACT_ItemDetail.class);
        intent.putExtra("ITEMID", itemId);
        intent.putExtra("LIMITACTIVITYID", limitActivityId);
        intent.putExtra("DISCOVERID", discoverId);
        intent.putExtra("SPIKEACTIVITYID", spikeActivityId);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int setLayoutId() {
        return R.layout.act_itemdetail;
    }

    @Override
    public void getIntentDatas() {
        Intent intent = getIntent();
        itemId = intent.getIntExtra("ITEMID", 0);
        discoverId = intent.getIntExtra("DISCOVERID", 0);
        limitActivityId = intent.getIntExtra("LIMITACTIVITYID", 0);
        spikeActivityId = intent.getIntExtra("SPIKEACTIVITYID", 0);
        source = intent.getStringExtra("SOURCE");
    }

    @Override
    public void initView() {
        // The H5 pages are the detail this app shows; the React Native page needs a bundle it
        // does not ship.
        isReactNative = false;
        adapter = new GoodsDetailFragmentAdapter(this, getSupportFragmentManager(), isReactNative);
        mViewpager.setAdapter(adapter);
        presenter = addPresenter(REQUEST_ITEM_DETAIL, new ItemDetailPresenter(this, REQUEST_ITEM_DETAIL));
        presenter.putView(REQUEST_ITEM_DETAIL, this);
        // BaseActivity's start (unlike YJSwipeBackActivity's) does not call initNetwork itself.
        initNetwork();
    }

    @Override
    public void initNetwork() {
        loadItemDetail();
    }

    private void loadItemDetail() {
        if (tipsView != null) {
            tipsView.setVisibility(View.GONE);
        }
        presenter.requestItemDetail(itemId, limitActivityId, spikeActivityId);
    }

    @Override
    public void showItemDetail(ItemBo itemBo) {
        adapter.setGoodsDetailData(itemBo, itemId, limitActivityId, discoverId, spikeActivityId, "", 0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadError() {
        if (tipsView == null) {
            tipsView = mTipsStub.inflate();
            tipsView.findViewById(R.id.tv_refresh).setOnClickListener(v -> loadItemDetail());
        }
        tipsView.setVisibility(View.VISIBLE);
    }

    /**
     * No listeners: the pages' FilterUrl handles every command itself.
     */
    public BaseYJFilterUrl.FilterUrlInterface getUrlFilter() {
        return null;
    }

    public BaseYJFilterUrl.ReportFilterUrlInterface getReportUrlFilter() {
        return null;
    }

    /**
     * What the pay screens report as the source of an order placed from this item.
     */
    public ReportIntenParam getReportParam() {
        ReportIntenParam param = new ReportIntenParam();
        param.setActivity(ACT_ItemDetail.class);
        param.setItem_id(String.valueOf(itemId));
        param.setDiscover_id(String.valueOf(discoverId));
        param.setSource_page_id(source);
        return param;
    }

    /**
     * Events go to the first page when it is a React Native page.
     */
    public void sendEvent2RN(String eventName, Object params) {
        Fragment page = adapter != null && adapter.getCount() > 0 ? adapter.getItem(0) : null;
        if (page instanceof BaseScriptReactFragment) {
            ((BaseScriptReactFragment) page).sendEvent2RN(eventName, params);
        }
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.removeRNStack();
        }
        super.onDestroy();
    }
}
