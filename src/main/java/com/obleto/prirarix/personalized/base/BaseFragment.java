/*
 * Fragment base that keeps its host activity, typed as BaseActivity, and forwards fragment-stack
 * and toast calls to it.
 */
package com.obleto.prirarix.personalized.base;

import android.app.Activity;

import androidx.annotation.StringRes;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.base.fragment.BaseYJFragment;

/**
 * Fragment基类
 */

public abstract class BaseFragment extends BaseYJFragment {

    public BaseActivity activity2;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity or this cast throws. The field stays null until attach,
        // so addFragment, popFragment and showMessage need an attached fragment.
        this.activity2 = (BaseActivity) activity;
    }

    public BaseActivity getBaseActivity() {
        return activity2;
    }

    public void addFragment(BaseFragment fragment) {
        if(fragment != null){
            getBaseActivity().addFragment(fragment);
        }
    }

    public void popFragment() {
        getBaseActivity().popFragment();
    }

    public void showMessage(@StringRes int resId) {
        CommonTools.showToastNowFromResource(activity2, resId);
    }
}
