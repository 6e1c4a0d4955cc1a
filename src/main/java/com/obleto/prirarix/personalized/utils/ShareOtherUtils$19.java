/*
 * Handles the server reply that configures a WeChat mini-program share of a live room. doNext
 * reads the app id, web page URL, mini-program user name and path from the data object and appends
 * the live identifiers to the path. It then builds the message, inflates a share card into the
 * activity's content root and binds it. The card's callback, ShareOtherUtils$19$1, later renders
 * the card as the thumbnail and sends the message. An exception anywhere in doNext is reported
 * through showShareError, while a request error only toasts its message when that message is
 * non-empty.
 */
package com.obleto.prirarix.personalized.utils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.view.WXMiniLiveShareView;

import org.json.JSONObject;

class ShareOtherUtils$19 extends BaseJsonSubscriber {
    /**
     * Identifiers captured when the share starts and appended to the mini-program path by
     * appendLiveParams.
     */
    public final int liveId;
    public final int anchorId;
    public final int shopId;
    public final long redPackageId;
    public final ShareBo shareBo;
    public final Activity activity;

    ShareOtherUtils$19(int i, int i2, int i3, long j, ShareBo shareBo, Activity activity) {
        this.liveId = i;
        this.anchorId = i2;
        this.shopId = i3;
        this.redPackageId = j;
        this.shareBo = shareBo;
        this.activity = activity;
    }

    /**
     * Joins the query with & when url already contains ? and starts one with ? otherwise. For
     * example, url pages/live with liveId 5 gives pages/live?consumerId=...&liveId=5&... The
     * consumer id is read from BoHelp on each call, and the same fixed sourceContentId is appended
     * in both branches.
     */
    @NonNull
    public final String appendLiveParams(String url, int liveId, int anchorId, int shopId, long redPackageId) {
        if (url.contains("?")) {
            return url + "&consumerId=" + BoHelp.getInstance().getConsumerId() + "&liveId=" + liveId + "&anchorId=" + anchorId + "&shopId=" + shopId + "&redPackageId="+ redPackageId+"&sourceContentId=07_1_80067";
        }
        return url + "?consumerId=" + BoHelp.getInstance().getConsumerId() + "&liveId=" + liveId + "&anchorId=" + anchorId + "&shopId=" + shopId + "&redPackageId="+redPackageId + "&sourceContentId=07_1_80067";
    }

    @Override
    public void doNext(JSONObject jSONObject) {
        try {
            if (jSONObject != null) {
                // A reply without a data key ends here with no share and no error message.
                if (jSONObject.has("data")) {
                    jSONObject = jSONObject.getJSONObject("data");
                    if (jSONObject == null) {
                        return;
                    }
                    // optString gives an empty string for absent keys, so missing fields do not
                    // throw here; they produce an empty app id, URL or path instead.
                    String gzhId = jSONObject.optString("obletoWeixinAppId");
                    String webPageUrl = jSONObject.optString("webPageUrl");
                    String userName = jSONObject.optString("liveUserName");
                    String path = appendLiveParams(jSONObject.optString("livePath"), this.liveId, this.anchorId, this.shopId, this.redPackageId);
                    // The WeChat API is created and registered with the app id from the response,
                    // so the message is sent under that id.
                    IWXAPI api = WXAPIFactory.createWXAPI(Cxt.get(), gzhId, false);
                    api.registerApp(gzhId);
                    WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                    miniProgram.webpageUrl = webPageUrl;
                    miniProgram.userName = userName;
                    miniProgram.path = path;
                    // share the preview version of the mini program in this environment
                    if (AppUrlConfig.envType == 1) {
                        miniProgram.miniprogramType = 2;
                    }
                    WXMediaMessage message = new WXMediaMessage(miniProgram);
                    message.title = this.shareBo.getTitle();
                    // The card is inflated with the content root as layout parent but attached
                    // explicitly, so ShareOtherUtils$19$1$1 can render it and later remove it from
                    // this same group.
                    ViewGroup contentViewGroup = (ViewGroup) CommonTools.getContentRootView(this.activity);
                    WXMiniLiveShareView shareView = (WXMiniLiveShareView) LayoutInflater.from(this.activity).inflate(R.layout.yj_found_layout_live_wxmin_shareview, contentViewGroup, false);
                    contentViewGroup.addView(shareView);
                    // The card stays in the content view until the posted task started by this
                    // Action removes it.
                    shareView.bindShare(this.shareBo, new ShareOtherUtils$19$1(this, contentViewGroup, message, shareView, api));
                }
            }
        } catch (Exception e) {
            // JSON, cast or inflation errors abort the share and show the mini-program failure
            // text with the exception message.
            e.printStackTrace();
            ShareOtherUtils.showShareError(Cxt.getStr(R.string.share_fail_wechat_mini, new Object[]{e.getMessage()}));
        }
    }

    @Override
    public void doNextError(int errCode, String errMsg) {
        // Server errors with an empty message are dropped silently; errCode is not used.
        if (!StringUtils.isNullOrEmpty(errMsg)) {
            CommonTools.showToastMessage(Cxt.get(), errMsg);
        }
    }
}
