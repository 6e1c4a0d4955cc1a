/*
 * Poster preview dialog for a comment share response, built on the QR-code preview base dialog.
 * The constructor adds save-picture and WeChat channel items to the share channel view, then sends
 * a page-load report. The base class drives the rest through the overrides: isBoShareable builds
 * the pager adapter from the response, the account and the QR bitmap, and getQrCodeUrl supplies
 * the link.
 */
package com.obleto.prirarix.order.activity.orders.ordercomment.widget;

import android.app.Activity;

import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.activity.orders.ordercomment.adaper.CommentShareAdapter;
import com.obleto.prirarix.order.entity.CommentShareResponse;
import com.obleto.prirarix.personalized.bo.ItemMarkBo;
import com.obleto.prirarix.personalized.comm.share.newqrcode.ChannelHelper;
import com.obleto.prirarix.personalized.comm.share.newqrcode.ItemStyle;
import com.obleto.prirarix.personalized.comm.share.newqrcode.ShareChannelView;
import com.obleto.prirarix.personalized.comm.share.qrcode.AbsQrCodePreviewDialog;
import com.obleto.report.behavior.news.YjReportEvent;

public class CommentShareDialog extends AbsQrCodePreviewDialog<CommentShareResponse> {
    public Activity mActivity;

    public CommentShareDialog(Activity context, CommentShareResponse shareResponse) {
        super(context, shareResponse);
        mActivity = context;
        ShareChannelView shareView = getShareChannelView();
        // When the base class gives no share channel view, no channel items are added, but the
        // dialog is still built and the report is still sent.
        if(shareView != null){
            shareView.addItems(ItemStyle.PACKED, ChannelHelper.createSavePicItem(),ChannelHelper.createWeChatItem());
        }
        YjReportEvent.pageLoad().withPageId("80451").withPointId("24023").send();
    }

    @Override
    public void bindMarkBean(ItemMarkBo.MarkBean item) {

    }

    @Override
    public boolean hasShareHeader() {
        return true;
    }

    @Override
    public boolean isBoShareable(CommentShareResponse bo) {
        // This check has a side effect: each call builds a new pager adapter, and the check always
        // accepts the response.
        initPager(new CommentShareAdapter(mActivity, bo, getAccount(), getQrBitmap()));
        return true;
    }

    @Override
    public String getQrCodeUrl() {
        // An empty string is returned when the bean, its data, or its share URL is missing or
        // empty.
        if(getBean() != null && getBean().getData() != null && StringUtils.isNotEmptyObject(getBean().getData().getShareUrl())){
            return getBean().getData().getShareUrl();
        }else{
            return "";
        }
    }

    @Override
    public String getLoadingMessage() {
        return "努力生成海报中...";
    }

    @Override
    public String getReportPrefix() {
        return "评价完成二维码";
    }

    @Override
    public void onClickAfter(String content) {
    }

    @Override
    public boolean hasPreloadedQr() {
        return true;
    }

    @Override
    public boolean isSelectAllEnabled() {
        //设置单选
        return false;
    }
}
