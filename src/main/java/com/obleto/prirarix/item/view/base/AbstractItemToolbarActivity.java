/*
 * Base activity that supplies a data-bound toolbar layout, a transparent status bar with dark
 * icons, an optional embedded fragment and a back button. initView binds the title and adds the
 * fragment from getFragment when the layout has a container for it. It then colours the toolbar
 * and calls the onToolbarCreated hook. initListeners wires the back view to onBackPressed.
 * Subclasses provide the title and fragment, and may override the toolbar colour and hook.
 */
package com.obleto.prirarix.item.view.base;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.item.BR;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.databinding.ItemToolbarBinding;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.i.IActivity;

/**
 * 基础界面父类  有toolbar
 * xml 配置{@link R.layout#yj_item_base_tool_bar_layout}
 */
public abstract class AbstractItemToolbarActivity extends YJSwipeBackActivity  implements IActivity{

    public View toolbar;
    @Override
    public boolean isDataBinding() {
        return true;
    }

    @Override
    public ImmersionBar getImmersionBar() {
        // Requests dark status-bar text; the 0.2 alpha is used by ImmersionBar where dark text is
        // not supported.
        return ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true, 0.2f);
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    @Override
    public void initView() {
        // Binds the title to the layout variable p, which the toolbar layout reads.
        mBinding.setVariable(BR.p, getToolbarTitle());
        View parentView = mBinding.getRoot();

        // getFragment is not even called unless the layout contains the container, so a custom
        // layout without it simply has no fragment.
        if(parentView.findViewById(R.id.set_manager_fragment_container)!= null)
        {
            Fragment fragment = getFragment();
            if (null != fragment) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                beginTransaction.add(R.id.set_manager_fragment_container, fragment).commit();
            }
        }
        // Casts mBinding to ItemToolbarBinding, so an overridden setLayoutId must still produce
        // that binding class or this throws ClassCastException.
        toolbar = ((ItemToolbarBinding)mBinding).subToolbar.toolbarView;
        toolbar.setBackgroundColor(getToolbarColor());
        // Runs after the background colour is applied, so a subclass can change the toolbar
        // further here.
        onToolbarCreated();
    }

    public int getToolbarColor()
    {
        return Cxt.getColor(R.color.white);
    }

    public void onToolbarCreated()
    {

    }

    @Override
    public void initListeners() {
        final View inflate = mBinding.getRoot();
        View backView = inflate.findViewById(R.id.back_iv);
        // Layouts without back_iv get no back handler.
        if (null != backView) {
            CommonTools.setClickListener(backView, o -> onBackPressed());
        }
    }

    @Override
    @LayoutRes
    public int setLayoutId()
    {
        return R.layout.yj_item_base_tool_bar_layout;
    }
}
