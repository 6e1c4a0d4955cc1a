/*
 * Hosts a two-page screen: page 0 holds an ItemAttentionFragment and page 1 a PopStoreFragment, in
 * a pager with swiping turned off. Clicks on back, the two tabs and the edit text all land in
 * onViewClicked, which updates currentTab, the edit button's visibility and the pager page. Edit
 * mode is a toggle kept in editMode and pushed to the AttenGoodsViewModel through setChecked. A
 * store code returned from a started activity is passed on through the same view model.
 * PayAttentionGoodsEventBus events turn goodsFlag and storeFlag into a filter code and ask the
 * goods fragment to refresh with it.
 */
package com.obleto.prirarix.item.view.attention;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.base.FragmentAdapter;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.util.EventBusObserver;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.bo.PayAttentionGoodsEventBus;
import com.obleto.prirarix.item.view.attention.viewmodel.AttenGoodsViewModel;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.utils.GrayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注（收藏商品页面和关注店铺）
 */

@Route(path = "/item/payattentiongoods")
public class ACT_PayAttentionGoods extends YJSwipeBackActivity {

    @BindView(R2.id.new_topnav_layout)
    LinearLayout newTopnavLayout;

    @BindView(R2.id.iv_back)
    AppCompatImageView ivBack;

    @BindView(R2.id.rb_goods)
    RadioButton rbGoods;

    @BindView(R2.id.rb_store)
    RadioButton rbStore;

    @BindView(R2.id.tv_edit)
    TextView tvEdit;

    @BindView(R2.id.viewpager)
    NoScrollViewPager viewpager;
    /**
     * Pager pages in order: index 0 is the goods fragment and index 1 the store fragment;
     * currentTab and the "index" extra refer to these positions.
     */
    public List<Fragment> fragments;
    public FragmentAdapter<Fragment> pagerAdapter;
    /**
     * Kept apart from the list so tab clicks and bus events can reach the goods fragment directly.
     */
    public ItemAttentionFragment attentionFragment;
    /**
     * Inputs to computeTabState, read when a PayAttentionGoodsEventBus event arrives.
     */
    public boolean goodsFlag = false;
    public boolean storeFlag = false;
    /**
     * Flipped by each tv_edit click and mirrored into the view model.
     */
    public boolean editMode = false;

    /**
     * 0 for goods, 1 for store; starts from the "index" extra and changes on tab clicks.
     */
    public int currentTab;
    public LoadViewHelper loadViewHelper;

    public AttenGoodsViewModel viewModel;

    /**
     * Opens this screen on the given page: 0 shows goods, and any other value makes initView
     * select the store tab.
     */
    public static void launch(Context context, int index) {
        Intent intent = new Intent(context, ACT_PayAttentionGoods.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * The edit button shows only when visible is true, the user is a seller and the goods tab is
     * current; otherwise it is made invisible but still takes layout space.
     */
    public void updateEditVisibility(Boolean visible) {
        if (visible && Authentication.getInstance().isSeller() && currentTab == 0) {
            CommonTools.showView(tvEdit);
        } else {
            CommonTools.setInvisible(tvEdit);
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_pay_attention_goods;
    }

    /**
     * Runs on the main thread because it touches the fragment. Goods only gives 0, both flags give
     * 2, and neither gives -1; the code is forwarded only if the goods fragment exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void informPayAttentionState(PayAttentionGoodsEventBus event) {
        int i = computeTabState(goodsFlag, storeFlag);
        if (null != attentionFragment) {
            attentionFragment.refreshByFilter(i);
        }
    }

    /**
     * One handler for all four bound views, told apart by view id.
     */
    @OnClick({R2.id.iv_back, R2.id.rb_goods, R2.id.rb_store, R2.id.tv_edit})
    public void onViewClicked(View view) {
        if (R.id.iv_back == view.getId()) {
            finish();
        } else if (R.id.rb_goods == view.getId()) {
            currentTab = 0;
            // On the goods tab the edit button appears only when the fragment reports items.
            updateEditVisibility(attentionFragment != null && attentionFragment.hasItems());
            // Passing false switches the page without the scroll animation.
            viewpager.setCurrentItem(0, false);
        } else if (R.id.rb_store == view.getId()) {
            currentTab = 1;
            updateEditVisibility(false);
            viewpager.setCurrentItem(1, false);
        } else if (R.id.tv_edit == view.getId()) {
            // Toggle first, then relabel the button ("complete" while editing, "edit" otherwise)
            // and tell the view model the new state.
            editMode = !editMode;
            tvEdit.setText(getResources().getString(editMode ? R.string.complete : R.string.edit));
            viewModel.setChecked(editMode);
        }
    }

    /**
     * Maps the two flags to a filter code: 0 for goods only, 1 for store only, 2 for both and -1
     * for neither.
     */
    public final int computeTabState(boolean goodsState, boolean storeState) {
        if (goodsState && !storeState) {
            return 0;
        } else if (!goodsState && storeState) {
            return 1;
        } else if (goodsState && storeState) {
            return 2;
        } else {
            return -1;
        }
    }

    @Override
    public void initView() {
        SmartStatusBarUtil.applyStatusBar(this, Cxt.getColor(R.color.them), 1.0F);
        SmartStatusBarUtil.addStatusBarHeightAndPadding(this, findViewById(R.id.new_topnav_layout));

        // Scoped to this activity; a fragment that asks this activity for the same class gets this
        // instance.
        viewModel = ViewModelProviders.of(this).get(AttenGoodsViewModel.class);

        // Created only once, wrapping the pager.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(viewpager);
        }
        fragments = new ArrayList<>();
        attentionFragment = ItemAttentionFragment.newInstance();
        fragments.add(attentionFragment);
        fragments.add(PopStoreFragment.newInstance());
        pagerAdapter = new FragmentAdapter<>(getSupportFragmentManager(), fragments);
        // A limit of 3 is above the two pages, so both stay alive while switching.
        viewpager.setOffscreenPageLimit(3);
        // Swipe paging is off, so pages change only through the tab clicks.
        viewpager.setNoScroll(true);
        viewpager.setAdapter(pagerAdapter);
        // Defaults to 0 when the extra is absent.
        currentTab = getIntent().getIntExtra("index", 0);
        if (currentTab != 0) {
            rbGoods.setChecked(false);
            rbStore.setChecked(true);
            CommonTools.setInvisible(tvEdit);
        }
        // VIP users do not see the edit button when the screen opens.
        if (Authentication.getInstance().isVip()) {
            CommonTools.setInvisible(tvEdit);
        }
        viewpager.setCurrentItem(currentTab);

        addObserver(new EventBusObserver(this));
    }

    @Override
    public void pageLoad(String lstPageId, String lstActionID, Map<String, Object> map) {
        // Adds the interest value under "ABtestId", then reports with fixed page and action ids in
        // place of the ones passed in.
        map.put("ABtestId", GrayUtils.getInstance().getInterest());
        super.pageLoad("10269", "24537", map);
    }

    @Override
    public String getPageName() {
        return "page-" + 11000;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result for request code 0x00003001, and only when both the
        // data and the view model exist.
        if (resultCode == RESULT_OK && requestCode == 0x00003001) {
            if (data != null && viewModel != null) {
                viewModel.setMessage(data.getStringExtra("storeCode"));
            }
        }
    }

}
