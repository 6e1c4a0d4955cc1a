/*
 * Hosts a SubAgentFragment in base_web_framelayout as the screen behind the /market/webViewDialog
 * route, playing bottom-dialog enter and exit animations when it closes. Key presses go to the
 * fragment first and reach the activity's default handling only when the fragment does not consume
 * them.
 */
package com.obleto.prirarix.market.activity.web;

import android.content.res.Configuration;
import android.view.KeyEvent;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.utils.AndroidBug5497Workaround;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.web.AgentWebFragment;

@Route(path = "/market/webViewDialog")
public class WebViewDialogActivity extends BaseActivity {

    @Keep
    private AgentWebFragment subAgentFragment;
    public FragmentManager fragmentManager;

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the animations apply to this activity's closing transition.
        overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
    }

    public final void showSubAgentFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A fresh fragment replaces whatever the container held; commitAllowingStateLoss lets the
        // commit proceed even after state is saved, at the cost of losing it if the activity is
        // restored.
        subAgentFragment = new SubAgentFragment();
        transaction.replace(R.id.base_web_framelayout, subAgentFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initView() {
        AndroidBug5497Workaround.create(this);
        showSubAgentFragment();
    }

    @Override
    public int setLayoutId() {
        return R.layout.base_act_webview;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (subAgentFragment != null && subAgentFragment.handleKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
