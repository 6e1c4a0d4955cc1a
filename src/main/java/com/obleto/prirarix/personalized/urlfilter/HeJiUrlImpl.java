package com.obleto.prirarix.personalized.urlfilter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.dialog.TeacherQrCodeDialog;
import com.obleto.prirarix.personalized.urlfilter.observer.IRuleLlifecycle;
import com.obleto.prirarix.personalized.urlfilter.observer.IWebTitleListener;
import com.obleto.prirarix.personalized.urlfilter.rule.IHeJiUrlRule;

/**
 * hejizixun:// 协议跳转
 */
public class HeJiUrlImpl implements IHeJiUrlRule, IRuleLlifecycle, IWebTitleListener {

    public Activity activity;
    public NewTitleView titleView;
    public WebView webView;

    public HeJiUrlImpl(Activity activity, WebView webView, NewTitleView titleView) {
        this.activity = activity;
        this.titleView = titleView;
        this.webView = webView;
    }

    public boolean handleUrl(WebView view, String url) {
        if (webView == null) webView = view;
        try {
            String arg = "hejizixun://";
            if (url.startsWith(arg)) {
                // The first two actions are found with contains, anywhere in the url, while the
                // last two require the url to begin with the action.
                if (url.contains("hejizixun://closeTestWebViewReturn")) {
                    if (activity != null) activity.finish();
                    return true;
                } else if (url.contains("hejizixun://consultTeacherNotice")) {
                    //微信二维码提示
                    Uri uri = Uri.parse(url);
                    // Both values come from the query and may be null when absent; the dialog is
                    // sized to the screen height before it is shown.
                    String wxcode = uri.getQueryParameter("wxQRcode");
                    String wxidCode = uri.getQueryParameter("wxId");
                    TeacherQrCodeDialog consultDialog = new TeacherQrCodeDialog(activity);
                    int screenHeight = PhoneUtils.getScreenHeight(activity);
                    consultDialog.setScreenHeight(screenHeight);
                    consultDialog.setQrCodeUrl(wxcode);
                    consultDialog.setWeChatNum(wxidCode);
                    consultDialog.show();
                    return true;
                } else if (url.startsWith("hejizixun://goNewSubjectWebview")) {
                    //新建h5界面
                    try {
                        Uri uri = Uri.parse(url);
                        String href = uri.getQueryParameter("url");
                        // A missing or empty url opens nothing and launch errors are swallowed,
                        // but the link still counts as handled.
                        if (!TextUtils.isEmpty(href)) ACTLaunch.getInstance().openWebUrl(href);
                    } catch (Exception e) {
                    }

                    return true;
                } else if (url.startsWith("hejizixun://goBackWebViewReturn")) {
                    // With no history to go back to, this falls through to return false, as do
                    // unknown hejizixun actions.
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * Always returns false, whatever the argument, so it never claims the back press.
     */
    public boolean handleBack(boolean canHandleBack) {
        return false;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
    }

}
