/*
 * Shows the hot label list, reachable through the router path below. It inflates a layout with a
 * title bar and a fragment container, puts one label list fragment into that container, and closes
 * on the back arrow. initView runs the fragment setup before wiring the back button. The status
 * bar is set to fit system windows with a dark background.
 */
package com.obleto.found.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.ui.fragment.LabelListFragment;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

@Route(path = "/found/hot_label_list")
public class ACT_LabelList extends YJSwipeBackActivity {

    @BindView(R2.id.title_container)
    RelativeLayout titleContainer;
    @BindView(R2.id.iv_back)
    ImageView ivBack;

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_hot_label_list;
    }

    @Override
    public void initView() {
        initFragment();
        bindBackButton();
    }

    /**
     * Configures the status bar as a side effect and returns true to report that it did so.
     */
    @Override
    public boolean isSetStatusBar() {
        ImmersionBar.with(this).fitsSystemWindows(true, R.color.bg_1D1A22);
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The back arrow finishes the activity directly, so it does not go through onBackPressed.
     */
    public final void bindBackButton(){
        CommonTools.setClickListener(ivBack, o -> finish());
    }

    /**
     * Returns early when the container already has a fragment, as after the activity is recreated
     * and the fragment manager restores it, so the list is never added twice. The commit tolerates
     * state that has already been saved, but the add can then be lost.
     */
    public final void initFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        LabelListFragment businessStreetFragment = LabelListFragment.newInstance();
        fragmentTransaction.add(R.id.fragment_container, businessStreetFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
