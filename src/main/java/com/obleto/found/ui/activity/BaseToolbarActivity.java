/*
 * Base class for data-bound screens with a toolbar. It supplies the shared layout, a transparent
 * status bar with dark font, a back button that calls onBackPressed, the title binding and an
 * optional hosted fragment. initView pushes the toolbar below the status bar after layout;
 * subclasses supply the title and the fragment.
 */
package com.obleto.found.ui.activity;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.found.databinding.ToolbarBinding;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.i.IActivity;

import io.reactivex.rxjava3.functions.Consumer;

public abstract class BaseToolbarActivity extends YJSwipeBackActivity implements IActivity {

    public View toolbar;

    @Override
    public ImmersionBar getImmersionBar() {
        return ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true, 0.2f); //设置透明的状态栏
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    @Override
    public void initListeners() {
        // The back button is wired only when the layout has back_iv, so layouts without one still
        // work.
        if(mBinding.getRoot().findViewById(R.id.back_iv) != null){
            CommonTools.setClickListener(mBinding.getRoot().findViewById(R.id.back_iv), new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    onBackPressed();
                }
            });
        }
    }

    public int getToolbarColor() {
        return Cxt.getColor(R.color.bg_ffffff);
    }

    @Override
    public void initView() {
        mBinding.setVariable(BR.title, getToolbarTitle());

        // The fragment is added only when the container exists and getFragment returns non-null;
        // otherwise this step is skipped quietly.
        if(mBinding.getRoot().findViewById(R.id.set_manager_fragment_container) != null){
            Fragment fragment = getFragment();
            if(fragment != null){
                getSupportFragmentManager().beginTransaction().add(R.id.set_manager_fragment_container, fragment).commit();
            }
        }

        // The cast requires mBinding to be a ToolbarBinding; any other binding class throws
        // ClassCastException here.
        toolbar = ((ToolbarBinding)mBinding).toolbarLayout.toolbar;
        if (toolbar != null) {
            toolbar.setBackgroundColor(getToolbarColor());
            // This is posted so it runs after layout, when layout params exist. Top padding and
            // height grow by the same amount: a 144px toolbar under a 72px status bar becomes
            // 216px tall and keeps 144px of content below the bar.
            toolbar.post(new Runnable() {
                @Override
                public void run() {
                    int statusBarHeight = CommonTools.getStatusBarHeight(BaseToolbarActivity.this);
                    toolbar.setPadding(toolbar.getPaddingLeft(),
                            toolbar.getPaddingTop() + statusBarHeight,
                            toolbar.getPaddingRight(),
                            toolbar.getPaddingBottom());

                    toolbar.getLayoutParams().height += statusBarHeight;
                    toolbar.requestLayout();
                }
            });
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_base_tool_bar_layout;
    }


    @Override
    public boolean isDataBinding() {
        return true;
    }
}
