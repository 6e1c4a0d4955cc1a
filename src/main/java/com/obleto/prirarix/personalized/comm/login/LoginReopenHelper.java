/*
 * Remembers which page to return to after login and reopens it. The save methods capture an
 * activity's class, a copy of its intent extras and its data Uri in public fields of one shared
 * instance. markPending arms that state, and reopen starts the activity and clears it. Order
 * matters: isPending clears the saved class and extras whenever nothing is marked, so a save that
 * is not followed by markPending is dropped by the next check.
 */
package com.obleto.prirarix.personalized.comm.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.market.activity.web.ACT_WebView;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

import java.util.Stack;

/**
 * 登录回流的帮助类(封装了 登录回流 时所需的 参数)
 */

public class LoginReopenHelper  {
    /**
     * Double-checked singleton; volatile keeps other threads from seeing a partly built instance.
     */
    public static volatile LoginReopenHelper instance = null;

    /**
     * 是否有未完成的页面重新打开
     */
    public boolean pendingReopen;

    /**
     * 登录回流的页面
     */
    public Class<?> targetClass;

    /**
     * 从登录功能前页面带来的数据
     */
    public Bundle extras;

    /**
     * Data Uri of the saved activity's intent, copied in saveActivityState and set on the reopened
     * intent.
     */
    public Uri targetUri;

    /**
     * 主页面类别
     */
    public final Class<?> mainActivityClass;
    /**
     * Both route classes are resolved once in the constructor; reopen checks both for null before
     * comparing names.
     */
    public final Class<?> vipActivityClass;

    private LoginReopenHelper() {
        // 通过 ARouter 获取主页面的类引用
        Postcard postCard = ARouter.getInstance().build("/v2/actmain");
        // completion fills in the postcard's destination class so that getDestination can return
        // it.
        LogisticsCenter.completion(postCard);
        mainActivityClass = postCard.getDestination();
        Postcard postCard1 = ARouter.getInstance().build("/v2/vipactmain");
        LogisticsCenter.completion(postCard1);
        vipActivityClass = postCard1.getDestination();
    }

    /**
     * 获取相应实例
     */
    public static LoginReopenHelper getInstance() {
        if (instance == null) {
            synchronized (LoginReopenHelper.class) {
                if (instance == null) {
                    instance = new LoginReopenHelper();
                }
            }
        }

        return instance;
    }

    /**
     * 复位状态
     */
    public void reset() {
        pendingReopen = false;
        extras = null;
        targetClass = null;
    }

    /**
     * 回流登录前的页面
     */
    public void reopen(Context sender) {
        // isPending also guarantees that targetClass is non-null, which the name comparison below
        // relies on.
        if (isPending()) {
            // 如果返回到 VIP 主页面，检测用户身份，是供货商，改为打开 供货商版本主页
            if (mainActivityClass != null && vipActivityClass != null && targetClass.getName().equals(vipActivityClass.getName())) {
                if (Authentication.getInstance().isSeller()) {
                    targetClass = mainActivityClass;
                }
            }

            Intent intent = new Intent(sender, targetClass);

            boolean cansave = true;
            // extras is edited in place; it is either the copy made in saveActivityState or the
            // Bundle built in saveWebRedirect.
            if (extras != null) {
                // 去掉 web_url 中的 shopId
                String web_url = extras.getString("web_url");
                // Only the value under web_url is stripped of shopId; for example,
                // ...?a=1&shopId=9&b=2 becomes ...?a=1&b=2.
                if (web_url != null) {
                    extras.putString("web_url", stripShopId(web_url));
                }

                // 该专题页不再回流
                if (StringUtils.isNotEmptyObject(web_url) && web_url.contains("yjbuyer/recommdInApp")) {
                    cansave = false;
                }

                // WEBURL is a separate key: its shopId is removed first, then shop parameters are
                // added back through WebViewUtils.
                String weburl = extras.getString("WEBURL");
                if (weburl != null) {
                    weburl = WebViewUtils.addShopParams(stripShopId(weburl));
                    extras.putString("WEBURL", weburl);
                }

                intent.putExtras(extras);
            }

            if (targetUri != null) {
                intent.setData(targetUri);
            }

            // When the recommend page is matched nothing is started, yet the state below is still
            // cleared, so that page is dropped rather than retried.
            if(cansave){
                sender.startActivity(intent);
            }

            // State is cleared after launching, so a second reopen call does nothing.
            pendingReopen = false;
            extras = null;
            targetUri = null;
            targetClass = null;
        }
    }

    /**
     * 记录登录回流的 web 路径
     *
     * @param activity
     * @param url
     */
    public void saveWebRedirect(Activity activity, String url) {
        // An empty url leaves any previously saved state untouched.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // From the pay-done page the web view itself becomes the target with fresh extras; any
        // other activity is saved as it is, and the url keys are added on top of its copied
        // extras.
        if ("com.obleto.prirarix.order.activity.pay.PayDoneActivity".equals(activity.getComponentName().getClassName())) {
            try {
                String intentKey = ACT_WebView.intentKey;
                targetClass = ACT_WebView.class;
                extras = new Bundle();
            } catch (Exception e) {
                return;
            }
        } else {
            saveActivityState(activity);
        }

        // When the saved activity had no extras, extras stays null and the url is not recorded,
        // though the target class is still kept.
        if (extras != null) {
            extras.putString("url", url);
            extras.putString("web_url", url);
            extras.putInt("subjectType", 0);
            extras.putBoolean("isPaySuccess", false);
        }
    }

    /**
     * 记录前一个页面
     *
     * @param activity
     */
    public void saveRelatedActivity(Activity activity) {
        // Only the activity below the given one is saved, and only when ACTLaunch.canOpenV2
        // accepts it; otherwise the saved state is left unchanged.
        Activity lastActivity = ActivityManagers.getInstance().getPreviousActivity(activity);
        if(lastActivity != null){
            if (ACTLaunch.getInstance().canOpenV2(lastActivity)) {
                saveActivityState(lastActivity);
            }
        }
    }

    public void saveItemDetailActivity() {
        Stack<Activity> activities = ActivityManagers.getInstance().getActivities();

        // Scans from the top of the stack, so the most recently opened item detail page is the one
        // saved; with none open, nothing changes.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity tempActivity = activities.get(i);

            String className = tempActivity.getComponentName().getClassName();
            if ("com.prirarix.obleto.activity.ACT_ItemDetail".equals(className)) {
                saveActivityState(tempActivity);
                break;
            }
        }
    }

    public final void saveActivityState(Activity activity) {
        // Each call replaces the whole target: the class is set, then extras and Uri are cleared
        // so values from an earlier save cannot carry over.
        targetClass = activity.getClass();
        extras = null;
        targetUri = null;

        Intent intent = activity.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The extras are copied into a new Bundle, so the keys reopen rewrites change the
                // copy and not the activity's own Bundle.
                extras = new Bundle(bundle);
            }

            Uri uri = intent.getData();
            if (uri != null) {
                try {
                    // The Uri is rebuilt through buildUpon; a failure is ignored and leaves
                    // targetUri null.
                    targetUri = uri.buildUpon().build();
                } catch (Exception ex) {
                }
            }
        }
    }

    public void markPending() {
        pendingReopen = true;
    }

    public boolean isPending() {
        // When nothing is marked, this check discards the saved class and extras as a side effect;
        // when marked but with no class, it still returns false.
        if (pendingReopen) {
            return targetClass != null;
        } else {
            targetClass = null;
            extras = null;
        }
        return false;
    }


    /**
     * 去掉 url 中的 shopId 参数
     * @param url
     * @return 去掉 shopId 后的 url
     */
    public final String stripShopId(String url) {
        if (url != null) {
            // Requires shopId= to appear after the first character, so a url starting with it is
            // returned unchanged. With no following &, everything from shopId= on is cut:
            // ...?a=1&shopId=9 becomes ...?a=1&.
            int offset = url.indexOf("shopId=");
            if (offset > 0) {
                int end = url.indexOf("&", offset);
                if (end > offset) {
                    url = url.substring(0, offset) + url.substring(end + 1);
                }else{
                    url = url.substring(0, offset);
                }
            }
        }

        return url;
    }
}
