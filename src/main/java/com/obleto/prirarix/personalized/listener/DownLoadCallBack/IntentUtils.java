/*
 * Builds Android share intents aimed at specific apps' activities and sends either a video or
 * several images. A separate path sends a bitmap through the WeChat SDK request API.
 * getComponentName turns an integer code into the target activity. The URI-based methods convert
 * file-scheme URIs, add URI grant flags on Nougat and later, and start the intent only if some
 * activity resolves it. Each sharing method first checks that WeChat is installed, and if it is
 * not, shows a toast and returns.
 */
package com.obleto.prirarix.personalized.listener.DownLoadCallBack;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.VersionCompat;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.utils.BitmapTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe:分享工具类
 */
public class IntentUtils {

    /**
     * 选择分享的平台
     */
    public static ComponentName getComponentName(int type) {
        // Codes 110 and 111 select two WeChat share screens, and 112 to 114 select other apps'
        // publish screens. Any other code gives a component whose package and class names are both
        // empty.
        ComponentName componentName;
        switch (type) {
            case 110:
                componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                break;
            case 111:
                componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                break;
            case 112:
                componentName = new ComponentName("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity");
                break;
            case 113:
                componentName = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                break;
            case 114:
                componentName = new ComponentName("com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity");
                break;
            default :
                componentName = new ComponentName("", "");
                break;
        }
        return componentName;
    }

    public static void shareVideoToWechat(Context context, Uri imageUri, String mineType, String title, String des) {
        // This API object is created only to ask whether WeChat is installed. The share itself
        // goes through a plain intent.
        IWXAPI mWxapi = WXAPIFactory.createWXAPI(context, AppUrlConfig.WECHATAPPID, false);
        if (!mWxapi.isWXAppInstalled()) {
            CommonTools.showToastFromResource(context, R.string.wechat_not_installed);
            return ;
        }

        Uri scheme = imageUri;
        // Only file-scheme URIs are converted, through VersionCompat.getUriOrFile with the
        // application context. A null URI or any other scheme is used unchanged.
        if(imageUri != null && "file".equals(imageUri.getScheme())) {
            scheme = VersionCompat.getUriOrFile(Cxt.get(), new File(imageUri.getPath()));
        }
        Intent shareIntent = new  Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, scheme);
        if (!TextUtils.isEmpty(des)) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, des);
        }
        // Always targets code 110, whatever mineType is.
        shareIntent.setComponent(getComponentName(110));
        shareIntent.setType(mineType);
        if (VersionCompat.isNougatOrLater())
        {
            // The grant flags travel with the intent, letting the explicitly targeted app open the
            // streamed URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // Starting only when something resolves avoids ActivityNotFoundException, for example when
        // the target app is absent. In that case the caller gets no feedback.
        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(shareIntent);
        }
    }

    public static void shareImagesToApp(Context context, List<Uri> imageUris, int type) {
        // The WeChat check applies to every type, including the codes for other apps.
        IWXAPI mWxapi = WXAPIFactory.createWXAPI(context, AppUrlConfig.WECHATAPPID, false);
        if (!mWxapi.isWXAppInstalled()) {
            CommonTools.showToastFromResource(context, R.string.wechat_not_installed);
            return ;
        }

        ArrayList<Uri> targets = new ArrayList<>();
        // Elements must not be null, since getScheme is called on each one. An empty list sends an
        // empty stream list.
        for(Uri source: imageUris) {
            Uri target = source;
            if("file".equals(source.getScheme())) {
                target = VersionCompat.getUriOrFile(Cxt.get(), new File(source.getPath()));
            }

            targets.add(target);
        }


        Intent intents = new Intent();
        intents.setAction(Intent.ACTION_SEND_MULTIPLE);
        intents.setType("image/*");

        // A type outside 110 to 114 gets the empty component from getComponentName.
        intents.setComponent(getComponentName(type));

        if(VersionCompat.isNougatOrLater())
        {
            intents.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        intents.putParcelableArrayListExtra(Intent.EXTRA_STREAM, targets);

        if (intents.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intents);
        }
    }

    /**
     * 分享图片到微信好友
     */
    public static void shareBitmapToWechat(Bitmap imgBitmap) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(Cxt.get(), "YOUR_WECHAT_APP_ID",false);
        if(!wxApi.isWXAppInstalled()){
            CommonTools.showGlobalToastMessage(Cxt.get().getString(R.string.wechat_not_installed));
            return;
        }
        WXImageObject imgObj = new WXImageObject(imgBitmap);
        WXMediaMessage msg = new WXMediaMessage(); //创建WXMediaMessage
        msg.mediaObject = imgObj;
        // The 120 by 120 thumbnail has to be built before the next line recycles the source
        // bitmap. Callers must not use imgBitmap after this call.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(imgBitmap, 120, 120, true);
        imgBitmap.recycle();
        try {
            // If compression throws, thumbData stays unset and the request is still sent.
            msg.thumbData = BitmapTools.compressSquareImage(thumbBmp, 32);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img"; //创建一个img唯一标识
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;//WXSceneSession是分享到好友会话,WXSceneTimeline是分享到朋友圈，WXSceneFavorite是添加到微信收藏

        wxApi.sendReq(req);
    }


}
