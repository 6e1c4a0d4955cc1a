/*
 * Web page activity that hosts an AgentWebFragment in R.id.base_web_framelayout and gives that
 * fragment the first chance to handle key presses. initView reuses a fragment the fragment manager
 * restored after recreation and otherwise creates a SubAgentFragment and adds it. The static
 * helpers build intents for this activity, setting an entry type extra (11 or 3) and the URL under
 * different keys. currentUrl asks the hosted fragment for its URL.
 */
package com.obleto.prirarix.market.activity.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.utils.AndroidBug5497Workaround;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.web.AgentWebFragment;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.annotation.IOThread;

/**
 * webview 页面，承载 {@link SubAgentFragment}
 */
@Route(path = "/market/subwebview")
public class ACT_WebView extends YJSwipeBackActivity {

    /**
     * Assigned in initView; null before that runs.
     */
    public FragmentManager fragmentManager;

    /**
     * Set in initView either from a restored fragment or a new SubAgentFragment.
     */
    @Keep
    private AgentWebFragment subAgentFragment;

    public String currentUrl() {
        if (subAgentFragment != null) {
            return subAgentFragment.getCurrentUrl();
        }
        // Returned when no fragment is set yet, for example before initView, instead of asking the
        // fragment.
        return "";
    }

    @Override
    public int setLayoutId() {
        return R.layout.base_act_webview;
    }


    @Override
    public void initView() {
        AndroidBug5497Workaround.create(this);
        fragmentManager = getSupportFragmentManager();
        // A fragment restored by the fragment manager is reused and not added again.
        Fragment restored = fragmentManager.findFragmentById(R.id.base_web_framelayout);
        // Taken only when the field is still unset, so a restored fragment is adopted and no
        // second fragment is stacked into the same container.
        if (subAgentFragment == null && restored instanceof AgentWebFragment) {
            subAgentFragment = (AgentWebFragment) restored;
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // An existing instance is reused. Otherwise the add below runs on every call.
        if (subAgentFragment == null) {
            subAgentFragment = new SubAgentFragment();
        }
        transaction.add(R.id.base_web_framelayout, subAgentFragment);
        // Commits even after the activity's state has been saved; in that case the add may not
        // survive a later restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        /** 先交给Fragment处理 **/
        if (subAgentFragment != null && subAgentFragment.handleKeyDown(keyCode, event)) {
            // Returning true consumes the key, so the activity's default handling such as
            // finishing on back does not run.
            return true;
        }

        // 如果Fragment拦截失败，则进入自控逻辑
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Extra keys used by the launch helpers; reportAndOpen puts the URL under intentKey, while the
     * other helpers use the "web_url" key.
     */
    public static final String intentKey="intentKey";
    public final static String resultKey="resultKey";
    public final static String newKey="newKey";
    public final static String intentEntryType="intentEntryType";


    /**
     * Calls subExceptionReport with the URL first, then starts this activity with entry type 11.
     */
    public static void reportAndOpen(Context context, String newUrl) {
        subExceptionReport(context, newUrl);
        Intent intent = new Intent(context, ACT_WebView.class);
        intent.putExtra(ACT_WebView.intentEntryType, 11);
        intent.putExtra(ACT_WebView.intentKey, newUrl);
        context.startActivity(intent);
    }

    @CatchException
    @IOThread
    public static void  subExceptionReport(Context context,String subjectId){
    }


    /**
     * 传递openType，跳转到webView
     */
    public static void startWebActivity(Activity context, String url, String openType, int pushMsgId, boolean isTravelGame) {
        // Entry type 3; web_type is derived from isTravelGame, e.g. true gives 0 and false gives
        // 1.
        Intent intent = new Intent(context, ACT_WebView.class);
        intent.putExtra(ACT_WebView.intentEntryType, 3);
        intent.putExtra("web_url", url);
        intent.putExtra("openType", openType);
        intent.putExtra("pushMsgId", pushMsgId);
        intent.putExtra("isTravelGame", isTravelGame);
        intent.putExtra("web_type", isTravelGame ? 0 : 1);
        context.startActivity(intent);
    }

    /**
     * 带标题打开webView
     */
    public static void startWebViewWithTitle(Context context, String title, String url, int type) {
        // Unlike startWebActivity, web_type is the caller's value passed through unchanged.
        Intent intent = new Intent(context, ACT_WebView.class);
        intent.putExtra(ACT_WebView.intentEntryType, 3);
        intent.putExtra("web_title", title);
        intent.putExtra("web_type", type);
        intent.putExtra("web_url", url);
        context.startActivity(intent);
    }

    /**
     * 依次打开两个webView页面，并关闭当前页面
     */
    public static void startPairAndFinish(Activity activity, String firstUrl,String secondUrl) {
        // Any null or empty argument makes this return without starting anything and without
        // finishing the caller.
        if (activity == null || firstUrl == null || firstUrl.length()==0 || secondUrl==null || secondUrl.length()==0) return;
        Intent intent = new Intent(activity, ACT_WebView.class);
        intent.putExtra(ACT_WebView.intentEntryType, 3);
        intent.putExtra("web_url", firstUrl);
        Intent pickIntent = new Intent(activity, ACT_WebView.class);
        pickIntent.putExtra(ACT_WebView.intentEntryType, 3);
        pickIntent.putExtra("web_url", secondUrl);
        // Marks only the second page, so it can behave differently from the first.
        pickIntent.putExtra("pickupSuccessResult", true);
        // The last intent in the array ends up on top, so the user sees secondUrl first and going
        // back leads to firstUrl.
        activity.startActivities(new Intent[]{intent,pickIntent});

        // Finishing after the start removes the calling activity from the back stack beneath the
        // two new pages.
        activity.finish();
    }
}
