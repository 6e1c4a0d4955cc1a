/*
 * Share flow for a lesson link. show reads the title, price, description, image and profit from
 * the query string of a transfer URL, rewrites the short URL so its appCont parameter is 0, and
 * opens a share sheet. The sheet's callback can share to WeChat with a freshly requested short
 * URL, copy the link, or open this dialog, whose poster pager is built from the same lesson
 * record. The constructor is private, so show is the only entry point.
 */
package com.obleto.prirarix.market.view;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ItemMarkBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.share.qrcode.AbsQrCodePreviewDialog;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;

/**
 * 学习课二维码生成器
 */
public class LessonQrCodePreviewDialog extends AbsQrCodePreviewDialog<LessonQrCodePreviewDialog.LessonInfoBo> {
    /**
     * Private, so an instance exists only when the poster option is chosen from the sheet opened
     * in show.
     */
    private LessonQrCodePreviewDialog(Activity ac, LessonInfoBo lessonInfoBo) {
        super(ac, lessonInfoBo);
    }

    @Override
    public void bindMarkBean(ItemMarkBo.MarkBean markBean) {

    }

    @Override
    public boolean isBoShareable(LessonInfoBo lessonInfoBo) {
        // Builds the poster pager as a side effect of this check, using the account and QR bitmap
        // the base class holds, and accepts every lesson.
        initPager(new LessonQrCodeAdapter(lessonInfoBo, getAccount(), getQrBitmap()));
        return true;
    }

    @Override
    public String getQrCodeUrl() {
        // A null or empty url becomes "", so callers never get null.
        return TextUtils.isEmpty(getBean().url) ? "" : getBean().url;
    }

    @Override
    public String getLoadingMessage() {
        return "努力生成海报中...";
    }

    @Override
    public boolean isSelectAllEnabled() {
        return false;
    }

    @Override
    public void onClickAfter(String shortUrl) {

    }

    @Override
    public boolean hasPreloadedQr() {
        return true;
    }

    @Override
    public boolean isItemMarkRequired() {
        return false;
    }


    public static void show(Activity con, View contentView,String transUrl,String shortUrl) {
        Uri transUri = Uri.parse(transUrl);

        final WeChatPopuWindow weChatPopWindow = new WeChatPopuWindow(con);
        final LessonInfoBo infoBo = new LessonInfoBo();
        infoBo.title = transUri.getQueryParameter("title");
        // Forces appCont=0 on the share link: "/c?id=5&appCont=1" becomes "/c?id=5&appCont=0",
        // "/c?id=5" becomes "/c?id=5&appCont=0", and "/c" becomes "/c?appCont=0". shortUrl must be
        // non-null.
        if(shortUrl.contains("appCont=1")){
            infoBo.url = shortUrl.replace("appCont=1","appCont=0");
        }else {
            if(shortUrl.contains("?")){
                infoBo.url = shortUrl + "&appCont=0";
            }else{
                infoBo.url = shortUrl + "?appCont=0";
            }
        }
        infoBo.price = transUri.getQueryParameter("price");
        infoBo.desc = transUri.getQueryParameter("desc");
        infoBo.imgUrl = transUri.getQueryParameter("img");
        // The profit value goes only to the share sheet and is not stored in the lesson record.
        weChatPopWindow.showThirdPartLesson(transUri.getQueryParameter("profit"));

        weChatPopWindow.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
            @Override
            public void callBack(int id) {
                // Id 1 shares to WeChat, 4 opens the poster dialog and 3 copies the link; any
                // other id does nothing.
                if (id == 1) {
                    ShareBo bo = new ShareBo();
                    bo.setTitle(infoBo.title);
                    bo.setDesc(infoBo.desc);
                    bo.setImg(infoBo.imgUrl);

                    String url = BaseYJConstants.adjustNetworkUrl(infoBo.url);
                    bo.setUrl(url);
                    // The share waits for the short-URL request. If it yields null or empty, bo
                    // keeps the adjusted long url set above, so the share still goes out.
                    ShareUrlUtils.getInstance().requestShortUrl(url, "0",new ShareUrlUtils.ShortUrlIntercept() {
                        @Override
                        public void onResult(String url, boolean isFromServer) {
                            if(!StringUtils.isNullOrEmpty(url)){
                                bo.setUrl(url);
                            }
                            ShareOtherUtils.shareToWechat(con,bo,1);
                        }
                    });
                } else if (id == 4) {
                    // A new dialog is made on each tap from the same infoBo, so every poster shows
                    // the values parsed in show.
                    LessonQrCodePreviewDialog dialog = new LessonQrCodePreviewDialog((Activity) con, infoBo);
                    dialog.show();
                } else if (id == 3) {
                    try {
                        // Copies the adjusted long url, not a short one; any exception is logged
                        // and reported with a toast.
                        StringUtils.copyText(con,BaseYJConstants.adjustNetworkUrl(infoBo.url));
                    }catch (Exception e){
                        e.printStackTrace();
                        CommonTools.showToastNow(con,"复制失败");
                    }
                }
            }
        });

        weChatPopWindow.show(contentView);
    }

    /**
     * Holder filled from query parameters; any parameter missing from the URL stays null.
     */
    public static class LessonInfoBo extends BaseYJBo {
        public String imgUrl;
        public String url;
        public String title;
        public String desc;
        public String price;
    }
}
