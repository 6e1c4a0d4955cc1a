package com.obleto.prirarix.market.activity.headline;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.headline.HeadlineListContract.BaseHeadlinePresenter;
import com.obleto.prirarix.market.entitys.BrandHouseRedisBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

/**
 * Brand authorisation logos, backed by the list returned from presenter.getItems().
 */
class BrandAuthorAdapter extends CommonAdapter<BrandHouseRedisBo>{

    public BrandAuthorAdapter(Context context, BaseHeadlinePresenter<BrandHouseRedisBo> presenter) {
        super(context, R.layout.yj_market_item_brand_author, presenter.getItems());
    }

    @Override
    public void convert(ViewHolder holder, BrandHouseRedisBo item, int position) {
        ImageView sign = holder.getView(R.id.iv_brand_author);
        ImageLoaderUtils.loadImg(item.brandLogoImg, sign, R.drawable.placeholde_square);

        // The click handler reads the item from the tag at click time rather than capturing it.
        holder.itemView.setTag(item);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrandHouseRedisBo bo = (BrandHouseRedisBo) v.getTag();
                // Without an authorisation image there is nothing to open. The toast says the
                // authorisation has not been uploaded yet.
                if(TextUtils.isEmpty(bo.brandAuthImg)){
                    CommonTools.showGlobalToastMessage("授权书暂未上传");
                }else{
                    ACTLaunch.getInstance().openBrandShare(bo.brandId, bo.brandName, bo.brandLogoImg, bo.brandAuthImg);
                }
            }
        });
    }
}
