/*
 * Builds the pages of a subject share pager. The constructor adds a poster page when the bean has
 * a playbill image URL, then a long-image page when it has a long image URL. For each page's view
 * type, the base adapter asks for a layout and a binder, and both methods map the types the same
 * way. The binders fill the inflated views from the bean, and the poster binder also uses the
 * account and shop QR bitmap held by the base class.
 */
package com.obleto.prirarix.personalized.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.AccountBo;
import com.obleto.prirarix.personalized.comm.share.qrcode.AbsQrCodePagerAdapter;
import com.obleto.prirarix.personalized.comm.share.qrcode.ShareQrCodeView;

/**
 * description: 专题海报适配器
 */
public class SubjectQrCodeAdapter extends AbsQrCodePagerAdapter<SubjectQrCodePreviewDialog.SubjectQrCodeBo> {
    /**
     * getYourLayoutId and getBindDataObject treat every value other than LONGIMG_TYPE as a poster.
     */
    public static final int LONGIMG_TYPE = 1;// 长图
    public static final int PLAYBILLIMG_TYPE =2; // 海报


    public SubjectQrCodeAdapter(SubjectQrCodePreviewDialog.SubjectQrCodeBo orderBo, AccountBo account, Bitmap shopQrCodeImg) {
        super(orderBo, account, shopQrCodeImg);
        // A null bean, or a bean with both URLs empty, adds no page here.
        if(orderBo != null){
            if(!StringUtils.isNullOrEmpty(orderBo.playbillImgUrl)){
                ShareQrCodeView playbillQrView = new ShareQrCodeView(PLAYBILLIMG_TYPE);
                putPagerData(playbillQrView);
            }

            if(!StringUtils.isNullOrEmpty(orderBo.longImgUrl)){
                ShareQrCodeView longImageView = new ShareQrCodeView(LONGIMG_TYPE);
                putPagerData(longImageView);
            }
        }
    }

    @Override
    public IBindData<SubjectQrCodePreviewDialog.SubjectQrCodeBo> getBindDataObject(View view, int viewType) {
        // Must match getYourLayoutId: type 1 gets the long-image binder, and any other type gets
        // the poster binder.
        if(viewType == LONGIMG_TYPE){
            return new LongImageDataBinder(view);
        }else{
            return new PlaybillImageDataBinder(view);
        }
    }

    @Override
    public int getYourLayoutId(int viewType) {
        if(viewType == LONGIMG_TYPE){
            return R.layout.layout_subject_share;
        }else{
            return R.layout.layout_subject_playbill_share;
        }
    }

    /**
     * 描述：海报分享
     */
    public class PlaybillImageDataBinder implements IBindData<SubjectQrCodePreviewDialog.SubjectQrCodeBo> {
        /**
         * 海报背景图
         */
        public ImageView playbillBgImage;
        /**
         * 推荐语文本
         */
        public TextView pushText;
        /**
         * 二维码图片
         */
        public ImageView qrCodeImage;
        /**
         * 用户头像
         */
        public CircleImageView avatarImage;

        /**
         * Looks up the four views once, so each bindData call on this page reuses them.
         */
        public PlaybillImageDataBinder(View view) {
            this.playbillBgImage = view.findViewById(R.id.iv_bg);
            this.pushText = view.findViewById(R.id.tv_push);
            this.qrCodeImage = view.findViewById(R.id.iv_qr_code);
            this.avatarImage = view.findViewById(R.id.iv_image);
        }

        @Override
        public void bindData(SubjectQrCodePreviewDialog.SubjectQrCodeBo bo, int position) {
            // The avatar gets a 1dp white border on every bind, even when no account data is
            // present.
            avatarImage.setBorderColor(Cxt.getColor(R.color.bg_ffffff));
            avatarImage.setBorderWidth(PhoneUtils.dpToPx(avatarImage.getContext(),1.0F));
            if(bo != null){
                ImageLoaderUtils.loadImg(bo.playbillImgUrl, playbillBgImage);
            }
            // Reads the outer adapter's account, which is why this binder is an inner class;
            // without account data, the nickname line and the avatar stay unset.
            AccountBo element = SubjectQrCodeAdapter.this.getUserInfo();
            if(element != null && element.getData() != null){
                pushText.setText(element.getData().getNickName()+" "+Cxt.getStr(R.string.goods_featured_recommended));
                ImageLoaderUtils.setImageDefault(element.getData().getHeadUrl(), avatarImage, R.drawable.icon_new2018head);
            }
            // The QR bitmap is set even when the bean is null.
            qrCodeImage.setImageBitmap(SubjectQrCodeAdapter.this.getShopQrCodeBitmap());
        }
    }

    /**
     * 描述：长图分享
     */
    public class LongImageDataBinder implements IBindData<SubjectQrCodePreviewDialog.SubjectQrCodeBo> {
        /**
         * 长图背景图
         */
        public ImageView longBgImage;

        public LongImageDataBinder(View view) {
            this.longBgImage = view.findViewById(R.id.iv_bg);
        }

        @Override
        public void bindData(SubjectQrCodePreviewDialog.SubjectQrCodeBo bo, int position) {
            // A long-image page shows only the background, and a null bean leaves it unloaded.
            if(bo != null){
                ImageLoaderUtils.loadImg(bo.longImgUrl, longBgImage);
            }
        }
    }
}
