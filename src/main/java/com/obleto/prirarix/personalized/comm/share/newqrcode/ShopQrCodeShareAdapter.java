/*
 * A pager adapter with one page. The constructor passes data, account and the QR bitmap to
 * AbsQrCodePagerAdapter, then registers a single ShareQrCodeView built from the item images.
 * getBindDataObject looks up the page's four views and returns a binder that fills them with the
 * item image, the name, the price and the QR bitmap.
 */
package com.obleto.prirarix.personalized.comm.share.newqrcode;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.AccountBo;
import com.obleto.prirarix.personalized.bo.GoodsQrCodeBo;
import com.obleto.prirarix.personalized.comm.share.qrcode.AbsQrCodePagerAdapter;
import com.obleto.prirarix.personalized.comm.share.qrcode.ShareQrCodeView;

/**
 * 商品分享二维码页：一页商品图（首图），带商品名、价格和二维码
 */
public class ShopQrCodeShareAdapter extends AbsQrCodePagerAdapter<GoodsQrCodeBo.DataBean> {

    public ShopQrCodeShareAdapter(GoodsQrCodeBo.DataBean data, AccountBo account, Bitmap qrBitmap) {
        super(data, account, qrBitmap);
        // showType is set before putPagerData registers the page, so the adapter receives the page
        // already configured.
        ShareQrCodeView page = new ShareQrCodeView(data.getItemImages(), 0);
        page.showType = 1;
        putPagerData(page);
    }

    @Override
    public int getYourLayoutId(int position) {
        return R.layout.yj_shop_qr_code_share_page;
    }

    @Override
    public IBindData<GoodsQrCodeBo.DataBean> getBindDataObject(View view, int position) {
        // The views are found once, outside the lambda, and the binder captures them.
        ImageView ivGoodsPic = view.findViewById(R.id.iv_goods_pic);
        TextView tvGoodsName = view.findViewById(R.id.tv_goods_name);
        TextView tvGoodsPrice = view.findViewById(R.id.tv_goods_price);
        ImageView ivQrCode = view.findViewById(R.id.iv_qr_code);
        return (data, page) -> {
            ImageLoaderUtils.loadImg(data.getItemImage(), ivGoodsPic, R.drawable.placeholde_square);
            tvGoodsName.setText(data.getItemName());
            // The price text is the yuan sign followed by what the base class's
            // cancelDoubleFromLastZero returns for the item price.
            tvGoodsPrice.setText("¥" + cancelDoubleFromLastZero(data.getItemPrice()));
            // The QR image comes from the base class's bitmap, not from data.
            ivQrCode.setImageBitmap(getShopQrCodeBitmap());
        };
    }
}
