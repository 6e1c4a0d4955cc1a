/*
 * Renders a shareable long image for a package of recruit goods. The pager base class receives the
 * goods list, the account and the banner bitmap. The constructor adds one ShareQrCodeView through
 * putPagerData. The base class then asks getYourLayoutId for the page layout and getBindDataObject
 * for a BindData, whose bindData fills the page with the shop QR bitmap and a vertical list of all
 * the goods.
 */
package com.obleto.prirarix.personalized.dialog;

import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.AccountBo;
import com.obleto.prirarix.personalized.bo.RecruitGoodsListBo;
import com.obleto.prirarix.personalized.comm.share.qrcode.AbsQrCodePagerAdapter;
import com.obleto.prirarix.personalized.comm.share.qrcode.ShareQrCodeView;

import java.util.List;

public class PackageGoodsLongQrAdapter extends AbsQrCodePagerAdapter<List<RecruitGoodsListBo.DataBean>> {

    public PackageGoodsLongQrAdapter(List<RecruitGoodsListBo.DataBean> dataList, AccountBo accountBo
            , Bitmap bannerBitmap) {
        super(dataList, accountBo, bannerBitmap);
        ShareQrCodeView shopQrCodeView = new ShareQrCodeView();
        putPagerData(shopQrCodeView);
    }

    @Override
    public int getYourLayoutId(int viewType) {
        return R.layout.dialog_package_goods_share;
    }

    @Override
    public IBindData<List<RecruitGoodsListBo.DataBean>> getBindDataObject(View view, int viewType) {
        return new BindData(view);
    }

    /**
     * Wraps the inflated page in a ViewHolder so its children can be looked up by id; bindData
     * receives the whole goods list at once, so its position argument is not used.
     */
    public class BindData implements IBindData<List<RecruitGoodsListBo.DataBean>> {
        public ViewHolder viewHolder;

        public BindData(View view) {
            viewHolder = ViewHolder.createViewHolder(Cxt.get(), view);
        }

        @Override
        public void bindData(List<RecruitGoodsListBo.DataBean> dates, final int position) {
            RecyclerView recyclerView = viewHolder.getView(R.id.recyclerview);
            ImageView qrCodeImageView = viewHolder.getView(R.id.iv_qr_code);
            qrCodeImageView.setImageBitmap(getShopQrCodeBitmap());

            // Nested scrolling is turned off so the inner list does not scroll on its own inside
            // the page.
            recyclerView.setNestedScrollingEnabled(false);
            // A new item adapter is built on every bind, with one row per goods entry showing its
            // image, name and price.
            recyclerView.setAdapter(new CommonAdapter<RecruitGoodsListBo.DataBean>(Cxt.get(),
                    R.layout.item_package_goods_share, dates) {

                @Override
                public void convert(ViewHolder vh, RecruitGoodsListBo.DataBean goodsBo, int pos) {
                    ImageView goodsImg = vh.getView(R.id.iv_goods_pic);
                    TextView nameTv = vh.getView(R.id.tv_package_goods_name);
                    TextView priceTv = vh.getView(R.id.tv_goods_price);

                    ImageLoaderUtils.loadImg(goodsBo.itemImg, goodsImg, R.drawable.placeholde_square);

                    nameTv.setText(goodsBo.itemName);

                    // The currency sign is wrapped in two small tags so it renders smaller than
                    // the number; an itemPrice of "59.9" reads as ¥59.9 with a shrunken ¥.
                    priceTv.setText(Html.fromHtml(String.format("<small><small>¥</small></small>%s", goodsBo.itemPrice)));
                }
            });
        }
    }
}
