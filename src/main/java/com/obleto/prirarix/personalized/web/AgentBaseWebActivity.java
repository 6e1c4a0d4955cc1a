/*
 * Hosts a web fragment that a subclass supplies. initView asks createWebFragment for it once and
 * adds it to the layout's web container, or reveals the placeholder view when it is null.
 * onKeyDown offers each key to the fragment before the activity's default handling.
 */
package com.obleto.prirarix.personalized.web;

import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prirarix.utils.UIUtil;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

public abstract class AgentBaseWebActivity extends YJSwipeBackActivity {

    public FragmentManager fragmentManager;

    public AgentWebFragment webFragment;

    /**
     * Called once from initView; returning null leaves the container empty and shows the
     * placeholder view instead.
     */
    public abstract  AgentWebFragment createWebFragment();

    @Override
    public int setLayoutId() {
        return R.layout.base_act_webview;
    }

    @Override
    public void initView() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        int containerId = R.id.base_web_framelayout;
        webFragment = createWebFragment();
        if (webFragment == null) {
            UIUtil.setGoneOrVisible(true, findViewById(R.id.base_web_null));
        } else {
            transaction.add(containerId, webFragment);
            // commitAllowingStateLoss lets the add go through even after state was saved, at the
            // cost that such a transaction may not be restored.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webFragment != null) {
            // A true result means the fragment consumed the key, so the activity's default
            // handling is skipped.
            if (webFragment.handleKeyDown(keyCode, event)) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
