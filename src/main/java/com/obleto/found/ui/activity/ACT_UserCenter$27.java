/*
 * Handles the server reply for a mini-program share from the user center. doNext builds a WeChat
 * mini-program message from the reply and the ShareBo, loads a thumbnail, then sends the message
 * to a WeChat chat. shareBo and activity must both be set before a reply arrives, because doNext
 * reads both. Errors appear only as a toast, and only when the server supplies a description.
 */
package com.obleto.found.ui.activity;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.MiniAppletResponse;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.utils.BitmapTools;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;

class ACT_UserCenter$27 extends BaseYJSubscriber<MiniAppletResponse> {
    public ShareBo shareBo;
    public ACT_UserCenter activity;

    /**
     * Picks '&' when the path already has a query and '?' otherwise; e.g. "pages/a?x=1" with 7
     * gives "pages/a?x=1&consumerId=7", and "pages/a" gives "pages/a?consumerId=7". path must not
     * be null.
     */
    @NonNull
    public final String appendConsumerId(String path, int id) {
        if (path.contains("?")) {
            path = path + "&consumerId=" + id;
        } else {
            path = path + "?consumerId=" + id;
        }
        return path;
    }

    @Override
    public void doNextError(int code, String desc) {
        if (!StringUtils.isNullOrEmpty(desc)) {
            CommonTools.showToastMessage(Cxt.get(), desc);
        }
    }

    /**
     * Does nothing at all when the reply carries no data.
     */
    @Override
    public void doNext(MiniAppletResponse response) {
        MiniAppletResponse.MiniAppletInfo info = response.getData();
        if (info != null) {
            String originId = info.getWeixinAppIdForApp();
            String path = info.getWebPageUrl();
            String url = "";
            // Type 5 uses the personal center path and type 6 the content path; any other type
            // leaves url as "", which becomes "?consumerId=<id>" after the append.
            if (5 == shareBo.getType()) {
                url = info.getPersonalCenterPath();
            } else if (6 == shareBo.getType()) {
                url = info.getContentPath();
            }
            // The id appended comes from BoHelp, not from the activity's consumerId field.
            url = appendConsumerId(url, BoHelp.getInstance().getConsumerId());
            // Falls back to the activity's WeChat scheme when the reply has no app id.
            if ("".equals(originId) || originId == null) {
                originId = activity.getWxPayScheme();
            }

            final IWXAPI wxApi = WXAPIFactory.createWXAPI(Cxt.get(), originId,false);
            wxApi.registerApp(originId);

            WXMiniProgramObject program = new WXMiniProgramObject();
            program.webpageUrl = path;// 兼容低版本的网页链接
            program.userName = info.getUserName();//小程序原始id
            program.path = url;//小程序页面路径;
            WXMediaMessage mediaMessage = new WXMediaMessage(program);
            mediaMessage.title = shareBo.getTitle();
            mediaMessage.description = info.getDescription();

            // The message is sent only from this callback; a null bitmap means nothing is sent and
            // nothing is shown.
            ACT_UserCenter.loadShareBitmap(Cxt.get(), shareBo.getAppletImg(), new ShareOtherUtils.BitMapCallBack() {
                @Override
                public void onBitmapLoaded(Bitmap bmp, boolean isDefault) {
                    if (bmp != null) {
                        try {
                            // Any exception while compressing or sending is printed, and the share
                            // is dropped.
                            mediaMessage.thumbData = BitmapTools.compressSquareImage(bmp, 128);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = ACT_UserCenter.buildWebpageTransaction();
                            req.message = mediaMessage;
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            wxApi.sendReq(req);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        }

    }
}
