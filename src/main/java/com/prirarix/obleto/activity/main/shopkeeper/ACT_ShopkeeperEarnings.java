/*
 * Hosts two tabs of Fragment_ShopkeeperEarnings in one container, switched from the two top
 * containers. initView removes fragments of that type still held by the fragment manager, then
 * adds tab 0 with the rewardId and isShopDetail intent extras. Tab 1 is created only on its first
 * click and carries just its position. fragments holds the tabs in index order, which selectTab
 * uses to pick the one to show while hiding the rest, and each pause posts an EarningEventBusBo
 * with refresh true on the default EventBus.
 */
package com.prirarix.obleto.activity.main.shopkeeper;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.obleto.R;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/v2/shopkeeperearnings")
public class ACT_ShopkeeperEarnings extends YJSwipeBackActivity {


    public String logTag = getClass().getSimpleName();

    @BindView(R.id.new_topnav_back) ImageView mNewTopnavBack;
    @BindView(R.id.rb_underway) RadioButton mRbUnderway;
    @BindView(R.id.top_underway_container) LinearLayout mTopUnderwayContainer;
    @BindView(R.id.rb_finished) RadioButton mRbFinished;
    @BindView(R.id.top_finished_container) LinearLayout mTopFinishedContainer;
    @BindView(R.id.top_button_container) LinearLayout mTopButtonContainer;
    @BindView(R.id.framelayout) FrameLayout mFramelayout;
    @BindView(R.id.below_cutline) View mBelowCutline;
    /**
     * Tabs in creation order, so index equals tab position: 0 always, and 1 once the finished tab
     * has been opened.
     */
    public List<Fragment_ShopkeeperEarnings> fragments;
    public FragmentManager fragmentManager;
    /**
     * True while the finished tab has not been created; cleared on its first click so that
     * addTab(1) runs at most once.
     */
    public boolean finishedLoaded = true;
    /**
     * Stays 0 when the rewardId extra is missing or not a number.
     */
    public int rewardId = 0;
    public boolean shopDetail = false;

    /**
     * function:初始化视图
     */
    @Override
    public void initView() {
        NewTitleView itemDetailTitleView = new NewTitleView(this, R.string.earning_task_list, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });

        itemDetailTitleView.tintBackIcon("#000000");

        if(getIntent() !=null){
            String rewardIdStr = getIntent().getStringExtra("rewardId");
            // The extra is a string: Integer.valueOf throws on null or non-numeric text, the catch
            // prints it and rewardId keeps 0.
            try{
                rewardId = Integer.valueOf(rewardIdStr);
            }catch (Exception e){
                e.printStackTrace();
            }
            shopDetail = getIntent().getBooleanExtra("isShopDetail",false);
        }
        // Uses an @BindView field, so the bindings must be in place before initView runs.
        mBelowCutline.setVisibility(View.GONE);
        fragments = new ArrayList<Fragment_ShopkeeperEarnings>();
        fragmentManager = getSupportFragmentManager();
        // Fragments of this type that the manager still holds, such as ones it restored, are
        // removed so the container holds only the tabs tracked in fragments.
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored instanceof Fragment_ShopkeeperEarnings) {
                fragmentManager.beginTransaction().remove(restored).commitAllowingStateLoss();
            }
        }
        // Only the first tab is created here, and selectTab is not called.
        addTab(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        YjLog.appInfoLog(logTag,"onPause");
        EventBus.getDefault().post(new EarningEventBusBo(true));
    }

    @OnClick({R.id.top_underway_container, R.id.top_finished_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_underway_container:
                selectTab(0);
                break;
            case R.id.top_finished_container:
                // addTab(1) must run before selectTab(1) so that fragments.get(1) exists.
                if (finishedLoaded) {
                    finishedLoaded = false;
                    addTab(1);
                }
                selectTab(1);
                break;
        }
    }

    /**
     * Only tab 0 receives rewardId and isShopDetail; every tab gets its position. Each call
     * appends a new fragment, so a second call for the same position would add another one to the
     * container.
     */
    public final void addTab(int position) {

        Fragment_ShopkeeperEarnings fragment1 = new Fragment_ShopkeeperEarnings();
        Bundle bundle = new Bundle();
        if(position == 0){
            bundle.putInt("rewardId",rewardId);
            bundle.putBoolean("isShopDetail",shopDetail);
        }
        bundle.putInt("position", position);
        fragment1.setArguments(bundle);
        fragments.add(fragment1);
        fragmentManager.beginTransaction().add(R.id.framelayout, fragment1).commitAllowingStateLoss();
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_act_shopkeeper_earnings;
    }

    /**
     * Restyles the two buttons first, then shows the fragment at that index and hides every other
     * one. Each change runs in its own transaction, committed allowing state loss.
     */
    public void selectTab(int position) {
        if (position == 0) {
            mRbUnderway.setTextColor(getResources().getColor(R.color.text_F10D3B));
            mRbUnderway.setBackgroundResource(R.drawable.rectangle_bottom_red_lin);
            mRbFinished.setTextColor(getResources().getColor(R.color.itemlist_action_text_color));
            mRbFinished.setBackgroundResource(R.color.white);
        } else if (position == 1) {
            mRbUnderway.setTextColor(getResources().getColor(R.color.itemlist_action_text_color));
            mRbUnderway.setBackgroundResource(R.color.white);
            mRbFinished.setTextColor(getResources().getColor(R.color.text_F10D3B));
            mRbFinished.setBackgroundResource(R.drawable.rectangle_bottom_red_lin);
        }
        if (position < 0 || position > fragments.size()) {
            return;
        }
        Fragment_ShopkeeperEarnings displayFg = fragments.get(position);

        for (Fragment_ShopkeeperEarnings fragment : fragments) {
            if (fragment != displayFg) {
                fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
            }
        }
        fragmentManager.beginTransaction().show(displayFg).commitAllowingStateLoss();
    }

}
