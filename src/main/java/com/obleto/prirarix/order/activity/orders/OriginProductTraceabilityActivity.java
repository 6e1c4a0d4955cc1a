/*
 * Shows the origin-trace records of an order as swipeable pages, one OriginProductFragment per
 * record, under a tab strip that uses each record's item image. launch sends an
 * AcrossBordersTracesBo in the intent. initView keeps its record list, attaches an adapter to the
 * pager, then hands the pager to the tabs. The subscriber in OriginProductTraceabilityActivity$1
 * can replace dataBeans and adapter through the static accessors. Because the inner adapter reads
 * dataBeans on each call, the page count, page content and tab icons follow whichever list is
 * current.
 */
package com.obleto.prirarix.order.activity.orders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.activity.orders.model.AcrossBordersTracesBo;
import com.obleto.prirarix.order.activity.orders.view.MyPagerSlidingTabStrip;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 产地追溯-
 */
@Route(path = "/order/originproducts")
public class OriginProductTraceabilityActivity extends YJSwipeBackActivity {
    @BindView(R2.id.new_topnav_title)
    TextView newTopnavTitle;
    @BindView(R2.id.tabs)
    MyPagerSlidingTabStrip tabs;
    @BindView(R2.id.viewPager)
    ViewPager viewPager;


    public LoadViewHelper loadViewHelper;
    public OriginProductAdapter adapter;
    /**
     * Stays null when the intent carried no records; the adapter then reports zero pages.
     */
    public List<AcrossBordersTracesBo.DataBean> dataBeans;
    @BindView(R2.id.scrollview)
    NestedScrollView nestedScrollView;

    /**
     * The response travels as a Serializable extra under "data", the key initView reads back.
     */
    public static void launch(Context context, AcrossBordersTracesBo acrossBordersTracesBo) {
        Intent intent = new Intent();
        intent.setClass(context, OriginProductTraceabilityActivity.class);
        intent.putExtra("data", acrossBordersTracesBo);
        context.startActivity(intent);
    }

    /**
     * These static accessors let OriginProductTraceabilityActivity$1 read and replace the
     * instance's fields; each setter returns the value it stored.
     */
    public static List<AcrossBordersTracesBo.DataBean> setDataBeans(OriginProductTraceabilityActivity activity,
            List<AcrossBordersTracesBo.DataBean> dataBeans) {
        activity.dataBeans = dataBeans;
        return dataBeans;
    }

    public static OriginProductAdapter getAdapter(OriginProductTraceabilityActivity activity) {
        return activity.adapter;
    }

    public static OriginProductAdapter setAdapter(OriginProductTraceabilityActivity activity, OriginProductAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }

    public static LoadViewHelper getLoadViewHelper(OriginProductTraceabilityActivity activity) {
        return activity.loadViewHelper;
    }

    public static List<AcrossBordersTracesBo.DataBean> getDataBeans(OriginProductTraceabilityActivity activity) {
        return activity.dataBeans;
    }

    @Override
    public void initView() {
        tabs.setLayoutInflater(LayoutInflater.from(this));
        newTopnavTitle.setText(getString(R.string.yj_order_quality_goods_back));
        AcrossBordersTracesBo acrossBordersTracesBo = (AcrossBordersTracesBo) getIntent().getSerializableExtra("data");
        if (acrossBordersTracesBo != null) {
            // An empty list is treated like a missing one, so dataBeans keeps its earlier value
            // instead of holding an empty list.
            if (acrossBordersTracesBo.getData() != null && acrossBordersTracesBo.getData().size() > 0) {
                dataBeans = acrossBordersTracesBo.getData();
            }
        }
        // The adapter is attached even when there are no records. This leaves an empty pager that
        // a later subscriber result can replace.
        adapter = new OriginProductAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabs.setViewPager(viewPager);
    }


    /**
     * The back view in the top bar closes the screen; clicks reach here through the view binding.
     */
    @OnClick(R2.id.new_topnav_back)
    public void onClick(View view) {
        finish();
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_origin_product;
    }

    /**
     * An inner class, so every call reads the activity's dataBeans field at that moment rather
     * than a copy made at construction.
     */
    public class OriginProductAdapter extends SaveFragmentPagerAdapter implements MyPagerSlidingTabStrip.IconTabProvider {
        public OriginProductAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // For example, two records give two pages and two tabs, and a null list gives none.
            return dataBeans == null ? 0 : dataBeans.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built for each call. Its record goes into the arguments under
            // "members", the key OriginProductFragment reads.
            Fragment result = new OriginProductFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("members", (Serializable) dataBeans.get(position));
            result.setArguments(bundle);
            saveFragment(result);
            return result;
        }

        @Override
        public int getItemPosition(Object object) {
            //所有页都重新加载
            return POSITION_NONE;
        }

        /**
         * position must be below getCount, since dataBeans is indexed directly.
         */
        @Override
        public String getPageIconUrl(int position) {
            /**
             * 如果重写这个方法，可使用网络图片
             */
            return dataBeans.get(position).getItemImg();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The cast holds because getItem creates only OriginProductFragment pages for this
            // adapter.
            OriginProductFragment fragment = (OriginProductFragment) super.instantiateItem(container, position);
            return fragment;
        }


    }

}
