/*
 * A poster preview dialog for a subject that builds a SubjectQrCodeAdapter from the bean, the
 * account and the QR bitmap. It reports each save or share to YJReportTrack under the subject's
 * id. When the bean asks for the mini applet channel, the constructor adds save-picture and WeChat
 * items, and the tracked share name then depends on whether the platform is WeChat.
 */
package com.obleto.prirarix.personalized.view;

import android.app.Activity;
import android.text.TextUtils;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.ItemMarkBo;
import com.obleto.prirarix.personalized.comm.share.newqrcode.ChannelHelper;
import com.obleto.prirarix.personalized.comm.share.newqrcode.ItemStyle;
import com.obleto.prirarix.personalized.comm.share.newqrcode.ShareChannelView;
import com.obleto.prirarix.personalized.comm.share.qrcode.AbsQrCodePreviewDialog;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.xaop.annotation.CatchException;

import org.jetbrains.annotations.Nullable;

/**
 * description: 专题海报预览Dialog
 */
public class SubjectQrCodePreviewDialog extends AbsQrCodePreviewDialog<SubjectQrCodePreviewDialog.SubjectQrCodeBo> {
    public SubjectQrCodeAdapter adapter;
    public SubjectQrCodeBo subjectBo;
    public boolean shareMiniApplet = false;

    public SubjectQrCodePreviewDialog(Activity context, SubjectQrCodeBo subjectQrCodeBo) {
        super(context, subjectQrCodeBo);
        this.subjectBo = subjectQrCodeBo;
        // A null bean leaves shareMiniApplet false, so no extra channel items are added.
        if(this.subjectBo != null){
            this.shareMiniApplet = this.subjectBo.isShareMiniApplet;
        }
        if(shareMiniApplet){
            ShareChannelView view = getShareChannelView();
            if(view != null){
                view.addItems(ItemStyle.PACKED, ChannelHelper.createSavePicItem(),ChannelHelper.createWeChatItem());
            }
        }
    }

    @Override
    public boolean isBoShareable(SubjectQrCodeBo subjectQrCodeBo) {
        // Always returns true; reportTrack checks the adapter kept here before it tracks anything.
        this.adapter = new SubjectQrCodeAdapter(subjectQrCodeBo, getAccount(), getQrBitmap());
        initPager(this.adapter);
        return true;
    }

    @Override
    public String getReportPrefix() {
        return Cxt.getStr(R.string.subject_poster);
    }

    public String getShareButtonText(boolean isHead) {
        // true gives the save-applet text, and false gives the share-applet text.
        return Cxt.getStr(isHead? R.string.subject_save_applet_qrcode : R.string.subject_share_applet_qrcode);
    }

    @CatchException
    @Override
    public void reportTrack(int platId, String platName, boolean isSave) {
        // Nothing is tracked until isBoShareable has built the adapter and the pager's current
        // index has a page.
        if(adapter != null  && adapter.getQrCodeViewByPosition(contentPager.getCurrentItem()) != null){
            if(isSave){
                YJReportTrack.trackShare(((SubjectQrCodeBo) getBean()).subjectId,getReportPrefix()+"-"+platName);
            }else{
                String shareName;
                // A WeChat platform passes false and gets the share-applet text, and other
                // platforms get the save-applet text. Example: with shareMiniApplet on, a platName
                // containing 微信 is reported as the share-applet string, a hyphen and the platName.
                boolean isWeChat = StringUtils.isNotEmpty(platName) && platName.contains("微信");
                if(shareMiniApplet){
                    shareName = getShareButtonText(!isWeChat)+"-"+platName;
                }else{
                    shareName = getReportPrefix();
                }
                YJReportTrack.trackShare(((SubjectQrCodeBo) getBean()).subjectId, shareName);
            }
        }
    }

    @Override
    public String getLoadingMessage() {
        return "加载中......";
    }

    /**
     * 获取二维码的真实连接
     */
    @Override
    @CatchException
    public String getQrCodeUrl() {
        // Returns the bean's url field as the QR code link.
        SubjectQrCodeBo subjectQrCodeBo = (SubjectQrCodeBo) getBean();
        return subjectQrCodeBo.url;
    }

    @Override
    public void bindMarkBean(ItemMarkBo.MarkBean markBean) {

    }

    /**
     * 是否必须要求海报的ItemMark
     */
    @Override
    public boolean isItemMarkRequired(){
        return false;
    }

    /**
     * 点击事件之后的处理
     */
    @Override
    public void onClickAfter(@Nullable String platName) {
    }


    @Override
    public boolean hasPreloadedQr() {
        // True only when a playbill image URL is present; a long image URL alone does not count.
        return subjectBo != null && !TextUtils.isEmpty(subjectBo.playbillImgUrl) ;
    }

    @Override
    public boolean isShortUrlEnabled() {
        return false;
    }

    /**
     * 描述：专题分享实体
     */
    public static class SubjectQrCodeBo extends BaseYJBo {
        /**
         * Each non-empty image URL adds one pager page, subjectId tags the tracking events, and
         * url is the QR link.
         */
        public String longImgUrl;
        public String playbillImgUrl;
        public String subjectId;
        public String url;
        /**
         *  专题分享是否包含小程序渠道
         */
        public  boolean isShareMiniApplet;
    }
}
