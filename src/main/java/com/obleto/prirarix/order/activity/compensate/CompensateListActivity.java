/*
 * Hosts a two-page swipeable list of compensation records, opened by its route path or by
 * startWithOrder. initView reads the order ids from the launching intent and builds two pages: a
 * type-1 page scoped to those ids and a type-2 page with no ids. Both pages go to a TabAdapter on
 * the ViewPager, and the tab strip is linked to the pager. The fragments list is shared by
 * initView, onActivityResult and the search button, so its order fixes page positions: index 0 is
 * type 1 and index 1 is type 2.
 */
package com.obleto.prirarix.order.activity.compensate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.views.TabAdapter;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.view.ViewPagerTabView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/order/pricecompensatelist")
public class CompensateListActivity extends YJSwipeBackActivity
{
    @BindView(R2.id.layout_title)
    ViewPagerTabView mTabView;

    @BindView(R2.id.price_compensate_pager)
    ViewPager mViewPager;

    public TabAdapter tabAdapter;

    /**
     * Filled once in initView. Its index order must match the pager positions, because the search
     * button looks up the visible page by position.
     */
    public final List<CompensateListFragment> fragments = new ArrayList<>(2);

    /**
     * Either id may be null and is handed unchanged to the type-1 page. The extra keys must match
     * the ones read back in initView.
     */
    public static void startWithOrder(Context context, String orderId, String subOrderId)
    {
        Intent intent = new Intent();
        intent.setClass(context, CompensateListActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("subOrderId", subOrderId);
        context.startActivity(intent);
    }

    @Override
    public int setLayoutId()
    {
        return R.layout.yj_order_act_compensate_list;
    }

    @Override
    public void initView()
    {
        String orderId = getIntent().getStringExtra("orderId");
        String subOrderId = getIntent().getStringExtra("subOrderId");
        fragments.add(CompensateListFragment.createInstance(1, orderId, subOrderId, false));
        fragments.add(CompensateListFragment.createInstance(2, null, null, false));
        // The limit equals the page count (2), so the pager keeps both pages alive rather than
        // destroying the hidden one on a tab switch.
        mViewPager.setOffscreenPageLimit(fragments.size());
        tabAdapter = new TabAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(tabAdapter);
        mTabView.setTabBackground(Cxt.getColor(R.color.bg_fafafa));
        mTabView.setNeedInitScrollWith(false);
        mTabView.setUpWith(mViewPager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // With no pages built yet there is nothing to notify.
        if (CollectionUtils.isEmpty(fragments))
        {
            return;
        }
        // Only an OK result with request code 1 reaches the pages; any other result is ignored.
        if (Activity.RESULT_OK == resultCode && 1 == requestCode)
        {
            for (CompensateListFragment fragment : fragments)
            {
                fragment.refreshList();
            }
        }
    }

    @OnClick({R2.id.new_topnav_back, R2.id.new_topnav_question, R2.id.new_topnav_search})
    public void onViewClick(View view)
    {
        int viewId = view.getId();
        if (R.id.new_topnav_back == viewId)
        {
            finish();
        } else if (R.id.new_topnav_question == viewId)
        {
            BaseYJActivity.launch(this, CompensateHelpActivity.class);
        } else if (R.id.new_topnav_search == viewId)
        {
            int currentItem = mViewPager.getCurrentItem();
            // The bounds check keeps fragments.get from throwing if the pager position and list
            // disagree. For example, position 0 picks the type-1 page and opens search with type
            // 1.
            if (currentItem >= 0 && currentItem < fragments.size())
            {
                CompensateSearchActivity.startWithType(activity, fragments.get(currentItem).getPageType());
            }
        }
    }
}
