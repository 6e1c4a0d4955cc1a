/*
 * Hosts the invite-to-open-a-shop web page and turns its custom-scheme links into native actions.
 * onCreate creates the HTTP helper. findView then loads the invite page and installs
 * MyWebViewClient, so every link the page follows goes through rulesParsing. Links under the
 * OPENSHOP prefix either fetch an invite code through getCode, which builds a ShareBo from the
 * reply and passes it to CommonTools.sendWeChat, or open ACT_InviteDetails. Any other link is
 * loaded back into the same WebView. onResume and onDestroy keep the WebView's timers and lifetime
 * in step with the activity.
 */
package com.prirarix.obleto.activity.team;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.ObleToApp;
import com.prirarix.obleto.activity.ACT_Base;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.prirarix.obleto.bo.RecruityResponseBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.LogCatUtils;
import com.prirarix.obleto.view.PublicNavigationView;

import org.json.JSONObject;

/**
 * 邀请开店
 *
 */
public class ACT_InviteOpenShop extends ACT_Base{
    /**
     * Endpoint queried by getCode, with the current user's id appended as the userId query
     * parameter.
     */
    private String codeUrl = "https://app.shop.example/shopapp/app/createCode.json";
    private String inviteUrl="http://r.shop.example/shoprecruit/openshopforapp.xhtml";
    private HttpHelper helper;
    /**
     * Prefix that marks page links as native commands; rulesParsing strips it and matches the rest
     * against INVITE_FRIENDS and FRIENDS_DETAIL.
     */
    private String OPENSHOP = "obleto:inviteOpenShop//";
    private String INVITE_FRIENDS = "inviteFriends";
    private String FRIENDS_DETAIL = "friendsDetail";
    private Context context;
    /**
     * Reply of the latest getCode request, replaced on every successful response.
     */
    private RecruityResponseBo responseBo;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the anonymous callbacks in getCode and rulesParsing can start activities and
        // share with this activity.
        context = this;
        helper = new HttpHelper(this);
        setContentView(R.layout.act_inviteopenshop);
        findView();
    }

    /**
     * Starts this activity with no extras, since onCreate reads nothing from its intent.
     */
    public static void lanuch(Context context) {
        Intent intent = new Intent(context, ACT_InviteOpenShop.class);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void findView() {
        webView = (WebView) this.findViewById(R.id.invite_friend_webview);
        new PublicNavigationView(ACT_InviteOpenShop.this, R.string.invite_title, new PublicNavigationView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        webView.loadUrl(inviteUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        // MyWebViewClient is installed after WebViewUtils.setupWebView, so it is the client in
        // effect whatever that helper configures.
        WebViewUtils.setupWebView(webView, this);
        webView.setWebViewClient(new MyWebViewClient());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WebView.resumeTimers resumes JavaScript timers for every WebView in the process; the
        // catch calls it again so timers restart even if onResume throws.
        try {
            webView.onResume();
            webView.resumeTimers();
        } catch (Exception e) {
            e.printStackTrace();
            webView.resumeTimers();
            return;
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Teardown runs only while the WebView is visible. It stops loading and drops both
            // clients so no callbacks reach this finishing activity, then detaches the view from
            // its parent before destroying it.
            if(webView.getVisibility() == View.VISIBLE){
                webView.stopLoading();
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            LogCatUtils.setLog(e);
            e.printStackTrace();
        }
        // super.onDestroy runs after teardown even when teardown threw, because the catch only
        // logs.
        super.onDestroy();
    }



    /**
     * Returning true stops the WebView from navigating on its own; rulesParsing then either acts
     * natively or calls loadUrl itself.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            rulesParsing(url);
            return true;
        }
    }

    /**
     * Example: for obleto:inviteOpenShop//inviteFriends?x=1 the remainder is inviteFriends?x=1,
     * which starts with INVITE_FRIENDS and so runs getCode. A prefixed link that matches neither
     * command does nothing. The url must not be null.
     */
    public void rulesParsing(String url) {
        if (url.startsWith(OPENSHOP)) {
            String newUrl = url.substring(OPENSHOP.length(), url.length());
            //招募开店
            if(newUrl.startsWith(INVITE_FRIENDS)) {
                getCode();
            } else if(newUrl.startsWith(FRIENDS_DETAIL)) {
                startActivity(new Intent(context, ACT_InviteDetails.class));
            }
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * The user id comes from the app-wide shop summary, so that summary must already be loaded. On
     * success the reply is parsed into responseBo and shared with a title of the user name
     * followed by a fixed greeting. If parsing throws, responseBo is reset to an empty object and
     * nothing is shared. Lost connections and server failures are ignored.
     */
    private void getCode() {
        int userId = ObleToApp.getInstance().getShopSummaryBo().getUserId();
        helper.getLogin(codeUrl+"?userId="+userId, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                try {
                    responseBo = new Gson().fromJson(obj.toString(), RecruityResponseBo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    responseBo = new RecruityResponseBo();
                    return;
                }
                String title = responseBo.getUserName()+"给您送大礼了";
                ShareBo bo = new ShareBo();
                bo.setUrl(responseBo.getUrl());
                bo.setImg(responseBo.getImageUrl());
                bo.setBitmapID(R.drawable.obleto_share_logo);
                bo.setTitle(title);
                bo.setDesc(responseBo.getInviteMemo());
                CommonTools.sendWeChat(context, bo, 1);
            }

            @Override
            public void onNotConnected() {

            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });

    }


}
