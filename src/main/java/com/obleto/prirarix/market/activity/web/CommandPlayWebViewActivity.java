/*
 * Web page activity that puts a new SubAgentFragment into R.id.base_web_framelayout both when the
 * view is set up and when a new intent arrives. onNewIntent stores the incoming intent and
 * getIntent returns it ahead of the launch intent, so a newly created fragment sees the latest
 * one. Key presses go to the hosted fragment first. subExceptionReport fills a Properties object
 * when a subject id parses to zero.
 */
package com.obleto.prirarix.market.activity.web;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.utils.AndroidBug5497Workaround;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.web.AgentWebFragment;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.annotation.IOThread;

import java.util.Properties;

/**
 * webview 页面，每次收到新的Intent都会重新加载 {@link SubAgentFragment}
 */
@Route(path = "/market/command_play_webview")
public class CommandPlayWebViewActivity extends YJSwipeBackActivity {

    public FragmentManager fragmentManager;

    @Keep
    private AgentWebFragment subAgentFragment;

    /**
     * Null until onNewIntent runs; then holds the latest intent delivered to this activity.
     */
    public Intent overrideIntent;

    @Override
    public int setLayoutId() {
        return R.layout.base_act_webview;
    }

    @Override
    public void initView() {
        AndroidBug5497Workaround.create(this);
        loadSubFragment();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        /* 先交给Fragment处理 */
        if (subAgentFragment != null && subAgentFragment.handleKeyDown(keyCode, event)) {
            return true;
        }

        // 如果Fragment拦截失败，则进入自控逻辑
        return super.onKeyDown(keyCode, event);
    }

    // 专题id为空或为0时组装异常信息
    @CatchException
    @IOThread
    public static void  subExceptionReport(Context context,String subjectId){
        // Null or empty ids are skipped; for example "0" passes the parse test, "12" does nothing,
        // and "abc" throws NumberFormatException, which is caught below.
        if (!StringUtils.isNullOrEmpty(subjectId)) {
            try {
                if (TextUtils.isEmpty(subjectId) || Integer.parseInt(subjectId) == 0) {
                    Properties properties = new Properties();
                    properties.setProperty("errorType", "\u4e13\u9898\u94fe\u63a5\u6709\u9519\u8bef");
                    // Records the class name of the caller's context as the page the bad id came
                    // from.
                    properties.setProperty("sourcePage", context.getClass().getName());
                    properties.setProperty("subjectID", subjectId);
                    properties.setProperty("subjectUrl",
                            "\u65b0\u7248\u4e13\u9898\u76f4\u63a5\u4f20\u7684id\u6ca1\u6709url");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Intent getIntent() {
        // Falls back to the intent that launched the activity until onNewIntent has stored one.
        return overrideIntent==null ? super.getIntent() : overrideIntent;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Stored before loadSubFragment so the fragment it creates reads this intent through
        // getIntent.
        overrideIntent = intent;
        loadSubFragment();
    }

    public final void loadSubFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment is in the container, and the field always points to
        // the newest instance.
        transaction.replace(R.id.base_web_framelayout, subAgentFragment = new SubAgentFragment());
        // Commits even if state was already saved; the replacement may then be lost on a later
        // restore.
        transaction.commitAllowingStateLoss();
    }

}
