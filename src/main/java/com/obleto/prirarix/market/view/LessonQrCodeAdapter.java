/*
 * Pager adapter for a lesson share poster. Every page uses the same preview layout, and a
 * DataBinder built on that page's root view fills the banner, title, price, description, shop line
 * and QR image from the lesson record. The lesson, account and QR bitmap are handed to the base
 * class in the constructor, and bindData reads them back through getShopQrCodeBitmap and
 * getUserInfo.
 */
package com.obleto.prirarix.market.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.AccountBo;
import com.obleto.prirarix.personalized.comm.share.qrcode.AbsQrCodePagerAdapter;
import com.obleto.prirarix.personalized.comm.share.qrcode.ShareQrCodeView;

public class LessonQrCodeAdapter extends AbsQrCodePagerAdapter<LessonQrCodePreviewDialog.LessonInfoBo> {

    public LessonQrCodeAdapter(LessonQrCodePreviewDialog.LessonInfoBo bo, AccountBo userInfo, Bitmap shopQrBitmapDynamic) {
        super(bo, userInfo, shopQrBitmapDynamic);
        putPagerData(new ShareQrCodeView());
    }

    @Override
    public int getYourLayoutId(int position) {
        return R.layout.view_pager_lesson_preview;
    }

    @Override
    public AbsQrCodePagerAdapter.IBindData<LessonQrCodePreviewDialog.LessonInfoBo> getBindDataObject(View rootView, int position) {
        return new DataBinder(rootView);
    }

    public class DataBinder implements AbsQrCodePagerAdapter.IBindData<LessonQrCodePreviewDialog.LessonInfoBo> {
        public TextView descView;
        public ImageView bannerView;
        public ImageView qrCodeView;
        public TextView titleView;
        public TextView priceView;
        public TextView shopNameView;

        /**
         * Views are looked up once per page root and kept for bindData.
         */
        public DataBinder(View rootView) {
            this.descView = rootView.findViewById(R.id.tv_desc);
            this.bannerView = rootView.findViewById(R.id.iv_banner_img);
            this.qrCodeView = rootView.findViewById(R.id.iv_qr_code);
            this.titleView = rootView.findViewById(R.id.tv_title);
            this.priceView = rootView.findViewById(R.id.tv_price);
            this.shopNameView = rootView.findViewById(R.id.tv_shop_name);
        }

        @Override
        public void bindData(LessonQrCodePreviewDialog.LessonInfoBo lessonInfoBo, int i) {
            qrCodeView.setImageBitmap(getShopQrCodeBitmap());
            // The square placeholder is shown in the banner slot until the lesson image loads.
            ImageLoaderUtils.loadImg(lessonInfoBo.imgUrl, bannerView, R.drawable.placeholde_square);
            titleView.setText(lessonInfoBo.title);
            // Puts a yuan sign in front of the raw price text, so "19.9" shows as ¥19.9 and a null
            // price shows as ¥null.
            priceView.setText(String.format("¥%s",lessonInfoBo.price));
            descView.setText(lessonInfoBo.desc);
            // Builds the shop line from the account nickname; getUserInfo().getData() must be
            // non-null here or this line throws.
            shopNameView.setText(String.format("来自 %s 的星河小店",getUserInfo().getData().getNickName()));
        }
    }
}
